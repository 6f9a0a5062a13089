/*
 * Shows a single-choice list of listing packs as a DialogFragment. showPicker stores the listener,
 * list, checked position and mode in plain fields, not fragment arguments. When a pack code is
 * given, it replaces the checked position with the index of the matching pack, then shows the
 * fragment under a fixed tag. onCreateDialog then builds the AlertDialog from those fields. A tap
 * reports the adapter's item and its position to the stored listener and dismisses.
 */
package com.valrilix.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valrilix.app.R;
import com.valrilix.app.adapter.CustomSpinnerAdapter;
import com.valrilix.app.model.Listings;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;

/**
 * Lets the user pick one of the listing packs ({@link Listings}) in a single-choice list and
 * reports the pick with its position. When a pack code is given, the pack with that code is
 * shown checked.
 */
public class ListingPackPickerDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    public interface Listener {
        void onListingSelected(Listings listing, int position);
    }

    /** The same callback, under the name the refresh screens use. */
    public interface PackPickerListener extends Listener {
    }

    private Listener callback;
    private ArrayList<Listings> listings;
    private int checkedPosition;
    private boolean isForRefreshListing;
    private CustomSpinnerAdapter<Listings> adapter;

    /**
     * Overload without a pack code, so the checked row is exactly checkedPosition.
     */
    public void showPicker(FragmentManager fmanager, ArrayList<Listings> listings, Listener listener, int checkedPosition, boolean isForRefreshListing) {
        showPicker(fmanager, listings, listener, checkedPosition, isForRefreshListing, null);
    }

    public void showPicker(FragmentManager fmanager, ArrayList<Listings> listings, Listener listener, int checkedPosition, boolean isForRefreshListing, String selectedPackCode) {
        // A destroyed FragmentManager cannot show fragments, so the call returns before storing
        // anything.
        if (fmanager.isDestroyed()) {
            return;
        }
        this.callback = listener;
        this.listings = listings;
        this.checkedPosition = checkedPosition;
        this.isForRefreshListing = isForRefreshListing;
        // The first pack whose code equals selectedPackCode wins over checkedPosition, and null
        // entries are skipped. For example, codes [A, B, C] with "B" check row 1. When nothing
        // matches, checkedPosition stays as passed.
        if (!TextUtils.isEmpty(selectedPackCode) && listings != null) {
            for (int i = 0; i < listings.size(); i++) {
                if (listings.get(i) != null && selectedPackCode.equals(listings.get(i).getCode())) {
                    this.checkedPosition = i;
                    break;
                }
            }
        }
        // The picker is not shown again while a fragment with this tag is in the manager, so
        // repeated calls do not stack pickers. An exception from show, such as the one thrown
        // after the host's state is saved, is logged and dropped.
        try {
            String dialogTag = "ListingPackPickerDialog";
            if (fmanager.findFragmentByTag(dialogTag) == null) {
                super.show(fmanager, dialogTag);
            }
        } catch (Exception e) {
            AppLog.logDebug("ListingPackPickerDialog", "showPicker : exception ::" + e);
        }
    }

    private Dialog buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_for_ppf, null);
        // If inflation gives no view, a plain empty dialog is returned instead.
        if (layout == null) {
            return builder.create();
        }
        ((TextView) layout.findViewById(R.id.dialogTitle)).setText("Listing Pack");
        layout.findViewById(R.id.nb_notes).setVisibility(View.GONE);
        layout.findViewById(R.id.bottomview).setVisibility(View.GONE);
        // The adapter's row style depends on the mode: refresh-listing packs or ordinary listing
        // packs.
        int spinnerType = isForRefreshListing
                ? AppUtils.CustomSpinnerType.REFRESH_LISTING_PACK.getCustomSpinnerType()
                : AppUtils.CustomSpinnerType.LISTING.getCustomSpinnerType();
        ListView listView = layout.findViewById(R.id.dropDownListInfoType);
        // The adapter is kept in a field because onItemClick reads the picked pack from it.
        listView.setAdapter(adapter = new CustomSpinnerAdapter<>(getActivity(), listings, spinnerType, checkedPosition));
        listView.setOnItemClickListener(this);
        builder.setView(layout);
        return builder.create();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            // The position is the list row tapped, passed on unchanged.
            callback.onListingSelected(adapter.getItem(position), position);
        }
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment framework calls this after show, so the fields set in showPicker are
        // already in place.
        return buildDialog();
    }
}
