/*
 * Describes a fab entry: its title, drawable icon resource and the BaseEvent tied to it. Unless
 * set, it is rounded and a base item, and has no trackingIdentifier, basicDetail or
 * lottieResource.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import androidx.annotation.DrawableRes
import com.valrilix.app.eventbus.BaseEvent

data class UIFabData(
    val fabTitle: String,
    @DrawableRes val iconRes: Int,
    val event: BaseEvent,
    val trackingIdentifier: String? = null,
    val basicDetail: UIBasicDetail? = null,
    val roundedCorner: Boolean = true,
    val lottieResource: Int? = null,
    val isBaseItem: Boolean = true
)
