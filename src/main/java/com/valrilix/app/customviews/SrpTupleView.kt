/*
 * Renders one search-result listing row from a PropertiesModel. The constructor inflates a fixed
 * layout into this FrameLayout and picks out the action buttons, and bind then fills in price,
 * area, labels, tags and contact icons. Every child is fetched through findCachedView, which
 * stores findViewById results in viewCache so each id is looked up once per row. Several views are
 * written by more than one step of bind (propType, sample_textview, and the call and SMS icons),
 * so the order of those steps decides their final text and visibility. Call setTagFlags before
 * bind, because bind reads its flags when it chooses the seen, contacted and fresh labels.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.invisible
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.visible
import com.valrilix.app.extensions.visibleIf
import com.valrilix.app.model.PropTag
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.srp.listing.OpenVerifiedSheetEvent
import com.valrilix.app.ui.ValriLixAppCompatCheckBox
import com.valrilix.app.utils.RecentSearches

/**
 * Layout children are resolved through viewCache, and the four public button fields are filled
 * once in init from that same cache.
 */
@StabilityInferred(parameters = 0)
class SrpTupleView(context : Context, attrs : AttributeSet) : FrameLayout(context,attrs)  {

    /**
     * Maps a view id to the child found for it. It must stay declared above init: Kotlin runs
     * initializers in declaration order, and init reads this map through findCachedView.
     */
    private val viewCache = mutableMapOf<Int,View>()
    /**
     * All three flags default to true and are overwritten by setTagFlags. seenTagEnabled and
     * contactedTagEnabled are passed to RecentSearches.filterTag, while freshTagEnabled gates the
     * fresh label directly in bind.
     */
    private var seenTagEnabled = true
    private var freshTagEnabled = true
    private var contactedTagEnabled = true

    var callView: ImageView

    var smsView: ImageView

    var hideButton: View

    var shortlistButton: ImageView

   /**
    * True when property_mode is "R" or "P" in any letter case. A null mode gives false.
    */
   private fun isRentOrPg(propertiesModel : PropertiesModel) : Boolean{
       return if (propertiesModel.property_mode != null){
           propertiesModel.property_mode.equals("R", ignoreCase = true)
                   || propertiesModel.property_mode.equals("P", ignoreCase = true)
       }else{
           false
       }
   }

    /**
     * A null propPrice returns early and leaves the price view's current text as it was.
     */
    private fun setPropertyPrice(mTupleData: PropertiesModel) {
        val price = mTupleData.propPrice ?: return
        val trimmedPrice = price.trim()
        // Text containing "request" or "Request" is shown trimmed and without the rupee sign.
        // Other casings, such as "REQUEST", still get the sign.
        if (!trimmedPrice.contains("request") && !trimmedPrice.contains("Request")) {
            // When EMPTY_TEXT_B equals "P" and sharingCount is set, a suffix is added: price
            // "8000" with sharingCount "1" gives "₹ 8000/ Bedroom", and with "3" it gives "₹ 8000/
            // Bed".
            if (AppConstants.EMPTY_TEXT_B.equals("P", ignoreCase = true)) {
                val sharingCount = mTupleData.sharingCount
                if(!sharingCount.isNullOrBlank()){
                    // Integer.parseInt throws NumberFormatException when sharingCount is not a
                    // plain integer, for example " 2" with a leading space.
                    if (Integer.parseInt(mTupleData.sharingCount) == 1) {
                        (findCachedView(ViewIds.propPrice) as TextView).text = "\u20b9 $trimmedPrice/ Bedroom"
                    } else {
                        (findCachedView(ViewIds.propPrice) as TextView).text = "\u20b9 $trimmedPrice/ Bed"
                    }
                    // Returns so that the plain "₹ price" assignment below does not overwrite the
                    // suffixed text.
                    return
                }
            }
            (findCachedView(ViewIds.propPrice) as TextView).text = "\u20b9 $trimmedPrice"
        } else {
            (findCachedView(ViewIds.propPrice) as TextView).text = trimmedPrice
        }
    }

    /**
     * Looks up the tag for propId, filters it by the seen and contacted flags, and writes the
     * result back into the model in place. bind must call this before it reads propTag.
     */
    private fun setSeenOrContactedStatus(propertiesModel: PropertiesModel){
        val propertyTag = RecentSearches.getPropertyTag(propertiesModel.propId)
        val filteredTag = RecentSearches.filterTag(propertyTag, seenTagEnabled, contactedTagEnabled)
        propertiesModel.propTag = filteredTag
    }

    /**
     * A null model returns without touching any child view.
     */
    fun bind(mTupleData : PropertiesModel?){
        mTupleData ?: return

        // A masking flag of "Y" (any case) shows only the SMS icon. Any other value, empty or
        // null, shows only the call icon. hasMasking further down sets the same pair again with
        // the same outcome.
        if (!mTupleData.isMaskingContact.isNullOrEmpty()) {
            if (mTupleData.isMaskingContact.equals("Y", ignoreCase = true)) {
                setCallButtonVisibility(false)
                setSmsButtonVisibility(true)
            } else {
                setCallButtonVisibility(true)
                setSmsButtonVisibility(false)
            }
        } else {
            setCallButtonVisibility(true)
            setSmsButtonVisibility(false)
        }

        // fsl_color must be a string that Color.parseColor accepts, such as "#RRGGBB", or
        // parseColor throws during binding.
        if (mTupleData.isFSLProperty) {
            val strFslColor = mTupleData.fsl_color
            (findCachedView(ViewIds.rightPart) as RelativeLayout).setBackgroundColor(Color.parseColor(strFslColor))
        } else {
            (findCachedView(ViewIds.rightPart) as RelativeLayout).setBackgroundResource(R.drawable.list_view_item_pressed)
        }

        // "Y" or "Yes" in any case shows the stamp. Otherwise it is made invisible rather than
        // gone, so it keeps its layout space. The info-icon handler is set again on every bind and
        // posts a new OpenVerifiedSheetEvent per tap.
        if (mTupleData.propVerified.equals("Y", ignoreCase = true) || mTupleData.propVerified.equals("Yes", ignoreCase = true)) {
            (findCachedView(ViewIds.verifiedStamp) as VerifiedTag).visible()
        } else {
            (findCachedView(ViewIds.verifiedStamp) as VerifiedTag).invisible()
        }
        (findCachedView(ViewIds.verifiedStamp) as VerifiedTag).setInfoIconClick { OpenVerifiedSheetEvent().post() }

        val propPhotoUrl = mTupleData.propPhoto
        // The literal "Blank", in any case, is treated like a missing URL: the placeholder is set
        // without calling the image loader.
        if (!propPhotoUrl.isNullOrEmpty() && !propPhotoUrl.equals("Blank", ignoreCase = true)) {
            ValriLix.getImageLoader().loadImage(
                context, propPhotoUrl, (findCachedView(ViewIds.propImage) as ImageView),R.drawable.srp_placeholder,
                R.drawable.ic_property_placeholder, true
            )
        } else {
            (findCachedView(ViewIds.propImage) as ImageView).setImageResource(R.drawable.ic_property_placeholder)
        }

       setPropertyPrice(mTupleData)

        // The society name is hidden first and shown again only when it is non-blank, so a rebound
        // row does not keep a previous listing's name. The area lines are filled only in society
        // mode "S".
        if (isResidential(mTupleData)) {
            (findCachedView(ViewIds.propsocietyName) as TextView).gone()
            if (!mTupleData.property_society_name.isNullOrBlank()) {
                (findCachedView(ViewIds.propsocietyName) as TextView).visible()
                (findCachedView(ViewIds.propsocietyName) as TextView).text = mTupleData.property_society_name
            }
            if (isSocietyMode(mTupleData)){
                if (mTupleData.propArea != null) {
                    (findCachedView(ViewIds.propType) as TextView).visible()
                    (findCachedView(ViewIds.propType) as TextView).text = mTupleData.propArea.trim()
                } else {
                    (findCachedView(ViewIds.propType) as TextView).gone()
                }
                // The secondary area is trimmed and wrapped in parentheses: " 950 " becomes
                // "(950)".
                val secondaryPropArea = mTupleData.secondaryPropArea
                if(!secondaryPropArea.isNullOrEmpty()){
                    (findCachedView(ViewIds.tv_secondary_area) as TextView).visible()
                    (findCachedView(ViewIds.tv_secondary_area) as TextView).text = "("+secondaryPropArea.trim()+")"
                }else{
                    (findCachedView(ViewIds.tv_secondary_area) as TextView).gone()
                }
            }

        }

        // Runs after the residential block, so rent or PG mode hides propType even if the society
        // branch just showed it. Because this is an else-if, a commercial listing in mode "R" or
        // "P" skips the commercial branch.
        if(isRentOrPg(mTupleData)){
            (findCachedView(ViewIds.propType) as TextView).gone()
        }else if(isCommercial(mTupleData)){

            (findCachedView(ViewIds.propsocietyName) as TextView).gone()
            if (mTupleData.property_society_name != null && !mTupleData.property_society_name.isNullOrBlank()) {
                (findCachedView(ViewIds.propsocietyName) as TextView).visible()
                (findCachedView(ViewIds.propsocietyName) as TextView).text = mTupleData.property_society_name
            }
            if (isSocietyMode(mTupleData)){
                if (mTupleData.propArea != null) {
                    (findCachedView(ViewIds.propType) as TextView).visible()
                    (findCachedView(ViewIds.propType) as TextView).text = mTupleData.propArea.trim()
                } else {
                    (findCachedView(ViewIds.propType) as TextView).gone()
                }
                val secondaryPropArea = mTupleData.secondaryPropArea
                if(!secondaryPropArea.isNullOrEmpty()){
                    (findCachedView(ViewIds.tv_secondary_area) as TextView).visible()
                    (findCachedView(ViewIds.tv_secondary_area) as TextView).text = "("+secondaryPropArea.trim()+")"
                }else{
                    (findCachedView(ViewIds.tv_secondary_area) as TextView).gone()
                }
            }
            // Lease mode "L" hides both area lines. property_mode cannot equal both "S" and "L",
            // so in lease mode these views are hidden here without first being filled above.
            if(isLeaseMode(mTupleData)){
                (findCachedView(ViewIds.propType) as TextView).gone()
                (findCachedView(ViewIds.tv_secondary_area) as TextView).gone()
            }
        }


       val rentalInfo = mTupleData.rentalAttribute
       // Runs after the rent/PG hide, so when EMPTY_TEXT_B is "P", a non-empty availableFor shows
       // propType again. "B" gives "For Boys", "G" gives "For Girls", and any other value gives
       // "For Boys/ Girls". A null or empty availableFor leaves propType as earlier steps set it.
       if (AppConstants.EMPTY_TEXT_B.equals("P", ignoreCase = true)) {
           if (rentalInfo != null) {
               val availableFor = rentalInfo.availableFor
               if (!availableFor.isNullOrEmpty()) {
                   (findCachedView(ViewIds.propType) as TextView).visible()
                   if (availableFor.equals("B", ignoreCase = true)) {
                       (findCachedView(ViewIds.propType) as TextView).text = "For Boys"
                   } else if (availableFor.equals("G", ignoreCase = true)) {
                       (findCachedView(ViewIds.propType) as TextView).text = "For Girls"
                   } else {
                       (findCachedView(ViewIds.propType) as TextView).text = "For Boys/ Girls"
                   }
               }
           }
       }

       val tmpProp = mTupleData.propNumBeds
       val sharingCount = mTupleData.sharingCount

       // Builds a bedroom and sharing summary. propNumBeds "2" with sharingCount "3" gives "2
       // Bedrooms, Shared by 3", "1" with "1" gives "1 Bedroom, Private", and sharingCount "6"
       // gives "Shared by 4+". Counts of 0 or below fall into the "Shared by" branch, and a
       // non-numeric count makes toInt throw.
       if (AppConstants.EMPTY_TEXT_B.equals("P", ignoreCase = true) &&
           !tmpProp.isNullOrEmpty() && !sharingCount.isNullOrEmpty()) {
           val bedAndFloorSb = StringBuilder()
           if (tmpProp.equals("1", ignoreCase = true)) {
               bedAndFloorSb.append(tmpProp).append(" Bedroom, ")
           } else {
               bedAndFloorSb.append(tmpProp).append(" Bedrooms, ")
           }
           if (sharingCount.toInt() == 1) {
               bedAndFloorSb.append("Private")
           } else if (sharingCount.toInt() <= 4) {
               bedAndFloorSb.append("Shared by ").append(sharingCount)
           } else {
               bedAndFloorSb.append("Shared by 4+")
           }
           (findCachedView(ViewIds.numberBedrooms) as TextView).text = bedAndFloorSb.toString()
       } else {
           // In every other case the heading is preferred, and propType is used when the heading
           // is null or empty.
           if (!TextUtils.isEmpty(mTupleData.propHeading)) {
               (findCachedView(ViewIds.numberBedrooms) as TextView).text = mTupleData.propHeading
           } else {
               (findCachedView(ViewIds.numberBedrooms) as TextView).text = mTupleData.propType
           }
       }

       val propDealer = mTupleData.propDealerClassValue
       // A blank dealer class hides the posted-by line. Otherwise the line shows the class alone,
       // or "class - company" when a company name is present.
       if (propDealer.isNullOrBlank()) {
           (findCachedView(ViewIds.propPostedBy) as TextView).gone()
       } else {
           (findCachedView(ViewIds.propPostedBy) as TextView).visible()
        val propDealerCompanyName = mTupleData.propDealerCompanyName
           if (!propDealerCompanyName.isNullOrEmpty()) {
               (findCachedView(ViewIds.propPostedBy) as TextView).text = mTupleData.propDealerClassValue + " - " + mTupleData.propDealerCompanyName
           } else {
               (findCachedView(ViewIds.propPostedBy) as TextView).text = mTupleData.propDealerClassValue
           }
       }

       // The posting-date branch below sets sample_textview's visibility again in both of its
       // cases, and a reported tag can hide it after that.
       if (mTupleData.isThumbnailImageOverride){
           (findCachedView(ViewIds.sample_textview) as TextView).visible()
       }else{
           (findCachedView(ViewIds.sample_textview) as TextView).gone()
       }

       // A null-safe form of the masking check at the top of bind, giving the same call and SMS
       // split.
       val hasMasking = mTupleData.isMaskingContact != null &&
               mTupleData.isMaskingContact.equals("Y", ignoreCase = true)

       (findCachedView(ViewIds.callTextView) as ImageView).visibleIf(!hasMasking)

       (findCachedView(ViewIds.sendSMS) as ImageView).visibleIf(hasMasking)


       val postingDate = mTupleData.propPostingDate
       if (postingDate != null) {
           (findCachedView(ViewIds.sample_textview) as TextView).visible()
           val date = postingDate.trim()
           // "today" and "yesterday" (any case) get "Posted " plus the trimmed value, keeping its
           // casing. Every other value gets "Posted On " as its prefix.
           if (date.equals("today", ignoreCase = true) || date.equals("yesterday", ignoreCase = true)) {
               (findCachedView(ViewIds.sample_textview) as TextView).text = "Posted $date"
           } else {
               (findCachedView(ViewIds.sample_textview) as TextView).text = "Posted On $date"
           }
       } else {
           (findCachedView(ViewIds.sample_textview) as TextView).gone()
       }

       val rereInfo = mTupleData.reraInfo
       // The tag appears only when status is non-empty. When a registration number exists, it is
       // appended after " | ", so status S with number N gives "S | N".
       if (rereInfo != null && !rereInfo.status.isNullOrEmpty()) {
           (findCachedView(ViewIds.reraTag) as TextView).visible()
           val rereTagText = if (!rereInfo.registrationNumber.isNullOrEmpty()) {
               rereInfo.status + " | " + rereInfo.registrationNumber
           } else {
               rereInfo.status
           }
           (findCachedView(ViewIds.reraTag) as TextView).text = rereTagText
       } else {
           (findCachedView(ViewIds.reraTag) as TextView).gone()
       }

       val locality = mTupleData.propLocality
       // A null or empty locality leaves the location text unchanged rather than clearing it.
       if (!locality.isNullOrEmpty()) (findCachedView(ViewIds.propLocation) as TextView).text = locality.trim()
       // The icon comes from the shortlist store's entry for propId, read on every bind, not from
       // any field of the model.
       if (ValriLix.getDataFactory().getShortlistStore().getShortlistStatus()[mTupleData.propId]
               .isTrue()
        ){
            (findCachedView(ViewIds.bookmark) as ImageView).setImageResource(R.drawable.ic_shortlist_active)
       } else {
           (findCachedView(ViewIds.bookmark) as ImageView).setImageResource(R.drawable.ic_shortlist_inactive)
        }

       // Must run before propTag is read below, because this call stores the filtered tag that is
       // read there.
       setSeenOrContactedStatus(mTupleData)

       val propertyTag = mTupleData.propTag

       // Any tag hides the fresh label. A reported tag shows only the reported label and also
       // hides sample_textview, overriding the posting-date line set earlier. Any other tag is
       // drawn on the seen label.
       if(propertyTag != null) {
           (findCachedView(ViewIds.fresh_textview) as TextView).gone()
           (findCachedView(ViewIds.seen_textview) as TextView).visible()
           if(propertyTag.status == PropTag.REPORTED_STATUS){
               RecentSearches.setReportedLabel(propertyTag, findCachedView(ViewIds.tv_reported) as TextView)
               (findCachedView(ViewIds.tv_reported) as TextView).visible()
               (findCachedView(ViewIds.seen_textview) as TextView).gone()
               (findCachedView(ViewIds.sample_textview) as TextView).gone()
           } else {
               (findCachedView(ViewIds.tv_reported) as TextView).gone()
               (findCachedView(ViewIds.seen_textview) as TextView).visible()
               RecentSearches.setTagLabel(propertyTag, findCachedView(ViewIds.seen_textview) as TextView, false)
           }
       } else {
           (findCachedView(ViewIds.seen_textview) as TextView).gone()
           (findCachedView(ViewIds.tv_reported) as TextView).gone()
           // With no tag, the fresh label needs both the flag from setTagFlags and the listing's
           // own isFresh.
           if(freshTagEnabled && mTupleData.isFresh) {
               (findCachedView(ViewIds.fresh_textview) as TextView).visible()
           } else {
               (findCachedView(ViewIds.fresh_textview) as TextView).gone()
           }
       }
   }

    /**
     * The new flags take effect on the next bind. Rows already bound keep their labels until they
     * are rebound.
     */
    fun setTagFlags(seenTag : Boolean, freshTag : Boolean , contactedTag : Boolean){
        seenTagEnabled = seenTag
        freshTagEnabled = freshTag
        contactedTagEnabled = contactedTag
    }

    /**
     * Society mode is property_mode "S" in any case. A null mode gives false, the same pattern
     * isCommercial uses with "C" and isLeaseMode with "L".
     */
    private fun isSocietyMode(propertiesModel : PropertiesModel) : Boolean{
        return if (propertiesModel.property_mode != null){
            propertiesModel.property_mode.equals("S", ignoreCase = true)
        }else{
            false
        }
    }

    private fun  isCommercial(propertiesModel : PropertiesModel) : Boolean{
        return if (propertiesModel.propResCom != null){
            propertiesModel.propResCom.equals("C", ignoreCase = true)
        }else{
            false
        }
    }

    private fun isLeaseMode(propertiesModel: PropertiesModel) : Boolean{
        return if (propertiesModel.property_mode != null){
            propertiesModel.property_mode.equals("L", ignoreCase = true)
        }else{
            false
        }
    }

    /**
     * A null or blank propResCom gives false before it is compared with "R".
     */
    private fun isResidential(propertiesModel: PropertiesModel) : Boolean{
        return if(!propertiesModel.propResCom.isNullOrBlank()){
            propertiesModel.propResCom.equals("R", ignoreCase = true)
        }else {
            false
        }
    }

    private fun setSmsButtonVisibility(isVisible :Boolean){
        (findCachedView(ViewIds.sendSMS) as ImageView).visibleIf(isVisible)
    }

    /**
     * getOrPut stores the view under its id. When findViewById returns null, the non-local return
     * leaves before storing, so misses are never cached and are searched again. Callers cast the
     * result to a non-null type, so an id missing from the layout throws at that cast.
     */
    fun findCachedView(id : Int) : View?{
        return viewCache.getOrPut(id){ findViewById(id) ?: return null}
    }

    /**
     * bind sets this icon twice from the masking flag, so any value set here before bind is
     * replaced.
     */
    fun setCallButtonVisibility(isVisible : Boolean){
        (findCachedView(ViewIds.callTextView) as ImageView).visibleIf(isVisible)
    }

    /**
     * hide_menu is cast to TextView here and in init, so the layout must provide that type.
     */
    fun setHideButtonVisibility(isVisible : Boolean){
        (findCachedView(ViewIds.hide_menu) as TextView).visibleIf(isVisible)
    }

    fun setSeenViewVisibility(isVisible: Boolean){
        (findCachedView(ViewIds.seen_textview) as TextView).visibleIf(isVisible)
    }

    fun setShortlistButtonVisibility(isVisible: Boolean){
        (findCachedView(ViewIds.bookmark) as ImageView).visibleIf(isVisible)
    }

    fun setUnhideViewVisibility(isVisible: Boolean){
       (findCachedView(ViewIds.unhide_checkbox) as ValriLixAppCompatCheckBox).visibleIf(isVisible)
    }

    /**
     * Inflates with attachToRoot true, so the layout's children sit under this FrameLayout and
     * findViewById can reach them. The four button fields are non-null vars that get their values
     * here. This block runs after viewCache is created because it is declared later in the class.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.srp_tuple_layout, this, true)
        callView = findCachedView(ViewIds.callTextView) as ImageView
        smsView = findCachedView(ViewIds.sendSMS) as ImageView
        hideButton = findCachedView(ViewIds.hide_menu) as TextView
        shortlistButton = findCachedView(ViewIds.bookmark) as ImageView
    }
}
