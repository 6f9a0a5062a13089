/*
 * Binds the city-name text view of a city-list row holder and clears it on unbind. The lookup
 * fails at construction if the row layout has no such view, and a second unbind throws.
 */
package com.valrilix.app.searchform.voiceinput;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class CityListAdapter$OptionSelectionItemViewHolder_ViewBinding implements Unbinder
{
    protected CityListAdapter.OptionSelectionItemViewHolder target;
    
    public CityListAdapter$OptionSelectionItemViewHolder_ViewBinding(final CityListAdapter.OptionSelectionItemViewHolder target, final View source) {
        this.target = target;
        target.cityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityName'", TextView.class);
    }

    @Override
    public void unbind() {
        CityListAdapter.OptionSelectionItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cityName = null;
    }
}
