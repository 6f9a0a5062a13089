/*
 * Drives the furnishing screen. On create it copies the intent extras into the model, creates the
 * empty item list for the chosen area and asks the view to draw it. The view's widgets change item
 * counts in that list directly. On submit this class turns the counted items into an
 * identifier-to-count map and checks it against the minimum, then hands it to the view as the
 * result or shows a toast. Reset walks the same list and asks the view to clear each chosen row
 * and the free text.
 */
package com.valrilix.app.ppf.FurnishingDetails;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.utils.ScreenTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

public class FurnishingDetailsPresenter extends BasePresenter<FurnishingDetailsView> {

    private FurnishingDetailsModel model;

    /**
     * True only when the "is_common_area" extra is present and true; the activity reads this field
     * directly to choose what to submit and which result key to use.
     */
    protected boolean isCommonArea;
    /**
     * Taken from the "Mode" and "Type" extras and left null when those are absent or null.
     */
    private String type,mode;

    public FurnishingDetailsPresenter(FurnishingDetailsModel mModel){
        model = mModel;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Bundle bundle) {
    }

    @Override
    public void onCreate(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        // Extras must be read first, because they create the item list and set the mode that
        // showFurnishings relies on.
        readIntentExtras(extras);


        getView().showFurnishings(
                model.getBedroomFurnishItems(),
                model.getCommonAreaFurnishItems(),
                model.getBedroomSelectedFurnish(),
                model.getCommonAreaSelectedFurnish(),
                model.getOtherFurnishingText(),
                isCommonArea, mode
        );
    }

    /**
     * Builds a new map from identifier to count, skipping items at 0; e.g. Fans at 2 and AC at 0
     * give {"Fan": "2"}.
     */
    public HashMap<String, String> getCommonAreaSelectionMap() {
        HashMap<String,String> selections = new HashMap<>();
        for(FurnishItem item: model.getCommonAreaFurnishItems()){
            if(item.count>0){
                selections.put(item.identifier,String.valueOf(item.count));
            }
        }

        return selections;
    }

    /**
     * Same as the common-area map, but built from the bedroom or mode "P" list.
     */
    public HashMap<String, String> getBedroomSelectionMap() {
        HashMap<String,String> selections = new HashMap<>();

        for(FurnishItem item: model.getBedroomFurnishItems()){
            if(item.count>0){
                selections.put(item.identifier,String.valueOf(item.count));
            }
        }

        return selections;
    }

    public void submitCommonArea() {
        // The map is built once for the check and again for the result; nothing changes the counts
        // in between, so both builds match.
        if (isValidSelection(getCommonAreaSelectionMap())) {
            getView().sendResult(getCommonAreaSelectionMap(),getView().getOtherFurnishingText(),  model.getFurnishingType());
        } else {
            showMinSelectionWarning();
        }
    }

    public void submitBedroom() {
        if (isValidSelection(getBedroomSelectionMap())) {
            getView().sendResult(getBedroomSelectionMap(),getView().getOtherFurnishingText(),  model.getFurnishingType());
        } else {
            showMinSelectionWarning();
        }
    }

    // Single mode skips the minimum check except for types "90" and "22"
    private boolean isValidSelection(HashMap<String, String> selectionMap) {
        // Otherwise the selection passes when the free text is non-empty or the map holds at least
        // the minimum number of identifiers. For example, with a minimum of 3, mode "P", two picks
        // and empty text, both clauses are false and the toast is shown. Typing any free text
        // makes the same selection pass.
        return  (mode.equalsIgnoreCase("S") &&
                !(type.equalsIgnoreCase("90")
                        || (type.equalsIgnoreCase("22"))))
                ||  !(ScreenTracker.isNullOrEmpty(getView().getOtherFurnishingText()) &&
                (selectionMap == null || selectionMap.size() < model.getMinSelectedCount()));
    }

    private void readIntentExtras(Bundle extras) {
        // Missing selections default to empty maps rather than null.
        if (extras.containsKey("selected_furnish_key"))
            model.setBedroomSelectedFurnish((HashMap<String, String>) extras.get("selected_furnish_key"));
        else
            model.setBedroomSelectedFurnish(new HashMap<String, String>());

        if (extras.containsKey("common_area_furnishing"))
            model.setCommonAreaSelectedFurnish((HashMap<String, String>) extras.get("common_area_furnishing"));
        else
            model.setCommonAreaSelectedFurnish(new HashMap<String, String>());

        // Without this extra the model keeps its minimum of 0.
        if (extras.containsKey("MIN_FURNISHING_COUNT"))
            model.setMinSelectedCount(extras.getInt("MIN_FURNISHING_COUNT"));

        if (extras.containsKey("FURNISHING_TYPE"))
            model.setFurnishingType(extras.getString("FURNISHING_TYPE"));

        if(extras.containsKey("Other_Furnishings"))
            model.setOtherFurnishingText(extras.getString("Other_Furnishings"));

        if(extras.containsKey("Mode") && extras.get("Mode")!=null){
            mode = (String) extras.get("Mode");
        }

        if(extras.containsKey("Type") && extras.get("Type")!=null){
            type = (String) extras.get("Type");
        }

        // Only the list for the chosen area is created here, and the activity fills it; the other
        // list is left as the model had it.
        if (extras.containsKey("is_common_area") && extras.getBoolean("is_common_area")) {
            isCommonArea = extras.getBoolean("is_common_area");
            model.setCommonAreaFurnishItems(new ArrayList<FurnishItem>());
        } else {
            model.setBedroomFurnishItems(new ArrayList<FurnishItem>());
        }
    }

    /**
     * Only items with a count above 0 are cleared, each through the widget type it uses, and the
     * free text is cleared afterwards in every case. The parameter, not the field, decides which
     * list is walked.
     */
    public void resetSelections(boolean isCommonArea) {
        ListIterator<FurnishItem> iterator;

        if (isCommonArea)
            iterator = model.getCommonAreaFurnishItems().listIterator();
        else
            iterator = model.getBedroomFurnishItems().listIterator();

        while (iterator.hasNext()) {
            FurnishItem item = iterator.next();

            if (item.count > 0) {
                if (item.isMultiple) {
                    getView().clearCounterItem(item);
                } else {
                    getView().clearSwitchItem(item);
                }
            }
        }

        getView().clearOtherFurnishings();
    }

    private void showMinSelectionWarning() {
        // The toast names both the required minimum and the furnishing type.
        getView().showToast("Atleast " + model.getMinSelectedCount() + " item(s) must be selectedConfigId to mark property as " + model.getFurnishingType(), Toast.LENGTH_SHORT);
    }

    public void showLoseDataWarning() {
        getView().showWarningDialog("Warning", "You will lose any un-saved data on this page", "OK", "CANCEL");
    }
}
