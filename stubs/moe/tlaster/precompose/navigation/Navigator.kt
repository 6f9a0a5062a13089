// Stand-in for PreCompose's moe.tlaster.precompose.navigation Navigator, NavHost and RouteBuilder (precompose-android, not served): a back stack of routes; NavHost shows the scene of the current route.
package moe.tlaster.precompose.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import moe.tlaster.precompose.navigation.transition.NavTransition

class Route(val route: String)

class BackStackEntry(val route: Route)

class Navigator {
    private val backStack = ArrayList<BackStackEntry>()
    private val current = MutableStateFlow<BackStackEntry?>(null)

    val currentEntry: Flow<BackStackEntry?>
        get() = current

    internal fun init(initialRoute: String) {
        if (backStack.isEmpty()) {
            backStack.add(BackStackEntry(Route(initialRoute)))
            current.value = backStack.last()
        }
    }

    fun navigate(route: String) {
        backStack.add(BackStackEntry(Route(route)))
        current.value = backStack.last()
    }
}

@Composable
fun rememberNavigator(): Navigator = remember { Navigator() }

class RouteBuilder internal constructor() {
    internal val scenes = LinkedHashMap<String, @Composable (BackStackEntry) -> Unit>()

    fun scene(
        route: String,
        navTransition: NavTransition? = null,
        content: @Composable (BackStackEntry) -> Unit,
    ) {
        // navTransition is ignored here, unlike PreCompose, which animates the scene with it.
        scenes[route] = content
    }
}

@Composable
fun NavHost(
    navigator: Navigator,
    initialRoute: String,
    builder: RouteBuilder.() -> Unit,
) {
    val routes = RouteBuilder().apply(builder).scenes
    navigator.init(initialRoute)
    val entry = navigator.currentEntry.collectAsState(null).value ?: return
    // Only an exact route string matches here, unlike PreCompose's {param} route patterns.
    routes[entry.route.route]?.invoke(entry)
}
