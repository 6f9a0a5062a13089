/*
 * Lists contacts in a RecyclerView, showing each owner name and phone number, and reports a tap on
 * a row to a listener along with that row's number. onCreateViewHolder inflates the row and wires
 * the click once. onBindViewHolder later fills in whichever contact lands at that position.
 */
package com.valrilix.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.model.DBContactModel;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.Logger2;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    Activity activity;
    ArrayList<DBContactModel> contacts;

    public interface CallButtonClickListener {
        void onCallButtonClick(String phoneNumber);
    }

    /**
     * May be null, in which case taps are ignored.
     */
    private CallButtonClickListener callButtonClickListener;

    public ContactAdapter(Activity activity, ArrayList<DBContactModel> contactDetails, CallButtonClickListener listener) {
        this.activity = activity;
        this.contacts = contactDetails;
        this.callButtonClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        Logger2.logDebug("recycle", "BindViewHolder called for position " + position);
        holder.bind(contacts.get(position)); // Bind new data
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.log_contact_item, viewGroup, false);
        ContactViewHolder holder = new ContactViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // contacts must not be null; an empty list shows no rows.
        return contacts.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View contactContainer;
        private TextView nameView;
        private TextView numberView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            contactContainer = itemView.findViewById(R.id.contact_container);
            nameView = itemView.findViewById(R.id.contact_name);
            numberView = itemView.findViewById(R.id.contact_number);
            // The listener is set once per holder, so it keeps working as the holder is rebound to
            // other contacts.
            contactContainer.setOnClickListener(this);
        }

        public void bind(DBContactModel contactModel) {
            // The name comes from the nested contact object, while the number is read from the
            // model itself.
            nameView.setText(contactModel.getContactObj().getOwnerName());
            numberView.setText(contactModel.getPhoneNumber());
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.contact_container && callButtonClickListener != null) {
                // The number is read back from the shown text, so the listener gets what the
                // current binding put on screen. A blank number sends no callback.
                if (!AppUtils2.isBlank(numberView.getText().toString())) {
                    callButtonClickListener.onCallButtonClick(numberView.getText().toString());
                }
            }
        }
    }


}
