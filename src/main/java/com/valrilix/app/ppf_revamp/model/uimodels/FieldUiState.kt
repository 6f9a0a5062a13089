/*
 * Holds a field's name, its active flag and an optional attached media item.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.model.MediaItem

class FieldUiState (
    var name: String? = null,
    var active:Boolean = false )
{
    var model:MediaItem? = null;
}
