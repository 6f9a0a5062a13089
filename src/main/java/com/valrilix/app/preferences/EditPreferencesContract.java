package com.valrilix.app.preferences;

import com.android.volley.VolleyError;
import com.valrilix.app.model.PropertiesSearchResultModel;

/**
 * The edit preferences screen's contract: what its presenter is told by the model's search of the
 * edited requirement, and the link opened once the edited requirement is saved.
 */
public interface EditPreferencesContract {

    /**
     * The screen opened after a save. No link is given anywhere, so it is empty, and
     * AppUtils.openLink then opens nothing and the screen stays.
     */
    String NEXT_SCREEN_LINK = "";

    interface Presenter {

        /** The results of searching the edited requirement; null when there are none. */
        void onSearchResults(PropertiesSearchResultModel results);

        void onSearchError(VolleyError error);
    }
}
