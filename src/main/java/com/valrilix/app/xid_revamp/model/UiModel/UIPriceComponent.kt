package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

/** One price part of a seller's quote (e.g. base price or charges) and whether it is shown. */
class UIPriceComponent(
    val isVisible: Boolean?,
    val type: String?,
    val label: String?
) : Serializable
