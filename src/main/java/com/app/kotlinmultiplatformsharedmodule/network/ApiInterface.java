/*
 * Declares four notification API calls as suspending functions. Each takes a continuation that
 * receives the mapped response, and returns either that result or the coroutine suspension marker.
 * Two calls fetch notification history and subscription metadata. The other two send a map of
 * parameters, one to fetch updated counts per criterion and one to update subscriptions.
 */
package com.app.kotlinmultiplatformsharedmodule.network;

import com.app.kotlinmultiplatformsharedmodule.model.NotificationCommunicationMapper;
import com.app.kotlinmultiplatformsharedmodule.model.NotificationCriteriaCountMapper;
import com.app.kotlinmultiplatformsharedmodule.model.NotificationResponseMapper;
import com.app.kotlinmultiplatformsharedmodule.model.NotificationSubscriptionMapper;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface ApiInterface {
    Object getNotificationHistory(Continuation<? super NotificationResponseMapper> continuation);

    Object getNotificationMetaSubscription(Continuation<? super NotificationCommunicationMapper> continuation);

    Object getUpdatedCountInNotificationsForCriteria(Map<String, ? extends Object> map, Continuation<? super NotificationCriteriaCountMapper> continuation);

    Object updateSubscription(Map<String, ? extends Object> map, Continuation<? super NotificationSubscriptionMapper> continuation);
}
