/*
 * Abstract base for the UI section models. It holds the shared header text, area units, query
 * parameters, and a section name and order. Subclasses supply sectionType. sectionName can move
 * away from DUMMY once and then stays fixed. The class also builds the teal banner request body
 * from basicDetails, which must be assigned before tealBannerPostReqParams is read, or preference,
 * cityId and resCom are left out.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import androidx.annotation.DrawableRes

import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.homepage_v2.models.CampaignPostModel
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.model.UiModel.XidErrorModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

import java.io.Serializable

abstract class PDUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String? = null,
    menuTabTitle: String? = null,
    params: HashMap<String, String>? = null,
    val isResidential: Boolean = false,
    sourceAreaUnitId: Int? = null,
    areaUnitId: Int? = null,
    xidUiModel: XidUiModel? = null,
    val sectionShowUnderLine: Boolean = false,
    showEndIcon: Boolean = false,
    val isSelected: Boolean = false,
    val isPremium: Boolean = false,
    val isDisclaimerWithSubtext: Boolean = false,
    val isListingReported: Boolean = false,
) : XidErrorModel(), Serializable {

    var sourceAreaUnitId: Int? = sourceAreaUnitId
    var areaUnitId: Int? = areaUnitId
    var basicDetails: PdUiBasicDetails? = null

    public var componentId: String? = componentId
    var heading: String? = heading
    var subHeading: String? = subHeading
    @DrawableRes
    var subHeadingIcon: Int = -1
    var hasSubTitleEndIcon: Boolean = showEndIcon
    val menuHeader: String? = menuTabTitle
    val _params: HashMap<String, String>? = params
    val xidModel: XidUiModel? = xidUiModel
    var subHeadingIconIndex: Int = -1
    // Can only be changed while it is still DUMMY
    var sectionName: PdSectionName = PdSectionName.DUMMY
        set(value) {
            // Example: assigning X while the field is DUMMY stores X. A later assignment of Y is
            // then ignored, so X remains.
            if (field == PdSectionName.DUMMY)
                field = value
        }
    var sectionOrder: Int = -1
    abstract val sectionType: PdSectionName
    var isResponseDataContain: Boolean = false

    /**
     * Recomputed from _params on every read, not cached.
     */
    val apiQueryParams: String
        get() = AppUtils.toQueryString(_params, false)

    fun shouldSectionHeaderAttached(): Boolean = !AppUtils.isEmpty(menuHeader)

    /**
     * Builds a new map on each read. The map holds a single RAW_POST_JSON entry whose value is the
     * Gson JSON of the filtered fields.
     */
    val tealBannerPostReqParams: HashMap<String, String>
        get() {
            var hashMapOf: HashMap<String, String> = hashMapOf()
            // Empty or missing values are left out of the posted body
            val mapOf = mapOf(
                "campaignName" to "teal_banner_mobile_pd_v2",
                "platform" to "android",
                "moduleName" to "profile-aggregator",
                "clientId" to ValriLix.getClientId(),
                "preference" to basicDetails?.preference,
                "cityId" to basicDetails?.location?.cityId,
                "resCom" to basicDetails?.resCom
            ).filter {
                // If basicDetails is null, preference, cityId and resCom are all null and are
                // dropped. At most the four fixed keys then remain.
                !it.value.isNullOrEmpty()
            }
            val post = CampaignPostModel(mapOf)
            hashMapOf["RAW_POST_JSON"] = Gson().toJson(post, CampaignPostModel::class.java)

            return hashMapOf
        }
}
