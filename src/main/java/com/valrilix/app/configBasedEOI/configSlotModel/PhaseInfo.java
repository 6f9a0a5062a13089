/*
 * Label block shared by property-type groups, BHK groups and possession phases. Every getter
 * passes its field through BaseModel's checkNullAndReturnEmptyString. PropertyTypeAdapter shows
 * label, and PossessionPhaseAdapter shows possessionLabel or monthYearLabel.
 */
package com.valrilix.app.configBasedEOI.configSlotModel;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.BaseModel;

import java.io.Serializable;

public class PhaseInfo extends BaseModel implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("label")
    private String label;
    @SerializedName("possessionLabel")
    private String possessionLabel;
    @SerializedName("monthYearLabel")
    private String monthYearLabel;

    public String getId() {
        return checkNullAndReturnEmptyString(id);
    }

    public String getLabel() {
        return checkNullAndReturnEmptyString(label);
    }

    public String getMonthYearLabel() {
        return checkNullAndReturnEmptyString(monthYearLabel);
    }

    public String getPossessionLabel() {
        return checkNullAndReturnEmptyString(possessionLabel);
    }

}
