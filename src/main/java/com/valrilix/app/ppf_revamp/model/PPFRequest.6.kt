package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

// The nested Listing types hold pricing, price estimation, RERA and sample
// flat video data.
class PPFRequest : ApiBaseRequest() {

    @Keep
    open class Listing {

        @SerializedName("updated")
        private var updated: String? = null

        @SerializedName("propId")
        private var propId: String? = null

        /**
         * Price defaults to an empty instance, so when the key is absent callers may read its
         * fields without a null check. If the JSON holds an explicit null, Gson still writes null
         * here despite the non-null type.
         */
        @SerializedName("price")
        private var price: Price = Price()

        @Keep
        class Price {

            @SerializedName("bookingAmount")
            var bookingAmount: String? = null

            @SerializedName("bookingAmountLabel")
            var bookingAmountLabel: String? = null

            @SerializedName("brokerage")
            var brokerage: String? = null

            @SerializedName("brokerageLabel")
            var brokerageLabel: String? = null

            @SerializedName("brokerageType")
            var brokerageType: String? = null

            @SerializedName("value")
            var value: String? = null

            @SerializedName("priceSqft")
            var priceSqft: String? = null

            @SerializedName("perUnitArea")
            var perUnitArea: String? = null

            @SerializedName("priceRangeLabel")
            var priceRangeLabel: String? = null

            @SerializedName("perUnitAreaLabel")
            var perUnitAreaLabel: String? = null

            @SerializedName("valueLabel")
            var valueLabel: String? = null

            @SerializedName("maintenance")
            var maintenance: String? = null

            @SerializedName("maintenanceLabel")
            var maintenanceLabel: String? = null

            @SerializedName("maintenanceType")
            var maintenanceType: String? = null

            @SerializedName("max")
            var max: String? = null

            @SerializedName("min")
            var min: String? = null

            @SerializedName("deposit")
            var deposit: String? = null

            @SerializedName("depositLabel")
            var depositLabel: String? = null

            @SerializedName("depositType")
            var depositType: String? = null

            @SerializedName("yearlyRentIncrement")
            var yearlyRentIncrement: String? = null

            @SerializedName("foodType")
            var foodType: String? = null

            @SerializedName("electricityCharge")
            var electricityCharge: String? = null

            @SerializedName("electricityAvailability")
            var electricityAvailability: String? = null

            @SerializedName("electricityWaterCharges")
            var electricityWaterCharges: String? = null

            @SerializedName("maintenanceTypeLabel")
            var maintenanceTypeLabel: String? = null

            @SerializedName("hidePrice")
            var hidePrice: String? = null

            @SerializedName("annualDues")
            var annualDues: String? = null

            @SerializedName("annualDuesLabel")
            var annualDuesLabel: String? = null

            @SerializedName("pricingType")
            var pricingType: String? = null

            @SerializedName("brokerageNegotiable")
            var brokerageNegotiable: String? = null

            @SerializedName("earlyLeavingCharges")
            var earlyLeavingCharges: String? = null

            @SerializedName("earlyLeavingChargesType")
            var earlyLeavingChargesType: String? = null


            @SerializedName("inclusive")
            var inclusive: String? = null

            // This is the only Boolean in Price; the JSON must hold true or false, because Gson
            // rejects a quoted string such as "true".
            @SerializedName("inclusiveDgUpsPrice")
            var inclusiveDgUpsPrice: Boolean? = null

            @SerializedName("earlyLeavingChargesLabel")
            var earlyLeavingChargesLabel: String? = null

            @SerializedName("membership")
            var membership: String? = null

            @SerializedName("membershipLabel")
            var membershipLabel: String? = null

            @SerializedName("taxGovtCharges")
            var taxGovtCharges: String? = null

            @SerializedName("negotiable")
            var negotiable: String? = null

            @SerializedName("displayType")
            var displayType: String? = null

            @SerializedName("dthAvailability")
            var dthAvailability: String? = null

            @SerializedName("dthCharge")
            var dthCharge: String? = null

            @SerializedName("foodAvailability")
            var foodAvailability: String? = null

            @SerializedName("foodWeekdayAvailability")
            var foodWeekdayAvailability: String? = null

            @SerializedName("foodWeekendAvailability")
            var foodWeekendAvailability: String? = null

            @SerializedName("foodMonthCharge")
            var foodMonthCharge: String? = null

            @SerializedName("housekeepingAvailability")
            var housekeepingAvailability: String? = null

            @SerializedName("housekeepingCharge")
            var housekeepingCharge: String? = null

            @SerializedName("waterAvailability")
            var waterAvailability: String? = null

            @SerializedName("waterCharge")
            var waterCharge: String? = null

            @SerializedName("laundryAvailability")
            var laundryAvailability: String? = null

            @SerializedName("laundryCharge")
            var laundryCharge: String? = null

            @SerializedName("wifiAvailability")
            var wifiAvailability: String? = null

            // The JSON key is "wifiCharges" but the property is wifiCharge; Gson maps by the
            // @SerializedName value, so renaming the property is safe while changing the
            // annotation breaks the wire format.
            @SerializedName("wifiCharges")
            var wifiCharge: String? = null

            @SerializedName("breakfastCharge")
            var breakfastCharge: String? = null

            @SerializedName("lunchCharge")
            var lunchCharge: String? = null

            @SerializedName("dinnerCharge")
            var dinnerCharge: String? = null

        }

        @Keep
        class Rera {

            @SerializedName("authorizedBy")
            var authorizedBy: String? = null

            @SerializedName("reraApplicable")
            var reraApplicable: String? = null

        }

        @Keep
        class SampleFlatVideo {

            @SerializedName("youTubeId")
            var youTubeId: String? = null

        }

        @Keep
        class PriceEstimatorAttribute {
            /**
             * minPrice and maxPrice are Long while the other prices here are Int; Gson throws on a
             * JSON number beyond the Int range, so only these two fields accept values above
             * 2,147,483,647.
             */
            @SerializedName("minPrice")
            var minPrice: Long? = null

            @SerializedName("maxPrice")
            var maxPrice: Long? = null

            /**
             * As an Int, a price of 3,000,000,000 in the JSON makes Gson fail for the whole
             * document, not just this field.
             */
            @SerializedName("price")
            var price: Int? = null

            /**
             * created and updated are Int here, while Listing.updated is a String; the same key
             * name is given a different JSON type in each class.
             */
            @SerializedName("created")
            var created: Int? = null

            @SerializedName("updated")
            var updated: Int? = null

            @SerializedName("id")
            var id: String? = null

            @SerializedName("propId")
            var propId: String? = null

            /**
             * pricingReasons and priceValidationErrors are null when the key is absent; callers
             * must tell that case apart from an empty list.
             */
            @SerializedName("pricingReasons")
            var pricingReasons: List<Int>? = null

            @SerializedName("originalMinPrice")
            var originalMinPrice: Int? = null

            @SerializedName("originalMaxPrice")
            var originalMaxPrice: Int? = null

            @SerializedName("originalPrice")
            var originalPrice: Int? = null

            @SerializedName("suggestedMinPrice")
            var suggestedMinPrice: Int? = null

            @SerializedName("suggestedMaxPrice")
            var suggestedMaxPrice: Int? = null

            @SerializedName("suggestedPrice")
            var suggestedPrice: Int? = null

            @SerializedName("reasonDescription")
            var reasonDescription: String? = null

            @SerializedName("suggesterType")
            var suggesterType: String? = null

            @SerializedName("priceValidationErrors")
            var priceValidationErrors: List<PriceValidationError>? = null

            /**
             * PriceValidationError pairs an error string with the price it concerns; either field
             * may be null.
             */
            @Keep
            class PriceValidationError {

                @SerializedName("validationError")
                var validationError: String? = null

                @SerializedName("price")
                var price: Int? = null

            }

        }


    }

}
