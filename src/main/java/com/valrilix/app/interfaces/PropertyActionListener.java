/*
 * Callbacks for actions on property list entries, each carrying a pageActivity string. Tuple, EOI,
 * similar-options and view-all clicks pass positions or models. The two generic shortlist methods
 * accept any item type together with its shortlist ImageView.
 */
package com.valrilix.app.interfaces;

import android.widget.ImageView;

import com.valrilix.app.model.PropertiesModel;

import java.util.ArrayList;

public interface PropertyActionListener {
    void onPropertyTupleClick(ArrayList<String> list, int itemPosition, String pageActivity);
    void onPropertyEOIButtonClicked(PropertiesModel propertiesModel, String pageActivity, int itemPosition);
    void onSimilarOptionsClick(PropertiesModel propertiesModel, int position, String pageActivity);
    void onViewAllClicked(String pageActivity);
    <T> void addToShortList(T t, ImageView iconShortlist, String pageActivity);
    <T> void removeFromShortlist(T t, ImageView iconShortlist, String pageActivity);
}
