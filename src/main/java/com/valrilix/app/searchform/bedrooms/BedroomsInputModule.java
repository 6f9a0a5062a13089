/*
 * Supplies the bedroom list adapter, built from BedroomSelectionData's items and the given
 * context.
 */
package com.valrilix.app.searchform.bedrooms;

import android.content.Context;

import com.valrilix.app.utils.BedroomSelectionData;

public class BedroomsInputModule {

    BedroomSelectionListAdapter provideAdapter(Context context) {
        return new BedroomSelectionListAdapter(BedroomSelectionData.getBedroomSelectionItems(), context);
    }
}
