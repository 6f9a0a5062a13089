/*
 * Open header model for a card section whose equality checks only title and subtitle, so sections
 * that differ in id or footer still compare equal.
 */
package com.valrilix.app.homepage_v2.models

open class CardSectionModel @JvmOverloads constructor(
    id: String, title: String,
    subtitle: String? = null, footer: String? = null, subFooter: String? = null
): HpBaseUiModel(id, title, subtitle, footer, subFooter) {
    override fun equals(other: Any?): Boolean {
        return other is CardSectionModel && title == other.title && subtitle == other.subtitle
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Builds a new instance from the constructor values, then copyBaseData carries the remaining
     * base state over from this one.
     */
    public override fun copy(): CardSectionModel {
        return CardSectionModel(id, title, subtitle, footer, subFooter).apply {
            copyBaseData(this, this@CardSectionModel)
        }
    }

}
