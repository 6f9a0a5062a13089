/*
 * Wraps a mutable list of SectionOrderTuple entries; serialization also needs SectionOrderTuple to
 * be Serializable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Ordering(val tuples : ArrayList<SectionOrderTuple>):Serializable
