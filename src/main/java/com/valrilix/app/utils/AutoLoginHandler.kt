/*
 * Signs a user in from a checksum and then opens the screen that a deep link or notification asked
 * for. Each public entry point first checks ValriLix.isUserLoggedIn(). If the user is signed in,
 * it navigates at once. Otherwise requestAutoLogin posts the checksum with a tag naming the
 * target, and handleAutoLoginResponse saves the returned session and routes on that tag. Untagged
 * logins, and the plain signed-in path, go through showLoginProgress, which fetches the listing
 * with ListingDetailsTask; the result comes back through the ListingDetailsListener methods, which
 * choose an editor and build its parameter map. The two referrer fields carry state from
 * showLoginProgress to the listing callback, so that call must come first.
 */
package com.valrilix.app.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.ActivityCompat
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.activity.ManageListings
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.ViewResponsesActivity
import com.valrilix.app.asynctask.ListingDetailsTask
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.db.SubuserDatabaseHelper
import com.valrilix.app.delivery.DeliveryLauncher
import com.valrilix.app.delivery.DeliveryType
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.fragment.login_revamped.model.ContactDetails2
import com.valrilix.app.fragment.login_revamped.model.UserProfile
import com.valrilix.app.interfaces.ListingDetailsListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.AutoLoginResponse
import com.valrilix.app.model.ListingDetailsModel
import com.valrilix.app.model.ListingDetailsPropDataModel
import com.valrilix.app.model.SubusersModel
import com.valrilix.app.ppf.EditCommercialPage1.EditCommercialPage1Activity
import com.valrilix.app.ppf.EditResidentialPage1.EditResidentialPage1Activity
import com.valrilix.app.ppf.ManageListing.ManageListingEditVerifiedListingActivity
import com.valrilix.app.ppf.ppfutils.PpfUtils
import com.valrilix.app.ppf_revamp.views.PPFActivity
import com.valrilix.app.ppf_revamp.views.PPFActivityData
import com.valrilix.app.shortlist.mvvm.ShortlistDataSourceFactory
import com.valrilix.app.shortlist.mvvm.ShortlistSyncer
import com.valrilix.app.ui.LoadingDialog
import java.util.Arrays
import java.util.HashMap

/**
 * Handles auto-login via prop_id + checksum and then routes to the
 * requested listing screen.
 */
@StabilityInferred(parameters = 0)
class AutoLoginHandler(
    private val activity: Activity,
    private val callback: LoginCallback?
) : ListingDetailsListener {

    // region fields
    private var csTrackingReferrer: String? = null
    /**
     * Both fields are written only by showLoginProgress, before the listing fetch starts, and are
     * read in onListingDetailsLoaded. csTrackingReferrer holds the referrer argument and
     * referrerSection holds the csTracking argument. handleSelfVerificationLogin passes whatever
     * an earlier flow left in them, which is null on a fresh instance.
     */
    private var referrerSection: String? = null
    // endregion

    // region public API

    /**
     * Callback so the host can react after the flow completes.
     */
    interface LoginCallback {
        /**
         * Called when the authenticate request fails, when the listing fetch reports an error, or
         * when building the editor parameters throws JsonSyntaxException.
         */
        fun onFailure()
        /**
         * In this class only the non-verified editor path calls this, after the editor activity
         * has been started. The PPF v2 path, the verified editor and the direct-navigation paths
         * all return without calling either method.
         */
        fun onSuccess()
    }

    /**
     * Entry point for deep-link auto-login.
     * Reads prop_id + checksum from the URI and starts the login flow.
     */
    fun handleDeepLink(uri: Uri) {
        // Uri.getQueryParameter returns null for an absent key, so a link without these parameters
        // passes nulls through to handleLoginFlow.
        val propIdFromDeepLink = uri.getQueryParameter("prop_id")
        val checksum = uri.getQueryParameter("checksum")
        handleLoginFlow(propIdFromDeepLink, checksum)
    }

    /**
     * Full auto-login + navigate (shows loader).
     */
    fun handleLoginFlow(propId: String?, checksum: String?, referrer: String? = null, csTracking: String? = null) {
        // A signed-in user skips authentication and goes straight to the listing fetch. Otherwise
        // the login request goes out with a null tag, and handleAutoLoginResponse sends that null
        // tag to the same showLoginProgress call once the session is saved.
        if (ValriLix.isUserLoggedIn()) {
            showLoginProgress(propId, referrer, csTracking)
        } else {
            requestAutoLogin(checksum, propId, null, referrer, csTracking, null)
        }
    }

    /**
     * Login + navigate directly to Manage Listings (no loader).
     */
    fun handleManageListingLogin(checksum: String?, csTracking: String?, referrer: String?, notificationVal: String? = null) {
        // A signed-in user opens Manage Listings at once, with no loader. Otherwise the
        // MANAGE_LISTING tag makes the login response open the same screen after the session is
        // stored.
        if (ValriLix.isUserLoggedIn()) {
            openManageListings(notificationVal, csTracking, referrer)
        } else {
            requestAutoLogin(checksum, null, "MANAGE_LISTING", csTracking, referrer, notificationVal)
        }
    }

    /**
     * Login + navigate to Self Verification page.
     */
    fun handleSelfVerificationLogin(propId: String?, checksum: String?) {
        if (ValriLix.isUserLoggedIn()) {
            openSelfVerification(propId)
        } else {
            // The request is sent only when this condition on the checksum holds; otherwise the
            // call ends with no request and no callback. The referrer values come from the fields
            // rather than from parameters.
            if (checksum.isNullOrEmpty().isNullOrFalse())
                requestAutoLogin(checksum, propId, "SELF_VERIFICATION", csTrackingReferrer, referrerSection, null)
        }
    }

    /**
     * Login + navigate to View Responses.
     */
    fun handleViewResponsesLogin(checksum: String?, csTracking: String?, referrer: String?, propId: String?) {
        if (ValriLix.isUserLoggedIn()) {
            openViewResponses(csTracking, referrer, propId)
        } else {
            // When this helper check on the checksum fails, nothing is sent and neither callback
            // fires.
            if (!AppUtils2.utils.isNullOrEmpty(checksum))
                requestAutoLogin(checksum, propId, "VIEW_RESPONSES", csTracking, referrer, null)
        }
    }
    // endregion

    // region ListingDetailsListener
    override fun onListingDetailsLoaded(model: ListingDetailsPropDataModel, loader: LoadingDialog?, propId: String?) {
        // Only JsonSyntaxException is caught below. Any other exception raised while building the
        // parameters propagates to whatever delivered the listing to this listener.
        try {
            // With the v2 post-property flow on, the downloaded model is not used at all. Only the
            // property id and the stored referrer values go into PPFActivityData, and the method
            // returns without calling the callback.
            if (AppUtils.helper.isPpfV2) {
                // The default is written back into the field, so later loads on this same instance
                // also see NOTIFICATION.
                if (csTrackingReferrer == null) {
                    csTrackingReferrer = "NOTIFICATION"
                }
                val data = PPFActivityData(propId, true, csTrackingReferrer ?: "NOTIFICATION", null, referrerSection)
                AppUtils.openPostPropertyFlow(activity, data, false, false)
                return
            }

            val modelResponse = model.listingDetails
            // The verified flag matches Y in either case. Any other value, including null, takes
            // the full residential or commercial editor path below.
            val verifiedListing = "Y".equals(modelResponse.verified, ignoreCase = true)
            if (verifiedListing) {
                openVerifiedListingEditor(modelResponse, propId)
            } else {
                val imgs = modelResponse.fetchedImages

                val subusers = modelResponse.subusers
                // The subuser table is cleared on every non-verified load, so it holds only this
                // listing's subusers. It stays empty when the listing has one subuser or none,
                // because rows are inserted only when there are more than one.
                val dbHelper = SubuserDatabaseHelper(activity)
                dbHelper.clearTable()

                if (subusers != null && subusers.size > 1) {
                    for (i in subusers.indices) {
                        val subuser = subusers[i] as SubusersModel
                        // The entry whose profile id equals the stored SUPER_PROFILE_ID is
                        // relabelled as an assignment to the signed-in profile name, with (You)
                        // appended. Every other subuser is stored under its own name.
                        if (subuser.profileid != AppUtils.helper.getPreferenceString(activity.applicationContext, "SUPER_PROFILE_ID")) {
                            dbHelper.insertSubUserData(subuser.profileid, subuser.email, subuser.name)
                        } else {
                            dbHelper.insertSubUserData(subuser.profileid, subuser.email, "Assign to ${ValriLix.getProfileName()}(You)")
                        }
                    }
                }
                dbHelper.close()

                // Residential is the default target. The intent is replaced below with the
                // commercial editor only when resCom is C.
                var intent: Intent = Intent(activity, EditResidentialPage1Activity::class.java)
                val bundle = Bundle()
                // Each image becomes an ImageModel tagged with this listing's propId, and an
                // isCover of Y in either case becomes true. With no image list, the UploadedImages
                // key is left out of the bundle entirely.
                if (imgs != null) {
                    val arrId = ArrayList<ImageModel>(imgs.size)
                    for (images in imgs) {
                        arrId.add(
                            ImageModel(
                                images.id,
                                images.pid,
                                images.smallImage,
                                propId,
                                images.type,
                                "Y".equals(images.isCover, true)
                            )
                        )
                    }
                    bundle.putParcelableArrayList("UploadedImages", arrId)
                }

                // Keys are the field names the editor reads. Null values are kept as entries, so a
                // missing model field shows up as a present key with a null value.
                val postParams: HashMap<String, Any?> = HashMap()
                postParams["Prop_Id"] = propId
                // Spid drops the first character of the id, so X42 gives 42. A non-null propId
                // needs at least one character, or substring throws.
                postParams["Spid"] = propId?.substring(1, propId.length)
                postParams["Type"] = modelResponse.propertyType
                postParams["Mode"] = modelResponse.mode
                postParams["IsFSL"] = modelResponse.isFsl
                postParams["ListingCode"] = modelResponse.listingId
                postParams["City"] = modelResponse.city
                postParams["Locality"] = modelResponse.locality
                postParams["LOCALITY_NAME"] = modelResponse.localityName
                postParams["Prop_Name"] = modelResponse.societyID
                postParams["Society_Name"] = modelResponse.societyName
                postParams["Hide_Building"] = modelResponse.hideSociety
                postParams["Floor_Plan_Id"] = modelResponse.floorPlanId
                postParams["flrPlnChangedMsg"] = modelResponse.floorPlanChangedMessage
                postParams["Address"] = modelResponse.address
                postParams["Latitude"] = modelResponse.latitude
                postParams["Longitude"] = modelResponse.longitude
                postParams["AskingPrice"] = modelResponse.askingPrice
                postParams["AskingPriceDisplay"] = modelResponse.askingPriceDisplay
                postParams["Maintanance_Charges"] = modelResponse.maintenanceCharges
                postParams["Maintanance_Charges_Criteria"] = modelResponse.maintenanceChargesCriteria
                postParams["Furnish"] = modelResponse.furnishing
                postParams["Hide_Address"] = modelResponse.hideAddress
                postParams["Landmark"] = modelResponse.closestLandmark
                // Attribute objects are serialised to JSON strings and put in the map only when
                // present, so the key is absent rather than null when they are missing.
                if (modelResponse.furnishAttributes != null)
                    postParams["Furnishing_Attributes"] =
                        Gson().toJson(modelResponse.furnishAttributes)
                if (modelResponse.commonAreaFurnishingAttributes != null)
                    postParams["Common_Furnishing_Attributes"] =
                        Gson().toJson(modelResponse.commonAreaFurnishingAttributes)
                postParams["Other_Furnishings"] = modelResponse.otherFurnishingAttributes
                postParams["Corner_Property_Check"] = modelResponse.cornerProperty
                postParams["MASK_CONTACT"] = modelResponse.maskContact
                postParams["Deposit"] = modelResponse.deposit
                postParams["Brokerage"] = modelResponse.brokerageAmount
                postParams["Brokerage_Type"] = modelResponse.brokerageType
                postParams["Superbuiltup_Area"] = modelResponse.superBuiltUpArea
                postParams["Superbuiltuparea_Unit"] = modelResponse.superBuiltupAreaUnit
                postParams["Builtup_Area"] = modelResponse.builtupArea
                postParams["Area_Unit"] = modelResponse.builtupAreaUnit
                postParams["Carpet_Area"] = modelResponse.carpetArea
                postParams["Carpetarea_Unit"] = modelResponse.carpetAreaUnit
                postParams["Super_Area"] = modelResponse.plotArea
                postParams["Superarea_Unit"] = modelResponse.plotAreaUnit
                postParams["Floor_Num"] = modelResponse.propertyFloor
                postParams["Total_Floor"] = modelResponse.totalFloors
                postParams["Transact_Type"] = modelResponse.transactType
                postParams["Owntype"] = modelResponse.ownershipType
                postParams["Availability"] = modelResponse.possession
                postParams["monthOfPossession"] = modelResponse.monthOfPossession
                postParams["Age"] = modelResponse.propertyAge
                postParams["Description"] = modelResponse.propertyDescription
                postParams["AssignedTo"] = modelResponse.currentSubuser
                postParams["Corner_Property_Check"] = modelResponse.cornerProperty
                postParams["Width_Of_Facing_Road"] = modelResponse.widthFacingRoad
                postParams["Width_Of_Facing_Road_Unit"] = modelResponse.widthFacingRoadUnit
                postParams["Brokerage_Negotiable_Checked"] = modelResponse.brokerageNegotiable
                postParams["Pet_Friendly"] = modelResponse.petFriendly
                postParams["Wheelchair_Friendly"] = modelResponse.wheelchairFriendly
                postParams["Rental_Income"] = modelResponse.expectedRentalIncome
                postParams["Flooring"] = modelResponse.typeOfFlooring
                postParams["Facing"] = modelResponse.facingDirection
                postParams["Balcony_Num"] = modelResponse.numberOfBalconies
                postParams["Within_Gated_Community_Checked"] = modelResponse.withinGatedCommunity
                postParams["Annual_Dues"] = modelResponse.annualDues
                postParams["Booking_Amount"] = modelResponse.bookingAmount
                postParams["Additional_Rooms"] = modelResponse.additionalRooms
                postParams["VisitorId"] = ValriLix.getVisitorId()
                postParams["ListingScore"] = modelResponse.qualityScore
                postParams["Rera_Applicable"] = modelResponse.reraApplicable
                // A new workflow id is generated once per launch of the residential or commercial
                // editor, before its intent starts.
                PpfUtils.generateWorkflowId()
                // This split ignores case, so c also opens the commercial editor;
                // openVerifiedListingEditor instead compares resCom with C exactly.
                if ("C".equals(modelResponse.resCom, ignoreCase = true)) {
                    intent = Intent(activity, EditCommercialPage1Activity::class.java)
                    val commercialSelectedAmenity = modelResponse.commercialSelectedAmenities
                    // Arrays.toString gives [a, b] and the substring strips the brackets, so two
                    // amenities become a, b, and an empty list gives [] and then an empty string.
                    val selectedAmenityStr = Arrays.toString(commercialSelectedAmenity.toTypedArray())
                    postParams["AmenitiesCommecialSelected"] = selectedAmenityStr.substring(1, selectedAmenityStr.length - 1)
                    postParams["Bedroom_Num"] = modelResponse.bedrooms
                    postParams["Washroom_Num"] = modelResponse.bathrooms
                    AppLog.logStdout("Alex::::selectedConfigId Amenities:::" + selectedAmenityStr.substring(1, selectedAmenityStr.length - 1))
                    postParams["Property_Number"] = modelResponse.numProperties
                    postParams["Min_Area"] = modelResponse.minArea
                    postParams["Max_Area"] = modelResponse.maxArea
                    postParams["Price_Per_Unit_Area"] = modelResponse.pricePerUnitArea
                    postParams["Rent_Per_Unit_Area"] = modelResponse.rentPerUnitArea
                    postParams["Com_Area_Type"] = modelResponse.comAreaType
                    // This is the list size as text; for example, three amenities give 3 and an
                    // empty list gives 0.
                    postParams["TotalSelectedAmenities"] = (if (commercialSelectedAmenity.size > 0) commercialSelectedAmenity.size else 0).toString()
                    postParams["Electricity_Water_Charges"] = modelResponse.electricityWaterExcluded
                    postParams["Tax_Govt_Charges"] = modelResponse.taxGovtCharges
                } else {
                    postParams["Bedroom_Num"] = modelResponse.bedrooms
                    postParams["Bathroom_Num"] = modelResponse.bathrooms
                    if (modelResponse.reservedParking != null)
                        // Reserved parking goes in as a JSON string, and only when the model has
                        // it.
                        postParams["Reserved_Parking"] = Gson().toJson(modelResponse.reservedParking)
                    postParams["Is_Boundary_Wall_Made"] = modelResponse.isBoundaryWallMade
                    postParams["Is_Price_All_Inclusive"] = modelResponse.isPriceAllInclusive
                    postParams["Is_Price_Negotiable"] = modelResponse.isPriceNegotiable
                    postParams["Power_Backup"] = modelResponse.powerBackup
                    postParams["Overlooking"] = modelResponse.overlooking
                    postParams["Water_Source"] = modelResponse.waterSource
                    postParams["Sharing_Count"] = modelResponse.sharingCount
                    postParams["Beds_Num"] = modelResponse.pgBedAvailable
                    postParams["Available_Rooms"] = modelResponse.pgRoomAvailable
                    postParams["Capacity"] = modelResponse.pgCapacity
                    postParams["Electricity_Water_Charges"] = modelResponse.electricityWaterExcluded
                    postParams["Tax_Govt_Charges"] = modelResponse.taxGovtCharges
                    postParams["Water_Availability"] = modelResponse.waterAvailability
                    postParams["Water_Charge"] = modelResponse.waterCharge
                    postParams["Laundry_Availability"] = modelResponse.laundryAvailability
                    postParams["Laundry_Charge"] = modelResponse.laundryCharge
                    postParams["Electricity_Availability"] = modelResponse.electricityAvailability
                    postParams["Electricity_Charge"] = modelResponse.electricityCharge
                    postParams["Wifi_Availability"] = modelResponse.wifiAvailability
                    postParams["Wifi_Charge"] = modelResponse.wifiCharge
                    postParams["Housekeeping_Availability"] = modelResponse.housekeepingAvailability
                    postParams["Housekeeping_Charge"] = modelResponse.housekeepCharge
                    postParams["DTH_Availability"] = modelResponse.dthAvailability
                    postParams["DTH_Charge"] = modelResponse.dthCharge
                    postParams["Food_Availability"] = modelResponse.foodAvailability
                    postParams["Food_Weekday_Availability"] = modelResponse.weekdayAvailability
                    postParams["Food_Weekend_Availability"] = modelResponse.weekendAvailability
                    postParams["Food_Type"] = modelResponse.foodType
                    postParams["Food_Month_Charge"] = modelResponse.foodMonthCharge
                    postParams["Breakfast_Charge"] = modelResponse.breakfastCharge
                    postParams["Lunch_Charge"] = modelResponse.lunchCharge
                    postParams["Dinner_Charge"] = modelResponse.dinnerCharge
                    postParams["Bathroom_Attached"] = modelResponse.bathroomAttached
                    postParams["Balcony_Attached"] = modelResponse.balconyAttached
                    postParams["Minimum_Contract_Duration"] = modelResponse.minContractDuration
                    postParams["Rent_Agreement_Duration"] = modelResponse.rentAgreement
                    postParams["Notice_Duration"] = modelResponse.noticeMonth
                    postParams["Early_Leaving_Charges_Type"] = modelResponse.earlyLeavingType
                    postParams["Early_Leaving_Charges"] = modelResponse.earlyLeavingCharges
                    postParams["Pet_Allowed"] = modelResponse.petsAllowed
                    postParams["Visitor_Allowed"] = modelResponse.visitorsAllowed
                    postParams["Smoking_Allowed"] = modelResponse.smokingAllowed
                    postParams["Drinking_Allowed"] = modelResponse.drinkingAllowed
                    postParams["Parties_Allowed"] = modelResponse.partiesAllowed
                    postParams["Other_Rule"] = modelResponse.otherRule
                    postParams["Last_Entry_Time"] = modelResponse.lastEntryTime

                    // Each list below is joined with commas and no spaces, so 1, 2 and 3 give
                    // 1,2,3. Unlike the commercial amenities above, each key is written only when
                    // its list is non-null and non-empty.
                    val uspDetails = modelResponse.uspDetails
                    var uspDetailsStr = ""
                    if (uspDetails != null && uspDetails.size > 0) {

                        val selectedUsp = uspDetails.toTypedArray();
                        for (k in selectedUsp.indices) {
                            uspDetailsStr += if (k == selectedUsp.size - 1) selectedUsp[k].toString() else selectedUsp[k].toString() + ","
                        }
                        postParams["uspDetails"] = uspDetailsStr
                    }
                    // Amenity groups that are null put null values under these keys rather than
                    // leaving the keys out.
                    postParams["AmenitiesPropAll"] = modelResponse.propertyAmenities?.allAmenities
                    postParams["AmenitiesPropSelected"] = modelResponse.propertyAmenities?.selectedAmenities
                    postParams["AmenitiesSocietyAll"] = modelResponse.societyAmenities?.allAmenities
                    postParams["AmenitiesSocietySelected"] = modelResponse.societyAmenities?.selectedAmenities
                    postParams["AmenitiesOtherAll"] = modelResponse.otherAmenities?.allAmenities
                    postParams["AmenitiesOtherSelected"] = modelResponse.otherAmenities?.selectedAmenities
                    // The availability date is sent only when the mode is not S in either case and
                    // a date exists.
                    if (!"S".equals(modelResponse.mode, ignoreCase = true)
                        && modelResponse.availableFromDate != null
                    )
                        postParams["Availability_Date"] = modelResponse.availableFromDate

                    // This reassigns the same residential activity the default already chose, so
                    // the target is unchanged on this branch.
                    intent = Intent(activity, EditResidentialPage1Activity::class.java)
                    val pgOcc = modelResponse.pgOccupation
                    if (pgOcc != null && pgOcc.size > 0) {
                        var pgOccupations = ""
                        val array = pgOcc.toTypedArray()
                        for (i in array.indices) {
                            pgOccupations += if (i == array.size - 1) array[i].toString() else array[i].toString() + ","
                        }
                        postParams["occ_p"] = pgOccupations
                    }

                    val pgSubOcc = modelResponse.pgSubOccupation
                    if (pgSubOcc != null && pgSubOcc.size > 0) {
                        var pgSubOccupations = ""
                        val array = pgSubOcc.toTypedArray()
                        for (i in array.indices) {
                            pgSubOccupations += if (i == array.size - 1) array[i].toString() else array[i].toString() + ","
                        }
                        postParams["sub_occ_p"] = pgSubOccupations
                    }

                    val rentOcc = modelResponse.rentOccupation
                    if (rentOcc != null && rentOcc.size > 0) {
                        var rentOccupations = ""
                        val array = rentOcc.toTypedArray()
                        AppLog.logInt(array.size)
                        for (i in array.indices) {
                            rentOccupations += if (i == array.size - 1) array[i].toString() else array[i].toString() + ","
                        }
                        postParams["occ_r"] = rentOccupations
                    }

                    var legalDocRent = ""
                    val rentLegalDoc = modelResponse.rentLegalDoc
                    if (rentLegalDoc != null && rentLegalDoc.size > 0) {
                        val array = rentLegalDoc.toTypedArray()
                        for (i in array.indices) {
                            legalDocRent += if (i == array.size - 1) array[i].toString() else array[i].toString() + ","
                        }
                        postParams["legal_doc_r"] = legalDocRent
                    }

                    // The total is the sum of selected property, society and other amenities, for
                    // example 4 + 2 + 1 = "7". A missing society or other group counts as zero.
                    if (modelResponse.propertyAmenities != null && modelResponse.propertyAmenities.selectedAmenities != null) {
                        val propAmenities = modelResponse.propertyAmenities.selectedAmenities.size
                        val societyAmenities = modelResponse.societyAmenities?.selectedAmenities?.size ?: 0
                        val otherAmenities = modelResponse.otherAmenities?.selectedAmenities?.size ?: 0
                        postParams["TotalSelectedAmenities"] = ((if (propAmenities > 0) propAmenities else 0) + (if (societyAmenities > 0) societyAmenities else 0) + if (otherAmenities > 0) otherAmenities else 0).toString()
                    }
                }

                // The map and the fixed DEEPLINK referrer travel as Serializable extras under
                // postParams and referrer.
                bundle.putSerializable("postParams", postParams)
                bundle.putSerializable("referrer", "DEEPLINK")
                intent.putExtras(bundle)
                // Both editors in this class start with request code 23, so the host activity
                // receives their results under that code. The transition and the success callback
                // follow the start.
                ActivityCompat.startActivityForResult(activity, intent, 23, null)
                AppUtils2.utils.overrideTransition(activity, "next")
                callback?.onSuccess()
            }
        } catch (e: JsonSyntaxException) {
            // A parse failure ends here with the helper call and then onFailure; no editor is
            // started.
            AppUtils.helper.savePrefIfNotNull(activity.applicationContext, "Server Error. Please Try Again after some time", Toast.LENGTH_SHORT)
            callback?.onFailure()
        }
    }

    /**
     * The loader passed by the task is dismissed first, then onFailure runs, and finally a toast
     * built from the Volley error appears on the activity.
     */
    override fun onListingDetailsError(error: VolleyError?, loader: LoadingDialog?, propId: String?) {
        loader?.dismiss()
        callback?.onFailure()
        AppUtils.helper.showErrorToast(activity, error)
    }
    // endregion

    // region private helpers

    private fun clearSessionKeys(context: Context?) {
        // Removes seven cached profile keys after each auto-login, so the routed screens do not
        // read values stored for an earlier session.
        AppUtils.helper.removePreference2(context, "buyerProfileId")
        AppUtils.helper.removePreference2(context, "cookieUserProfileName")
        AppUtils.helper.removePreference2(context, "cookieUserEmail")
        AppUtils.helper.removePreference2(context, "cookieUserMobile")
        AppUtils.helper.removePreference2(context, "cookieMobileVerifiedStatus")
        AppUtils.helper.removePreference2(context, "identityRadioID")
        AppUtils.helper.removePreference2(context, "loggedInUserChangedDetails")
    }

    private fun showLoginProgress(propId: String?, referrer: String?, csTracking: String?) {
        this.csTrackingReferrer = referrer
        this.referrerSection = csTracking
        // Each call makes a new loader and a new task; nothing is reused between flows.
        val loader: LoadingDialog = LoadingDialog(activity)
        val task = ListingDetailsTask(activity, this, loader, propId)
        // The fetch starts before the loader appears. The loader is shown only while the activity
        // is not finishing and the dialog is not already on screen.
        task.fetchDetails(propId)
        if (!activity.isFinishing && !loader.isShowing) {
            loader.show()
        }
        // Cancelling the dialog cancels the running fetch, so no listing callback follows.
        loader.setOnCancelListener { dialog: DialogInterface? -> task.cancelFetch() }
    }

    private fun logAutoLogin() {
        // Starts a shortlist sync tagged AUTO_LOGIN with the success status code, through the data
        // source the factory builds for argument 2.
        ShortlistDataSourceFactory(ValriLix.getInstance()).createDataSource(
            2
        ).syncShortlist(ShortlistSyncer.statusCodes.successCode(), null, "AUTO_LOGIN")
    }

    /**
     * Shared response handler for all auto-login flows.
     * Routes to the appropriate page based on `apiRequestTag`.
     */
    private fun handleAutoLoginResponse(
        response: AutoLoginResponse,
        propId: String?,
        checksum: String?,
        referrer: String?,
        csTracking: String?,
        notificationVal: String?
    ) {
        // A response without loggedInUser ends here: nothing is saved, no screen opens and neither
        // callback fires.
        val userData = response.loggedInUser ?: return
        // The session is written, stale keys are cleared, and the user class is persisted before
        // routing, so every destination opens with the new user in place. saveLoggedInUser itself
        // stores nothing unless both user and contact are present.
        saveLoggedInUser(userData.user, userData.contact)
        ValriLix.setEmptyUserProfile(checksum)
        clearSessionKeys(activity)
        BaseLoginManager.saveUserClass(activity)
        logAutoLogin()

        // The tag is the one requestAutoLogin set on the request, which onDataFetched copied onto
        // the response. A null or unknown tag falls through to the listing fetch. For example, a
        // SELF_VERIFICATION tag opens the delivery screen for propId.
        when (response.apiRequestTag) {
            "MANAGE_LISTING" -> openManageListings(notificationVal, referrer, csTracking)
            "VIEW_RESPONSES" -> openViewResponses(referrer, csTracking, propId)
            "SELF_VERIFICATION" -> openSelfVerification(propId)
            else -> showLoginProgress(propId, referrer, csTracking)
        }
    }

    /**
     * Fires the authenticate API.
     */
    private fun requestAutoLogin(checksum: String?, propId: String?, apiRequestTag: String?, referrer: String?, csTracking: String?, notificationVal: String?) {
        // Only the checksum and a fixed platform value are posted; a null checksum goes into the
        // map as a null value.
        val params = mapOf(
            "checksum" to checksum,
            "platform" to "ANDROID"
        )
        val request = DataRequest.Builder2<AutoLoginResponse>(
            ApiUrls.getAuthenticateUrl(),
            object : DataFetchListener {
                override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
                    // The request tag is copied onto the response so the router can tell which
                    // entry point started this login.
                    response.apiRequestTag = request.tag
                    // A response of any other type is dropped without a callback.
                    if (response is AutoLoginResponse) {
                        handleAutoLoginResponse(response, propId, checksum, referrer, csTracking, notificationVal)
                    }
                }

                override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
                    // The error toast uses the application instance rather than the activity, then
                    // onFailure fires.
                    AppUtils.helper.showErrorToast(ValriLix.getInstance(), error)
                    callback?.onFailure()
                }
            },
            AutoLoginResponse::class.java,
            153
        )
            .setDataSourcePriority(3)
            .setParams(params as HashMap<String, String?>)
            .setTag(apiRequestTag)
            .build()
        // The request is handed to DataFetcher, and the outcome arrives later on the listener
        // above.
        DataFetcher.fetch(request)
    }
    // endregion

    // region navigation helpers
    private fun openManageListings(notificationVal: String?, referrer: String?, csTracking: String?) {
        val manageListings = Intent(activity, ManageListings::class.java)
        // csTracking goes under REFERRER_SECTION and referrer under CS_TRACKING_REFERRER, the same
        // keys openViewResponses uses. notification_val is added only when it is non-null.
        manageListings.putExtra("REFERRER_SECTION", csTracking)
        manageListings.putExtra("CS_TRACKING_REFERRER", referrer)
        notificationVal?.let { manageListings.putExtra("notification_val", it) }
        activity.startActivity(manageListings)
    }

    private fun openSelfVerification(propId: String?) {
        // The property id travels in a Bundle under Prop_Id to the SELF_VERIFICATION delivery
        // target.
        val bundle = Bundle()
        bundle.putString("Prop_Id", propId)
        DeliveryLauncher.launch(activity, DeliveryType.SELF_VERIFICATION, bundle)
    }

    private fun saveLoggedInUser(
        user: UserProfile?,
        contactDetails: ContactDetails2?
    ) {
        // Nothing is stored unless both the user and the contact details are present.
        if (user == null || contactDetails == null) return
        ValriLix.setLoggedInEmail(user.email)
        ValriLix.setUserLoggedIn(true)
        ValriLix.setProfileName(user.name)
        ValriLix.setMobileNo(contactDetails.mobile1)
        AppUtils.helper.savePrefBoolean(activity.applicationContext, "isDeviceRegistered", true)
        AppUtils.helper.putStringPref("class", user.userClass)
        AppUtils.helper.putStringPref("SUPER_PROFILE_ID", user.superProfileId)
        AppUtils.helper.putStringPref("profile_mobile1", contactDetails.mobile1)
        // profile_mobile2 is removed, so only the mobile1 from this response stays stored as the
        // profile mobile.
        AppUtils.helper.removePreference2(activity.applicationContext, "profile_mobile2")
    }

    /**
     * Builds a smaller map for verified listings: the shared price, description and area fields
     * always, plus the commercial area, count and plot fields only when resCom is exactly C.
     */
    private fun openVerifiedListingEditor(modelResponse: ListingDetailsModel, propId: String?) {
        val postParams: HashMap<String, Any?> = HashMap()
        postParams["Prop_Id"] = propId
        postParams["Mode"] = modelResponse.mode
        postParams["AskingPrice"] = modelResponse.askingPrice
        postParams["AskingPriceDisplay"] = modelResponse.askingPriceDisplay
        postParams["Description"] = modelResponse.propertyDescription
        postParams["Superbuiltup_Area"] = modelResponse.superBuiltUpArea
        postParams["Superbuiltuparea_Unit"] = modelResponse.superBuiltupAreaUnit
        postParams["Builtup_Area"] = modelResponse.builtupArea
        postParams["Area_Unit"] = modelResponse.builtupAreaUnit
        postParams["Carpet_Area"] = modelResponse.carpetArea
        postParams["Carpetarea_Unit"] = modelResponse.carpetAreaUnit
        val propertyResCom = modelResponse.resCom
        postParams["Res_Com"] = propertyResCom
        if (propertyResCom == "C") {
            postParams["Price_Per_Unit_Area"] = modelResponse.pricePerUnitArea
            postParams["Min_Area"] = modelResponse.minArea
            postParams["Max_Area"] = modelResponse.maxArea
            postParams["Property_Number"] = modelResponse.numProperties
            postParams["Com_Area_Type"] = modelResponse.comAreaType
            postParams["Super_Area"] = modelResponse.plotArea
            postParams["Superarea_Unit"] = modelResponse.plotAreaUnit
            postParams["Com_Area_Type"] = modelResponse.comAreaType
        }
        // Prop_Id is sent both inside postParams and as its own extra. The editor starts with
        // request code 23, like the non-verified editor, but no callback fires on this path.
        val intent = Intent(activity, ManageListingEditVerifiedListingActivity::class.java)
        val params = Bundle()
        params.putSerializable("postParams", postParams)
        intent.putExtras(params)
        intent.putExtra("Prop_Id", propId)
        ActivityCompat.startActivityForResult(activity, intent, 23, null)
        AppUtils2.utils.overrideTransition(activity, "next")
    }

    private fun openViewResponses(referrer: String?, csTracking: String?, propId: String?) {
        // Same referrer keys as Manage Listings, plus the property id under PROPID.
        val intent = Intent(activity, ViewResponsesActivity::class.java)
        intent.putExtra("REFERRER_SECTION", csTracking)
        intent.putExtra("CS_TRACKING_REFERRER", referrer)
        intent.putExtra("PROPID", propId)
        activity.startActivity(intent)
    }
    // endregion
}
