package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

/** Extra tracking values of the project sent with clickstream events. */
class UITrackingObject(
    unpaidR2m: String?,
    val viewType: String?
) : Serializable {
    val isUnpaidR2M: String? = unpaidR2m
}
