/*
 * Shows a badge item, imported as BudgetRequest, as a numeric input box with a header, icon, hint
 * and a maximum input length. A text watcher keeps the item's title equal to the typed text and
 * animates the apply button in when text appears and out when it is cleared. Tapping apply posts a
 * TrackingEvent for the item's type. The holder keeps two pieces of state: firstBind, so the event
 * type is set only once, and textWatcher, the last watcher added, so the next bind can detach it.
 * recycle clears the input box.
 */
package com.valrilix.app.srp.v2.viewholders

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.customviews.inlineFilters.InlineInputBoxView
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.srp.listing.SrpBadgeItem as BudgetRequest
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.TrackingEvent
import com.valrilix.app.utils.ViewAnimationHelper

class InlineSearchViewHolder(view: View) : BaseItemViewHolder(view) {

	private var firstBind = true

	/**
	 * Holds the watcher added by the latest bind; it is null until the first bind.
	 */
	private var textWatcher: TextWatcher? = null

	override fun bindData(item: ListItem, extras: Map<String, Any>) {
		// Binding stops without touching the view unless the item is the badge type and the root
		// is an InlineInputBoxView.
		val view = if (item is BudgetRequest && itemView is InlineInputBoxView) itemView as InlineInputBoxView else return

		// The section identifier is set on every bind, so a recycled holder takes the section name
		// of its current item. The event type is set once per holder, on the first bind.
		view.identifier = Utils.findSectionByName(item.key.orEmpty()).sectionName
		if (firstBind) {
			view.eventType = EventType.ALL
			firstBind = false
		}

		view.setHeader(item.header)
		view.setButtonText(item.buttonText)
		view.setHeaderIcon(item.filterIcon)
		view.setInputBoxHint(item.subtitle)
		view.setInputType(InputType.TYPE_CLASS_NUMBER)

		// item.count is passed as the largest number of characters the box accepts.
		view.setMaxLengthOfInput(item.count)
		// A new TextWatcher is added on every bind, and the watcher from the previous bind is
		// removed first, so only the current item receives edits.
		val userInput = view.findViewById<AppCompatEditText>(ViewIds.userInput)
		textWatcher?.let { userInput.removeTextChangedListener(it) }
		userInput
			.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
				}

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				}

				// Empty text while the apply button is visible collapses the button, stores the
				// empty title and returns. Non-empty text while the button is GONE expands it.
				// Every other path reaches the final setTitle. For example, typing "5" into an
				// empty box expands the button, and deleting it collapses the button again.
				override fun afterTextChanged(s: Editable?) {
					if (s?.toString()?.isEmpty().isTrue()) {
						if (view.findViewById<NNTextView>(ViewIds.applyButton).visibility == View.VISIBLE) {
							ViewAnimationHelper.collapseAndHideWithListener(
								view.findViewById<NNTextView>(ViewIds.applyButton),
								null
							)
							item.setTitle(s.toString())
							return
						}
					}
					if (s?.toString()?.isEmpty().isNullOrFalse()) {
						if (view.findViewById<NNTextView>(ViewIds.applyButton).visibility == View.GONE) {
							ViewAnimationHelper.expandFromZeroWithListener(
								view.findViewById<NNTextView>(ViewIds.applyButton),
								null
							)
						}
					}
					item.setTitle(s.toString())
				}
			}.also { textWatcher = it })
		// setOnClickListener replaces the previous listener, so a tap posts only the type of the
		// item bound most recently.
		view
			.findViewById<NNTextView>(ViewIds.applyButton)
			.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View?) {
					TrackingEvent(
						item.type
					).post()
				}
			})
	}


	override fun recycle() {
		(itemView as? InlineInputBoxView)?.clearInput()
	}

	companion object {
		fun create(parentView: ViewGroup): InlineSearchViewHolder {
			val view = InlineInputBoxView(parentView.context, null)

			view.layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
			return InlineSearchViewHolder(view)
		}
	}
}
