/*
 * Maps amenity keys to drawable resource ids so that an amenity can be shown with an icon. The
 * table is built once, when the companion object is first used, and getAmenityIcons hands out that
 * same read-only map on every call. Lookups are exact, case-sensitive string matches on the keys
 * as written, including forms such as "garden/park", "anti-termite_treatment", "24x7_security" and
 * the capitalised "Foosball". A key that is not in the table yields null from the map, so callers
 * decide what to show when an amenity has no icon.
 */
package com.valrilix.app.xid_revamp.xidutils

import com.valrilix.app.R

/**
 * Carries no instance state; the map and its accessor live in the companion, so callers write
 * AmenityIcons.getAmenityIcons() without creating an instance.
 */
class AmenityIcons {
    /**
     * Its private map is initialised when the companion is first accessed, and the values are the
     * Int resource constants generated in R.
     */
    companion object {
        /**
         * Returns the stored map itself rather than a copy, so repeated calls give the same
         * instance. The Map type has no mutating methods, so callers cannot change the table
         * through it. Iteration follows the order the pairs are written in, because mapOf keeps
         * insertion order.
         */
        fun getAmenityIcons(): Map<String, Int> {
            return amenityIcons
        }

        /**
         * Several keys share a drawable: "valet_parking" and "visitors_parking" both give
         * ic_car_parking, "volley_ball_court" and "beach_volley_ball_court" both give
         * ic_volleyball, and "theater_home" and "mini_theatre" both give ic_theater_home. So an
         * icon does not identify a single amenity. Adding a key that is already present would
         * silently replace the earlier pair, because mapOf keeps the last value for a duplicate
         * key. A key must match the string the amenity data uses character for character,
         * including case, slashes and hyphens.
         */
        private val amenityIcons: Map<String, Int> = mapOf(
            "kids_play_area" to R.drawable.ic_kids_play_area,
            "theater_home" to R.drawable.ic_theater_home,
            "petrol_pump" to R.drawable.ic_petrol_pump,
            "bowling_alley" to R.drawable.ic_bowling_alley,
            "doctor_on_call" to R.drawable.ic_doctor_on_call,
            "air_hockey" to R.drawable.ic_air_hockey,
            "bus_shelter" to R.drawable.ic_bus_shelter,
            "car_wash_area" to R.drawable.ic_automated_car_wash,
            "business_lounge" to R.drawable.ic_bar_lounge,
            "laundromat" to R.drawable.ic_laundromat,
            "school" to R.drawable.ic_school,
            "salon" to R.drawable.ic_salon,
            "atm" to R.drawable.ic_atm,
            "aerobics_centre" to R.drawable.ic_aerobics_centre,
            "card_room" to R.drawable.ic_card_room,
            "pergola" to R.drawable.ic_pergola,
            "sauna" to R.drawable.ic_sauna,
            "jacuzzi" to R.drawable.ic_jacuzzi,
            "piped_gas" to R.drawable.ic_piped_gas,
            "theatre" to R.drawable.ic_theatre,
            "pool_table" to R.drawable.ic_pool_table,
            "shopping_centre" to R.drawable.ic_shopping_centre,
            "lawn_tennis_court" to R.drawable.ic_lawn_tennis_court,
            "amphitheatre" to R.drawable.ic_amphitheatre,
            "earthquake_resistant" to R.drawable.ic_earthquake_resistant,
            "power_back_up_lift" to R.drawable.ic_power_backup_lift,
            "toddler_pool" to R.drawable.ic_toddler_pool,
            "sewage_plant" to R.drawable.ic_sewage_treatment_plant,
            "jogging_track" to R.drawable.ic_jogging_track,
            "24x7_security" to R.drawable.ic_24_7_security,
            "gymnasium" to R.drawable.ic_gymnasium,
            "24hr_water_supply" to R.drawable.ic_24hrs_water_supply,
            "garden/park" to R.drawable.ic_party_lawn,
            "power_backup" to R.drawable.ic_24_7_power_backup,
            "lift" to R.drawable.ic_lifts,
            "carrom" to R.drawable.ic_carrom_board,
            "security_cabin" to R.drawable.ic_security_cabin,
            "dart_board" to R.drawable.ic_dartboard,
            "letter_box" to R.drawable.ic_letter_box,
            "garbage_disposal" to R.drawable.ic_garbage_disposal_export,
            "senior_citizen_sitout" to R.drawable.ic_senior_citizen_sitout,
            "anti-termite_treatment" to R.drawable.ic_anti_termite_treatment,
            "firefighting_equipment" to R.drawable.ic_firefighting,
            "acupressure_park" to R.drawable.ic_reflexology_park,
            "terrace_garden" to R.drawable.ic_private__terrace_garden,
            "skating_rink" to R.drawable.ic_skating_rink,
            "fountain" to R.drawable.ic_fountain,
            "cafeteria" to R.drawable.ic_cafeteria,
            "paved_compound" to R.drawable.ic_paved_compound,
            "restaurant" to R.drawable.ic_restaurant,
            "waiting_lounge" to R.drawable.ic_waiting_lounge,
            "grocery_shop" to R.drawable.ic_grocery_shop,
            "flower_garden" to R.drawable.ic_flower_garden,
            "swimming_pool" to R.drawable.ic_swimming_pool,
            "toilet_for_drivers" to R.drawable.ic_toilet_for_drivers,
            "football" to R.drawable.ic_football,
            "ayurvedic_centre" to R.drawable.ic_ayurvedic_centre,
            "milk_booth" to R.drawable.ic_milk_booth,
            "escalators" to R.drawable.ic_escalators,
            "valet_parking" to R.drawable.ic_car_parking,
            "mini_theatre" to R.drawable.ic_theater_home,
            "beach_volley_ball_court" to R.drawable.ic_volleyball,
            "dth_television" to R.drawable.ic_dth_television,
            "Foosball" to R.drawable.ic_foosball,
            "food_court" to R.drawable.ic_dth_television,
            "concierge_service" to R.drawable.ic_concierge_service,
            "natural_pond" to R.drawable.ic_natural_pond,
            "manicured_garden" to R.drawable.ic_manicured_garden,
            "bar/chill-out_lounge" to R.drawable.ic_bar_lounge,
            "medical_centre" to R.drawable.ic_dth_television,
            "golf_course" to R.drawable.ic_golf_course,
            "volley_ball_court" to R.drawable.ic_volleyball,
            "visitors_parking" to R.drawable.ic_car_parking,
            "spa" to R.drawable.ic_spa,
            "water_plant" to R.drawable.ic_water_softener_plant,
            "day_care_centre" to R.drawable.ic_day_care_centre,
            "billiards" to R.drawable.ic_billiards,
            "library" to R.drawable.ic_library,
            "sports_facility" to R.drawable.ic_sports_facility,
            "community_hall" to R.drawable.ic_community_hall,
            "table_tennis" to R.drawable.ic_table_tennis,
            "basketball_court" to R.drawable.ic_basketball,
            "vastu_compliant" to R.drawable.ic_vastu,
            "badminton_court" to R.drawable.ic_badminton,
            "entrance_lobby" to R.drawable.ic_entrance_lobby,
            "multi_purpose_room" to R.drawable.ic_multi_purpose_hall,
            "rainwater_harvesting" to R.drawable.ic_rain_water_harvesting,
            "meditation" to R.drawable.ic_yoga___meditation_area,
            "club" to R.drawable.ic_club_house,
            "gated_community" to R.drawable.ic_gated_community,
            "chess" to R.drawable.ic_chess,
            "intercom" to R.drawable.ic_intercom,
            "name_plates" to R.drawable.ic_name_plates,
            "open_space" to R.drawable.ic_open_space,
            "cctv_camera_security" to R.drawable.ic_cctv_camera_security,
            "indoor_games" to R.drawable.ic_dth_television,
            "video_security" to R.drawable.ic_video_door_security,
            "sun_deck" to R.drawable.ic_sun_deck,
            "cricket_pitch" to R.drawable.ic_cricket_pitch,
            "banquet_hall" to R.drawable.ic_banquet_hall,
            "property_staff" to R.drawable.ic_property_staff,
            "wifi_connectivity" to R.drawable.ic_wifi_connectivity,
            "gazebo" to R.drawable.ic_gazebo,
            "squash_court" to R.drawable.ic_squash_court,
            "steam_room" to R.drawable.ic_steam_room,
            "high_speed_elevators" to R.drawable.ic_escalators,
            "solar_water_heating_system" to R.drawable.ic_solar_water_heating_system,
            "barbecue" to R.drawable.ic_barbecue,
            "ro_system" to R.drawable.ic_ro_system,
            "solar_lighting" to R.drawable.ic_solar_lighting,
            "conference_room" to R.drawable.ic_conference_room,
            "changing_area" to R.drawable.ic_changing_area,
            "reading_lounge" to R.drawable.ic_reading_lounge,
            "cigar_lounge" to R.drawable.ic_cigar_lounge,
            "infinity_pool" to R.drawable.ic_infinity_pool,
            "temple" to R.drawable.ic_temple,
            "fire_noc" to R.drawable.ic_fire_noc,
            "dg_availability" to R.drawable.ic_dg_availability,
            "wheelchair_accessible" to R.drawable.ic_wheelchair,
            "maintenance_staff" to R.drawable.ic_maintenance_staff,
            "feng_shui" to R.drawable.ic_fengshui,
            "waste_management" to R.drawable.ic_waste_management,
            "grade_a_office" to R.drawable.ic_grade_a
        )
    }
}
