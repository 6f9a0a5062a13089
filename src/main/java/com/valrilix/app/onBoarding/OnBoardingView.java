package com.valrilix.app.onBoarding;

import com.valrilix.app.model.Suggestions;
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

    void showFilters(String text, Map<String, String> hashMap);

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
     * Takes a step position in the flow, in the same index space that showStep uses.
     */
    void setStepIndex(int progress);



    void finishScreen();

    void dismiss();

    void navigateBack();

    void showAlert(String title, String message);
}
