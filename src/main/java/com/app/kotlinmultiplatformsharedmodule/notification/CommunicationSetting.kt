/*
 * Renders a notification subscription screen driven by the view model's notificationMeta state.
 * CommunicationSetting asks for the data once, then switches on the collected DataState: a spinner
 * while loading, a header and a list of rows on success, error text on failure, and nothing for
 * null. On success the loaded mapper goes to updateSubscription, and each SubscriptionMeta in it
 * gets a switch row. Flipping a switch changes that meta's subscriptionStatus in place and sends
 * the same mapper object back through updateSubscription, so the rows and the list share one
 * mapper.
 */
package com.app.kotlinmultiplatformsharedmodule.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.kotlinmultiplatformsharedmodule.Platform
import com.app.kotlinmultiplatformsharedmodule.model.NotificationCommunicationMapper
import com.app.kotlinmultiplatformsharedmodule.model.SubscriptionMeta
import com.app.kotlinmultiplatformsharedmodule.network.DataState
import com.app.kotlinmultiplatformsharedmodule.util.RoundedTextWithBackground
import moe.tlaster.precompose.navigation.Navigator

@Composable
fun CommunicationSetting(
    model: NotificationHistoryViewModel = NotificationHistoryViewModel(),
    navigator: Navigator = Navigator(),
    platform: Platform,

    ) {

    // The key is the constant true, so the load starts once when this composable enters
    // composition and is not restarted by recomposition.
    LaunchedEffect(true) {
        model.loadMetaSubscription()
    }

    // Starts as an empty mapper and is replaced by result.data inside the list builder, which is
    // the object handed to every row.
    var userDetail = NotificationCommunicationMapper()
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        // collectAsState subscribes to the flow, so each new DataState recomposes this block and
        // picks a new branch.
        when (val result = model.notificationMeta.collectAsState().value) {
            is DataState.Loading -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(20.dp)
                            .width(30.dp)
                            .height(30.dp)
                            .align(Alignment.CenterHorizontally),
                        color = Color(0xFF0078DB),
                        strokeWidth = 4.dp
                    )
                }
            }

            is DataState.Success -> {
                Spacer(Modifier.height(16.dp))
                RoundedTextWithBackground(
                    text = "App Notifications",
                    backgroundColor = Color(0xFFF0F9FF),
                    cornerRadius = 4.dp,
                    modifier = Modifier
                )
                LazyColumn(
                    modifier = Modifier.padding(
                        PaddingValues(
                            horizontal = 8.dp,
                            vertical = 4.dp
                        )
                    )
                ) {
                    // These assignments run inside the LazyColumn content lambda, so
                    // updateSubscription receives the loaded data every time that lambda runs, not
                    // only on the first success.
                    userDetail = result.data
                    model.updateSubscription(result.data)
                    // The !! throws a NullPointerException if a successful result carries a null
                    // subscriptionMeta list.
                    items(result.data.subscriptionMeta!!) { meta ->
                        SubscriptionMetaItem(
                            meta,
                            model,
                            userDetail,
                        )
                    }
                }
            }

            is DataState.Error ->
                Text("Throwing Error..." + result.exception.message)

            // A null state shows an empty column.
            null -> {

            }
        }
    }
}


/**
 * Draws one subscription row with its subtitle and a switch. Toggling the switch writes "Y" or "N"
 * into meta.subscriptionStatus, then calls updateSubscription with the shared mapper. Because meta
 * is an element of that mapper's list, the change is carried in what gets sent.
 */
@Composable
fun SubscriptionMetaItem(
    meta: SubscriptionMeta,
    model: NotificationHistoryViewModel,
    mapper: NotificationCommunicationMapper,
) {
    // The switch always starts on, whatever meta.subscriptionStatus holds, and remember keeps its
    // position across recompositions of this row.
    val checkedState = remember { mutableStateOf(true) }

    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null subtitle shows as empty text; weight(1f) gives the text the width the switch
            // leaves free.
            Text(
                meta.subtitle ?: "", modifier = Modifier.weight(1f),
                color = Color(0xFF041533),
                fontSize = 12.sp,
                maxLines = 1,
            )
            // The new value is stored in state before the status is derived from it. For example,
            // turning the switch off sets the state to false, writes "N", then sends the mapper.
            Switch(
                checked = checkedState.value,
                onCheckedChange = {
                    System.out.print(checkedState.value)
                    checkedState.value = it
                    System.out.print(checkedState.value)
                    if (checkedState.value) {
                        meta.subscriptionStatus = "Y"
                    } else {
                        meta.subscriptionStatus = "N"
                    }

                    model.updateSubscription(mapper)
                },
                modifier = Modifier.padding(start = 8.dp)
            )
        }
    }
}
