package com.valrilix.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base fragment of the watch screens that runs the fragment's injection in onCreate, before a
 * subclass's onCreate body uses the injected fields. A fragment supplies either inject() or
 * injectDependencies(); by default the latter runs the former. Its views are bound once created
 * (BaseActivity binds a screen's views the same way); a fragment whose views come later, from a
 * WatchViewStub, binds them then and does not call this.
 */
public abstract class BaseFragment extends Fragment {

	public void inject() {
	}

	public void injectDependencies() {
		inject();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		injectDependencies();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
	}
}
