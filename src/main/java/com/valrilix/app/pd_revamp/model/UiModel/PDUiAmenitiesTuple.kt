/*
 * Maps a possibly null TupleXXX to a display tuple, using label when text is null; a null tuple
 * yields all-null fields.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.TupleXXX

data class PDUiAmenitiesTuple(val icon: String?, val text: String?, val discriminator: String?) {
    companion object {
        fun from(tuple: TupleXXX?) = PDUiAmenitiesTuple(
            icon = tuple?.icon,
            text = tuple?.text ?: tuple?.label,
            discriminator = tuple?.discriminator
        )
    }
}
