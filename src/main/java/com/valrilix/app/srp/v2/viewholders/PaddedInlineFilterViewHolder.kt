/*
 * Builds an inline budget row bound exactly like InlineFilterViewHolder2, but gives its root
 * layout bottom padding and leaves the header view visible. The private constructor means holders
 * come only from create.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valrilix.app.ViewIds
import com.valrilix.app.customviews.inlineFilters.InlineBudgetView
import com.valrilix.app.utils.AppUtils2

class PaddedInlineFilterViewHolder private constructor(view: View) :
	InlineFilterViewHolder2(view) {

	override fun recycle() {
	}

	companion object {
		fun create(parentView: ViewGroup): PaddedInlineFilterViewHolder {
			val view = InlineBudgetView(parentView.context, null)
			view.layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)

			// setPadding replaces all four sides, so the left, top and right padding become zero
			// and the bottom becomes 12 dp converted to pixels.
			view.findViewById<LinearLayout>(ViewIds.root).setPadding(
				0,
				0,
				0,
				AppUtils2.utils.dpToPx(view.context, 12)
			)
			return PaddedInlineFilterViewHolder(view)
		}
	}
}
