/*
 * Bundles city, locality, project, property-type and paging values into one Serializable data
 * class with generated equality and copy.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ParamsXXX(
    val cityId: Int,
    val localityId: Int,
    val page: Int,
    val pageSize: Int,
    val preference: String,
    val projectId: Int,
    val propType: Int,
    val resCom: String,
    val source: String
) : Serializable
