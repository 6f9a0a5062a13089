/*
 * Serializable pair of registration number and status. Both are nullable, so callers must handle
 * either one being absent.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ReraPd(
    val registrationNumber: String?,
    val registrationStatus: String?
): Serializable
