package com.valrilix.app.ppf_revamp.viewmodel

import androidx.lifecycle.ViewModel
import com.valrilix.app.ppf_revamp.repo.PpfRepository

/**
 * The posting form's photo state, shared by the form's activity and its steps; its repository
 * answers the static photo tags and the city list (StaticAttributeImageTagsResponse).
 */
class PhotoViewModel : ViewModel() {
    val repository = PpfRepository()
}
