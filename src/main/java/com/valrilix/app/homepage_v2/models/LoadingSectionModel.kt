/*
 * Section model with nothing beyond id and title: copy builds a new instance and passes it with
 * the original to copyBaseData, and equality compares only id and title.
 */
package com.valrilix.app.homepage_v2.models

class LoadingSectionModel(id: String, title: String) : HpBaseUiModel(id, title) {

    override fun copy(): HpBaseUiModel {
        return LoadingSectionModel(id, title).apply {
            copyBaseData(this, this@LoadingSectionModel)
        }
    }

    override fun equals(other: Any?): Boolean {
        return (other as? LoadingSectionModel)?.let {
            it.id == id && it.title == title
        } ?: false
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
