/*
 * Builds the thank-you layer in code from the EOI data in its arguments. onCreateView adds a fixed
 * message, a project line when there is a name, and an empty contactSection, then fills that
 * section through showContact. refreshContactNumbers goes through the same method. showContact
 * clears the section on every call, so a later contact replaces the earlier one instead of adding
 * to it. A call made before the view exists or while no context is attached does nothing.
 */
package com.valrilix.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.app.R;
import com.valrilix.app.model.AddEOIResponseModel;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.utils.AppUtils;

/**
 * The thank-you layer shown after an EOI on a project: the thank-you message, the project and
 * the advertiser's contact (name, company and numbers; a tap on a number dials it). The contact
 * is refreshed when the host learns the advertiser's details.
 */
public class EoiThankYouFragment extends BasePageFragment {

    /**
     * Argument keys shared by newInstance and onCreateView.
     */
    private static final String KEY_EOI_DATA = "KEY_EOI_DATA";
    private static final String KEY_PAGE_IDENTIFIER_MODEL = "KEY_PAGE_IDENTIFIER_MODEL";

    /**
     * Holds the contact rows. It is null until onCreateView runs, which showContact checks.
     */
    private LinearLayout contactSection;

    public static EoiThankYouFragment newInstance(EOINPData eoiData, PageIdentifierModel pageIdentifierModel) {
        EoiThankYouFragment fragment = new EoiThankYouFragment();
        Bundle bundle = new Bundle();
        // Arguments survive the fragment being recreated, so onCreateView reads the EOI data from
        // here rather than from a field.
        bundle.putSerializable(KEY_EOI_DATA, eoiData);
        bundle.putSerializable(KEY_PAGE_IDENTIFIER_MODEL, pageIdentifierModel);
        fragment.setArguments(bundle);
        fragment.setPageIdentifierModel(pageIdentifierModel);
        return fragment;
    }

    @Override
    protected void createPresenter() {
        // No presenter is made; only the section name is set.
        setSection("EOI_THANK_YOU");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        // With no arguments the data is null. The message still shows, but the project line and
        // the first contact are left out.
        EOINPData eoiData = getArguments() != null
                ? (EOINPData) getArguments().getSerializable(KEY_EOI_DATA) : null;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // 16dp in pixels, cut down to an int; at a density of 1.5 this is 24.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView message = new TextView(context);
        message.setText(R.string.thankyou_layer_msg);
        root.addView(message);

        if (eoiData != null && eoiData.getProjectName() != null) {
            TextView project = new TextView(context);
            project.setText(eoiData.getProjectName());
            root.addView(project);
        }

        contactSection = new LinearLayout(context);
        contactSection.setOrientation(LinearLayout.VERTICAL);
        root.addView(contactSection);
        if (eoiData != null) {
            showContact(eoiData.getEoiContactDeatil());
        }
        return root;
    }

    /** Shows the advertiser's contact that the host has just received. */
    public void refreshContactNumbers(AddEOIResponseModel.AdvertiserDetails contactDetail) {
        showContact(contactDetail);
    }

    private void showContact(AddEOIResponseModel.AdvertiserDetails details) {
        if (contactSection == null || getContext() == null) {
            return;
        }
        // Cleared before the null check, so a null contact empties the section instead of leaving
        // the older one.
        contactSection.removeAllViews();
        if (details == null) {
            return;
        }
        // Name and company are plain text, while mobile and phone can be tapped to dial. Blank
        // values add no row, so a contact with only a name shows one line.
        addText(details.getOwnerName(), false);
        addText(details.getOwnerCompany(), false);
        addText(details.getOwnerMobile(), true);
        addText(details.getOwnerPhone(), true);
    }

    private void addText(String text, boolean dialable) {
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        if (dialable) {
            // The lambda keeps this row's own text, so each number dials itself. getContext() is
            // read at tap time.
            view.setOnClickListener(v -> AppUtils.dialNumber(text, getContext()));
        }
        contactSection.addView(view);
    }
}
