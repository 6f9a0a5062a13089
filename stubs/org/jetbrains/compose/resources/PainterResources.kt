// Stand-in for Compose Multiplatform's org.jetbrains.compose.resources.painterResource(String) (components-resources-android, not served): finds the file's drawable (name without extension) among the app's resources.
package org.jetbrains.compose.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext

@Composable
fun painterResource(res: String): Painter {
    val context = LocalContext.current
    val name = res.substringAfterLast('/').substringBeforeLast('.').replace('-', '_')
    val id = context.resources.getIdentifier(name, "drawable", context.packageName)
    return if (id != 0) androidx.compose.ui.res.painterResource(id) else ColorPainter(Color.Transparent)
}
