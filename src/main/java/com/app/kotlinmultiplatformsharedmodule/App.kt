/*
 * Root composable of the shared module; it hands a navigator and the platform to Navigation, which
 * draws the screens.
 */
package com.app.kotlinmultiplatformsharedmodule

import androidx.compose.runtime.Composable
import com.app.kotlinmultiplatformsharedmodule.navigation.Navigation
import moe.tlaster.precompose.navigation.rememberNavigator

@Composable
fun App(platform: Platform) {
    Navigation(rememberNavigator(), platform)
}
