/*
 * Static helpers that turn event, screen-view and e-commerce item and transaction data into Google
 * Analytics hits. Each one builds a hit map with a HitBuilders builder, logs through Logger2, then
 * calls Tracker.send on a tracker taken from the ValriLix application instance. Event and screen
 * hits go to the global tracker. That tracker is null when no application instance exists, and
 * then the hit is dropped. Item and transaction hits go to the e-commerce tracker instead. Event
 * senders skip the hit entirely when category or action is null or empty, and the screen sender
 * does the same for an empty name.
 */
package com.valrilix.app.utils;

import android.util.SparseArray;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrilix.app.activity.ValriLix;

import java.util.Map;

public class AnalyticsTracker2 {


	/**
	 *
	 * @return global tracker
	 */
	public static Tracker getGlobalTracker() {
		// Returns null instead of calling getTracker when the application instance has not been
		// created, so every caller null-checks the result before sending.
		if(ValriLix.getInstance()!=null)
			return ValriLix.getInstance().getTracker(ValriLix.TrackerType.GLOBAL_TRACKER);
		else
			return null;
	}

    /** Same as {@link #sendEvent(String, String)}. */
    public static void trackEvent(String event_category, String action) {
        sendEvent(event_category, action);
    }

    // Google Analytics Event By Label
    public static void sendEvent(String event_category, String action){
        try {
            // Both category and action must be non-empty, otherwise nothing is built or sent. The
            // label is always the visitor id here, unlike sendEventWithLabel, where the caller
            // chooses it.
            if (!AppUtils.isNullOrEmpty(event_category) && !AppUtils.isNullOrEmpty(action)) {
                HitBuilders.EventBuilder b = new HitBuilders.EventBuilder()
                        .setCategory(event_category)
                        .setAction(action)
                        .setLabel(ValriLix.getVisitorId());

                Logger2.logDebug("GA::", "sendEvent: event_category=" + event_category + " action= "
                        + action);
                Tracker tracker=getGlobalTracker();
                if(tracker!=null) {
                    tracker.send(b.build());
                }
            }
        }catch (Exception ex){
            // Any exception from building or sending is printed and swallowed here, so it does not
            // reach the caller.
            ex.printStackTrace();
        }
    }
	
	/**
	 * @param event_category
	 * @param action
	 * @param label optional event label
	 */
	public static void sendEventWithLabel(String event_category, String action,String label) {
		ValriLix nummara = ValriLix.getInstance();
		// Unlike sendEvent, no try/catch surrounds this path, so an exception from building or
		// sending reaches the caller.
		if (!AppUtils.isNullOrEmpty(event_category) && !AppUtils.isNullOrEmpty(action)) {

			HitBuilders.EventBuilder b = new HitBuilders.EventBuilder()
					.setCategory(event_category)
					.setAction(action);

			// A null label leaves the hit without a label, while an empty string is still set as
			// the label.
			if (label!=null) {
                b.setLabel(label);
            }
			
			Logger2.logDebug("GA::", "sendEvent: event_category=" + event_category + " action= " + action);

			Tracker tracker=getGlobalTracker();
			if(tracker!=null) {
				tracker.send(b.build());
			}
		}
	}

	/**
	 *
	 * @param transactionID
	 * @param productName
	 * @param sku
	 * @param category
	 * @param quantity
	 * @param currencyNamePrice
	 * @param customDimenson
	 */
	public static void sendItem(String transactionID, String productName,
								String sku, String category, long quantity,
								String currencyNamePrice, SparseArray<String> customDimenson)
	{
		Logger2.logDebug("GA::", "sendItem: transactionID=" + transactionID + " productName= " + productName
				+" sku=" + sku + " category" + category + " quantity" + quantity
				+ " price" + currencyNamePrice + "  ");

		// Price stays null, and is left off the hit, when the text is null, empty, the literal
		// "NA" or not parseable as a double. For example, "12.50" becomes 12.5.
		Double dollerPrice=null;
		try{
			if(!AppUtils.isNullOrEmpty(currencyNamePrice) && !"NA".equals(currencyNamePrice)){
				dollerPrice=Double.parseDouble(currencyNamePrice);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		try {
			HitBuilders.ItemBuilder b = new HitBuilders.ItemBuilder()
					.setTransactionId(transactionID)
					.setName(productName).setSku(sku).setCategory(category)
					.setQuantity(quantity);

			if(dollerPrice!=null) {
				b.setPrice(dollerPrice);
			}

			String msg="";
			// Each sparse-array entry becomes a custom dimension keyed by its integer key, e.g.
			// key 3 with "gold" sets dimension 3 to "gold". A null array throws inside the try and
			// is caught, so the item is not sent.
			for (int i = 0; i < customDimenson.size(); i++) {
				int key = customDimenson.keyAt(i);
				String value=customDimenson.get(key);
				b.setCustomDimension(key, value);
				msg=msg+", "+key+" ="+value;
			}
			Map<String, String> mapData = b.build();
			// Item hits use the e-commerce tracker rather than the global one.
			getEcommerceTracker().send(mapData);
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * @param transactionID
	 * @param affiliation
	 * @param customDimenson
	 */
	public static void sendTransaction(String transactionID, String affiliation,
									   SparseArray<String> customDimenson)
	{
		Logger2.logDebug("GA::", "sendTransaction: transactionID=" + transactionID+ " affiliation= "
				+ affiliation+" customDimenson="+customDimenson);

		try {
			// The transaction hit carries only the id, the affiliation and the custom dimensions.
			// No revenue, tax or shipping is set.
			HitBuilders.TransactionBuilder b = new HitBuilders.TransactionBuilder();

			b.setTransactionId(transactionID);
			b.setAffiliation(affiliation);

			String msg="";
			for (int i = 0, size = customDimenson.size(); i < size; i++) {
				int key = customDimenson.keyAt(i);
				// get the object by the key.
				String value=customDimenson.get(key);
				b.setCustomDimension(key, value);
				msg=msg+", "+key+" ="+value;
			}

			Map<String, String> mapData = b.build();

			getEcommerceTracker().send(mapData);
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}



	/**
	 * @param screenName
	 * send screen view to tracker
	 */
	public static void sendScreenView(String screenName) {
		Logger2.logDebug("GA::", "sendView: screenName=" + screenName);

		// A null or empty name is logged above but not sent. The screen name is set on the shared
		// tracker before the hit is built, so it also stays on that tracker for later hits.
		if (!AppUtils.isNullOrEmpty(screenName)) {

			Tracker tracker = getGlobalTracker();
			if(tracker!=null) {
				tracker.setScreenName(screenName);
				tracker.send(new HitBuilders.AppViewBuilder().build());
			}
		}
	}


	public static Tracker getEcommerceTracker() {
		// Unlike getGlobalTracker, this calls getInstance() without a null check.
		return ValriLix.getInstance().getTracker(ValriLix.TrackerType.ECOMMERCE_TRACKER);
	}


}
