package com.valrilix.app.homepage_v2.personalize_hp

/** Told by the home feed whether the location permission state applies (a city is set). */
interface PersonalizeHpDelegate {
    fun onPermissionState(enabled: Boolean)
}
