/*
 * Shows a thank-you page row for assigning a sub-user. The row is visible only when the stored
 * class is "A" and the user list is non-empty. When a selected profile id is given, the prompt is
 * hidden and the assigned user's name and email are shown instead. Both the prompt and the
 * assigned row post the same SubUserClickEvent when clicked.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.setVisibleIf
import com.valrilix.app.ppf_revamp.event.SubUserClickEvent
import com.valrilix.app.ppf_revamp.model.User

class PPFThankYouPageSubUserView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    val viewCache = mutableMapOf<Int, View>()

    init {
        // Passing this as root attaches the inflated layout to this view.
        LayoutInflater.from(context).inflate(R.layout.ppf_thankyou_assign_subuser, this)
    }

    fun bindSubUser(subUserList: List<User>?, subUserSelectedId: String? = null) {
        this.setVisibleIf(ValriLix.getStoredClass() == "A" && !subUserList.isNullOrEmpty())
        (getCachedView(ViewIds.tvSubuser) as AppCompatTextView).setOnClickListener(::onTvSubuserClick)
        // Without a selected id nothing is reset, so visibilities set by an earlier call stay as
        // they were.
        if (subUserSelectedId != null) {
            val selectedUserInfo = subUserList?.find { it.profileId == subUserSelectedId }
            // If no user has a matching profileId, Kotlin's template writes the text null for both
            // name and email.
            val assignedUserText = "${selectedUserInfo?.name}, ${selectedUserInfo?.email}"
            getCachedView(ViewIds.tvSubuser)?.visibility = View.GONE
            getCachedView(ViewIds.assignedSubuser)!!.visibility = View.VISIBLE
            getCachedView(ViewIds.assignedSubuser)?.findViewById<TextView>(R.id.assignedSubUserValue)?.text = assignedUserText
            getCachedView(ViewIds.assignedSubuser)!!.setOnClickListener(::onAssignedSubuserClick)
        }
    }

    private fun onTvSubuserClick(view: View) {
        SubUserClickEvent().post()
    }

    private fun onAssignedSubuserClick(view: View) {
        SubUserClickEvent().post()
    }

    // Looks up a child view by id and caches it for later lookups.
    fun getCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

}
