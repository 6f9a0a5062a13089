/*
 * Drives a list of property rows for map search, each showing image, price, type or furnishing,
 * area or posted date, shortlist bookmark and seen tag. Until data arrives the row count can be
 * fixed by dataSizePreResponse. While properties is null, each row shows only a progress wheel.
 * setProperties installs the data and refreshes the list, and resetCount drops the fixed count so
 * getCount follows the list. A bookmark tap flips its icon at once and reports to the
 * ImageToggleListener. Which texts are filled depends on whether AppConstants.EMPTY_TEXT_B equals
 * "S", ignoring case.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.activity.MapSearchActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.interfaces.ImageToggleListener;
import com.valrilix.app.model.MapPropertiesCumulativeModel;
import com.valrilix.app.model.PropertyViewPagerData;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.SeenTagManager;

import java.util.ArrayList;
import java.util.List;

public class MapPropertyAdapter extends com.haarman.listviewanimations.ArrayAdapter {
    private Context context;
    private List<MapPropertiesCumulativeModel> properties;
    private LayoutInflater inflater;
    /**
     * Holds the holder of the row being bound, and each getView call replaces it, so it is only
     * meaningful inside getView.
     */
    private PropertyViewHolder viewHolder;
    private ImageToggleListener listener;
    /**
     * A fixed row count used while it is above zero, even after properties arrive; for example, 5
     * gives five rows until resetCount sets it to 0.
     */
    private int dataSizePreResponse;

    public MapPropertyAdapter(Context context, int dataSizePreResponse, ImageToggleListener listener) {
        this.context = context;
        this.properties = null;
        this.dataSizePreResponse = dataSizePreResponse;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    private void assignPropTag(MapPropertiesCumulativeModel item) {
        // The seen tag is looked up again from the property id on every bind.
        item.setPropTag(SeenTagManager.getPropertyTag(item.getPropertyViewPagerData().getId()));
    }

    @Override
    public int getCount() {
        // For example, dataSizePreResponse 3 with 10 properties gives 3. After resetCount it gives
        // 10, and with 0 and no list it gives 0.
        return (dataSizePreResponse > 0) ? dataSizePreResponse : (properties != null) ? properties.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MapPropertiesCumulativeModel item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.map_lv_tuple, parent, false);
            viewHolder = new PropertyViewHolder();
            viewHolder.bookmark = (ImageView) convertView.findViewById(R.id.bookmark);
            viewHolder.propImage = (ImageView) convertView.findViewById(R.id.propImage);
            viewHolder.price = (TextView) convertView.findViewById(R.id.propPrice);
            viewHolder.rentType = (TextView) convertView.findViewById(R.id.rent_propType);
            viewHolder.bhkAndType = (TextView) convertView.findViewById(R.id.bhk_and_propType);
            viewHolder.postedDate = (TextView) convertView.findViewById(R.id.propArea);
            viewHolder.bhkAndType = (TextView) convertView.findViewById(R.id.bhk_and_propType);
            viewHolder.area = (TextView) convertView.findViewById(R.id.propArea);
            viewHolder.progressWheel = convertView.findViewById(R.id.progress_wheel);
            viewHolder.seenText = convertView.findViewById(R.id.seenTextViewMapMultiple);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((PropertyViewHolder) convertView.getTag());
            // A reused row's image is reset to the grey home icon, so the previous property's
            // picture does not show while the new one loads.
            viewHolder.propImage.setImageResource(R.drawable.home_icon_grey);
        }

        // While no data is set, only the wheel is shown and the row's other views keep whatever
        // they held.
        if (properties == null)
            viewHolder.progressWheel.setVisibility(View.VISIBLE);
        else {
            viewHolder.progressWheel.setVisibility(View.INVISIBLE);

            item = properties.get(position);
            // A null item or null pager data returns the row with the wheel hidden and nothing
            // else rebound.
            if (null == item) return convertView;

            PropertyViewPagerData property = item.getPropertyViewPagerData();
            if (null == property) return convertView;

            final PropertyViewPagerData pagerData = property;

            String imgurl;

            imgurl = property.getImgurl();
            if (((imgurl == null) || imgurl.equalsIgnoreCase(""))) {
                viewHolder.propImage.setBackgroundResource(R.drawable.home_icon_grey);
            } else {
                try {
                    ValriLix.getImageLoader().loadImage(context, imgurl, viewHolder.propImage, R.drawable.home_icon_grey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            viewHolder.propImage.setScaleType(ImageView.ScaleType.CENTER_CROP);


            if (property.getPrice() != null) {
                // A price containing "request" or "Request" is shown trimmed as it is; any other
                // gets "Rs " in front, so "45 Lac" shows as "Rs 45 Lac".
                if (property.getPrice().trim().contains("request") || property.getPrice().trim().contains("Request"))
                    viewHolder.price.setText(property.getPrice().trim());
                else
                    viewHolder.price.setText("Rs " + property.getPrice());
            }

            // When the flag is not "S", the type text is set and shown; otherwise its text and
            // visibility are left as they were.
            if (!AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
                viewHolder.rentType.setText(property.getPropertyType());
                viewHolder.rentType.setVisibility(View.VISIBLE);
            }
            if (AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
                // BHK is put in front only when present, so bhk "2" and type "Apartment" give "2
                // BHK Apartment", and an empty bhk gives "Apartment".
                String bhkAndType = "";
                if (property.getBhk() != null && !property.getBhk().equals(""))
                    bhkAndType = property.getBhk() + " BHK ";
                bhkAndType += property.getPropertyType();
                viewHolder.bhkAndType.setText(bhkAndType);
            } else {
                String bhkAndType = "";
                if (property.getBhk() != null && !property.getBhk().equals(""))
                    bhkAndType = property.getBhk() + " BHK ";
                // In this branch the furnishing slug takes the place of the property type.
                bhkAndType += AppUtils.getSlug(property.getFurnishing());
                viewHolder.bhkAndType.setText(bhkAndType);
            }
            // Both area and postedDate were looked up from R.id.propArea, so this only chooses
            // which value that one view shows.
            if (AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
                viewHolder.area.setText(property.getArea());
            } else {
                viewHolder.postedDate.setText(property.getPostedDate());
            }
            final String id = property.getId();

            Boolean tupleShortlisted = ValriLix.getInstance().getDataManager().getShortlistManager().isShortlisted(id);
            final boolean flagShortlisted = tupleShortlisted != null && tupleShortlisted != Boolean.FALSE;
            if (flagShortlisted)
                viewHolder.bookmark.setImageResource(R.drawable.ic_shortlist_active);
            else
                viewHolder.bookmark.setImageResource(R.drawable.ic_shortlist_inactive);
            // The listener is set again on each bind, so it captures this row's position and data.
            viewHolder.bookmark.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // On MapSearchActivity, map view mode is turned off before the toggle is
                    // handled.
                    if (MapPropertyAdapter.this.context instanceof MapSearchActivity) {
                        ((MapSearchActivity) MapPropertyAdapter.this.context).setMapViewMode(false);
                    }
                    String id = pagerData.getId();
                    Boolean tupleShortlisted = ValriLix.getInstance().getDataManager().getShortlistManager().isShortlisted(id);
                    boolean flagShortlisted = tupleShortlisted != null && tupleShortlisted != Boolean.FALSE;
                    // Shortlist state is read again at click time. The icon flips before the
                    // listener runs, so the new state shows at once: a shortlisted property goes
                    // to onImageToggled and any other to onImageUpdated.
                    if (flagShortlisted) {
                        ((ImageView) view).setImageResource(R.drawable.ic_shortlist_inactive);

                        listener.onImageToggled(position, (ImageView) view, false);
                    } else {
                        ((ImageView) view).setImageResource(R.drawable.ic_shortlist_active);

                        listener.onImageUpdated(position, (ImageView) view, false);

                    }
                }
            });
            assignPropTag(item);
            // The tag has just been set on the item, and a null tag hides the label so a reused
            // row does not show the previous one.
            if (item.getPropTag() != null) {
                viewHolder.seenText.setVisibility(View.VISIBLE);
                SeenTagManager.setTagLabel(item.getPropTag(), viewHolder.seenText, false);
            } else {
                viewHolder.seenText.setVisibility(View.GONE);
            }
        }
        return convertView;

    }

    /**
     * Ids keep list order but skip items without pager data, so with such items an id's index can
     * differ from its row position.
     */
    public List<String> getPropertyIds() {
        List<String> list = new ArrayList<String>();
        if (properties != null) {
            for (MapPropertiesCumulativeModel p : properties) {
                if (p.getPropertyViewPagerData() != null)
                    list.add(p.getPropertyViewPagerData().getId());
            }
        }
        return list;
    }

    public void setProperties(List<MapPropertiesCumulativeModel> mListViewData) {
        this.properties = mListViewData;
        // The refresh makes rows leave the loading state, unless the fixed count still overrides
        // the list size.
        notifyDataSetChanged();
    }

    public void resetCount() {
        dataSizePreResponse = 0;
    }

    public class PropertyViewHolder {

        private ImageView propImage;
        private TextView price;
        private TextView rentType;
        private TextView bhkAndType;
        private TextView postedDate;
        private TextView area;
        private ImageView bookmark;
        private View progressWheel;
        private TextView seenText;
    }

}
