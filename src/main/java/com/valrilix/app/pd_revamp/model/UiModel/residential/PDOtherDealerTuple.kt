/*
 * Holds one dealer entry for display as a Serializable value, built by copying a
 * TupleXXXXXXXXXXXXXXXX through the companion factory. Every field is nullable and typed as in the
 * source, so counts and labels stay strings and are not parsed.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.MediaDetails
import com.valrilix.app.pd_revamp.model.TupleXXXXXXXXXXXXXXXX
import java.io.Serializable

data class PDOtherDealerTuple(
    val companyName: String?,
    val mediaDetails: MediaDetails?,
    val name: String?,
    val profileId: String?,
    val registrationTime: String?,
    val topDealer: String?,
    val topDealerPropCount: String?,
    val topDealerPropLabel: String?,
    val verifiedPropCount: String?,
    val verifiedPropLabel: String?
) : Serializable {
    companion object {
        /**
         * Copies all ten fields by name with no conversion or defaults, so a null in the source
         * tuple stays null here.
         */
        fun from(tuple: TupleXXXXXXXXXXXXXXXX): PDOtherDealerTuple {
            return PDOtherDealerTuple(
                companyName = tuple.companyName,
                mediaDetails = tuple.mediaDetails,
                name = tuple.name,
                profileId = tuple.profileId,
                registrationTime = tuple.registrationTime,
                topDealer = tuple.topDealer,
                topDealerPropCount = tuple.topDealerPropCount,
                topDealerPropLabel = tuple.topDealerPropLabel,
                verifiedPropCount = tuple.verifiedPropCount,
                verifiedPropLabel = tuple.verifiedPropLabel
            )
        }
    }
}
