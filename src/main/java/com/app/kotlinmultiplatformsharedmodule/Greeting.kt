/*
 * Shows a scrolling column of twenty identical bold cards, each greeting the given name; rows are
 * composed lazily as they come into view.
 */
package com.app.kotlinmultiplatformsharedmodule

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun Greeting(name: String) {
    LazyColumn {
        // The row index is ignored, so all twenty cards show the same text.
        items(20) {
            // Padding here spaces the cards apart, while the text's own padding keeps it off the
            // card edge.
            Card(modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp), elevation = 5.dp) {
                val text = "Hello $name!"
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth().padding(10.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

}
