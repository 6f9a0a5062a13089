/*
 * A passive MVP view for the first-run preference flow, paging through a ViewFlipper.
 * createPresenter builds the presenter from OnBoardingFactory, and initViews then setUpView bind
 * the views and wire the first page's buttons, the city field, the action button and the toolbar.
 * Each action-button click reads the displayed page index and hands that page's input, with the
 * index and page count, to the presenter. The presenter answers through the OnBoardingView
 * callbacks below, which flip pages, show messages, style the step header and build the budget
 * bar. City picking runs through AutoSuggestorDialog and comes back via onActivityResult to the
 * presenter, then to showSuggestions.
 */
package com.valrilix.app.onBoarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.valrilix.app.R;
import com.valrilix.app.activity.AutoSuggestorDialog;
import com.valrilix.app.activity.ManageListings;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.mvp.base.MvpActivity;
import com.valrilix.app.preferences.PreferencesActivity;
import com.valrilix.app.ui.RangeSeekBar;
import com.valrilix.app.utils.AnalyticsTracker;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.BaseLoginManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * The first-run preference flow: buy, rent or sell (page 0), the seller's choices (1), city (2),
 * budget (3), property type (4), bedrooms (5), construction status or available-for (6).
 * OnBoardingPresenter drives the pages through OnBoardingView; the action button hands the page's
 * choice to the presenter. "COMING_FROM" and "referrer" tell it where the user came from; "Mode"
 * (R or S) skips page 0.
 */
public class OnBoardingActivity extends MvpActivity<OnBoardingPresenter> implements OnBoardingView, RangeSeekBar.OnRangeChangeListener<Integer> {

    /**
     * The request code used by startActivityForResult in showSearchResults; onActivityResult
     * checks for the same value.
     */
    private static final int REQUEST_CITY = 1;
    /**
     * The order of these ids is significant because index i is sent as i + 1 bedrooms. For
     * example, the fifth box (5+) sends "5".
     */
    private static final int[] BHK_IDS = {R.id.checkBox1bhk, R.id.checkBox2bhk, R.id.checkBox3bhk, R.id.checkBox4bhk, R.id.checkBox5plusBhk};

    private Toolbar toolbar;
    private View stepperSection;
    private ImageView stepIcon;
    private TextView stepCount;
    private TextView selectionView;
    private ScrollView scrollView;
    private ViewFlipper flipper;
    private TextView citiesView;
    private TextView priceLabel;
    /**
     * This stays null until showBuyBudgetRange or showRentBudgetRange runs. In that case
     * onActionClicked sends the no-budget pair.
     */
    private RangeSeekBar<Integer> budgetBar;
    private TextView errorText;
    private Button actionButton;
    /**
     * Holds the cities last shown in the city field. It starts empty, so page 2 reports 0 cities
     * before any pick.
     */
    private ArrayList<Suggestions> suggestions = new ArrayList<>();

    @Override
    protected OnBoardingPresenter createPresenter() {
        OnBoardingPresenter presenter = OnBoardingFactory.createPresenter(OnBoardingFactory.createModel(this));
        // The extra is read once, when the presenter is made. A missing intent or extra hands null
        // to the presenter.
        presenter.notifyComingFrom(getIntent() != null ? getIntent().getStringExtra("COMING_FROM") : null);
        return presenter;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_on_boarding);
        toolbar = findViewById(R.id.toolbar);
        stepperSection = findViewById(R.id.stepperSection);
        stepIcon = findViewById(R.id.imageViewHeader);
        stepCount = findViewById(R.id.steps);
        selectionView = findViewById(R.id.selection);
        scrollView = findViewById(R.id.scrollViewOnBoarding);
        flipper = findViewById(R.id.flipper);
        citiesView = findViewById(R.id.cities);
        priceLabel = findViewById(R.id.labelPriceRange);
        errorText = findViewById(R.id.errorText);
        actionButton = findViewById(R.id.next);
    }

    @Override
    public void setUpView(Bundle savedInstanceState) {
        findViewById(R.id.buttonResBuy).setOnClickListener(v -> getPresenter().startBuyFlow());
        findViewById(R.id.buttonResRent).setOnClickListener(v -> getPresenter().startRentFlow());
        // The sell button passes the shown index and the page count, like the action-button
        // handlers do.
        findViewById(R.id.buttonSellRentProperty).setOnClickListener(v -> getPresenter().onSellOrRentSelected(flipper.getDisplayedChild(), flipper.getChildCount()));
        citiesView.setOnClickListener(v -> getPresenter().onCityPickerRequested());
        actionButton.setOnClickListener(v -> onActionClicked());
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The back arrow starts hidden; the presenter turns it on later through setLoadingState.
        setupToolbar(false);
    }

    /** Hands the shown page's choice to the presenter. */
    private void onActionClicked() {
        int index = flipper.getDisplayedChild();
        int count = flipper.getChildCount();
        OnBoardingPresenter presenter = getPresenter();
        // Page 0 has no case because its own buy, rent and sell buttons drive it. Any index above
        // 6 does nothing.
        switch (index) {
            case 1:
                presenter.onPostTypeChecked(((RadioGroup) findViewById(R.id.radioGroupPPFSelection)).getCheckedRadioButtonId());
                break;
            case 2:
                // Only the number of picked cities goes to the presenter here. The cities
                // themselves reached it earlier through onCitySelectedData.
                presenter.onCitySelected(index, count, suggestions.size());
                break;
            case 3:
                // The presenter takes the pair as {max, min}; 0-0 is no budget.
                String[] range = budgetBar == null ? new String[]{"0", "0"}
                        : new String[]{String.valueOf(budgetBar.getSelectedMaxValue()), String.valueOf(budgetBar.getSelectedMinValue())};
                presenter.onBudgetSelected(index, count, range);
                break;
            case 4:
                presenter.onPropertyTypeSelected(index, count, checkedPropertyType());
                break;
            case 5:
                ArrayList<String> bedrooms = new ArrayList<>();
                for (int i = 0; i < BHK_IDS.length; i++) {
                    // For example, with the 2 and 3 BHK boxes checked the list is ["2", "3"]; with
                    // none checked it is empty.
                    if (((CheckBox) findViewById(BHK_IDS[i])).isChecked()) bedrooms.add(String.valueOf(i + 1));
                }
                presenter.onBhkSelected(index, count, bedrooms);
                break;
            case 6:
                presenter.onAvailabilitySelected(index, count, checkedAvailability());
                break;
        }
    }

    private String checkedPropertyType() {
        int id = ((RadioGroup) findViewById(R.id.propertyTypeSelection)).getCheckedRadioButtonId();
        if (id == R.id.radioButtonApartment) return "APARTMENT";
        if (id == R.id.radioButtonIndependentHouse) return "INDEPENDENT-HOUSE";
        if (id == R.id.radioButtonResidentialLand) return "RESIDENTIAL-LAND";
        if (id == R.id.radioButtonCommercialSpace) return "COMMERCIAL-SPACE";
        if (id == R.id.radioButtonCommercialLand) return "COMMERCIAL-LAND";
        // Returns null when no button is checked or the checked id is not one of these five.
        return null;
    }

    /** Available-for codes for rent, construction status codes otherwise (as the preferences screen sends them). */
    private ArrayList<String> checkedAvailability() {
        ArrayList<String> list = new ArrayList<>();
        // The visible form decides the mode. Which form is visible is set by onSearchComplete or
        // hideLoader, so the presenter must call one of them before page 6 is submitted.
        boolean rent = findViewById(R.id.availableForForm).getVisibility() == View.VISIBLE;
        int[] ids = rent ? new int[]{R.id.single_men, R.id.single_women, R.id.family}
                : new int[]{R.id.availabilityReadyToMove, R.id.availabilityUnderConstruction};
        // The codes line up with the ids by index. For example, a rent page with only Family
        // checked gives ["FA"], and a buy page with both boxes checked gives ["R", "U"].
        String[] codes = rent ? new String[]{"SM", "SW", "FA"} : new String[]{"R", "U"};
        for (int i = 0; i < ids.length; i++) {
            if (((CheckBox) findViewById(ids[i])).isChecked()) list.add(codes[i]);
        }
        return list;
    }

    private void showPage(int page) {
        // An out-of-range page is ignored. So "next" on the last page or "previous" on page 0
        // leaves the shown page unchanged.
        if (page < 0 || page >= flipper.getChildCount()) return;
        flipper.setDisplayedChild(page);
        errorText.setVisibility(View.GONE);
        // The action button is hidden on page 0, where the buy, rent and sell buttons act instead.
        actionButton.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
    }

    private void showError(int message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    /** A budget bar over the given slider codes, in place of the other kind's. */
    private void showBudgetBar(int min, int max) {
        LinearLayout container = findViewById(R.id.sectionBudgetRangeBar);
        // Clearing the container means switching between buy and rent replaces the bar instead of
        // stacking a second one.
        container.removeAllViews();
        budgetBar = new RangeSeekBar<>(min, max, this);
        budgetBar.setColors(ContextCompat.getColor(this, R.color.material_teal_300), 0);
        budgetBar.setNotifyWhileDragging(true);
        budgetBar.setOnRangeSeekBarChangeListener(this);
        container.addView(budgetBar);
        // The label starts at the whole range; the presenter turns the codes into text shown
        // through showAlert.
        getPresenter().showPriceRange(min, max);
    }

    @Override
    public void onRangeChanged(RangeSeekBar<?> bar, Integer start, Integer end) {
        // Because notifyWhileDragging is on, the label updates on every drag step, not only on
        // release.
        getPresenter().showPriceRange(start, end);
    }

    @Override
    public void onBackPressed() {
        // Back never calls super. The presenter gets the shown index and decides, through this
        // view's callbacks, whether to step back a page or leave through refresh.
        getPresenter().updateStepActionsForIndex(flipper.getDisplayedChild());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, or results with no data, are ignored; the picked cities arrive as the
        // "suggestions" text extra.
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK && data != null) {
            getPresenter().onCitySelectedData(data.getCharSequenceExtra("suggestions"));
        }
        // super still receives every result, including the ones not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // OnBoardingView, as the presenter uses each method

    /** Shows the page of this index. */
    @Override
    public void setSelectedBhk(int option) {
        showPage(option);
    }

    /** The next page. */
    @Override
    public void navigateBack() {
        showPage(flipper.getDisplayedChild() + 1);
    }

    /** The previous page. */
    @Override
    public void showSaveSuccess() {
        showPage(flipper.getDisplayedChild() - 1);
    }

    /** Going back clears the page's validation message. */
    @Override
    public void navigateToNext() {
        errorText.setVisibility(View.GONE);
    }

    /** Leaves the flow (back from its first page). */
    @Override
    public void refresh() {
        finish();
    }

    /** Budget validation message. */
    @Override
    public void showStep(int i) {
        showError(i);
    }

    /** City validation message. */
    @Override
    public void showLocalityStep(int step) {
        showError(step);
    }

    /** The city field's hint. */
    @Override
    public void showPriceStep(int step) {
        citiesView.setHint(step);
    }

    /** The "step of total" counter, hidden on the first page. */
    @Override
    public void showConfirmation(String title, String message, boolean i) {
        // For example, title "2" and message "6" give "Step 2 of 6".
        stepCount.setText("Step " + title + " of " + message);
        stepCount.setVisibility(i ? View.GONE : View.VISIBLE);
    }

    /** What was picked on the page before. */
    @Override
    public void showMessage(String string) {
        selectionView.setText(string);
    }

    /** The step icon. */
    @Override
    public void showProgress(int i) {
        // A resource id of 0 keeps the current icon.
        if (i != 0) stepIcon.setImageResource(i);
    }

    /** The step colour of the header and status bar. */
    @Override
    public void setStepIndex(int progress) {
        // A colour resource of 0 is skipped, leaving the header and status bar colour unchanged.
        if (progress == 0) return;
        int color = ContextCompat.getColor(this, progress);
        stepperSection.setBackgroundColor(color);
        getWindow().setStatusBarColor(color);
    }

    /** The first page has its own buttons: no action button there. */
    @Override
    public void setNextEnabled(boolean b) {
        // true hides the button and false shows it.
        actionButton.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    /** The action button's word. */
    @Override
    public void setOptionChecked(int step, boolean checked) {
        // The step argument is a string resource id; 0 keeps the current label.
        if (step != 0) actionButton.setText(step);
    }

    /** Shows the toolbar's back arrow (a user past the first page, or one who came from another screen). */
    @Override
    public void setLoadingState(boolean beginLoading) {
        setupToolbar(beginLoading);
    }

    @Override
    public void setupToolbar(boolean isProfile) {
        // Does nothing if no action bar has been set yet.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(isProfile);
    }

    /** Scrolls the page to the top. */
    @Override
    public void showRange(int start, int i) {
        scrollView.scrollTo(start, i);
    }

    @Override
    public void showBuyBudgetRange() {
        // The bounds are slider index codes parsed from string constants; showBudgetBar rebuilds
        // the bar with them.
        showBudgetBar(Integer.parseInt(AppConstants.BUY_PRICE_MIN_INDEX), Integer.parseInt(AppConstants.BUY_PRICE_MAX_INDEX));
    }

    @Override
    public void showRentBudgetRange() {
        showBudgetBar(Integer.parseInt(AppConstants.RENT_PRICE_MIN_INDEX), Integer.parseInt(AppConstants.RENT_PRICE_MAX_INDEX));
    }

    /** The budget's labels. */
    @Override
    public void showAlert(String title, String message) {
        priceLabel.setText(title + " - " + message);
    }

    /** Property types for rent: no residential land. */
    @Override
    public void resetForm() {
        findViewById(R.id.radioButtonResidentialLand).setVisibility(View.GONE);
        // A hidden option could stay checked, so it is cleared. Otherwise checkedPropertyType
        // could still return "RESIDENTIAL-LAND" for a rent search.
        if (R.id.radioButtonResidentialLand == ((RadioGroup) findViewById(R.id.propertyTypeSelection)).getCheckedRadioButtonId()) {
            ((RadioGroup) findViewById(R.id.propertyTypeSelection)).clearCheck();
        }
    }

    /** Property types for buying: all of them. */
    @Override
    public void finishScreen() {
        findViewById(R.id.radioButtonResidentialLand).setVisibility(View.VISIBLE);
    }

    /** The last page for rent: who the home is available for. */
    @Override
    public void onSearchComplete() {
        findViewById(R.id.availableForForm).setVisibility(View.VISIBLE);
        findViewById(R.id.constructionForm).setVisibility(View.GONE);
    }

    /** The last page for buying: construction status. */
    @Override
    public void hideLoader() {
        findViewById(R.id.availableForForm).setVisibility(View.GONE);
        findViewById(R.id.constructionForm).setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoader() {
        // The presenter's loader maps onto the base activity's progress view.
        showProgressView();
    }

    @Override
    public void showEmptyState() {
        hideProgressView();
    }

    @Override
    public void showSearchResults(String searchParamsMap, String searchType, ArrayList<Suggestions> toJsonArraySuggestions) {
        Intent intent = new Intent(this, AutoSuggestorDialog.class);
        intent.putExtra("rescom", searchParamsMap);
        intent.putExtra("keywordsAllowed", false);
        // The cities picked so far go to the dialog as text, in the same form it returns them.
        intent.putExtra("suggestions", AppUtils.suggestionsToText(toJsonArraySuggestions));
        intent.putExtra("autosuggestpref", searchType);
        intent.putExtra("showTopCities", true);
        intent.putExtra("referrer", "ONBOARDING");
        // A null, empty or "R" value counts as residential. For example, "C" with "S" gives
        // "BUYC", and "R" with any other search type gives "RENT".
        boolean residential = searchParamsMap == null || searchParamsMap.isEmpty() || "R".equalsIgnoreCase(searchParamsMap);
        boolean buy = "S".equalsIgnoreCase(searchType);
        intent.putExtra("suggestSearchType", residential ? (buy ? "BUY" : "RENT") : (buy ? "BUYC" : "RENTC"));
        startActivityForResult(intent, REQUEST_CITY);
    }

    @Override
    public void showSuggestions(ArrayList<Suggestions> fromJsonArraySuggestions) {
        // A null list becomes empty, so later size checks on page 2 see 0 instead of failing.
        suggestions = fromJsonArraySuggestions != null ? fromJsonArraySuggestions : new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (Suggestions suggestion : suggestions) {
            // Null entries and null names are skipped. The names are joined by ", ", so two cities
            // A and B show as "A, B".
            if (suggestion == null || suggestion.getName() == null) continue;
            if (names.length() > 0) names.append(", ");
            names.append(suggestion.getName());
        }
        citiesView.setText(names);
    }

    @Override
    public void showFilters(String text, Map<String, String> analyticsParams) {
        // The params map is sent as its string form; a null map is sent as "null".
        AnalyticsTracker.trackEvent(text, String.valueOf(analyticsParams));
    }

    /** Posting a property of this kind (R or C) goes through the login to the posting form. */
    @Override
    public void showLastUpdated(String lastUpdated, long advancedUserMillis) {
        Bundle bundle = new Bundle();
        // These extras tell the login flow where to go afterwards and what to post. Res_Com
        // carries the property kind passed in as lastUpdated.
        bundle.putInt("TargetActivity", 1);
        bundle.putString("ppfSource", "PPF");
        bundle.putString("Res_Com", lastUpdated);
        bundle.putBoolean("KEY_COMING_FROM_ONBOARDING", true);
        bundle.putLong("START_MILLIS", advancedUserMillis);
        bundle.putString("referrer", "ONBOARDING");
        BaseLoginManager.startLogin(this, bundle);
    }

    /** Manage listings. */
    @Override
    public void showTimestamp(long l) {
        // CLEAR_TOP reuses an existing manage listings screen in the task instead of stacking a
        // new one.
        startActivity(new Intent(this, ManageListings.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * This view has nothing to show for this value, so the call does nothing.
     */
    @Override
    public void setLastUpdated(long time) {
    }

    /** Coming from the preferences list: the new requirement goes back to it. */
    @Override
    public void showPreferences(UserPreferenceModel userPreferences) {
        Intent intent = new Intent(this, PreferencesActivity.class);
        // CLEAR_TOP returns to the existing preferences list, and finish closes this flow so back
        // does not reopen it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("referrer", "PREFERENCES_LIST");
        intent.putExtra("requirement", userPreferences);
        startActivity(intent);
        finish();
    }

    @Override
    public void showToast(String message) {
        // Null or empty messages are skipped, so no blank toast appears.
        if (message != null && !message.isEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismiss() {
        // Closes the flow the same way refresh does.
        finish();
    }
}
