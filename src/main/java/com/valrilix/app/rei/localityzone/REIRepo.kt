package com.valrilix.app.rei.localityzone

import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.models.rawmodels.CompareLocalitiesResponse
import com.valrilix.app.rei.localityzone.models.rawmodels.EOIBottomSheetData
import com.valrilix.app.rei.localityzone.models.rawmodels.ExtraPopularBuilders
import com.valrilix.app.rei.localityzone.models.rawmodels.ExtraPopularLocalities
import com.valrilix.app.rei.localityzone.models.rawmodels.ExtraPriceTrendsResponse
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityZoneResponse
import com.valrilix.app.rei.localityzone.models.rawmodels.MultipleLocalitiesResponse
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType

/**
 * Builds endpoint URLs and forwards them to ApiManager, so each call returns whatever
 * ApiBaseResponse that manager produces for the given response type.
 */
class REIRepo(private val dataManager: ApiManager) {

    suspend fun fetchEoiBottomSheetData(
        cityId: String,
        localityId: String
    ): ApiBaseResponse {

        // Only this call wraps failures: any Exception, whether from URL building or the request,
        // is rethrown as IllegalStateException with the cause attached. The other fetch methods
        // let exceptions propagate unchanged.
        return try {
            val endpoint = ApiUrls.getRecommendedProjectsUrl(
                cityID = cityId,
                localityID = localityId
            )

            // This is the only request here that passes retryCount = 3 and its own cache key.
            // Every other call shares "REI_PAGE".
            dataManager.hitSuspendableApi(
                endpoint = endpoint,
                cacheKey = "FETCH_CALL_EOI_BOTTOM_SHEET_LOGIC",
                responseObj = EOIBottomSheetData::class.java,
                requestCode = 2020,
                retryCount = 3,
            )
        } catch (e: Exception) {
            throw IllegalStateException("Error fetching data", e)
        }
    }

    suspend fun fetchLocalityZone(params: ReiParams): ApiBaseResponse {
        // The argument names do not match the builder's parameters: cityId goes to locality,
        // localityId to zone, and zoneId to localId. Keep this mapping when changing either side.
        val endpoint = LocalityUrlBuilder.buildSeoZoneUrl(
            locality = params.cityId,
            zone = params.localityId,
            tabType = params.transactType,
            citySlug = stripLeadingPlus(params),
            localId = params.zoneId
        )

        return dataManager.hitSuspendableApi(
            endpoint = endpoint,
            cacheKey = "REI_PAGE",
            responseObj = LocalityZoneResponse::class.java,
            requestCode = 2020,
        )
    }

    suspend fun fetchCompareLocalities(
        cityId: String,
        localityId: String,
        rows: Int? = null,
        preference: String? = null
    ): ApiBaseResponse {
        // A null rows value stays null instead of becoming the string "null".
        val url = LocalityUrlBuilder.buildCompareLocalitiesUrl(
            cityId = cityId,
            localityId = localityId,
            rows = rows?.toString(),
            preference = preference
        )
        return dataManager.hitSuspendableApi(
            endpoint = url,
            cacheKey = "REI_PAGE",
            responseObj = CompareLocalitiesResponse::class.java,
            requestCode = 2020,
        )
    }

    suspend fun fetchPriceTrends(
        cityId: String,
        localityIds: List<String>,
        zoneId: String,
        zoneIds: List<String>? = null,
        transactType: String? = null
    ): ApiBaseResponse {
        // localityIds is passed as locality and zoneIds as localities, which is a crossed pairing
        // that must be kept.
        val endpoint = LocalityUrlBuilder.buildPriceTrendsUrl(
            cityId = cityId,
            locality = localityIds,
            zone = zoneId,
            localities = zoneIds,
            tabType = transactType
        )
        return dataManager.hitSuspendableApi(
            endpoint = endpoint,
            cacheKey = "REI_PAGE",
            responseObj = ExtraPriceTrendsResponse::class.java,
            requestCode = 2020,
        )
    }

    suspend fun fetchPopularLocalities(
        cityId: String,
        localityId: String,
        defaultZoneId: String,
        preference: String
    ): ApiBaseResponse {
        val endpoint = LocalityUrlBuilder.buildPopularLocalitiesUrl(
            cityId = cityId,
            localityId = localityId,
            id = defaultZoneId,
            preference = preference
        )
        return dataManager.hitSuspendableApi(
            endpoint = endpoint,
            cacheKey = "REI_PAGE",
            responseObj = ExtraPopularLocalities::class.java,
            requestCode = 2020,
        )
    }

    suspend fun fetchPopularBuilders(
        cityId: String,
        localityId: String,
        preference: String,
        builderApiOffsetNo: Int,
        builderApiLastRowCount: Int
    ): ApiBaseResponse {
        // The builders endpoint expects SALE or RENT rather than the enum names, so any other
        // preference, including BUY-style values, fails fast before a request is made.
        val objectType = when (preference) {
            REITransactType.RESALE.name -> "SALE"
            REITransactType.RENTAL.name -> "RENT"
            else -> throw IllegalArgumentException("Preference should either be RESALE or RENTAL")
        }
        val endpoint = LocalityUrlBuilder.buildPopularBuildersUrl(
            cityId = cityId,
            localityId = localityId,
            objectType = objectType,
            builderApiOffsetNo = builderApiOffsetNo,
            builderApiLastRowCount = builderApiLastRowCount
        )
        return dataManager.hitSuspendableApi(
            endpoint = endpoint,
            cacheKey = "REI_PAGE",
            responseObj = ExtraPopularBuilders::class.java,
            requestCode = 2020,
        )
    }

    /**
     * The caller supplies the complete URL, and it is used as is.
     */
    suspend fun fetchMultipleLocalities(
        url: String,
    ): ApiBaseResponse {
        return dataManager.hitSuspendableApi(
            endpoint = url,
            cacheKey = "REI_PAGE",
            responseObj = MultipleLocalitiesResponse::class.java,
            requestCode = 2020,
        )
    }
}
