package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

/** The EOI shown on the front layer of the builder section. */
class FrontLayerEoiData(
    val type: String?,
    val title: String?,
    val source: String?,
    val confIdProfileId: String?
) : Serializable
