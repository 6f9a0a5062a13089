/*
 * Builds and prepares the grouped property recommendation cards. prepareRecommendations cleans a
 * list of groups in place. It stamps each property with its group's tracking tag. For the deals
 * group it drops properties priced "on request" and removes the group if that leaves it empty. For
 * every other group it rewrites such prices to "Price on Request". createRecommendationView then
 * inflates one card per group: a title and label, an info icon, an optional animation image that
 * fades and drifts as the inner list scrolls, and a SuggestionAdapter on that inner RecyclerView.
 * TouchInterceptListener keeps horizontal swipes on the inner list from being taken by its
 * grandparent view. findByTrackingTag and collectSpids are lookups over the same models.
 */
package com.valrilix.app.utils;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.adapter.SuggestionAdapter;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.interfaces.PropertyActionListener;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertyRecomGroupingModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SessionUtils {

    /**
     * Returns the first non-null group whose tracking tag equals trackingTag ignoring case, or
     * null when none matches; a trackingTag that AppUtils2.isEmptyString reports empty matches
     * nothing, so the result is then null.
     */
    public static PropertyRecomGroupingModel.RecommendationData findByTrackingTag(
            ArrayList<PropertyRecomGroupingModel.RecommendationData> newBookingRecommendations, String trackingTag) {
        for (PropertyRecomGroupingModel.RecommendationData nbr : newBookingRecommendations) {
            if (nbr != null && !AppUtils2.isEmptyString(trackingTag) && trackingTag.equalsIgnoreCase(nbr.getTrackingTag())) {
                return nbr;
            }
        }
        return null;
    }

    public static HashMap<String, String> getUserSessionData() {
        // A new map on every call, like buildTrackingParams, holding the current app session.
        HashMap<String, String> data = new HashMap<>();
        // String.valueOf turns whatever SessionManager.getSessionId returns into text, so the map
        // holds only String values.
        data.put("sessionId", String.valueOf(SessionManager.getSessionId()));
        return data;
    }

    /**
     * A fresh map per call with only the "type" key, so a caller can add its own entries without
     * affecting other callers.
     */
    public static HashMap<String, Object> buildTrackingParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "group recommendation");
        return params;
    }

    /**
     * Returns null when inflater or the recommendation is null; otherwise returns a new card that
     * is not yet attached, whose view tag is the group's tracking tag, the same key
     * findByTrackingTag matches on.
     */
    public static View createRecommendationView(FragmentActivity activity, PropertyActionListener recomPropItemListener,
                                                PropertyRecomGroupingModel.RecommendationData newBookingRecommendation,
                                                LayoutInflater inflater, ViewGroup parent,
                                                boolean addAnimationView, View.OnClickListener onClickListener) {
        if (inflater != null && newBookingRecommendation != null) {
            // attachToRoot is false, so parent only supplies layout params and the caller must add
            // the returned view itself.
            View recommendationView = inflater.inflate(R.layout.include_layout_property_recommendation, parent, false);
            TextView tvPropertyRecommendationTitle = recommendationView.findViewById(R.id.tvPropertyRecommendationTitle);
            TextView tvPropertyRecommendationTag = recommendationView.findViewById(R.id.tvPropertyRecommendationTag);

            String tvTitle = newBookingRecommendation.getTitle();
            String tvTag = newBookingRecommendation.getLabel();
            // the title view shows the title, the tag view shows the label
            setTextOrHide(tvPropertyRecommendationTitle, tvTitle);
            setTextOrHide(tvPropertyRecommendationTag, tvTag);
            View info = recommendationView.findViewById(R.id.info);
            // Only the VERIFIED_PROPERTIES tag makes the info icon visible and clickable; other
            // tags leave it as the layout defines it.
            setInfoIcon(newBookingRecommendation.getTrackingTag(), info, onClickListener);
            if (addAnimationView) {
                recommendationView.findViewById(R.id.nb_cards_animation_image).setVisibility(View.VISIBLE);

                // A remote animation image URL takes precedence; without one, setAnimationImage
                // picks a bundled drawable from the tracking tag.
                if (!AppUtils2.isEmptyString(newBookingRecommendation.getAnimationImageUrl())) {
                    N9GlideImageLoader imageLoader = new N9GlideImageLoader(activity);
                    imageLoader.loadSimple(activity, newBookingRecommendation.getAnimationImageUrl(),
                            (ImageView) recommendationView.findViewById(R.id.nb_cards_animation_image));
                } else {
                    setAnimationImage(newBookingRecommendation.getTrackingTag(), newBookingRecommendation.getTitle(),
                            (ImageView) recommendationView.findViewById(R.id.nb_cards_animation_image));
                }
            } else {
                // This hides the label even when setTextOrHide has just shown it, so cards without
                // animation never show a label.
                recommendationView.findViewById(R.id.tvPropertyRecommendationTag).setVisibility(View.GONE);
                recommendationView.findViewById(R.id.nb_cards_animation_image).setVisibility(View.GONE);
            }
            recommendationView.setTag(newBookingRecommendation.getTrackingTag());
            ArrayList<PropertiesModel> propertyDetails = newBookingRecommendation.getPropertiesModels();
            // setup recyclerViewPdRecommendations
            RecyclerView recyclerViewPdRecommendations = recommendationView.findViewById(R.id.recyclerViewPdRecommendations);
            // Installed on every card, animated or not.
            recyclerViewPdRecommendations.addOnItemTouchListener(new TouchInterceptListener());
            if (addAnimationView) {
                // Each card gets its own listener instance, so totalScrolled is per card and
                // counts from the moment it is attached.
                recyclerViewPdRecommendations.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    ImageView animationImage = recommendationView.findViewById(R.id.nb_cards_animation_image);
                    TextView tag = recommendationView.findViewById(R.id.tvPropertyRecommendationTag);
                    float totalScrolled = 0;

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // dx is summed across callbacks, so totalScrolled is the net horizontal
                        // offset. Scrolling toward later items adds positive values.
                        totalScrolled += dx;

                        if (totalScrolled != 0)
                        {
                            // Alpha falls by 0.003 per pixel scrolled. For example, 100 px gives
                            // 0.7, and at about 333 px it reaches 0.
                            float newAlpha = 1 - (totalScrolled * 0.003f);
                            animationImage.setAlpha(newAlpha);
                            tag.setAlpha(newAlpha);
                        }
                        else
                        {
                            // A total of exactly zero restores full opacity only when this
                            // callback actually moved; a callback with dx 0 leaves alpha
                            // unchanged.
                            if (dx != 0) {
                                animationImage.setAlpha(1f);
                                tag.setAlpha(1f);
                            }
                        }

                        // Parallax: the offset is (x − totalScrolled) / 14, and the view rises by
                        // half that. For example, x 28 with total 0 gives translationX 2 and
                        // translationY −1; total 140 gives −8 and 4. getX includes the current
                        // translation, so each callback builds on the previous offset.
                        float translateX = (animationImage.getX() - totalScrolled) / 14;
                        animationImage.setTranslationX(translateX);
                        animationImage.setTranslationY(-translateX / 2);

                        //for label text
                        translateX = (tag.getX() - totalScrolled)/14;
                        tag.setTranslationX(translateX);
                        tag.setTranslationY(-translateX / 2);
                    }
                });
            }
            // The adapter is attached last; with no properties the inner list is left without an
            // adapter.
            setRecommendationAdapter(activity, recomPropItemListener, recyclerViewPdRecommendations, propertyDetails,
                    newBookingRecommendation.getTrackingTag(), addAnimationView);
            return recommendationView;
        }
        return null;
    }

    /**
     * Always returns a new list, never null. Null models and empty spids are skipped, while order
     * and duplicates are kept.
     */
    public static ArrayList<String> collectSpids(ArrayList<PropertiesModel> recommendedPropertyDetails) {
        ArrayList<String> spIds = new ArrayList<>();
        if (AppUtils2.isEmptyList(recommendedPropertyDetails)) {
            return spIds;
        }
        for (PropertiesModel pModel : recommendedPropertyDetails) {
            if (pModel != null && !AppUtils2.isEmptyString(pModel.getSpid())) {
                spIds.add(pModel.getSpid());
            }
        }
        return spIds;
    }

    /**
     * Never intercepts, because it always returns false. It only tells the RecyclerView's
     * grandparent whether that view may intercept. lastX and lastY belong to one gesture, so each
     * RecyclerView needs its own instance.
     */
    public static class TouchInterceptListener implements RecyclerView.OnItemTouchListener {
        private float lastX;
        private float lastY;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {

            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Positions are recorded on touch down, so the deltas are measured from the
                    // gesture start.
                    lastX = e.getX();
                    lastY = e.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // When the gesture ends, the grandparent is allowed to intercept again. This
                    // relies on the RecyclerView having both a parent and a grandparent.
                    rv.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float deltaX = e.getX() - lastX;
                    final float deltaY = e.getY() - lastY;
                    // A move counts only past 20 px horizontally, and then only if it is more
                    // horizontal than vertical. For example, dx 30, dy 10 claims the gesture; dx
                    // 30, dy 40 does not; dx 15 never does.
                    boolean moveDetected = Math.abs(deltaX) > 20;
                    if (moveDetected) {
                        boolean horizontalIntent = Math.abs(deltaX) > Math.abs(deltaY);
                        if (horizontalIntent) {
                            rv.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;
            }
            return false;
        }

        /**
         * Left empty because RecyclerView routes touch events here only to a listener that
         * intercepted, and this one never does.
         */
        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Mutates the list and its property lists in place, so cards built afterwards see the tags,
     * cleaned prices and removed groups. Removal goes through the iterator so the loop can
     * continue past a removed entry.
     */
    public static void prepareRecommendations(ArrayList<PropertyRecomGroupingModel.RecommendationData> newBookingRecommendations) {
        if (AppUtils2.isEmptyList(newBookingRecommendations)) return;
        Iterator<PropertyRecomGroupingModel.RecommendationData> iterator = newBookingRecommendations.iterator();
        while (iterator.hasNext()) {
            PropertyRecomGroupingModel.RecommendationData nb = iterator.next();
            if (nb != null) {
                // The deals tag is matched ignoring case, and the tag is stored on properties
                // exactly as received.
                if ("DEALS_NBCARDS".equalsIgnoreCase(nb.getTrackingTag())) {
                    tagDealsAndRemoveRequestPrices(nb.getPropertiesModels(), nb.getTrackingTag());
                    // remove deal card if empty
                    if (AppUtils2.isEmptyList(nb.getPropertiesModels())) {
                        // A deals group with a null or empty property list, whether filtered down
                        // to nothing or empty from the start, is dropped.
                        iterator.remove();
                    }
                } else {
                    tagAndMarkRequestPrices(nb.getPropertiesModels(), nb.getTrackingTag());
                }
            }
        }
    }

    /**
     * Tags each non-null property, then removes any whose price contains "Request" or "request".
     * For example, "Request price" and "on request" are removed, while "REQUEST" is kept because
     * neither substring matches it. Null entries stay in the list.
     */
    private static void tagDealsAndRemoveRequestPrices(ArrayList<PropertiesModel> propertyDetails, String recommendationTrackingTag) {
        if (AppUtils2.isEmptyList(propertyDetails)) return;
        Iterator<PropertiesModel> pdIterator = propertyDetails.iterator();
        while (pdIterator.hasNext()) {
            PropertiesModel pdModel = pdIterator.next();
            if (pdModel != null) {
                pdModel.setRecommendationTrackingTag(recommendationTrackingTag);
                String propPrice = pdModel.getPropPrice();
                boolean requestPrice = false;
                if (!AppUtils2.isEmptyString(propPrice)
                        && (propPrice.contains("Request") || propPrice.contains("request"))) {
                    // remove request price.
                    requestPrice = true;
                }
                if (requestPrice) {
                    pdIterator.remove();
                }
            }
        }
    }

    /**
     * Keeps every property. A price containing "Request" or "request" becomes exactly "Price on
     * Request"; any other price is written back unchanged.
     */
    private static void tagAndMarkRequestPrices(ArrayList<PropertiesModel> propertyDetails, String recommendationTrackingTag) {
        if (AppUtils2.isEmptyList(propertyDetails)) return;
        for (PropertiesModel pModel : propertyDetails) {
            if (pModel != null) {
                pModel.setRecommendationTrackingTag(recommendationTrackingTag);
                String propPrice = pModel.getPropPrice();
                if (!AppUtils2.isEmptyString(propPrice)
                        && (propPrice.contains("Request") || propPrice.contains("request"))) {
                    propPrice = "Price on Request";
                }
                pModel.setPropPrice(propPrice);
            }
        }
    }

    /**
     * Matched exactly, unlike the case-insensitive deals check. Unknown tags leave the layout's
     * image in place. For the availability tag, a title containing "Under Construction" picks the
     * availability drawable; any other title picks the move-in-now drawable.
     */
    private static void setAnimationImage(String trackingTag, String title, ImageView animationImage) {
        switch (trackingTag) {
            case "NB_CONFIGURATION_UPGRADE":
                animationImage.setImageResource(R.drawable.nb_same_price_bigger_property);
                break;
            case "MORE_NB_OFFERS_FROM_ADVERTISER":
                animationImage.setImageResource(R.drawable.nb_more_deals);
                break;
            case "MORE_NB_OFFERS_FROM_PROJECT":
                animationImage.setImageResource(R.drawable.nb_more_offers_from_project);
                break;
            case "CHEAPEST_NB_DEALS":
                animationImage.setImageResource(R.drawable.nb_cheapest_deals);
                break;
            case "NB_PROP_AVAILABILITY_INTERCHANGE":
                if (title.contains("Under Construction")) {
                    animationImage.setImageResource(R.drawable.nb_availability);
                } else {
                    animationImage.setImageResource(R.drawable.nb_move_in_now);
                }
                break;
        }
    }

    /**
     * Only an exact VERIFIED_PROPERTIES match has an effect. The info view's tag is set so the
     * shared click listener can tell which group was tapped.
     */
    private static void setInfoIcon(String trackingTag, View info, View.OnClickListener onClickListener) {
        switch (trackingTag) {
            case "VERIFIED_PROPERTIES":
                info.setTag(trackingTag);
                info.setVisibility(View.VISIBLE);
                info.setOnClickListener(onClickListener);
                break;
        }
    }

    /**
     * An empty text collapses the view to GONE so it takes no space. Otherwise visibility is set
     * back to VISIBLE explicitly along with the text.
     */
    private static void setTextOrHide(TextView textView, String text) {
        if (AppUtils2.isEmptyString(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Returns without setting an adapter when the RecyclerView is null or there are no properties.
     * The adapter receives the group's tracking tag and the animation flag unchanged.
     */
    private static void setRecommendationAdapter(FragmentActivity activity, PropertyActionListener recomPropItemListener, RecyclerView recyclerViewPdRecommendation, ArrayList<PropertiesModel> propertyDetails, String recomanedationTrackingTag, boolean addAnimationView) {
        if (recyclerViewPdRecommendation == null || AppUtils2.isEmptyList(propertyDetails)) {
            return;
        }
        SuggestionAdapter suggestionAdapter = new SuggestionAdapter(activity, propertyDetails,
                recomPropItemListener, true, recomanedationTrackingTag, addAnimationView,"HORIZONTAL");
        recyclerViewPdRecommendation.setAdapter(suggestionAdapter);
    }
}
