/*
 * Shows a titled list of amenity items in a dialog. The constructor stores the title resource and
 * list, onCreate builds a toolbar whose cancel action dismisses the dialog, and it then binds the
 * list to a RecyclerView through FacilitiesAdapter.
 */
package com.valrilix.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.adapter.FacilitiesAdapter;

import java.util.List;

public class FacilitiesDialog extends Dialog {

    private List<AmenityItem> facilities;
    @StringRes private int titleRes;

    public FacilitiesDialog(Context context, @StringRes int titleRes, List<AmenityItem> facilityList) {
        super(context);
        this.facilities = facilityList;
        this.titleRes = titleRes;
    }

    /**
     * Uses a linear layout manager and binds the stored list, so it must run after setContentView
     * has created the RecyclerView.
     */
    private void populateFacilities() {
        RecyclerView rvFacilities = (RecyclerView) findViewById(R.id.rv_facilities);
        rvFacilities.setLayoutManager(new LinearLayoutManager(getContext()));
        FacilitiesAdapter facilitiesAdapter = new FacilitiesAdapter(facilities);
        rvFacilities.setAdapter(facilitiesAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // The no-title feature has to be requested before setContentView, which Android
            // requires for window features.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.layout_facilities_dialog);

        final Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.common_cross_action_menu);
        toolbar.setTitle(titleRes);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the cancel item is handled. Returning false lets any other menu item fall
                // through to default handling.
                if (item.getItemId() == R.id.action_cancel) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        populateFacilities();
    }
}
