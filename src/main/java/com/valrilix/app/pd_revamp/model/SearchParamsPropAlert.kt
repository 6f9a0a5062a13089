/*
 * Groups search filters and contact details into one immutable value object that can be
 * Java-serialized as a whole; data-class equality and hashing compare every field.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Every field is required and non-null, and the bounds are kept as raw strings with no parsing or
 * range check here; serialization fails unless CityMap is also Serializable.
 */
data class SearchParamsPropAlert(
    val projectId: List<String>,
    val transactType: List<String>,
    val availability: List<String>,
    val budgetMin: String,
    val budgetMax: String,
    val areaMin: String,
    val areaMax: List<String>,
    val areaUnit: String,
    val bedroomNum: List<String>,
    val budget: List<String>,
    val city: List<String>,
    val cityMap: List<CityMap>,
    val frequency: String,
    val source: String,
    val localityIds: List<String>,
    val platform: String,
    val preference: String,
    val propertyTypes: List<String>,
    val profileId: String,
    val resCom: String,
    val countryCode: String,
    val mobile: Boolean,
    val email: String,
    val name: String
): Serializable
