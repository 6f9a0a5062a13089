/*
 * Groups an enable switch with nullable stop-after and pause-after durations.
 */
package com.valrilix.app.model

data class FPSPerformance(
    val enable: Boolean,
    val stopAfterSec: Long?,
    val pauseAfterSec: Long?
)
