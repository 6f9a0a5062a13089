/*
 * Wrappers around NavController navigation that log failures through AppLog under the "Navigation"
 * tag instead of throwing, plus a lookup that yields null for a fragment outside a navigation
 * host. Callers get no return value or exception when a navigate call fails, so the log entry is
 * the only trace.
 */
package com.valrilix.app.extensions

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment
import com.valrilix.app.utils.AppLog

/** The fragment's NavController, or null when it is not inside a navigation host. */
fun Fragment.getNavControllerOrNull(): NavController? =
    try {
        // findNavController throws IllegalStateException when no NavController is found up the
        // fragment's hierarchy; that case becomes null.
        NavHostFragment.findNavController(this)
    } catch (e: IllegalStateException) {
        null
    }

fun Fragment.findNavController(): NavController? = getNavControllerOrNull()

/** Navigation errors (an unknown action from the current destination) are logged, not thrown. */
fun NavController.safeNavigate(@IdRes resId: Int, args: Bundle? = null) {
    try {
        navigate(resId, args)
    } catch (e: Exception) {
        AppLog.logError("Navigation", e.message)
    }
}

fun NavController.navigateToDestination(
    @IdRes resId: Int, args: Bundle? = null, navOptions: NavOptions? = null, extras: Navigator.Extras? = null
) {
    try {
        navigate(resId, args, navOptions, extras)
    } catch (e: Exception) {
        AppLog.logError("Navigation", e.message)
    }
}

fun NavController.navigateSafelyDirections(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (e: Exception) {
        AppLog.logError("Navigation", e.message)
    }
}

/**
 * Both this function and the extension above compile to a static
 * navigateSafelyDirections(NavController, NavDirections), so the JVM name keeps them apart.
 */
@JvmName("navigateSafelyDirectionsOf")
fun navigateSafelyDirections(navController: NavController?, directions: NavDirections) {
    // A null controller makes this a no-op, so the result of getNavControllerOrNull can be passed
    // straight in.
    navController?.navigateSafelyDirections(directions)
}
