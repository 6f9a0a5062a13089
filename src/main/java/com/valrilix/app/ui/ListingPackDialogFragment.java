/*
 * Shows a list of listing packs in a dialog, reports the tapped pack and its position to a
 * listener, then closes. showDialog stores the list, the checked position, a mode flag, the
 * listener and a note string, and then shows the fragment under a fixed tag. onCreateDialog builds
 * the view from those fields, so they must be set before show. The mode flag picks the adapter's
 * spinner type, and the note string decides whether a note appears at the bottom and what it says.
 */
package com.valrilix.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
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
import com.valrilix.app.model.ListingPackDetails;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class ListingPackDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set by showDialog. onItemClick calls it without a null check, so it must be set before any
     * row is tapped.
     */
    private ListingPackListener callback;
    private ArrayList<ListingPackDetails> listings;
    /**
     * Handed to the adapter together with the list when the dialog is built.
     */
    private int checkedPosition;
    private boolean isForRefreshListing;
    CustomSpinnerAdapter<ListingPackDetails> adapter;

    /**
     * Holds the messages argument of showDialog, which is either the code "2" or note text to show
     * directly.
     */
    private String transactType;

    private Dialog buildDialog() {
        AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.custom_dialog_for_ppf, null);
        if (layout == null) {
            return builder.create();
        }
        ((TextView) layout.findViewById(R.id.dialogTitle)).setText("Listing Pack");

        ListView listView = layout.findViewById(R.id.dropDownListInfoType);

        TextView nbNote = layout.findViewById(R.id.nb_notes);

        // Defaults to the top-dealer pack type; the refresh flag below replaces it with the
        // refresh type.
        int customSpinnerType = AppUtils.CustomSpinnerType.TOP_DEALER_LISTINC_PACK.getCustomSpinnerType();

        if (isForRefreshListing) {
            customSpinnerType = AppUtils.CustomSpinnerType.REFRESH_LISTING_PACK.getCustomSpinnerType();
        }

        // The adapter is kept in a field so onItemClick can read the tapped pack from it.
        listView.setAdapter(
                adapter = new CustomSpinnerAdapter<ListingPackDetails>(getActivity(), listings, customSpinnerType, checkedPosition));

        // Type "2" shows the note only when an extend message exists, and the text shown is that
        // message.
        if (!AppUtils2.isEmpty(transactType) && transactType.equals("2")) {
            nbNote.setVisibility(View.VISIBLE);
            layout.findViewById(R.id.bottomview).setVisibility(View.VISIBLE);

            if(PpfUtils.getNbBlockMessages() != null && !AppUtils2.isEmpty(PpfUtils.getNbBlockMessages().getNb_extend_msg())) {
                nbNote.setText("Note: " + PpfUtils.getNbBlockMessages().getNb_extend_msg());
            }else{

                nbNote.setVisibility(View.GONE);
                layout.findViewById(R.id.bottomview).setVisibility(View.GONE);
            }

        }else if(!AppUtils2.isEmpty(transactType) && transactType.length()>3){
            nbNote.setVisibility(View.VISIBLE);
            layout.findViewById(R.id.bottomview).setVisibility(View.VISIBLE);
            nbNote.setText("Note: " + transactType);

        } else {
            nbNote.setVisibility(View.GONE);
            layout.findViewById(R.id.bottomview).setVisibility(View.GONE);
        }
        // Row taps go to onItemClick, which reports the pack and then dismisses.
        listView.setOnItemClickListener(this);

        builder.setView(layout);
        return builder.create();
    }

    public void showDialog(FragmentManager fmanager, ArrayList<ListingPackDetails> listings, ListingPackListener listener, int checkedPosition, boolean isForRefreshListing, String messages) {
        // On a destroyed manager nothing is stored or shown. Otherwise the fields are stored
        // before the tag check, so they change even when no new dialog is shown.
        if (!fmanager.isDestroyed()) {
            this.callback = listener;
            this.listings = listings;
            this.checkedPosition = checkedPosition;
            this.isForRefreshListing = isForRefreshListing;
            this.transactType=messages;
            try {
                String dailogTag = "TopDealerListingPackDialogFragment";
                // If a fragment with this tag is already attached, no second copy is shown.
                if (fmanager.findFragmentByTag(dailogTag) == null) {
                    super.show(fmanager, dailogTag);
                }
            } catch (Exception e) {
                // Errors from showing are logged and not rethrown.
                AppLog.logDebug("TopDealerListingPackDialogFragment", "showDialog : exception ::" + e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the view with id done dismisses; any other id is ignored.
        int viewId = v.getId();
        if (viewId == R.id.done) {
            dismiss();
        }
    }

    public interface ListingPackListener {
        void onListingPackSelected(ListingPackDetails dealerId, int position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position maps straight to the adapter item. For example, tapping the third row
        // reports that row's pack with position 2.
        ListingPackDetails selectedItemDetail = adapter.getItem(position);
        this.callback.onListingPackSelected(selectedItemDetail, position);
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog();
    }
}
