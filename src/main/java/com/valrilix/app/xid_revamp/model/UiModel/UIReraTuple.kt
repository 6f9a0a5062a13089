/*
 * One Serializable RERA registration entry; qrCodeUrl defaults to null.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

class UIReraTuple (
    val title: String?,
    val registrationStatus: String?,
    val registrationNumber: String?,
    val qrCodeUrl : String? = null
): Serializable{

}
