/*
 * Gives the about-society section its own serializable row type, holding a title, text, icon, link
 * and string parameter map built from a BuildingTuple.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.TupleX as BuildingTuple
import java.io.Serializable

data class PDAboutSocietyTuple(
    val title: String?,
    val text: String?,
    val icon: String?,
    val link: String?,
    val params: Map<String, String>?
) : Serializable {
    companion object {
        /**
         * Passes each field through unchanged, and nulls stay null.
         */
        fun from(tuple: BuildingTuple): PDAboutSocietyTuple =
            PDAboutSocietyTuple(
                title = tuple.title,
                text = tuple.text,
                icon = tuple.icon,
                link = tuple.link,
                params = tuple.params
            )
    }
}
