/*
 * Base for search-form pages that expose their input as strings under a key; onCreate marks the
 * fragment created and retains it across configuration changes.
 */
package com.valrilix.app.searchform;

import android.os.Bundle;

import com.valrilix.app.BaseFragment;

public abstract class SearchFormBaseFragment extends BaseFragment {

    public abstract String[] getValues();

    public abstract String getFragmentKey();

    private boolean created;

    public boolean isCreated() {
        return created;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        setRetainInstance(true);
    }
}
