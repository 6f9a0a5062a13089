/*
 * Bundles login label, sub-label and login text with a BottomSheet, Icon and Api.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Data-class equality and hashCode compare all six fields.
 */
data class LoginData(
    val bottomSheet: BottomSheet,
    val subLabel: String,
    val icon: Icon,
    val label: String,
    val api: Api,
    val logInText: String
):Serializable
