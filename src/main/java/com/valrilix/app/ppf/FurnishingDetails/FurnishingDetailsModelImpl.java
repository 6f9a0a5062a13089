/*
 * Holds the furnishing screen's state in plain fields. Each getter returns the object its setter
 * stored, so the lists and maps are shared with whoever passed or received them, and changes to
 * items are seen by all holders. The item lists and selection maps stay null until the presenter
 * sets them, and readIntentExtras sets only one of the two item lists.
 */
package com.valrilix.app.ppf.FurnishingDetails;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public class FurnishingDetailsModelImpl implements  FurnishingDetailsModel{

    private final Context context;
     /**
      * The list stored here is the one the activity fills and whose item counts the row listeners
      * change.
      */
     List<FurnishItem> commonAreaFurnishItems;
     List<FurnishItem> bedroomFurnishItems;
    /**
     * Stays 0 unless a "MIN_FURNISHING_COUNT" extra arrives; at 0 the size test in the presenter's
     * validation can't fail, because a map size is never below 0.
     */
    int minSelectedCount = 0;
    String furnishingType;
    HashMap<String,String> commonAreaSelectedFurnish;
    HashMap<String,String> bedroomSelectedFurnish;
    private String otherFurnishingText;

    public FurnishingDetailsModelImpl(Context mContext){
        context = mContext;
    }

    @Override
    public String getFurnishingType() {
        return furnishingType;
    }

    @Override
    public void setBedroomFurnishItems(List<FurnishItem> bedroomFurnishItems) {
        this.bedroomFurnishItems = bedroomFurnishItems;
    }

    @Override
    public void setCommonAreaSelectedFurnish(HashMap<String, String> commonAreaSelectedFurnish) {
        this.commonAreaSelectedFurnish = commonAreaSelectedFurnish;
    }

    @Override
    public int getMinSelectedCount() {
        return minSelectedCount;
    }

    @Override
    public String getOtherFurnishingText() {
        return otherFurnishingText;
    }

    @Override
    public HashMap<String, String> getBedroomSelectedFurnish() {
        return bedroomSelectedFurnish;
    }

    @Override
    public HashMap<String, String> getCommonAreaSelectedFurnish() {
        return commonAreaSelectedFurnish;
    }

    @Override
    public void setBedroomSelectedFurnish(HashMap<String, String> selectedFurnish) {
        bedroomSelectedFurnish = selectedFurnish;
    }

    @Override
    public List<FurnishItem> getBedroomFurnishItems() {
        return bedroomFurnishItems;
    }

    @Override
    public void setOtherFurnishingText(String otherFurnishings) {
        otherFurnishingText = otherFurnishings;
    }

    @Override
    public void setCommonAreaFurnishItems(List<FurnishItem> commonAreaFurnishItems) {
        this.commonAreaFurnishItems = commonAreaFurnishItems;
    }

    @Override
    public List<FurnishItem> getCommonAreaFurnishItems() {
        return commonAreaFurnishItems;
    }

    @Override
    public void setFurnishingType(String furnishType) {
        this.furnishingType = furnishType;
    }

    @Override
    public void setMinSelectedCount(int setCount) {
        this.minSelectedCount = setCount;
    }
}
