/*
 * Pairs the area-range view, which stores slider bounds and shows label text, with a presenter
 * that formats slider positions into those labels and is told when the view has been created.
 */
package com.valrilix.app.searchform.arearange;

import com.valrilix.app.mvp.IPresenter;

public interface AreaRangeScreenContract {
    interface AreaRangeInputView {
        void showRange(int minValue, int maxValue);

        void showMinLabel(String minLabelText);

        void showMaxLabel(String maxLabelText);
    }

    interface AreaRangeInputPresenter extends IPresenter {
        void updateMinLabel(int position);

        void updateMaxLabel(int position);

        void onViewCreated();
    }
}
