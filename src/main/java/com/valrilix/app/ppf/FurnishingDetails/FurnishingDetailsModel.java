/*
 * Declares the state the presenter keeps for one furnishing screen: the incoming selections for
 * bedroom and common area, the item lists the activity fills, the free text, the furnishing type
 * and the minimum number of picks. Only getters and setters are declared.
 */
package com.valrilix.app.ppf.FurnishingDetails;

import com.valrilix.app.mvp.model.BaseModel2;

import java.util.HashMap;
import java.util.List;

public interface FurnishingDetailsModel extends BaseModel2 {


    String getFurnishingType();

    void setBedroomFurnishItems(List<FurnishItem> bedroomFurnishItems);

    void setCommonAreaSelectedFurnish(HashMap<String,String> commonAreaSelectedFurnish);

    /**
     * Minimum number of picked identifiers a submit needs, unless free text is present or the
     * single-mode exemption applies.
     */
    int getMinSelectedCount();

    String getOtherFurnishingText();

    HashMap<String, String> getBedroomSelectedFurnish();

    HashMap<String, String> getCommonAreaSelectedFurnish();

    void setBedroomSelectedFurnish(HashMap<String, String> bedroomSelectedFurnish);

    List<FurnishItem> getBedroomFurnishItems();

    void setOtherFurnishingText(String otherFurnishingText);

    void setCommonAreaFurnishItems(List<FurnishItem> commonAreaFurnishItems);

    List<FurnishItem> getCommonAreaFurnishItems();

    void setFurnishingType(String furnishType);

    void setMinSelectedCount(int count);
}
