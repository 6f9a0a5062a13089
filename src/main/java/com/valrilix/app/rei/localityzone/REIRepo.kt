/*
 * Fetches each data section of a locality page over the network. Each method builds an endpoint
 * with ApiUrls or LocalityUrlBuilder.INSTANCE, then passes it to the shared ApiManager's
 * hitSuspendableApi together with the response class, a string tag and the constant 2020. A null
 * result is asserted away with !!, so each method returns a non-null ApiBaseResponse or throws.
 * The class holds no state beyond the injected ApiManager, so the calls are independent and can be
 * made in any order. Only fetchEoiBottomSheetData wraps its failures; every other method lets
 * exceptions reach the caller unchanged.
 */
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

class REIRepo(private val dataManager: ApiManager) {

    suspend fun fetchEoiBottomSheetData(
        cityId: String,
        localityId: String
    ): ApiBaseResponse {

        // The try covers URL building, the request and the !! together, so a null response also
        // ends up as an IllegalStateException.
        return try {
            val endpoint = ApiUrls.getRecommendedProjectsUrl(
                cityId,
                localityId
            )

            // This is the only request here with its own cache key.
            // Every other call shares "REI_PAGE".
            dataManager.hitSuspendableApi(
                endpoint,
                EOIBottomSheetData::class.java,
                "FETCH_CALL_EOI_BOTTOM_SHEET_LOGIC",
                2020,
            )!!
        } catch (e: Exception) {
            // The original exception is kept as the cause, so the real failure stays visible in
            // the stack trace.
            throw IllegalStateException("Error fetching data", e)
        }
    }

    suspend fun fetchLocalityZone(params: ReiParams): ApiBaseResponse {
        // The seo URL, location, preference and bhk of the params go to the builder in its
        // parameter order; no locality id is sent.
        val endpoint = LocalityUrlBuilder.INSTANCE.buildSeoZoneUrl(
            params.url,
            params.locationId,
            params.preference,
            params.bhk,
            null
        )

        // Here a null response becomes a NullPointerException from !!, which is not caught and
        // goes straight to the caller.
        return dataManager.hitSuspendableApi(
            endpoint,
            LocalityZoneResponse::class.java,
            "REI_PAGE",
            2020,
        )!!
    }

    /**
     * Both filters default to null, and configType is turned into text only when present; for
     * example, 2 is sent as "2".
     */
    suspend fun fetchCompareLocalities(
        locationId: String,
        transactType: String? = null,
        configType: Int? = null
    ): ApiBaseResponse {
        // A null configType stays null instead of becoming the string "null".
        val url = LocalityUrlBuilder.INSTANCE.buildCompareLocalitiesUrl(
            locationId,
            transactType,
            configType?.toString(),
            null
        )
        return dataManager.hitSuspendableApi(
            url,
            CompareLocalitiesResponse::class.java,
            "REI_PAGE",
            2020,
        )!!
    }

    /**
     * For example, locationIds ["a","b"] with topLocalityIds ["b","c"] gives ["a","b","c"]. A null
     * topLocalityIds leaves just the de-duplicated locationIds.
     */
    suspend fun fetchPriceTrends(
        locationId: String,
        locationIds: List<String>,
        transactType: String? = null,
        topLocalityIds: List<String>? = null
    ): ApiBaseResponse {
        // The page is the current location; trends are asked for the chosen locations followed
        // by the top localities, each location once.
        val endpoint = LocalityUrlBuilder.INSTANCE.buildPriceTrendsUrl(
            locationId,
            (locationIds + topLocalityIds.orEmpty()).distinct(),
            transactType,
            null,
            null
        )
        return dataManager.hitSuspendableApi(
            endpoint,
            ExtraPriceTrendsResponse::class.java,
            "REI_PAGE",
            2020,
        )!!
    }

    /**
     * All three optional ids are passed through unchanged, nulls included, and the fourth builder
     * argument is always null.
     */
    suspend fun fetchPopularLocalities(
        locationId: String,
        transactType: String?,
        budgetId: String?,
        historyId: String?
    ): ApiBaseResponse {
        // The budget segment is sent as the sort filter and the history id as the page.
        val endpoint = LocalityUrlBuilder.INSTANCE.buildPopularLocalitiesUrl(
            locationId,
            transactType,
            budgetId,
            null,
            historyId
        )
        return dataManager.hitSuspendableApi(
            endpoint,
            ExtraPopularLocalities::class.java,
            "REI_PAGE",
            2020,
        )!!
    }

    suspend fun fetchPopularBuilders(
        cityId: String,
        localityId: String,
        preference: String,
        builderApiOffsetNo: Int,
        builderApiLastRowCount: Int
    ): ApiBaseResponse {
        // The check compares the enum names exactly: "RESALE" maps to "SALE" and "RENTAL" maps to
        // "RENT". Any other string throws before a request is made, including another
        // REITransactType name or a different letter case.
        val objectType = when (preference) {
            REITransactType.RESALE.name -> "SALE"
            REITransactType.RENTAL.name -> "RENT"
            else -> throw IllegalArgumentException("Preference should either be RESALE or RENTAL")
        }
        // Note the argument order: locality comes before city. The property type is fixed to
        // "RESIDENTIAL", and the offset and last row count are passed unchanged.
        val endpoint = LocalityUrlBuilder.INSTANCE.buildPopularBuildersUrl(
            localityId,
            cityId,
            objectType,
            "RESIDENTIAL",
            builderApiOffsetNo,
            builderApiLastRowCount
        )
        return dataManager.hitSuspendableApi(
            endpoint,
            ExtraPopularBuilders::class.java,
            "REI_PAGE",
            2020,
        )!!
    }

    /**
     * The caller's url is used exactly as given, with no builder involved.
     */
    suspend fun fetchMultipleLocalities(
        url: String,
    ): ApiBaseResponse {
        return dataManager.hitSuspendableApi(
            url,
            MultipleLocalitiesResponse::class.java,
            "REI_PAGE",
            2020,
        )!!
    }
}
