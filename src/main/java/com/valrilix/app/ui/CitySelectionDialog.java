/*
 * Shows a list of city entries in a dialog and reports the tapped entry's display text to the
 * Context it was built with. onCreate sets the untitled layout that holds the list, setCities
 * fills that list, and taps arrive in onItemClick.
 */
package com.valrilix.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrilix.app.R;
import com.valrilix.app.adapter.GenericListAdapter;
import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp;
import com.valrilix.app.srp.SearchResultActivityRevamp;

import java.util.ArrayList;

public class CitySelectionDialog extends Dialog implements AdapterView.OnItemClickListener {
	public Context context;
	private CitySelectionListener listener;
	private GenericListAdapter<BasicArrayListModel> cityAdapter;

	public CitySelectionDialog(Context context) {
		super(context);
		this.context = context;
		// The Context must implement CitySelectionListener, otherwise construction throws
		// ClassCastException.
		this.listener = (CitySelectionListener) context;
	}

	public void setCities(ArrayList<BasicArrayListModel> dymList) {

		// A null or empty list leaves the dialog without an adapter. The list view is looked up in
		// the layout set by onCreate, so that must have run first.
		if (dymList != null && dymList.size() > 0) {

			cityAdapter = new GenericListAdapter<BasicArrayListModel>(context, dymList, "city");
			ListView cities = (ListView) findViewById(R.id.cities);
			cities.setAdapter(cityAdapter);
			cities.setOnItemClickListener(this);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_from_list);
		// Touching outside does not close the dialog, so it closes only from onItemClick or other
		// explicit dismissal.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		String selected = cityAdapter.getDisplayText(position);
		listener.onCitySelected(selected);
		// The dialog dismisses itself only when its Context is one of the two search result
		// activities and that activity is not finishing. For any other Context it stays open after
		// the callback.
		if (context instanceof SearchResultActivityRevamp) {
			SearchResultActivityRevamp activity = (SearchResultActivityRevamp) context;
			if (activity!=null && !activity.isFinishing())
				dismiss();
		}else if(context instanceof SearchResultActivityRevampNp){
			SearchResultActivityRevampNp activity = (SearchResultActivityRevampNp)context;
			if(activity!=null && !activity.isFinishing())
				dismiss();
		}
    }

	public interface CitySelectionListener {
		public void onCitySelected(String text);
	}
}
