/*
 * Declares the view callback for a chosen search type and the presenter type for that screen.
 */
package com.valrilix.app.searchfor;

import com.valrilix.app.mvp.IPresenter;

public interface SearchForScreenContract {
    interface HomeScreenView {
        void onSearchTypeSelected(int searchType);
    }

    interface HomeScreenPresenter extends IPresenter {
    }
}
