/*
 * Holds the UI state for a floor-plan section and converts raw group-card data into serializable
 * UI objects. The outer class carries sheet headings, configuration lists, seller and
 * government-charge details and an optional Bundle, and picks its section type from the inherited
 * basicDetails. PropertyConfiguration is an inner class, so each instance keeps a reference to the
 * UIFloorPlanData that created it. UIGroupCard.from calls UIRedirection.from, which calls
 * UIParamsX.from, so one call converts the whole nested card.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import android.os.Bundle
import com.valrilix.app.pd_revamp.model.GovtCharges
import com.valrilix.app.xid_revamp.model.RawModel.GroupCard
import com.valrilix.app.xid_revamp.model.RawModel.ParamsX
import com.valrilix.app.xid_revamp.model.RawModel.Redirection
import com.valrilix.app.xid_revamp.xidutils.ViewType
import com.valrilix.app.xid_revamp.xidutils.XidSection
import java.io.Serializable

class UIFloorPlanData(
    sectionId: String? = null,
    sectionTitle: String? = null,
    sectionSubtitle: String? = null,
    sectionTag: String? = null,
    sectionNote: String? = null,
    val sheetHeading: String? = null,
    val sellerSheetHeading: String? = null,
    val priceBreakSheetHeading: String? = null,
    var configurationFloorMap: Map<String, ArrayList<PropertyConfiguration>>? = null,
    var bhkAreaConfigurationList: ArrayList<XidPropertyConfigurationModel>? = null,
    var bhkConfigurationList: ArrayList<XidPropertyConfigurationModel>? = null,
    var sellerPriceDisclaimer : String? =null,
    var govtChargesLabel: String? = "",
    var govtCharges: GovtCharges? = null,
    var preferenceTypeList: ArrayList<XidPropertyConfigurationModel>? = null,
    var  extraBundle: Bundle? = null
) : XidUiModel(sectionId, sectionTitle, sectionSubtitle, sectionTag, sectionNote) {

    /**
     * Recomputed on every read rather than stored, so it always reflects the current basicDetails.
     */
    override val sectionType: XidSection get() {
        // The safe call turns a null basicDetails into a null view type, which falls to the else
        // branch. For example, a view type of "REGULAR" gives FLOOR_PLAN_RN, while null or any
        // other string gives FLOOR_PLAN.
        return when(basicDetails?.viewType) {
            ViewType.REGULAR.name -> {
                XidSection.FLOOR_PLAN_RN
            }
            else -> {
                XidSection.FLOOR_PLAN
            }
        }
    }

    /**
     * Because this is an inner class, it can only be built through an existing UIFloorPlanData, as
     * in floorPlan.PropertyConfiguration(...). Its viewType stays at -1 until a caller sets it.
     * groupPropConfig lets one configuration hold further configurations of the same type.
     */
    inner class PropertyConfiguration(
        typeId: String? = null,
        typeName: String? = null,
        val constructionStatusLabel: String? = null,
        val possessionDate: String? = null,
        val tooltip: String? = null,
        val areaMin: String? = null,
        val areaMax: String? = null,
        val areaUnit: Int? = null,
        val areaType: String? = null,
        val areaSecondUnit: Int? = null,
        val areaDisplay: String? = null,
        val areaSecondDisplay: String? = null,
        val imageUrl2D: String? = null,
        val image2DThumbnail: String? = null,
        val imageUrl3D: String? = null,
        val image3DThumbnail: String? = null,
        val priceHeading: String? = null,
        val priceLabel: String? = null,
        val secondaryPriceLabel: String? = null,
        val priceMin: String? = null,
        val priceMax: String? = null,
        val isGroupable: Boolean? = null,
        val propCountLabel: String? = null,
        val detailCtaLabel: String? = null,
        val featureList : ArrayList<String>? = null,
        var prefType : String? = null,
        val params: java.util.HashMap<String, String>? = null,
          val additionalSection: ArrayList<String>? = null,
        val priceBreakUpData: ArrayList<Pair<String?, String>>? = null,
        val sellers: ArrayList<AdvertiserModel>? = null,
        var viewType: Int = -1,
        var groupPropConfig:  ArrayList<PropertyConfiguration>? = null,
        var eoiData: EoiData? = null,
        var error: UIError? = null,
        var isToolTipShown: Boolean = false,
        var otherFloorPlanCard: UIGroupCard? = null,
        var govtChargesLabel: String? = "",
        var govtCharges: GovtCharges? = null
    ) : XidPropertyConfigurationTypeModel(typeName, typeId)

    /**
     * Java serialization writes every field it reaches, so the nested UIRedirection and UIParamsX
     * types also implement Serializable.
     */
    data class UIGroupCard(
        val heading: String?,
        val redirection: UIRedirection?,
        val subHeading: String?
    ) : Serializable {
        companion object {
            /**
             * A null card is accepted and gives null heading and subHeading. The redirection is
             * still a non-null UIRedirection whose own fields are null.
             */
            fun from(card: GroupCard?) : UIGroupCard {
                return UIGroupCard(
                    heading = card?.heading,
                    redirection = UIRedirection.from(card?.redirection),
                    subHeading = card?.subHeading
                )
            }
        }
    }

    data class UIRedirection(
        val params: UIParamsX?,
        val url: String?
    ) : Serializable {
        companion object {
            /**
             * Like the other mappers, this never returns null: a null redirection yields a null
             * url and a UIParamsX whose four fields are null.
             */
            fun from(redirection: Redirection?) : UIRedirection {
                return UIRedirection(
                    params = UIParamsX.from(redirection?.params),
                    url = redirection?.url
                )
            }
        }
    }

    data class UIParamsX(
        val bedroom: String?,
        val menuTabTitle: String?,
        val projectId: String?,
        val propertyType: String?
    ) : Serializable {
        companion object {
            /**
             * Copies the four fields one by one, so a null input gives an object with every field
             * null instead of a null result.
             */
            fun from(x: ParamsX?) : UIParamsX {
                return UIParamsX(
                    bedroom = x?.bedroom,
                    menuTabTitle = x?.menuTabTitle,
                    projectId = x?.projectId,
                    propertyType = x?.propertyType
                )
            }
        }
    }
}
