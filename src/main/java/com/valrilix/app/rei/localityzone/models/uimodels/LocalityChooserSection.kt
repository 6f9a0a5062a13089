/*
 * Serializable value holding an id string and a section string.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import java.io.Serializable

data class LocalityChooserSection(
        val id:String,
        val section:String
):Serializable {

}
