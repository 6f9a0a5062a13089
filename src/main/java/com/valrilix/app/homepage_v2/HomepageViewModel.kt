/*
 * Prepares the option groups for a city suggestion sheet from the passed-in CitySuggestionData,
 * and detects the user's current city. At construction it marks the options that match the sheet's
 * stored codes as selected, drops options that conflict, and converts popular cities into options.
 * Detection runs from detectCurrentCity through the repository fetch, CityDetectObserver and a
 * SearchCityTask, and each path ends with a value on loadingLiveData. Because loadingLiveData is a
 * MediatorLiveData, its sources are observed only while it has an active observer, so detection
 * results are missed unless the UI observes it.
 */
package com.valrilix.app.homepage_v2

import android.app.Application
import android.location.Location
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.android.volley.VolleyError
import com.valrilix.app.asynctask.SearchCityTask
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.homepage_v2.models.PopularCityItem
import com.valrilix.app.homepage_v2.repository.HomePageRepo
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.City
import com.valrilix.app.model.CityDetechModel

class HomepageViewModel(
    application: Application,
    val sheetData: BottomSheetUiData.CitySuggestionData
) : BaseViewModel2(application), SearchCityTask.SearchCityListener {


    /**
     * A server id may join several codes with an underscore; init splits on it, so R_L is selected
     * for either R or L.
     */
    val listingTypeOptions = mutableListOf(
        GroupFilterUiValue("S", "Buy"),
        GroupFilterUiValue("R_L", "Rent/ Lease"),
        GroupFilterUiValue("P", "PG/ Co-living"),
    )

    val residentialUseOptions = mutableListOf(
        GroupFilterUiValue("R", "Residential use"),
        GroupFilterUiValue("C", "Commercial use")
    )

    val residentialOptions = mutableListOf(
        GroupFilterUiValue("R", "Residential"),
        GroupFilterUiValue("C", "Commercial")
    )
    val popularCityOptions: List<GroupFilterUiValue>?

    private val repository = HomePageRepo()
    /**
     * These hold the option that init took out of its group, and stay null when nothing was
     * removed.
     */
    var coLivingDropdown: FilterOption? = null
    var commercialDropdown: FilterOption? = null

    val loadingLiveData = MediatorLiveData<Boolean>()

    /**
     * Missing selections fall back to "R" for cityId and "S" for cityName, so both checks below
     * always see a value and one option in each group starts selected.
     */
    init {
        if (sheetData.cityId == null) sheetData.cityId = "R"
        if (sheetData.cityName == null) sheetData.cityName = "S"

        loadingLiveData.addSource(
            repository.homePageLiveData,
            CityDetectObserver(application, this)
        )

        // Any fetch error ends loading with false.
        loadingLiveData.addSource(
            repository.errorLiveData,
            object : Observer<Pair<DataRequest, VolleyError?>> {
                override fun onChanged(t: Pair<DataRequest, VolleyError?>) {
                    loadingLiveData.value = false
                }
            }
        )

        // PG/ Co-living and commercial use exclude each other, so the conflicting option is taken out
        if (sheetData.cityName != null) {
            // With cityName P, Commercial use is removed before the cityId loops run. A cityId of
            // C then matches nothing in residentialUseOptions, so PG/ Co-living stays in its
            // group.
            for (value in listingTypeOptions) {
                if (value.serverId.split("_").contains(sheetData.cityName)) {
                    if (sheetData.cityName == "P") {
                        commercialDropdown = removeOptionByLabel(residentialUseOptions, "Commercial use")
                    }
                    value.isSelected = true
                }
            }
        }

        if (sheetData.cityId != null) {
            for (value in residentialUseOptions) {
                if (value.serverId.split("_").contains(sheetData.cityId)) {
                    if (sheetData.cityId == "C") {
                        coLivingDropdown = removeOptionByLabel(listingTypeOptions, "PG/ Co-living")
                    }
                    value.isSelected = true
                }
            }
            // This group has the same ids but loses no options, so its match is still selected
            // even when residentialUseOptions lost its own.
            for (value in residentialOptions) {
                if (value.serverId.split("_").contains(sheetData.cityId)) {
                    value.isSelected = true
                }
            }

        }

        // Null when there are no popular cities; otherwise cities whose conversion returns null
        // are dropped, so the list can still be empty.
        popularCityOptions = if (sheetData.popularCities.isNullOrEmpty()) {
            null
        } else {
            sheetData.popularCities?.mapNotNull {
                it.toGroupFilterUiModel()
            }?.toList()
        }
    }

    /**
     * Removes only the first option with that label and returns it. The removal goes through the
     * iterator so the list is not changed under a running loop.
     */
    private fun removeOptionByLabel(list: MutableList<GroupFilterUiValue>, label: String): GroupFilterUiValue? {
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.label == label) {
                iterator.remove()
                return item // Return the matching object
            }
        }
        return null // Return null if no match is found
    }

    /**
     * A null city, or one without a name or id, counts as not found; otherwise it becomes the
     * sheet's selected city and loading is set to true.
     */
    override fun onCityFound(city: City?) {
        if (city == null || city.name == null || city.id == null)
            loadingLiveData.value = false
        else {
            sheetData.selectedCity = PopularCityItem(
                city.name, null, city.id, null
            )
            loadingLiveData.value = true
        }
    }

    class CityDetectObserver(
        private val application: Application,
        private val viewModel: HomepageViewModel
    ) : Observer<Pair<DataRequest, ApiBaseResponse>> {
        override fun onChanged(t: Pair<DataRequest, ApiBaseResponse>) {
            val response = t.second
            // A response that is not a city detection model, or one with an empty city id, ends
            // loading with false; otherwise a city search starts with this view model as its
            // listener.
            if (response is CityDetechModel) {
                val cityDetectModel = response as CityDetechModel?
                if (!cityDetectModel?.cityId.isNullOrEmpty()) {
                    SearchCityTask(application, viewModel, cityDetectModel!!.cityId, null).execute()
                } else {
                    viewModel.loadingLiveData.value = false
                }
            } else {
                viewModel.loadingLiveData.value = false
            }
        }
    }

    /**
     * A null location starts no request and leaves loadingLiveData unchanged.
     */
    fun detectCurrentCity(location: Location?) {
        if (location != null) {
            val url = ApiUrls.getLatLongFuncUrl(
                location.latitude.toString(),
                location.longitude.toString(),
                "city"
            )
            repository.fetchApi(url, CityDetechModel::class.java, "DETECT_LOCATION_TAG", 991)
        }
    }

    override fun onCityNotFound() {
        loadingLiveData.value = false
    }
}
