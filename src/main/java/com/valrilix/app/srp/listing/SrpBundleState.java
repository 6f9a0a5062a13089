/*
 * Keeps search-page state built from an Android Bundle, plus a properties model and a source name
 * and id that callers set afterwards. The bundle goes to SrpBundleItem at construction. The
 * properties model, source name and source id start as null and are filled through setters.
 */
package com.valrilix.app.srp.listing;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.model.PropertiesModel;

import java.util.HashMap;

@StabilityInferred(parameters = 0)
public final class SrpBundleState extends SrpBundleItem {
    private HashMap<String, Object> params;
    private PropertiesModel properties;
    private String screenName = "";
    private String sourceId;
    private String sourceName;

    public SrpBundleState(Bundle bundle) {
        // Passes the fixed 47, the bundle and null to SrpBundleItem; the bundle itself is not kept
        // in a field here.
        super(47, bundle, null);
    }

    public final HashMap<String, Object> getParams() {
        return this.params;
    }

    public final String getSourceName() {
        return this.sourceName;
    }

    public final void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public final PropertiesModel getProperties() {
        return this.properties;
    }

    public final void setProperties(PropertiesModel properties) {
        this.properties = properties;
    }

    public final String getSourceId() {
        return this.sourceId;
    }

    public final void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
