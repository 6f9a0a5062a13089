/*
 * Binds a RecyclerView row of property cards, either horizontal or grid depending on viewType,
 * filling price, heading, location, posted-by, area, image, verified tag, shortlist icon and
 * pre-lease tags from each PropertiesModel. When showViewAll is set, the list is collapsed to
 * eight cards plus a "view more" card at position 8. Tapping that card tells the listener and sets
 * viewAllState to 2, which lets up to 20 cards show. View type 2 is the view-more card, type 3 is
 * position 0 (which gets start-margin adjustments) and type 1 is every other card. Shortlist state
 * is read from the app-wide shortlist repository on each bind and on each toggle. All clicks go
 * through the holder's onClick to the PropertyActionListener, tagged with widgetTag.
 */
package com.valrilix.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.HomePage.HpAdapters.Refreshable;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.customviews.VerifiedTag;
import com.valrilix.app.interfaces.PropertyActionListener;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.pd_revamp.event.OpenVerifiedBottomSheet;
import com.valrilix.app.pd_revamp.event.PDRecomShortListEvent;
import com.valrilix.app.srp.listing.SrpHelper;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.TupleViewHolder> implements Refreshable {

    private final Activity activity;
    private List<PropertiesModel> properties;
    private final PropertyActionListener clickListener;
    private final boolean showViewAll;
    private final String widgetTag;
    private final boolean hideLocality;
    private final boolean showTitle;
    /**
     * 1 means collapsed (eight cards plus view-more) and 2 means expanded. setSearchResults resets
     * it to 1.
     */
    private int viewAllState = 1;
    private final String viewType;
    private final boolean shouldAnimate;
    /**
     * hideLocality is fixed to false and showTitle to true, so every card shows the locality line.
     */
    public SuggestionAdapter(Activity activity, List<PropertiesModel> properties, PropertyActionListener clickListener, boolean showViewAll, String widgetTag,boolean shouldAnimate,String viewType) {
        this.activity = activity;
        this.properties = properties;
        this.showViewAll = showViewAll;
        this.widgetTag = widgetTag;
        this.clickListener = clickListener;
        this.hideLocality = false;
        this.showTitle=true;
        this.viewType=viewType;
        this.shouldAnimate=shouldAnimate;

    }


    /**
     * Old tag views are removed first because the holder is recycled. The colour alternates by
     * list index: even indexes get the rating_good text on the e7f6e9 background, odd indexes get
     * Ng500. A null entry is skipped but still uses up its index. Tags containing "ROI" keep the
     * layout's caps and raw text; the others go through formatTag with caps turned off.
     */
    private void addTags(TupleViewHolder holder, List<String> popTags) {
        if (holder.tagsContainer.getChildCount() > 0) holder.tagsContainer.removeAllViews();
        for (int i = 0; i < popTags.size(); i++) {
            if (popTags.get(i) != null) {
                TextView vi = (TextView) LayoutInflater.from(holder.tagsContainer.getContext()).
                        inflate(R.layout.srp_tuple_tag, holder.tagsContainer, false);
                if(!popTags.get(i).contains("ROI")){
                    vi.setAllCaps(false);
                    vi.setText(AppUtils2.formatTag(popTags.get(i)));
                }else {

                    vi.setText(popTags.get(i));
                }
                if (i % 2 == 0) {
                    vi.setTextColor(ContextCompat.getColor(holder.tagsContainer.getContext(), R.color.rating_good));
                    vi.setBackground(ContextCompat.getDrawable(holder.tagsContainer.getContext(), R.drawable.round_background_e7f6e9));
                } else {
                    vi.setTextColor(ContextCompat.getColor(holder.tagsContainer.getContext(), R.color.Ng500));
                    vi.setBackground(ContextCompat.getDrawable(holder.tagsContainer.getContext(), R.drawable.rounded_corner_a100));

                }
                holder.tagsContainer.addView(vi);
            }
        }


    }

    private void bindPreLease(PropertiesModel model, TupleViewHolder holder){
        // Uses a case-sensitive "PRE_LEASE" match, unlike the case-insensitive check in
        // onCreateViewHolder.
        if(model.isPreLeased()&&viewType.equals("PRE_LEASE")){

            // The heading becomes the first non-empty of carpet, built-up and super area, with
            // "sq.ft" used when the unit is empty. For example, carpet "1200" with no unit gives
            // "1200 sq.ft Carpet Area".
            if(!AppUtils2.isEmpty(model.getCarpetArea())){

                if(!AppUtils2.isEmpty(model.carpetAreaUnit)){
                    holder.headingText.setText(model.getCarpetArea()+" "+model.carpetAreaUnit+" Carpet Area");
                }else {
                    holder.headingText.setText(model.getCarpetArea()+" sq.ft Carpet Area");

                }

            }else if(!AppUtils2.isEmpty(model.getBuiltupArea())){

                if(!AppUtils2.isEmpty(model.builtUpAreaUnit)){
                    holder.headingText.setText(model.getBuiltupArea()+" "+model.builtUpAreaUnit+" Built up Area");
                }else {
                    holder.headingText.setText(model.getBuiltupArea()+" sq.ft Built-up Area");
                }

            }else if(!AppUtils2.isEmpty(model.getSuperArea())){
                if(!AppUtils2.isEmpty(model.getSuperAreaUnit())){
                    holder.headingText.setText(model.getSuperArea()+" "+model.getSuperAreaUnit()+" Super built up Area");
                }else {
                    holder.headingText.setText(model.getSuperArea()+" sq.ft Super built up Area");

                }


            }
            holder.postedByText.setVisibility(View.GONE);
            addTags(holder,model.preleaseData);

        } else if (holder.tagsContainer != null) {
            holder.tagsContainer.removeAllViews();
        }
    }
    @NonNull
    private TupleViewHolder createViewAllHolder(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.circular_view_all_view, parent, false);
        if (view != null) {
            TextView tv = (TextView) view.findViewById(R.id.view_all_tv);
            if (tv != null) {
                tv.setText(activity.getString(R.string.recom_view_more_text));
            }

        }
        // The view-more holder is flagged so that its constructor attaches the click handler to
        // see_all_parent_layout instead of the card root.
        return new TupleViewHolder(view, true);
    }

    /**
     * Models that are null are skipped. A null property list gives null rather than an empty list.
     */
    private ArrayList<String> getPropIds() {
        if (properties != null) {
            ArrayList<String> propIds = new ArrayList<>();
            for (PropertiesModel model : properties) {
                if (model != null) {
                    propIds.add(model.getPropId());
                }
            }
            return propIds;
        }
        return null;
    }

    /**
     * Returns Unit so that it fits the Kotlin function type that setInfoIconClick takes as a
     * method reference.
     */
    private static Unit openVerifiedSheet() {
        new OpenVerifiedBottomSheet().post();
        return Unit.INSTANCE;
    }

    private void showViewAll() {
        viewAllState=2;
        // A full refresh is needed because the item count changes from 9 to up to 20.
        notifyDataSetChanged();
    }
    private void bindTuple(PropertiesModel model, TupleViewHolder holder) {
        if (holder == null || model == null) return;
        TextView headingText = holder.headingText;
        TextView priceText = holder.priceText;
        VerifiedTag verifiedTag = holder.verifiedTag;
        TextView deposit = holder.depositText;


        if (verifiedTag != null) {
            // Any value other than "N" shows the tag with its info icon. The tag's visibility is
            // set on every bind, so a recycled holder does not keep the previous state.
            if ("N".equals(model.getPropVerified())) {
                verifiedTag.setVisibility(View.GONE);
            } else {
                verifiedTag.setVisibility(View.VISIBLE);
                verifiedTag.setInfoIconClick(SuggestionAdapter::openVerifiedSheet);
            }
        }



        //set the price
        if (priceText != null) {
            // The deposit is hidden first so a recycled holder never keeps it. Only rentals get "
            // / month" added to the price, and only rentals with a non-null deposit show the
            // deposit line.
            String price = "\u20B9" + model.getPropPrice();
            if (deposit != null) deposit.setVisibility(View.GONE);

            if(model.getRentalAttribute()!=null){
                price = price+ " / month";
                if(model.getDeposit()!=null){
                    deposit.setVisibility(View.VISIBLE);
                    deposit.setText(SrpHelper.getDepositText(model));
                }
            }
            priceText.setText(price);
        }

        // Example: heading "Flat" with bath "2" gives "Flat, 2 Baths", while bath "1" gives "Flat,
        // 1 Bath". A bath of "0" or an empty bath adds nothing. A non-empty bath must parse as an
        // integer. The beds value is read but not used in the text.
        if (headingText != null) {
            //build headingText from prop type and number of baths
            String propType = model.getPropHeading(); // flat, house, apartment
            String beds = model.getPropNumBeds(); // 1,2,3
            String bath = model.getBathroomNumber();
            String headingTextValue = "";
            if (!AppUtils2.isEmpty(propType)) headingTextValue += propType;
            if (!AppUtils2.isEmpty(bath) && !bath.equals("0")) {
                headingTextValue += ", " + bath;

                if (Integer.parseInt(bath) > 1) {
                    headingTextValue += " Baths";
                } else {
                    headingTextValue += " Bath";
                }
            }

            if (!AppUtils2.isEmpty(headingTextValue)) {
                headingText.setText(headingTextValue);
                headingText.setVisibility(View.VISIBLE);
            } else {
                headingText.setVisibility(View.GONE);
            }
        }

        TextView secondaryHeadingText = holder.secondaryHeadingText;
        String secondaryHeadingTextValue = "";
        // Example: name "Green Park" with locality "Sector 5" gives "In Green Park, Sector 5".
        // Rentals add ", by" and the dealer value. An empty name makes the text start with ", ".
        if (!hideLocality) {
            if (secondaryHeadingText != null) {
                String country = model.getPropName();
                String region = model.getPropLocality();
                String builName = model.getPropDealerClassValue();
                if (!AppUtils2.isEmpty(country)) secondaryHeadingTextValue += "In " + country;
                if (!AppUtils2.isEmpty(region)) secondaryHeadingTextValue += ", " + region;
                if(model.getRentalAttribute()!=null){
                    if (!AppUtils2.isEmpty(builName)) secondaryHeadingTextValue += ", by " + builName;
                }
                if (!AppUtils2.isEmpty(secondaryHeadingTextValue)) {
                    secondaryHeadingText.setText(secondaryHeadingTextValue);
                    secondaryHeadingText.setVisibility(View.VISIBLE);
                } else {
                    secondaryHeadingText.setVisibility(View.GONE);
                }
            }
        } else {
            secondaryHeadingTextValue = model.getPropArea();
            secondaryHeadingText.setText(secondaryHeadingTextValue);
            // show area here
        }

        // Tuple images
        ImageView imageView = holder.tupleImage;
        loadImage(imageView, model);

        //Posted by and date
        String postedBy = model.getPropDealerClassValue();
        TextView postByDate = holder.postedByText;
        // postedBy may be null or empty; the string is then left empty and the else branch below
        // hides the line.
        String postedByDate = AppUtils2.isEmpty(postedBy) ? "" : "Posted By " + postedBy.trim();
        // When the posted-by line shows, the secondary heading is rewritten with a trailing comma
        // so the two read as one sentence.
        if (postByDate != null) {
            if (!AppUtils2.isEmpty(postedByDate)) {
                postByDate.setVisibility(View.VISIBLE);
                postByDate.setText(postedByDate);
                secondaryHeadingText.setText(secondaryHeadingTextValue + ",");
            } else {
                postByDate.setVisibility(View.GONE);
            }
        }

        // For rentals with an area, the text is the area with the secondary area in parentheses,
        // e.g. "A(B)". The posted-by line is hidden so the area takes its place.
        if(model.getRentalAttribute()!=null){
            TextView tvArea=holder.areaText;
            String area = model.getArea();
            String areaSqM = model.getSecondaryPropArea();
            if(tvArea!=null){
                if (!AppUtils2.isEmpty(area)) {
                    if (!AppUtils2.isEmpty(areaSqM))
                        tvArea.setText(area + "(" + areaSqM + ")");
                    else
                        tvArea.setText(area);

                    postByDate.setVisibility(View.GONE);
                    tvArea.setVisibility(View.VISIBLE);
                } else {
                    tvArea.setVisibility(View.GONE);
                }
            }

        } else if (holder.areaText != null) {
            holder.areaText.setVisibility(View.GONE);
        }

        // A null result is treated the same as not shortlisted.
        Boolean isProp = ValriLix.getInstance().getDataManager().getShortlistRepository().isShortlisted(model.getPropId());

        if (isProp == null || isProp == Boolean.FALSE) {
            //show as unselected
            holder.shortlistIcon.setImageResource(R.drawable.ic_shortlist_inactive);
        }else{
            //show as selected
            holder.shortlistIcon.setImageResource(R.drawable.ic_shortlist_active);
        }

        // Runs last so that a pre-lease card's area heading and hidden posted-by line override
        // what was set above.
        bindPreLease(model,holder);
    }

    /**
     * Rebinds every position whose id equals pid, so the shortlist icon is read again from the
     * repository.
     */
    public void notifyShortlistChange(String pid){
        List<PropertiesModel> lst=this.properties;
        if(lst!=null && !lst.isEmpty()){
            for(int x=0;x<this.properties.size();x++){
                if(this.properties.get(x).getPropId().equals(pid)){
                    notifyItemChanged(x);
                }
            }
        }

    }

    private void loadImage(ImageView imageView, PropertiesModel model) {
        if (imageView != null) {
            String imageUrl = null;
            if (model != null) {
                imageUrl = model.getPropPhoto();
                if (!AppUtils2.isEmpty(imageUrl)) {
                    imageUrl = imageUrl.trim();
                }
            }
            // The value "Blank" (any case) is treated like a missing photo. Both this path and the
            // loader use the same placeholder.
            if (AppUtils2.isEmpty(imageUrl) || imageUrl.equalsIgnoreCase("Blank")) {
                imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_no_image_available_list2));
            } else {
                ValriLix.getImageLoader().loadImage(activity, imageUrl,
                        imageView, R.drawable.ic_no_image_available_list2);
            }
        }
    }

    private void setAnimationMargin(View view){
        if(view!=null){
            // Edits the inflated view's layout params in place; this is applied only to the first
            // card.
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.prop_recom_first_tuple_margin_start_for_animation);
        }
    }

    private void resetMargin(View view){
        if(view!=null){
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.prop_recom_first_tuple_margin_start);
        }
    }

    private void toggleShortlist(View view, int index, ImageView ivShortlist) {
        // NO_POSITION is returned while the holder is not bound to an adapter position, so the tap
        // is ignored.
        if (index == RecyclerView.NO_POSITION) return;
        Boolean isShortlisted = ValriLix.getInstance().getDataManager().getShortlistRepository().isShortlisted(properties.get(index).getPropId());

        // On add, the icon change is left to the listener. On removal, the icon is set to inactive
        // at once. The event is posted in both cases.
        if (isShortlisted == null || isShortlisted == Boolean.FALSE) {
            clickListener.addToShortList(properties.get(index), ivShortlist, widgetTag);
        } else {
            //show as unselected
            ((ImageView)view).setImageResource(R.drawable.ic_shortlist_inactive);
            clickListener.removeFromShortlist(properties.get(index), ivShortlist, widgetTag);
        }
        new PDRecomShortListEvent(properties.get(index)).post();
    }

    @Override
    public int getItemCount() {
        if (AppUtils2.isListEmpty(properties)) {
            return 0;
        }
        if (viewAllState == 1 && showViewAll) {
            if(properties.size()>8){
                return 9; // 8 tuples + view more button
            }else{
                return properties.size();
            }
        } else {
            return Math.min(20,properties.size());
        }
    }

    @Override
    public void onBindViewHolder(TupleViewHolder holder, int position) {
        // The view-more card has static content, so there is nothing to bind at position 8.
        if (AppUtils2.isListEmpty(properties) || isViewAllPosition(position)) return;
        PropertiesModel propertiesModel = properties.get(position);
        if (propertiesModel != null) {
            bindTuple(propertiesModel, holder);
        }

    }



    @NonNull
    @Override
    public TupleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return createViewAllHolder(parent);
        }

        int res = isGridMode() ? R.layout.horizontal_recom_prop_grid_tuple : R.layout.horizontal_recom_prop_tuple;
        View view = LayoutInflater.from(activity).inflate(res, parent, false);

        // Only list layouts change margins. For the first card, HORIZONTAL and PRE_LEASE reset to
        // the normal start margin, then HORIZONTAL with shouldAnimate overrides that with the
        // animation margin. The order of these two steps matters.
        if (!isGridMode()) {
            if (viewType == 3) {
                if ("HORIZONTAL".equalsIgnoreCase(this.viewType) || "PRE_LEASE".equalsIgnoreCase(this.viewType)) {
                    resetMargin(view);
                }
            }

            if (viewType == 3) {
                if(shouldAnimate && "HORIZONTAL".equalsIgnoreCase(this.viewType)){
                    setAnimationMargin(view);
                }
            }
        }


        return new TupleViewHolder(view, false);
    }

    public void setSearchResults(List<PropertiesModel> properties) {
        // An empty or null list is ignored and the current cards stay.
        if (!AppUtils2.isListEmpty(properties)) {
            this.properties = properties;
            this.viewAllState = 1;
            notifyDataSetChanged();
        }
    }

    private boolean isViewAllPosition(int position) {
        // Position 8 is the ninth slot, right after the eight collapsed cards.
        return (showViewAll && viewAllState == 1 && position == 8);
    }

    private boolean isGridMode() {

        return "GRID".equalsIgnoreCase(viewType);
    }
    @Override
    public int getItemViewType(int position) {

        // The view-more check comes first, so position 8 never gets type 1. Position 0 is type 3
        // even when it is the only card.
        if (isViewAllPosition(position)) {
            return 2;
        } else if(position==0){
            return 3;
        }  else{
            return 1;
        }
    }

    /**
     * Does not notify or reset viewAllState; the caller must refresh.
     */
    public void setProperties(List<PropertiesModel> properties) {
        this.properties = properties;
    }

    @Override
    public void refresh() {

    }

    /**
     * Every view is looked up by id whether or not the inflated layout has it. Ids not found stay
     * null, which is why bindTuple checks most fields before use. The view-more layout leaves
     * almost all of them null.
     */
    class TupleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView priceText;
        TextView depositText;
        VerifiedTag verifiedTag;
        View stackLayout;
        TextView moreOptionsText;
        TextView headingText;
        TextView secondaryHeadingText;
        TextView areaText;
        TextView tertiaryHeadingText;
        TextView postedByText;
        TextView seenText;
        TextView freshText;
        ImageView tupleImage;
        LinearLayout tagsContainer;
        ImageView shortlistIcon;
        View moreOptionsView;
        View callDivider;
        boolean isViewAll;

        TupleViewHolder(View v, boolean isViewAll) {
            super(v);
            priceText = (TextView) v.findViewById(R.id.tvPrice);
            depositText= (TextView) v.findViewById(R.id.tvDeposit);
            verifiedTag = (VerifiedTag) v.findViewById(R.id.tvVerifiedTag);
            stackLayout = v.findViewById(R.id.fl_stack);
            moreOptionsText = (TextView) v.findViewById(R.id.prop_recom_more_options_text);
            headingText = (TextView) v.findViewById(R.id.grid_tuple_heading);
            secondaryHeadingText = (TextView) v
                    .findViewById(R.id.grid_tuple_secondary_heading);
            areaText=  v.findViewById(R.id.property_area);
            tertiaryHeadingText = (TextView) v
                    .findViewById(R.id.grid_tuple_tertiary_heading);
            postedByText = (TextView) v.findViewById(R.id.posted_by_and_date);
            seenText = (TextView) v.findViewById(R.id.seen_textview);
            freshText = (TextView) v.findViewById(R.id.fresh_textview);
            tupleImage = (ImageView) v.findViewById(R.id.grid_tuple_image);
            tagsContainer = (LinearLayout) v.findViewById(R.id.svTagsContainer);
            shortlistIcon = v.findViewById(R.id.shortlist_icon);
            moreOptionsView = v.findViewById(R.id.prop_recom_more_options);

            if (isViewAll) {
                v.findViewById(R.id.see_all_parent_layout).setOnClickListener(this);
            } else {
                v.findViewById(R.id.horizontal_prop_recom_tuple_root_layout).setOnClickListener(this);

            }
            callDivider = v.findViewById(R.id.view_call_divider);
            this.isViewAll = isViewAll;
            if (moreOptionsView != null) {
                moreOptionsView.setOnClickListener(this);
            }
            if (shortlistIcon != null) {
                shortlistIcon.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks are dispatched by view id, and the model is looked up from the holder's
            // current adapter position.
            switch (v.getId()) {
                case R.id.see_all_parent_layout: {
                    if (clickListener != null) {
                        clickListener.onViewAllClicked(widgetTag);
                    }
                    // The listener is told first, then the list expands in place.
                    showViewAll();
                    break;
                }
                case R.id.ll_contact_now_container: {
                    if (clickListener != null) {
                        clickListener.onPropertyEOIButtonClicked(properties.get(getAdapterPosition()), widgetTag, getAdapterPosition());

                    }
                    break;
                }
                case R.id.prop_recom_more_options: {
                    clickListener.onSimilarOptionsClick(properties.get(getAdapterPosition()), getAdapterPosition(), widgetTag);
                    break;
                }
                case R.id.prop_recom_shortlist:
                    toggleShortlist(v, getAdapterPosition(), shortlistIcon);
                    break;

                case R.id.shortlist_icon:
                    toggleShortlist(v, getAdapterPosition(), shortlistIcon);
                    break;

                case R.id.horizontal_prop_recom_tuple_root_layout: {
                    if (clickListener != null) {
                        // The full id list and the tapped position are passed so that the receiver
                        // knows every card in the widget, not just the one tapped.
                        clickListener.onPropertyTupleClick(getPropIds(), getAdapterPosition(),widgetTag);
                    }
                    break;
                }
            }
        }
    }
}
