/*
 * List item of any given type that carries optional extras, a key and a mutable subtitle.
 */
package com.valrilix.app.srp.listing

import android.os.Bundle

class VspWidgetItem(itemType: Int,
                    val extras: Bundle?,
                    val key: String? = null, var subtitle: String? = null) : ListItem(itemType)
