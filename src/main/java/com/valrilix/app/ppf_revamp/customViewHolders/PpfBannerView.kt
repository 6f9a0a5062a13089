/*
 * Shows a banner on a form that the user can close: it inflates its own layout, then on each bind
 * applies the model's visibility, background, heading icon and close icon. The heading text is a
 * spannable with a clickable "Update Now !" part that posts an update event and an image span at
 * its start. Tapping the close icon runs a collapse animation on the card and marks the model as
 * not visible. Validation always returns false. Child views come from findView, which caches each
 * found view by id.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.extensions.setupTextView
import com.valrilix.app.ppf_revamp.event.BannerUpdateClickEvent
import com.valrilix.app.ppf_revamp.model.uimodels.CloseableBannerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ViewAnimationHelper

class PpfBannerView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<CloseableBannerUiModel> {

    /**
     * Maps resource id to its child view so that each id is looked up once.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // With a non-null root this overload attaches the layout to this view, which lets
        // findViewById reach the banner's children.
        LayoutInflater.from(context).inflate(R.layout.ppf_banner_view, this)
    }

    override fun bindField(field: CloseableBannerUiModel, currentValues: Map<String, FormValue>) {
        // Visibility is applied first from the model and the current form values, before any
        // content is filled in.
        updateVisibility(this, field, currentValues)
        val rlBanner = findView<RelativeLayout>(ViewIds.rlBanner)
        rlBanner.background = ContextCompat.getDrawable(context,field.backgroundRes)

        // -1 means there is no heading icon, and then the compound drawable is not touched.
        if (field.headingIconRes !=-1)
        {
            findView<AppCompatTextView>(ViewIds.bannerHeading)
                .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,field.headingIconRes), null, null, null)
        }

        findView<AppCompatImageView>(ViewIds.cross).setImageResource(field.closeIconRes)
        findView<AppCompatImageView>(ViewIds.cross)
            .setOnClickListener { hideBanner(field, it) }
        // The text begins with two spaces so that the first one can be replaced by the image span
        // below, and only the "Update Now !" part can be clicked and posts BannerUpdateClickEvent.
        val string = AppUtils.helper.getClickableSpannable(context, "  You can let buyers know if your property is already leased out / rented. Update Now !", "Update Now !",  R.font.open_sans_semibold, R.color.P500,true)
        {
            BannerUpdateClickEvent().post()
        }
        val imageSpan = context.let { ImageSpan(it,R.drawable.ic_group_1848__1_) }
        // Range 0 to 1 covers only the first leading space. If the helper returns null, no span is
        // set and the heading is given null text.
        string?.setSpan(imageSpan, 0, 1, 0)
        findView<AppCompatTextView>(ViewIds.bannerHeading).setText(string,)
        // LinkMovementMethod is needed for the clickable span to get taps; without it the link
        // text would not respond.
        findView<AppCompatTextView>(ViewIds.bannerHeading).movementMethod =
            LinkMovementMethod.getInstance()
        findView<TextView>(ViewIds.bannerSubheading).setupTextView()

        // The default FieldView binding runs after the custom content has been set.
        super.bindField(field, currentValues)
    }

    private fun hideBanner(field: CloseableBannerUiModel, view: View)
    {
        ViewAnimationHelper.collapseAndHideWithListener(findView<CardView>(ViewIds.banner), null)
        // The model is marked hidden after the collapse starts, so its visible state matches the
        // banner that the user closed.
        field.setVisible(false)
    }

    override fun validateField(
        field: CloseableBannerUiModel,
        currentValues: Map<String, FormValue>,
        showErrors: Boolean
    ): Boolean {
        // Returns false for any field, values or showErrors flag.
        return false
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
        // A missing id is not stored, so a later call looks it up again, while a view that was
        // found comes from the map from then on.
        val view = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
        return view as T
    }

}
