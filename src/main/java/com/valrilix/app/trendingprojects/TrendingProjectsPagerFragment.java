/*
 * Shows one prop-type tab of trending projects: a horizontal row of bhk filters above a list of
 * projects, with progress and error views. initializeView reads the arguments. It either gives the
 * presenter the full response and shows it, or gives the presenter this tab's single
 * PropTypeFilter and lastUpdated text and then asks it to load projects. Choosing another bhk
 * filter reloads through the presenter, which calls back into showProjects or showError. Tapping a
 * project opens the detail flow through AppUtils.initXid, and onRetryLoad opens search results
 * built from the rest URL. initializeView and showProjects use the views bound in onCreateView, so
 * they depend on it having run first.
 */
package com.valrilix.app.trendingprojects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.mvp.base.BaseFragment;
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams;

import java.util.ArrayList;
import java.util.List;

public class TrendingProjectsPagerFragment extends BaseFragment<TrendingProjectsPresenter> implements TrendingFilterAdapter.FilterClickListener, TrendingProjectsAdapter.ProjectClickListener, TrendingProjectsView {
    RecyclerView filterRecycler;
    RecyclerView projectsRecycler;
    TrendingProjectsAdapter projectsAdapter;
    PagerParentListener parentListener;
    TextView lastUpdatedView;
    TextView errorText;
    Button retryButton;
    LinearLayout contentContainer;
    RelativeLayout errorView;
    /**
     * Index of the chosen entry in bhkFilterList. It sets the filter adapter's initial selection
     * and the scroll target in showProjects.
     */
    int selectedBhkPosition;
    private String restUrl;
    private RelativeLayout progressWheel2;
    private TrendingProjectsResponse.BhkFilter selectedBhkFilter;
    private ArrayList<TrendingProjectsResponse.BhkFilter> bhkFilterList;
    /**
     * Index of this tab, reported to the parent fragment together with the lastUpdated text.
     */
    int selectedPropTypePosition;

    /**
     * Arguments for a tab that fetches its own projects: its PropTypeFilter, tab index and
     * lastUpdated text. Without a TRENDING_PROJECTS_DATA key, initializeView takes the fetching
     * path.
     */
    public static TrendingProjectsPagerFragment newInstanceWithFilter(String mRestURL, TrendingProjectsResponse.PropTypeFilter propTypeFilterPosition, int selectedPosition, String lastUpdated) {
        TrendingProjectsPagerFragment fragment = new TrendingProjectsPagerFragment();
        Bundle args = new Bundle();
        args.putString("KEY_URL", mRestURL);
        args.putSerializable("TRENDING_PROJECTS_FILTER", propTypeFilterPosition);
        args.putInt("TRENDING_SELECTED_PROPTYPE", selectedPosition);
        args.putSerializable("LAST_UPDATED_KEY", lastUpdated);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments for a tab that already has data: the full response and both selection indexes, so
     * initializeView can show it without a request.
     */
    public static TrendingProjectsPagerFragment newInstanceWithData(String mRestURL, TrendingProjectsResponse trendingProjectsData, int selectedProptypePosition, int selectedBHKPosition) {
        TrendingProjectsPagerFragment fragment = new TrendingProjectsPagerFragment();
        Bundle args = new Bundle();
        args.putString("KEY_URL", mRestURL);
        args.putSerializable("TRENDING_PROJECTS_DATA", trendingProjectsData);
        args.putInt("TRENDING_SELECTED_PROPTYPE", selectedProptypePosition);
        args.putInt("TRENDING_SELECTED_BHK", selectedBHKPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts TL2 on the next intent when this activity was opened with TL, and TL otherwise,
     * including when the extra is absent. getComingFromValue gives the same value for the
     * project-detail path.
     */
    private void putComingFromExtra(Intent intent) {
        String comingFrom = getActivity().getIntent().getStringExtra("KEY_COMING_FROM_TRENDING_PROJECT");
        if ("TL".equalsIgnoreCase(comingFrom)) {
            intent.putExtra("KEY_COMING_FROM_TRENDING_PROJECT", "TL2");
        } else {
            intent.putExtra("KEY_COMING_FROM_TRENDING_PROJECT", "TL");
        }
    }

    private String getComingFromValue() {
        String comingFrom = getActivity().getIntent().getStringExtra("KEY_COMING_FROM_TRENDING_PROJECT");
        String comingFromValue = "TL";
        if ("TL".equalsIgnoreCase(comingFrom)) {
            comingFromValue = "TL2";
        }
        return comingFromValue;
    }

    private void setupProjectsAdapter(ArrayList<TrendingProject> projectList, String showViewButton) {
        projectsAdapter = new TrendingProjectsAdapter(projectList, this, showViewButton);
        projectsRecycler.setAdapter(projectsAdapter);
    }

    @Override
    public void onBhkFilterSelected(TrendingProjectsResponse.BhkFilter selectedBhkFilter) {
        // Compares by reference, so a tap on the object already held is ignored. If the new filter
        // is not found in bhkFilterList, the position stays unchanged, but the reload still uses
        // the new filter.
        if (this.selectedBhkFilter != selectedBhkFilter) {
            this.selectedBhkFilter = selectedBhkFilter;
            if (bhkFilterList != null) {
                int index = bhkFilterList.indexOf(selectedBhkFilter);
                if (index >= 0) {
                    selectedBhkPosition = index;
                }
            }
            // Reloads using the model's default prop type (the first entry of its cached filter
            // list), source TRENDING and filters flag 0.
            presenter.loadProjects(presenter.getDefaultPropType(), selectedBhkFilter, restUrl, TrendingProjectsModel.ProjectSource.TRENDING, 0);
        }
    }

    @Override
    public void openSearchResults(String urlToSearch) {

        if (getActivity() != null) {
            Intent intentSearchPage = new Intent(getActivity(), SearchResultActivityRevampNp.class);
            intentSearchPage.putExtra("REST_URL_SRP_PAGE", urlToSearch);
            intentSearchPage.putExtra("FROM_TRENDING_PROJECTS", true);
            intentSearchPage.putExtra("CS_TRACKING_REFERRER", "TRENDING");
            putComingFromExtra(intentSearchPage);

            // EOI_SOURCE from the launching intent is forwarded with a _TRENDING prefix; for
            // example, X becomes _TRENDINGX.
            if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null
                    && getActivity().getIntent().getExtras().containsKey("EOI_SOURCE")) {
                intentSearchPage.putExtra("EOI_SOURCE",
                        "_TRENDING" + getActivity().getIntent().getExtras().getString("EOI_SOURCE"));
            }

            startActivity(intentSearchPage);
            getActivity().overridePendingTransition(R.anim.zoom_in_activity, R.anim.scale_to_center);
        }
    }

    @Override
    public void initializeView(Bundle savedInstanceState) {
        String tag = "TrendingProjectsPagerFragment", logMessage = "initializeView";
        AppLog.logWarning(tag, logMessage + this);

        // The parent fragment must implement PagerParentListener. A non-null parent of another
        // type makes this cast throw ClassCastException.
        parentListener = (PagerParentListener) getParentFragment();

        TrendingProjectsResponse trendingProjectsWithFilterModel = null;
        TrendingProjectsResponse.PropTypeFilter propTypeFilter = null;
        // Reset before reading the arguments, so a fragment without arguments starts at bhk 0.
        selectedBhkPosition = 0;

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            restUrl = (String) bundle.get("KEY_URL");
            trendingProjectsWithFilterModel = (TrendingProjectsResponse) bundle.getSerializable("TRENDING_PROJECTS_DATA");
            this.selectedBhkPosition = bundle.getInt("TRENDING_SELECTED_BHK", 0);
            this.selectedPropTypePosition = bundle.getInt("TRENDING_SELECTED_PROPTYPE", 0);

            // With full data, the model gets the whole response and the bhk filter at the given
            // indexes. This tab's filter is the list entry at selectedPropTypePosition.
            if (trendingProjectsWithFilterModel != null) {
                presenter.setTrendingData(trendingProjectsWithFilterModel);
                if (trendingProjectsWithFilterModel.getFilters() != null) {
                    propTypeFilter = trendingProjectsWithFilterModel.getFilters().getFilterList().get(selectedPropTypePosition);
                    presenter.selectFilter(selectedPropTypePosition, selectedBhkPosition);
                }
            } else {
                // Without full data, the model gets a one-entry filter list built from this tab's
                // filter, so selectFilter(0, 0) and getDefaultPropType refer to this tab.
                // setLastUpdated comes after addPropTypeFilter because the model stores the text
                // only once its data object exists.
                propTypeFilter = (TrendingProjectsResponse.PropTypeFilter) bundle.getSerializable("TRENDING_PROJECTS_FILTER");
                String lastUpdate = bundle.getString("LAST_UPDATED_KEY");
                presenter.addPropTypeFilter(propTypeFilter);
                presenter.selectFilter(0, 0);
                presenter.setLastUpdated(lastUpdate);
            }
        }

        if (getActivity() != null && propTypeFilter != null) {
            ArrayList<TrendingProjectsResponse.BhkFilter> bhkFilters = propTypeFilter.getBhkFilters();
            bhkFilterList = bhkFilters;

            // With no bhk entries, the filter row is hidden and selectedBhkFilter stays null, so
            // the load below sends no bhk parameter.
            if (bhkFilters != null && bhkFilters.size() > 0) {
                filterRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

                TrendingFilterAdapter bhkFilterAdapter = new TrendingFilterAdapter(bhkFilters, this, selectedBhkPosition);
                filterRecycler.setAdapter(bhkFilterAdapter);

                // This entry becomes the current filter for the first load and for retry.
                selectedBhkFilter = bhkFilters.get(selectedBhkPosition);
            } else {
                filterRecycler.setVisibility(View.GONE);
            }
            projectsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            filterRecycler.setVisibility(View.GONE);
        }

        // With full data, a fresh adapter is built and the projects are shown, and nothing is
        // shown or requested if the project list is empty. Without it, projects are fetched with
        // the selected bhk filter.
        if (trendingProjectsWithFilterModel != null) {
            if (trendingProjectsWithFilterModel.getProjects().size() > 0) {
                projectsAdapter = null;
                showProjects(trendingProjectsWithFilterModel);
            }
        } else {
            projectsAdapter = null;
            presenter.loadProjects(presenter.getDefaultPropType(), selectedBhkFilter, restUrl, TrendingProjectsModel.ProjectSource.TRENDING, 0);
        }

    }

    @Override
    public void showProjectDetail(List<TrendingProject> trendingProjectList, int position) {
        if (getActivity() != null && trendingProjectList != null && trendingProjectList.size() > 0) {
            // The source is _TRENDING plus any KEY_STRING_EXTRA_VAMSOURCE extra from the launching
            // intent.
            String vamSource = "_TRENDING";

            if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null
                    && getActivity().getIntent().getExtras().containsKey("KEY_STRING_EXTRA_VAMSOURCE")) {
                vamSource = "_TRENDING" + getActivity().getIntent().getExtras().getString("KEY_STRING_EXTRA_VAMSOURCE");
            }

            // Passes the ids extracted from the whole list along with the tapped position.
            XidInitParams params = new XidInitParams(getActivity(), "TRENDING", vamSource, position, AppUtils.extractIds(trendingProjectList), "", "");
            params.setMKeyComingFromTrendingProject(getComingFromValue());
            params.setMCSTrackingReferrerSection("PROJECTS_RECOMMENDATIONS");
            AppUtils.initXid(params);
            getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.scale_to_center);
        }
    }

    @Override
    public void showError(VolleyError error) {
        View rootView = getView();
        // The content is hidden even when there is no root view to show the error in.
        contentContainer.setVisibility(View.GONE);

        if (rootView != null) {
            // The error layout is inflated from its ViewStub only on the first error. Later errors
            // reuse it and just update the message.
            if (errorView == null) {
                ViewStub errorStub = rootView.findViewById(R.id.viewStub_errorView);
                errorView = (RelativeLayout) errorStub.inflate();
                errorText = (TextView) errorView.findViewById(R.id.oops);
                retryButton = (Button) errorView.findViewById(R.id.retry);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry repeats the load with the default prop type and the current bhk
                        // filter.
                        presenter.loadProjects(presenter.getDefaultPropType(), selectedBhkFilter, restUrl, TrendingProjectsModel.ProjectSource.TRENDING, 0);
                    }
                });
            }
            errorView.setVisibility(View.VISIBLE);
            errorText.setText(AppUtils.getVolleyErrorMessage(error));
        }
    }

    @Override
    public void hideProgressView() {
        if (progressWheel2 != null) {
            progressWheel2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = "TrendingProjectsPagerFragment", logMessage = "onActivityCreate";
        AppLog.logWarning(tag, logMessage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String tag = "TrendingProjectsPagerFragment", logMessage = "onCreateView";
        AppLog.logWarning(tag, logMessage);

        View mainView = inflater.inflate(R.layout.fragment_trendingproject_list, container, false);
        contentContainer = (LinearLayout) mainView.findViewById(R.id.trending_projects_container);
        filterRecycler = (RecyclerView) mainView.findViewById(R.id.trending_filter_recyclerview);
        lastUpdatedView = (TextView) mainView.findViewById(R.id.trendingLastUpdateView);
        projectsRecycler = (RecyclerView) mainView.findViewById(R.id.trending_projects_recyclerview);
        progressWheel2 = (RelativeLayout) mainView.findViewById(R.id.progress_wheel);
        return mainView;
    }


    @Override
    public void showProjects(TrendingProjectsResponse trendingProjectsWithFilterModel) {
        if (trendingProjectsWithFilterModel != null && getActivity() != null) {
            contentContainer.setVisibility(View.VISIBLE);
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }

            // The first result after projectsAdapter was cleared builds a new adapter, sets the
            // "Last updated on" text and reports it to the parent with this tab's index. Later
            // results only swap the project list into the existing adapter, keeping the earlier
            // lastUpdated text and showViewButton setting.
            if (projectsAdapter == null) {
                lastUpdatedView.setText("Last updated on " + trendingProjectsWithFilterModel.getLastUpdated());
                if (parentListener != null) {
                    parentListener.onLastUpdatedChanged(selectedPropTypePosition, trendingProjectsWithFilterModel.getLastUpdated());
                }
                String showViewButton = trendingProjectsWithFilterModel.getShowViewButton();
                setupProjectsAdapter(trendingProjectsWithFilterModel.getProjects(), showViewButton);
            } else {
                projectsAdapter.updateProjects(trendingProjectsWithFilterModel.getProjects());
                projectsAdapter.notifyDataSetChanged();
            }
            if (filterRecycler != null) {
                // Scrolls the filter row so the selected bhk entry is in view.
                filterRecycler.scrollToPosition(selectedBhkPosition);
            }
        }
    }

    @Override
    public void showProgressView() {
        if (progressWheel2 != null) {
            progressWheel2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected TrendingProjectsPresenter createPresenter() {
        // The model holds the application context from ValriLix.getInstance(), not the fragment's
        // context.
        TrendingProjectsModel trendingModel = TrendingProjectsFactory.createModel(ValriLix.getInstance());
        return TrendingProjectsFactory.createPresenter(trendingModel);
    }

    @Override
    public void onRetryLoad() {
        // Opens search results for the city and locality in restUrl instead of repeating the load;
        // see the presenter's openSearchFromUrl.
        presenter.openSearchFromUrl(restUrl);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Implemented by the parent fragment to receive each tab's lastUpdated text along with the tab
     * index.
     */
    public interface PagerParentListener {
        void onLastUpdatedChanged(int selectedIndex, String lastUpdatedText);
    }
}
