/*
 * Holds the budget calculator card's rate, calculation variable and disclaimer, and supports
 * copying and comparison by value. copy carries these three fields and the base data into a new
 * card with the same id, title, subtitle and footer.
 */
package com.valrilix.app.homepage_v2.models

/** Budget calculator card: the rate, the calculation variable and the disclaimer it opens the calculator with. */
class BudgetCardSection(id: String, title: String, subtitle: String? = null, footer: String? = null) :
    HpBaseUiModel(id, title, subtitle, footer) {

    var interestRate: Float? = null
    var budgetCalculationVariable: Float? = null
    var disclaimer: String? = null

    override fun copy(): HpBaseUiModel {
        return BudgetCardSection(id, title, subtitle, footer).also {
            it.interestRate = interestRate
            it.budgetCalculationVariable = budgetCalculationVariable
            it.disclaimer = disclaimer
            copyBaseData(it, this)
        }
    }

    /**
     * Compares id, title and the three calculator fields but not subtitle or footer. Two cards
     * that differ only in those texts therefore count as equal. A null rate equals only another
     * null.
     */
    override fun equals(other: Any?): Boolean {
        return other is BudgetCardSection && other.id == id && other.title == title &&
                other.interestRate == interestRate && other.budgetCalculationVariable == budgetCalculationVariable &&
                other.disclaimer == disclaimer
    }

    /**
     * Hashes only id, which equals also compares, so equal cards always hash alike.
     */
    override fun hashCode(): Int = id.hashCode()
}
