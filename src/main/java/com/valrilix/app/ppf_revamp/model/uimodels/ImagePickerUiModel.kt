package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue

/**
 * Form field holding the photos picked for one listing section; its value change is reported
 * whenever the image list is replaced.
 */
class ImagePickerUiModel(
    fieldName: String,
    label: String?,
    optional: Boolean,
    fieldType: FieldType,
    tooltip: String?,
    val photoKey: String
) : FormFieldUiModel(fieldName, label, optional, fieldType, tooltip) {
    var subFieldValues: Map<String, List<String>>? = null
    var mandatoryPhotos = false
    var userSelected = false
    var photosLoaded = false
    var ready = true
    var readOnly = false
    var selectedId: String? = null
    var selectedLabel: String? = null
    var selectedValue: String? = null
    var multiSelect: Boolean = false
    var cropEnabled: Boolean = false
    var isUpdated: Boolean = false
    var isLoading: Boolean = false
    /** The WhatsApp consent given on the photo field. */
    var hasPhotos: Boolean = false
    /** Photo tag names allowed per property type, used to label the picked photos. */
    var tagMap: Map<String?, List<String>>? = null
    var images: ArrayList<ImageModel> = ArrayList()
        set(value) {
            field = value
            onUiModelValueChange()
        }

    /**
     * Copies the id of each given photo onto the image with the same pid.
     * Images without a matching photo get a null server id.
     */
    fun syncServerIds(uploadedPhotos: List<PPFRequest.Listing.Media.Photo>?) {
        images.forEach { imageModel ->
            imageModel.serverId = uploadedPhotos?.firstOrNull { it.pid == imageModel.pid }?.id
        }
    }

    /**
     * Replaces the images with a listing's saved photos, the reverse of ImageModel.toServerModel:
     * each photo becomes an image that is already on the server.
     */
    fun updatePhotos(photos: List<PPFRequest.Listing.Media.Photo>?) {
        images = ArrayList(photos.orEmpty().map { photo ->
            ImageModel(photo.id, photo.pid, photo.path, photo.propId, photo.type, photo.coverPhoto == "Y").apply {
                serverId = photo.id
                mediaUrl = photo.path
                markForDelete = photo.markForDelete == true
            }
        })
    }

    override fun resetUserSelection() {
        // Assigns a fresh list rather than clearing, so the setter runs and the change is
        // reported.
        images = arrayListOf()
        userSelected = false
    }

    override fun getSelectedValue(key: String?): String? {
        return null
    }

    override fun validate(fieldMap: Map<String, PPFFormUiModel>?, interactionSeen: Boolean): PPFValidationData {
        val ppfFormState = PpfFormState()
        ppfFormState.fieldValues = fieldMap
        ppfFormState.label = fieldName
        val showError = fieldType.shouldShow(ppfFormState)
        // An optional field the user has not interacted with never reports an error; otherwise an
        // empty image list is the error.
        val errorDescription = if (interactionSeen.isNullOrFalse() && optional.isTrue()) false else images.isEmpty()
        // Subheading error flag is true when there is no description error, so the two flags are
        // always opposite.
        val showErrorOnSubheading = errorDescription.isNullOrFalse()
        return PPFValidationData(showError, false, errorDescription, showErrorOnSubheading, null)
    }
}
