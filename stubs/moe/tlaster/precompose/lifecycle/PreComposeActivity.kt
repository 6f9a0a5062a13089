// Stand-in for PreCompose's moe.tlaster.precompose.lifecycle.PreComposeActivity and setContent (precompose-android, not served): a ComponentActivity whose content is a ComposeView.
package moe.tlaster.precompose.lifecycle

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

open class PreComposeActivity : ComponentActivity()

fun PreComposeActivity.setContent(content: @Composable () -> Unit) {
    val view = ComposeView(this)
    view.setContent(content)
    setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}
