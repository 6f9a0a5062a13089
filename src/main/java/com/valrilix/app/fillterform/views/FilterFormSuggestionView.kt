/*
 * A FrameLayout that inflates a search box and shows either a plain suggestion text or a chip
 * input, chosen by a styleable boolean read once at construction. Child views are reached through
 * getCachedView, which keeps each view it finds in viewCache. Typing and chip changes from
 * ChipInputImpl go to a SuggestionListener set with setListner, and they also switch one icon
 * between a search state and a cross state. The icon's tag (SEARCH_ICON or CROSS_ICON) decides
 * whether a tap posts NearMeClickEvent or clears the typed text. A placeholder line cycles through
 * the suggestions list by posting Runnables from createAnimationTask.
 */
package com.valrilix.app.fillterform.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.chipInputView.chiplib.ChipInputImpl
import com.valrilix.app.customviews.chipInputView.chiplib.ChipItem
import com.valrilix.app.customviews.chipInputView.chiplib.ChipData
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.visible
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.fillterform.event.LandmarkEvent
import com.valrilix.app.fillterform.event.NearMeClickEvent
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

class FilterFormSuggestionView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {


    /**
     * Holds each child view by its id after the first successful lookup, so repeated casts in this
     * class do not search the hierarchy again.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * The icon shown in the search state; it is swapped in init for
     * SearchCityOrLocalityOrSocietyActivity, and setSuggestionIconState compares against it to
     * choose the SEARCH_ICON tag.
     */
    private var defaultIconRes = R.drawable.ic_my_location_24px

    /**
     * Callbacks for the host; it is held in suggestionListener and every call is made with ?. so
     * nothing is sent while no listener is set.
     */
    interface SuggestionListener {
        fun onTextReset(text: CharSequence?)
        fun onChipSelected(chip: ChipItem, position: Int)
        fun onChipDeleted(chip: ChipItem, index: Int)
        fun onTextChanged(ch: CharSequence?)
        fun onTextSubmitted(ch: CharSequence?)
        fun onChipTapped(chip: ChipItem)
    }


    private var suggestionListener: SuggestionListener? = null

    /**
     * Placeholder lines shown one at a time in suggestionAnimation; setList replaces the list, and
     * showSuggestionAt reads it again on every step.
     */
    private var suggestions = listOf(
        "metros like HUDA City Centre",
        "universities like IIT Madras",
        "railways like Goregaon Railway Station",
        "workplaces like Universal Business Park",
        "projects like DLF Ridgewood estate",
        "city like Bangalore"
    )


    /**
     * Read from the first attribute of the styleable in init; it decides which of the chip input
     * and suggestionText is visible and whether chip callbacks are attached.
     */
    private var chipInputEnabled = false
    /**
     * The most recently created rotation Runnable, kept so setSearchSuggestiveTextVisible(false)
     * can remove it from the view's queue.
     */
    private var animationTask: Runnable? = null

    init {
        // Inflation must come first: every getCachedView call below would otherwise find no child
        // views.
        LayoutInflater.from(context).inflate(
            R.layout.filter_form_suggestion_layout,
            this,
            true
        )

        // Without attrs the flag stays false, so the plain text mode is used.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                StyleableAttrs.FilterFormSuggestionView
            )
            chipInputEnabled =
                typedArray.getBoolean(0, false)
            typedArray.recycle()
        }
        // This runs before any setSuggestionIconState call, so every later comparison against
        // defaultIconRes uses the activity's icon.
        if (context is SearchCityOrLocalityOrSocietyActivity) {
            defaultIconRes = R.drawable.ic_search_form_search
            (getCachedView(ViewIds.suggestionIcon) as AppCompatImageView).setImageResource(defaultIconRes)
        }

        // Both calls depend on chipInputEnabled, so they must follow the attribute read above.
        toggleChipInputVisibility()
        setupChipListener()
        (getCachedView(ViewIds.suggestionIcon) as AppCompatImageView).tag = "SEARCH_ICON"
        (getCachedView(ViewIds.nearMeBtn) as AppCompatImageView).setOnClickListener { onNearMeClick(it) }
        (getCachedView(ViewIds.suggestionIcon) as AppCompatImageView).setOnClickListener {
            // The click handler receives this view as well as the icon, because the companion
            // function reaches the chip input and the listener through it.
            onSuggestionIconClick(this,it)
        }

    }

    private fun toggleChipInputVisibility() {
        if (chipInputEnabled) {
            (getCachedView(ViewIds.chip_input_view) as ChipInputImpl).visibility = View.VISIBLE
            (getCachedView(ViewIds.suggestionText) as AppCompatTextView).visibility = View.GONE
        } else {
            (getCachedView(ViewIds.chip_input_view) as ChipInputImpl).visibility = View.GONE
            (getCachedView(ViewIds.suggestionText) as AppCompatTextView).visibility = View.VISIBLE
        }
    }

    /**
     * Sets the icon's visibility and image, and sets the tag that onSuggestionIconClick reads. A
     * resource that matches neither branch leaves the previous tag in place.
     */
    private fun setSuggestionIconState(visibility: Int, iconRes: Int) {

        (getCachedView(ViewIds.suggestionIcon) as AppCompatImageView).visibility = visibility
        (getCachedView(ViewIds.suggestionIcon) as AppCompatImageView).setImageResource(iconRes)

        when (iconRes) {
            defaultIconRes -> {
                (getCachedView(ViewIds.suggestionIcon) as AppCompatImageView).tag = "SEARCH_ICON"
            }

            R.drawable.ic_cancel -> {
                (getCachedView(ViewIds.suggestionIcon) as AppCompatImageView).tag = "CROSS_ICON"
            }
        }
    }

    companion object {

        /**
         * Posts the same event as tapping the icon in its search state.
         */
        private fun onNearMeClick(view: View) {
            NearMeClickEvent().post()
        }

        /**
         * Chooses the action by the icon's tag, not by its image.
         */
        private fun onSuggestionIconClick(view: FilterFormSuggestionView, v: View) {

            if (v.tag == "SEARCH_ICON") {

                NearMeClickEvent().post()

            } else if (v.tag == "CROSS_ICON") {
                // In the cross state the tap resets the typed text.
                val chip_input_view = view.getCachedView(ViewIds.chip_input_view) as ChipInputImpl

                val chipCount = chip_input_view.getChipCount()

                // With chips present the icon hides right away; with none it stays visible as a
                // cross until text changes update it.
                if (chipCount != 0) {
                    v.visibility = View.GONE
                }

                // The listener is handed the text before it is cleared on the next line, so it
                // still sees what was typed.
                view.suggestionListener?.onTextReset(chip_input_view.getEditBoxView()?.text)
                chip_input_view.getEditBoxView()?.text?.clear()

                val adapter = (chip_input_view.findViewById<View>(ViewIds.chips_recycler) as RecyclerView).adapter


                // With more than one item in the chip list, the icon is also returned to the
                // default image and the SEARCH_ICON tag while staying hidden.
                if (adapter?.itemCount!! > 1) {
                    view.setSuggestionIconState(View.GONE, view.defaultIconRes)
                }

            }
        }

        /**
         * Only hides the info view; the clicked view is not used.
         */
        private fun hideNearMeInfo(view: FilterFormSuggestionView,it: View) {
            view.getCachedView(ViewIds.nearMeInfo)?.gone()
        }


        private fun showSuggestionAt(index: Int, view: FilterFormSuggestionView) {
            // An index at or past the list size wraps back to the first suggestion, and the next
            // call gets 1, so the whole list is shown whatever its size, including after setList.
            if (index >= view.suggestions.size) {
                (view.getCachedView(ViewIds.suggestionAnimation) as TextView?)?.text = view.suggestions.getOrNull(0)
            } else {
                (view.getCachedView(ViewIds.suggestionAnimation) as TextView?)?.text = view.suggestions[index]
            }

            // Cycles through the suggestions, one every three seconds
            (view.getCachedView(ViewIds.suggestionAnimation) as TextView?)?.postDelayed(
                view.createAnimationTask(if (index >= view.suggestions.size) 1 else index + 1),
                3000L
            )
        }


        /**
         * Starts the delayed chain at the given index; each later step schedules itself from
         * showSuggestionAt.
         */
        private fun postSuggestionUpdate(
            txtView: TextView,
            view: FilterFormSuggestionView,
            index: Int
        ) {
            txtView.postDelayed(
                view.createAnimationTask(index),
                3000L
            )
        }


        /**
         * Called again 100 ms after focusEditText's first focus request.
         */
        private fun requestEditFocus(editText: EditText) {
            editText.requestFocus()
        }

    }

    fun setNearMeInfoVisibility() {

        // The helper decides from the two preference keys whether the info is shown now; when it
        // is not, nothing here runs.
        if (AppUtils.helper.shouldShowInfoCampaign(
                "KEY_NEAR_ME_INFO_ON_SF",
                "KEY_NEAR_ME_INFO_ON_SF_LAST_SHOWN"
            )
        ) {
            getCachedView(ViewIds.nearMeInfo)?.visible()

            // The cross hides the info early; the five-second timer below still runs and hides it
            // again.
            getCachedView(ViewIds.cross_iv)?.setOnClickListener {
                hideNearMeInfo(this, it)
            }

            getCachedView(ViewIds.nearMeInfo)?.postDelayed({
                getCachedView(ViewIds.nearMeInfo)?.gone()
            }, 5000) //5 sec

            // Stores the current time under the last-shown key so the next check can see when the
            // info was last displayed.
            AppUtils.helper.saveLongPref(
                ValriLix.getInstance(),
                "KEY_NEAR_ME_INFO_ON_SF_LAST_SHOWN",
                System.currentTimeMillis()
            )
        }

    }

    /**
     * A null or empty hint changes nothing, so the previous hint and padding stay in place.
     */
    fun setSuggestionHint(hint: String?, setSize: Boolean) {
        if (!hint.isNullOrEmpty()) {
            val spannable = SpannableString(hint).apply {
                val spanFlags = Spannable.SPAN_INCLUSIVE_INCLUSIVE
                // Each span covers the whole hint, from 0 to length, and is drawn at 0.65 of the
                // text size.
                setSpan(RelativeSizeSpan(0.65f), 0, length, spanFlags)

                setSpan(
                    Typeface.BOLD,
                    0,
                    length,
                    spanFlags
                )

                setSpan(
                    ForegroundColorSpan(Color.parseColor("#8993A4")),
                    0,
                    length,
                    spanFlags
                )
            }

            // Only the start padding depends on the text: 10 when suggestionText is empty, 20
            // otherwise. Top, bottom and end padding come from this FrameLayout's own padding.
            if ((getCachedView(ViewIds.suggestionText) as AppCompatTextView).text.isNullOrEmpty()) {
                val horizontalPadding = 10
                val verticalPaddingTop = paddingTop
                val verticalPaddingBottom = paddingBottom
                (getCachedView(ViewIds.suggestionText) as AppCompatTextView).setPadding(
                    horizontalPadding,
                    verticalPaddingTop,
                    paddingEnd,
                    verticalPaddingBottom
                )
            } else {
                (getCachedView(ViewIds.suggestionText) as AppCompatTextView).setPadding(
                    20,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
            }


            (getCachedView(ViewIds.suggestionText) as AppCompatTextView).hint = spannable
        }
    }

    /**
     * When the stored config equals MSE_VERSION, the v2 button is shown and the other hidden; any
     * other value, including none, does the reverse.
     */
    fun updateSearchButtons() {
        if (AppUtils.helper.getPreferenceString(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION"
        ) {
            getCachedView(ViewIds.startNewSearch)?.gone()
            getCachedView(ViewIds.startNewSearchv2)?.visible()

        } else {
            getCachedView(ViewIds.startNewSearch)?.visible()
            getCachedView(ViewIds.startNewSearchv2)?.gone()
        }
    }

    /**
     * Moves startNewSearch so its x matches the edit box's x; if the chip input or its edit box is
     * missing, nothing moves.
     */
    fun alignStartNewSearch() {
        val editBoxView = getCachedView(ViewIds.chip_input_view) as ChipInputImpl?
        editBoxView?.getEditBoxView()?.x?.let { x ->
            val text = getCachedView(ViewIds.startNewSearch) as AppCompatTextView?
            text?.x = (getCachedView(ViewIds.chip_input_view) as ChipInputImpl?)
                ?.getEditBoxView()
                ?.x ?: 134f
        }
    }

    /**
     * Labels longer than 12 characters are cut, so a 16-character label becomes its first 12
     * characters plus two dots, 14 in all.
     */
    fun addChip(label: String?,id: String?,isFromRecent: Boolean = false) {

        // A chip needs an id; with a null id only a log line is written and no chip is added.
        if (id != null) {
            val chip = ChipData().apply {
                // A null label leaves the chip's label unset, but the chip is still added.
                label?.let { text ->
                    if (text.length > 12) {
                        setLabel(text.substring(0, 12) + "..")
                    } else setLabel(text)
                }

                setChipId(id)

            }
            (getCachedView(ViewIds.chip_input_view) as ChipInputImpl).addChip(chip,isFromRecent)
        } else {
            AppUtils2.utils.log("chip id cant null")
        }
    }

    /**
     * Shows the first suggestion at once, then after the view's next post schedules index 1 three
     * seconds later. With six items the order is 0, 1, 2, 3, 4, 5; then index 6 wraps to show item
     * 0 and schedules index 1.
     */
    fun startSuggestionAnimation() {
        val txtView = getCachedView(ViewIds.suggestionAnimation) as TextView?

        txtView?.let {
            it.text = suggestions[0]
            it.post {
                postSuggestionUpdate(it, this, 1)
            }
        }

    }

    /**
     * Null or empty input leaves the current text as it is; it does not clear it.
     */
    fun setEditableText(text: String?) {
        val value = text ?: ""
        if (value.isNotEmpty()) {
            val editBox =
                (getCachedView(ViewIds.chip_input_view) as ChipInputImpl)
                    .getEditBoxView()
            editBox?.setText(value)
            // Puts the cursor after the last character, so for "Pune" the selection index is 4.
            editBox?.setSelection(value.length)
        }
    }

    fun setLeftSearchVisibilty(isShow: Boolean) {
        when {
            isShow -> {
                val img = getCachedView(ViewIds.suggestionIcon1) as AppCompatImageView?

                img?.visible()
            }

            else -> {
                val img = getCachedView(ViewIds.suggestionIcon1) as AppCompatImageView?
                img?.gone()
            }
        }
    }

    /**
     * Showing the text again does not restart the rotation; startSuggestionAnimation has to be
     * called for that.
     */
    fun setSearchSuggestiveTextVisible(visible:Boolean){
        if (visible) {
            getCachedView(ViewIds.SearchSuggestiveText)?.visible()
        } else {
            getCachedView(ViewIds.SearchSuggestiveText)?.gone()
            // Removing the pending rotation Runnable from this view stops the chain.
            for (i in 0 .. suggestions.size) {
                getCachedView(ViewIds.suggestionAnimation)?.removeCallbacks(animationTask)
            }
        }
    }

    /**
     * Has an effect only in plain text mode, where suggestionText is visible; empty text leaves
     * the view unchanged.
     */
    fun setSuggesionText(suggestion: String?) {
        if (!chipInputEnabled) {
            if (!suggestion.isNullOrEmpty()) {
                // The 50-pixel padding is applied to both the start and end sides.
                val horizontalPadding = 50
                val verticalPaddingTop = paddingTop
                val verticalPaddingBottom = paddingBottom
                (getCachedView(ViewIds.suggestionText) as AppCompatTextView).setPadding(
                    horizontalPadding,
                    verticalPaddingTop,
                    horizontalPadding,
                    verticalPaddingBottom
                )
                (getCachedView(ViewIds.suggestionText) as AppCompatTextView).text = suggestion
            }
        }
    }

    /**
     * Selects all text and requests focus now, then asks for focus once more 100 ms later through
     * requestEditFocus.
     */
    fun focusEditText() {
        val editText = getCachedView(ViewIds.chip_input_view) as ChipInputImpl
        editText.getEditBoxView()?.let { editText ->
            editText.setSelectAllOnFocus(true)
            editText.requestFocus()
            editText.selectAll()
            editText.postDelayed({
                requestEditFocus(editText)
            }, 100)
        }
    }

    // Looks up a child view and caches it once it has been found
    fun getCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * Each call replaces animationTask, so only the Runnable created last can be removed by
     * setSearchSuggestiveTextVisible.
     */
    fun createAnimationTask(index: Int): Runnable {
        return Runnable {
            showSuggestionAt(index, this@FilterFormSuggestionView)
        }.also { animationTask = it }
    }

    fun getEditText(): EditText? = (getCachedView(ViewIds.chip_input_view) as ChipInputImpl).getEditBoxView()
    fun getEditableText(): CharSequence? {
        return (getCachedView(ViewIds.chip_input_view) as ChipInputImpl).getEditBoxView()?.text
    }
    /**
     * Returns the list currently held by this view.
     */
    fun getList(): List<String> = suggestions
    fun setList(list: List<String>) {
        this.suggestions = list
    }

    fun setListner(listener: SuggestionListener?) {
        this.suggestionListener = listener
    }

    fun setChipInputHint(hint: String?) {
        (getCachedView(ViewIds.chip_input_view) as ChipInputImpl).hint = hint
    }

    fun setMaxLength(length: Int) {
        (getCachedView(ViewIds.chip_input_view) as ChipInputImpl).setMaxLength(length)
    }

    /**
     * A resource id of 0 is ignored, so the current icon stays.
     */
    fun setSuggestionIcon(@DrawableRes iconResId: Int) {
        if (iconResId != 0) {
            (getCachedView(ViewIds.suggestionIcon) as AppCompatImageView).setImageResource(iconResId)
        }
    }

    fun hideSuggestionIcon(){
        getCachedView(ViewIds.suggestionIcon)?.gone()
    }

    /**
     * Only in chip mode are callbacks attached, so in plain mode the listener never receives chip
     * or text events.
     */
    private fun setupChipListener() {
        if (chipInputEnabled) {
            (getCachedView(ViewIds.chip_input_view) as ChipInputImpl).addListener(object :
                ChipInputImpl.ChipInputListener {
                override fun onChipRemoved(chip: ChipItem, position: Int) {
                    suggestionListener?.onChipSelected(chip, position)
                    if (chip.id.isEqualTo("Landmark")){
                        LandmarkEvent().post()
                    }
                    // When the chip removed is at position 0, the icon returns to the default
                    // image with the SEARCH_ICON tag.
                    if (position == 0) {
                        setSuggestionIconState(View.VISIBLE, defaultIconRes)
                    }
                }


                // Icon state follows the text and chip count. Any text shows the cross. Empty text
                // with 0 chips shows the search icon. Empty text with chips hides the icon.
                override fun onTextChanged(text: CharSequence?) {

                    val len = text?.length ?: 0
                    if (len > 0) {


                        setSuggestionIconState(View.VISIBLE, R.drawable.ic_cancel)

                    } else if ((getCachedView (ViewIds.chips_recycler) as RecyclerView).adapter?.itemCount == 0) {

                        setSuggestionIconState(View.VISIBLE, defaultIconRes)
                    } else {

                        setSuggestionIconState(View.GONE, defaultIconRes)
                    }
                    // The listener is told after the icon is updated.
                    suggestionListener?.onTextChanged(text)
                }

                override fun onChipAdded(chip: ChipItem, position: Int) {

                    suggestionListener?.onChipDeleted(chip, position)

                    // Adding a chip first hides the icon; the lines below show the cross again if
                    // text is still in the edit box.
                    setSuggestionIconState(View.GONE, defaultIconRes)

                    val chip_input_view =
                        getCachedView(ViewIds.chip_input_view) as ChipInputImpl
                    val editBoxView = chip_input_view.getEditBoxView()?.text?.length
                    if (editBoxView!! > 0 ){
                        setSuggestionIconState(View.VISIBLE, R.drawable.ic_cancel)
                    }


                }

                // Passes submitted input straight to the listener's onTextSubmitted.
                override fun onInputSet(text: CharSequence?) {
                    suggestionListener?.onTextSubmitted(text)
                }

                override fun onChipClicked(view: Chip, chip: ChipItem) {
                    suggestionListener?.onChipTapped(chip)
                }

            })
        }
    }

    fun addChipItem(chipItem: ChipItem) {
        (getCachedView(ViewIds.chip_input_view) as ChipInputImpl).removeChip(chipItem)
    }

    /**
     * The as? cast gives null for a view of another type, and then the focusable flag is not
     * changed.
     */
    fun disableEditBox() {
        val editBoxView =
            getCachedView(ViewIds.chip_input_view) as? ChipInputImpl
        editBoxView?.getEditBoxView()?.isFocusable = false
    }

    fun showNearMeButton() {
        getCachedView(ViewIds.nearMeBtn)?.visible()
    }

    fun showSuggestionIcon() {
        getCachedView(ViewIds.suggestionIcon)?.visible()
    }

}
