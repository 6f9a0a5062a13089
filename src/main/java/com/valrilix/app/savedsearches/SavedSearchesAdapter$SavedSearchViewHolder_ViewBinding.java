/*
 * Connects a saved-search row holder to its layout. The constructor looks up four text views by id
 * inside the row view and stores them in the holder's fields, and unbind releases them. Unbinding
 * works only once, so a second unbind call throws.
 */
package com.valrilix.app.savedsearches;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class SavedSearchesAdapter$SavedSearchViewHolder_ViewBinding implements Unbinder {
    protected SavedSearchesAdapter.SavedSearchViewHolder target;

    public SavedSearchesAdapter$SavedSearchViewHolder_ViewBinding(SavedSearchesAdapter.SavedSearchViewHolder target,
                                                                  View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the
        // quoted field name goes into that error message.
        target.intentTypeView = Utils.findRequiredViewAsType(source, R.id.tv_intent_type, "field 'intentTypeView'", TextView.class);
        target.propertyInLocationView = Utils.findRequiredViewAsType(source, R.id.tv_property_in_location, "field 'propertyInLocationView'", TextView.class);
        target.propertyTypeAndLocationView = Utils.findRequiredViewAsType(source, R.id.tv_property_type_and_location, "field 'propertyTypeAndLocationView'", TextView.class);
        target.propertyPriceAndAreaView = Utils.findRequiredViewAsType(source, R.id.tv_property_price_and_area, "field 'propertyPriceAndAreaView'", TextView.class);
    }

    @Override
    public void unbind() {
        SavedSearchesAdapter.SavedSearchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before nulling the fields is what makes a repeated call hit
        // the check above.
        this.target = null;

        target.intentTypeView = null;
        target.propertyInLocationView = null;
        target.propertyTypeAndLocationView = null;
        target.propertyPriceAndAreaView = null;
    }
}
