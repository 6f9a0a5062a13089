package com.valrilix.app;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Base fragment of the watch screens that runs the fragment's injection in onCreate, before a
 * subclass's onCreate body uses the injected fields. A fragment supplies either inject() or
 * injectDependencies(); by default the latter runs the former.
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
}
