/*
 * Shows the stored recent searches in a sticky-header list nested inside a FragmentHost parent,
 * and lets the user reopen a search or select several and delete them. onResume starts
 * RecentSearchesLoadTask, which reads every search from the database helper on a background thread
 * and passes the result to onRecentSearchesLoaded; that method fills the adapter, switches the
 * empty view and publishes the count through the host's LiveData. The adapter reports taps through
 * the ViewActionListener callbacks. With nothing selected, a tap opens a property or "np" results
 * screen; otherwise it toggles selection, which is tracked in selectedSearches and selectedCount
 * and drives the host's selection toolbar.
 */
package com.valrilix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.valrilix.app.R;
import com.valrilix.app.activity.FragmentHost;
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity;
import com.valrilix.app.adapter.RecentSearchesAdapter;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.db.ActivityLogSavedSearchesDBHelper;
import com.valrilix.app.interfaces.ViewActionListener;
import com.valrilix.app.model.ActivityLogRecentSearchesModel;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.mvp.base.BaseMvpFragment;
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp;
import com.valrilix.app.srp.SearchResultActivityRevamp;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.OneShotValue;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The adapter calls back into onViewClick and onViewAction with a list position, and the host
 * calls onClear and onDelete from its selection toolbar.
 */
public class RecentSearchesFragment extends BaseMvpFragment implements ViewActionListener
{
    /**
     * Recent searches shown in the list
     */
    private List<ActivityLogRecentSearchesModel> recentSearches;

    /**
     * List holding items selected by the user
     */
    private List<ActivityLogRecentSearchesModel> selectedSearches;

    /**
     * The parent fragment, set in onAttach. It supplies the activity for the database helper and
     * intents, launches result screens and owns the selection toolbar.
     */
    private FragmentHost searchHost;

    /**
     * Database helper for stored searches
     */
    private ActivityLogSavedSearchesDBHelper dbHelper;

    /**
     * Adapter for the recent searches list
     */
    private RecentSearchesAdapter adapter;

    private View rootView;

    /**
     * Kept equal to the size of selectedSearches by selectItem and deselectItem. Any value above
     * zero means selection mode, so a tap toggles an item instead of opening it.
     */
    private int selectedCount=0;

    /**
     * onAttach runs before onCreate, so searchHost is already set when onCreate builds the
     * database helper from the host's activity.
     */
    @Override
    public void onAttach(Activity context)
    {
        super.onAttach(context);

        // Attach to search parent
        this.searchHost = (FragmentHost) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        selectedSearches = new ArrayList<>();
        // Depends on searchHost from onAttach, so the fragment has to be created as a child of a
        // FragmentHost.
        dbHelper = new ActivityLogSavedSearchesDBHelper(searchHost.getActivity());
        Bundle bundle=getArguments();

        if(bundle!=null){
            // The model arrives through newInstance. Tagging it with section "SEARCHES" before
            // passing it to the base class gives trackSubsectionClick its page identity.
            PageIdentifierModel pageIdentifierModel=(PageIdentifierModel) bundle.getSerializable(
                    "KEY_PAGE_IDENTIFIER_MODEL");
            pageIdentifierModel.setSectionName("SEARCHES");
            super.setPageIdentifierModel(pageIdentifierModel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // The shared empty-state layout is filled with recent-search text here, and its button
        // opens the residential search form.
        rootView = inflater.inflate(R.layout.fragment_activitylog_recentsearches, container, false);
        TextView emptyViewHeading=rootView.findViewById(R.id.emptyViewHeading);
        TextView emptyViewSubHeading=rootView.findViewById(R.id.emptyViewSubheading);
        ImageView emptyViewImg=rootView.findViewById(R.id.emptyViewImg);
        Button emptyViewButton=rootView.findViewById(R.id.actionButton);
        emptyViewHeading.setText(R.string.empty_view_recent_search_heading);
        emptyViewSubHeading.setText(R.string.empty_view_recent_search_subheading);
        emptyViewImg.setImageResource(R.drawable.img_no_search);
        emptyViewButton.setText(R.string.text_search_now);
        emptyViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openResidentialSearchForm();
            }
        });
        StickyListHeadersListView lv = rootView.findViewById(R.id.lv_recentsearches);
        // The adapter starts empty and gets its rows only after the load task finishes. The
        // fragment is passed as its click listener.
        adapter = new RecentSearchesAdapter(activityToAttached, this);
        lv.setAdapter(adapter);
        return rootView;
    }

    private void openResidentialSearchForm() {
        Intent intent = new Intent(activityToAttached, ResidentialSearchFormsMainActivity.class);
        intent.putExtra("SEARCH_FORM_V2_RES_COM", "R");
        startActivity(intent);
        AppUtils2.applyTransitionAnimation(activityToAttached, "fadein");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A new task is started on every resume, because an AsyncTask can run only once. Deletions
        // or searches made on other screens show up when the user returns.
        new RecentSearchesLoadTask().execute();
    }

    @Override
    public void onViewClick(View currentView, int position)
    {
        // While items are selected, a click toggles the selection of this item
        if(selectedCount>0){
            onViewAction(currentView,position);
        }
        else {
            String url =recentSearches.get(position).getURL();
            String searchType =recentSearches.get(position).getSearchType();
            trackSubsectionClick("TUPLE");

            // A search with a null URL or type is still tracked but opens nothing, and so does any
            // type other than "prop" or "np", compared without regard to case.
            if (url != null && searchType != null) {
                if (searchType.equalsIgnoreCase("prop")) {
                    // Only an exact "S" sends the buy event; anything else, including null, sends
                    // the rent event.
                    if (recentSearches != null && recentSearches.get(position) != null && recentSearches.get(position).getBuyRent() != null &&
                            recentSearches.get(position).getBuyRent().equals("S")) {
                        AnalyticsTracker2.sendEvent("MAND_RECENT_ACTIVITY_SCREEN", "MAND_SEARCH_BUY");
                    } else {
                        AnalyticsTracker2.sendEvent("MAND_RECENT_ACTIVITY_SCREEN", "MAND_SEARCH_RENT");
                    }
                    launchPropertySearch(new Intent(searchHost.getActivity(), SearchResultActivityRevamp.class), position);
                } else if (searchType.equalsIgnoreCase("np")) {
                    AnalyticsTracker2.sendEvent("MAND_RECENT_ACTIVITY_SCREEN", "MAND_NPSEARCH");
                    launchNpSearch(new Intent(searchHost.getActivity(), SearchResultActivityRevampNp.class), position);
                }
            }
        }

    }

    @Override
    public void onViewAction(View currentView, int position)
    {
       // The model's selected flag and the selectedSearches list are changed together, and
       // notifyDataSetChanged redraws the row in its new state.
       if(recentSearches.get(position).isSelected())
       {
           recentSearches.get(position).setSelected(false);
           deselectItem(position);
       }
       else
       {
           recentSearches.get(position).setSelected(true);
           selectItem(position);
       }

       adapter.notifyDataSetChanged();
    }

    @Override
    public void onClear()
    {
        // Unmarks each selected model before the list is cleared; otherwise the rows would still
        // draw as selected.
        for(ActivityLogRecentSearchesModel selectedSearch:selectedSearches)
        {
            selectedSearch.setSelected(false);
        }
        adapter.notifyDataSetChanged();
        selectedSearches.clear();
        selectedCount=0;
        searchHost.resetSelectionToolbar();
        searchHost.setSelectionMode(false);
        searchHost.setDeleteOptionVisible(false);
    }

    @Override
    public void onDelete()
    {
        if(selectedSearches==null)
            return;

        // Removes the selected rows from the screen before the database. For example, with 5
        // searches and 2 selected, the adapter shows 3, the empty view stays hidden, and the host
        // count becomes 3.
        recentSearches.removeAll(selectedSearches);
        adapter.updateData(recentSearches);
        updateEmptyView();
        updateParentSearchCount();


        // The database helper takes IDs as strings, one per selected search, in selection order.
        String[] searchIds = new String[selectedSearches.size()];
        int i = 0;
        for (ActivityLogRecentSearchesModel rem : selectedSearches)
        {
            searchIds[i++] = String.valueOf(rem.getID());
        }

        dbHelper.removeData(searchIds);

        // Store the timestamp of the latest remaining search
        AppUtils.storeKeyValue ("search_timestamp", AppUtils2.isNullOrEmpty(recentSearches)?"" :recentSearches.get(0).getTimestamp() );

        // Resets the same selection state as onClear. The selected flags are left alone because
        // those models are no longer in the list.
        selectedSearches.clear();
        selectedCount=0;

        searchHost.resetSelectionToolbar();
        searchHost.setSelectionMode(false);
        searchHost.setDeleteOptionVisible(false);
    }

    public void selectItem(int position) {
        // Each selection raises the count and refreshes the title; for example, a third pick shows
        // "3 selected".
        selectedCount+=1;
        selectedSearches.add(recentSearches.get(position));
        searchHost.setDeleteOptionVisible(true);
        searchHost.setSelectionMode(true);
        searchHost.setSelectionTitle(selectedCount+" selected");
    }

    public void deselectItem(int position) {
        // When the last selection is removed and the count reaches zero, the toolbar leaves
        // selection mode; otherwise only the title count is updated.
        selectedCount-=1;
        selectedSearches.remove(recentSearches.get(position));
        if(selectedCount==0){
            searchHost.resetSelectionToolbar();
            searchHost.setSelectionMode(false);
            searchHost.setDeleteOptionVisible(false);
        } else if(selectedCount>0){
            searchHost.setSelectionTitle(selectedCount+" selected");
        }
    }

    private void launchNpSearch(Intent intent, int position)
    {
        String url =recentSearches.get(position).getURL();
        // The chosen search's res/com and buy/rent values are written to static fields of
        // AppConstants before the results screen starts.
        AppConstants.currentResCom = recentSearches.get(position).getResCom();
        AppConstants.currentBuyOrRent = recentSearches.get(position).getBuyRent();
        intent.putExtra("REST_URL_SRP_PAGE", url);
        intent.putExtra("FROM_ACTIVITY_LOG", true);
        intent.putExtra("CS_TRACKING_REFERRER", "RECENT_SEARCH");
        intent.putExtra("SEARCH_FLAVOUR_LIST", recentSearches.get(position).getSearchFlavour());
        // If the host activity was started with an EOI_SOURCE extra, it is passed on with a
        // prefix; a source "X" becomes "_ACTIVITY_LOG_X".
        if(getActivity()!=null && getActivity().getIntent()!=null && getActivity().getIntent().getExtras()!=null && getActivity().getIntent().getExtras().containsKey("EOI_SOURCE")) {
            intent.putExtra("EOI_SOURCE", "_ACTIVITY_LOG_" + getActivity().getIntent().getExtras().getString("EOI_SOURCE"));
        }
        searchHost.startActivity(intent);
    }

    private void launchPropertySearch(Intent intent, int position)
    {
        AppConstants.currentResCom = recentSearches.get(position).getResCom();
        AppConstants.currentBuyOrRent = recentSearches.get(position).getBuyRent();
        String url =recentSearches.get(position).getURL();

        // Only the entry at position 0 has its URL passed through AppUtils2.prepareSearchUrl;
        // every other position is sent unchanged.
        if(position == 0)
            url= AppUtils2.prepareSearchUrl(url);

        intent.putExtra("REST_URL_SRP_PAGE", url);

        // Unlike the analytics check in onViewClick, this compare ignores case, so "s" also gives
        // BUY. Any other value, including null, gives RENT.
        if (recentSearches.get(position) != null && "S".equalsIgnoreCase(recentSearches.get(position).getBuyRent()))
        {
            intent.putExtra("BUY_OR_RENT", "BUY");
        }
        else
        {
            intent.putExtra("BUY_OR_RENT", "RENT");
        }
        intent.putExtra("FROM_ACTIVITY_LOG", true);
        if(getActivity()!=null && getActivity().getIntent()!=null && getActivity().getIntent().getExtras()!=null && getActivity().getIntent().getExtras().containsKey("EOI_SOURCE")) {
            // Here the prefix has no trailing underscore, so a source "X" becomes "_ACTIVITY_LOG"
            // followed by "X".
            intent.putExtra("EOI_SOURCE", "_ACTIVITY_LOG" + getActivity().getIntent().getExtras().getString("EOI_SOURCE"));
        }
        intent.putExtra("CS_TRACKING_REFERRER","RECENT_SEARCH");
        intent.putExtra("SEARCH_FLAVOUR_LIST", recentSearches.get(position).getSearchFlavour());
        searchHost.startActivity(intent);
    }

    /**
     * onCreate reads the page identifier model back from these arguments under the same key.
     */
    public static Fragment newInstance(PageIdentifierModel pageIdentifierModel)
    {
        Fragment fragment = new RecentSearchesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows exactly one of the list and the empty view; a null or empty list shows the empty view.
     */
    private void updateEmptyView()
    {
        if(recentSearches==null || recentSearches.size()==0)
        {
            rootView.findViewById(R.id.lv_recentsearches).setVisibility(View.GONE);
            rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.lv_recentsearches).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    private void updateParentSearchCount()
    {
        // Runs only under a FragmentHost parent. It reuses the current ListingCounts when there is
        // one, or creates a new one, then sets only the recent-search count. It posts a fresh
        // OneShotValue so observers see a new, unconsumed value. setValue must run on the main
        // thread, and both callers do.
        if (isParentSearchHost())
        {
            MutableLiveData<OneShotValue<FragmentHost.ListingCounts>> holder = ((FragmentHost) getParentFragment()).getListingCountsLiveData();
            OneShotValue<FragmentHost.ListingCounts> listingCountsHolder = holder.getValue();
            FragmentHost.ListingCounts listingCounts = null;

            if (listingCountsHolder != null)
                listingCounts = listingCountsHolder.getValue();

            if (listingCounts == null)
                listingCounts = new FragmentHost.ListingCounts();

            listingCounts.recentSearchesCount = recentSearches.size();

            holder.setValue(new OneShotValue<>(listingCounts));
        }
    }

    // Whether this fragment is hosted inside a search host fragment
    private boolean isParentSearchHost()
    {
        return getParentFragment() instanceof FragmentHost;
    }

    private void onRecentSearchesLoaded(List<ActivityLogRecentSearchesModel> searches)
    {
        this.recentSearches = searches;

        // The first load calls setData; later reloads on resume go through updateData.
        if (adapter.hasData())
            adapter.updateData(recentSearches);
        else
            adapter.setData(recentSearches);

        updateEmptyView();
        updateParentSearchCount();
    }

    private void logLoadError(Exception e)
    {
        // A failed or empty load is only logged, so the list, empty view and host count keep their
        // previous state.
        if (e != null)
            AppLog.logInfo("ActivityLogSavedSearchFragment", e.getMessage());
    }

    private void trackSubsectionClick(String subSection) {
        // The click action pairs the page name with a section built from "SEARCHES" and the
        // subsection, for example "TUPLE" for a row tap.
        CsAction action = new CsAction.ActionBuilder(getPageIdentifierModel().getPageName(),
                "CLICK").withSection(AppUtils2.buildSection("SEARCHES", subSection)).build();
        CsTrackingUtils.sendEvent(new TrackingModel2(action), getClass().getSimpleName());
    }

    class RecentSearchesLoadTask extends AsyncTask<Void, Void, List<ActivityLogRecentSearchesModel>>
    {
        private Exception loadError;
        private LoadingDialog loadingDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the main thread and shows the dialog before the database read begins.
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(List<ActivityLogRecentSearchesModel> activityLogRecentSearchesModels)
        {
            super.onPostExecute(activityLogRecentSearchesModels);

            // Dismisses the dialog only while the activity is still alive, because dismissing
            // after the activity is destroyed can fail.
            if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null && !getActivity().isDestroyed())
                loadingDialog.dismiss();

            // onPostExecute runs on the main thread, so the adapter and LiveData can be updated
            // here. The result is applied only when the read threw nothing and returned a list.
            if (loadError == null && activityLogRecentSearchesModels != null)
            {
                onRecentSearchesLoaded(activityLogRecentSearchesModels);
            }
            else
            {
                logLoadError(loadError);
            }
        }

        @Override
        protected List<ActivityLogRecentSearchesModel> doInBackground(Void... params)
        {
            List<ActivityLogRecentSearchesModel> searches = null;

            try
            {
                // Runs on a worker thread. A thrown exception is stored in loadError, and
                // onPostExecute reads it after the background step completes.
                if (dbHelper != null)
                    searches = dbHelper.fetchCompleteData();
            }
            catch (Exception e)
            {
                loadError = e;
            }

            return searches;
        }
    }

}
