/*
 * List item type 36 with three texts and an enabled flag.
 */
package com.valrilix.app.srp.listing

class SrpSearchChip(val primaryText: String,
                    val secondaryText:String,
                    val tertiaryText:String, val enabled: Boolean = false
): ListItem(36)
