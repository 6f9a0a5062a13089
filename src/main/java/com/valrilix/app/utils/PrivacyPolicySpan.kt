/*
 * Clickable span that opens PrivacyPolicyActivity from the clicked view's context, building the
 * intent with the application instance as its context.
 */
package com.valrilix.app.utils

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.PrivacyPolicyActivity

class PrivacyPolicySpan : ClickableSpan() {
    override fun onClick(widget: View) {
        val privacyPolicyIntent = Intent(ValriLix.getInstance(), PrivacyPolicyActivity::class.java)
        widget.context?.startActivity(privacyPolicyIntent)
    }
}
