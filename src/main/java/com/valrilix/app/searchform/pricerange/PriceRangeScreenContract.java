/*
 * Pairs the price-range screen's view and presenter. The presenter pushes bounds, labels and
 * progress into the view, and the fragment reports slider changes and view recreation back to the
 * presenter.
 */
package com.valrilix.app.searchform.pricerange;

import com.valrilix.app.mvp.IPresenter;

public interface PriceRangeScreenContract {
    interface PriceRangeInputView {
        void showRange(int min, int max);

        void showMinLabel(String label);

        void showMaxLabel(String label);

        void setMinProgress(int min);

        void setMaxProgress(int max);
    }

    interface PriceRangeInputPresenter extends IPresenter{

        void onMinValueChanged(int value);

        void onMaxValueChanged(int value);

        void restoreRange();
    }
}
