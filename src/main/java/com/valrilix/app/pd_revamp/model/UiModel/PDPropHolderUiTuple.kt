/*
 * Keeps only a property holder tuple's text, which from copies unchanged.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.TupleXXXXXXXX

data class PDPropHolderUiTuple(val text: String?) {
    companion object {
        fun from(tupleXXXXXXXX: TupleXXXXXXXX): PDPropHolderUiTuple {
            return PDPropHolderUiTuple(tupleXXXXXXXX.text)
        }
    }
}
