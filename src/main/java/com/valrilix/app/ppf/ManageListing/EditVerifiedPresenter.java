/*
 * Runs the edit screen for a verified listing. onCreate copies the "postParams" map from the
 * launch bundle into the model, sets up the view, then fills the price fields. When property
 * detail "Res_Com" is "C", it shows either the multi-property totals or the three single-property
 * price fields; any other value only turns price editing off in the model. submit checks the
 * price, then the description, and only then writes the description to the model and calls
 * saveListingChanges. All state lives in the TrackingTab model except the description attempt
 * counter.
 */
package com.valrilix.app.ppf.ManageListing;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.NumericFormatUtils;

import java.util.Map;

public class EditVerifiedPresenter extends BasePresenter<SimpleFieldUiModel> {


    private TrackingTab model;
    /**
     * Starts at 1 and rises on every failed isDescriptionValid call; once it reaches 2, an empty
     * description is accepted.
     */
    private int descriptionAttempts=1;

    public EditVerifiedPresenter(TrackingTab model) {
        this.model = model;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onCreate(@Nullable Bundle postParams, @Nullable Bundle savedInstanceState) {

        // Runs before any view or price getter, so the model already holds the post params when
        // they are called.
        loadPostParams(postParams);
        getView().setupViews();

        getView().setPriceText(model.getDisplayPrice());
        getView().setPriceFieldEnabled(model.getPriceVisibility());

        if (model.getPropertyDetails().get("Res_Com").equals("C")) {
            model.setPriceEnabled(true);
            double ppu = model.getBasePrice();
            getView().setUnitPriceText(String.valueOf(model.getBasePrice()));

            // A Property_Number above 1 takes the multi-property path; a value that is not an
            // integer throws NumberFormatException here, outside the try below.
            if (Integer.parseInt(model.getPropertyDetails().get("Property_Number")) > 1) {
                //Multi property
                model.setMultiProperty(true);
                model.loadPricingDetails();

                double tp = model.getTotalPrice();
                double pu = model.getUnitPrice();

                // Both money amounts are scaled by the base price read above: with tp = 2, pu = 3
                // and ppu = 5000, the formatter receives 10000.0 and 15000.0.
                getView().showPriceDetails(String.valueOf(tp), String.valueOf(pu), NumericFormatUtils.formatIndianCurrency(tp * ppu), NumericFormatUtils.formatIndianCurrency(ppu * pu),
                        model.getPriceUnit(), model.getAreaUnit());

                getView().showListingCount(2, model.getListingCount());

                if(AppUtils2.isBlank(model.getAreaUnit())) getView().showMultiPropertyNote();

            } else {
                //Single property

                model.setMultiProperty(false);
                model.resetPriceFields();

                try {

                    String pr = model.getPrimaryPrice();
                    String rnt = model.getSecondaryPrice();
                    String not_set = model.getTertiaryPrice();
                    long pri;
                    long rn;
                    long notset;

                    // Blank strings count as 0; a non-numeric or decimal string throws and lands
                    // in the catch, which skips the view calls below.
                    pri = AppUtils2.isBlank(pr) ? 0 : Long.parseLong(pr);
                    rn = AppUtils2.isBlank(rnt) ? 0 : Long.parseLong(rnt);
                    notset = AppUtils2.isBlank(not_set) ? 0 : Long.parseLong(not_set);

                    // Picks the first non-zero value in the order tertiary, primary, secondary;
                    // with primary "1500000", secondary "" and tertiary "0", the parsed price
                    // becomes 1500000. If all three are 0, setParsedPrice is not called.
                    if (notset != 0)
                        model.setParsedPrice(notset);
                    else if (pri != 0)
                        model.setParsedPrice(pri);
                    else if (rn != 0)
                        model.setParsedPrice(rn);

                    getView().showListingCount(1, model.getListingCount());
                    getView().showPriceFields(pr, model.getPrimaryType(), rnt, model.getSecondaryType(), not_set, model.getTertiaryType(), NumericFormatUtils.formatIndianCurrency(Double.parseDouble(model.getRawPriceText())));

                } catch (NumberFormatException ex) {
                    AppUtils2.reportError("EDIT VERIFIED PRESENTER: error in converting price/SUB_TYPE " + ex.toString());
                }
            }
        } else {
            // res case
            model.setPriceEnabled(false);
        }

    }

    /**
     * Fails, after showing an error, only when the view's price value is exactly 0.
     */
    private boolean validatePrice() {

        if (getView().getPriceValue() == 0) {
            getView().showError("Please specify price per unit.");
            return false;
        }

        return true;
    }

    /**
     * Rejects descriptions under 30 characters, but an empty one only while descriptionAttempts is
     * below 2. With the counter at 1, an empty description fails once and the next empty one
     * passes; a short non-empty one such as "abc" always fails and also raises the counter.
     */
    public boolean isDescriptionValid() {

        String description = getView().getDescription();

        if (description.length() < 30 && (description.length() != 0 || descriptionAttempts < 2)) {
            descriptionAttempts++;
            return false;
        } else return true;

    }

    /**
     * Stops at the first failed check, so the model is changed and saved only when price and
     * description both pass. With a price required, a fixed price needs only a non-zero view
     * value; otherwise the raw price text must also be neither blank nor "0". Without a required
     * price, the display price and raw text are checked instead. A listing type of "S" gets the
     * price wording, any other type the rent wording.
     */
    public void submit() {
        if (model.isPriceRequired()) {
            if (model.isFixedPrice()) {
                if (!validatePrice()) return;
                model.setPriceValue(getView().getPriceValue());

            } else {
                AppLog.logInfo("test99", (model.getRawPriceText()));
                if (AppUtils2.isBlank(model.getRawPriceText()) || model.getRawPriceText().equals("0")) {
                    if (model.getListingType().equals("S")) {
                        getView().showPriceError("Expected Price is very low. Please specify the correct price. Eg: 15,00,000");
                        return;
                    } else {
                        getView().showPriceError("Expected Rent is very low. Please specify the correct Rent. Eg: 8,500");
                        return;
                    }

                }
                if (!validatePrice()) return;
                model.setPriceValue(getView().getPriceValue());
            }
        } else {
            if (AppUtils2.isBlank(model.getDisplayPrice()) || model.getRawPriceText().equals("0")) {
                if (model.getListingType().equals("S")) {
                    getView().showPriceError("Expected Price is very low. Please specify the correct price. Eg: 15,00,000");
                    return;
                } else {
                    getView().showPriceError("Expected Rent is very low. Please specify the correct Rent. Eg: 8,500");
                    return;
                }

            }

        }

        if (!isDescriptionValid()) {
            getView().showDescriptionError();
            return;
        }

        model.setDescription(getView().getDescription());
        model.saveListingChanges();
    }

    /**
     * Expects a Serializable map under the "postParams" key and casts it without a type check.
     */
    private void loadPostParams(Bundle postParams) {
        Map<String, String> postParamsHashMap = (Map<String, String>) postParams.getSerializable("postParams");
        model.setPostParams(postParamsHashMap);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    public String getPropertyCategory() {
        return model.getPropertyCategory();
    }

    public double getUnitPrice() {
        return model.getUnitPrice();
    }

    public double getTotalPrice() {
        return model.getTotalPrice();
    }

    public String getListingType() { return model.getListingType(); }

    public double getListingCount() {
        return model.getListingCount();
    }

    public boolean isPriceRequired() {
        return model.isPriceRequired();
    }


    public void onPause() {

    }

    /**
     * Back only closes the view; nothing is saved.
     */
    public void onBackPressed() {
        getView().finish();
    }

    public void setPrice(String p) {
        model.setPrice(p);
    }

    public void setPriceValue(double p) {
        model.setPriceValue(p);
    }

}
