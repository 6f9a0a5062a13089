/*
 * Debounces typing in a search field and turns it into suggestion requests. Each text change
 * cancels the pending timer and schedules a task 300 ms later. That task hops to the UI thread,
 * reads the city context from the hosting screen, and then either sends a suggestion request or
 * resets the screen when the trimmed text is too short. Every fired task takes a new request id,
 * and only a response carrying the latest id reaches the listener.
 */
package com.valrilix.app.utils;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.AutoSuggestLocalityScreen;
import com.valrilix.app.activity.AutoSuggestorDialog;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.interfaces.AutosuggestListener;
import com.valrilix.app.model.Autosuggestor;
import com.valrilix.app.priceinsight.PriceInsightActivity;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.Timer;
import java.util.TimerTask;

public class AutoSuggestWatcher implements TextWatcher, ResponseListener<Autosuggestor> {

	private FragmentActivity activity;
	private Fragment fragment;
	private AutosuggestListener callback;
	private String lastSearchText = "";
	private String buyOrRent = "";
	private String resOrCom = "";
	private String source;

	/**
	 * Replaced with a new Timer on each keystroke, because a cancelled Timer cannot schedule
	 * further tasks.
	 */
	private Timer timer = new Timer();
	private final long DELAY = 300; // milliseconds
	/**
	 * Trimmed text shorter than this skips the request; it is 1 for the ppf source and 2
	 * otherwise.
	 */
	private int minLength = 2;
	/**
	 * Bumped by every fired task, including ones below the minimum length, so any in-flight
	 * response older than the last task is ignored.
	 */
	private int requestId;

	// Suggestion type sent with the request:
	// "ppflocality" for ppf, "project" for price insight, none otherwise.

	public AutoSuggestWatcher(FragmentActivity activity, AutosuggestListener callback, String buyOrRent, String resOrCom, String commingFrom){
		this.source=commingFrom;
		this.fragment = null;
		this.activity = activity;
		this.callback = callback;
		this.buyOrRent = buyOrRent;
		this.resOrCom = resOrCom;
		minLength = minLengthFor(commingFrom);
	}

	/**
	 * Supplies the city value sent with the request; when the activity is neither screen type, the
	 * previous value is kept, and it starts as an empty string.
	 */
	private void updateSearchText() {
		if(activity instanceof AutoSuggestorDialog){
			lastSearchText = ((AutoSuggestorDialog)activity).getCity3();
		}else if(activity instanceof AutoSuggestLocalityScreen){
			lastSearchText = ((AutoSuggestLocalityScreen)activity).getCityId();
		}
	}

	private void notifyLength(int length){
		if(callback != null){
			callback.onSuggestionRemoved(length);
		}
	}

	/**
	 * Sends the result to the callback when one is set, and to the fragment only when there is no
	 * callback.
	 */
	@Override
	public void onResponse(VolleyRequest<Autosuggestor> vr, final Autosuggestor result) {
		if(callback != null){
			callback.onSuggestionSelected(result);
		}else{
			if(this.fragment != null){
				((AutosuggestListener)this.fragment).onSuggestionSelected(result);
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyRequest<Autosuggestor> vr, VolleyError error) { }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void afterTextChanged(final Editable s) { }

	@Override
	public void onTextChanged(final CharSequence text, int start, int before, final int count){
		Runnable fireRequest = new Runnable() {

			@Override
			public void run() {
				updateSearchText();
				final int id = ++requestId;
				int length = text.toString().trim().length();
				// Example: for a non-ppf source, "  a " trims to length 1 and takes the reset
				// branch, while "ab" sends a request; with source ppf, "a" already sends one.
				if(length >= minLength) {
					notifyLength(length);

					if (source != null && source.equalsIgnoreCase("ppf")) {
						String url = ApiUrls.getSuggestLandmarkUrl(text.toString(), buyOrRent, resOrCom, lastSearchText, "ppflocality", null);

						RequestQueueHelper.addRequest(new ApiJsonRequest<Autosuggestor>(activity, url, null, listenerFor(id), Autosuggestor.class));
					} else if ("PriceInsight".equalsIgnoreCase(source)) {
						String url = ApiUrls.getSuggestLandmarkUrl(text.toString(), buyOrRent, resOrCom, lastSearchText, "project", null);
					RequestQueueHelper.addRequest(new ApiJsonRequest<Autosuggestor>(activity, url, null, listenerFor(id), Autosuggestor.class));
				} else {
					String url = ApiUrls.getSuggestLandmarkUrl(text.toString(), buyOrRent, resOrCom, lastSearchText, null, null);
					RequestQueueHelper.addRequest(new ApiJsonRequest<Autosuggestor>(activity, url, null, listenerFor(id), Autosuggestor.class));
				}
				} else {
					// Below the minimum, each host screen resets in its own way: the dialog
					// refreshes recommendations, the locality screen clears its list, and the
					// price insight screen gets a null suggestion.
					if(activity instanceof AutoSuggestorDialog){
						((AutoSuggestorDialog)activity).refreshRecommendations(true);
					}else if(activity instanceof AutoSuggestLocalityScreen){
						((AutoSuggestLocalityScreen)activity).clearSuggestions();
					}else if (activity instanceof PriceInsightActivity && callback != null){
						callback.onSuggestionSelected(null);
					}

				}
			}
		};

		TimerTask action = new TimerTask() {

			@Override
			public void run() {
				// The TimerTask runs on the timer's background thread, so the request and any view
				// changes are posted to the UI thread.
				activity.runOnUiThread(fireRequest);
			}
		};

		// cancel the pending request and schedule a new one
		timer.cancel();
		timer = new Timer();
		timer.schedule(action, DELAY);
	}

	private ResponseListener<Autosuggestor> listenerFor(final int id) {
		return new ResponseListener<Autosuggestor>() {
			@Override
			public void onResponse(VolleyRequest<Autosuggestor> vr, Autosuggestor result) {
				// Example: tasks fire with ids 1 and 2; if the response for id 1 arrives after
				// requestId has become 2, it is dropped. Errors below are forwarded without this
				// check.
				if (id == requestId) {
					AutoSuggestWatcher.this.onResponse(vr, result);
				}
			}

			@Override
			public void onErrorResponse(VolleyRequest<Autosuggestor> vr, VolleyError error) {
				AutoSuggestWatcher.this.onErrorResponse(vr, error);
			}
		};
	}

	private int minLengthFor(String commingFrom) {
		return  commingFrom != null && commingFrom.equalsIgnoreCase("ppf") ? 1 : 2;
	}
}
