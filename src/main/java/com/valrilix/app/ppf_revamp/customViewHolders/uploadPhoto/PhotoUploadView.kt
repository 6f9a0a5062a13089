/*
 * Inflates the photo upload layout and binds a PPFUploadPhotoUiModel to a header section and a
 * recycler list of photos. On bind it sets the header, creates and attaches the adapter once, and,
 * when the model has no items, fills them from image entries of the location field under
 * "PROPERTY_DETAIL" in the form values before passing the list to the adapter. validate runs the
 * model's own validation, copies the subheading-error flag into the model and shows it on the
 * header section. Views are reached through the same memoized lookup as the floor-plan view.
 */
package com.valrilix.app.ppf_revamp.customViewHolders.uploadPhoto

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.customViewHolders.PpfFieldBinding
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2
import com.valrilix.app.ppf_revamp.model.uimodels.PPFUploadPhotoUiModel

class PhotoUploadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PpfFieldBinding<PPFUploadPhotoUiModel> {

    // A normal Kotlin map for caching views
    private val viewCache = mutableMapOf<Int, View>()

    // Adapter for the photo RecyclerView, created on the first bind
    var photoAdapter: PhotoUploadAdapter? = null

    init {
        // With a non-null root and no attach flag, inflate attaches the layout's children to this
        // frame.
        LayoutInflater.from(context).inflate(R.layout.ppf_upload_photo, this)
    }

    override fun bind(
        model: PPFUploadPhotoUiModel,
        mapOfFormValues: Map<String, FormValue>?
    ) {
        setHeader(
            model,
            getCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            getCachedView(ViewIds.header) as AppCompatTextView,
            getCachedView(ViewIds.sub_header) as AppCompatTextView,
            getCachedView(ViewIds.infoIcon) as NNImageView,
            getCachedView(ViewIds.tvOptional) as AppCompatTextView
        )
        applyDefaultBinding(this, model, mapOfFormValues)
        // The adapter is created and attached only once; later binds only swap its items.
        if (photoAdapter == null) {
            photoAdapter = PhotoUploadAdapter()
            (getCachedView(ViewIds.photoUpload) as RecyclerView).adapter = photoAdapter
        }
        // Fallback only when the model has no items and form values exist. Example: with two
        // matched places, one of type "IMAGE", items becomes a one-element list.
        if ((model.items == null || model.items!!.isEmpty()) && mapOfFormValues != null) {
            model.also { itemUiModel ->

                mapOfFormValues["PROPERTY_DETAIL"]?.fields?.get(FieldType.LOCATION.name)?.let { nonNullUiModel ->

                    // Use the location's matched places of type image as the items
                    itemUiModel.items = (nonNullUiModel as LocationUiModel2).matchedPlaces
                        .filter { it.model?.type == "IMAGE" }
                }
            }
        }
        // The adapter gets the model's list itself, so its active changes apply to the
        // FieldUiState objects held by the model.
        photoAdapter?.items = model.items
        photoAdapter?.notifyDataSetChanged()
        clearFirstTimeBind(model, mapOfFormValues)
    }

    override fun validate(
        model: PPFUploadPhotoUiModel,
        mapOfFormValues: Map<String, FormValue>?,
        fromNext: Boolean
    ): Boolean {
        val validationResult = model.validate(mapOfFormValues)

        // Both flags take the same result, so a shown error also turns on validation during later
        // field interaction.
        model.isErrorVisible = validationResult.showErrorOnSubheading
        model.shouldValidateOnFieldInteraction = validationResult.showErrorOnSubheading

        showValidation(
            model,
            getCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            validationResult.showErrorOnSubheading
        )
        return false
    }

    // Utility function to get a cached view by its ID
    fun View.getCachedView(viewId: Int): View? {
        // Only non-null lookups are stored; an id missing from the tree is searched again on every
        // call.
        return viewCache[viewId] ?: run {
            val view = this.findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
                view
            } else {
                null
            }
        }
    }
}
