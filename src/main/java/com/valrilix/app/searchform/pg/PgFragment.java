/*
 * Shows a watch screen with one switch and exposes its state through isSwitchChecked, adding no
 * query values under the key "KEY_FRAGMENT_PG". onCreateView inflates the outer layout.
 * ButterKnife binds mSWitch and the header text is set only when the WatchViewStub has inflated
 * its inner layout, so the switch field is null until then.
 */
package com.valrilix.app.searchform.pg;

import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrilix.app.R;
import com.valrilix.app.searchform.SearchFormBaseFragment;

public class PgFragment extends SearchFormBaseFragment {

    @BindView(R.id.pgselection)
    Switch mSWitch;

    public PgFragment() {
    }

    public static PgFragment newInstance() {
        PgFragment fragment = new PgFragment();
        return fragment;
    }

    @Override
    public void injectDependencies() {

    }

    @Override
    public String[] getValues() {
        // Adds nothing to the search query; callers read the switch state separately through
        // isSwitchChecked.
        return new String[0];
    }

    @Override
    public String getFragmentKey() {
        return "KEY_FRAGMENT_PG";
    }

    public boolean isSwitchChecked() {
        // Returns false instead of throwing while mSWitch is still unbound, for example before the
        // stub's layout has inflated.
        return null != mSWitch && mSWitch.isChecked();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        /* Do Nothing */
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_fragment_pg, container, false);
        final WatchViewStub stub = (WatchViewStub) view.findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                ButterKnife.bind(PgFragment.this, stub);
                TextView header = (TextView) view.findViewById(R.id.header);
                header.setText(view.getResources().getString(R.string.pg_only_properties));
            }
        });
        return view;
    }
}
