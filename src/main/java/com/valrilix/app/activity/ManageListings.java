package com.valrilix.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valrilix.app.utils.ReactScreenLauncher;

/**
 * The manage listings screen: it hands its intent on to the React manage listings page and closes.
 */
public class ManageListings extends Activity {

    /** The role of the signed-in account in its team ("subuser" for a sub-user); empty when not known. */
    private static String userRole = "";

    public static String getUserRole() {
        return userRole;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactScreenLauncher.openManageListings(getIntent(), this);
        finish();
    }
}
