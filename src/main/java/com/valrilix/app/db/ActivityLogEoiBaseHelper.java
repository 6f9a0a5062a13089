/*
 * Fetches the contact details stored for one project through ContactTable, then keeps only the
 * entries whose seller id matches a given dealer id, ignoring case. The database is opened for the
 * read and closed again before filtering, so the filter works on the detached list alone.
 */
package com.valrilix.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valrilix.app.model.AddEOIResponseModel;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public abstract class ActivityLogEoiBaseHelper extends SingletonDBhelper {

	/**
	 * Returns null, not an empty list, when the input list is null or AppUtils2.isEmpty treats the
	 * dealer id as empty; entries that are null or have an empty seller id are skipped.
	 */
	private ArrayList<AddEOIResponseModel.AdvertiserDetails> filterAdvertiserDetailsByDealerId(ArrayList<AddEOIResponseModel.AdvertiserDetails> list, String dealerId) {
		if (list == null || AppUtils2.isEmpty(dealerId)) return null;

		ArrayList<AddEOIResponseModel.AdvertiserDetails> filteredList = new ArrayList<AddEOIResponseModel.AdvertiserDetails>(list.size());

		for (AddEOIResponseModel.AdvertiserDetails contact : list) {
			if (contact == null) continue;
			String sellerId = contact.getSellerId();
			if (AppUtils2.isEmpty(sellerId)) continue;

			if (sellerId.equalsIgnoreCase(dealerId)) {
				filteredList.add(contact);
			}
		}

		return filteredList;
	}

	/**
	 * The database is closed before filtering; the result may be null as described on the filter.
	 */
	public ArrayList<AddEOIResponseModel.AdvertiserDetails> fetchContactDetailsNew(String DEALER_ID, String PRO_ID) {
		SQLiteDatabase database = openDatabase();
		ArrayList<AddEOIResponseModel.AdvertiserDetails> list = ContactTable.fetchContactDetailsNew(database, PRO_ID);
		closeDatabase();
		return filterAdvertiserDetailsByDealerId(list, DEALER_ID);
	}

	public ActivityLogEoiBaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}
}
