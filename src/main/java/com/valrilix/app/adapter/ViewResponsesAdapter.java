/*
 * Binds a list of responses to two kinds of rows: a promotional low-response card, and a response
 * row with contact actions, a video-tour strip, a lead score and a message body that can be
 * expanded. getView picks the row kind per item. getResponseView stores the row's holder in
 * currentHolder, and bindVideoTour and bindTupleDetails then read it, so they must run after it.
 * Which message bodies are open is kept as data positions in expandedPositions, and limit caps how
 * many. Clicks go through onClick. A status call started there reports back through onIntResponse,
 * which updates the row and redraws the list. setListView and the tracking setters must be called
 * before rows are tapped.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.valrilix.app.R;
import com.valrilix.app.activity.GenericWebViewActivity;
import com.valrilix.app.activity.ViewResponsesActivity;
import com.valrilix.app.asynctask.ResponseStatusCall;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.clickstreamsdk.PageSection;
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView;
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView;
import com.valrilix.app.clickstreamsdk.helper.EventType;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.eventbus.EventBus;
import com.valrilix.app.fragment.QueriesFragment;
import com.valrilix.app.fragment.ViewedDetailsFragment;
import com.valrilix.app.fragment.WebinarFragment;
import com.valrilix.app.homepage_v2.HomePageActivity;
import com.valrilix.app.interfaces.IndexListener;
import com.valrilix.app.interfaces.ResponseIntListener;
import com.valrilix.app.model.CancelBookingEvent;
import com.valrilix.app.model.LoginModel;
import com.valrilix.app.model.LowResponsesViewHolder;
import com.valrilix.app.model.Response;
import com.valrilix.app.model.ResponseActionStatusModel;
import com.valrilix.app.model.StartNowEventManageResponses;
import com.valrilix.app.model.VideoTourInfoModel;
import com.valrilix.app.model.ViewResponseTupleDataModel;
import com.valrilix.app.model.ViewResponsesViewHolder;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.reactnative.activities.ReactNativeNavigator;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.IsdCodeUtils;
import com.valrilix.app.utils.ListRowAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own click listener for every row control and as the ResponseIntListener that
 * ResponseStatusCall reports to.
 */
public class ViewResponsesAdapter extends com.haarman.listviewanimations.itemmanipulation.ExpandableListItemAdapter<ViewResponseTupleDataModel> implements View.OnClickListener, ResponseIntListener {
    /**
     * Holder of the row most recently bound by getResponseView; the bind helpers write into
     * whatever this points at.
     */
    private ViewResponsesViewHolder currentHolder;
    private String trackingSection;
    private String originSection;
    private String referrerSection;
    private String referrer;
    private String propertyId;
    private Context context;
    private LayoutInflater inflater;
    private int itemLayout;
    private ArrayList<ViewResponseTupleDataModel> items;
    /**
     * Data positions of rows whose message is open, oldest first; index 0 is the one evicted when
     * the limit is hit.
     */
    private ArrayList<Integer> expandedPositions;
    /**
     * Largest number of open messages; zero or less turns off eviction because updateViewedState
     * checks limit > 0.
     */
    private int limit;
    /**
     * "Q" selects the queries-screen analytics names; any other value selects the viewed-details
     * names.
     */
    private String sourceType;
    /**
     * Used to find on-screen children; null until setListView is called.
     */
    private AbsListView listView;
    /**
     * Told which index opened or closed; may be null, and each call is guarded.
     */
    private IndexListener selectionListener;

    public static final String[] statusCodes = { "CN", "IN", "RD", "CL", "NI" };
    /**
     * Statuses for which tapping call does not send a new "CN" status update.
     */
    public static final List<String> contactedStatuses = Arrays.asList(statusCodes);


    /**
     * The fixed layout and text ids go to the superclass, while response rows are inflated from
     * resourceId in getResponseView; items is kept by reference, so getCount, getItem and getView
     * read the caller's list directly.
     */
    public ViewResponsesAdapter(Context context, int resourceId, LayoutInflater inflater, ArrayList<ViewResponseTupleDataModel> items, String sourceType) {
        super(context, R.layout.view_response_list_item, R.id.userMessageTitle, R.id.userMessage, items);
        this.itemLayout = resourceId;
        this.context = context;
        this.inflater = inflater;
        this.items = items;
        expandedPositions = new ArrayList<>();
        this.sourceType = sourceType;
    }

    /**
     * Must run before any message toggle or eviction, since findChildViewForPosition reads
     * listView's children.
     */
    public final void setListView(final ListView listView){
        this.listView = listView;
    }

        /**
         * A cancel button flag of exactly "Y" posts the cancel event; any other value, null
         * included, shows the inactive message inline in the activity's container view.
         */
        private void handleCancelBooking(final VideoTourInfoModel videoTourInfoModel,ViewResponseTupleDataModel item, View view){
        if(videoTourInfoModel.getCancelButton() != null && videoTourInfoModel.getCancelButton().equals("Y")){
            postCancelBookingEvent(item);
        }
        else{
            // Requires the context to be a FragmentActivity for the cast to succeed.
            FragmentActivity  activity = (FragmentActivity) context;
            if(activity != null) {
                ViewGroup rationalContainer = (ViewGroup) activity.findViewById(R.id.container);
                AppUtils.showInlineMessage(activity.getString(R.string.cancel_inactive_msg), activity, rationalContainer, 0);
            }

        }

    }


    /**
     * Ignores null, empty and the literal text "null", which is how a missing number can arrive
     * here.
     */
    private void dialPhone(String phone){
        if(phone == null || phone.isEmpty() || "null".equalsIgnoreCase(phone)) return;

        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        intent.setData(Uri.parse("tel:" + IsdCodeUtils.toInternationalNumber(phone)));
        context.startActivity(intent);
    }


    /**
     * Writes into currentHolder, so it has to be called after getResponseView has set the holder
     * for this row.
     */
    private void bindTupleDetails(final ViewResponseTupleDataModel item){
        if(item != null) {
            currentHolder.name.setText(item.getContactDetails().getName());
            currentHolder.listingDetails.setText(item.getProductDetails().getLabel());
            currentHolder.listingTypeAndId.setText(item.getProductDetails().getType());
            currentHolder.postedDate.setText(item.getPostedDate());
            currentHolder.status.setText(item.getProductDetails().getStatus());
        }
    }

    /**
     * Shows one of three states from the tour status, compared case-insensitively: ACTIVE shows
     * the booking strip, SELLER_CANCELLED shows the cancel strip, and anything else hides both. A
     * null tour hides both.
     */
    private void bindVideoTour(ViewResponseTupleDataModel item){
        VideoTourInfoModel videoTourInfoModel = item.getVideoTourInfo();
        if(videoTourInfoModel != null) {
            if ("ACTIVE".equalsIgnoreCase(videoTourInfoModel.getStatus())) {
                currentHolder.videoTourBookingLayout.setVisibility(View.VISIBLE);
                currentHolder.videoTourCancelLayout.setVisibility(View.GONE);
                // The time text is replaced only when a start time is present.
                if(videoTourInfoModel.getStartTime() != null)
                currentHolder.tvVideoTourBookTime
                        .setText(videoTourInfoModel.getStartTime());
                // A start flag of "Y" tags the button for click tracking and uses the active
                // color; otherwise the dimmer color is used.
                if(videoTourInfoModel.getStartButton() != null && videoTourInfoModel.getStartButton().equals("Y")) {
                    currentHolder.startBooking.setIdentifier(new PageSection("START_NOW"));
                    currentHolder.startBooking.setEventType(EventType.CLICK);
                    currentHolder.startBooking.setTextColor(ContextCompat.getColor(context, R.color.P500));
                }
                else{
                    currentHolder.startBooking.setTextColor(ContextCompat.getColor(context, R.color.Ng500));
                }

            }else if("SELLER_CANCELLED".equalsIgnoreCase(videoTourInfoModel.getStatus()))
            {
                currentHolder.videoTourCancelLayout.setVisibility(View.VISIBLE);
                currentHolder.videoTourBookingLayout.setVisibility(View.GONE);
                currentHolder.tvVideoTourBookTime
                        .setText("");

            }
            else{
                currentHolder.videoTourCancelLayout.setVisibility(View.GONE);
                currentHolder.videoTourBookingLayout.setVisibility(View.GONE);
            }

            // Both listeners capture this item and its tour model, so a recycled row is rebound to
            // its new item on each bind.
            currentHolder.startBooking.setOnClickListener((view) -> handleStartBooking(videoTourInfoModel, item, view));
            currentHolder.cancelBooking.setOnClickListener((view) -> handleCancelBooking(videoTourInfoModel, item, view));

        }
        else {
            currentHolder.videoTourCancelLayout.setVisibility(View.GONE);
            currentHolder.videoTourBookingLayout.setVisibility(View.GONE);
        }

    }


    private void postCancelBookingEvent(ViewResponseTupleDataModel item){
        // The event carries only the response id; subscribers on the shared bus handle the cancel.
        CancelBookingEvent startNowEvent = new CancelBookingEvent(null, item.getResponseId());
        EventBus.getInstance().post(startNowEvent);

    }

    /**
     * Uses the body's current visibility to decide the direction. If the row is closed and opening
     * it would exceed the limit, the oldest open row is closed first. Example: limit 2, open [3,
     * 7], tap row 9: row 3 is collapsed if on screen and removed, the listener gets
     * onIndexChanged(3), then 9 opens, leaving [7, 9].
     */
    private void updateViewedState(final View view, final int dataPosition, final ViewResponsesViewHolder holder, final boolean isContacted) {
        final boolean wasVisible = (view.getVisibility() == View.VISIBLE);
        // collapse the oldest expanded tuple once the expansion limit is reached.
        if (!wasVisible && limit > 0 && expandedPositions.size() >= limit){
            final int oldExpandedId = expandedPositions.get(0);
            // Maps the stored value back to a list index by matching getItemId; the result is -1
            // when no item matches.
            final int oldPosition = getPositionForId(oldExpandedId);
            View oldView = getMessageViewForPosition(oldPosition);
            if(oldView != null) {
                // The child is known to exist here, because getMessageViewForPosition found it for
                // the same position.
                ViewResponsesViewHolder oldHolder = (ViewResponsesViewHolder) findChildViewForPosition(oldPosition).getTag(R.id.itemContainer);
                oldHolder.userMessageTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_response_expand, 0, 0, 0);
                // The old row's contacted flag is read from the data, not the row being tapped.
                ListRowAnimator.collapseRow(oldView, oldHolder, items.get(oldPosition).isContacted());
            }
            // Integer.valueOf makes this remove by value; remove(int) would treat the number as an
            // index.
            expandedPositions.remove(Integer.valueOf(oldExpandedId));
            if(selectionListener != null){ selectionListener.onIndexChanged(oldPosition);}
        }

        // collapse tuple if its active.
        if (wasVisible) {
            holder.userMessageTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_response_expand, 0, 0, 0);
            ListRowAnimator.collapseRow(view, holder, isContacted);
            int position = dataPosition;
            // The position is removed only if present, so a row that is shown open but is missing
            // from the list does not throw.
            if (expandedPositions != null && !expandedPositions.isEmpty() && expandedPositions.contains(position)) {
                expandedPositions.remove(expandedPositions.indexOf(position));
            }
            if(selectionListener != null){ selectionListener.onIndexChanged(position);}
        }

        // else expandRow
        else {
            // The analytics screen name follows sourceType; the action name is the same either
            // way.
            if("Q".equalsIgnoreCase(sourceType))
                AnalyticsTracker2.sendEvent("MAND_QUERIES_SCREEN", "MAND_RESPONSES_VIEW_MSG");
            else
                AnalyticsTracker2.sendEvent("MAND_VIEWED_DETAILS_SCREEN", "MAND_RESPONSES_VIEW_MSG");
            holder.userMessageTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_response_collapse, 0, 0, 0);
            ListRowAnimator.expandRow(view, listView, holder, isContacted);
            // Appended last, so the newest open row sits at the end and the oldest stays at index
            // 0 for eviction.
            expandedPositions.add(dataPosition);
            int position = dataPosition;
            if(selectionListener != null){ selectionListener.onIndexSelected(position);}
        }

    }



    /**
     * Linear scan over every item, returning the first index whose id matches.
     */
    private int getPositionForId(final long id) {
        for (int i = 0; i < getCount(); i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks only at children currently attached to the list, so rows scrolled off screen give
     * null. The loop condition stops at the first match.
     */
    private View findChildViewForPosition(final int position) {
        View view = null;
        for (int i = 0; i < listView.getChildCount() && view == null; i++) {
            final View child = listView.getChildAt(i);
            if (AppUtils.getPositionOfView(listView, child) == position) {
                view = child;
            }
        }
        return view;
    }

    /**
     * Returns the row's expandable body view. It returns null when the row is off screen or its
     * keyed tag is not a response holder, for example on a low-response card, whose holder is
     * stored under the plain tag.
     */
    private View getMessageViewForPosition(final int pos) {
        View child = findChildViewForPosition(pos);
        if (child != null) {
            Object tag = child.getTag(R.id.itemContainer);
            if(tag instanceof ViewResponsesViewHolder) {
                ViewResponsesViewHolder holder = (ViewResponsesViewHolder) tag;
                return holder.userMessage;
            }
        }
        return null;
    }

    /**
     * The section is the tracking section plus a dot plus the given suffix, e.g. trackingSection
     * "LIST" and "TUPLE.CALL" give "LIST.TUPLE.CALL". If the setter was never called, Java string
     * concatenation puts the text "null" in front.
     */
    private TrackingModel2 buildTrackingEvent(String section){
        CsAction action = new CsAction.ActionBuilder(originSection,"CLICK").withReferrerSection(referrerSection).withStage("FINAL").withSection(trackingSection + "." + section).build();
        TrackingModel2 tm = new TrackingModel2(action);
        HashMap<String, Object> tracking = new HashMap<String, Object>();
        tracking.put("propertyId", propertyId);
        tm.setCustomTracking(tracking);
        tm.setReferrer(referrer);
        return tm;
    }

    /**
     * A RelativeLayout convertView is treated as not reusable here and a card is inflated in its
     * place, in the same way getResponseView replaces an NNCardView. Otherwise the holder stored
     * under the plain tag is reused.
     */
    private View getLowResponseView(int position, View convertView, ViewGroup parent){
        LowResponsesViewHolder lyb = null;
        if (convertView == null || convertView instanceof RelativeLayout) {
            convertView = inflater.inflate(R.layout.upgrade_property_card, parent, false);
            lyb = new LowResponsesViewHolder((ImageView) convertView.findViewById(R.id.card_image),
                                            (TextView) convertView.findViewById(R.id.upgradeTitle),
                                           (TextView) convertView.findViewById(R.id.upgradeSubtitle),
                                           (NNTextView) convertView.findViewById(R.id.exploreCtaButton));
            // Elevation, zero radius and background are applied only when the inflated root is an
            // NNCardView.
            if(convertView instanceof NNCardView) {
                CardView nnCardView = (NNCardView) convertView;
                nnCardView.setCardElevation((float) context.getResources().getDimensionPixelSize(R.dimen.small_medium_even));
                nnCardView.setRadius((float) context.getResources().getDimensionPixelSize(R.dimen.zeroDp));
                nnCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.Ng100));
            }
            convertView.setTag(lyb);
        }

        else {
            lyb = (LowResponsesViewHolder) convertView.getTag();
        }

        final ViewResponseTupleDataModel item = items.get(position);
        // Records the row index on the item so later code can find its place in the list.
        item.setPosition(position);

        lyb.getCtaText().setIdentifier(SectionType.VIEW_RESPONSE_BOOST.getSectionName());
        lyb.getTitle().setText(item.getLowResponseHeader());
        lyb.getSubTitle().setText(item.getLowResponseSubHeader());
        lyb.getCtaText().setText(item.getLowResponseCtaText());
        lyb.getCardImage().setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_low_response));

        lyb.getCtaText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manage-listing React Native page opens only when the context is an
                // AppCompatActivity; other contexts ignore the tap.
                if (context instanceof AppCompatActivity) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("key_id", ReactNativeScreen.MANAGE_LISTING_PAGE.getIdentifier());
                    writableMap.putBoolean("CAN_GENERATE_SV_SHARE_LINK", AppUtils.canGenerateSvShareLink());
                    ReactNativeNavigator.openReactNativePage((AppCompatActivity) context, writableMap);
                }
            }
        });
        return convertView;
    }

    /**
     * Reuses the view unless it is null or an NNCardView, the low-response card type. A new view
     * gets a fresh holder stored under the R.id.itemContainer tag key. In every case currentHolder
     * ends up pointing at this row's holder before any binding.
     */
    private View getResponseView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || convertView instanceof  NNCardView) {
            convertView = inflater.inflate(itemLayout, parent, false);
            currentHolder = new ViewResponsesViewHolder();
            currentHolder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.itemContainer);
            currentHolder.name = (TextView) convertView.findViewById(R.id.name);
            currentHolder.status = (TextView) convertView.findViewById(R.id.status);
            currentHolder.listingDetails = (TextView) convertView.findViewById(R.id.listingDetails);
            currentHolder.listingTypeAndId = (TextView) convertView.findViewById(R.id.listingTypeAndId);
            currentHolder.postedDate = (TextView) convertView.findViewById(R.id.postedDate);
            currentHolder.callUser = (ImageView) convertView.findViewById(R.id.callUser);
            currentHolder.whatsapp = (ImageView) convertView.findViewById(R.id.whatsappUser);
            currentHolder.userMessageTitle = (RelativeLayout) convertView.findViewById(R.id.userMessageTitle);
            currentHolder.userMessageTV = (TextView) convertView.findViewById(R.id.userMessageTV);
            currentHolder.userMessage = (TextView) convertView.findViewById(R.id.userMessage);
            currentHolder.leadDetailButton = (TextView) convertView.findViewById(R.id.lead_detail_button);
            currentHolder.leadRatingContainer = convertView.findViewById(R.id.lead_grading_container);
            currentHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.lead_rating_bar);
            currentHolder.leadScoreView = (TextView) convertView.findViewById(R.id.lead_grading_view);
            currentHolder.startBooking= (NNTextView) convertView.findViewById(R.id.tv_start_now_btn);
            currentHolder.videoTourBookingLayout= (LinearLayout) convertView.findViewById(R.id.video_tour_tuple);
            currentHolder.tvVideoTourBookTime= (TextView) convertView.findViewById(R.id.tv_live_booked_time);
            currentHolder.videoTourCancelLayout = (LinearLayout) convertView.findViewById(R.id.video_tour_cancel_tuple);
            currentHolder.cancelBooking = (TextView) convertView.findViewById(R.id.tv_cancel_btn);
            convertView.setTag(R.id.itemContainer, currentHolder);
        }

        else {
            currentHolder = (ViewResponsesViewHolder) convertView.getTag(R.id.itemContainer);
        }

        final ViewResponseTupleDataModel item = items.get(position);
        item.setPosition(position);

        // Has to follow the holder setup above, since it writes through currentHolder.
        bindVideoTour(items.get(position));


            // getUserMessage must be non-null here. With no message, the expand toggle is hidden
            // and its listener is removed, so a recycled row cannot open a stale body.
            if (!item.getUserMessage().isEmpty()) {
                currentHolder.userMessageTV.setVisibility(View.VISIBLE);
                currentHolder.userMessage.setText(item.getUserMessage());
                currentHolder.userMessageTV.setOnClickListener(this);
                // onClick recovers the holder from this tag to find the row position.
                currentHolder.userMessageTV.setTag(R.id.itemContainer, currentHolder);
            } else {
                currentHolder.userMessageTV.setVisibility(View.GONE);
                currentHolder.userMessageTV.setOnClickListener(null);
            }

            // Backgrounds depend on three things in order of precedence: new rows get the plain
            // border, contacted rows get the viewed borders, and other rows get the plain border.
            // An open row gets a three-sided title border so it joins the body below.
            if(item.isNew()){
                currentHolder.itemContainer.setBackgroundResource(R.drawable.tuple_border);
                currentHolder.userMessageTitle.setBackgroundResource(R.drawable.tuple_border_allsides);
            }
            else if (item.isContacted()) {
                if(! expandedPositions.contains(position)){currentHolder.userMessageTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_response_expand, 0, 0, 0);}
                else {currentHolder.userMessageTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_response_collapse, 0, 0, 0);}
                currentHolder.itemContainer.setBackgroundResource(R.drawable.tuple_border_viewed);
                if(expandedPositions.contains(position)) {
                    currentHolder.userMessageTitle.setBackgroundResource(R.drawable.tuple_border_viewed_3sides);
                }else {
                    currentHolder.userMessageTitle.setBackgroundResource(R.drawable.tuple_border_viewed_allsides);
                }
            } else {
                if(! expandedPositions.contains(position)) {currentHolder.userMessageTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_response_expand, 0, 0, 0);currentHolder.itemContainer.setBackgroundResource(R.drawable.tuple_border);
                    currentHolder.userMessageTitle.setBackgroundResource(R.drawable.tuple_border_allsides);}
                else
                {currentHolder.userMessageTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_response_collapse, 0, 0, 0);
                    currentHolder.itemContainer.setBackgroundResource(R.drawable.tuple_border);
                    currentHolder.userMessageTitle.setBackgroundResource(R.drawable.tuple_border_3sides);
                }
            }

            // This block decides the icon and body visibility, so the open or closed look always
            // follows expandedPositions, whatever the branches above chose.
            if (!expandedPositions.contains(position)) {
                currentHolder.userMessageTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_response_expand, 0, 0, 0);
                currentHolder.userMessage.setVisibility(View.GONE);
            }
            else {
                currentHolder.userMessageTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_response_collapse, 0, 0, 0);
                if(item.isContacted()){
                    currentHolder.userMessageTitle.setBackgroundResource(R.drawable.tuple_border_viewed_3sides);
                }else {
                    currentHolder.userMessageTitle.setBackgroundResource(R.drawable.tuple_border_3sides);
                }
                currentHolder.userMessage.setVisibility(View.VISIBLE);
            }

            // Uses the same null, empty and "null" checks as dialPhone, so the call icon is shown
            // only when a dial could happen.
            if(item.getContactDetails().getPhone() != null && !item.getContactDetails().getPhone().isEmpty() && !"null".equalsIgnoreCase(item.getContactDetails().getPhone())){
                currentHolder.callUser.setVisibility(View.VISIBLE);
            } else {
                currentHolder.callUser.setVisibility(View.GONE);
            }

        // Objects.equals handles a null label; a row with a lead URL still hides the button when
        // its label equals "CRE XPERT".
        if(!AppUtils2.isNullOrEmpty(item.getLeadDetailURL())
            && !Objects.equals(item.getProductDetails().getLabel(), "CRE XPERT")){
            currentHolder.leadDetailButton.setVisibility(View.VISIBLE);
            currentHolder.leadDetailButton.setOnClickListener(this);
        } else {
            currentHolder.leadDetailButton.setVisibility(View.GONE);
            currentHolder.leadDetailButton.setOnClickListener(null);
        }

        // A null or zero score hides the rating. For example, 3.5 shows the text "3.5" and sets
        // the bar to 3.5 stars.
        if(item.getLeadScore() != null && item.getLeadScore()!=0.0) {
            currentHolder.leadScoreView.setText("" + item.getLeadScore());
            currentHolder.ratingBar.setRating(item.getLeadScore().floatValue());
            currentHolder.leadRatingContainer.setVisibility(View.VISIBLE);
        }
        else {
            currentHolder.leadRatingContainer.setVisibility(View.GONE);
        }
        // Stored under the plain tag, where onClick reads it back as the index for the lead-detail
        // case.
        currentHolder.leadDetailButton.setTag(position);

        bindTupleDetails(item);

        currentHolder.callUser.setTag(R.id.itemContainer, currentHolder);
        currentHolder.callUser.setOnClickListener(this);

        currentHolder.whatsapp.setTag(R.id.itemContainer, currentHolder);
        currentHolder.whatsapp.setOnClickListener(this);

        // Rebound on each call, so a recycled holder always reports the row it shows now; the
        // call, chat and message click paths read it.
        currentHolder.itemContainer.setTag(position);

        return convertView;
    }

    /**
     * Mirrors handleCancelBooking: a start flag of exactly "Y" posts the start event with the
     * whole item, and any other value shows the inactive message inline.
     */
    private void handleStartBooking(VideoTourInfoModel videoTourInfoModel,ViewResponseTupleDataModel item, View view){
        if(videoTourInfoModel.getStartButton() != null && videoTourInfoModel.getStartButton().equals("Y")){
            StartNowEventManageResponses startNowEvent = new StartNowEventManageResponses(item);
            EventBus.getInstance().post(startNowEvent);
        }
        else{
            FragmentActivity  activity = (FragmentActivity) context;
            if(activity != null) {
                ViewGroup rationalContainer = (ViewGroup) activity.findViewById(R.id.container);
                AppUtils.showInlineMessage(activity.getString(R.string.start_now_inactive_msg), activity, rationalContainer, 0);
            }
        }

    }

    /**
     * Changing the limit closes every open message, then redraws so rows rebind in the closed
     * state.
     */
    public void setSelectionLimit(final int limit){
        this.limit = limit;
        expandedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * On screen, the animated path updates expandedPositions itself. Off screen, only the
     * membership is flipped so the next bind draws the right state; the limit is enforced only on
     * the animated path.
     */
    public void toggleMessage(final int position, final ViewResponsesViewHolder holder, final boolean isContacted){
        final int dataPosition = getDataPosition(position);
        final boolean isExpanded = expandedPositions.contains(dataPosition);
        final View view = getMessageViewForPosition(position);
        if(view != null) {
            updateViewedState(view, position, holder, isContacted);
        }
        // keep the expanded state in sync when the row is not on screen.
        if(view == null && isExpanded) expandedPositions.remove(Integer.valueOf(dataPosition));
        else if(view == null && !isExpanded) expandedPositions.add(dataPosition);

    }

    /**
     * A failed status call leaves the row and its status as they were.
     */
    @Override
    public void onIntError(VolleyError error, int pos) {

    }

    /**
     * pos is the item index given to ResponseStatusCall in onClick. A LoginModel result means a
     * session problem: code 0 shows the re-login dialog, and any other code shows the suspension
     * dialog.
     */
    @Override
    public void onIntResponse(Response<Object> response, int pos) {
        if (response != null) {
            if (response.isSuccess()) {
                Object result = response.getResult();
                if (result instanceof LoginModel) {
                    LoginModel mdl = (LoginModel) result;
                    if (mdl != null) {
                        if (mdl.getCode() == 0) {
                            AppUtils.showSessionEndedDialog(context, "Alert", "You have been logged out from server. Please Login again.", "Re-Login");
                        } else {
                            AppUtils.showInfoDialog(context, "Account Suspended", "Your account has been suspended temporarily. For details, please get in touch with your Homesite sales contact or email us", "Call", "Email");
                        }
                    }
                } else if (result instanceof ResponseActionStatusModel) {
                    ResponseActionStatusModel modl = (ResponseActionStatusModel) result;
                    if (modl != null) {
                        // A status of "1" marks the row contacted ("CN") and no longer new, and
                        // the redraw switches it to the viewed borders.
                        if (modl.getStatus().equalsIgnoreCase("1")) {
                            items.get(pos).setResponseStatus("CN");
                            items.get(pos).setNew("N");
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a list position to a data position one to one; toggleMessage and the open-state list
     * depend on this.
     */
    public int getDataPosition(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        if(items != null)
            return items.size();
        return 0;
    }

    @Override
    public ViewResponseTupleDataModel getItem(int position) {
        return items != null ? items.get(position) : null;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Low-response items get the card view and every other item, including null, gets a
        // response row.
        return (items.get(position) != null && items.get(position).isLowResponseCard()) ? getLowResponseView(position, convertView, parent) : getResponseView(position, convertView, parent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.callUser:
                // The row index comes from the holder's container tag, set on the last bind, not
                // from the clicked icon.
                int pos = (Integer) ((ViewResponsesViewHolder) v.getTag(R.id.itemContainer)).itemContainer.getTag();
                if("Q".equalsIgnoreCase(sourceType))
                    AnalyticsTracker2.sendEvent("MAND_QUERIES_SCREEN", "MAND_RESPONSES_CALL_ACTION");
                else
                    AnalyticsTracker2.sendEvent("MAND_VIEWED_DETAILS_SCREEN", "MAND_RESPONSES_CALL_ACTION");
                // A status update is sent only when the current status is not already one of the
                // contacted codes; its result comes back through onIntResponse.
                if (!contactedStatuses.contains(items.get(pos).getResponseStatus())) {
                    new ResponseStatusCall(this, pos, context).execute(items.get(pos).getQueryId(), "CN");
                }
                String phone = items.get(pos).getContactDetails().getPhone();
                // Inside ViewResponsesActivity, the number goes to whichever of the three
                // fragments is current; only the queries fragment is asked to dial.
                if (context instanceof ViewResponsesActivity) {
                    if (((ViewResponsesActivity) context).getCurrentFragment() instanceof ViewedDetailsFragment) {
                        ((ViewedDetailsFragment) ((ViewResponsesActivity) context).getCurrentFragment()).setPhoneNumber(phone);
                    }
                    else if (((ViewResponsesActivity) context).getCurrentFragment() instanceof QueriesFragment) {
                        ((QueriesFragment) ((ViewResponsesActivity) context).getCurrentFragment()).setPhoneNumberAndDial(phone);
                    }
                    else if (((ViewResponsesActivity) context).getCurrentFragment() instanceof WebinarFragment) {
                        ((WebinarFragment) ((ViewResponsesActivity) context).getCurrentFragment()).setPhoneNumber(phone);
                    }
                }
                // On the home page the adapter dials directly.
                if (context instanceof HomePageActivity) {
                    dialPhone(phone);
                }
                // Requires the context to be a FragmentActivity; its class name is sent as the
                // page for tracking.
                CsTrackingUtils.sendEvent(
                    buildTrackingEvent("TUPLE.CALL"),
                ((FragmentActivity) context).getClass().getCanonicalName());
                break;

            case R.id.userMessageTV:
                ViewResponsesViewHolder holder =
                        (ViewResponsesViewHolder) v.getTag(R.id.itemContainer);
                // The same position tag as the call case, read through the holder attached to the
                // toggle.
                final int position = (Integer) holder.itemContainer.getTag();

                toggleMessage(position, holder, items.get(position).isContacted());

                break;
            case R.id.lead_detail_button:
                // The lead button holds the plain index tag set during binding, not a holder.
                int index = (int) v.getTag();
                String urlText = items.get(index).getLeadDetailURL();

                if (context != null && !AppUtils2.isNullOrEmpty(urlText)) {
                    // Adds a platform=ANDROID query parameter to the lead URL before it opens in
                    // the in-app web view.
                    String url = AppUtils2.appendQueryParam(urlText, "platform", "ANDROID");
                    Intent intent = new Intent(context, GenericWebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL", url);
                    intent.putExtra("webViewTitle", AppUtils.getStringResource(R.string.lead_detail_title));
                    context.startActivity(intent);
                }
                CsTrackingUtils.sendEvent(
                    buildTrackingEvent("TUPLE.VIEW_LEAD"),
                ((FragmentActivity) context).getClass().getCanonicalName());
                break;

            case R.id.whatsappUser:
                int pos_whatsApp = (Integer) ((ViewResponsesViewHolder) v.getTag(R.id.itemContainer)).itemContainer.getTag();
                String number = items.get(pos_whatsApp).getContactDetails().getPhone();
                // The phone number is appended as-is after the share URL from ApiUrls.
                Uri uri = Uri.parse(ApiUrls.getWhatsappShareUrl() + "&phone=" + number);
                Intent shareIntent = new Intent(Intent.ACTION_VIEW);
                shareIntent.setData(uri);
                // NEW_TASK lets the intent start from a context that may not be an activity.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(shareIntent);
                CsTrackingUtils.sendEvent(
                    buildTrackingEvent("TUPLE.WHATSAPP_ICON"),
                ((FragmentActivity) context).getClass().getCanonicalName());
                break;

            default:
                break;
        }
    }


    /**
     * Sets the origin section that buildTrackingEvent uses to build each click event.
     */
    public void setOriginSection(String originSection) {
        this.originSection = originSection;
    }
    public void setReferrerSection(String referrerSection) {
        this.referrerSection = referrerSection;
    }
    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }
    public void setTrackingSection(String trackingSection) {
        this.trackingSection = trackingSection;
    }
    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
