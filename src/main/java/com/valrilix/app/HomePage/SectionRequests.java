/*
 * Bundles one request object per home-page section under the SECTION_ keys that SectionCounts uses
 * for its answers. Each key takes the request type carrying that section's filter: owner and
 * dealer share OwnerDealerRequest, the five tenant groups share TenantPrefRequest, and both RERA
 * sections use ReraRequest. All of these get their common fields from BaseSearchRequest.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SectionRequests implements Serializable{
    public static final long serialVersionUID = 1459484334785492601L;
    @SerializedName("SECTION_VERIFIED")
    public VerifiedInfo verified;

    @SerializedName("SECTION_NEW_BOOKING")
    public TransactRequest newBooking;

    @SerializedName("SECTION_OWNER")
    public OwnerDealerRequest owner;

    @SerializedName("SECTION_DEALER")
    public OwnerDealerRequest dealer;

    @SerializedName("SECTION_CF")
    public ResidentialRequest cf;

    /**
     * This section uses BudgetSearchRequest, the type that carries budget bounds and project
     * references.
     */
    @SerializedName("SECTION_PROP_IN_PROJ")
    public BudgetSearchRequest propInProj;

    @SerializedName("SECTION_SINGLE_MEN")
    public TenantPrefRequest singleMen;

    @SerializedName("SECTION_SINGLE_WOMEN")
    public TenantPrefRequest singleWomen;

    @SerializedName("SECTION_BOYS")
    public TenantPrefRequest boys;

    @SerializedName("SECTION_GIRLS")
    public TenantPrefRequest girls;

    @SerializedName("SECTION_FAMILY")
    public TenantPrefRequest family;

    @SerializedName("SECTION_RERA_AGENT")
    public ReraRequest reraAgent;

    @SerializedName("SECTION_RERA_PROP")
    public ReraRequest reraProp;

}
