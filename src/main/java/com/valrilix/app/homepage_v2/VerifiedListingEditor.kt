/*
 * Decides whether a listing may be edited, fetches its full details and starts one of three edit
 * screens, passing the details as a serializable map. The flow runs startEdit, then fetchListing.
 * fetchListing gives this object and a LoadingDialog to a ListingDetailsTask, which later calls
 * onListingDetailsLoaded or onListingDetailsError with that same dialog so the callback can
 * dismiss it. On success, a verified flag of "Y" sends a small set of fields to the verified
 * editor through launchVerifiedEdit. Any other value rebuilds the local subuser table, converts
 * the fetched images and builds a large map before choosing the commercial or residential Page 1
 * screen. Every screen is started for result with request code 23 on the held Activity, and
 * nothing starts when that Activity is null.
 */
package com.valrilix.app.homepage_v2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.core.app.ActivityCompat

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.asynctask.ListingDetailsTask
import com.valrilix.app.db.SubuserDatabaseHelper
import com.valrilix.app.eventbus.DesktopEditBlockEvent
import com.valrilix.app.interfaces.ListingDetailsListener
import com.valrilix.app.model.ListingDetailsModel
import com.valrilix.app.model.ListingDetailsPropDataModel
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.model.SubusersModel
import com.valrilix.app.ppf.EditCommercialPage1.EditCommercialPage1Activity
import com.valrilix.app.ppf.EditResidentialPage1.EditResidentialPage1Activity
import com.valrilix.app.ppf.ManageListing.ManageListingEditVerifiedListingActivity
import com.valrilix.app.ppf.ppfutils.PpfUtils
import com.valrilix.app.ui.LoadingDialog
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

/**
 * Loads the details of a listing and opens the matching edit screen:
 * the verified-listing editor, or the residential / commercial Page 1 editor.
 */
class VerifiedListingEditor(private val activity: Activity?, private val propId: String?) : ListingDetailsListener {

    /**
     * Opens the verified-listing edit screen with the listing's price,
     * area and description fields (plus commercial area fields for "C" listings).
     */
    private fun launchVerifiedEdit(listingDetailsModel: ListingDetailsModel, propertyId: String?) {
        // A HashMap is used because Bundle.putSerializable needs a Serializable object, and
        // HashMap is one; every value stored here must also be serializable, or the Bundle cannot
        // hold it when the activity starts.
        val propertyData = HashMap<String, Any?>()
        propertyData["Prop_Id"] = propertyId
        propertyData["Mode"] = listingDetailsModel.mode
        propertyData["AskingPrice"] = listingDetailsModel.askingPrice
        propertyData["AskingPriceDisplay"] = listingDetailsModel.askingPriceDisplay
        propertyData["Description"] = listingDetailsModel.propertyDescription
        propertyData["Superbuiltup_Area"] = listingDetailsModel.superBuiltUpArea
        propertyData["Superbuiltuparea_Unit"] = listingDetailsModel.superBuiltupAreaUnit
        propertyData["Builtup_Area"] = listingDetailsModel.builtupArea
        propertyData["Area_Unit"] = listingDetailsModel.builtupAreaUnit
        propertyData["Carpet_Area"] = listingDetailsModel.carpetArea
        propertyData["Carpetarea_Unit"] = listingDetailsModel.carpetAreaUnit
        // Every key is set even when the model field is null, so the edit screen receives the key
        // with a null value rather than finding it absent.
        propertyData["Res_Com"] = listingDetailsModel.resCom

        // This is an exact, case-sensitive match on "C". Listings with any other resCom value get
        // only the common price, description and area fields above.
        if (listingDetailsModel.resCom == "C") {
            propertyData["Price_Per_Unit_Area"] = listingDetailsModel.pricePerUnitArea
            propertyData["Min_Area"] = listingDetailsModel.minArea
            propertyData["Max_Area"] = listingDetailsModel.maxArea
            propertyData["Property_Number"] = listingDetailsModel.numProperties
            propertyData["Com_Area_Type"] = listingDetailsModel.comAreaType
            propertyData["Super_Area"] = listingDetailsModel.plotArea
            propertyData["Superarea_Unit"] = listingDetailsModel.plotAreaUnit
            propertyData["Com_Area_Type"] = listingDetailsModel.comAreaType
        }

        // Prop_Id travels twice: inside the serialized map under "postParams", and as a plain
        // string extra, so the edit screen can read either.
        val editIntent = Intent(activity, ManageListingEditVerifiedListingActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("postParams", propertyData)
        editIntent.putExtras(bundle)
        editIntent.putExtra("Prop_Id", propertyId)
        // With a null activity the intent is built but never started. The caller gets no signal
        // that nothing happened.
        if (activity != null) {
            // Request code 23 is the same one the non-verified flow uses, so the host activity's
            // result handler cannot tell the two edit screens apart by code alone.
            ActivityCompat.startActivityForResult(activity, editIntent, 23, null)
            // The "next" transition is applied right after the start call so that it affects the
            // activity launch that was just made.
            AppUtils2.overrideTransition(activity, "next")
        }
    }

    /**
     * Starts a [ListingDetailsTask] for [propId] with this object as its listener
     * and shows a loading dialog; cancelling the dialog cancels the task.
     */
    fun fetchListing() {
        // The same dialog is handed to the task so that whichever callback runs later can dismiss
        // it; this method never dismisses it itself.
        val loader = LoadingDialog(activity)
        val task = ListingDetailsTask(activity, this, loader, propId)
        // The fetch is started before the dialog is shown or wired to cancellation. A cancel is
        // only possible once the listener below is set, which happens in the same call.
        task.fetchDetails(propId)
        // The guard avoids a second show() call if the dialog is already visible by this point.
        if (!loader.isShowing) {
            loader.show()
        }

        // Cancelling the dialog, for example with the back button, stops the fetch. Neither
        // onListingDetailsLoaded nor onListingDetailsError is called from here, so no edit screen
        // opens.
        loader.setOnCancelListener(DialogInterface.OnCancelListener {
            task.cancelFetch()
        })
    }

    /**
     * Starts the edit flow when the listing's `prop_edit` flag is "Y".
     * Otherwise a [DesktopEditBlockEvent] is posted with the listing's edit
     * error message, or the default one.
     */
    fun startEdit(listingTuple: ListingTuple?) {
        // A null tuple does nothing at all: no event is posted and no fetch starts.
        if (listingTuple == null) return
        val propEdit = listingTuple.propEdit
        // This is the same test as isEditAllowed in the companion. A null or empty flag fails, and
        // "y" passes as well as "Y".
        val editAllowed = propEdit != null
                && propEdit.length != 0
                && propEdit.toString().equals("Y", ignoreCase = true)
        if (!editAllowed) {
            // The message falls back in order: the tuple's own edit error, then the default string
            // resource if an activity is held, then an empty string. The event therefore always
            // carries a non-null message.
            val editErrMsg = listingTuple.editErrMsg
                ?: (if (activity != null) activity.getString(R.string.edit_listing_default_error) else null)
                ?: ""
            // The event is posted with the fixed tag "PPF_DESKTOP_EDIT_BLOCK" and the flag true.
            // Handling it is left to whatever subscribes to DesktopEditBlockEvent, and this method
            // returns without fetching.
            DesktopEditBlockEvent("PPF_DESKTOP_EDIT_BLOCK", true, editErrMsg).post()
            return
        }
        // Only this path reaches the network; a blocked listing never triggers a details request.
        fetchListing()
    }

    /**
     * On failure the dialog is closed and the error is logged as non-fatal. No edit screen opens
     * and no message is shown from here.
     */
    override fun onListingDetailsError(error: VolleyError?, loader: LoadingDialog?, from: String?) {
        loader?.dismiss()
        AppUtils.logNonFatal(activity, error)
    }

    /**
     * Called with the fetched listing details. Routes to the
     * verified-edit flow or the non-verified edit flow
     * (depending on `listingDetails.verified`).
     */
    override fun onListingDetailsLoaded(
        listingDetailsPropDataModel: ListingDetailsPropDataModel?,
        loader: LoadingDialog?,
        propertyId: String?,
    ) {
        // The dialog is dismissed before any other check, so it closes even when the model is null
        // and nothing else happens.
        if (loader != null) {
            loader.dismiss()
        }

        // With no model, nothing is launched and the subuser table is left untouched.
        if (listingDetailsPropDataModel == null) return

        val listingDetails = listingDetailsPropDataModel.listingDetails
        // A null or missing verified flag does not equal "Y", so such listings take the
        // non-verified flow below.
        val isVerified = "Y".equals(listingDetails.verified, ignoreCase = true)
        if (isVerified) {
            launchVerifiedEdit(listingDetails, propertyId)
            return
        }

        // Both lists may be null. Images are only added to the bundle when present, and the
        // subuser loop only runs for more than one entry.
        val uploadedImages: ArrayList<ListingDetailsModel.FetchedImages>? = listingDetails.fetchedImages
        val subuserList: ArrayList<SubusersModel>? = listingDetails.subusers

        // Get Subuser Data And Store In Local DB
        val subuserDatabaseHelper = SubuserDatabaseHelper(activity)
        // The table is cleared on every non-verified load, even when no subusers arrive, so
        // entries from an earlier listing never remain.
        subuserDatabaseHelper.clearTable()
        // The loop only runs for two or more entries. With one entry, or none, the table stays
        // empty after the clear above.
        if (subuserList != null && subuserList.size > 1) {
            val listSize = subuserList.size
            for (i in 0 until listSize) {
                // Each profile id is compared with the stored "SUPER_PROFILE_ID" setting. Other
                // profiles keep their own name, while the matching one is stored under an "Assign
                // to <profile name>(You)" label.
                if (subuserList.get(i).profileid != AppUtils.getStringSetting(activity, "SUPER_PROFILE_ID")) {
                    subuserDatabaseHelper.insertSubUserData(subuserList.get(i).profileid, subuserList.get(i).email, subuserList.get(i).name)
                } else {
                    subuserDatabaseHelper.insertSubUserData(subuserList.get(i).profileid,
                        subuserList.get(i).email, "Assign to " + ValriLix.getProfileName() + "(You)")
                }
            }
        }
        // The helper is closed before any activity starts, so the edit screen opens its own
        // connection to read the table.
        subuserDatabaseHelper.close()

        // intent for activity
        var editPage1Intent = Intent(activity, EditResidentialPage1Activity::class.java)
        // Both the image list and the parameter map go into this one Bundle, which is attached to
        // whichever Page 1 intent is finally chosen.
        val uiBundle = Bundle()

        // new images bundle
        if (uploadedImages != null) {
            // Each fetched image becomes an ImageModel that carries the listing's propertyId. Its
            // cover flag is true only for an isCover value of "Y", ignoring case.
            val newArray = ArrayList<ImageModel>(uploadedImages.size)
            for (fetchedImages in uploadedImages) {
                val imageModel = ImageModel(
                    fetchedImages.id,
                    fetchedImages.pid,
                    fetchedImages.smallImage,
                    propertyId,
                    fetchedImages.type,
                    "Y".equals(fetchedImages.isCover, ignoreCase = true))
                newArray.add(imageModel)
            }
            // The "UploadedImages" key is absent when the listing has no image list. It is present
            // but empty when the list exists with no items.
            uiBundle.putParcelableArrayList("UploadedImages", newArray)
        }

        // creating post params
        val postParams = HashMap<String, Any?>()
        postParams["Prop_Id"] = propertyId
        // Spid is the property id without its first character, so "R123" gives "123". A null id
        // gives a null Spid.
        postParams["Spid"] = (if (propertyId != null) propertyId.substring(1, propertyId.length) else null)
        postParams["Type"] = listingDetails.propertyType
        postParams["Mode"] = listingDetails.mode
        postParams["IsFSL"] = listingDetails.isFsl
        postParams["ListingCode"] = listingDetails.listingId
        postParams["City"] = listingDetails.city
        postParams["Locality"] = listingDetails.locality
        postParams["LOCALITY_NAME"] = listingDetails.localityName
        postParams["Prop_Name"] = listingDetails.societyID
        postParams["Society_Name"] = listingDetails.societyName
        postParams["Hide_Building"] = listingDetails.hideSociety
        postParams["Floor_Plan_Id"] = listingDetails.floorPlanId
        postParams["flrPlnChangedMsg"] = listingDetails.floorPlanChangedMessage
        postParams["Address"] = listingDetails.address
        postParams["Latitude"] = listingDetails.latitude
        postParams["Longitude"] = listingDetails.longitude
        postParams["AskingPrice"] = listingDetails.askingPrice
        postParams["AskingPriceDisplay"] = listingDetails.askingPriceDisplay
        postParams["Maintanance_Charges"] = listingDetails.maintenanceCharges
        postParams["Maintanance_Charges_Criteria"] = listingDetails.maintenanceChargesCriteria
        postParams["Furnish"] = listingDetails.furnishing
        postParams["Hide_Address"] = listingDetails.hideAddress
        postParams["Landmark"] = listingDetails.closestLandmark
        if (listingDetails.furnishAttributes != null) {
            // Furnishing attributes are sent as a JSON string made by Gson. When they are null the
            // key is left out entirely, rather than set to null.
            postParams["Furnishing_Attributes"] = Gson().toJson(listingDetails.furnishAttributes)
        }
        if (listingDetails.commonAreaFurnishingAttributes != null) {
            postParams["Common_Furnishing_Attributes"] = Gson().toJson(listingDetails.commonAreaFurnishingAttributes)
        }
        postParams["Other_Furnishings"] = listingDetails.otherFurnishingAttributes
        postParams["Corner_Property_Check"] = listingDetails.cornerProperty
        postParams["MASK_CONTACT"] = listingDetails.maskContact
        postParams["Deposit"] = listingDetails.deposit
        postParams["Brokerage"] = listingDetails.brokerageAmount
        postParams["Brokerage_Type"] = listingDetails.brokerageType
        postParams["Superbuiltup_Area"] = listingDetails.superBuiltUpArea
        postParams["Superbuiltuparea_Unit"] = listingDetails.superBuiltupAreaUnit
        postParams["Builtup_Area"] = listingDetails.builtupArea
        postParams["Area_Unit"] = listingDetails.builtupAreaUnit
        postParams["Carpet_Area"] = listingDetails.carpetArea
        postParams["Carpetarea_Unit"] = listingDetails.carpetAreaUnit
        postParams["Super_Area"] = listingDetails.plotArea
        postParams["Superarea_Unit"] = listingDetails.plotAreaUnit
        postParams["Floor_Num"] = listingDetails.propertyFloor
        postParams["Total_Floor"] = listingDetails.totalFloors
        postParams["Transact_Type"] = listingDetails.transactType
        postParams["Owntype"] = listingDetails.ownershipType
        postParams["Availability"] = listingDetails.possession
        postParams["monthOfPossession"] = listingDetails.monthOfPossession
        postParams["Age"] = listingDetails.propertyAge
        postParams["Description"] = listingDetails.propertyDescription
        postParams["AssignedTo"] = listingDetails.currentSubuser
        postParams["Corner_Property_Check"] = listingDetails.cornerProperty
        postParams["Width_Of_Facing_Road"] = listingDetails.widthFacingRoad
        postParams["Width_Of_Facing_Road_Unit"] = listingDetails.widthFacingRoadUnit
        postParams["Brokerage_Negotiable_Checked"] = listingDetails.brokerageNegotiable
        postParams["Pet_Friendly"] = listingDetails.petFriendly
        postParams["Wheelchair_Friendly"] = listingDetails.wheelchairFriendly
        postParams["propertyType"] = listingDetails.officeSpaceType
        postParams["Rental_Income"] = listingDetails.expectedRentalIncome
        postParams["Flooring"] = listingDetails.typeOfFlooring
        postParams["Facing"] = listingDetails.facingDirection
        postParams["Balcony_Num"] = listingDetails.numberOfBalconies
        postParams["Within_Gated_Community_Checked"] = listingDetails.withinGatedCommunity
        postParams["Annual_Dues"] = listingDetails.annualDues
        postParams["Booking_Amount"] = listingDetails.bookingAmount
        postParams["Additional_Rooms"] = listingDetails.additionalRooms
        // VisitorId comes from the app-wide ValriLix object, not from the listing.
        postParams["VisitorId"] = ValriLix.getVisitorId()
        postParams["ListingScore"] = listingDetails.qualityScore
        postParams["Rera_Applicable"] = listingDetails.reraApplicable
        // This runs once for every non-verified edit, before the commercial or residential branch
        // is chosen and before the screen starts.
        PpfUtils.generateWorkflowId()
        // Unlike the verified path, this check ignores case, so "c" also selects the commercial
        // screen.
        if ("C".equals(listingDetails.resCom, ignoreCase = true)) {
            editPage1Intent = Intent(activity, EditCommercialPage1Activity::class.java)
            // Arrays.toString wraps the list in brackets with ", " between items, and the
            // substring strips the brackets: ["Lift", "Gym"] gives "Lift, Gym", and an empty list
            // gives "". The list must not be null here.
            var data = Arrays.toString(listingDetails.commercialSelectedAmenities!!.toTypedArray())
            data = data.substring(1, data.length - 1)
            postParams["AmenitiesCommecialSelected"] = data

            //comm add
            postParams["Bedroom_Num"] = listingDetails.bedrooms
            postParams["Washroom_Num"] = listingDetails.bathrooms
            postParams["Property_Number"] = listingDetails.numProperties
            postParams["Min_Area"] = listingDetails.minArea
            postParams["Max_Area"] = listingDetails.maxArea
            postParams["Price_Per_Unit_Area"] = listingDetails.pricePerUnitArea
            postParams["Rent_Per_Unit_Area"] = listingDetails.rentPerUnitArea
            postParams["Com_Area_Type"] = listingDetails.comAreaType
            // The count is the list size as a string, for example "2" for two amenities, and "0"
            // for an empty list.
            postParams["TotalSelectedAmenities"] = (if (listingDetails.commercialSelectedAmenities!!.size > 0) listingDetails.commercialSelectedAmenities!!.size else 0).toString()
            postParams["Electricity_Water_Charges"] = listingDetails.electricityWaterExcluded
            postParams["Tax_Govt_Charges"] = listingDetails.taxGovtCharges
        } else {
            // PgCoLiving details
            postParams["Bedroom_Num"] = listingDetails.bedrooms
            postParams["Bathroom_Num"] = listingDetails.bathrooms
            // Reserved parking is sent as a Gson JSON string, and the key is left out when the
            // value is null.
            if (listingDetails.reservedParking != null) {
                postParams["Reserved_Parking"] = Gson().toJson(listingDetails.reservedParking)
            }
            postParams["Is_Boundary_Wall_Made"] = listingDetails.isBoundaryWallMade
            postParams["Is_Price_All_Inclusive"] = listingDetails.isPriceAllInclusive
            postParams["Is_Price_Negotiable"] = listingDetails.isPriceNegotiable
            postParams["Power_Backup"] = listingDetails.powerBackup
            postParams["Overlooking"] = listingDetails.overlooking
            postParams["Water_Source"] = listingDetails.waterSource
            postParams["Sharing_Count"] = listingDetails.sharingCount
            postParams["Beds_Num"] = listingDetails.pgBedAvailable
            postParams["Available_Rooms"] = listingDetails.pgRoomAvailable
            postParams["Capacity"] = listingDetails.pgCapacity
            postParams["Electricity_Water_Charges"] = listingDetails.electricityWaterExcluded
            postParams["Tax_Govt_Charges"] = listingDetails.taxGovtCharges
            postParams["Water_Availability"] = listingDetails.waterAvailability
            postParams["Water_Charge"] = listingDetails.waterCharge
            postParams["Laundry_Availability"] = listingDetails.laundryAvailability
            postParams["Laundry_Charge"] = listingDetails.laundryCharge
            postParams["Electricity_Availability"] = listingDetails.electricityAvailability
            postParams["Electricity_Charge"] = listingDetails.electricityCharge
            postParams["Wifi_Availability"] = listingDetails.wifiAvailability
            postParams["Wifi_Charge"] = listingDetails.wifiCharge
            postParams["Housekeeping_Availability"] = listingDetails.housekeepingAvailability
            postParams["Housekeeping_Charge"] = listingDetails.housekeepCharge
            postParams["DTH_Availability"] = listingDetails.dthAvailability
            postParams["DTH_Charge"] = listingDetails.dthCharge
            postParams["Food_Availability"] = listingDetails.foodAvailability
            postParams["Food_Weekday_Availability"] = listingDetails.weekdayAvailability
            postParams["Food_Weekend_Availability"] = listingDetails.weekendAvailability
            postParams["Food_Type"] = listingDetails.foodType
            postParams["Food_Month_Charge"] = listingDetails.foodMonthCharge
            postParams["Breakfast_Charge"] = listingDetails.breakfastCharge
            postParams["Lunch_Charge"] = listingDetails.lunchCharge
            postParams["Dinner_Charge"] = listingDetails.dinnerCharge
            postParams["Bathroom_Attached"] = listingDetails.bathroomAttached
            postParams["Balcony_Attached"] = listingDetails.balconyAttached
            postParams["Minimum_Contract_Duration"] = listingDetails.minContractDuration
            postParams["Rent_Agreement_Duration"] = listingDetails.rentAgreement
            postParams["Notice_Duration"] = listingDetails.noticeMonth
            postParams["Early_Leaving_Charges_Type"] = listingDetails.earlyLeavingType
            postParams["Early_Leaving_Charges"] = listingDetails.earlyLeavingCharges
            postParams["Pet_Allowed"] = listingDetails.petsAllowed
            postParams["Visitor_Allowed"] = listingDetails.visitorsAllowed
            postParams["Smoking_Allowed"] = listingDetails.smokingAllowed
            postParams["Drinking_Allowed"] = listingDetails.drinkingAllowed
            postParams["Parties_Allowed"] = listingDetails.partiesAllowed
            postParams["Other_Rule"] = listingDetails.otherRule
            postParams["Last_Entry_Time"] = listingDetails.lastEntryTime
            // The USP entries are joined with plain commas and no spaces, so ["a","b","c"] gives
            // "a,b,c". The key is set only when the list has at least one item.
            var uspDetails = ""
            if (listingDetails.uspDetails != null && listingDetails.uspDetails!!.size > 0) {
                for (i in listingDetails.uspDetails!!.toTypedArray().indices) {
                    val strObject = listingDetails.uspDetails!!.toTypedArray()[i]
                    uspDetails = uspDetails + if (i == listingDetails.uspDetails!!.toTypedArray().size - 1) strObject else "$strObject,"
                }
                postParams["uspDetails"] = uspDetails
            }

            //residential amenities
            val AmenitiesPropAll = listingDetails.propertyAmenities?.allAmenities
            // Each amenity group sends its full list and its selected list. A missing group puts
            // null under both of its keys, rather than leaving them out.
            postParams["AmenitiesPropAll"] = AmenitiesPropAll
            val AmenitiesPropSelected = listingDetails.propertyAmenities?.selectedAmenities
            postParams["AmenitiesPropSelected"] = AmenitiesPropSelected
            val AmenitiesSocietyAll = listingDetails.societyAmenities?.allAmenities
            postParams["AmenitiesSocietyAll"] = AmenitiesSocietyAll
            val AmenitiesSocietySelected = listingDetails.societyAmenities?.selectedAmenities
            postParams["AmenitiesSocietySelected"] = AmenitiesSocietySelected
            val AmenitiesOtherAll = listingDetails.otherAmenities?.allAmenities
            postParams["AmenitiesOtherAll"] = AmenitiesOtherAll
            val AmenitiesOtherSelected = listingDetails.otherAmenities?.selectedAmenities
            postParams["AmenitiesOtherSelected"] = AmenitiesOtherSelected
            // Availability_Date is sent only when the mode is not "S" (ignoring case) and a date
            // exists. Otherwise the key is absent.
            if (!"S".equals(listingDetails.mode, ignoreCase = true) && listingDetails.availableFromDate != null) postParams["Availability_Date"] = listingDetails.availableFromDate
            // This reassignment selects the residential screen again, which matches the default
            // set before the branch.
            editPage1Intent = Intent(activity, EditResidentialPage1Activity::class.java)
            // Each of the following lists is joined the same way as the USP details:
            // comma-separated with no spaces, last item without a trailing comma. Its key is set
            // only when the list is non-null and non-empty.
            if (listingDetails.pgOccupation != null) {
                if (listingDetails.pgOccupation!!.size > 0) {
                    var occupation = ""
                    for (i in listingDetails.pgOccupation!!.toTypedArray().indices) {
                        val letter = listingDetails.pgOccupation!!.toTypedArray()[i]
                        occupation = occupation + if (i == listingDetails.pgOccupation!!.toTypedArray().size - 1) letter else "$letter,"
                    }
                    postParams["occ_p"] = occupation
                }
            }
            if (listingDetails.pgSubOccupation != null) {
                if (listingDetails.pgSubOccupation!!.size > 0) {
                    var subOccupation = ""
                    for (i in listingDetails.pgSubOccupation!!.toTypedArray().indices) {
                        val name = listingDetails.pgSubOccupation!!.toTypedArray()[i]
                        subOccupation = subOccupation + if (i == listingDetails.pgSubOccupation!!.toTypedArray().size - 1) name else "$name,"
                    }
                    postParams["sub_occ_p"] = subOccupation
                }
            }
            if (listingDetails.rentOccupation != null) {
                if (listingDetails.rentOccupation!!.size > 0) {
                    // The size of the rent occupation list is logged before it is joined.
                    AppLog.logInt(listingDetails.rentOccupation!!.toTypedArray().size)
                    var occupationOfCompany = ""
                    for (i in listingDetails.rentOccupation!!.toTypedArray().indices) {
                        var name = listingDetails.rentOccupation!!.toTypedArray()[i]
                        occupationOfCompany = occupationOfCompany + if (i == listingDetails.rentOccupation!!
                                .toTypedArray().size - 1
                        ) name else "$name,"
                    }
                    postParams["occ_r"] = occupationOfCompany
                }
            }
            if (listingDetails.rentLegalDoc != null) {
                if (listingDetails.rentLegalDoc!!.size > 0) {
                    var legalDoc = ""
                    for (i in listingDetails.rentLegalDoc!!.toTypedArray().indices) {
                        var doc = listingDetails.rentLegalDoc!!.toTypedArray()[i]
                        legalDoc = legalDoc + if (i == listingDetails.rentLegalDoc!!
                                .toTypedArray().size - 1
                        ) doc else "$doc,"
                    }
                    postParams["legal_doc_r"] = legalDoc
                }
            }
            // TotalSelectedAmenities is only sent when the property group and its selected list
            // both exist. A listing with only society or other selections gets no total.
            if (listingDetails.propertyAmenities != null) {
                if (listingDetails.propertyAmenities!!.selectedAmenities != null) {
                    // The total is the sum of the selected counts across the property, society and
                    // other amenity groups, for example 3 + 2 + 1 = "6". A missing society or
                    // other group counts as zero.
                    val totalSelectedAmenities: Int = (if (listingDetails.propertyAmenities!!.selectedAmenities!!.size > 0) listingDetails.propertyAmenities!!.selectedAmenities!!.size else 0) +
                        (listingDetails.societyAmenities?.selectedAmenities?.size ?: 0) +
                        (listingDetails.otherAmenities?.selectedAmenities?.size ?: 0)
                    postParams["TotalSelectedAmenities"] = totalSelectedAmenities.toString()
                }
            }
        }
        // Both flows use the key "postParams", so an edit screen reads the map the same way
        // whichever path built it.
        uiBundle.putSerializable("postParams", postParams)
        editPage1Intent.putExtras(uiBundle)
        // As in the verified flow, nothing starts with a null activity. The work above, including
        // clearing and filling the subuser table, has already happened by then.
        if (activity != null) {
            ActivityCompat.startActivityForResult(activity, editPage1Intent, 23, null)
            AppUtils2.overrideTransition(activity, "next")
        }
    }

    /**
     * The companion lets callers test edit permission without building an editor, for example to
     * decide whether to offer an edit action at all.
     */
    companion object {

        /** Returns true when the listing's `prop_edit` flag is "Y" (ignoring case). */
        fun isEditAllowed(listingTuple: ListingTuple?): Boolean {
            // A null tuple is treated as not editable, matching startEdit, which does nothing for
            // null.
            if (listingTuple == null) return false
            val propEdit = listingTuple.propEdit
            return propEdit != null
                && propEdit.length != 0
                && propEdit.toString().equals("Y", ignoreCase = true)
        }
    }
}
