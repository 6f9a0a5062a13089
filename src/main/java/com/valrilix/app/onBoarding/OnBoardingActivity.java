package com.valrilix.app.onBoarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.valrilix.app.R;
import com.valrilix.app.activity.AutoSuggestorDialog;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.mvp.base.MvpActivity;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * The first-run preference flow (buy or rent, city, budget, ...). OnBoardingPresenter drives it
 * step by step through OnBoardingView; the views are built here in code. "COMING_FROM" and
 * "referrer" tell the presenter where the user came from; "Mode" (R or S) skips the buy/rent step.
 */
public class OnBoardingActivity extends MvpActivity<OnBoardingPresenter> implements OnBoardingView {

    private static final int PAGE_COUNT = 7;
    private static final int CITY_PAGE = 2;
    private static final int REQUEST_CITY = 1;

    private TextView stepCount;
    private ImageView stepIcon;
    private TextView messageView;
    private TextView lastUpdatedView;
    private ViewFlipper flipper;
    private Button actionButton;
    private ProgressBar loader;
    private TextView citiesView;
    private ArrayList<Suggestions> suggestions = new ArrayList<>();

    @Override
    protected OnBoardingPresenter createPresenter() {
        OnBoardingPresenter presenter = OnBoardingFactory.createPresenter(OnBoardingFactory.createModel(this));
        presenter.notifyComingFrom(getIntent() != null ? getIntent().getStringExtra("COMING_FROM") : null);
        return presenter;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(R.id.toolbar);
        root.addView(toolbar);
        LinearLayout header = new LinearLayout(this);
        stepIcon = new ImageView(this);
        stepCount = new TextView(this);
        header.addView(stepIcon);
        header.addView(stepCount);
        root.addView(header);
        messageView = new TextView(this);
        root.addView(messageView);
        lastUpdatedView = new TextView(this);
        lastUpdatedView.setVisibility(View.GONE);
        root.addView(lastUpdatedView);
        loader = new ProgressBar(this);
        loader.setVisibility(View.GONE);
        root.addView(loader);

        flipper = new ViewFlipper(this);
        // Page 0: buy or rent.
        LinearLayout modePage = new LinearLayout(this);
        modePage.setOrientation(LinearLayout.VERTICAL);
        Button buy = new Button(this);
        buy.setText("Buy");
        buy.setOnClickListener(v -> getPresenter().startBuyFlow());
        Button rent = new Button(this);
        rent.setText("Rent");
        rent.setOnClickListener(v -> getPresenter().startRentFlow());
        modePage.addView(buy);
        modePage.addView(rent);
        flipper.addView(modePage);
        flipper.addView(new LinearLayout(this));
        // Page 2: the city picker.
        LinearLayout cityPage = new LinearLayout(this);
        cityPage.setOrientation(LinearLayout.VERTICAL);
        citiesView = new TextView(this);
        citiesView.setHint(R.string.hint_onboarding_city_enter_city);
        citiesView.setOnClickListener(v -> getPresenter().onCityPickerRequested());
        cityPage.addView(citiesView);
        flipper.addView(cityPage);
        for (int i = 3; i < PAGE_COUNT; i++) {
            flipper.addView(new LinearLayout(this));
        }
        root.addView(flipper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        actionButton = new Button(this);
        actionButton.setText(R.string.text_next);
        actionButton.setOnClickListener(v -> onActionClicked());
        root.addView(actionButton);
        setContentView(root);
    }

    @Override
    public void setUpView(Bundle savedInstanceState) {
        setupToolbar(false);
    }

    private void onActionClicked() {
        int index = flipper.getDisplayedChild();
        if (index == CITY_PAGE) {
            getPresenter().onCitySelected(index, flipper.getChildCount(), suggestions.size());
        }
    }

    @Override
    public void onBackPressed() {
        int index = flipper.getDisplayedChild();
        if (index == 0) {
            super.onBackPressed();
        } else {
            getPresenter().updateStepActionsForIndex(index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK && data != null) {
            getPresenter().onCitySelectedData(data.getCharSequenceExtra("suggestions"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // OnBoardingView

    /** Moves to the page with this index. */
    @Override
    public void setSelectedBhk(int option) {
        if (option >= 0 && option < flipper.getChildCount()) flipper.setDisplayedChild(option);
    }

    @Override
    public void showStep(int i) {
        setSelectedBhk(i);
    }

    @Override
    public void navigateToNext() {
        // Back steps land on the page the presenter chose through setSelectedBhk.
    }

    @Override
    public void navigateBack() {
        if (flipper.getDisplayedChild() > 0) flipper.showPrevious();
    }

    /** The "step of total" counter. */
    @Override
    public void showConfirmation(String title, String message, boolean i) {
        stepCount.setText(title + "/" + message);
    }

    @Override
    public void setLastUpdated(long time) {
        showTimestamp(time);
    }

    @Override
    public void showTimestamp(long l) {
        if (l > 0) {
            lastUpdatedView.setText(DateUtils.getRelativeTimeSpanString(l));
            lastUpdatedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLastUpdated(String lastUpdated, long advancedUserMillis) {
        lastUpdatedView.setText(lastUpdated);
        lastUpdatedView.setVisibility(lastUpdated == null || lastUpdated.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showFilters(String text, Map<String, String> hashMap) {
        messageView.setText(text);
    }

    /** The step icon. */
    @Override
    public void showProgress(int i) {
        if (i != 0) stepIcon.setImageResource(i);
    }

    /** The step colour. */
    @Override
    public void setStepIndex(int progress) {
        if (progress != 0) stepCount.setTextColor(ContextCompat.getColor(this, progress));
    }

    @Override
    public void setNextEnabled(boolean b) {
        actionButton.setEnabled(b);
    }

    /** The label of the action button. */
    @Override
    public void setOptionChecked(int step, boolean checked) {
        if (step != 0) actionButton.setText(step);
    }

    @Override
    public void showSearchResults(String searchParamsMap, String searchType, ArrayList<Suggestions> toJsonArraySuggestions) {
        Intent intent = new Intent(this, AutoSuggestorDialog.class);
        intent.putExtra("rescom", searchParamsMap);
        intent.putExtra("keywordsAllowed", false);
        intent.putExtra("suggestions", AppUtils.suggestionsToText(toJsonArraySuggestions));
        intent.putExtra("autosuggestpref", searchType);
        intent.putExtra("showTopCities", true);
        intent.putExtra("referrer", "ONBOARDING");
        boolean residential = searchParamsMap == null || searchParamsMap.isEmpty() || "R".equalsIgnoreCase(searchParamsMap);
        boolean buy = "S".equalsIgnoreCase(searchType);
        intent.putExtra("suggestSearchType", residential ? (buy ? "BUY" : "RENT") : (buy ? "BUYC" : "RENTC"));
        startActivityForResult(intent, REQUEST_CITY);
    }

    @Override
    public void showSuggestions(ArrayList<Suggestions> fromJsonArraySuggestions) {
        suggestions = fromJsonArraySuggestions != null ? fromJsonArraySuggestions : new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (Suggestions suggestion : suggestions) {
            if (suggestion == null || suggestion.getName() == null) continue;
            if (names.length() > 0) names.append(", ");
            names.append(suggestion.getName());
        }
        citiesView.setText(names);
    }

    @Override
    public void showPriceStep(int step) {
        if (step != 0) citiesView.setHint(step);
    }

    @Override
    public void showLocalityStep(int step) {
        showPriceStep(step);
    }

    @Override
    public void showRange(int start, int i) {
    }

    @Override
    public void showToast(String message) {
        if (message != null && !message.isEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String string) {
        messageView.setText(string);
    }

    @Override
    public void showAlert(String title, String message) {
        showWarningDialog(title, message, getString(android.R.string.ok), getString(android.R.string.cancel));
    }

    @Override
    public void showPreferences(UserPreferenceModel userPreferences) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onSearchComplete() {
        finish();
    }

    @Override
    public void showSaveSuccess() {
        navigateBack();
    }

    @Override
    public void hideLoader() {
        loader.setVisibility(View.GONE);
    }

    @Override
    public void showLoader() {
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadingState(boolean beginLoading) {
        if (beginLoading) showLoader();
        else hideLoader();
    }

    @Override
    public void refresh() {
        flipper.setDisplayedChild(0);
        setNextEnabled(true);
    }

    @Override
    public void resetForm() {
        suggestions = new ArrayList<>();
        citiesView.setText(null);
        refresh();
    }

    @Override
    public void showEmptyState() {
        hideLoader();
    }

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    public void dismiss() {
        finish();
    }
}
