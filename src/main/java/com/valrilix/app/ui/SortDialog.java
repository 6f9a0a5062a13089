/*
 * Maps sort option views to a sort position, a sort key and a second code, and reports the choice
 * to a listener before dismissing. The static sortKeys map gives each key the same position
 * onClick sends with it; for example, "price_d" maps to 3, the position sent for sort_priceD.
 * Relevance sends position 0 with an empty key and has no map entry.
 */
package com.valrilix.app.ui;

import android.app.Dialog;
import android.view.View;

import com.valrilix.app.R;

import java.util.HashMap;

public class SortDialog extends Dialog implements View.OnClickListener {

	private SortListener listener;

	public static final HashMap<String, Integer> sortKeys;

	static {
		// Double-brace initialisation builds the map as an anonymous HashMap subclass and fills it
		// when the class loads.
		sortKeys = new HashMap<String, Integer>() {
			{

				put("date_d", 1);
				put("price_a", 2);
				put("price_d", 3);
				put("prop_name_a", 4);
				put("prop_name_d", 5);
				put("rate_sqft_a", 6);
				put("rate_sqft_d", 7);

			}
		};

	}

	protected SortDialog() {
		super(null);
	}

	public interface SortListener {
		void onSortSelected(int sortPosition, String sortKey, String mandCode );
	}

	@Override
	public void onClick(View v) {
		// With no listener, a click does nothing and the dialog stays open.
		if (this.listener != null) {
			switch (v.getId()) {
				case R.id.sort_relevance:
					this.listener.onSortSelected(0, "", "MAND_REL_SORT");
					break;
				case R.id.sort_date:
					this.listener.onSortSelected(1, "date_d", "MAND_DATE_SORT");
					break;
				case R.id.sort_priceA:
					this.listener.onSortSelected(2, "price_a", "MAND_ASC_PRICE_SORT");
					break;
				case R.id.sort_priceD:
					this.listener.onSortSelected(3, "price_d", "MAND_DESC_PRICE_SORT");
					break;
				case R.id.sort_nameA:
					// Both name sorts send an empty code, unlike the other options.
					this.listener.onSortSelected(4, "prop_name_a", "");
					break;

				case R.id.sort_nameD:
					this.listener.onSortSelected(5, "prop_name_d", "");
					break;
				case R.id.sort_rateA:
					this.listener.onSortSelected(6, "rate_sqft_a", "MAND_ASC_RATE_SORT");
					break;
				case R.id.sort_rateD:
					this.listener.onSortSelected(7, "rate_sqft_d", "MAND_DESC_RATE_SORT");
					break;

			}
			// Runs after any click while a listener is set, including clicks on ids the switch
			// does not match.
			dismiss();
		}
	}
}
