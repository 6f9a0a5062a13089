// Stand-in for PreCompose's moe.tlaster.precompose.navigation.transition.NavTransition (precompose-android, not served).
package moe.tlaster.precompose.navigation.transition

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

/**
 * Unlike PreCompose, no pause or resume transitions.
 */
data class NavTransition(
    val createTransition: EnterTransition = EnterTransition.None,
    val destroyTransition: ExitTransition = ExitTransition.None,
)
