/*
 * Bundles the page identifier and source for this login path into one Serializable value.
 */
package com.valrilix.app.login_register_flow.datamodels

import com.valrilix.app.model.PageIdentifierModel
import java.io.Serializable

data class TrueCallerLoginInputDataModel(
    val pageIdentifierModel : PageIdentifierModel?,
    val source : String,
) : Serializable
