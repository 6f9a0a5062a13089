/*
 * Pairs a footer string with its list of variables, both non-null.
 */
package com.valrilix.app.pd_revamp.model

import com.valrilix.app.homepage_v2.models.Variables
import java.io.Serializable

data class ReviewFooter(val footerText: String, val vars: List<Variables>) :Serializable
