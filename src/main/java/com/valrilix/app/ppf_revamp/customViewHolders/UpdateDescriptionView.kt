/*
 * Renders a description field where a review label stands in for the editor until the model has a
 * value; once it does, the text and a length counter are shown. A length filter caps input at the
 * model's limit. bindView swaps the previous UpdateDescriptionWatcher for a new one bound to the
 * current model, and that watcher updates only the counter. validateField writes error flags to
 * the model, reflects them on the label and always returns false.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf_revamp.event.PpfRefreshEvent
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue

class UpdateDescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<CountFieldUiModel> {

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Kept so the next bind can detach the watcher it added; without it, watchers would pile up on
     * the reused edit text.
     */
    private var descriptionWatcher: TextWatcher? = null

    /**
     * Non-null children are cached by id, and misses are looked up again on each call.
     */
    fun findCachedView(resId: Int): View? {
        return viewCache[resId] ?: findViewById<View>(resId)?.also { viewCache[resId] = it }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_update_description, this, true)
    }

    override fun bindView(
        view: CountFieldUiModel, model: Map<String, FormValue>?
    ) {
        // Detached first so that setText below does not run the previous model's watcher.
        descriptionWatcher?.let {
            (findCachedView(ViewIds.updatePropertyDescription) as AppCompatEditText).removeTextChangedListener(it)
        }
        setHeader(
            view,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout,
            findCachedView(ViewIds.header) as AppCompatTextView,
            findCachedView(ViewIds.sub_header) as AppCompatTextView,
            findCachedView(ViewIds.infoIcon) as NNImageView,
            findCachedView(ViewIds.tvOptional) as AppCompatTextView
        )

        bindValues(this, view, model)
        (findCachedView(ViewIds.charLengthTextView) as TextView).text =
            "/ ${view.limit} (Min. ${view.maxCount} characters)"
        (findCachedView(ViewIds.updatePropertyDescription) as AppCompatEditText).filters =
            arrayOf(InputFilter.LengthFilter(view.limit))
        // With no value, the review label and editor keep their current visibility; this bind only
        // ever switches to the editor.
        if (!view.value.isNullOrEmpty()) {
            (findCachedView(ViewIds.updatePropertyDescription) as AppCompatEditText).setText(view.value)
            (findCachedView(ViewIds.tvReview) as NNTextView).hide()
            (findCachedView(ViewIds.updatePropertyDescription) as AppCompatEditText).show()
            (findCachedView(ViewIds.showDescriptionLength) as LinearLayout).show()
        }

        (findCachedView(ViewIds.currentDescriptionLength) as TextView).text = view.count.toString()

        (findCachedView(ViewIds.tvReview) as NNTextView).setOnClickListener {
            onReviewClick(
                view, it
            )
        }
        // Added after setText, so loading the saved text does not recount it; the new watcher is
        // stored for the next bind.
        val watcher = UpdateDescriptionWatcher(view, this)
        (findCachedView(ViewIds.updatePropertyDescription) as AppCompatEditText).addTextChangedListener(
            watcher
        )
        descriptionWatcher = watcher

        clearFirstTimeBind(view, model)
    }

    override fun validateField(
        view: CountFieldUiModel, data: Map<String, FormValue>?, flag: Boolean
    ): Boolean {
        val showError = view.validate(data).hasError
        view.isErrorVisible = showError
        view.shouldValidateOnFieldInteraction = showError
        // Here the label state follows the error flag, whereas PropertyDescriptionView passes an
        // empty-count check.
        applyLabelState(
            view, findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout, showError
        )
        return false
    }

    companion object {
        /**
         * Only sets skipCheck on the model and posts a refresh; no view is changed here.
         */
        private fun onReviewClick(view: CountFieldUiModel, itemView: View) {
            view.skipCheck = true
            PpfRefreshEvent().post()
        }
    }
}
