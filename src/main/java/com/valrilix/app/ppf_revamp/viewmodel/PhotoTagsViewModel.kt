package com.valrilix.app.ppf_revamp.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Holds the posting form's photo tag configuration: the tag names, and per property type the tags
 * allowed for it, which the photo field uses to label picked photos.
 */
class PhotoTagsViewModel : ViewModel() {
    var photoTags: Pair<List<String>?, Map<String?, List<String>>?>? = null
}
