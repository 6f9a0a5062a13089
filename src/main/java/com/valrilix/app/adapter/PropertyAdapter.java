/*
 * Feeds a StickyListHeadersListView with offline property rows kept in its own items list, which
 * onItemsLoaded or onItemsRefreshed replaces and which getCount, getItem and getView read; the
 * ArrayAdapter's built-in list is never filled. Each position's header key and header label come
 * from the same date part, taken by groupDateAt from a PropertiesModelOffline timestamp, so
 * neighbouring rows of one day share one header. getView builds a two-line row with a selection
 * overlay and hands taps and long presses to the ViewActionListener with the row's position.
 */
package com.valrilix.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.interfaces.ListCallback;
import com.valrilix.app.interfaces.ProModelListener;
import com.valrilix.app.interfaces.ViewActionListener;
import com.valrilix.app.model.AppointmentListTemplate;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.ProModelOffline;
import com.valrilix.app.model.PropertiesModelOffline;
import com.valrilix.app.utils.PropertyDisplayUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The property side of the activity log lists (shortlisted, recently viewed, contacted): a
 * sticky-header list of offline properties grouped by the date part of each item's timestamp, in
 * the way NpSrpOfflineAdapter shows projects. A row shows the property's type and beds on top and
 * its price, area and locality below, with the selection overlay used in selection mode.
 */
public class PropertyAdapter extends ArrayAdapter<ProModelOffline> implements StickyListHeadersAdapter, ListCallback<ProModelOffline> {

    private final LayoutInflater inflater;
    private final Activity activity;
    private final ViewActionListener selectedTuplesListener;
    private final ProModelListener callClickListener;
    /**
     * Replaced wholesale by onItemsLoaded; it becomes null when a null list is loaded, which
     * getCount reads as empty.
     */
    private ArrayList<ProModelOffline> items = new ArrayList<>();

    public PropertyAdapter(Activity activity, ViewActionListener selectedTuplesInterface, ProModelListener handleCallButtonClickInterface) {
        // getView is overridden and inflates its own row, so this layout only satisfies the
        // superclass constructor.
        super(activity, android.R.layout.simple_list_item_2);
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.selectedTuplesListener = selectedTuplesInterface;
        this.callClickListener = handleCallButtonClickInterface;
    }

    /**
     * Only a PropertiesModelOffline carries a timestamp; any other model, or none, yields null, so
     * the item lands in the undated group.
     */
    private static String timestampOf(ProModelOffline item) {
        ProModel model = item.getProModel();
        return model instanceof PropertiesModelOffline ? ((PropertiesModelOffline) model).getTimestamp() : null;
    }

    /** The date part (before the first space) of the item's timestamp, or "" when it has none. */
    private String groupDateAt(int position) {
        // For "2019-03-07 10:15:00" this gives "2019-03-07"; a timestamp without a space is
        // returned whole.
        String timestamp = timestampOf(items.get(position));
        return timestamp == null ? "" : timestamp.split(" ")[0];
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_log_lv_sticky_header, parent, false);
        }
        TextView headerText = convertView.findViewById(R.id.sticky_header_tv);
        String groupDate = groupDateAt(position);
        // Undated rows get a blank header rather than a formatted date.
        headerText.setText(groupDate.isEmpty() ? "" : PropertyDisplayUtils.formatRelativeDate(groupDate));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // "2019-03-07" gives the key 20190307, so rows of one day share a header.
        String digits = groupDateAt(position).replaceAll("[^0-9]", "");
        // Every non-digit is stripped first, so any separator works; undated rows and digit runs
        // too long for a long both fall back to key 0 and share one header.
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is a FrameLayout holding the platform two-line item with a full-size overlay
        // stacked on top, found again by its R.id.selection id; recycled rows already have both.
        if (convertView == null) {
            FrameLayout row = new FrameLayout(activity);
            row.addView(inflater.inflate(android.R.layout.simple_list_item_2, row, false));
            View selection = new View(activity);
            selection.setId(R.id.selection);
            selection.setBackgroundColor(0x33000000);
            row.addView(selection, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            convertView = row;
        }
        ProModelOffline item = items.get(position);
        TextView title = convertView.findViewById(android.R.id.text1);
        TextView details = convertView.findViewById(android.R.id.text2);
        ProModel model = item.getProModel();
        if (model instanceof PropertiesModelOffline) {
            PropertiesModelOffline property = (PropertiesModelOffline) model;
            // "3 BHK Apartment", as the offline results show a stored property
            String beds = property.getPropNumBeds();
            // Blank or missing beds give null here, which join skips, leaving only the type.
            title.setText(join(" ", beds == null || beds.trim().isEmpty() ? null : beds.trim() + " BHK", property.getPropType()));
            // E.g. price "45 Lac", no area and locality "Sector 5" give "45 Lac | Sector 5".
            details.setText(join(" | ", property.getPropPrice(), property.getPropArea(), property.getPropLocality()));
        } else {
            // Clears text left from the row's previous item when the model is not a property.
            title.setText("");
            details.setText("");
        }
        // A recycled row shows the selection state of the item bound now.
        convertView.findViewById(R.id.selection).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

        // Listeners are set again on every bind so the lambdas capture this position, not the one
        // a recycled row was built for.
        if (selectedTuplesListener != null) {
            convertView.setOnClickListener(v -> selectedTuplesListener.onViewClick(v, position));
            convertView.setOnLongClickListener(v -> {
                selectedTuplesListener.onViewAction(v, position);
                return true;
            });
        }
        return convertView;
    }

    /**
     * Trims each part and skips null or blank ones, so separators appear only between real values,
     * never doubled or trailing; all parts blank give "".
     */
    private static String join(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) continue;
            if (builder.length() > 0) builder.append(separator);
            builder.append(part.trim());
        }
        return builder.toString();
    }

    @Override
    public void onItemsLoaded(List<ProModelOffline> data) {
        // An ArrayList is kept as the same instance, so later changes by the caller show here;
        // other lists are copied. No notification is sent, unlike onItemsRefreshed.
        items = data == null || data instanceof ArrayList ? (ArrayList<ProModelOffline>) data : new ArrayList<>(data);
    }

    @Override
    public void onItemsRefreshed(List<ProModelOffline> data) {
        onItemsLoaded(data);
        notifyDataSetChanged();
    }

    /**
     * Appointments have no place in this property list and are ignored.
     */
    @Override
    public void onAppointmentsLoaded(List<AppointmentListTemplate> list) {
    }

    @Override
    public boolean hasMore() {
        return items != null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item across reloads.
        return position;
    }

    @Override
    public ProModelOffline getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live list, not a copy; changes made through it need notifyDataSetChanged to
     * show.
     */
    public ArrayList<ProModelOffline> getItems() {
        return items;
    }
}
