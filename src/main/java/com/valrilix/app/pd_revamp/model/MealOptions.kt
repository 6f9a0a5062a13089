/*
 * Groups a heading and action text with nullable bullet and tuple lists and a nullable text limit.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class MealOptions(
        val actionText: String,
        val bullets: List<BulletX>?,
        val heading: String,
        val tuples: List<TupleForMeal>?,
        val textLimit: Int?
) : Serializable
