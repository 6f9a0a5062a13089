/*
 * Feeds a horizontal row of property tuples, each showing price and bedroom count, name or area,
 * locality, a secondary area, photo, seen or fresh tag, and who posted it and when. In home page
 * mode at most eight tuples show, followed by a view-all cell when the list is longer and
 * showViewAll is set. Tapping that cell reports the widget tag and switches to view-all mode,
 * which shows up to twenty. getItemViewType marks the view-all cell as type 2 and the first tuple
 * as type 3, and onCreateViewHolder uses these to pick a layout and add a left margin. Clicks go
 * to a PropertyActionListener along with widgetTag.
 */
package com.valrilix.app.HomePage.HpAdapters;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.interfaces.PropertyActionListener;
import com.valrilix.app.model.PropTag;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.SeenTagManager;

import java.util.ArrayList;
import java.util.List;

public class PropertyTupleAdapter extends
        RecyclerView.Adapter<PropertyTupleAdapter.TupleViewHolder> implements Refreshable {

    /**
     * Modes that control how many tuples getItemCount exposes; see getItemCount for the caps.
     */
    private static final int MODE_HOME_PAGE = 0x01;

    private static final int MODE_VIEW_ALL = 0x02;
    private final boolean showBhk;
    private int currentMode = MODE_HOME_PAGE;
    private List<PropertiesModel> properties;
    private final String widgetTag;
    private final boolean showViewAll;
    private final Activity activity;
    private final PropertyActionListener clickListener;
    /**
     * When set, tuples are resized to 150 by 170 dp, the second line shows the property area and
     * the locality line is hidden.
     */
    private final boolean inProjectBuy;

    public PropertyTupleAdapter(Activity activity, List<PropertiesModel> propertiesModels,
                                PropertyActionListener clickListener, boolean shouldShowViewAll,
                                String widgetTag, boolean isPropInProjBuy, boolean shouldShowBhkInTuple) {
        this.activity = activity;
        properties = propertiesModels;
        this.showViewAll = shouldShowViewAll;
        this.widgetTag = widgetTag;
        this.clickListener = clickListener;
        this.inProjectBuy = isPropInProjBuy;
        this.showBhk = shouldShowBhkInTuple;
    }

    /**
     * Inflates the circular view-all cell, gives it the view-more label and a white background,
     * and flags its holder so the see-all layout receives clicks.
     */
    @NonNull
    private TupleViewHolder createViewAllHolder(@NonNull ViewGroup parent) {
        View inflate = LayoutInflater.from(activity)
                .inflate(R.layout.circular_view_all_view, parent, false);
        if (inflate != null) {
            TextView viewAllTV = inflate.findViewById(R.id.view_all_tv);
            if (viewAllTV != null) {
                viewAllTV.setText(activity.getString(R.string.recom_view_more_text));
            }
            inflate.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        return new TupleViewHolder(inflate, true);
    }

    /**
     * Collects the ids of every non-null property in the whole list, not just the visible ones,
     * for the tuple click callback; returns null when there is no list.
     */
    private ArrayList<String> getPropertyIds() {
        if (properties != null) {
            ArrayList<String> propertyIds = new ArrayList<>();
            for (PropertiesModel property : properties) {
                if (property != null) {
                    propertyIds.add(property.getPropId());
                }
            }
            return propertyIds;
        }
        return null;
    }


    /**
     * Shows all properties by shifting the mode to view all.
     */
    private void showAllProperties() {
        // Only the mode changes; getItemCount and isViewAllPosition read it during the rebind that
        // follows.
        currentMode = MODE_VIEW_ALL;
        notifyDataSetChanged();
    }

    /**
     * Fills one tuple; each view that depends on optional text is explicitly shown or hidden, so a
     * recycled holder does not keep an earlier property's state for that view.
     */
    private void bindTuple(PropertiesModel currentProperty, TupleViewHolder holder) {
        if (holder == null || currentProperty == null) {
            return;
        }
        TextView titleView = holder.titleView;
        if (titleView != null) {
            boolean textVisible = false;
            String textToShow = currentProperty.getPropPrice();
            String bhkText = currentProperty.getPropNumBeds();

            if (!AppUtils2.isBlankText(textToShow)) {
                // The price gets a currency symbol and a space in front only when it is present.
                textToShow = '\u20B9' + " " + textToShow;
            }

            // Bedroom text is added unless the tuple sits in a project buy widget that does not
            // ask for it.
            if (!inProjectBuy || showBhk) {
                String propType = currentProperty.getPropType();

                // A property whose type matches the name stored under id 3 in
                // PROPERTY_TYPE_NAMES_BY_ID shows "Land" instead of a bedroom count; otherwise a
                // count of "2" becomes "2BHK".
                if (!AppUtils2.isBlankText(propType) && propType.equalsIgnoreCase(AppConstants.PROPERTY_TYPE_NAMES_BY_ID.get(3))) {
                    bhkText = "Land";
                } else if (!AppUtils2.isBlankText(bhkText)) {
                    bhkText = bhkText + "BHK";
                }
                // A price of "45 Lac" with beds "2" gives the price with its symbol followed by ",
                // 2BHK"; with no price the title is just "2BHK", and with neither the title is
                // hidden.
                if (!AppUtils2.isBlankText(textToShow) && !AppUtils2.isBlankText(bhkText)) {
                    textToShow = textToShow + ", " + bhkText;
                } else if (AppUtils2.isBlankText(textToShow)) {
                    if (!AppUtils2.isBlankText(bhkText)) {
                        textToShow = bhkText;
                    }
                }
            }
            if (!AppUtils2.isBlankText(textToShow)) {
                titleView.setText(textToShow);
                textVisible = true;
            }
            titleView.setVisibility(textVisible ? View.VISIBLE : View.GONE);
        }
        TextView secondaryHeadingView = holder.secondaryHeadingView;
        if (!inProjectBuy) {
            if (secondaryHeadingView != null) {
                boolean textVisible = false;
                String secondaryHeadingText = currentProperty.getPropName();
                if (!AppUtils2.isBlankText(secondaryHeadingText)) {
                    secondaryHeadingView.setText(secondaryHeadingText);
                    textVisible = true;
                }
                secondaryHeadingView.setVisibility(textVisible ? View.VISIBLE : View.GONE);
            }
        } else {
            // In project buy tuples the second line shows the property area as given.
            secondaryHeadingView.setText(currentProperty.getPropArea());
        }
        TextView tertiaryHeadingView = holder.tertiaryHeadingView;
        if (!inProjectBuy) {
            if (tertiaryHeadingView != null) {
                boolean textVisible = false;
                String tertiaryHeadingText = currentProperty.getPropLocality();
                // Locality text passes through AppUtils2.formatLocality before the blank check, so
                // the formatted value decides visibility.
                tertiaryHeadingText = AppUtils2.formatLocality(tertiaryHeadingText);
                if (!AppUtils2.isBlankText(tertiaryHeadingText)) {
                    tertiaryHeadingView.setText(tertiaryHeadingText);
                    textVisible = true;
                }
                tertiaryHeadingView.setVisibility(textVisible ? View.VISIBLE : View.GONE);
            }
        } else {
            tertiaryHeadingView.setVisibility(View.GONE);
        }
        TextView quaternaryHeadingView = holder.quaternaryHeadingView;
        String propCarpetArea = currentProperty.getSecondaryPropArea();
        // The secondary area, when present, is shown in parentheses, so "1200 sqft" becomes "(1200
        // sqft)".
        if (!AppUtils2.isBlankText(propCarpetArea)) {
            quaternaryHeadingView.setVisibility(View.VISIBLE);
            quaternaryHeadingView.setText('(' + currentProperty.getSecondaryPropArea() + ')');
        } else {
            quaternaryHeadingView.setVisibility(View.GONE);
        }

        loadPhoto(holder.imageView, currentProperty);
        TextView seenTV = holder.seenView;
        if (seenTV != null) {
            // A seen tag from SeenTagManager takes precedence: its label is shown and the fresh
            // badge hidden; without one, the fresh badge follows isFresh.
            PropTag propertyTag = SeenTagManager.getPropertyTag(currentProperty.getPropId());
            if (propertyTag != null) {
                seenTV.setVisibility(View.VISIBLE);
                SeenTagManager.setReportedLabel(propertyTag, seenTV, false);
                setFreshVisibility(holder, View.GONE);
            } else {
                seenTV.setVisibility(View.GONE);
                int freshVisibility = currentProperty.isFresh() ? View.VISIBLE : View.GONE;
                setFreshVisibility(holder, freshVisibility);
            }
        }
        String date = currentProperty.getPropPostingDate();
        String postedBy = currentProperty.getPropDealerClassValue();
        TextView postedByAndDate = holder.postedByView;
        if (postedByAndDate != null) {
            String finalText = "";
            boolean isDateBlank = AppUtils2.isBlankText(date);
            boolean isBlankPostedByBlank = AppUtils2.isBlankText(postedBy);
            // A date of "Today" and a poster of "Owner" give "Today (Owner)"; either alone is
            // shown trimmed, and with neither the view is hidden.
            if (!isDateBlank && !isBlankPostedByBlank) {
                finalText = date.trim() + " (" + postedBy.trim() + ")";
            } else if (!isBlankPostedByBlank) {
                finalText = postedBy.trim();
            } else if (!isDateBlank) {
                finalText = date.trim();
            }
            if (!AppUtils2.isBlankText(finalText)) {
                postedByAndDate.setVisibility(View.VISIBLE);
                postedByAndDate.setText(finalText);
            } else {
                postedByAndDate.setVisibility(View.GONE);
            }
        }
    }

    private void setFreshVisibility(TupleViewHolder holder, int freshVisibility) {
        if (holder != null && holder.freshView != null) {
            holder.freshView.setVisibility(freshVisibility);
        }
    }

    /**
     * Loads the photo through the app image loader with a placeholder, or sets the placeholder
     * directly when the path is blank or equals "Blank" ignoring case.
     */
    private void loadPhoto(ImageView tupleImage, PropertiesModel currentProperty) {
        if (tupleImage != null) {
            String imagePath = null;
            if (currentProperty != null) {
                imagePath = currentProperty.getPropPhoto();
                if (!AppUtils2.isBlankText(imagePath)) {
                    imagePath = imagePath.trim();
                }
            }
            if (!AppUtils2.isBlankText(imagePath) && !imagePath.equalsIgnoreCase("Blank")) {
                ValriLix.getImageLoader().loadImage(activity, imagePath, tupleImage,
                        R.drawable.listing_view_property_placeholder_bg);
            } else {
                tupleImage.setImageDrawable(ContextCompat.getDrawable(activity,
                        R.drawable.listing_view_property_placeholder_bg));
            }
        }
    }

    /**
     * Gives the first tuple a left margin of hp_widget_title_subtitle_margin pixels.
     */
    private void applyLeftMargin(View view) {
        if (view != null) {
            Resources resources = activity.getResources();
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin =
                    resources.getDimensionPixelSize(R.dimen.hp_widget_title_subtitle_margin);
        }
    }

    @Override
    public int getItemCount() {
        if (AppUtils2.isEmptyList(properties)) {
            return 0;
        } else {
            if (currentMode == MODE_HOME_PAGE) {
                int itemCount = 0;
                // Home page mode caps the count at eight plus one view-all cell: 12 properties
                // with showViewAll give 9 items, without it 8, and 5 properties give 5.
                if (properties.size() > 8) {
                    itemCount += 8;
                    if (showViewAll) {
                        itemCount += 1;
                    }
                } else {
                    itemCount = properties.size();
                }
                return itemCount;
            } else {
                // View-all mode shows at most twenty, so 25 properties give 20 and 12 give 12.
                if (properties.size() > 20) {
                    return 20;
                } else {
                    return properties.size();
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(TupleViewHolder holder, int position) {
        // The view-all cell has no property to bind, so position 8 in home page mode is skipped.
        if (!AppUtils2.isEmptyList(properties) && !isViewAllPosition(position)) {
            PropertiesModel currentProperty = properties.get(position);
            if (currentProperty != null) {
                bindTuple(currentProperty, holder);
            }
        }
    }

    @Override
    public TupleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 is the view-all cell from getItemViewType; every other type uses the tuple
        // layout.
        if (viewType == 2) {
            return createViewAllHolder(parent);
        }
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.hp_horizontal_prop_tuple, parent, false);
        if (inProjectBuy) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = (int) AppUtils2.dpToPixelsFloat(activity.getResources(), 150);
            layoutParams.height = (int) AppUtils2.dpToPixelsFloat(activity.getResources(), 170);
            view.setLayoutParams(layoutParams);
        }
        // Type 3 marks position 0, which alone gets the extra left margin.
        if (viewType == 3) {
            applyLeftMargin(view);
        }
        return new TupleViewHolder(view, false);
    }

    /**
     * Empty or null responses are ignored; a new list resets the adapter to home page mode so only
     * the first eight show again.
     */
    public void updateProperties(List<PropertiesModel> response) {
        if (!AppUtils2.isEmptyList(response)) {
            properties = response;
            currentMode = MODE_HOME_PAGE;
            notifyDataSetChanged();
        }
    }

    /**
     * Helper method to check if the position passed is for the view all instance or not.
     *
     * @param position position.
     * @return true if position is for view all instance or false.
     */
    private boolean isViewAllPosition(int position) {
        // Position 8 is the slot after the eight capped tuples; in view-all mode no position is
        // the view-all cell.
        return currentMode == MODE_HOME_PAGE && position == 8;
    }

    @Override
    public int getItemViewType(int position) {
        if (isViewAllPosition(position)) {
            return 2;
        } else {
            // Position 0 returns 3 so it can get a left margin; other tuples return 1.
            return position == 0 ? 3 : 0x01;
        }
    }

    /**
     * Does nothing here; the Refreshable contract is met without any refresh work.
     */
    @Override
    public void refresh() {
    }

    /**
     * Holds the views of one tuple or of the view-all cell, chosen by viewAllFlag, and dispatches
     * their clicks.
     */
    class TupleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        TextView secondaryHeadingView;
        TextView tertiaryHeadingView;
        TextView quaternaryHeadingView;
        TextView postedByView;
        ImageView imageView;
        boolean viewAllFlag;
        View callDivider;
        TextView seenView;
        TextView freshView;
        LinearLayout contactContainer;

        TupleViewHolder(View itemView, boolean viewAllFlag) {
            super(itemView);
            titleView = itemView.findViewById(R.id.hpGridTupleHeading);
            secondaryHeadingView = itemView.findViewById(R.id.hpGridTupleSecondaryHeading);
            tertiaryHeadingView = itemView.findViewById(R.id.hpGridTupleTertiaryHeading);
            quaternaryHeadingView = itemView.findViewById(R.id.hpGridTupleQuaternaryHeading);
            postedByView = itemView.findViewById(R.id.posted_by_and_date);
            seenView = itemView.findViewById(R.id.seen_textview);
            freshView = itemView.findViewById(R.id.fresh_textview);
            imageView = itemView.findViewById(R.id.hpGridTupleImage);

            // The view-all cell listens on see_all_parent_layout and a tuple on its root layout,
            // so onClick can tell them apart by id.
            if (viewAllFlag) {
                itemView.findViewById(R.id.see_all_parent_layout).setOnClickListener(this);
            } else {
                itemView.findViewById(R.id.hp_horizontal_prop_tuple_root_layout).setOnClickListener(this);
            }
            contactContainer = itemView.findViewById(R.id.ll_contact_now_container);
            callDivider = itemView.findViewById(R.id.view_call_divider);
            // The contact container is wired only when the inflated layout contains it.
            if (contactContainer != null) {
                contactContainer.setOnClickListener(this);
            }
            this.viewAllFlag = viewAllFlag;
        }

        @Override
        public void onClick(View view) {
            // Dispatches by the clicked view's id: a view-all click reports the widget tag and
            // then expands the row, a tuple click reports every property id with the tapped
            // position, and a contact click reports the tapped property itself.
            switch (view.getId()) {
                case R.id.see_all_parent_layout:
                    if (clickListener != null) {
                        clickListener.onViewAllClicked(widgetTag);
                    }
                    showAllProperties();
                    break;
                case R.id.hp_horizontal_prop_tuple_root_layout:

                    if (clickListener != null) {
                        clickListener.onPropertyTupleClick(getPropertyIds(), getAdapterPosition(), widgetTag);
                    }
                    break;
                case R.id.ll_contact_now_container:
                    if (clickListener != null) {
                        clickListener.onPropertyEOIButtonClicked(properties.get(getAdapterPosition()),
                                widgetTag, getAdapterPosition());
                    }
            }
        }
    }
}
