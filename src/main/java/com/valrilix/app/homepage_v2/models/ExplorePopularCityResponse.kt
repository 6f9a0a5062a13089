package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ApiBaseResponse

/**
 * The cities offered for exploring.
 */
class ExplorePopularCityResponse(val result: List<PopularCityItem>? = null) : ApiBaseResponse()
