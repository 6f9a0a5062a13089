/*
 * Shows the boost form and passes each tap and each credit entry to the presenter. The presenter
 * answers by calling the view methods below, which fill labels, show errors or replace the form
 * with a message. Two dialogs let the user pick a pack and a listing count, and each choice goes
 * back to the presenter, which decides what happens next. The credit box reports every edit to the
 * presenter, except while resetCreditView clears it under the resettingCredit guard. A successful
 * boost hides the form and sets RESULT_OK for the screen that started this one.
 */
package com.valrilix.app.ppf.BoostListing;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.model.Listings;
import com.valrilix.app.mvp.base.MvpActivity;
import com.valrilix.app.mvp.utils.ComponentFactory;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;

/**
 * Boost form of the listing "Prop_Id": the subscription pack to boost from, then either credits or
 * a listing count from that pack, and the boost button. BoostListingPresenter reads the launch
 * extras ("Prop_Id", "SALE_TYPE", "City"), checks every choice and makes the server calls; this
 * screen only shows what it is told.
 */
public class BoostListingActivity extends MvpActivity<BoostListingPresenter> implements BoostListingView, View.OnClickListener {

    private TextView titleView;
    private View formView;
    private TextView messageView;
    private TextView packSelector;
    private TextView packError;
    private TextView creditInfo;
    private EditText creditInput;
    private TextView creditError;
    private TextView listingSelector;
    private TextView listingError;
    private TextView listingDeduction;

    /** True while the credit box is cleared from code, so the clearing is not checked as an entry. */
    private boolean resettingCredit;

    @Override
    protected BoostListingPresenter createPresenter() {
        return ComponentFactory.createBoostListingHelper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_listing);
        titleView = (TextView) findViewById(R.id.boost_title);
        formView = findViewById(R.id.boost_form);
        messageView = (TextView) findViewById(R.id.boost_message);
        packSelector = (TextView) findViewById(R.id.boost_pack_selector);
        packError = (TextView) findViewById(R.id.boost_pack_error);
        creditInfo = (TextView) findViewById(R.id.boost_credit_info);
        creditInput = (EditText) findViewById(R.id.boost_credit_input);
        creditError = (TextView) findViewById(R.id.boost_credit_error);
        listingSelector = (TextView) findViewById(R.id.boost_listing_selector);
        listingError = (TextView) findViewById(R.id.boost_listing_error);
        listingDeduction = (TextView) findViewById(R.id.boost_listing_deduction);

        // All three clickable views share onClick below, which tells them apart by view id.
        packSelector.setOnClickListener(this);
        listingSelector.setOnClickListener(this);
        findViewById(R.id.boost_submit).setOnClickListener(this);

        // The packs are fetched on a first start; the presenter hides this once they arrive.
        if (savedInstanceState == null)
            showProgressView();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Added only after the presenter has built its model, so a credit amount restored into the
        // box before that is not checked against a model that does not exist yet.
        creditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every other change, whether typed or restored, hands the whole current text to
                // the presenter, not just the changed part.
                if (!resettingCredit)
                    getPresenter().validateCreditCount(s.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tap is only forwarded, and the presenter decides what is shown next.
        switch (v.getId()) {
            case R.id.boost_pack_selector:
                getPresenter().showBoostSummary();
                break;
            case R.id.boost_listing_selector:
                getPresenter().showCreditOptions();
                break;
            case R.id.boost_submit:
                getPresenter().onBoostClicked();
                break;
            default:
                break;
        }
    }

    /**
     * The form stays as it is, so after a failed boost the user's choices are still on screen
     * beside the message.
     */
    private void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * The form is hidden and only the message stays, for cases where the form can no longer be
     * used, such as no packs or a finished boost.
     */
    private void showOnlyMessage(String message) {
        formView.setVisibility(View.GONE);
        showMessage(message);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void hideCreditError() {
        creditError.setText("");
        creditError.setVisibility(View.GONE);
    }

    @Override
    public void showListingOptions(final ArrayList<String> listingOptions) {
        // The options are copied into an array so the click handler can read the chosen label by
        // its index.
        final String[] items = listingOptions.toArray(new String[0]);
        new AlertDialog.Builder(this)
                .setTitle(R.string.boost_listing_hint)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String option = items[which];
                        // A "None" choice in any letter case clears the selector text, but the
                        // label itself still goes to the presenter.
                        listingSelector.setText("None".equalsIgnoreCase(option) ? "" : option);
                        getPresenter().selectListingCount(option);
                    }
                })
                .show();
    }

    @Override
    public void showCreditError(String message) {
        creditError.setText(message);
        creditError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBoostFailure(String message) {
        showMessage(message);
    }

    @Override
    public void showQuantityPrompt(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showSuccessMessage(String msg) {
        showOnlyMessage(msg);
        // RESULT_OK tells the screen that started this one that the boost went through.
        setResult(RESULT_OK);
    }

    @Override
    public void showSelectedPack(final ArrayList<Listings> listingPacks, int selectedPosition) {
        // With no packs to offer, a toast appears instead of an empty dialog.
        if (listingPacks == null || listingPacks.isEmpty()) {
            showNoSelectionError();
            return;
        }
        // Labels keep the list order, so the clicked index also indexes listingPacks, and
        // selectedPosition pre-checks that row; -1 leaves every row unchecked.
        String[] labels = new String[listingPacks.size()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = listingPacks.get(i).getDisplayLabel();
        new AlertDialog.Builder(this)
                .setTitle(R.string.boost_pack_hint)
                .setSingleChoiceItems(labels, selectedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the presenter is told, so it is already
                        // closed whatever the presenter shows next.
                        dialog.dismiss();
                        getPresenter().onPackSelected(listingPacks.get(which), which);
                    }
                })
                .show();
    }

    @Override
    public void showListingError(String msg, boolean showIcon) {
        listingError.setText(msg);
        // The line stays visible when showIcon is set, even with an empty message, and is hidden
        // only when the flag is false and the message is empty.
        listingError.setVisibility(showIcon || !TextUtils.isEmpty(msg) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPackMessage(String message) {
        // A null or empty message falls back to the stock no-packs text.
        showOnlyMessage(TextUtils.isEmpty(message) ? getString(R.string.boost_no_packs) : message);
    }

    @Override
    public void showBoostForm() {
        messageView.setVisibility(View.GONE);
        formView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoSelectionError() {
        showToast(getString(R.string.boost_no_packs), Toast.LENGTH_SHORT);
    }

    @Override
    public void showPackError() {
        packError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCreditInfo(String msg) {
        creditInfo.setText(msg);
    }

    @Override
    public void resetListingView() {
        listingSelector.setText("");
        listingDeduction.setText("");
    }

    @Override
    public void showPackValid() {
        packError.setVisibility(View.GONE);
    }

    @Override
    public void showListingDeduction(String message) {
        listingDeduction.setText(message);
    }

    @Override
    public void showNoPacksMessage(String message, String NB_NOT_ALLOWED_ALERT) {
        // The alert always comes first, and a non-empty message is added on its own line, so alert
        // "A" with message "B" gives "A\nB", while an empty message gives just "A".
        showOnlyMessage(TextUtils.isEmpty(message) ? NB_NOT_ALLOWED_ALERT : NB_NOT_ALLOWED_ALERT + "\n" + message);
    }

    @Override
    public void showInvalidPackMessage(String message) {
        packError.setText(message);
        packError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoPacks() {
        showOnlyMessage(getString(R.string.boost_no_packs));
    }

    @Override
    public void resetCreditView() {
        // setText calls afterTextChanged right away, so the flag must be raised around it, or the
        // cleared box would be checked as an empty entry.
        resettingCredit = true;
        creditInput.setText("");
        resettingCredit = false;
    }

    @Override
    public void showSubscriptionRequired(String message) {
        packError.setText(message);
        packError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedPackLabel(String displayLabel) {
        packSelector.setText(displayLabel);
    }

    @Override
    public void setTrackingContainer(String container) {
        // Only the section name of the inherited pageIdentifierModel is set here.
        pageIdentifierModel.setSectionName(container);
    }

    @Override
    public void handleNetworkError(VolleyError error) {
        // Network errors are shown through AppUtils rather than in this screen's message line.
        AppUtils.showVolleyError(this, error);
    }
}
