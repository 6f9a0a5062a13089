/*
 * Backs a dropdown list of search suggestions that draws from one of three sources: the typed
 * suggestions list, a top-city list built once from the locally stored cities, or the items of an
 * AutoSuggestorRecommendation. getCount picks the source on every call, in that order of priority,
 * stores it as the mode and reports it to the ModeListener. getItem, getItemName and
 * renameSuggestion all read through activeList, so they follow whatever mode the most recent
 * getCount call chose. Items whose city is "-1" are treated as headings and get their own layout
 * and a bold prefix.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.valrilix.app.R;
import com.valrilix.app.model.AutoSuggestorRecommendation;
import com.valrilix.app.model.City;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestAdapter extends BaseAdapter {
	ArrayList<Suggestions> suggestions = new ArrayList<Suggestions>();
	private ModeListener listener;
	private Context context;
	/**
	 * 1 = typed suggestions, 2 = top cities, 3 = recommendations; it is written only by getCount
	 * through setMode, and its default of 0 falls through to the typed list in activeList.
	 */
	private int mode;

	private boolean showTopCities;
	private ArrayList<Suggestions> topCitySuggestions = new ArrayList<Suggestions>();
	private AutoSuggestorRecommendation recommendation;
	private boolean showRecommendations;

	public AutoSuggestAdapter(Context context,
							  ArrayList<Suggestions> originalData){
		this.context = context;
		this.suggestions = originalData;
	}

	/**
	 * Each City becomes a Suggestions holding only its name and id; an empty or null city list
	 * gives null rather than an empty list, which getCount guards against.
	 */
	private ArrayList<Suggestions> toSuggestions(ArrayList<City> cityListFromLocal) {
		if (!AppUtils2.isListEmpty(cityListFromLocal)) {
			ArrayList<Suggestions> suggestions = new ArrayList<>();
			for (City city : cityListFromLocal) {
				suggestions.add(new Suggestions(city.getName(), city.getId(), null, null, false));
			}
			return suggestions;
		}
		return null;
	}

	/**
	 * Mode 3 falls back to the typed list when no recommendation is set, and so does any mode
	 * other than 1 to 3.
	 */
	private List<Suggestions> activeList() {

		switch (this.mode) {
			case 1:
				return this.suggestions;
			case 2:
				return this.topCitySuggestions;
			case 3:
				return recommendation!=null ? recommendation.getRecommendations() : this.suggestions;
		}
		return this.suggestions;
	}


	/**
	 * Bolds from index 0 up to the end of the known phrase. For example, "Similar to Palm Grove"
	 * bolds the first 10 characters. A label that contains "your Selection", or that has neither
	 * phrase, is bolded in full. A null label gives an empty span.
	 */
	private SpannableString boldPrefix(String label){
		String bolPart = "";
		if(label!=null){
			if(label.contains("Similar to")){
				if(!label.contains("your Selection")) {
					bolPart = "Similar to";
				}
			}else if(label.contains("Popular Localities in")){
				bolPart = "Popular Localities in";
			}

			int box = label.length();
			if(!AppUtils2.isEmpty(bolPart)) {
				box = label.indexOf(bolPart) + bolPart.length();
			}

			StyleSpan bolStyle = new StyleSpan(Typeface.BOLD);
			SpannableString string = new SpannableString(label);
			string.setSpan(bolStyle, 0, box, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return string;
		}
		return new SpannableString("");
	}

	/**
	 * The font is set again on every bind because the view may be reused. Only heading rows get
	 * the bold span.
	 */
	private void bindText(View view, int position, ItemViewHolder holder, String item){
		holder.label
				.setTypeface(ResourcesCompat.getFont(context, R.font.open_sans));

		if(isHeadingPosition(position)){
			holder.label.setText(boldPrefix(item));
		}else{
			holder.label.setText(item);
		}
	}

	/**
	 * Fires the listener on every getCount call, even when the mode has not changed.
	 */
	private void setMode(int mode) {
		this.mode = mode;
		if (this.listener != null) {
			this.listener.onModeChanged(mode);
		}
	}
	// method to add the items to the list
	public void addSuggestions(ArrayList<Suggestions> originalData) {
		// The list may be the same object the caller passed to the constructor, so appending here
		// also changes the caller's list.
		if(suggestions!=null){
			suggestions.addAll(originalData);
			notifyDataSetChanged();
			AppLog.logVerbose("Adapter Size", "" + suggestions.size());
		}

	}

	//if there is some value in the suggestions, clear it
	public void clearSuggestions(){
		if(suggestions!=null && suggestions.size()>0){
			suggestions.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Emptying the typed list lets the next getCount fall through to top cities or
	 * recommendations.
	 */
	public void resetWithRecommendations(boolean showRecommendations){
		if(suggestions!=null && suggestions.size()>0){
			suggestions.clear();
		}
		this.showRecommendations = showRecommendations;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A non-empty typed list always wins. Top cities come next when enabled. Recommendations
		// are used only when a recommendation object, a listener and the flag are all present and
		// its list is non-empty. Otherwise the count is for the typed list, which may be 0.
		if (suggestions != null && suggestions.size() > 0) {
			setMode(1);
			return suggestions.size();
		} else if (showTopCities) {
			setMode(2);
			return topCitySuggestions != null ? topCitySuggestions.size() : 0; // top city suggestions
		}else if(recommendation!=null && listener !=null && showRecommendations) {

				List<Suggestions> recommendations = recommendation.getRecommendations();
				if (!AppUtils2.isListEmpty(recommendations)) {
					setMode(3);
					return recommendations.size();
				}

		}

		setMode(1);
		return suggestions != null ? suggestions.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		Suggestions suggestion = getItem(position);
		if (suggestion != null) {
			// A city value of "-1" (case-insensitive compare) marks a heading row, view type 0;
			// every other non-null item is type 1.
			if ((suggestion.getCity() != null && suggestion.getCity().equalsIgnoreCase("-1"))) return 0;

			return 1;
		}

		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ItemViewHolder holder;
		if (view == null) {
			holder = new ItemViewHolder();


			// The layout is chosen only when a new view is inflated. Reuse stays correct because
			// getViewTypeCount reports two types, so the list recycles views per type.
			if(isHeadingPosition(position)){
				view = LayoutInflater.from(context).inflate(R.layout.autosuggest_list_item_heading, parent, false);
			}else{
				view = LayoutInflater.from(context).inflate(R.layout.autosuggest_list_item_new, parent, false);

			}
			// The root of both layouts is used directly as the TextView.
			holder.label = (TextView) view;

			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}
		String item = getItemName(position);
		bindText(view,position,holder,item);
		holder.label.setId(position);
		holder.position = position;

		AppUtils.setAlternateRowBackground(position,view);
		return view;
	}

	private boolean isHeadingPosition(int position){
		return getItemViewType(position)==0;
	}

	class ItemViewHolder {
		TextView label;
		int position;

	}

	@Override
	public Suggestions getItem(int pos) {
		List<Suggestions> active = activeList();
		// Positions past the end of the active list give null instead of throwing.
		return !AppUtils2.isListEmpty(active) && active.size() > pos ? active.get(pos)
				: null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public String getItemName(int position) {
		List<Suggestions> active = activeList();
		// Names are trimmed; a missing item or a null name gives null.
		return !AppUtils2.isListEmpty(active) && active.size() > position
				&& active.get(position).getName() != null ? active.get(position).getName().trim(): null;
	}

	/**
	 * Changes the item in place and does not notify, so the new name appears only on the next
	 * redraw.
	 */
	public void renameSuggestion(int position, String checkInProp) {
		List<Suggestions> active = activeList();
		if(active!=null && active.size()>position) {
			active.get(position).setName(checkInProp);
		}
	}

	public void setShowRecommendations(boolean showRecommendations){
		this.showRecommendations = showRecommendations;
		notifyDataSetChanged();
	}

	/**
	 * Redraws only when a previous recommendation is removed, or when the new one would actually
	 * be shown: there are no typed suggestions, the list is non-empty, recommendations are on and
	 * top cities are off.
	 */
	public void setRecommendation(AutoSuggestorRecommendation recommendation) {
		AutoSuggestorRecommendation lastRecommendation = this.recommendation;
		this.recommendation = recommendation;

		//if the last recommendations were present and now need to remove recommendations from the adapter
		if(lastRecommendation!=null && recommendation==null){
			notifyDataSetChanged();
		}
		//directly try reloading adapter
		else if(AppUtils2.isListEmpty(suggestions) && recommendation!=null  && !AppUtils2.isListEmpty(recommendation.getRecommendations())
				&& showRecommendations && !showTopCities){
			notifyDataSetChanged();
		}
	}

	/*
	If no showtoplocations..then just proceed normally
	only if I haven't searched or typed anything, show top locations
	 */
	public AutoSuggestAdapter(Context context, ArrayList<Suggestions> suggestions, boolean showTopCities,boolean showRecommendations,ModeListener listener) {
		this.context = context;
		// A null list is replaced with an empty one so that addSuggestions and getCount have a
		// list to work on.
		this.suggestions = (suggestions == null) ? new ArrayList<>() : suggestions;
		this.showTopCities = showTopCities;
		// Top cities are read once here; later changes to the stored city list are not picked up.
		this.topCitySuggestions = toSuggestions(AppUtils.getCityList2(context));
		this.listener = listener;
		this.showRecommendations = showRecommendations;
	}

	public void setShowTopCities(boolean value) {
		// There is no notify here; the new value takes effect at the next getCount.
		this.showTopCities = value;
	}

	public interface ModeListener {
		void onModeChanged(int mode);
	}

}
