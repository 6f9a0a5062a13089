/*
 * Id and editable label pair, Serializable and without Gson name mappings.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MaintenanceChargesType(val id: String?, var label: String?) : Serializable
