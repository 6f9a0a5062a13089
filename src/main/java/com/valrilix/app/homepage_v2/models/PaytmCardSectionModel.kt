/*
 * A home-page card model that passes title, subtitle and optional label, caption and note up to
 * HpBaseUiModel and adds a list of Variables. The secondary constructors let callers leave out
 * trailing optional text, which is then filled with null.
 */
package com.valrilix.app.homepage_v2.models

class PaytmCardSectionModel(
    title: String,
    subtitle: String,
    label: String? = null,
    caption: String? = null,
    note: String? = null,
    val variableList: List<Variables>
) : HpBaseUiModel(title, subtitle, label, caption, note) {

    constructor(
        title: String,
        subtitle: String,
        variableList: List<Variables>
    ) : this(title, subtitle, null, null, null, variableList)

    constructor(
        title: String,
        subtitle: String,
        label: String?,
        variableList: List<Variables>
    ) : this(title, subtitle, label, null, null, variableList)

    constructor(
        title: String,
        subtitle: String,
        label: String?,
        caption: String?,
        variableList: List<Variables>
    ) : this(title, subtitle, label, caption, null, variableList)



    override fun copy(): HpBaseUiModel {
        TODO("Not yet implemented")
    }

    /**
     * Equality looks only at title and subtitle, so two cards with different variable lists or
     * labels still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is PaytmCardSectionModel) && this.title == (other).title && this.subtitle == other.subtitle
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
