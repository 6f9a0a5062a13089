/*
 * Maps a possibly null Title onto a UI model of headings, subheadings, an optional text limit and
 * action text.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Title

data class SummaryUiTitle(
	val heading: String?,
	val heading1: String?,
	val heading2: String?,
	val heading3: String?,
	val subHeading: String?,
	val subHeading1: String?,
	val textLimit: Int?,
	val actionText: String?
) {
	companion object {
		/**
		 * A null title still gives an instance, with every field null, including textLimit.
		 */
		fun from(title: Title?): SummaryUiTitle {
			return SummaryUiTitle(
				heading = title?.heading,
				heading1 = title?.heading1,
				heading2 = title?.heading2,
				heading3 = title?.heading3,
				subHeading = title?.subHeading,
				subHeading1 = title?.subHeading1,
				textLimit = title?.textLimit,
				actionText = title?.actionText
			)
		}
	}
}
