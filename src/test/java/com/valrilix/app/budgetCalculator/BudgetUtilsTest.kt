package com.valrilix.app.budgetCalculator

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The budget calculator turns an upfront budget and a monthly rent into a loan capacity. */
class BudgetUtilsTest {
    @Test
    fun loanAmountIsBudgetPlusPresentValueOfRent() {
        // 10,000 a month at 8.5% over 20 years is worth about 1,152,000 today
        val amount = calculateLoanAmount(500_000, 10_000, 8.5f, 20)
        assertEquals(500_000f + 1_152_000f, amount, 2_000f)
        assertTrue(calculateLoanAmount(500_000, 10_000, 8.5f, 30) > amount)
    }

    @Test
    fun rangeIsLoanPlusOrMinusVariable() = runBlocking {
        val loan = calculateLoanAmount(0, 10_000, 8.5f, 20)
        assertEquals(Pair((loan - 100_000).toInt(), (loan + 100_000).toInt()), budgetRange(0, 10_000, 8.5f, 20, 100_000f))
    }
}
