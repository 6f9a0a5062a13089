/*
 * Turns a SellerListing from the seller listings response into a ListingTuple by copying its
 * fields through setters and properties. Several values become "Y"/"N" flags, missing counts
 * default to zero, and recall entries are picked out of the auto-action lists. Later steps read
 * fields set earlier on the same tuple, so the order of the steps matters.
 */
package com.valrilix.app.homepage_v2.models

import com.valrilix.app.extensions.isTrue
import com.valrilix.app.model.ListingTuple
import kotlin.text.toIntOrNull

fun SellerListingsResponse.SellerListing.toListingTuple(): ListingTuple {
    val proptuple = ListingTuple()
    proptuple.setVerifiedProperty(this.verified)
    proptuple.setListingCategory(cas?.listingType)
    // Boost is "Y" when the action map holds a non-null value under "refList1", and extend checks
    // "refList" the same way; a missing map gives "N" for both.
    proptuple.setBoostListing(if (action?.get("refList1") != null) "Y" else "N")
    proptuple.setExtendListing(if (action?.get("refList") != null) "Y" else "N")
    proptuple.setTransact_type(transaction)
    proptuple.setResCom(resCom)
    proptuple.setBuildingId(buildingId)
    proptuple.setPropQualityScore(qualityScore)
    proptuple.setListingType(productType)
    proptuple.setPropLabel(propertyLabel)
    // A non-numeric or null property type becomes null rather than throwing.
    proptuple.setPropType(propertyType?.toIntOrNull())
    proptuple.setPropId(propId)
    // The comparison with "SIMPLE" is case-sensitive, and any other mode gives "N".
    proptuple.setFlagShowConsolidate(if(creditAllocationMode?.equals("SIMPLE").isTrue()) "Y" else "N" )
    proptuple.setPropStatus(productStatus)
    proptuple.setPropStatusTag(productStatusTag)
    proptuple.setPropPriceLabel(priceLabel)
    proptuple.setPropertyUnitCount(numberOfProperties)
    // Only the photo stored under the key "M" is used.
    proptuple.setPhotoUrl(photoMap?.get("M"))
    proptuple.setPostedBy(postedOn)
    proptuple.setPropMode(mode)
    proptuple.setListingStatus(productStatus)
    proptuple.setLocalityID(localityId)
    proptuple.bedRoomNumber = bedRoomNumber
    proptuple.setProfileArea(areaDetails?.profile_AREA)
    proptuple.isEditable = isEditable.isTrue()
    // The same editable value feeds both the Boolean property and the "Y"/"N" string.
    proptuple.setPropEdit(if (isEditable.isTrue()) "Y" else "N")
    val responseCounts = ListingTuple.ResponseCounts()
    // Each null count becomes 0.
    responseCounts.dealerCount = dealerResponseCount?.toInt() ?: 0
    responseCounts.individualCount = individualResponseCount?.toInt() ?: 0
    responseCounts.dealerResponseCountWeely = dealerResponseCountWeely?.toInt() ?: 0
    responseCounts.individualResponseCountWeekly = individualResponseCountWeekly?.toInt() ?: 0
    proptuple.responseCounts = responseCounts
    proptuple.setOfficePropType(officeSpaceTypeLabel)
    proptuple.setLocalityPercentile(localityPercentile)
    proptuple.setLocalityPercentileInfo(localityPercentileInfo)
    proptuple.setCityId(cityId)
    proptuple.setPropExpiryDate(expiryDate)
    proptuple.setPropAssignedTo(assignedUserName)
    proptuple.setPropAreaLabel(areaForDisplayValue)
    proptuple.setEditErrMsg(editableErrorMessage)
    // Campaign is "N" only when cas exists and has a propId other than "0"; for example, a propId
    // of "0" or a missing cas gives "Y".
    proptuple.setPropCampaign(if (cas?.propId != null && cas.propId != "0") "N" else "Y")
    proptuple.ctaMap = ctaMap
    proptuple.highlightsMap = highlightsMap
    proptuple.selfVerificationData = svData
    proptuple.isEligibleForSelfVerification = svEligible.isTrue()
    proptuple.isEligibleForVerification = verificationEligible.isTrue()
    proptuple.subHighlights = subHighlights
    proptuple.setProductTypeName(productTypeName)
    proptuple.setPreference(cas?.preference)
    proptuple.cityName = cityName
    proptuple.configLabel = configLabel
    proptuple.addressLabel = addressLabel
    proptuple.setPreference(cas?.preference)
    proptuple.selfVerificationRejectionReason = selfVerificationRejectionReason
    proptuple.svRejectionBottomSheetModel = svRejectionBottomSheetModel
    proptuple.screeningRejectionReason = screeningRejectionReason
    // Prices are turned into strings, and a missing cas or price leaves null.
    proptuple.priceMax = cas?.priceMax?.toString()
    proptuple.priceMin = cas?.priceMin?.toString()
    proptuple.expDaysLeft = expDaysLeft
    proptuple.action = action
    proptuple.leads = leads
    proptuple.pastAutoAction = pastAutoAction
    proptuple.futureAutoAction=futureAutoAction
    proptuple.setCompactLabel(propertyLabel)
    proptuple.autoActions = autoActions
    // Boost recall is the second past entry and extend recall is the first, so a one-entry list
    // yields an extend recall but no boost recall.
    proptuple.pastBoostRecall = if(pastAutoAction != null && !pastAutoAction.isEmpty() && pastAutoAction.size>1) pastAutoAction[1] else null
    proptuple.pastExtendRecall = if(pastAutoAction!= null && !pastAutoAction.isEmpty()) pastAutoAction[0] else null
    proptuple.futureExtendRecall = if(futureAutoAction!= null && !futureAutoAction.isEmpty()) futureAutoAction[0] else null
    // These dates read the recalls assigned just above, so they must stay after those lines.
    proptuple.pastExtendRecallActionDate = proptuple.pastExtendRecall?.actionDate
    proptuple.futureExtendRecallActionDate = proptuple.futureExtendRecall?.actionDate
    // A null from the response keeps whatever value ListingTuple already holds instead of
    // overwriting it.
    proptuple.boostCreditSpent = boostCreditSpent ?: proptuple.boostCreditSpent
    proptuple.recallCreditSpent = recallCreditSpent ?: proptuple.recallCreditSpent
    proptuple.recallSuccessCount = recallSuccessCount ?: proptuple.recallSuccessCount

    return proptuple
}
