/*
 * Configuration sub-type option that also remembers the LocationItem it was built from;
 * LocationItem.toXidModel creates it, and getState returns that item.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel;

@StabilityInferred(parameters = 0)
public final class PremiumBadge extends XidPropertyConfigurationSubTypeModel {


    private final LocationItem state;

    public PremiumBadge(String title,String id,LocationItem state) {
        // The third parameter takes its default, true.
        super(title,id,true);
        this.state=state;

    }


    /**
     * Narrows the return type to LocationItem, so callers get the source item without casting.
     */
    @Override
    public LocationItem getState() {
        return state;
    }
}
