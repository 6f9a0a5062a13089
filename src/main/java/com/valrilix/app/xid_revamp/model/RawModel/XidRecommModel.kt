/*
 * Section model holding a heading, an optional eoi, params and a type.
 */
package com.valrilix.app.xid_revamp.model.RawModel

data class XidRecommModel(
    val heading: String,
    val eoi:Eoi?,
    val params: HashMap<String, String>,
    val type: String
):XidSectionBaseModel()
