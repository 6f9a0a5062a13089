/*
 * Event holding a nullable list of Authority entries, posted under the name
 * "PDApprovedAuthorityBottomSheet".
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.Authority

data class PDApprovedAuthorityBottomSheet(val authorityList: List<Authority>?) : BaseEvent("PDApprovedAuthorityBottomSheet")
