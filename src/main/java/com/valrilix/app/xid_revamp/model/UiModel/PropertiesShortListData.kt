package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

/**
 * A shortlisted listing as the JS pages describe it; a listing model is built from it. Serializable,
 * so it can be put in an Intent or Bundle.
 */
class PropertiesShortListData(
    val propId: String,
    val propertyName: String?,
    val propertyLocality: String?,
    val propertyRescom: String?,
    val propertyCityId: String?,
    val propertyConfig: String,
    val price: String?,
    val preference: String
): Serializable
