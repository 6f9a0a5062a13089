/*
 * Section model with a heading and string params, typed under XidSectionBaseModel.
 */
package com.valrilix.app.xid_revamp.model.RawModel

data class XidProjByBuilder(
    val heading: String,
    val params: HashMap<String, String>
):XidSectionBaseModel()
