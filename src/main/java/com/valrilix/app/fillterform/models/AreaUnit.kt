/*
 * Serializable value pairing a unit label with its integer id; equality compares both.
 */
package com.valrilix.app.fillterform.models

import java.io.Serializable

data class AreaUnit(val label: String, val id: Int) : Serializable
