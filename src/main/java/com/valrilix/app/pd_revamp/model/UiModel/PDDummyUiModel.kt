/*
 * Placeholder section model whose type is always DUMMY.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.Utils.PdSectionName

class PDDummyUiModel(id: String, title: String) : PDUiModel(id, title) {
    override val sectionType: PdSectionName
        get() = PdSectionName.DUMMY

    companion object {
        /**
         * Builds with empty id and title.
         */
        fun from(): PDDummyUiModel {
            return PDDummyUiModel("", "")
        }
    }
}
