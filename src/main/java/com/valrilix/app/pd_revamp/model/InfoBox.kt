/*
 * Pairs an Icon with text; serializing it also serializes the nested Icon.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class InfoBox(
    val icon: Icon,
    val text: String
):Serializable
