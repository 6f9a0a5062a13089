/*
 * Option holding a value and a label that can become either a configuration sub-type model or a
 * bottom-sheet text item. Gson uses the empty constructor, while the two-argument one stores its
 * id argument as value.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.bottomSheet.BottomSheetUiData;
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel;
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class SubTypeItem implements Serializable {

    public SubTypeItem() {
    }

    public SubTypeItem(String id, String label) {
        this.value = id;
        this.label = label;
    }


    @SerializedName("value")
    private String value;

    @SerializedName("label")
    private String label;

    /**
     * Builds a plain sub-type model with the label as title and tag and the value as id, passing
     * true as the third argument as LocationItem.toXidModel does; unlike that path, it keeps no
     * link back to this item.
     */
    public final XidPropertyConfigurationModel toXidModel(){
        XidPropertyConfigurationSubTypeModel xidPropertyConfigurationSubTypeModel=new XidPropertyConfigurationSubTypeModel(label,value,true);

        xidPropertyConfigurationSubTypeModel.setTag(label);

        return xidPropertyConfigurationSubTypeModel;

    }

    public final String getLabel() {
        return this.label;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setValue(String value) {
        this.value = value;
    }
    /**
     * Passes value first and label second; both may be null if never set.
     */
    public final BottomSheetUiData.TextDividerItem toBottomSheetItem() {
        return new BottomSheetUiData.TextDividerItem(this.value, this.label, -1, -1);
    }
}
