package com.valrilix.app.ppf_revamp.constant

import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import java.util.concurrent.ConcurrentHashMap

/**
 * The fields of the post-a-property form; each field's view is tagged with its name and its value
 * is keyed by it. The per-field rules (which fields show for which answers, which answers reset
 * which fields) are not known in this build: every field shows and none resets another; the answers
 * that go into the request are those of [setInPpfRequest].
 */
enum class FieldType {
    AC_STATUS,
    ADDITIONAL_ROOM,
    ADD_PHOTO,
    ADD_ROOM_DETAIL,
    ADD_VIDEO,
    AGREEMENT_DURATION,
    AGREEMENT_TYPE,
    ALLOWED_FLOORS,
    AMENITIES,
    ANY_CONSTRUCTION_DONE,
    AREA,
    AUTHORITY_APPROVED,
    AVAILABILITY,
    AVAILABLE_FEATURES,
    AVAILABLE_FOR_PG,
    AVAILABLE_FOR_RENT,
    AVAILABLE_FROM,
    BOUNDARY_WALL,
    BROKERAGE_CHARGES,
    CAPACITY_AND_AVAILABILITY,
    CONTACT_DETAILS,
    DOORS_CONSTRUCTION_STATUS,
    EARLY_LEAVING,
    EDITPPF_CARD,
    EXPECTED_ANNUAL_RETURN,
    EXPECTED_PRICE,
    FIRE_SAFETY,
    FLOORING_TYPE,
    FLOOR_DETAILS,
    FLOOR_PLAN,
    FOOD_DETAILS,
    FORM_PROGRESS,
    FURNISHING,
    HOSPITALITY_PROP_TYPE,
    HOUSE_RULES,
    INDUSTRY_PROP_TYPE,
    INDUSTRY_TYPES,
    LAND_PROP_TYPE,
    LEASEABLE_AREA,
    LISTING_REACH,
    LOCATION,
    LOCATION_ADVANTAGE,
    LOCK_IN_PERIOD,
    NOC_CERTIFIED,
    NOTICE_MONTH,
    NO_OF_OPEN_SIDES,
    NO_OF_SHAREABLE_ROOMS,
    NO_OF_STAIRCASE,
    OCCUPANCY_CERTIFICATE,
    OFFICE_PREV_USED,
    OFFICE_PROP_TYPE,
    OFFICE_SETUP,
    OTHER_FEATURES,
    OVERLOOKING,
    OWNERSHIP,
    OWNER_RESPONSE_PREFERENCE,
    PARKING_TYPE,
    PASSENGER_LIFT,
    PLOTS_LANDS_MISSING_BANNER,
    POSSESSION_TIME,
    POWER_BACKUP,
    PREFERENCE,
    PRE_LEASE,
    PRE_LEASE_BANNER,
    PRE_LEASE_DETAIL,
    PROPERTY_AGE,
    PROPERTY_DESCRIPTION,
    PROPERTY_DIMENSION,
    PROPERTY_FACING,
    PROP_TYPE,
    QUALITY_RATING,
    RENT_SERVICES,
    RESERVED_PARKING,
    RES_COM,
    RETAIL_PROP_TYPE,
    ROAD_WIDTH,
    SALEABLE_AREA,
    SECURITY_DEPOSIT,
    SERVICE_LIFT,
    STORAGE_PROP_TYPE,
    SUGGESTED_USP,
    SUITABLE_FOR,
    TYPE_OF_CONSTRUCTION_DONE,
    TYPE_OF_ROOMS,
    UPDATE_DESCRIPTION,
    UPLOAD_PHOTO,
    USP,
    WALLS_CONSTRUCTION_STATUS,
    WATER_SOURCE,
    YEARLY_INCREASE_RENT;

    /** Whether the field shows for the answers given so far. */
    fun shouldShow(state: PpfFormState?): Boolean = true

    /** The fields whose options depend on this field's answer. */
    fun dependents(): List<FieldType> = emptyList()

    /** The fields to clear when this field's answer changes (formFields: the form's PPFFormUiModels by name). */
    fun fieldsToReset(formFields: ConcurrentHashMap<out String?, *>?, label: String?): List<FieldType> =
        dependents()

    /** Shows every chip of the field; no chip depends on other answers. */
    fun updateChipsVisibility(state: PpfFormState?, values: List<*>?) {}

    /** Whether tapping an already selected chip counts as a new click; no field asks for it here. */
    fun isReSelectableChip(): Boolean = false

    /** Applies a saved listing to the field's FormFieldUiModel; the model keeps its own state. */
    fun setStateOfUiModel(uiModel: Any?, response: Any?, lockFields: List<*>?, isEditable: Boolean) {}

    /**
     * Writes the field's answer into the request being built: the basic details, the location's
     * city and locality (ids are the address levels' display texts, names their values), the areas,
     * the expected price, the ownership, and the water source, overlooking and power backup of the
     * amenities step; the other fields' answers are not mapped.
     */
    fun setInPpfRequest(snapshot: PpfFormSnapshot) {
        val request = snapshot.request ?: return
        when (val model = snapshot.model) {
            is LocationUiModel2 -> if (this == LOCATION) {
                model.addressFields.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.CITY }?.let {
                    request.setCityId(it.displayText)
                    request.listing.location.cityName = it.value
                }
                model.addressFields.firstOrNull { it.fieldType == LocationUiModel2.AddressLevel.LOCALITY }?.let {
                    request.setLocalityId(it.displayText)
                    request.listing.location.localityName = it.value
                }
            }
            is AreaDetailsField -> if (this == AREA) {
                request.setCarpet(model.carpetArea?.selectedValueRaw)
                request.setBuiltup(model.builtUpArea?.selectedValueRaw)
                request.setSuperBuiltup2(model.superBuiltUpArea?.selectedValueRaw)
                request.listing.area.plotArea = model.plotArea?.selectedValueRaw
            }
            is ImagePickerUiModel -> if (this == ADD_PHOTO) {
                request.setPhotos2(model.images.filterNot { it.mediaUrl.isNullOrEmpty() }.map { it.toServerModel() })
            }
            is PPFExpectedPriceUiModel -> if (this == EXPECTED_PRICE) request.setValue2(model.priceField?.selectedValueRaw)
            else -> when (this) {
                PREFERENCE -> request.setPreference(model?.getSelectedValue())
                RES_COM -> request.setResCom(model?.getSelectedValue())
                PROP_TYPE -> request.setPropertyType(model?.getSelectedValue())
                OWNERSHIP -> request.setOwnership2(model?.getSelectedValue())
                WATER_SOURCE -> request.setWaterSource(model?.getSelectedValue())
                OVERLOOKING -> model?.getSelectedValue()?.let(request::setOverlooking)
                POWER_BACKUP -> request.setPowerBackup(model?.getSelectedValue())
                else -> {}
            }
        }
    }

    companion object {
        /** Fields made of several sub-fields. */
        @JvmStatic
        fun groupTypes(): List<FieldType> = emptyList()
    }
}
