package com.valrilix.app.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valrilix.app.fragment.ActivityLogContactedFragment;
import com.valrilix.app.fragment.RecentViewsFragment;
import com.valrilix.app.model.PageIdentifierModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The tabs of the activity log, in the order of ActivityLogActivity's tab titles: for a guest the
 * contacted properties and projects; for a logged-in user first the searches and the viewed
 * properties and projects, then the contacted ones. Each page is made once and kept by position.
 */
public class ActivityPagerAdapter extends FragmentStatePagerAdapter {

    private static final int MODE_PROPERTIES = 1;
    private static final int MODE_PROJECTS = 2;

    private final ActivityLogActivity activity;
    private final Map<Integer, Fragment> pages = new HashMap<>();

    public ActivityPagerAdapter(ActivityLogActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    private boolean isGuest() {
        return activity.tabTitles.size() == 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = pages.get(position);
        if (page == null) {
            page = createPage(isGuest() ? position + 3 : position);
            pages.put(position, page);
        }
        return page;
    }

    /** slot 0 searches, 1 and 2 viewed properties and projects, 3 and 4 contacted properties and projects. */
    private static Fragment createPage(int slot) {
        PageIdentifierModel pageIdentifierModel = new PageIdentifierModel((PageIdentifierModel) null);
        switch (slot) {
            case 0:
                // The recent searches page runs inside its host, which drives its selection bar.
                return FragmentHost.createFragment("Searches");
            case 1:
                return RecentViewsFragment.newInstance(MODE_PROPERTIES, pageIdentifierModel);
            case 2:
                return RecentViewsFragment.newInstance(MODE_PROJECTS, pageIdentifierModel);
            case 3:
                return ActivityLogContactedFragment.newInstance(MODE_PROPERTIES, pageIdentifierModel);
            default:
                return ActivityLogContactedFragment.newInstance(MODE_PROJECTS, pageIdentifierModel);
        }
    }

    /** The page at position, once the pager has asked for it (else null). */
    public Fragment getFragmentAt(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return activity.tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTitles.get(position);
    }
}
