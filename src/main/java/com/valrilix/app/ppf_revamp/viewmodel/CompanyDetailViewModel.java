/*
 * Holds the values a user enters for the owner and the company, along with fixed chip options for
 * ownership type and registration status. The text values sit in plain fields with getters and
 * setters and start as null. They last only as long as this view model, and no observer is told
 * when they change. Whether the section is shown is kept in a boolean app preference instead, so
 * hiding it lasts beyond this view model.
 */
package com.valrilix.app.ppf_revamp.viewmodel;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.base.BaseViewModel2;
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel.PPFChipUIModel;
import com.valrilix.app.utils.AppUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class CompanyDetailViewModel extends BaseViewModel2 {
    /**
     * Every string field below stays null until its setter runs, and nothing here checks or trims
     * the values.
     */
    private String companyAddress;
    private String companyCity;
    private String companyName;
    private String companyPhone;
    private String companyWebsite;
    private String ownerAddress;
    private String ownerEmail;
    private String ownerName;
    private String ownerPan;
    private String ownerPhone;
    /**
     * Built once per view model, and the same chip objects are returned on every call. Any change
     * a caller makes to them therefore stays until the view model is gone.
     */
    private final List<PPFChipUIModel> ownershipOptions = CollectionsKt.listOf(new PPFChipUIModel[]{new PPFChipUIModel("INDIVIDUAL", "Individual", false, ""), new PPFChipUIModel("FIRM", "Firm", false, "")});
    /**
     * Three fixed registration choices, built the same way as the ownership options and shared in
     * the same way.
     */
    private final List<PPFChipUIModel> registrationOptions = CollectionsKt.listOf(new PPFChipUIModel[]{new PPFChipUIModel("REGISTERED", "Yes", false, ""), new PPFChipUIModel("APPLIED_FOR", "I have Applied", false, ""), new PPFChipUIModel("NOT_APPLICABLE", "Not Applicable", false, "")});
    private String registrationStatus;

    public CompanyDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Reads "SHOULD_SHOW_COMPANY_DETAIL_SECTION" with a default of true, so the section shows
     * until hideCompanyDetailSection has stored false. Nothing here sets it back to true.
     */
    public final boolean shouldShowCompanyDetail() {
        return AppUtils.Companion.getBooleanPreference(ValriLix.getInstance(), "SHOULD_SHOW_COMPANY_DETAIL_SECTION", true);
    }

    /**
     * Writes false under the same key that shouldShowCompanyDetail reads, so every later check
     * returns false.
     */
    public final void hideCompanyDetailSection() {
        AppUtils.Companion.putBooleanPreference(ValriLix.getInstance(), "SHOULD_SHOW_COMPANY_DETAIL_SECTION", false);
    }

    public final List<PPFChipUIModel> getRegistrationOptions() {
        return this.registrationOptions;
    }

    public final List<PPFChipUIModel> getOwnershipOptions() {
        return this.ownershipOptions;
    }

    public final String getOwnerName() {
        return this.ownerName;
    }

    public final void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public final String getOwnerPhone() {
        return this.ownerPhone;
    }

    public final void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public final String getOwnerEmail() {
        return this.ownerEmail;
    }

    public final void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public final String getOwnerPan() {
        return this.ownerPan;
    }

    public final void setOwnerPan(String ownerPan) {
        this.ownerPan = ownerPan;
    }

    public final String getOwnerAddress() {
        return this.ownerAddress;
    }

    public final void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
    }

    public final String getCompanyName() {
        return this.companyName;
    }

    public final void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Holds any string given; nothing here ties it to the options in registrationOptions.
     */
    public final String getRegistrationStatus() {
        return this.registrationStatus;
    }

    public final void setRegistrationStatus(String registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    public final String getCompanyPhone() {
        return this.companyPhone;
    }

    public final void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public final String getCompanyAddress() {
        return this.companyAddress;
    }

    public final void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public final String getCompanyWebsite() {
        return this.companyWebsite;
    }

    public final void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public final String getCompanyCity() {
        return this.companyCity;
    }

    public final void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }
}
