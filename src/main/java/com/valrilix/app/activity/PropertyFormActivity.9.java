package com.valrilix.app.activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.valrilix.app.R;
import com.valrilix.app.adapter.ItemListAdapter;
import com.valrilix.app.annotations.rules.DescriptionSuggester;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.interfaces.BasicItemClickListener;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.ppf.differentialpricing.PricingDialog;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.services.PropertyPostingService;
import com.valrilix.app.ui.AskingPriceDialog;
import com.valrilix.app.ui.PriceOptionsFragment;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class PropertyFormActivity extends AppCompatActivity implements AskingPriceDialog.PriceSelectionListener, DialogInterface.OnClickListener, ItemListAdapter.AdapterItemClickListener, View.OnClickListener, DatePickerDialog.OnDateSetListener,  DataFetchListener, CompoundButton.OnCheckedChangeListener, PriceOptionsFragment.BuyServicesListener, PricingDialog.PricingDialogCallback, PropertyPostingService.PropertyPostingListener {

    public static Dialog currentDialog;

    protected abstract void setupViews();

    /**
     * Returns true if the stored poster class is "A" and the listing type is sale ("S").
     *
     * @return true if agent sale property
     */
    protected boolean isAgentSaleListing() {
        String cls = ValriLix.getStoredClass();
        if("A".equalsIgnoreCase(cls) && "S".equalsIgnoreCase(listingType)) {
            return true;
        }
        return false;
    }

    @Override
    public void onCallClicked() {
        AppUtils.refreshSession(this);
    }

    @Override
    public void onChangePackClicked() {
        onBackPressed();
    }

    void onViewIdChanged(int id) {
    }

    public void trackEvent(final String category, final String action) {
        AnalyticsTracker2.sendEvent(category, action);
    }

    /**
     * Subclasses may override this to supply field items; none by default.
     */
    protected HashMap<String, BasicListViewItem> getFieldItemMap() {
        return null;
    }

    protected HashMap<String, String> postParams;
    protected Date availableFromDate;
    protected String listingType;
    private String formSource;
    protected Date reraGrantDate;
    protected Date reraExpiryDate;
    protected String referrer;
    protected BasicListViewItem selectedItem;
    private ArrayList<BasicListViewItem> itemList;
    private ArrayList<BasicListViewItem> optionList;
    protected DescriptionSuggester descriptionSuggester;
    /**
     * Posting steps count from 1; the description suggestion link moves this to 4.
     */
    protected int postingStep = 1;

    private int requestCode = 1;

    // brokerage amount
    private String brokerage = null;

    protected int selectedAmenitiesCount;

    protected String listingSource;

    protected View contentView2;

    /**
     * Starts at 0, so before a price is set neither isHighBudget nor isMidBudget is true.
     */
    private long askingPriceValue = 0;
    public final long getBudget() {
        return askingPriceValue;
    }
    /**
     * Budget thresholds compare against askingPriceValue in whatever unit it is kept; every high
     * budget is also a mid budget, since 25000 is at least 500.
     */
    public final boolean isHighBudget() {
        return getBudget() >= 25000L;
    }
    public final boolean isMidBudget() {
        return getBudget() >= 500L;
    }
    public final String getBrokerageDisplay() {
        return brokerageDisplay;
    }

    protected BasicListViewItem furnishingItem;
    protected boolean furnishingsApplicable = false;

    /**
     * Handles clicks on the form's views, including the date pickers.
     */
    @Override
    public void onClick(final View view) {

        switch(view.getId()) {
            default:
                // do nothing
                break;

            // open the drop down dialog, using an enum of CustomSpinnerType
            case R.id.propFurnishing:
                showDropDownDialog((BasicItemClickListener) PropertyFormActivity.this, "Furnishing", getFurnishingOptions(), furnishingItem, AppUtils.CustomSpinnerType.FURNISHING.getCustomSpinnerType());
                break;

            case R.id.furnishingContainer:
                // Tapping the container forwards to the spinner view so both open the same
                // furnishing dialog; nothing happens if this layout has no spinner.
                View spinnerView = findViewById(R.id.propFurnishing);
                if(spinnerView != null) {
                    spinnerView.performClick();
                }
                break;

            // common area furnishing
            case R.id.prop_common_area_furnish:
                openFurnishingDetails("UnFurnished", listingType, true);
                break;

            case R.id.available_from_text:
                Calendar c = Calendar.getInstance();
                // With no saved date the picker opens on today; otherwise it reopens on the
                // previous choice.
                if (availableFromDate != null) {
                    c.setTime(availableFromDate);
                }

                final int year = c.get(Calendar.YEAR);
                final int month = c.get(Calendar.MONTH);
                final int day = c.get(Calendar.DAY_OF_MONTH);

                // The activity itself is the OnDateSetListener here, so the chosen available-from
                // date reaches onDateSet, unlike the two RERA pickers with their own listeners.
                DatePickerDialog datePickerDialog = new DatePickerDialog(PropertyFormActivity.this, PropertyFormActivity.this, year, month, day);
                // The minimum is set one second before now so today itself stays pickable; a
                // minimum of exactly now could end up after the moment the picker treats as
                // today's start.
                datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
                datePickerDialog.show();
                break;


            case R.id.et_reraExpiryDate:
                Calendar c2 = Calendar.getInstance();
                if (reraExpiryDate != null) {
                    c2.setTime(reraExpiryDate);
                }

                final int year2 = c2.get(Calendar.YEAR);
                final int month2 = c2.get(Calendar.MONTH);
                final int day2 = c2.get(Calendar.DAY_OF_MONTH);



                final DatePickerDialog datePickerDialog2 = new DatePickerDialog(PropertyFormActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The date comes from a fresh Calendar, so the stored Date carries the
                        // time of day at which the user confirmed, not midnight; the "yyyy-MM-dd"
                        // text ignores that time.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        reraExpiryDate = c.getTime();


                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String expiryDateStr = sdf.format(reraExpiryDate);

                        ((EditText) view).setText(expiryDateStr);
                        AppUtils.setTextUnderlined((TextView) view);
                    }
                }, year2, month2, day2);

                Calendar minDateCalendar = Calendar.getInstance();

                // expiry date must be after today
                datePickerDialog2.getDatePicker().setMinDate(minDateCalendar.getTimeInMillis() + TimeUnit.DAYS.toMillis(1));
                datePickerDialog2.show();

                break;

            case R.id.et_reraGrantDate:
                Calendar c3 = Calendar.getInstance();
                if (reraGrantDate != null) {
                    c3.setTime(reraGrantDate);
                }

                final int year3 = c3.get(Calendar.YEAR);
                final int month3 = c3.get(Calendar.MONTH);
                final int day3 = c3.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog3 = new DatePickerDialog(PropertyFormActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        reraGrantDate = c.getTime();


                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String expiryDateStr = sdf.format(reraGrantDate);

                        ((EditText) view).setText(expiryDateStr);
                        AppUtils.setTextUnderlined((TextView) view);
                    }
                }, year3, month3, day3);

                // earliest grant date: 1 May 2017
                Calendar minCal = Calendar.getInstance();
                // Only month, year and day are overwritten, so the minimum keeps the current time
                // of day; a picker minimum compares by day, so the whole of that first day stays
                // selectable.
                minCal.set(Calendar.MONTH, Calendar.MAY);
                minCal.set(Calendar.YEAR, 2017);
                minCal.set(Calendar.DAY_OF_MONTH, 1);
                datePickerDialog3.getDatePicker().setMinDate(minCal.getTimeInMillis());


                // latest grant date: the end of today
                Calendar maxCalendar = Calendar.getInstance();
                // maxCalendar is never moved; only its millis are used below, so the cap is now
                // plus this many whole hours. getMaximum(HOUR_OF_DAY) is 23, so at 14:30 this is 9
                // and the cap lands at 23:30, which keeps every moment of today selectable.
                int hoursToAdd = maxCalendar.getMaximum(Calendar.HOUR_OF_DAY) - maxCalendar.get(Calendar.HOUR_OF_DAY);

                datePickerDialog3.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis() + TimeUnit.HOURS.toMillis(hoursToAdd));
                datePickerDialog3.show();

                break;


            case R.id.link_descriptionSuggestion:

                // postingStep must be 4 before validate() runs, as the suggester reads the step of
                // the activity it belongs to.
                postingStep = 4;
                descriptionSuggester.validate();
                break;

            // used in dismissing description suggestion dialog
            case R.id.btn_hideSuggestedDescription:
                dismissLoadingDialog();
                // currentDialog is static and shared by every instance, so it is cleared once
                // dismissed to avoid holding a dismissed dialog and its Activity.
                dismissDialog(PropertyFormActivity.currentDialog);
                PropertyFormActivity.currentDialog = null;
                break;

            // used in dismissing description suggestion dialog and setting suggested description in main EditText
            case R.id.btn_useSuggestedDescription:
                dismissLoadingDialog();
                EditText descText = (EditText) findViewById(R.id.propertyDescription);
                // The suggested text is taken from the clicked view's tag under R.id.value; a null
                // tag would clear the description.
                descText.setText((String) view.getTag(R.id.value));
                // The old validation error is removed since the field now holds new text.
                descText.setError(null);
                dismissDialog(PropertyFormActivity.currentDialog);
                PropertyFormActivity.currentDialog = null;
                break;
        }

        // Runs after the switch for every click, including ids that no case handles, whenever the
        // view carries a tag.
        if(view.getTag() != null) {
            // track focus change
            PpfUtils.trackPpfEvent("PPF", "FOCUS", formSource+"."+view.getTag(), referrer, this);
        }
    }

    private void putPriceNegotiable(HashMap<String, Object> postParams) {
        // The flag sent as Is_Price_Negotiable is taken from furnishingsApplicable, mapped to "Y"
        // or "N".
        postParams.put("Is_Price_Negotiable",
                furnishingsApplicable ? "Y" : "N");
    }

    protected void putPriceNegotiableForm() {
        // Writes into the postParams field, which must be set beforehand, or this throws
        // NullPointerException.
        postParams.put("Is_Price_Negotiable",
                furnishingsApplicable ? "Y" : "N");
    }

    private void clearReraFields() {
        View view = findViewById(R.id.rera_detail_form);
        AppUtils.setViewVisibility(view, View.GONE);
    }

    private void hideReraRegistrationNumber() {
        View view = findViewById(R.id.rl_reraRegistrationNumber);
        AppUtils.setViewVisibility(view, View.GONE);
    }

    private void hideReraOption() {
        View reraOption = findViewById(R.id.ppf_reraOption);
        AppUtils.setViewVisibility(reraOption, View.GONE);
    }

    private void refreshParkingOptions() {
        String title = "Warning";
        String alertMessage = "We have made a few additions to our list of furnishings. Please take a look and update accordingly.";
        String positiveText = "OK";

        showWarningDialog(title, alertMessage, positiveText, null);
    }

    public final InputFilter createAllowedCharsFilter() {
        return new InputFilter() {
            String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,'-.()[]/\\:;\"*+{}&=!#$%?\n";

            // Returning "" drops the whole inserted chunk if any one character is outside the
            // list, while null accepts the input unchanged.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive as empty source; returning "" keeps them as deletions.
                if (source.length() == 0) {
                    return "";
                }

                if (!isAllowed(source, start, end)) {
                    return "";
                }

                return null;
            }

            private boolean isAllowed(CharSequence source, int start, int end) {
                for (int i = start; i < end; i++) {
                    // Each character is matched as a one-character substring of allowedChars; the
                    // list includes space, newline and a backslash escaped in the literal.
                    if (!allowedChars.contains(source.subSequence(i, i + 1))) {
                        return false;
                    }
                }
                return true;
            }
        };
    }


    protected void setBrokerageAmount(String brokerage) {
        this.brokerage = brokerage;
    }

    private String brokerageDisplay = "0";
}
