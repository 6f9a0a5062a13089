/*
 * Builds requests for a set of homepage, discovery and notification endpoints and decodes their
 * responses into mapper types. Each private HttpRequestBuilder extension sets one endpoint's path
 * and its query parameters, ending with a shared tail of version, client, tracking, OS, API-key
 * and platform values. The public suspend functions pass one of these extensions to client.get or
 * client.post as the request block, then convert the response with body(). AppConstant is read
 * each time a builder runs, so its values are taken per request, not when ApiImpl is created.
 */
package com.app.kotlinmultiplatformsharedmodule.network

import com.app.kotlinmultiplatformsharedmodule.AppConstant
import com.app.kotlinmultiplatformsharedmodule.NNHomePageConfigQuery
import com.app.kotlinmultiplatformsharedmodule.model.NotificationCommunicationMapper
import com.app.kotlinmultiplatformsharedmodule.model.NotificationCriteriaCountMapper
import com.app.kotlinmultiplatformsharedmodule.model.NotificationResponseMapper
import com.app.kotlinmultiplatformsharedmodule.model.NotificationSubscriptionMapper
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.http.path

/**
 * Being internal, ApiImpl is visible only inside its module; its suspend functions are the entry
 * points and must be called from a coroutine.
 */
internal class ApiImpl {

    /**
     * Targets getConfigs with the sections typeIdentifier; getHpTestimonials uses the same path,
     * so the two requests differ only in that value.
     */
    private fun HttpRequestBuilder.getHpConfig() {
        url {
            path("common/homepage/getConfigs")
            parameters.append(
                "typeIdentifier",
                NNHomePageConfigQuery.SectionsConfig.rawValue
            )
            // The version code and client id here are fixed literals, unlike getHpTopArticles,
            // getPifCampaignWidget and the notification builders, which read them from
            // AppConstant; changing AppConstant does not change these values.
            parameters.append("AppVersionCode", "263")
            parameters.append("clientId", "CLIENT_ID_PLACEHOLDER")
            parameters.append("explicit_tracking_enabled", "true")
            parameters.append("OSVersion", "16.2")
            parameters.append("apiKey", AppConstant.INSTANCE.getAPI_KEY())
            parameters.append("platform", AppConstant.INSTANCE.getPLATFORM())
        }
    }

    /**
     * Unlike the config builders, this one sends city, preference and source, and no
     * typeIdentifier.
     */
    private fun HttpRequestBuilder.getHpOwnerServices() {
        url {
            path("common/homepage/getOwnerServices")
            parameters.append("city", "")
            parameters.append("preference", "")
            parameters.append("source", "iOS")
            parameters.append("AppVersionCode", "263")
            parameters.append("clientId", "CLIENT_ID_PLACEHOLDER")
            parameters.append("explicit_tracking_enabled", "true")
            parameters.append("OSVersion", "16.2")
            parameters.append("apiKey", AppConstant.INSTANCE.getAPI_KEY())
            parameters.append("platform", AppConstant.INSTANCE.getPLATFORM())
        }
    }


    private fun HttpRequestBuilder.getHpTestimonials() {
        url {
            path("common/homepage/getConfigs")
            parameters.append(
                "typeIdentifier",
                NNHomePageConfigQuery.Testimonials.rawValue
            )

            parameters.append("AppVersionCode", "263")
            parameters.append("clientId", "CLIENT_ID_PLACEHOLDER")
            parameters.append("explicit_tracking_enabled", "true")
            parameters.append("OSVersion", "16.2")
            parameters.append("apiKey", AppConstant.INSTANCE.getAPI_KEY())
            parameters.append("platform", AppConstant.INSTANCE.getPLATFORM())
        }
    }


    /**
     * resCom and preference are appended as given; the URL builder percent-encodes query values,
     * so callers pass raw text. typeIdentifier here is a fixed literal rather than an
     * NNHomePageConfigQuery value.
     */
    private fun HttpRequestBuilder.getHpTopArticles(
        resCom: String,
        preference: String,
    ) {
        url {
            path("common/homepage/getArticles")
            parameters.append("preference", preference)
            parameters.append("resCom", resCom)
            parameters.append("city", "")
            parameters.append("source", "iOS")
            parameters.append("moduleName", "HP_INLINE_BANNER_MOBILE")
            parameters.append("campaignName", "CAMPAIGN_SYSTEM")
            parameters.append("typeIdentifier", "homePageConfig_V2")
            parameters.append("AppVersionCode", AppConstant.INSTANCE.getAPP_VERSION_CODE())
            parameters.append("clientId", AppConstant.INSTANCE.getCLIENT_ID())
            parameters.append("explicit_tracking_enabled", "true")
            parameters.append("OSVersion", "16.2")
            parameters.append("apiKey", AppConstant.INSTANCE.getAPI_KEY())
            parameters.append("platform", AppConstant.INSTANCE.getPLATFORM())
        }
    }

    /**
     * Carries nothing beyond its path and the shared tail, with the same literal version and
     * client values as getHpConfig.
     */
    private fun HttpRequestBuilder.getHpCities() {
        url {
            path("locations/homepage/city")
            parameters.append("AppVersionCode", "263")
            parameters.append("clientId", "CLIENT_ID_PLACEHOLDER")
            parameters.append("explicit_tracking_enabled", "true")
            parameters.append("OSVersion", "16.2")
            parameters.append("apiKey", AppConstant.INSTANCE.getAPI_KEY())
            parameters.append("platform", AppConstant.INSTANCE.getPLATFORM())
        }
    }


    /**
     * Besides the shared tail, cityId, widgetType and pageName are fixed literals, so every
     * request built here has the same query.
     */
    private fun HttpRequestBuilder.getPifCampaignWidget(campaignName: String) {
        url {
            path("discovery/recommended-projects")
            parameters.append("source", "iOS")
            parameters.append("cityId", "312")
            parameters.append("widgetType", "PIF")
            parameters.append("pageName", "HP")

            parameters.append("AppVersionCode", AppConstant.INSTANCE.getAPP_VERSION_CODE())
            parameters.append("clientId", AppConstant.INSTANCE.getCLIENT_ID())
            parameters.append("explicit_tracking_enabled", "true")
            parameters.append("OSVersion", "16.2")
            parameters.append("apiKey", AppConstant.INSTANCE.getAPI_KEY())
            parameters.append("platform", AppConstant.INSTANCE.getPLATFORM())
        }
    }

    /**
     * An empty Parameters set built once per ApiImpl; Parameters is read-only, so it stays empty.
     */
    val params = Parameters.build { }

    /**
     * rtype is the only parameter specific to this endpoint; everything else is the shared tail
     * with AppConstant values.
     */
    private fun HttpRequestBuilder.getNotificationHistory() {
        url {
            path("getAllNotifications/")
            parameters.append("rtype", "json")
            parameters.append("AppVersionCode", AppConstant.INSTANCE.getAPP_VERSION_CODE())
            parameters.append("clientId", AppConstant.INSTANCE.getCLIENT_ID())
            parameters.append("explicit_tracking_enabled", "true")
            parameters.append("OSVersion", "16.2")
            parameters.append("apiKey", AppConstant.INSTANCE.getAPI_KEY())
            parameters.append("platform", AppConstant.INSTANCE.getPLATFORM())
        }
    }

    /**
     * contentType and setBody sit inside url { } but resolve to the enclosing HttpRequestBuilder,
     * since the URL builder has neither, so they set the request's header and body, not the URL.
     * How the map is encoded depends on the content conversion installed on the client.
     */
    private fun HttpRequestBuilder.getUpdatedCountInNotificationsForCriteria(map: Map<String, Any>) {
        url {
            path("recom/criteria/count")
            contentType(ContentType.Application.Json)
            setBody(map)
            parameters.append("AppVersionCode", AppConstant.INSTANCE.getAPP_VERSION_CODE())
            // The criteria and subscription builders send the AppConstant client id under
            // visitorId, while the other builders use clientId.
            parameters.append("visitorId", AppConstant.INSTANCE.getCLIENT_ID())
            parameters.append("explicit_tracking_enabled", "true")
            parameters.append("OSVersion", "16.2")
            parameters.append("apiKey", AppConstant.INSTANCE.getAPI_KEY())
            parameters.append("platform", AppConstant.INSTANCE.getPLATFORM())
        }
    }

    /**
     * A GET builder with no body; apart from its path it carries only the shared tail, with
     * visitorId for the client id.
     */
    private fun HttpRequestBuilder.getNotificationMetaSubscription() {
        url {
            path("userprofile/getSubscriptionMeta")
            parameters.append("AppVersionCode", AppConstant.INSTANCE.getAPP_VERSION_CODE())
            parameters.append("visitorId", AppConstant.INSTANCE.getCLIENT_ID())
            parameters.append("explicit_tracking_enabled", "true")
            parameters.append("OSVersion", "16.2")
            parameters.append("apiKey", AppConstant.INSTANCE.getAPI_KEY())
            parameters.append("platform", AppConstant.INSTANCE.getPLATFORM())
        }
    }

    /**
     * Same shape as getUpdatedCountInNotificationsForCriteria, with a JSON content type, the map
     * as body and visitorId; only the path differs.
     */
    private fun HttpRequestBuilder.updateSubscriptionStatus(map: Map<String, Any>) {
        url {
            path("userprofile/setSubscriptionMeta")
            contentType(ContentType.Application.Json)
            setBody(map)
            parameters.append("AppVersionCode", AppConstant.INSTANCE.getAPP_VERSION_CODE())
            parameters.append("visitorId", AppConstant.INSTANCE.getCLIENT_ID())
            parameters.append("explicit_tracking_enabled", "true")
            parameters.append("OSVersion", "16.2")
            parameters.append("apiKey", AppConstant.INSTANCE.getAPI_KEY())
            parameters.append("platform", AppConstant.INSTANCE.getPLATFORM())
        }
    }

    /**
     * The builder has a different name, so no same-name resolution is involved here. body() takes
     * NotificationSubscriptionMapper from the return type, and a response the client cannot
     * convert to it throws instead of returning null.
     */
    suspend fun updateSubscription(map: Map<String, Any>): NotificationSubscriptionMapper {
        return client.post {
            updateSubscriptionStatus(map)
        }.body()
    }

    suspend fun getNotificationHistory(): NotificationResponseMapper {
        return client.get {
            // The call resolves to the private HttpRequestBuilder extension of the same name, not
            // to this function, because the lambda's request builder is the innermost implicit
            // receiver. Changing either signature so the extension no longer matches would make
            // this call the suspend function itself and recurse.
            getNotificationHistory()
        }.body()
    }

    /**
     * Resolves to the same-name extension through the request-builder receiver, as
     * getNotificationHistory does, and decodes into NotificationCommunicationMapper.
     */
    suspend fun getNotificationMetaSubscription(): NotificationCommunicationMapper {
        return client.get {
            getNotificationMetaSubscription()
        }.body()
    }

    /**
     * The map is passed unchanged to the builder, which sends it as the POST body.
     */
    suspend fun getUpdatedCountInNotificationsForCriteria(map: Map<String, Any>): NotificationCriteriaCountMapper {
        return client.post {
            // Both functions take Map<String, Any>; if the extension's parameter type stopped
            // accepting this map, resolution would fall through to this suspend function and it
            // would call itself.
            getUpdatedCountInNotificationsForCriteria(map)
        }.body()
    }
}
