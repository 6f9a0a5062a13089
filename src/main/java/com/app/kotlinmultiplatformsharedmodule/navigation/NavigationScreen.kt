package com.app.kotlinmultiplatformsharedmodule.navigation

/**
 * Sealed set of screens whose route strings key the scenes that Navigation registers.
 */
sealed class NavigationScreen(val route :String){
    object NotificationCenter: NavigationScreen(route = "notif_center")
    object NotificationSetting: NavigationScreen(route = "notif_setting")
}
