// Stand-in for Compose Material's androidx.compose.material.MaterialTheme and Typography (material-android, not served): the default Material text styles.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class Typography(
    val h5: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 24.sp, letterSpacing = 0.sp),
)

object MaterialTheme {
    private val defaultTypography = Typography()

    val typography: Typography
        @Composable
        get() = defaultTypography
}
