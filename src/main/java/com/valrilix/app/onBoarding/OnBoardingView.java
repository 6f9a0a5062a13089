package com.valrilix.app.onBoarding;

import android.app.Activity;
import android.content.Intent;

import com.valrilix.app.activity.ViewResponsesActivity;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.mvp.base.BaseActivity;
import com.valrilix.app.utils.AnalyticsTracker;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Screen operations the onboarding presenter can drive; the flow's state lives in OnBoardingModel,
 * not here.
 */
public interface OnBoardingView extends BaseView {

    void showStep(int i);

    void setSelectedBhk(int option);

    void showConfirmation(String title, String message, boolean i);

    void setLastUpdated(long time);

    void showFilters(String text, Map<String, String> analyticsParams);

    void showTimestamp(long l);

    void showProgress(int i);

    void setNextEnabled(boolean b);

    /**
     * Search parameters arrive as one string, while suggestions come as a list of Suggestions
     * objects.
     */
    void showSearchResults(String searchParamsMap, String searchType, ArrayList<Suggestions> toJsonArraySuggestions);

    void showSuggestions(ArrayList<Suggestions> fromJsonArraySuggestions);

    void setupToolbar(boolean isProfile);

    void showRange(int start, int i);



    void navigateToNext();

    void showToast(String message);

    void showPreferences(UserPreferenceModel userPreferences);

    void setOptionChecked(int step, boolean checked);

    void onSearchComplete();

    void showLastUpdated(String lastUpdated, long advancedUserMillis);

    void hideLoader();

    void refresh();

    void showLoader();

    void showMessage(String string);

    void showLocalityStep(int step);

    void showPriceStep(int step);

    void setLoadingState(boolean beginLoading);

    void showSaveSuccess();

    void resetForm();

    void showEmptyState();

    /**
     * Takes the colour resource of the step (OnBoardingPresenter.getStepColorRes).
     */
    void setStepIndex(int progress);



    void finishScreen();

    void dismiss();

    void navigateBack();

    void showAlert(String title, String message);

    /** Sends an onboarding click event through the screen's tracking. */
    default void track(TrackingModel2 trackingModel) {
        if (this instanceof BaseActivity) {
            ((BaseActivity) this).sendTrackingEvent(trackingModel);
        }
    }

    default void trackScreen(String screenName) {
        AnalyticsTracker.trackScreen(screenName);
    }

    /** The budget bar of a buy requirement, over the codes of the buy price slider. */
    void showBuyBudgetRange();

    /** The budget bar of a rent requirement, over the codes of the rent price slider. */
    void showRentBudgetRange();

    /** Opens the responses screen; the time the flow began is not passed on. */
    default void openResponses(long startTimeMillis) {
        if (this instanceof Activity) {
            Activity activity = (Activity) this;
            activity.startActivity(new Intent(activity, ViewResponsesActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
