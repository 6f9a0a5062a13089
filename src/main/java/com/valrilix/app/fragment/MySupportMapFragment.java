/*
 * Wraps the map view that SupportMapFragment builds inside a MapContainerLayout and returns that
 * wrapper as the fragment's root, while getView still returns the inner map view rather than the
 * wrapper.
 */
package com.valrilix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.valrilix.app.ui.MapContainerLayout;

public class MySupportMapFragment extends SupportMapFragment {
    public View fragmentView;
    public MapContainerLayout containerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        containerView = new MapContainerLayout(getActivity());
        containerView.addView(fragmentView);
        return containerView;
    }

    @Override
    public View getView ()
    {
        return fragmentView;
    }
}
