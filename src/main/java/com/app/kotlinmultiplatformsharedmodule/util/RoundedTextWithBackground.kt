/*
 * Shows a single line of semibold text as a chip with rounded corners, filled with the caller's
 * background color. The outer Column adds a 10dp start padding to the caller's modifier and sizes
 * itself to its content. The inner box has a fixed height of 34dp, so its width follows the text.
 */
package com.app.kotlinmultiplatformsharedmodule.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RoundedTextWithBackground(
    text: String,
    backgroundColor: Color,
    cornerRadius: Dp,
    modifier: Modifier = Modifier
) {
    // The start padding is chained after the caller's modifier, so any size or background the
    // caller sets there also covers the 10dp gap. In the Box below, clip comes before background
    // so that the fill takes the rounded shape.
    Column(
        modifier = modifier.padding(start = 10.dp).wrapContentSize(align = Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The corners use the given cornerRadius on a 34dp-high box. A radius of 17dp or more
        // forms a pill.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .height(34.dp)
                .clip(RoundedCornerShape(cornerRadius))
                .background(backgroundColor),
            contentAlignment = Alignment.TopStart,
        ) {
            // With 8dp padding on every side, the chip is the text width plus 16dp wide. The
            // fontSize set here replaces the size from the h5 style, and maxLines = 1 keeps the
            // text on one line.
            Text(
                text = text,
                modifier = Modifier.padding(8.dp),
                color = Color(0xFF091E42),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                style = MaterialTheme.typography.h5
            )
        }
    }

}
