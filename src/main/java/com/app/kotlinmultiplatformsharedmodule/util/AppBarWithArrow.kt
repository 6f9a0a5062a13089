/*
 * Draws a 44dp-high white top bar with 4dp elevation, holding an optional black back arrow
 * followed by a bold, single-line title. The caller decides whether the arrow appears through
 * isBackEnable, and pressOnBack runs only when that arrow is tapped. A null title is shown as
 * empty text, so the bar still keeps its height.
 */
package com.app.kotlinmultiplatformsharedmodule.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AppBarWithArrow(
    title: String?,
    isBackEnable: Boolean = false,
    pressOnBack: () -> Unit,
) {
    TopAppBar(modifier = Modifier.height(44.dp), backgroundColor = Color.White,
        elevation = 4.dp,
        content = {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This 10dp gap and the 12dp gap below stay even when the arrow is hidden, so the
                // title then starts 22dp plus its own 8dp padding, 30dp in all, from the start
                // edge.
                Spacer(Modifier.width(10.dp))
                // pressOnBack must still be passed when this is false, but without the arrow
                // nothing in the bar can call it.
                if (isBackEnable) {
                    // Only the icon's own bounds are clickable, and with a null contentDescription
                    // the arrow carries no accessibility label.
                    Image(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .clickable { pressOnBack() },
                        colorFilter = ColorFilter.tint(Color.Black)
                    )
                }
                Spacer(Modifier.width(12.dp))
                // The explicit fontSize and fontWeight replace the size and weight from the h5
                // style, and maxLines = 1 keeps a long title from wrapping to a second line.
                Text(
                    text = title ?: "",
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.CenterVertically),
                    color = Color(0xFF041533),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    style = MaterialTheme.typography.h5
                )
            }
        })
}
