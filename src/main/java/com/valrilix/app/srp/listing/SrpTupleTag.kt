/*
 * Tag text whose type chooses the background drawable and text colour resources.
 */
package com.valrilix.app.srp.listing

import com.valrilix.app.R

data class SrpTupleTag(val text: String,var type: Int = 1) {

    val backgroundRes: Int
        get() = if(type == 1 || type == 2) {
            R.drawable.shape_rectangle_og200_with_border_ng300_corner_2
        } else if (type == 3){
            R.drawable.shape_rectangle_a100_with_border_a500_corner_2
        } else if (type == 4){
            R.drawable.green_tag_bg
        } else {
            R.drawable.shape_rectangle_og200_with_border_ng300_corner_2
        }

    val textColorRes: Int
        get() =
            if(type == 1) {
                R.color.srp_primary_tag_text_color
            } else if(type == 3) {
                R.color.A700
            } else if(type == 4) {
                R.color.rating_good
            } else {
                R.color.srp_secondary_tag_text_color
            }
}
