/*
 * Shows the user's name, email, primary mobile, two extra mobiles and two landlines, and sends
 * taps to the presenter to open an editor for the tapped fields. ComponentFactory supplies the
 * presenter, and loadProfile gives it a model built with the application context. The presenter
 * fills the screen through showProfileData, which stores each FormField as its TextView's tag.
 * onClick reads those tags back to decide which fields to edit. Edit requests coming back from the
 * presenter go out through onFieldEditRequested to the OnEditClickListener set by newInstance. The
 * tags are filled only by showProfileData, so taps before it runs pass null fields.
 */
package com.valrilix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrilix.app.R;
import com.valrilix.app.mvp.base.BaseFragment;
import com.valrilix.app.mvp.presenters.ProfileFieldsPresenter;
import com.valrilix.app.mvp.utils.ComponentFactory;
import com.valrilix.app.mvp.view.ProfileView;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.FormField;

import java.util.ArrayList;
import java.util.HashMap;

public class UserProfileFragment extends BaseFragment<ProfileFieldsPresenter> implements ProfileView, View.OnClickListener {
    private OnEditClickListener editListener;

    /**
     * The listener is set directly on the instance, not through the fragment's arguments.
     */
    public static UserProfileFragment newInstance(OnEditClickListener listener) {
        UserProfileFragment profileFragment = new UserProfileFragment();
        profileFragment.setEditListener(listener);
        return profileFragment;
    }

    /**
     * All nine views share this fragment as their click listener, and onClick tells them apart by
     * id.
     */
    private void setClickListeners() {
        getView().findViewById(R.id.profile_basicInfo).setOnClickListener(this);
        getView().findViewById(R.id.iv_ProfileEdit).setOnClickListener(this);
        getView().findViewById(R.id.TextViewName).setOnClickListener(this);
        getView().findViewById(R.id.TextViewEmail).setOnClickListener(this);
        getView().findViewById(R.id.TextViewPrimaryMobile).setOnClickListener(this);
        getView().findViewById(R.id.TextViewMobile1).setOnClickListener(this);
        getView().findViewById(R.id.TextViewMobile2).setOnClickListener(this);
        getView().findViewById(R.id.TextViewLandline1).setOnClickListener(this);
        getView().findViewById(R.id.TextViewLandline2).setOnClickListener(this);
    }

    @Override
    public void showProfileData(HashMap<Integer, FormField> dataMap) {

        TextView nameTv = (TextView) getView().findViewById(R.id.TextViewName);
        FormField nameField = dataMap.get(0);
        nameTv.setText(nameField.getValue());
        nameTv.setTag(nameField);
        TextView emailTv = (TextView) getView().findViewById(R.id.TextViewEmail);
        FormField emailField = dataMap.get(1);
        emailTv.setText(emailField.getValue());
        emailTv.setTag(emailField);


        TextView primaryMobile = (TextView) getView().findViewById(R.id.TextViewPrimaryMobile);
        FormField primaryMobileField = dataMap.get(2);
        primaryMobile.setText(primaryMobileField.getValue());
        primaryMobile.setTag(primaryMobileField);


        TextView mobile1 = (TextView) getView().findViewById(R.id.TextViewMobile1);
        FormField mobile1field = dataMap.get(3);
        String fieldValue = mobile1field.getValue();
        // The optional numbers (keys 3 to 6) use one rule: a null or empty value shows blank text
        // with a grey edit icon on the right, and any other value shows the text with no icon.
        // Name, email and primary mobile are always shown as-is.
        if (!AppUtils2.isNullOrEmptyText(fieldValue)) {
            mobile1.setText(fieldValue);
            mobile1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // Requires the fragment to be attached, because the icon is loaded through the
            // activity's resources.
            mobile1.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.ic_edit_grey600), null);
            mobile1.setText("");
        }
        mobile1.setTag(mobile1field);
        TextView mobile2 = (TextView) getView().findViewById(R.id.TextViewMobile2);
        FormField mobile2Field = dataMap.get(4);
        fieldValue = mobile2Field.getValue();
        if (!AppUtils2.isNullOrEmptyText(fieldValue)) {
            mobile2.setText(fieldValue);
            mobile2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            mobile2.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.ic_edit_grey600), null);
            mobile2.setText("");
        }
        mobile2.setTag(mobile2Field);
        TextView landline1 = (TextView) getView().findViewById(R.id.TextViewLandline1);
        FormField landline1field = dataMap.get(5);
        fieldValue = landline1field.getValue();
        if (!AppUtils2.isNullOrEmptyText(fieldValue)) {
            landline1.setText(fieldValue);
            landline1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            landline1.setText("");
            landline1.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.ic_edit_grey600), null);
        }
        landline1.setTag(landline1field);
        TextView landline2 = (TextView) getView().findViewById(R.id.TextViewLandline2);
        FormField landline2field = dataMap.get(6);
        fieldValue = landline2field.getValue();
        if (!AppUtils2.isNullOrEmptyText(fieldValue)) {
            landline2.setText(fieldValue);
            landline2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            landline2.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.ic_edit_grey600), null);
            landline2.setText("");
        }
        landline2.setTag(landline2field);
        // The progress view is hidden only after every field has been filled.
        hideProgressView();
    }


    @Override
    public void onFieldEditRequested(Bundle bundle) {
        // Without a listener the edit request is dropped.
        if (editListener != null) {
            editListener.onEditRequested(bundle);
        }
    }

    @Override
    public void onClick(View v) {

        ArrayList<FormField> fields = new ArrayList<>();

        // The basic-info block, the edit icon, the name and the email all open name and email
        // together, in that order. Each phone field opens only its own field, read from the tapped
        // view's tag. Any other id opens an empty list.
        switch (v.getId()) {
            case R.id.profile_basicInfo:
            case R.id.TextViewName:
            case R.id.TextViewEmail:
            case R.id.iv_ProfileEdit:
                TextView nameTv = (TextView) getView().findViewById(R.id.TextViewName);
                FormField name = (FormField) nameTv.getTag();
                TextView email = (TextView) getView().findViewById(R.id.TextViewEmail);
                FormField emailField = (FormField) email.getTag();
                fields.add(name);
                fields.add(emailField);
                getPresenter().openFieldsScreen(fields);
                break;
            case R.id.TextViewPrimaryMobile:
            case R.id.TextViewMobile1:
            case R.id.TextViewMobile2:
            case R.id.TextViewLandline1:
            case R.id.TextViewLandline2:
                fields.add((FormField) v.getTag());
                getPresenter().openFieldsScreen(fields);
                break;
            default:
                getPresenter().openFieldsScreen(fields);
                break;
        }
    }

    @Override
    public void onViewInitialized(Bundle savedInstanceState) {
        setClickListeners();

    }

    @Override
    protected ProfileFieldsPresenter createPresenter() {
        return ComponentFactory.createFieldPresenter();
    }

    @Override
    public void loadProfile() {
        // The model gets the application context and this presenter, so the fragment must be
        // attached when this runs.
        getPresenter().setModel(ComponentFactory.createFieldModel(getActivity().getApplicationContext(), getPresenter()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile, null);
    }

    public void setEditListener(OnEditClickListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Implemented by the host to receive the bundle the presenter builds for editing.
     */
    public interface OnEditClickListener {
        void onEditRequested(Bundle bundle);
    }


}
