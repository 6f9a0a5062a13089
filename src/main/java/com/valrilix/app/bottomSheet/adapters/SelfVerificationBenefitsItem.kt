/*
 * Holds one benefit row: a drawable resource id for its icon and two header texts, the first able
 * to carry styled text.
 */
package com.valrilix.app.bottomSheet.adapters

import androidx.annotation.DrawableRes

data class SelfVerificationBenefitsItem(@DrawableRes val iconDrawable: Int,
                                                 val header1: CharSequence,
                                                 val header2: String)
