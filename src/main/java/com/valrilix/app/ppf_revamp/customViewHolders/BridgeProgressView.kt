/*
 * Shows a fixed progress card on a form: it inflates its own layout, then on each bind fills a
 * description, title and subtitle from a hidden-field model and sets the progress wheel and its
 * label to 95 percent. A tap on the "here" text posts a click event for other code to handle.
 * Validation and header setup are left to the FieldView defaults. Child views are found through
 * findView, which keeps each one it finds in a map by id, so repeated binds skip the tree search.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.ppf_revamp.event.ProgressHereClickEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.ppf_revamp.model.uimodels.HiddenFieldUiModel
import com.valrilix.app.ui.ValriLixProgressWheel

class BridgeProgressView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<HiddenFieldUiModel> {

    /**
     * Holds child views by resource id after their first lookup so that later binds reuse them.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // Passing true attaches the inflated layout to this FrameLayout, so the child ids can be
        // found with findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.progress_bar_on_bridge_form, this, true)
    }

    override fun bindField(field: HiddenFieldUiModel, currentValues: Map<String, FormValue>) {
        findView<TextView>(ViewIds.propertyDescription).text = field.defaultValue
        // The wheel is set at once with no animation, to 0.95, which matches the "95%" label
        // written on the next line.
        findView<ValriLixProgressWheel>(ViewIds.progressBarCircular).setInstantProgress(0.95f)
        findView<TextView>(ViewIds.tvprogressText).text = "95%"
        findView<TextView>(ViewIds.tvTitle).text = field.heading
        findView<TextView>(ViewIds.tvSubtitle).text = field.subHeading
        // The listener is set again on every bind and replaces the one from before, so each tap
        // posts one event.
        findView<NNTextView>(ViewIds.tvhere).setOnClickListener (object : View.OnClickListener{
            override fun onClick(view: View) {
                postProgressEvent(view)
            }

        })
    }
    private fun postProgressEvent(view: View) {
        ProgressHereClickEvent().post()
    }
    override fun validateField(
        field: HiddenFieldUiModel,
        currentValues: Map<String, FormValue>,
        showErrors: Boolean
    ): Boolean {
        // The check is passed to the FieldView default without any change.
        return super.validateField(field, currentValues, showErrors)
    }

    override fun setHeader(
        field: FormFieldUiModel,
        fieldView: ViewGroup,
        tvFieldTitle: AppCompatTextView,
        tvFieldSubtitle: AppCompatTextView,
        imageViewHelp: NNImageView,
        tvRightSideButton: AppCompatTextView,
        bottomSpace: AppCompatTextView?
    ) {
        super.setHeader(field, fieldView, tvFieldTitle, tvFieldSubtitle, imageViewHelp, tvRightSideButton, bottomSpace)
    }

    // Looks the view up once and caches it by id
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(id: Int): T {
        // Only a view that was found is stored, so an id that is missing now is searched for again
        // on the next call.
        val view = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
        return view as T
    }
}
