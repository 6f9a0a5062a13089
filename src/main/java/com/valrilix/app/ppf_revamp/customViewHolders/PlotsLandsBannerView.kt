/*
 * Renders a dismissible banner card for a MessageBannerUiModel inside the PPF form. The layout is
 * inflated once, and child views are resolved through an id-keyed cache. bindField either hides
 * the card, or binds the shared base state, shows the card and wires its two actions. The close
 * icon collapses the card and marks the model invisible, while the add-details link posts an
 * AddDetailsEvent.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf_revamp.event.AddDetailsEvent
import com.valrilix.app.ppf_revamp.model.uimodels.MessageBannerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.utils.ViewAnimationHelper

class PlotsLandsBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    PpfFieldBinding<MessageBannerUiModel> {
    /**
     * Maps view ids to views already found in this layout. The layout is inflated only once in
     * init, so cached entries stay valid for the life of this view.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()


    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_plots_lands_banner, this)
    }

    override fun bindField(
        formField: MessageBannerUiModel,
        allFormFields: Map<String, PPFFormUiModel>
    ) {
        // The model's isVisible flag picks the path, so once the close icon sets it to false, any
        // later bind keeps the card hidden.
        if (!formField.isVisible) {
            (findCachedView(ViewIds.plotLandsMissingDetails) as CardView).hide()
        } else {
            this.bindBaseView(formField, allFormFields)
            (findCachedView(ViewIds.plotLandsMissingDetails) as CardView).show()
            (findCachedView(ViewIds.missingDetailsHolder) as ConstraintLayout).layoutParams =
                ((findCachedView(ViewIds.missingDetailsHolder) as ConstraintLayout).layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Falls back to 20 pixels when the dimension lookup yields null.
                    bottomMargin = context?.resources?.getDimensionPixelSize(R.dimen.large) ?: 20
                }
            (findCachedView(ViewIds.missingDetailsCross) as AppCompatImageView).setOnClickListener {
                ViewAnimationHelper.collapseAndHideWithListener(
                    findCachedView(ViewIds.plotLandsMissingDetails) as CardView?,
                    null
                )
                // Recording the dismissal on the model is what keeps the card closed across
                // rebinds, since the collapse animation only affects the current view.
                formField.isVisible = false
            }
            (findCachedView(ViewIds.addDetailsNow) as TextView).setOnClickListener {
                AddDetailsEvent().post()
            }
        }
        clearFirstTimeBind(formField, allFormFields)
    }

    override fun validate(
        field: MessageBannerUiModel,
        allFormFields: Map<String, PPFFormUiModel>,
        showErrorOnSubFields: Boolean
    ): Boolean = false

    // Looks up a child view by id and caches it
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
