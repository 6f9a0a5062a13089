package com.valrilix.app.ppf_revamp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.ppf_revamp.model.FslPhotoRule
import com.valrilix.app.ppf_revamp.model.StaticAttributeImageTagsResponse
import com.valrilix.app.ppf_revamp.repo.PpfRepository
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationTypeModel
import java.util.UUID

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
    val uploadStatusLiveData = MutableLiveData<OneShotValue<Boolean>>()

    /** A tag found for a photo: the tag and the photo's media url. */
    val imageTagUpdate = MutableLiveData<OneShotValue<Pair<String?, String?>>>()

    /** The photo tags: all of them, and those of each property type (PhotoTagsViewModel's shape). */
    var imageTagConfig: Pair<List<String>?, Map<String?, List<String>>?>? = null

    /** The photo count rules of the static attributes the repository fetched. */
    val fslPhotoRulesLiveData: LiveData<List<FslPhotoRule>?> =
        repository.responseLiveData.map { (it as? StaticAttributeImageTagsResponse)?.fslPhotoRules }

    /** The photo the replace sheet acts on (its uuid), and the tags of the photos replaced. */
    var selectedTagType: String? = null
    val tagNames = ArrayList<String?>()

    /** The photos shown, without those marked for delete. */
    val images: List<ImageModel> get() = imageList.filter { !it.markForDelete }

    /** The photos still to upload: shown and without a media url. */
    val imagesMissingUrl: ArrayList<ImageModel?> get() = ArrayList(images.filter { it.mediaUrl.isNullOrEmpty() })

    fun selectUuid(uuid: String?) {
        selectedTagType = uuid
    }

    /** The tags a photo of this property type can take, as the options of the tag sheet. */
    fun getTagConfigurations(formKey: String?): ArrayList<XidPropertyConfigurationTypeModel>? =
        imageTagConfig?.second?.get(formKey)?.mapTo(ArrayList()) { XidPropertyConfigurationTypeModel(it, it) }

    /** Adds the picked photos not in the list yet, each with a uuid its upload is reported under. */
    fun addImages(picked: ArrayList<ImageModel>?) {
        picked?.filter { new -> imageList.none { it.path == new.path && it.mediaUrl == new.mediaUrl } }?.forEach {
            if (it.uuid == null) it.uuid = UUID.randomUUID().toString()
            imageList.add(images.size, it)
        }
    }

    fun indexOfUuid(uuid: String?): Int = imageList.indexOfFirst { it.uuid == uuid }

    fun updateImageUrl(url: String?, index: Int?) {
        imageList.getOrNull(index ?: -1)?.mediaUrl = url
    }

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
