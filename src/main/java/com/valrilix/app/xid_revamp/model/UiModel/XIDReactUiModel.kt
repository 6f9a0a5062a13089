package com.valrilix.app.xid_revamp.model.UiModel

import android.os.Bundle
import com.google.gson.JsonObject
import com.valrilix.app.xid_revamp.xidutils.XidSection

/**
 * A section drawn by a React Native widget: the section it stands for, its titles, the raw
 * payload and the bundle handed to the widget as its properties.
 */
class XIDReactUiModel(
    val sourceSection: XidSection,
    title: String?,
    subTitle: String?,
    menuTabTitle: String?,
    val reactData: JsonObject?,
    private val bundle: Bundle
) : XidUiModel(title, subTitle, menuHeader = menuTabTitle) {
    override val sectionType: XidSection
        get() = sourceSection

    fun getExtraBundle(): Bundle = bundle
}
