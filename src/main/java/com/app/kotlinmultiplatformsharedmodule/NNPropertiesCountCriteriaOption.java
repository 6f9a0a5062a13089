/*
 * Nine property-count criteria, split into residential and commercial, by deal type and by owner
 * or verified filter.
 */
package com.app.kotlinmultiplatformsharedmodule;

public enum NNPropertiesCountCriteriaOption {
    ResidentialBuy,
    ResidentialRent,
    ResidentialRentOwner,
    ResidentialRentVerified,
    ResidentialPG,
    ResidentialPGOwner,
    CommercialBuy,
    CommercialLease,
    CommercialLeaseOwner
}
