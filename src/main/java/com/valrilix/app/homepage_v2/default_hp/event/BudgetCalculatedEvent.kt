package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Posted by a budget card: the values the budget calculator opens with. */
class BudgetCalculatedEvent(
    val heading: String?,
    val interestRate: Float?,
    val budgetCalculationVariable: Float?,
    val disclaimer: String?
) : BaseEvent(null)
