/*
 * Bundle-backed list item built with code 54 and no name string. It holds a property model, a
 * title, a subtitle and a banner, each written through its setter and null until then.
 */
package com.valrilix.app.srp.listing;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.rei.localityzone.models.uimodels.BossBanner;

import java.util.HashMap;

@StabilityInferred(parameters = 0)
public final class PropertyDetailScreen extends SrpBundleItem {
    private PropertiesModel property;
    /**
     * Read through getExtras2; this class gives it no setter, so it stays null unless it is
     * assigned inside this class.
     */
    private HashMap<String, Object> extras;
    private String title;
    private String subtitle;
    private BossBanner bossBanner;
    private String label = "";

    public PropertyDetailScreen(Bundle bundle) {
        // A null third argument goes to the base class, where the other bundle items here pass a
        // name string.
        super(54, bundle, null);
    }

    public final HashMap<String, Object> getExtras2() {
        return extras;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final PropertiesModel getProperty() {
        return property;
    }

    public final String getTitle() {
        return title;
    }

    public final void setBossBanner(BossBanner bossBanner) {
        this.bossBanner = bossBanner;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setProperty(PropertiesModel property) {
        this.property = property;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
