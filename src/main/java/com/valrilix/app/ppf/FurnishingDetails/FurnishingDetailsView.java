/*
 * Lists the calls the presenter makes on the furnishing screen: draw the item lists with their
 * preloaded selections, clear a counter row, a switch row or the free text, read the free text,
 * and return the result. showFurnishings receives the model's own lists, so the view's edits to
 * item counts are what the presenter reads back later.
 */
package com.valrilix.app.ppf.FurnishingDetails;

import com.valrilix.app.mvp.view.BaseView;

import java.util.HashMap;
import java.util.List;

public interface FurnishingDetailsView extends BaseView {

    /**
     * components is the bedroom list; the activity binds commonAreaFurnishItems instead when
     * isCommonArea is true.
     */
    void showFurnishings(List<FurnishItem> components,
                         List<FurnishItem> commonAreaFurnishItems,
                         HashMap<String, String> bedroomSelectedFurnish,
                         HashMap<String, String> commonAreaSelectedFurnish,
                         String otherFurnishingText,
                         boolean isCommonArea,
                         String selectedMode);

    void clearCounterItem(FurnishItem item);

    void clearSwitchItem(FurnishItem item);

    void clearOtherFurnishings();

    String getOtherFurnishingText();

    void sendResult(HashMap<String, String> selectionMap, String otherFurnishingText, String furnishType);
}
