/*
 * Drives the screen for editing a search preference. The presenter decides what to show and calls
 * the view methods here (set, show, clear, hide), while taps, check changes and range-bar drags go
 * back to it through onClick, onCheckedChanged and onRangeChanged. Stored values arrive as
 * comma-separated codes, and lookup switches map each code to a button or check box. Buttons track
 * a choice with View selection, and check boxes use their checked flag. Because initViews attaches
 * onCheckedChanged, a programmatic setChecked that changes a box also reports to the presenter.
 * Localities come back from a suggestion screen started for a result, and other saved preferences
 * are reached through a bottom sheet.
 */
package com.valrilix.app.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.HomePage.PreferenceFragment2;
import com.valrilix.app.R;
import com.valrilix.app.activity.AutoSuggestorDialog;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.mvp.base.MvpActivity;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.onBoarding.OnBoardingActivity;
import com.valrilix.app.ui.ValriLixAppCompatCheckBox;
import com.valrilix.app.ui.RangeSeekBar;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.HorizontalScrollViewForMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the presenter's view and as the one listener for clicks, check changes, range-bar
 * changes, locality removal and the warning dialog's buttons. Each callback therefore dispatches
 * on the view id or the button code.
 */
public class PreferencesActivity extends MvpActivity<EditPreferencesPresenter> implements EditPreferencesView, View.OnClickListener, RangeSeekBar.OnRangeChangeListener<Integer>, LocalityAdapter.LocalityListener, CompoundButton.OnCheckedChangeListener, DialogInterface.OnClickListener {

    /**
     * The budget bars are built at runtime by showBuyBudgetBar and showRentBudgetBar. Until then
     * they are null, and setBudgetRange skips them.
     */
    private RangeSeekBar<Integer> buyBudgetBar;
    private RangeSeekBar<Integer> rentBudgetBar;
    /**
     * The scroll listener reports this scroller's position on screen to the presenter.
     */
    private HorizontalScrollViewForMenu scroller;
    /**
     * Counts the selected property-type buttons. togglePropertyType raises and lowers it, and
     * resetPropertyTypes sets it back to zero. It drives the "selected" count label.
     */
    private int propertyTypeCount;
    /**
     * Kept so that removeScrollListener can detach the same instance that initViews added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private View detailBar;
    private View defaultTitleBar;
    /**
     * The same tag is used to find a bottom sheet that is already showing and to show a new one,
     * so both uses must agree.
     */
    private String bottomSheetTag = "PREFERNCES_BOTTOM_SHEET";

    @Override
    public void animateScroller() {
        // Loads the list layout animation onto the scroller and starts it, then removes the
        // controller from the view.
        HorizontalScrollViewForMenu menu = findViewById(R.id.scroller);
        menu.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_controller));
        menu.startLayoutAnimation();
        menu.setLayoutAnimation(null);
    }

    @Override
    public void setBedrooms(ArrayList<String> bedrooms) {
        // Selection is reset first, so the result reflects only the given list. An empty or null
        // list leaves every bedroom unselected.
        clearBedrooms();
        if (AppUtils2.isListEmpty(bedrooms)) {
            return;
        }
        for (String bedroom : bedrooms) {
            // Codes "5" and "5+" both resolve to the fifth button, so a list holding both toggles
            // it twice and leaves it unselected. Unknown or blank codes give null and are skipped.
            View view = findBedroomView(bedroom);
            if (view != null) {
                // Each button was just cleared, so toggling selects it and enlarges its text to
                // 18.
                toggleBedroomButton(view);
            }
        }
    }

    @Override
    public void setPropertyTypes(List<String> list, String rescom) {
        // Registers this activity as the click listener on every residential and commercial
        // property button, so taps on either section reach onClick.
        AppUtils.setClickListeners(findViewById(R.id.sectionResidentialPropertyType), getResidentialPropertyIds(), this);
        AppUtils.setClickListeners(findViewById(R.id.sectionCommercialPropertyType), getCommercialPropertyIds(), this);
    }

    @Override
    public void setAvailableFor(String availableFor) {
        ArrayList<String> list = AppUtils2.splitToList(",", availableFor);
        if (AppUtils2.isListEmpty(list)) {
            clearAvailableFor();
            return;
        }
        // Both branches untick every box first, so stale choices are removed. Each
        // setChecked(true) below then fires onCheckedChanged, which sends the box's own code back.
        // For example, "B,FA" ticks single men and family, and they are reported as "SM" and "FA".
        clearAvailableFor();
        for (String text : list) {
            CheckBox checkBox = findAvailableForCheckBox(text);
            if (checkBox == null) {
                continue;
            }
            checkBox.setChecked(true);
        }
    }

    @Override
    public void setupToolbar(String heading) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Making the toolbar the support action bar is what gives the getSupportActionBar
            // calls below a non-null bar. If the layout has no toolbar, all of this is skipped.
            setSupportActionBar(toolbar);
            View detailLayout = toolbar.findViewById(R.id.preferences_bar_detail);
            if (detailLayout != null) {
                TextView titleText = detailLayout.findViewById(R.id.preferences_bar_title);
                if (titleText != null) {
                    titleText.setText(heading);
                }
                // Tapping the heading area reaches onClick, which asks the presenter to change the
                // requirement.
                detailLayout.setOnClickListener(this);
            }
            // An empty action-bar title leaves the custom heading text as the only title shown.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setTransactTypeVisibility(int visibility) {
        View sectionTransactType = findViewById(R.id.sectionTransactType);
        if (sectionTransactType != null) {
            sectionTransactType.setVisibility(visibility);
        }
    }

    @Override
    public void hidePropertyTypeWidget() {
        View propertyTypeWidget = findViewById(R.id.edit_preferences_property_type_widget);
        if (propertyTypeWidget != null) {
            propertyTypeWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvailability(String availability) {
        if (AppUtils2.isBlank(availability)) {
            clearConstructionStatus();
            return;
        }
        // Codes are matched by findAvailabilityCheckBox. For "R2M,NP" both boxes are ticked, and
        // onCheckedChanged then reports them to the presenter as "R" and "U".
        clearConstructionStatus();
        List<String> availabilityStrings = AppUtils2.splitToList(",", availability);
        for (String availabilityString : availabilityStrings) {
            CheckBox checkBox = findAvailabilityCheckBox(availabilityString);
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
        }
    }

    @Override
    public void setBudgetRange(int minValue, int maxValue, String buyRent) {
        // Code "S" targets the buy bar. Any other value, including null, targets the rent bar. A
        // bar that has not been shown yet is left alone.
        if ("S".equalsIgnoreCase(buyRent)) {
            if (buyBudgetBar != null) {
                buyBudgetBar.setSelectedMinValue(minValue);
                buyBudgetBar.setSelectedMaxValue(maxValue);
            }
        } else {
            if (rentBudgetBar != null) {
                rentBudgetBar.setSelectedMinValue(minValue);
                rentBudgetBar.setSelectedMaxValue(maxValue);
            }
        }
    }

    @Override
    public void setAreaRange(String finalAreaMinVal, String finalAreaMaxVal) {
        ((TextView) findViewById(R.id.area_min)).setText(finalAreaMinVal);
        ((TextView) findViewById(R.id.area_max)).setText(finalAreaMaxVal);
    }

    @Override
    public void setPriceRange(String finalPriceMinVal, String finalPriceMaxVal) {
        ((TextView) findViewById(R.id.price_min)).setText(finalPriceMinVal);
        ((TextView) findViewById(R.id.price_max)).setText(finalPriceMaxVal);
    }

    @Override
    public void setTransactType(String transactType) {
        // The clear runs before the blank check, so a blank value leaves both transaction boxes
        // unticked. "N" ticks new booking and "R" ticks resale, and the resulting changes go back
        // through selectTransactType.
        clearTransactType();
        if (AppUtils2.isBlank(transactType)) {
            return;
        }
        List<String> transactionTypeStrings = AppUtils2.splitToList(",", transactType);
        for (String transactionTypeString : transactionTypeStrings) {
            CheckBox checkBox = findTransactTypeCheckBox(transactionTypeString);
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
        }
    }

    @Override
    public void setPgOnlyChecked(boolean isChecked){
        // Changing the switch fires onCheckedChanged, which forwards the new state to
        // onBuyRentChanged. Setting it to the state it already has fires nothing.
        SwitchCompat pgOnly = findViewById(R.id.preferences_locality_pg_only);
        if(pgOnly != null)
            pgOnly.setChecked(isChecked);
    }

    @Override
    public void showPgCheckBox() {
        View view = findViewById(R.id.preferences_pg_checkBox);
        if(view != null){
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hidePgCheckBox() {
        View view = findViewById(R.id.preferences_pg_checkBox);
        if(view != null){
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPgMode(boolean pgOnly) {
        // The available-for boxes are unticked before relabeling, so no choice made under the
        // other mode's labels carries over.
        clearAvailableFor();
        CheckBox singleMen = findViewById(R.id.single_men);
        CheckBox singleWomen = findViewById(R.id.single_women);
        CheckBox family = findViewById(R.id.family);
        // In pg-only mode, the two single boxes take the pg labels and family is hidden. Otherwise
        // the regular labels return and family shows again.
        String singleMenText = getString(pgOnly ? R.string.pg_for_boys_text : R.string.avail_for_single_men);
        String singleWomenText = getString(pgOnly ? R.string.pg_for_girls_text : R.string.avail_for_single_women);
        if(singleMen != null)
            singleMen.setText(singleMenText);
        if(singleWomen != null)
            singleWomen.setText(singleWomenText);
        if(family != null)
            family.setVisibility(pgOnly ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setFurnishing(String furnishingValue) {
        // Follows the same clear-then-tick pattern as setAvailableFor. "1" is furnished, "2"
        // unfurnished and "4" semi-furnished, and each is reported back through
        // toggleFullyFurnished with that same code.
        ArrayList<String> furnishings = AppUtils2.splitToList(",", furnishingValue);
        if (AppUtils2.isListEmpty(furnishings)) {
            clearFurnishing();
            return;
        }
        clearFurnishing();
        for (String text : furnishings) {
            CheckBox checkBox = findFurnishingCheckBox(text);
            if (checkBox == null) {
                continue;
            }
            checkBox.setChecked(true);
        }
    }

    @Override
    public void clearBedrooms() {
        // Only the selection is reset. The text size set by toggleBedroomButton stays as it was.
        for (int id : getBedroomIds()) {
            View view = findViewById(id);
            if (view != null) {
                view.setSelected(false);
            }
        }
    }

    @Override
    public void setBedroomVisibility(boolean visibilityGone) {
        int SHOW = View.VISIBLE;
        int HIDE = View.GONE;
        // The flag means hide: true gives GONE and false gives VISIBLE.
        int visibility = visibilityGone ? HIDE : SHOW;
        findViewById(R.id.sectionBedroom).setVisibility(visibility);
    }

    @Override
    public void updatePropertyTypeVisibility(List<String> visiblePropTypes, String resCom) {
        // Nothing changes when the category or the visible list is empty, so the earlier
        // visibility stays.
        if (AppUtils2.isBlank(resCom) || AppUtils2.isListEmpty(visiblePropTypes)) {
            return;
        }
        // All property type codes of the residential or commercial category
        String allPropTypes;
        // Any category other than "R" uses the commercial list. Example: "R" with visible
        // ["1","3"] shows the apartment and land buttons and hides the buttons for codes 2, 4, 5,
        // 22 and 90.
        if (resCom.equalsIgnoreCase("R")) {
            allPropTypes = "1,2,3,4,5,22,90";
        } else {
            allPropTypes = "6,7,9,15,16,18,20,82,91,92,93";
        }
        if (AppUtils2.isBlank(allPropTypes)) {
            return;
        }
        List<String> propertyTypeArray = Arrays.asList(allPropTypes.split(","));
        if (AppUtils2.isListEmpty(propertyTypeArray)) {
            return;
        }
        for (String propertyType : propertyTypeArray) {
            // Codes that findPropertyTypeView does not map, such as 91, 92 and 93, get no view and
            // are skipped. The match against visiblePropTypes is exact string equality.
            View propView = findPropertyTypeView(propertyType);
            if (propView != null) {
                if (visiblePropTypes.contains(propertyType)) {
                    propView.setVisibility(View.VISIBLE);
                } else {
                    propView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setSelectedPropertyTypes(ArrayList<String> propTypes, String resCom) {
        // Resetting clears only the section of the given category and zeroes the shared count.
        // Each listed code is then toggled on, so the count ends as the number of distinct buttons
        // found, and a code listed twice toggles back off.
        resetPropertyTypes(resCom);
        if (AppUtils2.isListEmpty(propTypes)) {
            return;
        }
        for (String propType : propTypes) {
            View view = findPropertyTypeView(propType);
            if (view != null) {
                togglePropertyType(view);
            }
        }
    }

    /**
     * Any value other than "C" resets the residential section. Both pressed and selected states
     * are cleared, and the count label and value are hidden, so togglePropertyType starts counting
     * again from zero.
     */
    public void resetPropertyTypes(String resCom) {
        View sectionView;
        int[] propTypeIds;
        propertyTypeCount = 0;
        boolean isCommercial = "C".equalsIgnoreCase(resCom);
        if (isCommercial) {
            sectionView = findViewById(R.id.sectionCommercialPropertyType);
            propTypeIds = getCommercialPropertyIds();
        } else {
            sectionView = findViewById(R.id.sectionResidentialPropertyType);
            propTypeIds = getResidentialPropertyIds();
        }
        for (int id : propTypeIds) {
            View view = sectionView.findViewById(id);
            if (view != null) {
                view.setSelected(false);
                view.setPressed(false);
            }
        }
        TextView value = findViewById(R.id.property_type_count_value);
        TextView label = findViewById(R.id.property_type_count_label);
        label.setVisibility(View.GONE);
        value.setText("");
        value.setVisibility(View.GONE);
    }


    private void clearFurnishing() {
        int[] furnishingIds = getFurnishingIds();
        View sectionFurnishing = findViewById(R.id.sectionFurnishing);
        for (int id : furnishingIds) {
            View view = sectionFurnishing.findViewById(id);
            // Only ValriLixAppCompatCheckBox views are reset. Selection, pressed state and the checked flag
            // are all cleared, and unchecking fires onCheckedChanged for each box.
            if (view != null && view instanceof ValriLixAppCompatCheckBox) {
                view.setSelected(false);
                view.setPressed(false);
                ((ValriLixAppCompatCheckBox) view).setChecked(false);
            }
        }
    }

    @Override
    public void setFurnishingVisible(boolean visible) {
        View sectionFurnishing = findViewById(R.id.sectionFurnishing);
        if (sectionFurnishing != null) {
            sectionFurnishing.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setConstructionStatusVisible(boolean visibilityGone) {
        int SHOW = View.VISIBLE;
        int HIDE = View.GONE;
        int visibility = visibilityGone ? HIDE : SHOW;
        findViewById(R.id.sectionConstructionStatus).setVisibility(visibility);
        if (!visibilityGone) {
            findViewById(R.id.sectionAvailableFor).setVisibility(HIDE);
        }
    }

    @Override
    public void setAvailableForVisible(boolean visibilityGone) {
        int SHOW = View.VISIBLE;
        int HIDE = View.GONE;
        int visibility = visibilityGone ? HIDE : SHOW;
        findViewById(R.id.sectionAvailableFor).setVisibility(visibility);
        // Mirrors setConstructionStatusVisible. Showing available-for hides construction status.
        if (!visibilityGone) {
            findViewById(R.id.sectionConstructionStatus).setVisibility(HIDE);
        }
        // Reads construction status after the step above. If this section was hidden and
        // construction status is also gone, setStatusSectionGone receives true; otherwise it
        // receives false.
        int availableCategoryVisibility = findViewById(R.id.sectionConstructionStatus).getVisibility();
        if (visibilityGone && availableCategoryVisibility == HIDE) {
            setStatusSectionGone(true);
        } else {
            setStatusSectionGone(false);
        }
    }

    /**
     * Flips the selection and moves the shared count by one. Example: with two selected,
     * deselecting one gives 1 and the label reads it. Deselecting the last one gives 0, which
     * hides the label. The count is held at zero so it never goes negative.
     */
    private void togglePropertyType(View view) {
        boolean el = view.isSelected();
        view.setSelected(!el);
        View sectionView = findViewById(R.id.propertyTypeSection);
        TextView label = sectionView.findViewById(R.id.property_type_count_label);
        propertyTypeCount += el ? -1 : 1;
        if (propertyTypeCount <= 0) {
            propertyTypeCount = 0;
            label.setVisibility(View.GONE);
            return;
        }
        label.setVisibility(View.VISIBLE);
        label.setText(getString(R.string.text_selected_with_number, propertyTypeCount));
    }

    /**
     * The text size follows the new state. A button that was selected drops to 15, and one that
     * was not grows to 18.
     */
    private void toggleBedroomButton(View view) {
        boolean selected = view.isSelected();
        view.setSelected(!selected);
        // Selected bedroom buttons show a larger label
        ((Button) view).setTextSize(selected ? 15.0F : 18.0F);
    }

    /**
     * Only the custom check box type is reset. Unticking fires onCheckedChanged for each box that
     * was ticked, so the presenter hears every removal.
     */
    private void clearAvailableFor() {
        int[] availableForIds = getAvailableForIds();
        View sectionAvailableFor = findViewById(R.id.sectionAvailableFor);
        for (int id : availableForIds) {
            View view = sectionAvailableFor.findViewById(id);
            if (view == null || !(view instanceof ValriLixAppCompatCheckBox)) {
                continue;
            }
            view.setSelected(false);
            view.setPressed(false);
            ((ValriLixAppCompatCheckBox) view).setChecked(false);
        }
    }

    /**
     * Unticks both transaction boxes. Each one that was ticked reports the change through
     * selectTransactType.
     */
    public void clearTransactType() {
        int[] transactTypeIds = getTransactTypeIds();
        View sectionTransactType = findViewById(R.id.sectionTransactType);
        for (int id : transactTypeIds) {
            View view = sectionTransactType.findViewById(id);
            if (view == null || !(view instanceof ValriLixAppCompatCheckBox)) {
                continue;
            }
            view.setSelected(false);
            view.setPressed(false);
            ((ValriLixAppCompatCheckBox) view).setChecked(false);
        }
    }

    /**
     * Unticks both construction boxes. Each one that was ticked reports through
     * toggleConstructionStatus.
     */
    public void clearConstructionStatus() {
        int[] constructionStatus = getConstructionStatusIds();
        View sectionConstructionStatus = findViewById(R.id.sectionConstructionStatus);
        for (int id : constructionStatus) {
            View view = sectionConstructionStatus.findViewById(id);
            if (view == null || !(view instanceof ValriLixAppCompatCheckBox)) {
                continue;
            }
            view.setSelected(false);
            view.setPressed(false);
            ((ValriLixAppCompatCheckBox) view).setChecked(false);
        }
    }

    /**
     * Receives true from setAvailableForVisible when both status sections are gone, and false
     * otherwise.
     */
    public void setStatusSectionGone(boolean b) {
    }

    /**
     * Expects the clicked locality view's tag to hold a Suggestions, which is passed to the
     * presenter as the chosen item.
     */
    private void onSuggestionClicked(View v) {
        Object tag = v.getTag();
        Suggestions suggestion = (Suggestions) tag;
        EditPreferencesPresenter presenter = getPresenter();
        presenter.onSuggestionSelected(suggestion);
    }

    private void hideSectionTitles() {
        // Both property-type sections contain a view with the same titleresidential id, so each is
        // looked up inside its own section.
        findViewById(R.id.sectionResidentialPropertyType).findViewById(R.id.titleresidential).setVisibility(View.GONE);
        findViewById(R.id.sectionCommercialPropertyType).findViewById(R.id.titleresidential).setVisibility(View.GONE);
    }

    private void hideBedroomTitles() {
        View bedroom = findViewById(R.id.includeLayoutBedroom);
        if (bedroom != null) {
            View titleView = bedroom.findViewById(R.id.titleresidential);
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }
        // Also removes the option container's background.
        findViewById(R.id.optionContainer).setBackground(null);
    }

    private void setupBedroomButtons() {
        // Each bedroom button gets this activity as its click listener and is then handled by id
        // in onClick.
        AppUtils.setOnClickListeners(this, getBedroomIds(), this);
    }

    private void setupCheckBoxes() {
        setCheckListeners(findViewById(R.id.sectionConstructionStatus), getConstructionStatusIds());
        setCheckListeners(findViewById(R.id.sectionAvailableFor), getAvailableForIds());
        // The pg-only switch is wired here through the locality widget, so its changes reach
        // onBuyRentChanged.
        setCheckListeners(findViewById(R.id.edit_preferences_locality_widget), getLocalityIds());
    }

    private void setupFurnishingCheckBoxes() {
        setCheckListeners(findViewById(R.id.sectionFurnishing), getFurnishingIds());
    }

    private void setupTransactTypeCheckBoxes() {
        setCheckListeners(findViewById(R.id.sectionTransactType), getTransactTypeIds());
    }

    private void setupEmptySection() {
    }

    public int[] getAvailableForIds() {
        return new int[]{R.id.single_men, R.id.single_women, R.id.family};
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        EditPreferencesPresenter presenter = getPresenter();
        // Dispatches by view id. For the toggle buttons, the local state is flipped first, so
        // isSelected already reports the new state when it is passed to the presenter.
        switch (id) {
            case R.id.preferences_bar_detail:
                presenter.onRequirementChangeClicked();
                break;
            case R.id.buttonSaveAndSearch:
                presenter.saveAndValidate();
                break;
            case R.id.localityView:
                onSuggestionClicked(view);
                break;
            // Each property button sends its code as a string. The codes match
            // findPropertyTypeView, so a code restored there lands on the same button that sends
            // it here.
            case R.id.propertyType_house_villa:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(2), view.isSelected());
                break;
            case R.id.propertyType_apartment:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(1), view.isSelected());
                break;
            case R.id.propertyType_land:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(3), view.isSelected());
                break;
            case R.id.propertyType_builder_floor:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(4), view.isSelected());
                break;
            case R.id.propertyType_farmhouse:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(5), view.isSelected());
                break;
            case R.id.propertyType_service_apartment:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(22), view.isSelected());
                break;
            case R.id.propertyType_studio_apartment:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(90), view.isSelected());
                break;
            case R.id.custom_button8:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(7), view.isSelected());
                break;
            case R.id.custom_button14:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(15), view.isSelected());
                break;
            case R.id.custom_button11:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(6), view.isSelected());
                break;
            case R.id.commercial_land:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(9), view.isSelected());
                break;
            case R.id.custom_button6:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(16), view.isSelected());
                break;
            case R.id.custom_button_factory:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(18), view.isSelected());
                break;
            case R.id.custom_button12:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(82), view.isSelected());
                break;
            case R.id.custom_button7:
                togglePropertyType(view);
                getPresenter().togglePropType(String.valueOf(20), view.isSelected());
                break;
            // The fifth bedroom is reported as "5+", while findBedroomView accepts both "5" and
            // "5+" for that button.
            case R.id.bedroom1:
                toggleBedroomButton(view);
                getPresenter().toggleBedroom("1", findViewById(R.id.bedroom1).isSelected());
                break;
            case R.id.bedroom2:
                toggleBedroomButton(view);
                getPresenter().toggleBedroom("2", findViewById(R.id.bedroom2).isSelected());
                break;
            case R.id.bedroom3:
                toggleBedroomButton(view);
                getPresenter().toggleBedroom("3", findViewById(R.id.bedroom3).isSelected());
                break;
            case R.id.bedroom4:
                toggleBedroomButton(view);
                getPresenter().toggleBedroom("4", findViewById(R.id.bedroom4).isSelected());
                break;
            case R.id.bedroom5:
                toggleBedroomButton(view);
                getPresenter().toggleBedroom("5+", findViewById(R.id.bedroom5).isSelected());
                break;
            // These branches run only for views that have this activity as their click listener.
            // Their checked changes also go to the presenter through onCheckedChanged.
            case R.id.single_men:
                toggleSelected(view);
                getPresenter().toggleAvailableFor("SM", view.isSelected());
                break;
            case R.id.single_women:
                toggleSelected(view);
                getPresenter().toggleAvailableFor("SW", view.isSelected());
                break;
            case R.id.family:
                toggleSelected(view);
                getPresenter().toggleAvailableFor("FA", view.isSelected());
                break;
        }
    }

    /**
     * Blank input gives null. A short code and a long code map to the same box: "R" and "R2M" to
     * ready-to-move, "U" and "NP" to under construction.
     */
    private CheckBox findAvailabilityCheckBox(String availabilityString) {
        if (AppUtils2.isBlank(availabilityString)) {
            return null;
        }
        switch (availabilityString) {
            case "R":
            case "R2M":
                return findViewById(R.id.ready_move_chkbox);
            case "U":
            case "NP":
                return findViewById(R.id.under_construction_chkbox);
        }
        return null;
    }

    /**
     * Maps a property code to its button id. Any code outside the switch returns null, so callers
     * skip it.
     */
    private View findPropertyTypeView(String propertyType) {
        int viewId = 0;
        switch (propertyType) {
            case "1":
                viewId = R.id.propertyType_apartment;
                break;
            case "2":
                viewId = R.id.propertyType_house_villa;
                break;
            case "3":
                viewId = R.id.propertyType_land;
                break;
            case "4":
                viewId = R.id.propertyType_builder_floor;
                break;
            case "5":
                viewId = R.id.propertyType_farmhouse;
                break;
            case "6":
                viewId = R.id.custom_button11;
                break;
            case "7":
                viewId = R.id.custom_button8;
                break;
            case "9":
                viewId = R.id.commercial_land;
                break;
            case "15":
                viewId = R.id.custom_button14;
                break;
            case "16":
                viewId = R.id.custom_button6;
                break;
            case "18":
                viewId = R.id.custom_button_factory;
                break;
            case "20":
                viewId = R.id.custom_button7;
                break;
            case "22":
                viewId = R.id.propertyType_service_apartment;
                break;
            case "82":
                viewId = R.id.custom_button12;
                break;
            case "90":
                viewId = R.id.propertyType_studio_apartment;
                break;
            default:
                return null;
        }
        return findViewById(viewId);
    }

    /**
     * Blank or unknown furnishing codes give null. The codes are the ones onCheckedChanged sends
     * for the same boxes.
     */
    private CheckBox findFurnishingCheckBox(String furnish) {
        if (AppUtils2.isBlank(furnish)) {
            return null;
        }

        switch (furnish) {
            case "1":
                return findViewById(R.id.furnished_check_box);
            case "2":
                return findViewById(R.id.unfurnished_check_box);
            case "4":
                return findViewById(R.id.semi_furnished_check_box);
        }
        return null;
    }

    /**
     * Blank or unknown bedroom codes give null.
     */
    private View findBedroomView(String bedroom) {
        if (AppUtils2.isBlank(bedroom)) {
            return null;
        }

        switch (bedroom) {
            case "1":
                return findViewById(R.id.bedroom1);
            case "2":
                return findViewById(R.id.bedroom2);
            case "3":
                return findViewById(R.id.bedroom3);
            case "4":
                return findViewById(R.id.bedroom4);
            case "5":
            case "5+":
                return findViewById(R.id.bedroom5);
        }
        return null;
    }

    /**
     * Two codes reach each single box ("B" or "SM", and "G" or "SW"), and only "FA" reaches
     * family.
     */
    private CheckBox findAvailableForCheckBox(String availableFor) {
        if (AppUtils2.isBlank(availableFor)) {
            return null;
        }
        switch (availableFor) {
            case "B":
            case "SM":
                return findViewById(R.id.single_men);
            case "G":
            case "SW":
                return findViewById(R.id.single_women);
            case "FA":
                return findViewById(R.id.family);
        }
        return null;
    }

    /**
     * Only "N" and "R" map to a box. Anything else gives null.
     */
    private CheckBox findTransactTypeCheckBox(String transactTypeString) {
        if (AppUtils2.isBlank(transactTypeString)) {
            return null;
        }

        switch (transactTypeString) {
            case "N":
                return findViewById(R.id.new_booking_chkbox);
            case "R":
                return findViewById(R.id.resale_chkbox);
        }
        return null;
    }

    /**
     * Skips a missing parent and any id that is absent or is not a CompoundButton, so a section
     * may leave out some of its boxes.
     */
    private void setCheckListeners(View parentView, int[] viewIds) {
        if (parentView == null) {
            return;
        }
        for (int viewId : viewIds) {
            View view = parentView.findViewById(viewId);
            if (view != null && view instanceof CompoundButton) {
                ((CompoundButton) view).setOnCheckedChangeListener(this);
            }
        }
    }

    @Override
    public void showLocalityAdapter(List<PreferenceProfile.RequirementValue> localitiesAndXids) {
        // Builds a new horizontal adapter each time. showLocalities only updates an existing
        // LocalityAdapter, so this must run first.
        RecyclerView localityRecyclerView = findViewById(R.id.edit_pref_locality_rv);
        if (localityRecyclerView != null) {
            LocalityAdapter adapter = new LocalityAdapter(this, localitiesAndXids, this);
            LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            localityRecyclerView.setAdapter(adapter);
            localityRecyclerView.setLayoutManager(lm);
        }
    }

    @Override
    public void showLocalities(List<PreferenceProfile.RequirementValue> localitiesAndXids) {
        RecyclerView localityRecyclerView = findViewById(R.id.edit_pref_locality_rv);
        if (localityRecyclerView != null) {
            RecyclerView.Adapter adapter = localityRecyclerView.getAdapter();
            // Updates are ignored until showLocalityAdapter has installed a LocalityAdapter. After
            // an update, the list jumps to its last item.
            if (adapter != null && adapter instanceof LocalityAdapter) {
                ((LocalityAdapter) adapter).setLocalities(localitiesAndXids);
                scrollToLocalityEnd();
            }
        }
    }

    private void scrollToLocalityEnd() {
        RecyclerView localityRecyclerView = findViewById(R.id.edit_pref_locality_rv);
        if (localityRecyclerView != null) {
            RecyclerView.Adapter adapter = localityRecyclerView.getAdapter();
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                // Scrolls to the last index, itemCount minus one, so the newest locality is in
                // view.
                localityRecyclerView.scrollToPosition(itemCount - 1);
            }
        }
    }

    @Override
    public void onLocalityRemoved(String locality, int position) {
        // Only the locality text is forwarded, and the presenter removes the matching filter.
        getPresenter().removeLocationFilter(locality);
    }

    @Override
    public void showZrpWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.preferences_screen_zrp_warning_title));
        builder.setMessage(getString(R.string.preferences_screen_zrp_warning_text));
        // The dialog is not cancelable, so it closes only through its buttons, which route to
        // onClick(DialogInterface, int).
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.preferences_screen_zrp_warning_positive_button, this);
        builder.setNegativeButton(R.string.preferences_screen_zrp_warning_negative_button, this);
        builder.show();
    }

    @Override
    public void setSectionsVisibility(String resCom, String preference) {
        // Does nothing if either code is blank. The category block runs after the preference block
        // and wins where they overlap: with "C" and "S", transaction type is first shown and then
        // hidden again.
        if (!AppUtils2.isBlank(resCom) && !AppUtils2.isBlank(preference)) {
            // Preference "S" shows construction status, transaction type and the residential land
            // button. Any other value hides them.
            if (preference.equalsIgnoreCase("S")) {
                findViewById(R.id.sectionConstructionStatus).setVisibility(View.VISIBLE);
                findViewById(R.id.sectionResidentialPropertyType).findViewById(R.id.propertyType_land).setVisibility(View.VISIBLE);
                findViewById(R.id.sectionTransactType).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.sectionConstructionStatus).setVisibility(View.GONE);
                findViewById(R.id.sectionTransactType).setVisibility(View.GONE);
                findViewById(R.id.sectionResidentialPropertyType).findViewById(R.id.propertyType_land).setVisibility(View.GONE);
            }
            if (resCom.equalsIgnoreCase("C")) {
                findViewById(R.id.sectionBedroom).setVisibility(View.GONE);
                findViewById(R.id.sectionResidentialPropertyType).setVisibility(View.GONE);
                findViewById(R.id.sectionCommercialPropertyType).setVisibility(View.VISIBLE);
                findViewById(R.id.sectionTransactType).setVisibility(View.GONE);
            } else {
                findViewById(R.id.sectionBedroom).setVisibility(View.VISIBLE);
                findViewById(R.id.sectionResidentialPropertyType).setVisibility(View.VISIBLE);
                findViewById(R.id.sectionCommercialPropertyType).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected EditPreferencesPresenter createPresenter() {
        return new EditPreferencesPresenter(new PreferencesModel(), this);
    }

    @Override
    public void showCityChangedToast() {
        // The toast appears only when the intent says it came from CitySelection and carries a
        // non-blank city name.
        boolean isCityDialogCalled = isComingFrom(getIntent(),"CitySelection");
        if(isCityDialogCalled){
            String cityName = getIntent().getStringExtra("CHANGE_CITY_NAME");
            if(!AppUtils2.isBlank(cityName)) {
                String message = getString(R.string.preferences_from_change_city_toast_message,cityName);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compares the COMING_FROM extra without regard to case. A null intent or a blank extra gives
     * false.
     */
    private boolean isComingFrom(Intent intent,String string){
        if(intent != null){
            String comingFrom = intent.getStringExtra("COMING_FROM");
            if(!AppUtils2.isBlank(comingFrom)) {
                if (comingFrom.equalsIgnoreCase(string))
                    return true;
                else
                    return false;
            }
        }
        return false;
    }

    private int[] getConstructionStatusIds() {
        return new int[]{R.id.ready_move_chkbox, R.id.under_construction_chkbox};
    }

    private int[] getLocalityIds() {
        return new int[]{R.id.preferences_locality_pg_only};
    }

    private int[] getResidentialPropertyIds() {
        return new int[]{R.id.propertyType_house_villa, R.id.propertyType_apartment, R.id.propertyType_land, R.id.propertyType_builder_floor, R.id.propertyType_farmhouse, R.id.propertyType_service_apartment, R.id.propertyType_studio_apartment};
    }

    private int[] getCommercialPropertyIds() {
        return new int[]{R.id.commercial_land, R.id.custom_button_factory, R.id.custom_button6, R.id.custom_button7, R.id.custom_button8, R.id.custom_button11, R.id.custom_button12, R.id.custom_button14};
    }

    private int[] getFurnishingIds() {
        return new int[] {R.id.unfurnished_check_box, R.id.semi_furnished_check_box, R.id.furnished_check_box};
    }

    private int[] getTransactTypeIds() {
        return new int[]{R.id.new_booking_chkbox, R.id.resale_chkbox};
    }

    private int[] getBedroomIds() {
        return new int[]{R.id.bedroom1, R.id.bedroom2, R.id.bedroom3, R.id.bedroom4, R.id.bedroom5};
    }

    private void toggleSelected(View view) {
        boolean selected = view.isSelected();
        view.setSelected(!selected);
    }

    @Override
    public void openPageInfo() {
        // Returns to the home screen with CLEAR_TOP and passes the page name as the referrer.
        AppUtils.navigateToHomeWithReferrer(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, pageIdentifierModel.getPageName());
    }

    @Override
    public void openAutoSuggestor(String resCom, String preferences, List<Suggestions> suggestions, String city) {
        // Request code 1 here is the one that onActivityResult checks when the suggestions come
        // back.
        Intent intent = new Intent(this, AutoSuggestorDialog.class);
        intent.putExtra("rescom", resCom);
        intent.putExtra("keywordsAllowed", false);
        intent.putExtra("suggestions", AppUtils.suggestionsToText(suggestions));
        intent.putExtra("autosuggestpref", preferences);
        intent.putExtra("showTopCities", true);
        intent.putExtra("SHOULD_BLOCK_CITY", true);
        intent.putExtra("CONSTANT_CITY_AUTOSUGGESTOR", city);
        intent.putExtra("referrer", "EDIT_PREFERENCES");
        intent.putExtra("AUTO_SUGGESTOR_SHOW_RECOM", true);
        intent.getBooleanExtra("KEY_COMING_FROM_PREFERENCES", true);

        // The search type depends on both codes. "R" with "S" gives BUY, and "R" with anything
        // else gives RENT. Any other or blank category gives BUYC for "S" and RENTC otherwise.
        // Example: "C" with "R" sends RENTC.
        if (!AppUtils2.isBlank(resCom) && resCom.equalsIgnoreCase("R")) {
            if (!AppUtils2.isBlank(preferences) && preferences.equalsIgnoreCase("S")) {
                intent.putExtra("suggestSearchType", "BUY");
            } else {
                intent.putExtra("suggestSearchType", "RENT");
            }
        } else {
            if (!AppUtils2.isBlank(preferences) && preferences.equalsIgnoreCase("S")) {
                intent.putExtra("suggestSearchType", "BUYC");
            } else {
                intent.putExtra("suggestSearchType", "RENTC");
            }
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result of request 1 with data is used, and the chosen suggestions come
        // back as a CharSequence extra. super is still called for every result.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            EditPreferencesPresenter presenter = getPresenter();
            presenter.onLocalitiesSelected(data.getCharSequenceExtra("suggestions"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed, so the closing screen slides out to the right.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        // Ticked boxes turn dark and bold, and unticked ones turn grey and normal. For unticking,
        // a normal-style typeface is built first, because passing the current bold typeface with
        // NORMAL style would keep it bold.
        if (isChecked) {
            btn.setTextColor(ContextCompat.getColor(this, R.color.material_gray_900));
            btn.setTypeface(btn.getTypeface(), Typeface.BOLD);
        } else {
            btn.setTextColor(ContextCompat.getColor(this, R.color.material_gray_500));
            btn.setTypeface(Typeface.create(btn.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        }
        // This presenter update runs for user taps and also for every programmatic setChecked that
        // changes state, such as the clear and set methods above.
        switch (btn.getId()) {
            case R.id.preferences_locality_pg_only:
                getPresenter().onBuyRentChanged(isChecked);
                break;
            case R.id.ready_move_chkbox:
                getPresenter().toggleConstructionStatus("R", isChecked);
                break;
            case R.id.under_construction_chkbox:
                getPresenter().toggleConstructionStatus("U", isChecked);
                break;
            case R.id.new_booking_chkbox:
                getPresenter().selectTransactType("N", isChecked);
                break;
            case R.id.resale_chkbox:
                getPresenter().selectTransactType("R", isChecked);
                break;
            case R.id.furnished_check_box:
                getPresenter().toggleFullyFurnished("1", isChecked);
                break;
            case R.id.semi_furnished_check_box:
                getPresenter().toggleFullyFurnished("4", isChecked);
                break;
            case R.id.unfurnished_check_box:
                getPresenter().toggleFullyFurnished("2", isChecked);
                break;
            case R.id.single_women:
                getPresenter().toggleAvailableFor("SW", isChecked);
                break;
            case R.id.single_men:
                getPresenter().toggleAvailableFor("SM", isChecked);
                break;
            case R.id.family:
                getPresenter().toggleAvailableFor("FA", isChecked);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow finishes this screen, and the item is still passed on to super.
        if(itemId == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onShowBottomSheet() {
        showPreferencesBottomSheet();
    }

    @Override
    public void showBuyBudgetBar() {
        // Each call builds a new bar and replaces both the field and the layout's only child, so
        // any earlier selection is lost. setBudgetRange has to follow this call. The min and max
        // price labels are reset to their defaults.
        buyBudgetBar = new RangeSeekBar<>(Integer.parseInt(AppConstants.DEFAULT_ONE_CODE), Integer.parseInt(AppConstants.DEFAULT_27_CODE), this);
        buyBudgetBar.setColors(ContextCompat.getColor(this, R.color.material_teal_300), 0);

        ((TextView) findViewById(R.id.price_max)).setText(AppConstants.DEFAULT_MAX_PRICE_LABEL);
        ((TextView) findViewById(R.id.price_min)).setText(AppConstants.DEFAULT_ZERO_CODE);
        // With notify-while-dragging on, onRangeChanged fires during the drag and not only on
        // release.
        buyBudgetBar.setNotifyWhileDragging(true);
        buyBudgetBar.setOnRangeSeekBarChangeListener(this);
        // This id sends the bar's changes to the budget handler in onRangeChanged.
        buyBudgetBar.setId(R.id.buyRangeSeekBar);

        LinearLayout layout = findViewById(R.id.sectionBudgetRangeBar);
        layout.removeAllViews();
        layout.addView(buyBudgetBar);
    }

    @Override
    public void showRentBudgetBar() {
        // The rent counterpart of showBuyBudgetBar, with its own range and default labels. It also
        // replaces whichever bar the layout held.
        rentBudgetBar = new RangeSeekBar<>(Integer.parseInt(AppConstants.DEFAULT_ONE_CODE_ALT), Integer.parseInt(AppConstants.DEFAULT_18_CODE), this);
        rentBudgetBar.setColors(ContextCompat.getColor(this, R.color.material_teal_300), 0);

        ((TextView) findViewById(R.id.price_max)).setText(AppConstants.DEFAULT_MIN_PRICE_LABEL);
        ((TextView) findViewById(R.id.price_min)).setText(AppConstants.DEFAULT_ZERO_CODE_ALT);
        rentBudgetBar.setNotifyWhileDragging(true);
        rentBudgetBar.setOnRangeSeekBarChangeListener(this);
        rentBudgetBar.setId(R.id.rentRangeSeekBar);

        LinearLayout layout = findViewById(R.id.sectionBudgetRangeBar);
        layout.removeAllViews();
        layout.addView(rentBudgetBar);
    }

    @Override
    public void onRangeChanged(RangeSeekBar<?> bar, Integer start, Integer end) {
        // Only a bar with the areaRangeSeekBar id goes to onPriceRangeChanged. The buy and rent
        // bars carry other ids and go to onBudgetRangeChanged.
        if (bar.getId() != R.id.areaRangeSeekBar) {
            getPresenter().onBudgetRangeChanged(start, end);
        }else
            getPresenter().onPriceRangeChanged(start,end);
    }

    @Override
    public void removeScrollListener() {
        // Removal needs the same listener instance that initViews added, and it is skipped if none
        // was created.
        if (scrollListener != null)
            findViewById(R.id.scrollView).getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    @Override
    public void showValidationError(String validationMsg) {
        AppUtils.showInlineMessage(validationMsg,this, (ViewGroup) findViewById(R.id.scrollView),-1);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // The content view must be set before any of the findViewById calls below, which would
        // otherwise find nothing.
        setContentView(R.layout.preferences_layout);

        scroller = findViewById(R.id.scroller);

        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // On each scroll of the scroll view, reports the screen y of a point 91 dp below
                // the scroller's top edge to the presenter.
                int[] loc = new int[2];
                scroller.getLocationOnScreen(loc);
                int bottom = (int) (loc[1] + AppUtils2.dpToPx(getResources(), 91.0F));
                getPresenter().showSectionOnScreen(bottom);
            }
        };
        findViewById(R.id.scrollView).getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        detailBar = findViewById(R.id.preferences_bar_detail);
        defaultTitleBar = findViewById(R.id.preferences_bar_title_default);

        // The detail bar shows from the start and the default title bar stays hidden.
        detailBar.setVisibility(View.VISIBLE);
        defaultTitleBar.setVisibility(View.GONE);

        // Check listeners attached in these steps make any later setChecked that changes a box
        // report to the presenter.
        hideSectionTitles();
        hideBedroomTitles();
        setupBedroomButtons();
        setupEmptySection();
        setupCheckBoxes();
        setupFurnishingCheckBoxes();
        setupTransactTypeCheckBoxes();
        findViewById(R.id.buttonSaveAndSearch).setOnClickListener(this);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Negative cancels and positive continues. Other button codes are ignored.
        switch (i) {
            case DialogInterface.BUTTON_NEGATIVE:
                presenter.onCancelClicked();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                presenter.onContinueClicked();
                break;
        }
    }

    @Override
    public void onCancelRequested() {presenter.refreshSuggestions();}

    public void showPreferencesBottomSheet() {
        FragmentManager fm = getSupportFragmentManager();

        // Returns early if a sheet with this tag is already visible, so repeated requests do not
        // stack sheets.
        if (fm != null) {
            Fragment fragment = fm.findFragmentByTag(bottomSheetTag);
            if (fragment != null && fragment.isVisible()) return;
        }

        // Each callback dismisses the sheet before it acts.
        PreferenceFragment2.PreferenceActionListener actionListener = new PreferenceFragment2.PreferenceActionListener() {
            @Override
            public void onToggle(UserPreferenceModel pref, @NonNull PreferenceFragment2 fragment) {
                dismissBottomSheet(fragment);
                // Saving needs the network. When offline, only a toast is shown and nothing is
                // saved.
                if(AppUtils.isNetworkAvailable(ValriLix.getInstance())) {
                    getPresenter().saveProfile(pref);
                } else {
                    showToast(getString(R.string.internetErrormsg), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onAdd(PreferenceFragment2 fragment) {
                dismissBottomSheet(fragment);
                openOnBoarding();
            }

            @Override
            public void onEdit(UserPreferenceModel pref, @NonNull PreferenceFragment2 fragment) {
                dismissBottomSheet(fragment);
                relaunchWithPreferences(pref);
            }
        };

        // The sheet is shown only when a fragment manager exists.
        DialogFragment fragment = PreferenceFragment2.PreferenceFragmentFactory.newInstance(actionListener,"EDIT_PREFERENCES");
        if (fm != null) {
            fragment.show(fm, bottomSheetTag);
        }
    }

    private void dismissBottomSheet(PreferenceFragment2 prefFragment) {
        if (prefFragment != null) {
            prefFragment.dismiss();
        }
    }

    public void relaunchWithPreferences(UserPreferenceModel userPreferences) {
        // A null preference does nothing. Otherwise this screen starts again with CLEAR_TOP, and
        // the preference is passed as the requirement extra.
        if (userPreferences != null) {
            Intent preferencesIntent = new Intent(this, PreferencesActivity.class);
            preferencesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            preferencesIntent.putExtra("referrer", "PREFERENCES_LIST");
            preferencesIntent.putExtra("requirement", userPreferences);
            startActivity(preferencesIntent);
        }
    }

    private void openOnBoarding() {
        // Both the COMING_FROM and referrer extras name the preferences list as the source.
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.putExtra("COMING_FROM","PREFERENCES_LIST");
        intent.putExtra("referrer","PREFERENCES_LIST");
        startActivity(intent);
    }

    @Override
    public void showNullProfileToast(){
        // Shows a short toast for users who have no profile.
        Toast.makeText(this,
                getString(R.string.message_for_null_profile_users),Toast.LENGTH_SHORT).show();
    }

}
