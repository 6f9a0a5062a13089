/*
 * Serializable tag with text, an optional left drawable and a type that chooses its background and
 * text colour.
 */
package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import com.valrilix.app.R
import java.io.Serializable

data class SrpGroupTupleTag(val text: String,
                       var type: Int = 1,
                       @DrawableRes val leftDrawable: Int? = null) : Serializable {

    val backgroundRes: Int
        get() = if(type == 1) {
            R.drawable.shape_rectangle_bg_success
        } else {
            R.drawable.shape_rectangle_og200_with_border_ng300_corner_2
        }

    val textColorRes: Int
        get() =
            if(type == 1) {
                R.color.srp_group_tuple_primary_tag_text_color
            } else {
                R.color.srp_group_tuple_secondary_tag_text_color
            }

    val isSecondaryType: Boolean
        get() = type == 2
}
