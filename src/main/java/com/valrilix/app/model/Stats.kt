/*
 * Wraps an optional SearchMetaData; stats stays null when no metadata is given.
 */
package com.valrilix.app.model

data class Stats(
    val stats: SearchMetaData?
)
