/*
 * Turns a nullable TupleData into a flat, Serializable UI model by copying each field across in
 * constructor order. The one exception is the price text, which is rebuilt from space-separated
 * tokens with a lone leading rupee token dropped. Transact_type_text is filled from the source's
 * Transact_type field.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.FSLData
import com.valrilix.app.pd_revamp.model.MAPDETAILS
import com.valrilix.app.pd_revamp.model.TupleData
import com.valrilix.app.utils.AppUtils2
import java.io.Serializable

/**
 * Holds every listing attribute as a nullable value, mostly strings. Java serialization succeeds
 * only if any non-null FSL_Data and MAP_DETAILS values are themselves Serializable; otherwise
 * writing the object throws NotSerializableException.
 */
data class PDTupleDataUiModel(
    val AGE: String?,
    val AMENITIES: String?,
    val AREA_UNIT: String?,
    val ASSIGNED_TO: String?,
    val AVAILABILITY: String?,
    val BALCONY_ATTACHED: String?,
    val BATHROOM_ATTACHED: String?,
    val BATHROOM_NUM: String?,
    val BEDROOM_NUM: String?,
    val BROKERAGE: String?,
    val BUILDING_ID: String?,
    val BUILTUP_AREA: String?,
    val BUILTUP_SQFT: String?,
    val CARPETAREA_UNIT: String?,
    val CARPET_AREA: String?,
    val CARPET_SQFT: String?,
    val CITY: String?,
    val CLASS: String?,
    val CONF_ID: String?,
    val CONTACT_AVAILABILITY: Boolean?,
    val CORNER_PROPERTY: String?,
    val CityName: String?,
    val DESCRIPTION: String?,
    val FACING: String?,
    val FEATURES: String?,
    val FLOOR_NUM: String?,
    val FSL_Data: FSLData?,
    val FURNISH: String?,
    val HAVEPHOTO: String?,
    val IS_NEW_LAUNCH: String?,
    val LISTING: String?,
    val LOCALITY: String?,
    val MAP_DETAILS: MAPDETAILS?,
    val MASK_CONTACT: String?,
    val MAX_AREA_SQFT: String?,
    val MAX_PRICE: String?,
    val MEDIUM_PHOTO_URL: String?,
    val MIN_AREA_SQFT: String?,
    val MIN_PRICE: String?,
    val OWNTYPE: String?,
    val PHOTO_URL: String?,
    val PREFERENCE: String?,
    val PRICE_PER_UNIT_AREA: String?,
    val PRICE_SQFT: String?,
    val PROFILEID: String?,
    val PROPERTY_NUMBER: String?,
    val PROPERTY_TYPE: String?,
    val PROP_ID: String?,
    val PROP_NAME: String?,
    val Price_Text: String?,
    val Property_Text: String?,
    val REGISTER_DATE: String?,
    val RES_COM: String?,
    val SHOW_BSP: Boolean?,
    val SPID: String?,
    val SUPERAREA_UNIT: String?,
    val SUPER_AREA: String?,
    val SUPER_SQFT: String?,
    val Society_Name: String?,
    val TOTAL_FLOOR: String?,
    val TRANSACT_TYPE: String?,
    val Transact_type_text: String?,
    val VERIFIED: String?,
    val shortlisted: String?
):Serializable{

    companion object {
        /**
         * Arguments are positional, so each one must stay in the same order as the constructor
         * parameters. Passing null gives a model with every field null except Price_Text, which
         * becomes an empty string.
         */
        fun from(data: TupleData?): PDTupleDataUiModel = PDTupleDataUiModel(
            data?.AGE,
            data?.AMENITIES,
            data?.AREA_UNIT,
            data?.ASSIGNED_TO,
            data?.AVAILABILITY,
            data?.BALCONY_ATTACHED,
            data?.BATHROOM_ATTACHED,
            data?.BATHROOM_NUM,
            data?.BEDROOM_NUM,
            data?.BROKERAGE,
            data?.BUILDING_ID,
            data?.BUILTUP_AREA,
            data?.BUILTUP_SQFT,
            data?.CARPETAREA_UNIT,
            data?.CARPET_AREA,
            data?.CARPET_SQFT,
            data?.CITY,
            data?.CLASS,
            data?.CONF_ID,
            data?.CONTACT_AVAILABILITY,
            data?.CORNER_PROPERTY,
            data?.CityName,
            data?.DESCRIPTION,
            data?.FACING,
            data?.FEATURES,
            data?.FLOOR_NUM,
            data?.FSL_Data,
            data?.FURNISH,
            data?.HAVEPHOTO,
            data?.IS_NEW_LAUNCH,
            data?.LISTING,
            data?.LOCALITY,
            data?.MAP_DETAILS,
            data?.MASK_CONTACT,
            data?.MAX_AREA_SQFT,
            data?.MAX_PRICE,
            data?.MEDIUM_PHOTO_URL,
            data?.MIN_AREA_SQFT,
            data?.MIN_PRICE,
            data?.OWNTYPE,
            data?.PHOTO_URL,
            data?.PREFERENCE,
            data?.PRICE_PER_UNIT_AREA,
            data?.PRICE_SQFT,
            data?.PROFILEID,
            data?.PROPERTY_NUMBER,
            data?.PROPERTY_TYPE,
            data?.PROP_ID,
            data?.PROP_NAME,
            run {
                // The result is never null: missing text becomes "" instead of null.
                val priceText = AppUtils2.utils.let {
                    // When AppUtils2's emptiness check reports true, the price collapses to an
                    // empty string.
                    if (it.isNullOrEmpty(data?.Price_Text)) "" else {
                        var correctprice = ""
                        // The split is on single spaces, so "₹45 Lac" gives the token "₹45", which
                        // is kept whole. Only a standalone "₹" token is skipped.
                        val price = data?.Price_Text?.split(" ")
                        // The null case happens only when data or its Price_Text is null. Either
                        // way the result is an empty string.
                        if (price == null || price.isEmpty()) "" else {
                            // For example, "₹ 45 Lac" splits into ["₹", "45", "Lac"]. Index 0 is
                            // skipped and the output is "45 Lac ".
                            for (i in 0 until price.size) {
                                // Only the first token is tested against the rupee sign. A "₹"
                                // appearing later in the text is copied through.
                                if (i == 0) {
                                    // a leading rupee sign is left out
                                    if (price[0] != "₹") {
                                        // A non-rupee first token is copied with a space after it,
                                        // the same as every later token.
                                        correctprice =
                                            correctprice.plus(price[i].plus(" "))
                                    }
                                } else {
                                    // Every token gets a trailing space, so the built string
                                    // always ends in one.
                                    correctprice = correctprice.plus(price[i].plus(" "))
                                }
                            }
                            // The trailing space is not trimmed, so callers displaying this text
                            // receive it as is.
                            correctprice
                        }
                    }
                }

                // This value fills the Price_Text slot, which sits between PROP_NAME and
                // Property_Text in the constructor.
                priceText

            },
            data?.Property_Text,
            data?.REGISTER_DATE,
            data?.RES_COM,
            data?.SHOW_BSP,
            data?.SPID,
            data?.SUPERAREA_UNIT,
            data?.SUPER_AREA,
            data?.SUPER_SQFT,
            data?.Society_Name,
            data?.TOTAL_FLOOR,
            data?.TRANSACT_TYPE,
            data?.Transact_type,
            data?.VERIFIED,
            data?.shortlisted
        )


    }
}
