/*
 * Gallery group key; only count can change after creation.
 */
package com.valrilix.app.xid_revamp.model.UiModel

data class GalleryKeyData(val title:String?, val type:String?, var count :String? = null, val identifier :String? = null, val isVideoGroup :Boolean = false)
