/*
 * Lists stored offline items with sticky date headers; each row shows a project tuple view and an
 * optional note. Data arrives through the ListCallback methods, which replace items, and
 * onItemsRefreshed also redraws. getHeaderView and getHeaderId both read the date part of the
 * project's timestamp, so rows from the same day share one header. Row taps and long presses go to
 * the ViewActionListener. Call and bookmark taps come back through onClick, which reads the row
 * position from the view tag and passes that item to the ProModelListener.
 */
package com.valrilix.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.customviews.NpSrpTupleView;
import com.valrilix.app.interfaces.ListCallback;
import com.valrilix.app.interfaces.ProModelListener;
import com.valrilix.app.interfaces.ViewActionListener;
import com.valrilix.app.model.AppointmentListTemplate;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.ProModelOffline;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.PropertyDisplayUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NpSrpOfflineAdapter extends ArrayAdapter<ProModelOffline> implements View.OnClickListener, StickyListHeadersAdapter, ListCallback<ProModelOffline> {

    LayoutInflater inflater;
    /**
     * Holder of the row currently being bound; this one field is reassigned on every getView call.
     */
    TypeRequest currentHolder;
    /**
     * Starts empty; the base ArrayAdapter gets no list, so getCount and getItem are overridden to
     * read this field instead.
     */
    ArrayList<ProModelOffline> items = new ArrayList<ProModelOffline>();
    Activity activity;

    private String TAG = NpSrpOfflineAdapter.class.getName();

    /**
     * May be null, and then rows get no tap or long-press handlers.
     */
    private ViewActionListener selectedTuplesListener;
    private ProModelListener callClickListener;
    public NpSrpOfflineAdapter(Activity activity, ViewActionListener selectedTuplesInterface, ProModelListener handleCallButtonClickInterface) {
        super(activity, R.layout.np_row);
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        selectedTuplesListener = selectedTuplesInterface;
        callClickListener = handleCallButtonClickInterface;
    }

    // Sticky header: the stored model is cast to a ProjectModel to read its timestamp
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderHolder headerHolder;
        if(convertView == null){
            headerHolder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.activity_log_lv_sticky_header, parent, false);
            headerHolder.headerText = (TextView) convertView.findViewById(R.id.sticky_header_tv);
            convertView.setTag(headerHolder);
        }else{
            headerHolder = (HeaderHolder) convertView.getTag();
        }
        // The timestamp is split at spaces and its first part taken as the date, so "YYYY-MM-DD
        // hh:mm" yields "YYYY-MM-DD".
        String timestamp = ((ProjectModel) items.get(position).getProModel()).getTimestamp();
        String groupDate = timestamp.split(" ")[0];
        String formattedGroupDate = PropertyDisplayUtils.formatRelativeDate(groupDate);
        headerHolder.headerText.setText(formattedGroupDate);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // A null list yields header id 0; rows whose ids are equal share one header.
        if(items!=null){
            String timestamp =  ((ProjectModel) items.get(position).getProModel()).getTimestamp();
            String groupDate = timestamp.split(" ")[0];
            return parseDateKey(groupDate);
        }else{
            return 0;
        }
    }

    // Joins the three dash-separated date parts into one numeric header key
    private long parseDateKey(String date) {
        // Example: "12-34-56" becomes the long 123456. Fewer than three parts or non-digit text
        // throws.
        String[] split = date.split("-");
        return Long.parseLong(split[0] + split[1] + split[2]);
    }


    @Override
    public int getCount() {
        if(items!=null){
            return items.size();
        }else{
            return 0;
        }
    }
    public class HeaderHolder{
        TextView headerText;
    }

    /** Row views of one offline item, kept as the row's tag so they are looked up once. */
    public class TypeRequest{
        ViewGroup rootView;
        TextView noteTextView;
        View noteRowContainer;
        NpSrpTupleView tupleView;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.np_row_offline, parent,false);
            currentHolder = new TypeRequest();
            currentHolder.rootView = (ViewGroup) convertView;


            currentHolder.noteTextView = (TextView) convertView.findViewById(R.id.note_textview);
            currentHolder.noteRowContainer = convertView.findViewById(R.id.note_row_container);
            currentHolder.tupleView = (NpSrpTupleView) convertView.findViewById(R.id.npSrpTupleView);

            convertView.setTag(currentHolder);

        } else {
            currentHolder = (TypeRequest) convertView.getTag();
        }


        ProjectModel proModel;
        // The cast relies on every stored model being a ProjectModel.
        proModel = (ProjectModel) items.get(position).getProModel();

        // Tag flags are reset on each bind because the tuple view is recycled.
        currentHolder.tupleView.setPropTagFlags(false, false);
        currentHolder.tupleView.bindProject(proModel);

        boolean canShowCallIcon = false;
        // The call icon shows only for offline projects, and only when the note is empty or the
        // project has advertisers; otherwise it stays hidden.
        if(proModel instanceof ProjectModelOffline){
            canShowCallIcon = AppUtils2.isNullOrEmpty(items.get(position).getNote()) || !AppUtils2.isNullOrEmptyList(((ProjectModelOffline) proModel).getAdvertisers());
        }

        ImageView callView = currentHolder.tupleView.getCallView();
        if(callView != null) {
            callView.setVisibility(canShowCallIcon? View.VISIBLE:View.GONE);
            // The position is stored in the tag so onClick can find the item for this row.
            callView.setTag(position);
            callView.setOnClickListener(this);
        }

        View seenView = currentHolder.tupleView.getSeenView();
        if(seenView != null)
            seenView.setVisibility(View.GONE);

        View shortlistButton = currentHolder.tupleView.getShortlistButton();
        if(shortlistButton != null) {
            shortlistButton.setOnClickListener(this);
            shortlistButton.setTag(position);
        }

        // New listeners capture this bind's position, replacing those left by the row's previous
        // position.
        if (selectedTuplesListener != null) {
            currentHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTuplesListener.onViewClick(v,position);
                }
            });
            currentHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    selectedTuplesListener.onViewAction(v,position);
                    return true;
                }
            });


        }


        String note = items.get(position).getNote();
        // A non-empty note shows the note row, hides the top-deal section and makes the note open
        // the detail screen.
        if(note != null && !note.isEmpty()) {
            currentHolder.noteTextView.setText(note);
            currentHolder.noteRowContainer.setVisibility(View.VISIBLE);

            View topDealSection = currentHolder.tupleView.getTopDealSection();
            if(topDealSection != null)
                topDealSection.setVisibility(View.GONE);

            currentHolder.noteRowContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker2.sendEvent("MAND_RECENT_ACTIVITY_SCREEN","MAND_VIEW_NOTE");
                    openNoteDetail(position);
                }
            });
        } else {
            currentHolder.noteRowContainer.setVisibility(View.GONE);
            // The listener is cleared so a recycled row cannot open the note of the item it showed
            // before.
            currentHolder.noteRowContainer.setOnClickListener(null);
        }
        return convertView;
    }

    private void openNoteDetail(int position) {
        ProModel model = items.get(position).getProModel();
        String note = items.get(position).getNote();

        AppUtils.openProDetail(null, activity, model, note, "NP");
    }

    @Override
    public void onItemsLoaded(List<ProModelOffline> npsrpData) {
        // The unchecked cast keeps the caller's list by reference and does not redraw;
        // onItemsRefreshed adds the redraw.
        items = (ArrayList<ProModelOffline>) npsrpData;
    }


    @Override
    public void onClick(final View v) {
        AppUtils.enableRipple(v);
        // Dispatches by view id: the call icon and the bookmark button both carry their row
        // position as the tag.
        switch (v.getId()){
            case R.id.npCall:
                int pos = (int) v.getTag();
                callClickListener.onProModelUpdated(getItems().get(pos));
                break;
            case R.id.npsrp_bookmark:
                callClickListener.onProModelAdded(getItems().get((int)v.getTag()));
                break;
        }
    }

    @Override
    public void onAppointmentsLoaded(List<AppointmentListTemplate> appointmentLists) {
    }

    @Override
    public void onItemsRefreshed(List<ProModelOffline> data) {
        onItemsLoaded(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean hasMore() {
        // More data is reported whenever items is non-null, whatever its size.
        return items != null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public ProModelOffline getItem(int position) { return items.get(position); }

    // Returns the list backing the adapter
    public  ArrayList<ProModelOffline> getItems(){
        return items;
    }


}
