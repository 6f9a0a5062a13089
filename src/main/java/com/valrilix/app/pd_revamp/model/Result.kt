/*
 * Holds every section of one result as non-null properties in a single immutable value that Java
 * serialization can carry whole.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Result(val basicDetails: BasicDetails,
                  val components: Components,
                  val marketing: Marketing,
                  val ordering: Ordering,
                  val tupleData: TupleData,
                  val stickyEoi: List<Eoi>,
                  val govtCharges: GovtCharges,
                  val chatBot: ChatBot)
    : Serializable
