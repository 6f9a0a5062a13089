/*
 * Takes the hosting context as an ActionListener in onAttach and holds it until onDetach, failing
 * the attach with a RuntimeException when the host does not implement it; subclasses check
 * listener for null before use.
 */
package com.valrilix.app.priceinsight.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.valrilix.app.priceinsight.ActionListener;

public class PriceInsightBaseFragment extends Fragment {
	protected ActionListener listener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof ActionListener) {
			listener = (ActionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
}
