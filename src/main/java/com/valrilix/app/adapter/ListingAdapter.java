/*
 * Binds each floor plan option into a card with price, built-up and super areas, carpet or
 * liveable area, plot area, amenity labels and a floor plan image. onBindViewHolder first picks
 * the sections by property type. It then hides rows whose value is empty or "NA", chooses between
 * bindCarpetArea and bindLiveableArea, appends one label per amenity and loads the image. Area and
 * tap events go to a FurnishingDetailListener, and the amenity labels added during binding are
 * removed in onViewRecycled.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.PDFloorPlanAmenities;
import com.valrilix.app.model.PDFloorPlanOption;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class ListingAdapter extends RecyclerView.Adapter<ListingAdapter.FloorPlanViewHolder> {

    /**
     * Compared with "3" to choose the plot-area layout over the carpet and super/built-up layout.
     */
    private final String propType;
    /**
     * Only its emptiness is checked: a non-empty value lets bindLiveableArea call
     * onLiveableAreaShown.
     */
    private final String disclaimer;
    private String logTag = ListingAdapter.class.getName();
    private ArrayList<PDFloorPlanOption> floorPlans;
    private Context context;
    private FurnishingDetailListener interaction;

    public ListingAdapter(ArrayList<PDFloorPlanOption> floorPlans, Context context, FurnishingDetailListener floorPlansInteraction, String propType, String disclaimer) {
        this.floorPlans = floorPlans;
        this.context = context;
        this.interaction = floorPlansInteraction;
        this.propType = propType;
        this.disclaimer = disclaimer;
    }

    /**
     * Used when a real carpet area exists. The label always reads carpet area, superSecondary goes
     * to the main area text and superPrimary to the secondary text; a superSecondary of exactly
     * "NA" hides the whole carpet and plot section.
     */
    private void bindCarpetArea(String superPrimary, FloorPlanViewHolder basicHolder, String carpetAreaPecentage, String superSecondary) {
        basicHolder.carpetAreaLabel.setText(context.getString(R.string.text_carpet_area));
        setTextIfPresent(basicHolder.liveableArea, superSecondary);
        if ("NA".equals(superSecondary)) {
            basicHolder.carpetAreaAndPlotSection.setVisibility(View.GONE);
        }
        basicHolder.secondaryLiveableArea.setText(superPrimary);
        basicHolder.secondaryLiveableArea.setVisibility(View.VISIBLE);
        basicHolder.carpetAreaPercentage.setVisibility(View.VISIBLE);
        // E.g. a percentage of "65" reaches the string resource as "65%"; an empty one hides the
        // percentage view.
        if (!AppUtils2.isNullOrEmpty(carpetAreaPecentage)) {
            basicHolder.carpetAreaPercentage.setVisibility(View.VISIBLE);
            basicHolder.carpetAreaPercentage.setText(
                    context.getString(
                            R.string.text_liveable_area_info,
                            carpetAreaPecentage + "%"));
        } else {
            basicHolder.carpetAreaPercentage.setVisibility(View.GONE);
        }
        // Called on every carpet binding, including when the section was just hidden.
        interaction.onAreaInfoUpdated();
    }

    /**
     * Has three outcomes from superPrimary. Empty, or "NA" in any case, shows the carpet label
     * with "NA", hides the percentage and secondary text and calls onAreaInfoUpdated. Any other
     * value shows the liveable label with superPrimary as the main text and superSecondary as the
     * secondary text.
     */
    private void bindLiveableArea(String superPrimary, FloorPlanViewHolder basicHolder, String superSecondary) {
        if (!AppUtils2.isNullOrEmpty(superPrimary)) {
            if ("NA".equalsIgnoreCase(superPrimary)) {
                basicHolder.carpetAreaLabel.setText(context.getString(R.string.text_carpet_area));
                setTextIfPresent(basicHolder.liveableArea, "NA");
                basicHolder.carpetAreaPercentage.setVisibility(View.GONE);
                basicHolder.secondaryLiveableArea.setVisibility(View.GONE);
                interaction.onAreaInfoUpdated();
            } else {
                basicHolder.carpetAreaLabel.setText(context.getString(R.string.text_liveable_area));
                setTextIfPresent(basicHolder.liveableArea, superPrimary);
                basicHolder.carpetAreaPercentage.setVisibility(View.GONE);
                basicHolder.secondaryLiveableArea.setVisibility(View.VISIBLE);
                basicHolder.secondaryLiveableArea.setText(superSecondary);
                // The liveable branch does not call onAreaInfoUpdated; it calls only
                // onLiveableAreaShown, and only when a disclaimer was given.
                if (!AppUtils2.isNullOrEmpty(disclaimer)) {
                    interaction.onLiveableAreaShown();
                }
            }
        } else {
            basicHolder.carpetAreaLabel.setText(context.getString(R.string.text_carpet_area));
            setTextIfPresent(basicHolder.liveableArea, "NA");
            basicHolder.carpetAreaPercentage.setVisibility(View.GONE);
            basicHolder.secondaryLiveableArea.setVisibility(View.GONE);
            interaction.onAreaInfoUpdated();
        }
    }

    private void toggleSectionVisibility(FloorPlanViewHolder viewHolder) {
        // The comparison ignores case, and a null or empty type falls to the else branch; later
        // steps in onBindViewHolder may still hide the super/built-up section.
        if (!(AppUtils2.isNullOrEmpty(propType)) && propType.equalsIgnoreCase("3")) {
            viewHolder.plotAreaSection.setVisibility(View.VISIBLE);
            viewHolder.carpetAreaSection.setVisibility(View.GONE);
            viewHolder.superAndBuiltUpSection.setVisibility(View.GONE);
        } else {
            viewHolder.plotAreaSection.setVisibility(View.GONE);
            viewHolder.carpetAreaSection.setVisibility(View.VISIBLE);
            viewHolder.superAndBuiltUpSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends a new TextView on each call, so labels pile up on a reused holder unless
     * onViewRecycled clears the section; empty text adds nothing.
     */
    private void addAmenityLabel(ViewGroup amenitySection, String amenityText) {
        if (amenitySection != null && !AppUtils2.isNullOrEmpty(amenityText)) {
            TextView tuple = (TextView) View.inflate(context, R.layout.layout_textview_amenity, null);
            tuple.setText(amenityText);
            amenitySection.addView(tuple);
        }
    }

    /**
     * With a URL, the image loader fetches it with the placeholder drawable as fallback, and a
     * thrown exception is logged instead of ending the bind; without a URL, the placeholder is set
     * directly.
     */
    private void loadFloorPlanImage(ImageView floorPlanImageView, String url) {
        if (!AppUtils2.isNullOrEmpty(url) && floorPlanImageView != null) {
            try {
                ValriLix.getImageLoader().load(context, url, floorPlanImageView, R.drawable.no_photo_trending);
            } catch (Exception e) {
                AppUtils.logException(logTag, e);
            }

        } else if (floorPlanImageView != null) {
            floorPlanImageView.setImageResource(R.drawable.no_photo_trending);
        }
    }

    /**
     * Does nothing for a null view or empty text, so the view keeps whatever text and visibility
     * it had before, including from an earlier row.
     */
    private void setTextIfPresent(TextView target, String text) {
        if (target != null && !AppUtils2.isNullOrEmpty(text)) {
            target.setVisibility(View.VISIBLE);
            target.setText(text);
        }
    }

    @Override
    public void onBindViewHolder(final FloorPlanViewHolder basicHolder, final int i) {
        // A null holder, an empty list or a null item binds nothing.
        if (basicHolder == null || AppUtils2.isEmptyList(floorPlans)) {
            return;
        }
        final PDFloorPlanOption floorPlan = floorPlans.get(i);
        if (floorPlan == null) {
            return;
        }
        //get the values to be shown
        String basePrice = floorPlan.getBasePrice();
        String builtupArea = floorPlan.getBuiltupArea();
        String builtupSecondaryArea = floorPlan.getBuiltupSecondaryArea();
        String carpetArea = floorPlan.getCarpetArea();
        String carpetAreaSecondary = floorPlan.getSecondaryCarpetArea();
        String liveableAreaSecondary = floorPlan.getSecondaryLiveableArea();
        String floorPlanImg = floorPlan.getFloorPlanImg();
        String plotArea = floorPlan.getPlotArea();
        String superArea = floorPlan.getSuperArea();
        String superSecondary = floorPlan.getSuperSecondaryArea();
        String liveableArea = floorPlan.getLiveableArea();
        PDFloorPlanAmenities amenities = floorPlan.getAmenities();


        /**bind area section based on propType
         * propType 3 : show plot area
         * all other types: show carpet and super/built-up areas
         */
        toggleSectionVisibility(basicHolder);
        //bind base price and super/built-up areas
        if (!AppUtils2.isNullOrEmpty(basePrice) && !"NA".equals(basePrice) ) {
            setTextIfPresent(basicHolder.basePrice, basePrice);
            basicHolder.basePriceLayout.setVisibility(View.VISIBLE);
        } else {
            basicHolder.basePriceLayout.setVisibility(View.GONE);
        }
        // The divider starts visible and is hidden if either the built-up secondary or the super
        // secondary value is empty or "NA"; e.g. a built-up value of "1200 sq.ft." with a super
        // value of "NA" hides the super row and the divider.
        basicHolder.divider.setVisibility(View.VISIBLE);
        if (!AppUtils2.isNullOrEmpty(builtupSecondaryArea) && !"NA".equals(builtupSecondaryArea)) {
            setTextIfPresent(basicHolder.builtUpArea, builtupSecondaryArea);
            basicHolder.builtUpSecondaryLayout.setVisibility(View.VISIBLE);

        } else {
            basicHolder.builtUpSecondaryLayout.setVisibility(View.GONE);
            basicHolder.divider.setVisibility(View.GONE);
        }
        // builtupArea is written to the secondary built-up text whether or not its row was shown.
        setTextIfPresent(basicHolder.builtUpSecondaryArea, builtupArea);

        if (!AppUtils2.isNullOrEmpty(superSecondary) && !"NA".equals(superSecondary) ) {
            setTextIfPresent(basicHolder.superBuiltUpArea, superSecondary);
            basicHolder.superBuiltUpLayout.setVisibility(View.VISIBLE);
        } else {
            basicHolder.superBuiltUpLayout.setVisibility(View.GONE);
            basicHolder.divider.setVisibility(View.GONE);
        }

        // Overrides the section that toggleSectionVisibility made visible, and only when both
        // values are exactly "NA"; one empty value with the other "NA" keeps the section shown.
        if ("NA".equals(superSecondary) && "NA".equals(builtupSecondaryArea)) {
            basicHolder.superAndBuiltUpSection.setVisibility(View.GONE);
        }
        //show the super area as the secondary super built-up text
        if (!AppUtils2.isNullOrEmpty(superSecondary)) {
            setTextIfPresent(basicHolder.superBuiltUpSecondaryArea, superArea);
        } else {
            basicHolder.superBuiltUpSecondaryArea.setVisibility(View.GONE);
        }
        //bind plot area and carpet area details
        setTextIfPresent(basicHolder.plotArea, plotArea);
        // Made visible before the carpet binding, because bindCarpetArea may hide it again when
        // the carpet secondary value is "NA".
        basicHolder.carpetAreaAndPlotSection.setVisibility(View.VISIBLE);

        // A carpet area that is present and not "NA" in any case goes to bindCarpetArea; otherwise
        // the liveable values are used, with liveableAreaSecondary as the primary argument.
        if (!AppUtils2.isNullOrEmpty(carpetArea)) {
            if ("NA".equalsIgnoreCase(carpetArea)) {
                bindLiveableArea(liveableAreaSecondary, basicHolder, liveableArea);
            } else {
                bindCarpetArea(carpetArea, basicHolder,floorPlan.getCarpetAreaPecentage(), carpetAreaSecondary);
            }
        } else {
            bindLiveableArea(liveableAreaSecondary, basicHolder, liveableArea);
        }

        //bind values for amenities
        if (amenities != null) {
            String balcony = amenities.getBalcony();
            String bedroom = amenities.getBedroom();
            String terrace = amenities.getTerracearea();
            String floor = amenities.getToilets();
            String store = amenities.getStoreroom();
            String pooja = amenities.getPoojaroom();
            String maid = amenities.getServantrooms();
            String study = amenities.getStudyroom();

            // Labels are added in this fixed order; the toilets value is held in the variable
            // named floor.
            addAmenityLabel(basicHolder.amenitySection, bedroom);
            addAmenityLabel(basicHolder.amenitySection, balcony);
            addAmenityLabel(basicHolder.amenitySection, floor);
            addAmenityLabel(basicHolder.amenitySection, terrace);
            addAmenityLabel(basicHolder.amenitySection, store);
            addAmenityLabel(basicHolder.amenitySection, study);
            addAmenityLabel(basicHolder.amenitySection, pooja);
            addAmenityLabel(basicHolder.amenitySection, maid);
        }

        //bind images for floor plans
        loadFloorPlanImage(basicHolder.floorPlanImage, floorPlanImg);
        // Listeners are set on every bind, so a reused holder reports the current row's image URL
        // and not an earlier one.
        basicHolder.floorPlanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interaction.onFloorPlanImageClicked(floorPlan.getFloorPlanImg());
            }
        });
        basicHolder.carpetAreaLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interaction.onCarpetAreaLabelClicked();
            }
        });

    }

    @Override
    public FloorPlanViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View root = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.pd_floor_recyclerview_item, viewGroup, false);

        return new FloorPlanViewHolder(root);
    }

    @Override
    public void onViewRecycled(@NonNull FloorPlanViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the amenity labels appended during binding, so the next row starts with an empty
        // section.
        holder.amenitySection.removeAllViews();
    }

    @Override
    public int getItemCount() {
        // Reports no rows whenever AppUtils2.isEmptyList holds for the list.
        return AppUtils2.isEmptyList(floorPlans) ? 0 : floorPlans.size();
    }

    /**
     * onAreaInfoUpdated and onLiveableAreaShown are raised during binding; the other two are
     * raised by taps on the image and the area label.
     */
    public interface FurnishingDetailListener {
        void onAreaInfoUpdated();
        void onCarpetAreaLabelClicked();
        void onLiveableAreaShown();
        void onFloorPlanImageClicked(String imageUrl);
    }

    public class FloorPlanViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView floorPlanImage;
        private final TextView builtUpArea;
        private final TextView superBuiltUpArea;
        private final TextView liveableArea;
        private final TextView basePrice;
        public final TextView carpetAreaPercentage;
        public final TextView carpetAreaLabel;
        private final ViewGroup superAndBuiltUpSection;
        private final ViewGroup carpetAreaSection;
        private final ViewGroup plotAreaSection;
        private final TextView plotArea;
        private final LinearLayout amenitySection;
        private final TextView superBuiltUpSecondaryArea;
        private final TextView builtUpSecondaryArea;
        private final TextView secondaryLiveableArea;
        private final LinearLayout superBuiltUpLayout;
        private final LinearLayout builtUpSecondaryLayout;
        private final View divider;
        private final RelativeLayout carpetAreaAndPlotSection;
        private final LinearLayout basePriceLayout;

        /**
         * Looks every view up once, so binding only changes text and visibility.
         */
        public FloorPlanViewHolder(View root) {
            super(root);
            this.root = root;
            this.floorPlanImage = root.findViewById(R.id.imageViewFloorPlan);
            this.builtUpArea = root.findViewById(R.id.textViewBuiltUpArea);
            this.superBuiltUpArea = root.findViewById(R.id.textViewSuperBuiltUpArea);
            this.liveableArea = root.findViewById(R.id.textViewLiveableArea);
            this.basePrice = root.findViewById(R.id.textViewBasePrice);
            this.carpetAreaPercentage = root.findViewById(R.id.textViewCarpetAreaPercentage);
            this.carpetAreaLabel = root.findViewById(R.id.labelViewCarpetAreaInfo);
            this.superAndBuiltUpSection = root.findViewById(R.id.sectionSuperAndBuiltUpArea);
            this.carpetAreaSection = root.findViewById(R.id.sectionCarpetArea);
            this.plotAreaSection = root.findViewById(R.id.sectionPlotArea);
            this.plotArea = root.findViewById(R.id.textViewPlotArea);
            this.amenitySection = root.findViewById(R.id.pdFloorPlanAmenitySection);
            this.superBuiltUpSecondaryArea = root.findViewById(R.id.textViewSuperBuiltUpSecondaryArea);
            this.builtUpSecondaryArea = root.findViewById(R.id.textViewBuiltUpSecondaryArea);
            this.secondaryLiveableArea = root.findViewById(R.id.textViewSecondaryLiveableArea);
            this.superBuiltUpLayout = root.findViewById(R.id.layoutSuperBuiltUpArea);
            this.builtUpSecondaryLayout = root.findViewById(R.id.layoutBuiltUpSecondaryArea);
            this.divider = root.findViewById(R.id.divider1);
            this.carpetAreaAndPlotSection = root.findViewById(R.id.sectionCarpetAreaAndPlotArea);
            this.basePriceLayout = root.findViewById(R.id.layoutBasePrice);
        }
    }
}
