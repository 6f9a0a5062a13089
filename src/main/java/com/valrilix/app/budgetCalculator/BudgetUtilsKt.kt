/*
 * Pure loan arithmetic plus slider labels. calculateLoanAmount adds a lump sum to the present
 * value of monthly payments, budgetRange runs it on the Default dispatcher and widens it into a
 * band, and getTenureLabels exposes fixed year labels.
 */
package com.valrilix.app.budgetCalculator

import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun budgetRange(buyBudget: Int, rentBudget: Int, rateOfInterest: Float, tenure: Int, variable: Float): Pair<Int, Int> =
    withContext(Dispatchers.Default) {
        val myLoanAmount = calculateLoanAmount(buyBudget, rentBudget, rateOfInterest, tenure)
        // toInt truncates, e.g. a loan of 112551.3 with variable 5000 gives (107551, 117551).
        Pair((myLoanAmount - variable).toInt(), (myLoanAmount + variable).toInt())
    }

fun calculateLoanAmount(buyBudget: Int, rentBudget: Int, rateOfInterest: Float, tenure: Int): Float {
    // Annual percent to monthly fraction: 12 gives 0.01.
    val interestRateForOneMonth: Float = rateOfInterest / (12 * 100)
    val noOfMonths: Int = tenure * 12
    // buyBudget + rentBudget × (1 − (1+r)^−n)/r; with rent 10000, r 0.01 and n 12 the factor is
    // about 11.255, adding 112551. A zero rate gives 0/0, making the result NaN.
    val myLoanAmount = buyBudget + rentBudget * ((1 - 1 / (1 + interestRateForOneMonth).toDouble().pow(noOfMonths).toFloat()) / interestRateForOneMonth)
    return myLoanAmount
}

fun getTenureLabels(): Map<String, String> {
    return tenureLabels
}

/**
 * Keys "1" to "29" label one year more than the key, so key n reads n+1 years.
 */
private val tenureLabels = mapOf(
    "1" to "2 years",
    "2" to "3 years",
    "3" to "4 years",
    "4" to "5 years",
    "5" to "6 years",
    "6" to "7 years",
    "7" to "8 years",
    "8" to "9 years",
    "9" to "10 years",
    "10" to "11 years",
    "11" to "12 years",
    "12" to "13 years",
    "13" to "14 years",
    "14" to "15 years",
    "15" to "16 years",
    "16" to "17 years",
    "17" to "18 years",
    "18" to "19 years",
    "19" to "20 years",
    "20" to "21 years",
    "21" to "22 years",
    "22" to "23 years",
    "23" to "24 years",
    "24" to "25 years",
    "25" to "26 years",
    "26" to "27 years",
    "27" to "28 years",
    "28" to "29 years",
    "29" to "30 years"
)
