package com.valrilix.app.ppf_revamp.constant

import java.util.concurrent.ConcurrentHashMap

/**
 * The fields of the post-a-property form; each field's view is tagged with its name and its value
 * is keyed by it. The per-field rules (which fields show for which answers, which answers reset
 * which fields, how a value goes into the request) are not known in this build: every field shows,
 * none resets another, and the form's field models carry their own values.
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

    /** Writes the field's answer into the request being built; no field-specific mapping here. */
    fun setInPpfRequest(snapshot: PpfFormSnapshot) {}

    companion object {
        /** Fields made of several sub-fields. */
        @JvmStatic
        fun groupTypes(): List<FieldType> = emptyList()
    }
}
