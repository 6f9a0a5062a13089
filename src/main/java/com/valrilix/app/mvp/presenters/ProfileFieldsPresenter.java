/*
 * Shows a list of form fields from a FieldsModel and passes a chosen field list to the view to
 * launch a fields screen. setModel must run before onCreate, which reads the model's fields right
 * after the view initializes.
 */
package com.valrilix.app.mvp.presenters;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valrilix.app.mvp.base.BasePresenter2;
import com.valrilix.app.mvp.model.FieldsModel;
import com.valrilix.app.mvp.view.ProfileView;
import com.valrilix.app.utils.FormField;

import java.util.ArrayList;

public class ProfileFieldsPresenter extends BasePresenter2<ProfileView> {

	FieldsModel model;

	@Override
	public void onCreate(@Nullable Bundle intentExtras, @Nullable Bundle savedInstanceState) {
		getView().initViews();
		getView().showFieldsList(model.getFields());
	}

	public void openFieldsScreen(ArrayList<FormField> fields) {

		Bundle dataSend = new Bundle();
		// Stored under "FIELD_DATA". ArrayList is Serializable, so it can go into the Bundle
		// whole.
		dataSend.putSerializable("FIELD_DATA", fields);
		getView().launchFieldsScreen(dataSend);
	}

	public void setModel(FieldsModel fieldsModel) {
		model = fieldsModel;
	}
}
