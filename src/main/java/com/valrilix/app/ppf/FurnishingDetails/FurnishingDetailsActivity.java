/*
 * Shows a screen of furnishing rows, each bound to one FurnishItem, and returns the chosen counts
 * to the caller as an activity result. The presenter reads the intent extras and hands this
 * activity an empty item list held by the model. This activity fills that same list from one of
 * three fixed catalogues: common area, mode "P", or the default bedroom set. Row widgets then
 * write straight into each item's count, so the model's list is the shared state the presenter
 * turns into a selection map on submit or walks on reset. Back and the toolbar home button only
 * raise the lose-data warning; a passing submit sets RESULT_OK and finishes.
 */
package com.valrilix.app.ppf.FurnishingDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.hrules.horizontalnumberpicker.HorizontalNumberPicker;
import com.valrilix.app.R;
import com.valrilix.app.mvp.base.MvpActivity;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.utils.ScreenTracker;

import java.util.HashMap;
import java.util.List;

public class FurnishingDetailsActivity extends MvpActivity<FurnishingDetailsPresenter> implements FurnishingDetailsView,
        View.OnClickListener {

    /**
     * Upper bound given to every item built by addFurnishItem; the plus button stops raising an
     * item's count once it reaches this value.
     */
    int maxCount = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected FurnishingDetailsPresenter createPresenter() {
        // Builds the model around the application context rather than this activity, then wraps it
        // in a new presenter through the factory.
        return FurnishingDetailsFactory.createPresenter(FurnishingDetailsFactory.createModel(getApplicationContext()));
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity here; it only asks the presenter to raise the
        // lose-data warning dialog, and the toolbar home button takes this same path.
        getPresenter().showLoseDataWarning();
    }

    /**
     * Called by the presenter after it has read the intent extras. The presenter has set only one
     * of the two item lists to a fresh empty list, and the other is still null in the model. The
     * chosen populate method appends to that list, and the same list object is then bound row by
     * row, so later edits land in the model's items.
     */
    @Override
    public void showFurnishings(List<FurnishItem> bedroomFurnishItems, List<FurnishItem> commonAreaFurnishItems,
        HashMap<String, String> bedroomSelectedFurnish, HashMap<String, String> commonAreaSelectedFurnish, String otherFurnishingText, boolean isCommonArea, String mode) {
        // The submit button, and later the free-text field when preset text is given, both send
        // taps to onClick.
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // A value stored under "Other_Furnishings" in the incoming bedroom selection prefills the
        // free-text field; a non-empty otherFurnishingText further down overwrites it.
        if (bedroomSelectedFurnish != null && bedroomSelectedFurnish.containsKey("Other_Furnishings")) {
            ((EditText) findViewById(R.id.other_furnishings)).setText(bedroomSelectedFurnish.get("Other_Furnishings"));
        }

        if (isCommonArea) {
            populateCommonAreaItems(commonAreaFurnishItems, commonAreaSelectedFurnish);
            // Reassigning the local lets the binding loop below walk the common-area list, since
            // the bedroom list is not created in this case.
            bedroomFurnishItems = commonAreaFurnishItems;
        } else {
            // Any mode other than "P", compared without case, gets the default bedroom catalogue;
            // mode comes from the "Mode" extra and must hold a value here.
            if(!mode.equalsIgnoreCase("P")){
                populateBedroomItems(bedroomFurnishItems, bedroomSelectedFurnish);
            } else {
                populatePgItems(bedroomFurnishItems, bedroomSelectedFurnish);
            }
        }

        for (final FurnishItem item: bedroomFurnishItems) {

            // Each item's viewId names a row already in the layout, and the label, icon and
            // control are looked up inside that row, so the same child ids repeat across rows.
            final RelativeLayout furnishItem = findViewById(item.viewId);
            ((TextView) furnishItem.findViewById(R.id.amenity_label)).setText(item.label);
            ((ImageView) furnishItem.findViewById(R.id.amenity_image)).setImageResource(item.imageResId);

            // Counter items get a number picker and single items a switch; both write their state
            // into item.count, which is the only thing the presenter reads on submit.
            if (item.isMultiple) {
                final HorizontalNumberPicker picker = furnishItem.findViewById(R.id.horizontal_number_picker);
                picker.setMaxValue(item.maxCount);
                // Starts from the count parsed from the incoming selection, or 0 when the
                // identifier was not in it.
                picker.setValue(item.count);

                // A tap only raises the count while it is below maxCount, so at 99 it does
                // nothing; the picker is set from item.count, so it shows the item's own value.
                picker.getButtonPlusView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.count < item.maxCount) {
                            picker.setValue(++item.count);
                            Logger2.logInfo("furnish Test", item.identifier + " multiple increased" + item.count);
                        }
                    }
                });

                // The minus button stops at 0: from 1, one tap gives 0 and a second tap is
                // ignored.
                picker.getButtonMinusView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.count > 0) {
                            picker.setValue(--item.count);
                            Logger2.logInfo("furnish Test", item.identifier + " multiple decreased" + item.count);
                        }
                    }
                });
            } else {
                SwitchCompat itemSwitch = furnishItem.findViewById(R.id.furnish_item_switch);
                // A single item shows as chosen when its preloaded count is above 0; a preloaded
                // count above 1 is kept as is until the switch is toggled.
                if (item.count > 0) {
                    itemSwitch.setChecked(true);
                }

                // The listener is attached after the initial setChecked, so restoring the
                // preloaded state does not rewrite the count; each toggle afterwards sets it to
                // exactly 1 or 0.
                itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked){
                            item.count = 1;
                            Logger2.logInfo("furnish Test", item.identifier + " single increased" + item.count);
                        } else {
                            item.count = 0;
                            Logger2.logInfo("furnish Test", item.identifier + " single decreased" + item.count);
                        }
                    }
                });
            }
        }

        // Non-empty text from the "Other_Furnishings" extra wins over any map value set above, and
        // only in that case does the field get a click listener for focus tracking.
        if (!ScreenTracker.isNullOrEmpty(otherFurnishingText)) {
            EditText otherFurnishings = findViewById(R.id.other_furnishings);
            otherFurnishings.setOnClickListener(this);
            otherFurnishings.setText(otherFurnishingText);
        }
    }

    /**
     * Appends the default bedroom catalogue in display order. Each call maps a label to a layout
     * row, an icon, a counter-or-switch choice and the identifier used as the selection-map key.
     * Rows from Modular Kitchen onward are made visible explicitly, and the free-text field is
     * shown.
     */
    private void populateBedroomItems(List<FurnishItem> furnishItems, HashMap<String, String> selectedMap) {
        addFurnishItem(selectedMap, furnishItems, "Wardrobe", R.id.furnish_item1, R.drawable.furnish_wardrobe, true, "Ward");
        addFurnishItem(selectedMap, furnishItems, "Fans", R.id.furnish_item3, R.drawable.furnish_fans, true, "Fan");
        addFurnishItem(selectedMap, furnishItems, "Light", R.id.furnish_item4, R.drawable.furnish_lights, true, "Light");
        addFurnishItem(selectedMap, furnishItems, "AC", R.id.furnish_item6, R.drawable.furnish_ac, true, "Ac");
        addFurnishItem(selectedMap, furnishItems, "Geyser", R.id.furnish_item7, R.drawable.furnish_geyser, true, "Gey");
        addFurnishItem(selectedMap, furnishItems, "TV", R.id.furnish_item8, R.drawable.furnish_tv, true, "Tv");
        addFurnishItem(selectedMap, furnishItems, "Curtains", R.id.furnish_item13, R.drawable.furnish_curtains, false, "Curt");
        addFurnishItem(selectedMap, furnishItems, "Fridge", R.id.furnish_item18, R.drawable.furnish_refridgerator, false, "Ref");
        addFurnishItem(selectedMap, furnishItems, "Modular Kitchen", R.id.furnish_item5, R.drawable.furnish_modular_kitchen, false, "Kit");
        findViewById(R.id.furnish_item5).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Stove", R.id.furnish_item9, R.drawable.furnish_stove, false, "Stv");
        findViewById(R.id.furnish_item9).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Washing Machine", R.id.furnish_item10, R.drawable.furnish_washing_machine, false, "Washmchn");
        findViewById(R.id.furnish_item10).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Water Purifier", R.id.furnish_item11, R.drawable.furnish_water_purifier, false, "Wtrpurfr");
        findViewById(R.id.furnish_item11).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Microwave", R.id.furnish_item12, R.drawable.furnish_microwave, false, "Mcrwv");
        findViewById(R.id.furnish_item12).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Chimney", R.id.furnish_item14, R.drawable.furnish_chimney, false, "Chmny");
        findViewById(R.id.furnish_item14).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Exhaust Fan", R.id.furnish_item15, R.drawable.furnish_exhaust, false, "Exhstfn");
        findViewById(R.id.furnish_item15).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Sofa", R.id.furnish_item16, R.drawable.furnish_sofa, false, "Sofa");
        findViewById(R.id.furnish_item16).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Dining Table", R.id.furnish_item17, R.drawable.furnish_dining_table, false, "Dinngtbl");
        findViewById(R.id.furnish_item17).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Beds", R.id.furnish_item2, R.drawable.furnish_bed, true, "Bed");
        findViewById(R.id.furnish_item2).setVisibility(View.VISIBLE);

        findViewById(R.id.other_furnishings).setVisibility(View.VISIBLE);
    }

    /**
     * Appends the common-area catalogue. It places the same furnishings on different rows, for
     * example AC on furnish_item1, and Washing Machine becomes a counter on furnish_item2.
     * Identifiers, not row ids, are what match a selection across catalogues.
     */
    private void populateCommonAreaItems(List<FurnishItem> furnishItems, HashMap<String, String> selectedMap) {
        addFurnishItem(selectedMap, furnishItems, "Wardrobe", R.id.furnish_item6, R.drawable.furnish_wardrobe, true, "Ward");
        addFurnishItem(selectedMap, furnishItems, "Fans", R.id.furnish_item4, R.drawable.furnish_fans, true, "Fan");
        addFurnishItem(selectedMap, furnishItems, "Light", R.id.furnish_item3, R.drawable.furnish_lights, true, "Light");
        addFurnishItem(selectedMap, furnishItems, "AC", R.id.furnish_item1, R.drawable.furnish_ac, true, "Ac");
        addFurnishItem(selectedMap, furnishItems, "Geyser", R.id.furnish_item12, R.drawable.furnish_geyser, false, "Gey");
        findViewById(R.id.furnish_item12).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "TV", R.id.furnish_item5, R.drawable.furnish_tv, false, "Tv");
        findViewById(R.id.furnish_item5).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Curtains", R.id.furnish_item10, R.drawable.furnish_curtains, false, "Curt");
        findViewById(R.id.furnish_item10).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Fridge", R.id.furnish_item11, R.drawable.furnish_refridgerator, false, "Ref");
        findViewById(R.id.furnish_item11).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Modular Kitchen", R.id.furnish_item9, R.drawable.furnish_modular_kitchen, false, "Kit");
        findViewById(R.id.furnish_item9).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Stove", R.id.furnish_item13, R.drawable.furnish_stove, false, "Stv");
        findViewById(R.id.furnish_item13).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Washing Machine", R.id.furnish_item2, R.drawable.furnish_washing_machine, true, "Washmchn");
        findViewById(R.id.furnish_item2).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Water Purifier", R.id.furnish_item19, R.drawable.furnish_water_purifier, false, "Wtrpurfr");
        findViewById(R.id.furnish_item19).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Microwave", R.id.furnish_item14, R.drawable.furnish_microwave, false, "Mcrwv");
        findViewById(R.id.furnish_item14).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Chimney", R.id.furnish_item15, R.drawable.furnish_chimney, false, "Chmny");
        findViewById(R.id.furnish_item15).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Exhaust Fan", R.id.furnish_item16, R.drawable.furnish_exhaust, false, "Exhstfn");
        findViewById(R.id.furnish_item16).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Sofa", R.id.furnish_item17, R.drawable.furnish_sofa, false, "Sofa");
        findViewById(R.id.furnish_item17).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Dining Table", R.id.furnish_item18, R.drawable.furnish_dining_table, false, "Dinngtbl");
        findViewById(R.id.furnish_item18).setVisibility(View.VISIBLE);

        // The free-text field and rows 7 and 8 get no item here, so they are hidden.
        findViewById(R.id.other_furnishings).setVisibility(View.GONE);
        findViewById(R.id.furnish_item7).setVisibility(View.GONE);
        findViewById(R.id.furnish_item8).setVisibility(View.GONE);
    }

    /**
     * Appends the mode "P" catalogue: fewer items, Fans as a switch instead of a counter, and a
     * Study Table counter not offered in the other two.
     */
    private void populatePgItems(List<FurnishItem> furnishItems, HashMap<String, String> selectedMap) {
        addFurnishItem(selectedMap, furnishItems, "Wardrobe", R.id.furnish_item4, R.drawable.furnish_wardrobe, true, "Ward");
        addFurnishItem(selectedMap, furnishItems, "Fans", R.id.furnish_item10, R.drawable.furnish_fans, false, "Fan");
        findViewById(R.id.furnish_item10).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Light", R.id.furnish_item6, R.drawable.furnish_lights, true, "Light");
        addFurnishItem(selectedMap, furnishItems, "AC", R.id.furnish_item2, R.drawable.furnish_ac, true, "Ac");
        findViewById(R.id.furnish_item2).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Geyser", R.id.furnish_item7, R.drawable.furnish_geyser, true, "Gey");
        addFurnishItem(selectedMap, furnishItems, "TV", R.id.furnish_item5, R.drawable.furnish_tv, false, "Tv");
        findViewById(R.id.furnish_item5).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Curtains", R.id.furnish_item11, R.drawable.furnish_curtains, false, "Curt");
        findViewById(R.id.furnish_item11).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Fridge", R.id.furnish_item9, R.drawable.furnish_refridgerator, false, "Ref");
        findViewById(R.id.furnish_item9).setVisibility(View.VISIBLE);
        addFurnishItem(selectedMap, furnishItems, "Beds", R.id.furnish_item1, R.drawable.furnish_bed, true, "Bed");
        addFurnishItem(selectedMap, furnishItems, "Study Table", R.id.furnish_item3, R.drawable.furnish_studytable, true, "StudyTable");

        // Rows 8, 13 and 18 get no item in this catalogue and are hidden; the free-text field
        // keeps whatever visibility the layout gives it.
        findViewById(R.id.furnish_item8).setVisibility(View.GONE);
        findViewById(R.id.furnish_item13).setVisibility(View.GONE);
        findViewById(R.id.furnish_item18).setVisibility(View.GONE);
    }

    /**
     * Submits the list this screen was opened for; the presenter validates it, then either calls
     * sendResult or shows the minimum-selection toast.
     */
    private void submitFurnishing() {
        if (getPresenter().isCommonArea) {
            getPresenter().submitCommonArea();
        } else {
            getPresenter().submitBedroom();
        }
    }

    /**
     * Builds one FurnishItem whose starting count comes from selectedMap under its identifier. For
     * example, {"Fan": "3"} gives Fans a count of 3, and a missing key or a null map gives 0. A
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private void addFurnishItem(HashMap<String, String> selectedMap, List<FurnishItem> furnishItems, String furnishLabel,
                                int furnishViewId, int furnishImage, boolean isMultiple, String furnishIdentifier) {

        int currentCount = selectedMap != null && selectedMap.containsKey(furnishIdentifier)
                ? Integer.parseInt(selectedMap.get(furnishIdentifier)) : 0;

        furnishItems.add(new FurnishItem(furnishLabel, furnishViewId, furnishImage, isMultiple, furnishIdentifier, maxCount, currentCount));
    }

    /**
     * The submit check and the tag check are separate, so a tagged view is logged whether or not
     * it is the submit button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            submitFurnishing();

        }

        // Any clicked view carrying a tag is reported as a "FOCUS" event named "FURNISH_DETAIL."
        // followed by the tag.
        if(v.getTag() != null) {
            PpfUtils.trackPostEvent("PPF", "FOCUS", "FURNISH_DETAIL." + v.getTag(), null, this);
        }

    }

    /**
     * The extra names written here are the same ones the presenter reads in readIntentExtras, so
     * the caller can pass this result back unchanged to reopen the screen with the same picks.
     */
    @Override
    public void sendResult(HashMap<String, String> selectionMap, String otherFurnishings, String furnishingType) {
        // The presenter passes a freshly built map, possibly empty, so in its calls this block
        // runs.
        if (selectionMap != null) {
            Intent output = new Intent();
            if (getPresenter().isCommonArea)
                output.putExtra("common_area_furnishing", selectionMap);
            else {
                output.putExtra("selected_furnish_key", selectionMap);
            }

            output.putExtra("is_common_area", getPresenter().isCommonArea);

            // An empty free text is still sent, while the furnishing type is only added when it is
            // non-empty.
            if (otherFurnishings != null)
                output.putExtra("Other_Furnishings",otherFurnishings);

            if (!ScreenTracker.isNullOrEmpty(furnishingType))
                output.putExtra("FURNISHING_TYPE", furnishingType);

            // The result is set before finish so the caller receives it, and the "back" transition
            // is applied after finish.
            setResult(RESULT_OK, output);
            finish();

            ScreenTracker.overrideTransition(this, "back");
        }
    }

    /**
     * Read from the field on each call, so edits are picked up at submit time without a text
     * listener.
     */
    @Override
    public String getOtherFurnishingText() {
        return ((EditText) findViewById(R.id.other_furnishings)).getText().toString();
    }

    /**
     * Zeroes both the item and its picker, since item.count is only written by the plus and minus
     * listeners set in showFurnishings and not by the picker itself.
     */
    @Override
    public void clearCounterItem(FurnishItem clearItem) {
        clearItem.count = 0;
        final HorizontalNumberPicker picker = ((RelativeLayout) findViewById(clearItem.viewId)).findViewById(R.id.horizontal_number_picker);
        picker.setValue(0);
    }

    @Override
    public void clearSwitchItem(FurnishItem clearItem) {
        // Unchecking also fires the switch listener from showFurnishings, which writes 0 again, so
        // the order of these two steps does not change the outcome.
        clearItem.count = 0;
        SwitchCompat itemSwitch = ((RelativeLayout) findViewById(clearItem.viewId)).findViewById(R.id.furnish_item_switch);
        itemSwitch.setChecked(false);
    }

    @Override
    public void clearOtherFurnishings() {
        EditText otherFurnishings = findViewById(R.id.other_furnishings);
        // The text is only replaced when the field holds something.
        if(otherFurnishings.getText().toString().length() > 0)
            otherFurnishings.setText("");
    }

    /**
     * Clears the list for the current area through the presenter, which calls back into
     * clearCounterItem, clearSwitchItem and clearOtherFurnishings.
     */
    private void resetFurnishing() {
        getPresenter().resetSelections(getPresenter().isCommonArea);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setContentView(R.layout.layout_furnishing_details);

        super.setupToolbar(true);
        super.updateToolbarText("Select Furnishing Detail");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.furnish_detail_menu, menu);
        // Returning true makes the inflated menu, including the reset item, appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reset clears every chosen count and the free text but stays on the screen.
        if (id == R.id.reset_furnish) {
            resetFurnishing();
            return true;
        }

        // The toolbar's home arrow goes through the same lose-data warning as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
