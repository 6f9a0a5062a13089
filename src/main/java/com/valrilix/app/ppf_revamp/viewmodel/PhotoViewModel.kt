package com.valrilix.app.ppf_revamp.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.ppf_revamp.repo.PpfRepository
import com.valrilix.app.utils.OneShotValue

/**
 * The posting form's photo state, shared by the form's activity and its steps; its repository
 * answers the static photo tags and the city list (StaticAttributeImageTagsResponse).
 */
class PhotoViewModel : ViewModel() {
    val repository = PpfRepository()

    /** The form's photos; a photo marked for delete is moved to the end of the list. */
    val imageList = ArrayList<ImageModel>()

    /** The list again each time it is replaced as a whole, for the photo grid. */
    val imagesLiveData = MutableLiveData<OneShotValue<ArrayList<ImageModel>>>()

    /**
     * The photos in the order the cover screen shows them, the one at index the cover (-1: the
     * cover is kept); the photos marked for delete stay at the end.
     */
    fun setCoverPhotoAndImages(index: Int, images: ArrayList<ImageModel>) {
        if (index in images.indices) images.forEachIndexed { i, image -> image.setIsCoverPhoto(i == index) }
        val deleted = imageList.filter { it.markForDelete }
        imageList.clear()
        imageList.addAll(images + deleted)
        imagesLiveData.value = OneShotValue(imageList)
    }
}
