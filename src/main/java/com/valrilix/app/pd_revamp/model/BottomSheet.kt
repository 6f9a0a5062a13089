/*
 * Carries the label, texts, icon, button text and list of points for one bottom sheet.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class BottomSheet(
    val buttonText: String,
    val subLabel: String,
    val icon: Icon,
    val label: String,
    val subText: SubText,
    val points: List<Points>
): Serializable {
}
