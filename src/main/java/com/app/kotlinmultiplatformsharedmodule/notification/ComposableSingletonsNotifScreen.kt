/*
 * Draws the notifications screen as a Material Scaffold. Its top bar holds a bold title, a back
 * arrow that navigates up, and a settings icon. The body is a column placed inside the Scaffold's
 * padding and holding a thin white strip. The caller's modifier is applied twice: once to the top
 * bar, with a 3dp shadow added, and once to the body column.
 */
package com.app.kotlinmultiplatformsharedmodule.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.painterResource

/**
 * The opt-in is needed because painterResource with a string resource path is an experimental
 * Compose Resources API.
 */
@OptIn(ExperimentalResourceApi::class)
@Composable
fun NotifScreen(modifier: Modifier = Modifier, navController: NavHostController) {
    // Scaffold passes the body the inner padding that keeps it below the top bar, and the Column
    // applies that padding so its content isn't drawn underneath the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                modifier = modifier.shadow(3.dp),
                title = {
                    Text(
                        text = "Your Notifications",
                        color = Color(0xFF041533),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        style = MaterialTheme.typography.h5
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.navigateUp() }) {
                        // The arrow is 24dp square and tinted blue. Tapping it asks navController
                        // to go up one level. The settings icon beside it is a plain Icon with no
                        // click handler.
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null, modifier = Modifier.height(24.dp).width(24.dp), tint = Color(0xFF2E8DCD))
                    }
                },
                actions = {
                    Icon(painter = painterResource("setting_icon.webp"), contentDescription = null, modifier = Modifier.height(15.dp).width(15.dp), tint = Color(0xFF000000))
                })
        }) { padding ->
        Column(modifier.padding(padding)) {
            // A full-width, 38dp-high white strip with a 1dp inset. SpaceEvenly gives any children
            // equal gaps, including before the first and after the last.
            Row(
                Modifier.fillMaxWidth().height(38.dp).background(Color.White).padding(1.dp), horizontalArrangement = Arrangement.SpaceEvenly
            ) {
            }
        }
    }
}
