/*
 * Shows the price ranges for one price configuration and society, with two toggles that switch the
 * display between a resale range and a new-booking range. newInstance packs both objects as
 * serializable arguments, onCreate unpacks them, and onViewCreated binds the views, builds the
 * header text and picks which range to show first. applyPriceRangeState greys out the toggle of
 * any missing range and wires toggle taps only when both ranges exist. The slide methods then move
 * a marker view under the tapped toggle and rewrite the labels once the animation ends. Taps on
 * the listing card and the post button go to the inherited listener with action codes 4 and 3.
 */
package com.valrilix.app.priceinsight.fragments;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valrilix.app.R;
import com.valrilix.app.model.Society;
import com.valrilix.app.priceinsight.PriceInsightResponse;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppUtils2;

public class PriceInsightDetailFragment extends PriceInsightBaseFragment implements View.OnClickListener
{

    private TextView resaleToggle;
    private TextView newBookingToggle;
    /**
     * Marker view that the slide methods move sideways under whichever toggle is selected.
     */
    private View     animationView;

    PriceInsightResponse.PriceConfiguration priceConfiguration;
    Society                                 society;

    /**
     * Resale and new-booking ranges. An empty string means the range is unavailable, and the
     * new-booking range stays empty unless new booking is enabled in the configuration.
     */
    String primaryPriceRange   = "";
    String secondaryPriceRange = "";


    /**
     * Set in onViewCreated and read later by the animation callbacks, so it must be assigned
     * before either toggle can be tapped.
     */
    private PriceInsightResponse.PriceDetail priceDetails;


    /**
     * Gives white text on a grey background to mark a toggle whose range is missing. It does not
     * touch click handling.
     */
    private void styleUnselectedToggle(TextView toggleBtn)
    {
        toggleBtn.setTextColor(Color.WHITE);
        toggleBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_gray_300));
    }

    private String stripAtPrefix(String unitPrice)
    {
        if (AppUtils2.isNullOrEmpty(unitPrice))
        {
            return unitPrice;
        }
        if (unitPrice.startsWith("@"))
            unitPrice = unitPrice.substring(1);

        return unitPrice;
    }


    private void slideToNewBooking()
    {
        // The tag under R.id.id1 is set to 0 in onViewCreated and becomes 1 on the first tap, so
        // the analytics event fires only once per view.
        if ((Integer) newBookingToggle.getTag(R.id.id1) != 1)
        {
            AnalyticsTracker2.trackEvent("MAND_PRICE_INSIGHT_DETAIL", "MAND_NEW_BOOKING_TOGGLE_TAP");
            newBookingToggle.setTag(R.id.id1, 1);
        }


        // Slides the marker to the new-booking toggle's left edge over 500 ms. The labels change
        // only in onAnimationEnd, so the old range stays visible while the marker moves.
        animationView.animate().translationX(newBookingToggle.getLeft()).setDuration(500).setListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {


            }


            @Override
            public void onAnimationEnd(Animator animation)
            {
                // getActivity() and getView() are read when the animation ends, so the update is
                // skipped if either is gone by then.
                if (getActivity() == null || getView() == null)
                    return;
                newBookingToggle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                resaleToggle.setTextColor(ContextCompat.getColor(getActivity(), R.color.material_gray_600));

                ((TextView) getView().findViewById(R.id.labelPriceRange)).setText("₹ " + secondaryPriceRange);

                // With no new-booking unit price the line is blanked, so the resale unit price
                // does not linger.
                if (!AppUtils2.isNullOrEmpty(priceDetails.getNbUnitPriceRange()))
                    ((TextView) getView().findViewById(R.id.areaRange)).setText("@ ₹ " + stripAtPrefix(priceDetails.getNbUnitPriceRange()));

                else
                    ((TextView) getView().findViewById(R.id.areaRange)).setText("");

                // The advertiser info text is shown only alongside the resale range. INVISIBLE
                // keeps its space, so the layout does not shift when toggling.
                getView().findViewById(R.id.dataInfoLabel).setVisibility(View.INVISIBLE);
            }


            @Override
            public void onAnimationCancel(Animator animation)
            {

            }


            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });

    }


    private void slideToResale()
    {


        // Mirrors slideToNewBooking with the resale values and no analytics event, and makes the
        // advertiser info label visible again.
        animationView.animate().translationX(resaleToggle.getLeft()).setDuration(500).setListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {


            }


            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (getActivity() == null || getView() == null)
                    return;
                resaleToggle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                newBookingToggle.setTextColor(ContextCompat.getColor(getActivity(), R.color.material_gray_600));

                ((TextView) getView().findViewById(R.id.labelPriceRange)).setText("₹ " + primaryPriceRange);

                if (!AppUtils2.isNullOrEmpty(priceDetails.getUnitPriceRange()))
                    ((TextView) getView().findViewById(R.id.areaRange)).setText("@ ₹ " + stripAtPrefix(priceDetails.getUnitPriceRange()));
                else
                    ((TextView) getView().findViewById(R.id.areaRange)).setText("");

                getView().findViewById(R.id.dataInfoLabel).setVisibility(View.VISIBLE);
            }


            @Override
            public void onAnimationCancel(Animator animation)
            {

            }


            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });


    }


    /**
     * These keys must match the ones onCreate reads, or both fields stay null.
     */
    public static PriceInsightDetailFragment newInstance(final PriceInsightResponse.PriceConfiguration priceConfiguration, final Society society)
    {
        PriceInsightDetailFragment fragment = new PriceInsightDetailFragment();
        Bundle                     args     = new Bundle();
        args.putSerializable("PriceConfiguration", priceConfiguration);
        args.putSerializable("Society", society);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Handles the case where one range is missing. For example, with the resale range empty and
     * the new-booking range "50 L - 1 Cr", the resale toggle is greyed out, the label reads "₹ 50
     * L - 1 Cr" and the new-booking toggle gets the accent background.
     */
    private void applyPriceRangeState()
    {

        if (!AppUtils2.isNullOrEmpty(primaryPriceRange))
        {
            ((TextView) getView().findViewById(R.id.labelPriceRange)).setText("₹ " + primaryPriceRange);
        }
        else
        {
            styleUnselectedToggle(resaleToggle);

        }

        if (!AppUtils2.isNullOrEmpty(secondaryPriceRange))
        {
            if (AppUtils2.isNullOrEmpty(primaryPriceRange))
            {
                ((TextView) getView().findViewById(R.id.labelPriceRange)).setText("₹ " + secondaryPriceRange);
                newBookingToggle.setTextColor(Color.WHITE);
                newBookingToggle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }
        }
        else
        {
            styleUnselectedToggle(newBookingToggle);

        }


        // Toggle listeners are attached only here. With a single range the toggles ignore taps, so
        // the display stays fixed on that range.
        if (!AppUtils2.isNullOrEmpty(primaryPriceRange) && !AppUtils2.isNullOrEmpty(secondaryPriceRange))
        {
            newBookingToggle.setOnClickListener(this);
            resaleToggle.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View view)
    {
        // Action codes are passed straight to the inherited listener: 3 for posting and 4 for
        // showing listings, which carries the search URL.
        switch (view.getId())
        {
            case R.id.btn_postProperty:
                if (null != listener)
                    listener.onActionTriggered(3, null);
                break;

            case R.id.btn_toggleResale:
                slideToResale();
                break;

            case R.id.btn_toggleNewBooking:
                slideToNewBooking();
                break;
            case R.id.card_showListing:
                if (null != listener)
                {
                    Bundle bundle = new Bundle();
                    // Reads the search URL from the configuration at tap time, under the key
                    // "SEARCH_PARAMS".
                    bundle.putString("SEARCH_PARAMS", priceConfiguration.getPriceDetail().getSearchClickUrl());
                    listener.onActionTriggered(4, bundle);
                }
                break;

        }
    }


    @Override
    public void onCreate(Bundle arg)
    {
        super.onCreate(arg);
        // Without arguments both fields stay null, and onViewCreated then returns before binding
        // anything.
        if (null != getArguments())
        {
            priceConfiguration = (PriceInsightResponse.PriceConfiguration) getArguments().getSerializable("PriceConfiguration");
            society = (Society) getArguments().getSerializable("Society");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Returning here leaves the toggles, the marker and priceDetails unset, and no click
        // listeners are attached.
        if (null == priceConfiguration)
        {
            return;
        }


        newBookingToggle = (TextView) view.findViewById(R.id.btn_toggleNewBooking);
        // The tag is set before applyPriceRangeState attaches the click listeners, so
        // slideToNewBooking always has a value to compare.
        newBookingToggle.setTag(R.id.id1, 0);
        resaleToggle = (TextView) view.findViewById(R.id.btn_toggleResale);
        animationView = view.findViewById(R.id.viewForAnimation);

        priceDetails = priceConfiguration.getPriceDetail();


        if (priceDetails != null)
        {


            // The new-booking range is used only when the flag is "Y", compared
            // case-insensitively. Otherwise secondaryPriceRange stays empty and its toggle is
            // greyed out.
            if ("Y".equalsIgnoreCase(priceConfiguration.getEnableNewBooking()))
                secondaryPriceRange = priceDetails.getPriceRangeNewBooking();
            primaryPriceRange = priceDetails.getPriceRangeResale();
            applyPriceRangeState();
            view.findViewById(R.id.card_showListing).setOnClickListener(this);
            view.findViewById(R.id.btn_postProperty).setOnClickListener(this);


            String configHeader = "";
            String configText   = "";
            if (!AppUtils2.isNullOrEmpty(priceDetails.getViewLabel()))
                configText = priceDetails.getViewLabel() + " " + priceConfiguration.getPropArea();
            if (!AppUtils2.isNullOrEmpty(priceDetails.getViewTitle()))
                configHeader = priceDetails.getViewTitle();
            if (society != null && !AppUtils2.isNullOrEmpty(society.getName()))
            {
                String scoietyText = society.getName();
                ((TextView) view.findViewById(R.id.scoietyLabel)).setText(scoietyText);
                // For example, title "2 BHK" and society "Green Park" give "2 BHK in\nGreen Park".
                // With no title the header starts with " in".
                configHeader += " in\n" + scoietyText;
            }

            ((TextView) view.findViewById(R.id.configLabel)).setText(configText);
            ((TextView) view.findViewById(R.id.label2)).setText(configHeader);


            // The initial display prefers the resale range and falls back to the new-booking
            // range, the same priority applyPriceRangeState uses.
            if (!AppUtils2.isNullOrEmpty(primaryPriceRange))
            {

                ((TextView) view.findViewById(R.id.labelPriceRange)).setText("₹ " + primaryPriceRange);
                if (!AppUtils2.isNullOrEmpty(priceDetails.getUnitPriceRange()))
                    ((TextView) view.findViewById(R.id.areaRange)).setText("@ ₹ " + stripAtPrefix(priceDetails.getUnitPriceRange()));


                view.findViewById(R.id.dataInfoLabel).setVisibility(View.VISIBLE);
                if (!AppUtils2.isNullOrEmpty(priceDetails.getStringUniqueAdvertisers()))
                    ((TextView) view.findViewById(R.id.dataInfoLabel)).setText(priceDetails.getStringUniqueAdvertisers());
                else
                {
                    // Fallback text built from the advertiser count, for example " Based on
                    // listings by 12 advertisers in the last 3 months", with a leading space.
                    String dataInfo = " Based on listings by " + priceDetails.getUniqueAdvertisersConsidered() + " advertisers in the last 3 months";
                    ((TextView) view.findViewById(R.id.dataInfoLabel)).setText(dataInfo);
                }
            }
            else if (!AppUtils2.isNullOrEmpty(secondaryPriceRange))
            {
                ((TextView) view.findViewById(R.id.labelPriceRange)).setText("₹ " + secondaryPriceRange);
                if (!AppUtils2.isNullOrEmpty(priceDetails.getNbUnitPriceRange()))
                    ((TextView) view.findViewById(R.id.areaRange)).setText("@ ₹ " + stripAtPrefix(priceDetails
                                                                                                           .getNbUnitPriceRange()));
                view.findViewById(R.id.dataInfoLabel).setVisibility(View.INVISIBLE);
            }
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_price_insight_detail, container, false);
    }
}
