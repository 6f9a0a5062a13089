/*
 * A FrameLayout composite that inflates a search bar and shows either a chip-input editor or a
 * plain text label, chosen by a boolean styled attribute. Child views are found once and memoized
 * by findViewCached, which most methods use to reach widgets. Two chip inputs, the main one and
 * the top one, each get a listener that forwards chip and text events to one SuggestionListener.
 * The same listeners swap the right-hand icon between the idle drawable and a cancel drawable, and
 * a tag on the icon tells click handling which one is shown. A hint text rotates through the
 * suggestions list every three seconds using self-reposting runnables.
 */
package com.valrilix.app.fillterform.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.chipInputView.chiplib.ChipData
import com.valrilix.app.customviews.chipInputView.chiplib.ChipInputImpl
import com.valrilix.app.customviews.chipInputView.chiplib.ChipItem
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.isSameAs
import com.valrilix.app.extensions.visible
import com.valrilix.app.fillterform.event.LandmarkEvent
import com.valrilix.app.fillterform.event.NearMeClickEvent
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

class FilterFormSuggestionViewV2 constructor(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs) {
    /**
     * Idle icon drawable, replaced by the search drawable inside
     * SearchCityOrLocalityOrSocietyActivity. updateSuggestionIcon compares against it to decide
     * when to set the "SEARCH_ICON" tag.
     */
    private var suggestionIconRes: Int = R.drawable.ic_my_location_24px

    private var listener: SuggestionListener? = null

    /**
     * Texts shown by the rotating hint. Each tick reads whatever list is current when it runs, so
     * setList takes effect from the next tick.
     */
    private var suggestions: List<String> = listOf(
        "metros like HUDA City Centre", "universities like IIT Madras",
        "railways like Goregaon Railway Station", "workplaces like Universal Business Park",
        "projects like DLF Ridgewood estate", "city like Bangalore"
    )
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Read from index 0 of the styleable array. It decides which of chip input and label is
     * visible, and setSuggesionText ignores calls while it is true.
     */
    private var chipMode = false
    /**
     * Holds the most recently scheduled tick so removeCallbacks can cancel it. Each tick replaces
     * it with the next one.
     */
    private var animationRunnable: Runnable? = null
    fun findViewCached(id: Int): View? {
        // When findViewById returns null, the non-local return leaves before getOrPut stores
        // anything, so a missing id is looked up again on the next call instead of being cached as
        // absent.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    fun disableTopChipFocus() {
        // Makes the top chip's edit box non-focusable, so typed text goes to the main chip input.
        val topChipEditText = (findViewCached(ViewIds.chip_text_view) as ChipInputImpl?)?.getEditBoxView()
        topChipEditText?.isFocusable = false
    }

    init {
        // Inflation with attachToRoot true must run before any findViewCached call, or the lookups
        // would find nothing.
        LayoutInflater.from(context).inflate(R.layout.filter_form_suggestion_layout_v2, this, true)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, StyleableAttrs.FilterFormSuggestionView)
            chipMode = typedArray.getBoolean(0, false)
            typedArray.recycle()
        }

        // Apply search icon if context is SearchCityOrLocalityOrSocietyActivity
        if (context is SearchCityOrLocalityOrSocietyActivity) {
            suggestionIconRes = R.drawable.ic_search_form_search
            (findViewCached(ViewIds.suggestionIcon) as AppCompatImageView).setImageResource(suggestionIconRes)
        }

        // Visibility is set and both chip listeners are attached during construction, before any
        // user input can arrive.
        updateInputVisibility()
        disableTopChipFocus()

        setupChipInputListener()
        setupTopChipListener()

        (findViewCached(ViewIds.suggestionIcon) as AppCompatImageView).tag = "SEARCH_ICON"

        (findViewCached(ViewIds.nearMeBtn) as RelativeLayout).setOnClickListener { NearMeClickEvent().post() }

        (findViewCached(ViewIds.suggestionIcon) as AppCompatImageView).setOnClickListener { view -> onIconClicked(view) }
    }

    /**
     * The icon's tag picks the action. SEARCH_ICON posts the same NearMeClickEvent as the near-me
     * button. CROSS_ICON clears the typed text, and the icon is hidden unless the chip count is
     * known to be zero.
     */
    private fun onIconClicked(view: View) {
        if (view.tag == "SEARCH_ICON") {
            NearMeClickEvent().post()

        } else if (view.tag == "CROSS_ICON") {
            val chipInputView = findViewCached(ViewIds.chip_input_view) as ChipInputImpl
            val chipCount = chipInputView.getChipCount()
            val chipRecyclerView = chipInputView.findViewById<View>(ViewIds.chips_recycler) as RecyclerView
            if (chipCount == null || chipCount != 0) view.visibility = GONE
            // The listener gets the text before it is cleared, so it sees what was reset.
            listener?.onTextReset(chipInputView.getEditBoxView()?.text)
            chipInputView.getEditBoxView()?.text?.clear()
            if ((chipRecyclerView.adapter?.itemCount?: null!!) > 1) updateSuggestionIcon(GONE, suggestionIconRes)
        }
    }

    /**
     * Keeps exactly one of the chip input and the text label visible.
     */
    private fun updateInputVisibility() {
        if (chipMode) {
            (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).visibility = VISIBLE
            (findViewCached(ViewIds.suggestionText) as AppCompatTextView).visibility = GONE
        } else {
            (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).visibility = GONE
            (findViewCached(ViewIds.suggestionText) as AppCompatTextView).visibility = VISIBLE
        }
    }

    /**
     * The tag is set only for the idle drawable and ic_cancel_v2. Any other drawable keeps the
     * previous tag, so clicks still act on the old one. For example, (VISIBLE, ic_cancel_v2) sets
     * CROSS_ICON, and the next click then clears the text.
     */
    private fun updateSuggestionIcon(visibility: Int, iconRes: Int) {
        (findViewCached(ViewIds.suggestionIcon) as AppCompatImageView).apply {
            this.visibility = visibility
            this.setImageResource(iconRes)
            if (iconRes == suggestionIconRes) {
                tag = "SEARCH_ICON"
            } else if (iconRes == R.drawable.ic_cancel_v2) {
                tag = "CROSS_ICON"
            }
        }
    }

    /**
     * Returns the main chip input's edit box, which may be null; getEditableText reads its text
     * the same way.
     */
    fun getEditText(): EditText? {
        return (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).getEditBoxView()
    }

    fun getEditableText(): CharSequence? {
        return (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).getEditBoxView()?.text
    }
    fun showNearMeInfoOnce() {
        val sharedPreferenceKey="KEY_NEAR_ME_INFO_ON_SF"
        val lastShownKey = "KEY_NEAR_ME_INFO_ON_SF_LAST_SHOWN"
       // The show/hide decision is made by AppUtils from the two preference keys.
       val checkInfoCampaignVisibility = AppUtils.shouldShowInfoCampaign(sharedPreferenceKey,lastShownKey)

       if(checkInfoCampaignVisibility){
           // Once shown, the info view hides either when cross_iv is tapped or 5000 ms later,
           // whichever comes first.
           findViewCached(ViewIds.nearMeInfo)?.visible()
           findViewCached(ViewIds.cross_iv)?.setOnClickListener{view ->
               findViewCached(ViewIds.nearMeInfo)?.gone()
           }
           findViewCached(ViewIds.nearMeInfo)?.postDelayed({
               findViewCached(ViewIds.nearMeInfo)?.gone()
           }, 5000)
           // Stores the current time in milliseconds under the same last-shown key that was passed
           // to shouldShowInfoCampaign.
           AppUtils.saveLongPref(
               ValriLix.getInstance(),
               lastShownKey,
               System.currentTimeMillis()
           )
       }
    }

    /**
     * Shows suggestions[0] at once, so the list must not be empty here. After layout it schedules
     * the first tick with index 1, three seconds later. With six texts, indexes 1 to 5 appear at 3
     * s to 15 s, and at 18 s i = 6 shows index 0 again.
     */
    fun startSuggestionAnimation() {
        var i = 1
        val suggestionView = findViewCached(ViewIds.suggestionAnimation) as TextView?

        suggestionView?.apply {
            text = suggestions[0]
            post {
                postDelayed(createAnimationRunnable(i).also { animationRunnable = it }, 3000L)
            }
        }
    }

    /**
     * Each tick builds a fresh runnable that captures its own index, rather than reusing one
     * mutable counter.
     */
    fun createAnimationRunnable(itemInitializer: Int): Runnable {
        var i = itemInitializer

        return Runnable {
            when {
                // The rotation index wraps here. The texts cycle through the list in order, then
                // back to 0 when i reaches the list size, after which the next runnable is
                // built with 1.
                i >= suggestions.size -> findViewCached(ViewIds.suggestionAnimation)?.let {
                    (it as TextView).text = suggestions.getOrNull(0)
                    i = 0
                }
                else -> findViewCached(ViewIds.suggestionAnimation)?.let {
                    (it as TextView).text = suggestions[i]
                }
            }
            // Posts the next tick on the same view, so the chain runs until removeCallbacks
            // cancels the stored runnable.
            findViewCached(ViewIds.suggestionAnimation)?.postDelayed(createAnimationRunnable(i + 1).also { animationRunnable = it }, 3000L)
        }
    }

    /**
     * Only one listener is kept; a new call replaces it, and null detaches it.
     */
    fun setListner(listner: SuggestionListener?) {
        listener = listner
    }

    fun setSuggesionText(stringto: String?) {
        if (!chipMode && !stringto.isNullOrEmpty()) {
            (findViewCached(ViewIds.suggestionText) as AppCompatTextView).apply {
                // The 50 is in raw pixels, not dp. The vertical padding is copied from this view's
                // own padding.
                setPadding(50, this@FilterFormSuggestionViewV2.paddingTop, 50, this@FilterFormSuggestionViewV2.paddingBottom)
                text = stringto
            }
        }
    }

    fun setChipInputHint(stringto: String?) {
        (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).hint = stringto
    }

    fun setList(suggestions: List<String>) {
        this.suggestions = suggestions
    }

    fun getList(): List<String> {
        return suggestions
    }

    /**
     * Selects all the text on focus, then asks for focus again on the same box 100 ms later.
     */
    fun focusEditBox() {
        val editBox = (findViewCached(ViewIds.chip_input_view)as ChipInputImpl).getEditBoxView()
        editBox?.apply {
            setSelectAllOnFocus(true)
            requestFocus()
            selectAll()
            postDelayed({
                editBox.requestFocus()
            }, 100)
        }
    }

    /**
     * Showing the text again does not restart the rotation; startSuggestionAnimation has to be
     * called again for that.
     */
    fun setSearchSuggestiveTextVisible(shouldBevisible: Boolean) {
        if (shouldBevisible) {
            findViewCached(ViewIds.SearchSuggestiveText)?.visible()
        } else {
            findViewCached(ViewIds.SearchSuggestiveText)?.gone()
            // removeCallbacks drops the pending rotation runnable on that view, which stops the
            // animation while the text is hidden.
            for (i in 0..suggestions.size) {
                findViewCached(ViewIds.suggestionAnimation)?.removeCallbacks(animationRunnable)
            }
        }
    }

    fun showNearMeButton() {
        findViewCached(ViewIds.nearMeBtn)?.visible()
    }

    fun showLocationDivider() {
        findViewCached(ViewIds.location_divider)?.visible()
    }

    /**
     * Events from the main chip input are forwarded to the listener. Null texts are sent as "".
     */
    private fun setupChipInputListener() {
        (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).addListener(object : ChipInputImpl.ChipInputListener {
            override fun onChipClicked(chip: Chip, data: ChipItem) {
                listener?.onChipTapped(data)
            }

            override fun onChipAdded(data: ChipItem, index: Int) {
                listener?.onChipSelected(data,index)
                if(data.id.isSameAs("Landmark")) LandmarkEvent().post()
                // Adding a chip at index 0 shows the idle icon.
                if (index == 0) updateSuggestionIcon(View.VISIBLE, suggestionIconRes)
            }

            override fun onChipRemoved(data: ChipItem, index: Int) {
                listener?.onChipDeleted(data, index)
                // The icon is hidden first, then switched to the cancel drawable if the edit box
                // still has text.
                updateSuggestionIcon(View.GONE, suggestionIconRes)

                if ((findViewCached(ViewIds.chip_input_view) as ChipInputImpl).getEditBoxView()?.text?.length!! > 0) {
                    updateSuggestionIcon(View.VISIBLE, R.drawable.ic_cancel_v2)
                }
            }

            override fun onInputSet(text: CharSequence?) {
                listener?.onTextSubmitted(text ?: "")
            }

            // Non-empty text shows the cancel icon. Empty text shows the idle icon only when
            // chips_recycler has no adapter or zero items, and hides it otherwise.
            override fun onTextChanged(text: CharSequence?) {
                if (!text.isNullOrEmpty()) {
                    updateSuggestionIcon(View.VISIBLE, R.drawable.ic_cancel_v2)
                } else {
                    val adapter = (findViewCached(ViewIds.chips_recycler) as RecyclerView).adapter
                    if (adapter == null || adapter.itemCount == 0) {
                        updateSuggestionIcon(View.VISIBLE, suggestionIconRes)
                    } else {
                        updateSuggestionIcon(View.GONE, suggestionIconRes)
                    }
                }
                listener?.onTextChanged(text ?: "")
            }
        })
    }

    /**
     * A null label logs a message and adds nothing, while the id is optional. The chip goes to the
     * top chip view, and when replace is set the main input's text is cleared first.
     */
    fun addChip(id: String?, label: String?, isScroll: Boolean, replace: Boolean = false) {
        label?.let {
            val item = ChipData().apply {
                id?.let { setId(it) }
                setLabel(label)
            }
            if (replace) {
                (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).getEditBoxView()?.text?.clear()
            }
            (findViewCached(ViewIds.chip_text_view) as ChipInputImpl).addChip(item, replace, isScroll)
        } ?: AppUtils2.log("chip id cant null")
    }

    /**
     * refreshLayout runs before clearChips here, whereas resetChipInput only clears.
     */
    fun clearChips() {
        (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).let {
            it.refreshLayout()
            it.clearChips()
        }
    }

    fun setScrollPosition(position: Int) {
        (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).setScrollPositionWithAnimation(
            position
        )
    }

    fun setMaxLength(i: Int) {
        (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).setMaxLength(i)
    }

    /**
     * A zero resource id is ignored. The tag is left unchanged, so clicks follow whatever tag is
     * already set.
     */
    fun setSuggestionIcon(@DrawableRes iconRes: Int) {
        if(iconRes!=0){
            (findViewCached(ViewIds.suggestionIcon) as AppCompatImageView).setImageResource(iconRes)
        }
    }

    fun resetChipInput() {
        (findViewCached(ViewIds.chip_input_view)as ChipInputImpl).clearChips()
    }



    fun setEditableText(text: String?) {

        val safeText = text ?: ""  // Convert null to empty string

        // Null or empty text leaves the current content as it is rather than clearing it.
        // Otherwise the cursor is placed at the end.
        if(safeText.isNotEmpty()){
            (findViewCached(ViewIds.chip_input_view)as ChipInputImpl).getEditBoxView()?.apply {
                setText(safeText)
                setSelection(safeText.length)
            }
        }

    }

    /**
     * Adds the chip to the main chip input (chip_input_view), not to chip_text_view. A null label
     * logs a message and adds nothing.
     */
    fun addTopChipWithText(id: String?, label: String?,replaceText:Boolean = false ) {
        label?.let {
            val item = ChipData().apply {
                id?.let { setId(it) }
                setLabel(label)
            }
            (findViewCached(ViewIds.chip_input_view)as ChipInputImpl).addChip(item,replaceText)
        } ?: AppUtils2.log("chip id cant null")
    }

    /**
     * Mirrors setupChipInputListener for the top chip view. Adding at index 0 also hides the top
     * chip view, and removing at an index above 0 shows it again.
     */
    private fun setupTopChipListener(){
        (findViewCached(ViewIds.chip_text_view)as ChipInputImpl).addListener(object : ChipInputImpl.ChipInputListener {
            override fun onChipClicked(chip: Chip, data: ChipItem) = listener?.onChipTapped(data) ?: Unit

            override fun onChipAdded(data: ChipItem, index: Int) {
                listener?.onChipSelected(data, index)
                if (data.id.isSameAs("Landmark")) LandmarkEvent().post()
                if (index == 0) {
                    (findViewCached(ViewIds.chip_text_view) as ChipInputImpl).visibility = GONE
                    updateSuggestionIcon(View.VISIBLE, suggestionIconRes)
                }
            }

            override fun onChipRemoved(data: ChipItem, index: Int) {
                listener?.onChipDeleted(data, index)
                if (index > 0) (findViewCached(ViewIds.chip_text_view) as ChipInputImpl).visibility = View.VISIBLE
                updateSuggestionIcon(GONE, suggestionIconRes)
                if ((findViewCached(ViewIds.chip_input_view) as ChipInputImpl).getEditBoxView()?.text?.length!! > 0) {
                    updateSuggestionIcon(View.VISIBLE, R.drawable.ic_cancel_v2)
                }
            }

            override fun onInputSet(text: CharSequence?) {
                listener?.onTextSubmitted(text ?: "")
            }

            override fun onTextChanged(text: CharSequence?) {
                if (!text.isNullOrEmpty()) {
                    updateSuggestionIcon(View.VISIBLE, R.drawable.ic_cancel_v2)
                } else {
                    val adapter = (findViewCached(ViewIds.chips_recycler) as RecyclerView).adapter
                    if (adapter == null || adapter.itemCount == 0) {
                        updateSuggestionIcon(View.VISIBLE, suggestionIconRes)
                    } else {
                        updateSuggestionIcon(GONE, suggestionIconRes)
                    }
                }
                listener?.onTextChanged(text ?: "")
            }
        })
    }
    fun setChipVisibilityVisibleOrGone(shouldShowChipInput:Boolean) {

        if(shouldShowChipInput){
            findViewCached(ViewIds.chip_input_view)?.visible()

        }else{
            findViewCached(ViewIds.chip_input_view)?.gone()
        }
    }

    fun setTopChipVisibilityVisibleOrGone(shouldShowTopChip:Boolean) {


        if(shouldShowTopChip){
            findViewCached(ViewIds.chip_text_view)?.visible()
        }
        else{
            findViewCached(ViewIds.chip_text_view)?.gone()
        }
    }

    fun hideSuggestionIcon() {
        findViewCached(ViewIds.suggestionIcon)?.let {
            it.gone()
        }
    }

    /**
     * The cast requires suggestionEditText to sit inside a LinearLayout. The end margin is 0 or 16
     * dp converted to pixels, and reassigning layoutParams makes the view lay out again.
     */
    fun setSuggestionBoxMargin(leftInsideTopChip:Boolean) {
        var params:LinearLayout.LayoutParams = findViewCached(ViewIds.suggestionEditText)?.layoutParams as LinearLayout.LayoutParams

        if(leftInsideTopChip){

            params.marginEnd = 0

        }else{
            params.marginEnd = AppUtils2.dpToPx(context,16)
        }

        findViewCached(ViewIds.suggestionEditText)?.let {
            (it as RelativeLayout).layoutParams = params
        }

    }

    /**
     * Toggles suggestionIcon1, which is separate from suggestionIcon and has no tag or click
     * handling here.
     */
    fun setLeftSearchVisibilty(shouldShowSearchIconLeft:Boolean) {
       if(shouldShowSearchIconLeft){
           findViewCached(ViewIds.suggestionIcon1)?.visible()
       }else{
           findViewCached(ViewIds.suggestionIcon1)?.gone()
       }
    }

   /**
    * Removes the given chip from the top chip view.
    */
   fun setTopChip(chip:ChipItem){
       (findViewCached(ViewIds.chip_text_view)as ChipInputImpl).removeChip(chip)
   }

    /**
     * onTextChanged and onTextSubmitted never receive null, because nulls are sent as "".
     * onTextReset gets the text before it is cleared.
     */
    interface SuggestionListener {
        fun onTextChanged(text: CharSequence)
        fun onChipTapped(data: ChipItem)
        fun onChipSelected(data: ChipItem, index: Int)
        fun onChipDeleted(data: ChipItem, index: Int)
        fun onTextSubmitted(text: CharSequence)
        fun onTextReset(text: CharSequence?)
    }
}
