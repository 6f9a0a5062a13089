// Stand-in for Compose Material's androidx.compose.material.Surface and Card (material-android, not served): a box with a shape, background and elevation shadow.
package androidx.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Unlike Material's Surface, this provides no content colour and does not stop touches reaching
 * what lies below.
 */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = Color.White,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .shadow(elevation, shape, clip = false)
            .background(color, shape)
            .clip(shape),
        propagateMinConstraints = true,
    ) {
        content()
    }
}

@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(4.dp),
    backgroundColor: Color = Color.White,
    contentColor: Color = Color.Black,
    elevation: Dp = 1.dp,
    content: @Composable () -> Unit,
) {
    // contentColor is ignored, where Material's Card provides it.
    Surface(modifier = modifier, shape = shape, color = backgroundColor, elevation = elevation, content = content)
}
