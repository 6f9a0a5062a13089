package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet

/**
 * The chip group of a field whose chips can grow with user-added ("additional") chips, such as
 * the room fields of a group: binds, clicks, margins and clearing work as in the plain chip group.
 */
open class PPFChipGroupAdditionalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PPFChipGroupFieldView(context, attrs)
