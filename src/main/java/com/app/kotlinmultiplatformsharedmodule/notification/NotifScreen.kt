/*
 * Shows a notification history screen with Compose, driven by a view model's state. NotifScreen
 * asks the view model to load the history once, then collects its state and chooses a spinner, the
 * list, or an error text from the current DataState. GetNotificationList puts the list in a
 * scaffold whose back button calls the platform and whose settings button navigates to the
 * settings route. Each entry becomes a NotificationItem card, or ZrpNotification fills the screen
 * when the list is empty. Each card keeps its own read status in remembered state, marks itself
 * read when tapped, then passes its notification to the platform.
 */
package com.app.kotlinmultiplatformsharedmodule.notification

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource

import com.app.kotlinmultiplatformsharedmodule.NotificationStatus
import com.app.kotlinmultiplatformsharedmodule.Platform
import com.app.kotlinmultiplatformsharedmodule.model.NotificationResponseMapper
import com.app.kotlinmultiplatformsharedmodule.model.Notifications
import com.app.kotlinmultiplatformsharedmodule.navigation.NavigationScreen
import com.app.kotlinmultiplatformsharedmodule.network.DataState

import moe.tlaster.precompose.navigation.Navigator

/**
 * Accepts only the Success case, so the notifications are read straight from dataState.data.
 * Whether that list is empty decides between the lazy list and the empty-state placeholder.
 */
@Composable
fun GetNotificationList(
    dataState: DataState.Success<NotificationResponseMapper>,
    navigator: Navigator,
    platform: Platform,
    viewModel: NotificationHistoryViewModel
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Notifications") },
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = {
                    IconButton(onClick = { platform.onBackClicked() }) {
                        Icon(Icons.Default.ArrowBack, null)
                    }
                },
                actions = {
                    IconButton(onClick = {
                        navigator.navigate(NavigationScreen.NotificationSetting.route)
                    }) {
                        Icon(Icons.Filled.Settings, contentDescription = "Settings")
                    }
                },
                backgroundColor = Color.White,
            )
        }
    ) { paddingValues ->
        if (dataState.data.notifications.isNotEmpty()) {
            // The lazy list composes only the rows on screen, and the grey background shows in the
            // gaps left by each card's padding.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(Color(0xFFE2E2E2)),
            ) {
                // No key is given, so rows are tracked by position. Each click lambda captures its
                // own notificationItem, so the platform opens the entry that was tapped.
                items(dataState.data.notifications) { notificationItem ->
                    NotificationItem(
                        notifications = notificationItem,
                        viewModel = viewModel,
                        onItemClicked = {
                            platform.openActivity(notificationItem)
                        }
                    )
                }
            }
        } else {
            // With zero notifications the placeholder is shown and no list is built.
            ZrpNotification()
        }
    }
}

/**
 * The caller may pass a view model. Otherwise the default argument constructs a new
 * NotificationHistoryViewModel for that call.
 */
@Composable
fun NotifScreen(
    viewModel: NotificationHistoryViewModel = NotificationHistoryViewModel(),
    navigator: Navigator,
    platform: Platform
) {
    // The key is the constant true, so recomposition never restarts this effect. The load runs
    // once each time this composable enters composition.
    LaunchedEffect(true) {
        viewModel.loadNotificationHistory()
    }
    // collectAsState subscribes to the view model's state, and every new value triggers a
    // recomposition that goes through the branches below again.
    val result = viewModel.notificationHistory.collectAsState().value
    // A null value draws nothing, so the screen stays blank until the view model sets a state.
    if (result != null) {
        // Any DataState subtype other than Loading, Success or Error falls into the empty else
        // branch and draws nothing.
        when (result) {
            is DataState.Loading -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center
                ) {
                    // The spinner is centred horizontally by align and vertically by the parent
                    // Column's arrangement.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(20.dp)
                            .width(30.dp)
                            .height(30.dp)
                            .align(Alignment.CenterHorizontally),
                        color = Color(0xFF0078DB),
                        strokeWidth = 4.dp,
                    )
                }
            }

            is DataState.Success -> {
                // The when branch smart-casts result to Success, which meets GetNotificationList's
                // parameter type.
                GetNotificationList(result, navigator, platform, viewModel)
            }

            is DataState.Error -> {
                // The exception message is appended as is. If message is null, Kotlin string
                // concatenation adds the text "null".
                Text(
                    text = "Throwing Error..." + result.exception.message
                )
            }

            else -> {

            }
        }
    }

}

/**
 * Draws one notification card whose colours depend on a local read flag. Clicking the card sets
 * that flag and then calls onItemClicked.
 */
@Composable
fun NotificationItem(
    notifications: Notifications,
    viewModel: NotificationHistoryViewModel,
    onItemClicked: () -> Unit,
) {
    // The state is seeded from notifications.status only on first composition, because remember
    // has no key. It lasts only while the row stays in composition, so a row scrolled out and back
    // is seeded again from the notification's status.
    val notificationStatus = remember { mutableStateOf(notifications.status) }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 5.dp)
            .clickable {
                // The state is written only when the status differs from READ, so tapping a read
                // card changes nothing and triggers no recomposition.
                if (notificationStatus.value != NotificationStatus.READ.value) {
                    notificationStatus.value = NotificationStatus.READ.value
                }
                // The local flag changes before the callback runs, so the card dims even though
                // the platform call decides what opens.
                onItemClicked()
            },
        shape = RoundedCornerShape(4.dp),
        contentColor = if (notificationStatus.value == NotificationStatus.READ.value) Color.White.copy(
            alpha = 0.6F
        ) else Color.White,
        elevation = 2.dp
    ) {
        // The 1.dp padding keeps the content just inside the card's rounded 4.dp corners.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Surface(
                    modifier = Modifier.size(30.dp),
                    color = Color.White,
                ) {
                    // The view model turns each notification into a resource path, and
                    // painterResource loads it. Crop fills the 30.dp square without distortion.
                    Image(
                        painter = painterResource(viewModel.showImageOnNotificationTuple(notifications)),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null subject shows as empty text. The colour switches from dark to light
                    // grey once the item is read.
                    Text(
                        text = notifications.subject ?: "",
                        modifier = Modifier
                            .padding(horizontal = 8.dp),
                        color = if (notificationStatus.value == NotificationStatus.READ.value) Color(
                            0xFFBDBDBD
                        ) else Color(0xFF041533),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h5,
                        maxLines = 4,
                        minLines = 1,
                    )

                    // A null body shows as empty text. At most 4 lines are shown, and the body is
                    // greyed like the subject when read.
                    Text(
                        text = notifications.content ?: "",
                        modifier = Modifier
                            .padding(horizontal = 8.dp),
                        color = if (notificationStatus.value == NotificationStatus.READ.value) Color(
                            0xFFBDBDBD
                        ) else Color(0xFF8993A4),
                        fontSize = 11.sp,
                        maxLines = 4,
                        minLines = 1
                    )
                }
            }
            // The timestamp is shown exactly as stored, with no formatting, and is pushed to the
            // card's right edge by align End.
            Text(
                text = notifications.timestamp ?: "",
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.End),
                color = if (notificationStatus.value == NotificationStatus.READ.value) Color(0xFFBDBDBD) else Color(
                    0xFF8993A4
                ),
                fontSize = 10.sp,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

@Composable
fun ZrpNotification() {
    // Centres the placeholder image and message both ways across the whole screen.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed bundled image is used. It has no content description, so it is skipped by
        // accessibility services.
        Image(
            painter = painterResource("ic_zrp_notification.webp"),
            contentDescription = null,
            alignment = Alignment.Center,
        )
        // Limited to one line, so on narrow screens the message is cut off rather than wrapped.
        Text(
            text = "You do not have any notification yet",
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF8993A4),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}
