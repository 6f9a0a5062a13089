/*
 * Turns notification api calls into cold flows of DataState, so each collection emits exactly one
 * value: Success with the call's result, or Error holding any Exception it threw. All methods
 * share one ApiImpl and follow the same shape.
 */
package com.app.kotlinmultiplatformsharedmodule.notification

import com.app.kotlinmultiplatformsharedmodule.model.NotificationCommunicationMapper
import com.app.kotlinmultiplatformsharedmodule.model.NotificationCriteriaCountMapper
import com.app.kotlinmultiplatformsharedmodule.model.NotificationResponseMapper
import com.app.kotlinmultiplatformsharedmodule.model.NotificationSubscriptionMapper
import com.app.kotlinmultiplatformsharedmodule.network.ApiImpl
import com.app.kotlinmultiplatformsharedmodule.network.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Wraps each api call in a flow that emits either DataState.Success or DataState.Error
class NotificationRepository {
	/**
	 * Nothing runs until the flow is collected, and each collector triggers a fresh api call.
	 */
	fun getSubscriptionMeta(): Flow<DataState<NotificationCommunicationMapper>> =
		flow {
			try {
				val notifications = apiImpl.getNotificationMetaSubscription()
				emit(DataState.Success(notifications))
			} catch (e: Exception) {
				emit(DataState.Error(e))
			}
		}


	/**
	 * The map is forwarded unchanged to the api; its keys and values are not checked here.
	 */
	fun getUpdatedCountInNotificationsForCriteria(map: Map<String, Any>): Flow<DataState<NotificationCriteriaCountMapper>> =
		flow {
			try {
				val notifications = apiImpl.getUpdatedCountInNotificationsForCriteria(map)
				emit(DataState.Success(notifications))
			} catch (e: Exception) {
				emit(DataState.Error(e))
			}
		}

	fun loadNotificationHistory(): Flow<DataState<NotificationResponseMapper>> =
		flow {
			try {
				val notifications = apiImpl.getNotificationHistory()
				emit(DataState.Success(notifications))
			} catch (e: Exception) {
				emit(DataState.Error(e))
			}
		}

	/**
	 * Errors are emitted as values rather than thrown, so collectors branch on DataState instead
	 * of using catch.
	 */
	fun updateSubscriptionStatus(map: Map<String, Any>): Flow<DataState<NotificationSubscriptionMapper>> =
		flow {
			try {
				val notifications = apiImpl.updateSubscription(map)
				emit(DataState.Success(notifications))
			} catch (e: Exception) {
				emit(DataState.Error(e))
			}
		}


	/**
	 * Initialized at construction despite being declared last, so it exists before any flow can be
	 * collected.
	 */
	private val apiImpl = ApiImpl()
}
