package com.valrilix.app.model.wearable;

import java.io.Serializable;

/**
 * A call request sent from the watch for a search result: the listing's id, whether it is a
 * property (true) or a project, and its res/com. Serializable because it travels between watch
 * and phone as bytes.
 */
public class EoiParamModel implements Serializable {

    public String propertyID;
    public boolean isProperty;
    public String rescom;

    public EoiParamModel(String propertyID, boolean isProperty, String rescom) {
        this.propertyID = propertyID;
        this.isProperty = isProperty;
        this.rescom = rescom;
    }
}
