package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import java.io.Serializable

/**
 * A tag on a project group card: its label, its type (1 primary, 2 secondary, e.g. the possession
 * status) and an optional left icon. The look is the one of [SrpGroupTupleTag], which it reuses.
 */
class ProjectTag(
    label: String,
    type: Int = 1,
    @DrawableRes icon: Int? = null
) : Serializable {

    private val style = SrpGroupTupleTag(label, type, icon)

    val text: String
        get() = style.text

    val type: Int
        get() = style.type

    val leftDrawable: Int?
        get() = style.leftDrawable

    val backgroundRes: Int
        get() = style.backgroundRes

    val textColorRes: Int
        get() = style.textColorRes

    val isSecondaryType: Boolean
        get() = style.isSecondaryType
}
