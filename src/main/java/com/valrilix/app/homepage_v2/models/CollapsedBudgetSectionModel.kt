/*
 * Card model for a collapsed budget section: an explore card that also carries a budget
 * calculation value, an interest rate and a disclaimer. copy builds a field-by-field duplicate,
 * and equality adds the two budget numbers to the parent card's comparison.
 */
package com.valrilix.app.homepage_v2.models

class CollapsedBudgetSectionModel(id: String, title: String, subtitle: String? = null, footer: String? = null, subFooter: String? = null) : ExploreCardModel(id, title, subtitle, footer, subFooter) {

    var budgetCalculationVariable: Float? = null
    var interestRate: Float? = null
    var disclaimer: String? = null

    /**
     * Returns a new instance rather than this, so changes to the copy's mutable fields leave the
     * original untouched.
     */
    override fun copy(): HpBaseUiModel {
        val newObj = CollapsedBudgetSectionModel(id, title, subtitle, footer, subFooter)
        // The base fields and the card's image, link, res/com and preference are copied before the
        // budget fields and the disclaimer are set.
        copyBaseData(newObj, this)
        newObj.image = image
        newObj.imageUrl = imageUrl
        newObj.resCom = resCom
        newObj.preference = preference
        newObj.budgetCalculationVariable = budgetCalculationVariable
        newObj.interestRate = interestRate
        newObj.disclaimer = disclaimer
        return newObj
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact runtime class, so a plain ExploreCardModel with the same content is
        // never equal here.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CollapsedBudgetSectionModel

        if (budgetCalculationVariable != other.budgetCalculationVariable) return false
        if (interestRate != other.interestRate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (budgetCalculationVariable?.hashCode() ?: 0)
        result = 31 * result + (interestRate?.hashCode() ?: 0)
        return result
    }
}
