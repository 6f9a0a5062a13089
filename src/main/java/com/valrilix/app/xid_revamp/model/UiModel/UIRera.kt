/*
 * Serializable RERA registration details with per-entry tuples. It has no QR layer and is off
 * cover media unless these are given.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

class UIRera(
    val title: String?,
    val label: String?,
    val registrationStatus: String?,
    val registrationNumber: String?,
    val url: String?,
    val reraTuples: List<UIReraTuple>?,
    val qrCodeLayer: QrCodeLayer? = null,
    val showOnCoverMedia: Boolean = false
):Serializable{}
