package com.valrilix.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.valrilix.app.fragment.ActivityLogContactedFragment;
import com.valrilix.app.fragment.RecentSearchesFragment;
import com.valrilix.app.fragment.RecentViewsFragment;
import com.valrilix.app.interfaces.ViewActionListener;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.utils.OneShotValue;

/**
 * Hosts the pages of the user's activity (recent searches, viewed and contacted properties and
 * projects) as a child fragment, one at a time, with a selection bar and the pages' tabs above it. The child drives the bar while the user selects rows
 * (title, visibility, delete action) and reports its list counts through the shared counts
 * live data; the bar's delete action goes back to the child.
 */
public class FragmentHost extends Fragment {

    private static final String KEY_PAGE_NAME = "KEY_PAGE_NAME";
    private static final int CONTAINER_ID = View.generateViewId();
    /** The pages of the user's activity, in the order of their tabs. */
    private static final String[] PAGES = {"Searches", "Viewed", "Contacted"};

    /** The list sizes the hosted pages report; a page updates only its own count. */
    public static class ListingCounts {
        public int totalCount;
        public int recentCount;
        public int shortlistCount;
        public int recentSearchesCount;
    }

    private final MutableLiveData<OneShotValue<ListingCounts>> listingCounts = new MutableLiveData<>();

    private Toolbar selectionBar;
    private MenuItem deleteItem;
    private boolean selectionMode;
    private boolean deleteVisible;
    private CharSequence selectionTitle;

    /** A host showing the page with the given name, such as "Search" or "Searches". */
    public static Fragment createFragment(String pageName) {
        FragmentHost host = new FragmentHost();
        host.setArguments(pageArguments(pageName));
        return host;
    }

    protected static Bundle pageArguments(String pageName) {
        Bundle args = new Bundle();
        args.putString(KEY_PAGE_NAME, pageName);
        return args;
    }

    /** The page this host shows; null before it is added. */
    public Fragment getHostedFragment() {
        return getChildFragmentManager().findFragmentById(CONTAINER_ID);
    }

    public String getPageName() {
        return getArguments() != null ? getArguments().getString(KEY_PAGE_NAME) : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Home adds its tabs' pages over its feed: the page hides what lies under it.
        root.setBackgroundColor(Color.WHITE);

        selectionBar = new Toolbar(inflater.getContext());
        Menu menu = selectionBar.getMenu();
        deleteItem = menu.add("Delete");
        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        selectionBar.setOnMenuItemClickListener(item -> {
            if (item == deleteItem) {
                Fragment page = getChildFragmentManager().findFragmentById(CONTAINER_ID);
                if (page instanceof ViewActionListener) {
                    ((ViewActionListener) page).onDelete();
                }
                return true;
            }
            return false;
        });
        root.addView(selectionBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout tabs = new LinearLayout(inflater.getContext());
        for (String page : PAGES) {
            TextView tab = new TextView(inflater.getContext());
            tab.setText(page);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> showPage(page));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // The activity log screen has tabs of its own for the pages.
        tabs.setVisibility(getActivity() instanceof ActivityLogActivity ? View.GONE : View.VISIBLE);
        root.addView(tabs, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout pageContainer = new FrameLayout(inflater.getContext());
        pageContainer.setId(CONTAINER_ID);
        root.addView(pageContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        applySelectionState();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null && getChildFragmentManager().findFragmentById(CONTAINER_ID) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(CONTAINER_ID, createPage())
                    .commit();
        }
    }

    /** The page this host opens with: the one its name asks for ("Viewed", "Contacted"), else the recent searches. */
    protected Fragment createPage() {
        return createPage(getPageName());
    }

    private Fragment createPage(String pageName) {
        PageIdentifierModel pageIdentifierModel = new PageIdentifierModel((PageIdentifierModel) null);
        pageIdentifierModel.setPageName(pageName);
        if (PAGES[1].equals(pageName)) {
            return RecentViewsFragment.newInstance(1, pageIdentifierModel);
        } else if (PAGES[2].equals(pageName)) {
            return ActivityLogContactedFragment.newInstance(1, pageIdentifierModel);
        }
        return RecentSearchesFragment.newInstance(pageIdentifierModel);
    }

    /** Replaces the hosted page with the named one, leaving any selection made on the old one. */
    private void showPage(String pageName) {
        getArguments().putString(KEY_PAGE_NAME, pageName);
        resetSelectionToolbar();
        setSelectionMode(false);
        getChildFragmentManager().beginTransaction().replace(CONTAINER_ID, createPage(pageName)).commit();
    }

    // ---- counts ----------------------------------------------------------------------------

    public MutableLiveData<OneShotValue<ListingCounts>> getListingCountsLiveData() {
        return listingCounts;
    }

    public MutableLiveData<OneShotValue<ListingCounts>> getListingCountsData() {
        return listingCounts;
    }

    public MutableLiveData<OneShotValue<ListingCounts>> getShortlistCounts() {
        return listingCounts;
    }

    // ---- selection bar ---------------------------------------------------------------------

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        applySelectionState();
    }

    public void setSelectionBarVisible(boolean visible) {
        setSelectionMode(visible);
    }

    public void setDeleteOptionVisible(boolean visible) {
        this.deleteVisible = visible;
        applySelectionState();
    }

    public void setDeleteEnabled(boolean enabled) {
        setDeleteOptionVisible(enabled);
    }

    public void setSelectionTitle(CharSequence title) {
        this.selectionTitle = title;
        applySelectionState();
    }

    /** Back to no selection: no title, no delete action. */
    public void resetSelectionToolbar() {
        this.selectionTitle = null;
        this.deleteVisible = false;
        applySelectionState();
    }

    public void resetSelectionUi() {
        resetSelectionToolbar();
    }

    private void applySelectionState() {
        if (selectionBar == null) {
            return;
        }
        selectionBar.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        selectionBar.setTitle(selectionTitle);
        if (deleteItem != null) {
            deleteItem.setVisible(deleteVisible);
        }
    }
}
