package com.valrilix.app.HomePage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.fragment.TrackedFragment;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.Locale;

/**
 * The home page tab of BottomNavActivity (tag "HP"). The home is shown for the user's stored
 * profile type ("Seller" for sellers), which also names the tab in tracking referrers such as
 * "HP_SELLER". Pages opened inside the tab go on the child back stack, and back closes them first.
 */
public class HomeFragment extends TrackedFragment {

    private static final String KEY_PROFILE_TYPE = "KEY_PROFILE_TYPE";

    private String userType = "";

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(View.generateViewId());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void initViews() {
        readUserType();
        setSectionName(getCurrentTabName());
    }

    private void readUserType() {
        String stored = AppUtils.getStoredValue(ValriLix.getInstance(), KEY_PROFILE_TYPE);
        userType = AppUtils2.isNullOrEmpty(stored) ? "" : stored;
    }

    /** The stored profile type, e.g. "Seller"; empty when none is stored. */
    public String getUserType() {
        return userType;
    }

    /** The tab's name in tracking: the profile type in capitals, e.g. "SELLER". */
    public String getCurrentTabName() {
        return userType.toUpperCase(Locale.ENGLISH);
    }

    /** Reads the profile again, after a login or a change of preference. */
    public void refreshHome() {
        readUserType();
        setSectionName(getCurrentTabName());
    }

    /** Shows the seller's home again, e.g. when the user comes back to the home tab. */
    public void refreshSellerView() {
        if (isAdded()) {
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        refreshHome();
    }

    /** True while a page opened inside the tab is showing. */
    public boolean canHandleBack() {
        return isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    /** Closes the page on top of the tab's own back stack. */
    public void handleBack() {
        if (canHandleBack()) {
            getChildFragmentManager().popBackStack();
        }
    }
}
