/*
 * Builds the app's navigation graph on the navigator that is passed in, with the notification
 * center as the start route. The graph has two scenes, notification settings and notification
 * center, and neither animates on enter or exit. Each scene keeps its own
 * NotificationHistoryViewModel and hands it, with the navigator and platform, to its screen.
 * currentRoute reads the navigator's current entry as Compose state, so callers recompose when the
 * route changes.
 */
package com.app.kotlinmultiplatformsharedmodule.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.app.kotlinmultiplatformsharedmodule.Platform
import com.app.kotlinmultiplatformsharedmodule.notification.CommunicationSetting
import com.app.kotlinmultiplatformsharedmodule.notification.NotifScreen
import com.app.kotlinmultiplatformsharedmodule.notification.NotificationHistoryViewModel
import moe.tlaster.precompose.navigation.NavHost
import moe.tlaster.precompose.navigation.Navigator
import moe.tlaster.precompose.navigation.transition.NavTransition

@Composable
fun Navigation(navigator :Navigator,  platform: Platform){
    NavHost(
        navigator = navigator,
        initialRoute = NavigationScreen.NotificationCenter.route) {

        scene(
            route = NavigationScreen.NotificationSetting.route,
            navTransition = NavTransition(createTransition = EnterTransition.None,
                destroyTransition = ExitTransition.None,),

            ) {
            // This instance is separate from the center scene's model, so state changed here is
            // not seen by NotifScreen.
            val model = remember { NotificationHistoryViewModel() }
            CommunicationSetting(model,navigator,platform)
        }

        scene(
            route = NavigationScreen.NotificationCenter.route,
            navTransition = NavTransition(createTransition = EnterTransition.None,
                destroyTransition = ExitTransition.None,),

            ) {
            val model = remember { NotificationHistoryViewModel() }
            NotifScreen(model,navigator,platform)
        }
 }
}

@Composable
fun Navigator.currentRoute(): String? {
    // The state holds null until the entry flow emits, so the returned route can be null.
    val value = currentEntry.collectAsState(null)
    return value.value?.route?.route
}
