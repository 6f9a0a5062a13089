/*
 * Shows a self-verification pitch on the thank-you page. bind decides whether the block is
 * visible, picks the two benefit texts and icons based on the value of ValriLix.getStoredClass(),
 * and tags and wires the start button. A tap on the button launches the self-verification delivery
 * flow with the property id.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.delivery.DeliveryLauncher
import com.valrilix.app.delivery.DeliveryType
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.setVisible

/**
 * This view has only the two-argument constructor, so it must be created with an AttributeSet, as
 * layout inflation does.
 */
class PPFThankYouPageSelfVerifyView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private lateinit var primaryText: TextView
    private lateinit var secondaryText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.self_verification_pitch, this)
        // The two text views are resolved once, right after inflation. Looking them up before the
        // inflate call would not find them.
        primaryText = findViewById(R.id.tv3)
        secondaryText = findViewById(R.id.tv4)
    }

    private fun onSelfVerifyClick(propertyId: String?, view: View) {
        // The property id goes into the bundle under "Prop_Id" as given, so a null id is passed
        // through unchanged.
        val bundle = bundleOf("Prop_Id" to propertyId)
        DeliveryLauncher.launch(context, DeliveryType.SELF_VERIFICATION, bundle)
    }

    fun bind(propertyId: String?, selfVerificationAllow: Boolean) {
        // Visible only when a property id is present and self verification is allowed
        setVisible(!propertyId.isNullOrEmpty() && selfVerificationAllow)
        // When verification is not allowed, the method returns before touching the texts or the
        // button, so they keep whatever an earlier bind set.
        if (selfVerificationAllow.isNullOrFalse()) return

        // When the stored class equals "O", the owner benefit texts 2 and 1 are used with icons 3
        // and 4. Otherwise benefit texts 3 and 2 are used with icons 5 and 3.
        if (ValriLix.getStoredClass() == "O") {
            val ownerIcon3 = ContextCompat.getDrawable(context, R.drawable.item_sv_image3)
            val ownerIcon4 = ContextCompat.getDrawable(context, R.drawable.item_sv_image4)

            primaryText.text = context.getString(R.string.self_verification_benefits_owner_text2)
            primaryText.setCompoundDrawablesRelativeWithIntrinsicBounds(ownerIcon3, null, null, null)

            secondaryText.text = context.getString(R.string.self_verification_benefits_owner_text1)
            secondaryText.setCompoundDrawablesRelativeWithIntrinsicBounds(ownerIcon4, null, null, null)
        } else {
            primaryText.text = context.getString(R.string.self_verification_benefits_owner_text3)
            val buyerIcon1 = ContextCompat.getDrawable(context, R.drawable.item_sv_image5)
            val buyerIcon2 = ContextCompat.getDrawable(context, R.drawable.item_sv_image3)
            primaryText.setCompoundDrawablesRelativeWithIntrinsicBounds(buyerIcon1, null, null, null)

            secondaryText.text = context.getString(R.string.self_verification_benefits_owner_text2)
            secondaryText.setCompoundDrawablesRelativeWithIntrinsicBounds(buyerIcon2, null, null, null)
        }

        // Set up button
        findViewById<NNButton>(ViewIds.selfVerifyButton).apply {
            // The clickstream identifier and the propId custom data are set on every bind, so they
            // always match the latest property id.
            identifier = SectionType.START_SELF_VERIFICATION.sectionName
            customData = mapOf("propId" to propertyId)
            setOnClickListener { view -> onSelfVerifyClick(propertyId, view) }
        }
    }
}
