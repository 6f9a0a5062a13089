/*
 * Lets the user pick up to four top tags, one per slot, from spinners fed by the navigation
 * arguments, and hands the picks back to the caller as a fragment result. onViewCreated first runs
 * loadUspLists to fill the four option lists. It then runs setupSpinners, which wraps those same
 * lists in adapters and wires them, and finally restoreSelections, which writes each slot's
 * starting tag into its feature TextView. The option lists and the feature texts are shared state:
 * choosing a tag in one slot removes it from the other three lists and gives the slot's previous
 * tag back to them. onDoneClicked maps the four feature texts back to list entries and returns
 * them under the "TopUsp" key before popping the back stack.
 */
package com.valrilix.app.ppf_revamp.views

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.card.MaterialCardView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.extensions.isSameText
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ppf_revamp.event.FieldAnalyticsEvent
import com.valrilix.app.ppf_revamp.model.PPFRequest.Listing.TopUsp
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel

class PPFAddTopUspFragment : BaseMvpFragment() {

    /**
     * Supplies isEdit, topUspList and uspList. uspList is read again in onDoneClicked to turn the
     * chosen tags back into values.
     */
    private val navArgs by navArgs<PPFAddTopUspFragmentArgs>()
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity. It stays null if the fragment has no activity in onCreate. Only isEditMode is
     * read here, and only for the button label.
     */
    private var viewModel: PPFActivityViewModel? = null


    /**
     * Copied from navArgs.isEdit. It decides how loadUspLists, findSpinnerIndex and
     * restoreSelections choose each slot's start, and it is separate from the view model's
     * isEditMode.
     */
    private var isPrefilled = false
    /**
     * Backing list of slot 1's adapter, with "Select" at index 0 after loadUspLists. The spinner
     * listeners change this same list in place, and the adapter shows those changes once
     * resyncSpinner notifies it.
     */
    private var options1: MutableList<String> = mutableListOf()
    /**
     * Same role as options1, for slots 2, 3 and 4 respectively.
     */
    private var options2: MutableList<String> = mutableListOf()
    private var options3: MutableList<String> = mutableListOf()
    private var options4: MutableList<String> = mutableListOf()

    /**
     * Saved tags in slot order: index i holds slot i+1's prefilled tag.
     */
    private var topUsps: List<TopUsp> = mutableListOf()

    /**
     * Attached to the "Go back" words of the disclaimer. A tap pops the back stack without setting
     * any fragment result, so the caller receives nothing.
     */
    private val backLinkSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            findNavController().popBackStack()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Drops the default link underline, so the link is marked only by the P500 colour span
            // applied in setupDisclaimer.
            ds.isUnderlineText = false
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = activity?.let { ViewModelProvider(it).get(PPFActivityViewModel::class.java) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_ppf_top_usp_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same button as below; only the label changes between edit mode and posting.
        view.findViewById<NNButton>(ViewIds.buttonDone).text =
            if (viewModel?.isEditMode.isTrue()) "Confirm and save" else "Confirm and post property"

        // Order matters. setupSpinners builds adapters over the option lists and picks start
        // positions with findSpinnerIndex, so the lists must be filled first. restoreSelections
        // must run afterwards, because it writes the texts that the spinner listeners compare
        // against.
        loadUspLists()
        setupSpinners()
        setupDisclaimer()

        view.findViewById<ImageView>(ViewIds.closeIcon).setOnClickListener {
            onCloseClicked()
        }

        FieldAnalyticsEvent("TOP_USP", "SECTION_VIEW").post()

        restoreSelections()

        view.findViewById<NNButton>(ViewIds.buttonDone).setOnClickListener {
            onDoneClicked()
        }
    }

    /**
     * Builds the four option lists. Nulls are dropped from both navigation lists before use.
     */
    private fun loadUspLists() {
        isPrefilled = navArgs.isEdit
        topUsps = navArgs.topUspList.filterNotNull().toMutableList()
        val uspList = navArgs.uspList.filterNotNull().toMutableList()

        // Prefill example: with topUsps [B, D] and uspList [A, B, C, D], slot 1 gets B and slot 2
        // gets D, and uspList shrinks to [A, C]. After the shared adds and the placeholder,
        // options1 = [Select, B, A, C], options2 = [Select, D, A, C], and options3 = options4 =
        // [Select, A, C]. Saved tags past the fourth fall outside the when but are still removed
        // from uspList.
        if (isPrefilled && topUsps.isNotEmpty()) {
            topUsps.forEachIndexed { index, usp ->
                when (index) {
                    0 -> options1.add(usp.tag)
                    1 -> options2.add(usp.tag)
                    2 -> options3.add(usp.tag)
                    3 -> options4.add(usp.tag)
                }
                // Finds the entry whose tag matches the saved tag ignoring case, so a saved tag is
                // not offered twice. With no match, firstOrNull gives null, indexOf gives -1, and
                // nothing is removed.
                uspList.indexOf(
                    uspList.firstOrNull {
                        it.uspTag.equals(
                            usp.tag,
                            ignoreCase = true
                        )
                    }
                ).let {
                    if (it >= 0 && it <= uspList.size) {
                        uspList.removeAt(it)
                    }
                }
            }
            // Every tag not already saved is offered in all four slots, after any saved tag.
            options1.addAll(uspList.map { it.uspTag })
            options2.addAll(uspList.map { it.uspTag })
            options3.addAll(uspList.map { it.uspTag })
            options4.addAll(uspList.map { it.uspTag })
        } else {

            // Fresh example: uspList tags [A, B, C, D, E, F] give options1 = [A, E, F], options2 =
            // [B, E, F], options3 = [C, E, F] and options4 = [D, E, F] before the placeholder is
            // added. The first four tags each belong to a single slot, and the rest are shared.
            // With only two tags, slots 3 and 4 hold nothing but the placeholder.
            uspList.forEachIndexed { index, tuple ->
                when (index) {
                    0 -> options1.add(tuple.uspTag)
                    1 -> options2.add(tuple.uspTag)
                    2 -> options3.add(tuple.uspTag)
                    3 -> options4.add(tuple.uspTag)
                    else -> {
                        options1.add(tuple.uspTag)
                        options2.add(tuple.uspTag)
                        options3.add(tuple.uspTag)
                        options4.add(tuple.uspTag)
                    }
                }
            }
        }

        // Inserted last, so real tags start at position 1. Both findSpinnerIndex and
        // restoreSelections rely on this.
        options1.add(0, "Select")
        options2.add(0, "Select")
        options3.add(0, "Select")
        options4.add(0, "Select")

    }

    /**
     * Builds the disclaimer text from spans and makes the "Go back" part clickable.
     */
    private fun setupDisclaimer() {

        val builder = SpannableStringBuilder()
        val colorSpanGrey = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.Ng500))
        val colorSpanColor = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.P500))
        val boldSpan = StyleSpan(Typeface.BOLD)

        // The grey colour covers both the bold label and the explanation text
        val greyStart = builder.length
        // The bold span covers only "*Unique features ".
        var insertPos = builder.length
        builder.append("*Unique features ")
        builder.setSpan(boldSpan, insertPos, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


        builder.append(": These are the ones that you entered already. You can always ")
        builder.setSpan(colorSpanGrey, greyStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


        val linkSpan = backLinkSpan
        insertPos = builder.length
        // "Go back " gets both the P500 colour and backLinkSpan, so it has the same start and end
        // as each of them.
        builder.append("Go back ")
        builder.setSpan(
            colorSpanColor,
            insertPos,
            builder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(linkSpan, insertPos, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Appended without a span of its own, so " & edit." has none of the spans above.
        builder.append(" & edit.")
        // Freezes the builder's text and spans into an immutable copy for the TextView.
        val string = SpannedString(builder)


        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        requireView().findViewById<TextView>(ViewIds.tvDisclaimerText).movementMethod =
            LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(ViewIds.tvDisclaimerText).text =
            string

    }

    /**
     * Wires four identical slots. Each has a spinner over its option list, a feature TextView
     * showing the current pick, a card whose stroke marks the active slot, and an icon.
     */
    private fun setupSpinners() {
        val colorSelected = ContextCompat.getColor(requireContext(), R.color.P500)
        val colorUnselected = ContextCompat.getColor(requireContext(), R.color.Ng400)

        val adapter1 =
            ArrayAdapter(requireContext(), R.layout.item_spinner_layout, options1)
        val adapter2 =
            ArrayAdapter(requireContext(), R.layout.item_spinner_layout, options2)
        val adapter3 =
            ArrayAdapter(requireContext(), R.layout.item_spinner_layout, options3)
        val adapter4 =
            ArrayAdapter(requireContext(), R.layout.item_spinner_layout, options4)

        requireView().findViewById<Spinner>(ViewIds.spinner1).adapter = adapter1
        requireView().findViewById<Spinner>(ViewIds.spinner2).adapter = adapter2
        requireView().findViewById<Spinner>(ViewIds.spinner3).adapter = adapter3
        requireView().findViewById<Spinner>(ViewIds.spinner4).adapter = adapter4

        // The spinner is disabled and opened only by performClick from its feature text or icon.
        requireView().findViewById<Spinner>(ViewIds.spinner1).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.atvFeature1).setOnClickListener {
            requireView().findViewById<Spinner>(ViewIds.spinner1).performClick()
            // Tapping a slot's text gives that slot's card the P500 stroke and the other three the
            // Ng400 stroke.
            requireView().findViewById<MaterialCardView>(ViewIds.card1)
                .setStrokeColor(colorSelected)
            requireView().findViewById<MaterialCardView>(ViewIds.card2)
                .setStrokeColor(colorUnselected)
            requireView().findViewById<MaterialCardView>(ViewIds.card3)
                .setStrokeColor(colorUnselected)
            requireView().findViewById<MaterialCardView>(ViewIds.card4)
                .setStrokeColor(colorUnselected)
        }


        requireView().findViewById<Spinner>(ViewIds.spinner2).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.atvFeature2).setOnClickListener {
            requireView().findViewById<Spinner>(ViewIds.spinner2).performClick()
            requireView().findViewById<MaterialCardView>(ViewIds.card1)
                .setStrokeColor(colorUnselected)
            requireView().findViewById<MaterialCardView>(ViewIds.card2)
                .setStrokeColor(colorSelected)
            requireView().findViewById<MaterialCardView>(ViewIds.card3)
                .setStrokeColor(colorUnselected)
            requireView().findViewById<MaterialCardView>(ViewIds.card4)
                .setStrokeColor(colorUnselected)
        }


        requireView().findViewById<Spinner>(ViewIds.spinner3).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.atvFeature3).setOnClickListener {
            requireView().findViewById<Spinner>(ViewIds.spinner3).performClick()
            requireView().findViewById<MaterialCardView>(ViewIds.card1)
                .setStrokeColor(colorUnselected)
            requireView().findViewById<MaterialCardView>(ViewIds.card3)
                .setStrokeColor(colorSelected)
            requireView().findViewById<MaterialCardView>(ViewIds.card2)
                .setStrokeColor(colorUnselected)
            requireView().findViewById<MaterialCardView>(ViewIds.card4)
                .setStrokeColor(colorUnselected)
        }


        requireView().findViewById<Spinner>(ViewIds.spinner4).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.atvFeature4).setOnClickListener {
            requireView().findViewById<Spinner>(ViewIds.spinner4).performClick()
            requireView().findViewById<MaterialCardView>(ViewIds.card1)
                .setStrokeColor(colorUnselected)
            requireView().findViewById<MaterialCardView>(ViewIds.card4)
                .setStrokeColor(colorSelected)
            requireView().findViewById<MaterialCardView>(ViewIds.card2)
                .setStrokeColor(colorUnselected)
            requireView().findViewById<MaterialCardView>(ViewIds.card3)
                .setStrokeColor(colorUnselected)
        }

        // The icons open their spinners without changing the card strokes.
        requireView().findViewById<ImageView>(ViewIds.ivIcon1).setOnClickListener {
            requireView().findViewById<Spinner>(ViewIds.spinner1).performClick()
        }

        requireView().findViewById<ImageView>(ViewIds.ivIcon2).setOnClickListener {
            requireView().findViewById<Spinner>(ViewIds.spinner2).performClick()
        }

        requireView().findViewById<ImageView>(ViewIds.ivIcon3).setOnClickListener {
            requireView().findViewById<Spinner>(ViewIds.spinner3).performClick()
        }

        requireView().findViewById<ImageView>(ViewIds.ivIcon4).setOnClickListener {
            requireView().findViewById<Spinner>(ViewIds.spinner4).performClick()
        }


        // Start positions are set before the listeners are attached. Passing false asks for no
        // animation.
        requireView().findViewById<Spinner>(ViewIds.spinner1)
            .setSelection(findSpinnerIndex(1), false)
        requireView().findViewById<Spinner>(ViewIds.spinner2)
            .setSelection(findSpinnerIndex(2), false)
        requireView().findViewById<Spinner>(ViewIds.spinner3)
            .setSelection(findSpinnerIndex(3), false)
        requireView().findViewById<Spinner>(ViewIds.spinner4)
            .setSelection(findSpinnerIndex(4), false)


        // Example: if slot 1 shows A and the user picks E, E is removed from options2, options3
        // and options4, and A is appended to each of them. Slot 1's text becomes E, and the other
        // three spinners are resynced.
        requireView().findViewById<Spinner>(ViewIds.spinner1).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    val originalSelection =
                        requireView().findViewById<TextView>(ViewIds.atvFeature1).text.toString()
                    val newSelection = options1[position]
                    // If a callback reports the tag already shown, the handler returns here. This
                    // stops lists from changing when nothing changed, for example on a callback
                    // after a resync.
                    if (newSelection == originalSelection) return
                    // remove drops only the first exact-case match. Nothing is removed when
                    // isSameText matches the new value to "Select".
                    if (!newSelection.isSameText("Select")) {
                        options2.remove(newSelection)
                        options3.remove(newSelection)
                        options4.remove(newSelection)
                    }
                    // The previous pick goes back to the end of the other lists, unless isSameText
                    // matches it to "Select".
                    if (!originalSelection.isSameText("Select")) {
                        options2.add(originalSelection)
                        options3.add(originalSelection)
                        options4.add(originalSelection)
                    }
                    requireView().findViewById<TextView>(ViewIds.atvFeature1).text = newSelection
                    // The other lists have just shrunk or grown, so their adapters must be
                    // notified and their positions realigned to their shown texts.
                    resyncSpinner(ViewIds.spinner2, ViewIds.atvFeature2, options2)
                    resyncSpinner(ViewIds.spinner3, ViewIds.atvFeature3, options3)
                    resyncSpinner(ViewIds.spinner4, ViewIds.atvFeature4, options4)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }


        // Mirror of slot 1's listener, with options2 as the source list and slots 1, 3 and 4
        // updated.
        requireView().findViewById<Spinner>(ViewIds.spinner2).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    val originalSelection =
                        requireView().findViewById<TextView>(ViewIds.atvFeature2).text.toString()
                    val newSelection = options2[position]
                    if (newSelection == originalSelection) return
                    if (!newSelection.isSameText("Select")) {
                        options1.remove(newSelection)
                        options3.remove(newSelection)
                        options4.remove(newSelection)
                    }
                    if (!originalSelection.isSameText("Select")) {
                        options1.add(originalSelection)
                        options3.add(originalSelection)
                        options4.add(originalSelection)
                    }
                    requireView().findViewById<TextView>(ViewIds.atvFeature2).text = newSelection
                    resyncSpinner(ViewIds.spinner1, ViewIds.atvFeature1, options1)
                    resyncSpinner(ViewIds.spinner3, ViewIds.atvFeature3, options3)
                    resyncSpinner(ViewIds.spinner4, ViewIds.atvFeature4, options4)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }


        // Mirror of slot 1's listener, with options3 as the source list and slots 1, 2 and 4
        // updated.
        requireView().findViewById<Spinner>(ViewIds.spinner3).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    val originalSelection =
                        requireView().findViewById<TextView>(ViewIds.atvFeature3).text.toString()
                    val newSelection = options3[position]
                    if (newSelection == originalSelection) return
                    if (!newSelection.isSameText("Select")) {
                        options1.remove(newSelection)
                        options2.remove(newSelection)
                        options4.remove(newSelection)
                    }
                    if (!originalSelection.isSameText("Select")) {
                        options1.add(originalSelection)
                        options2.add(originalSelection)
                        options4.add(originalSelection)
                    }
                    requireView().findViewById<TextView>(ViewIds.atvFeature3).text = newSelection
                    resyncSpinner(ViewIds.spinner1, ViewIds.atvFeature1, options1)
                    resyncSpinner(ViewIds.spinner2, ViewIds.atvFeature2, options2)
                    resyncSpinner(ViewIds.spinner4, ViewIds.atvFeature4, options4)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

        // Mirror of slot 1's listener, with options4 as the source list and slots 1, 2 and 3
        // updated.
        requireView().findViewById<Spinner>(ViewIds.spinner4).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    val originalSelection =
                        requireView().findViewById<TextView>(ViewIds.atvFeature4).text.toString()
                    val newSelection = options4[position]
                    if (newSelection == originalSelection) return
                    if (!newSelection.isSameText("Select")) {
                        options1.remove(newSelection)
                        options2.remove(newSelection)
                        options3.remove(newSelection)
                    }
                    if (!originalSelection.isSameText("Select")) {
                        options1.add(originalSelection)
                        options2.add(originalSelection)
                        options3.add(originalSelection)
                    }
                    requireView().findViewById<TextView>(ViewIds.atvFeature4).text = newSelection
                    resyncSpinner(ViewIds.spinner1, ViewIds.atvFeature1, options1)
                    resyncSpinner(ViewIds.spinner2, ViewIds.atvFeature2, options2)
                    resyncSpinner(ViewIds.spinner3, ViewIds.atvFeature3, options3)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

    }

    /**
     * Writes each slot's starting text, matching the positions chosen by findSpinnerIndex. These
     * texts become the "original" values the listeners compare against, and the values
     * onDoneClicked reads.
     */
    private fun restoreSelections() {
        if (isPrefilled) {

            // The saved tag is matched ignoring case. A slot with no saved tag looks up "Select",
            // finds it at index 0, and shows it.
            requireView().findViewById<TextView>(ViewIds.atvFeature1).text =
                options1.firstOrNull { it.equals(topUsps.getOrNull(0)?.tag ?: "Select", true) }
                    ?: "Select"

            requireView().findViewById<TextView>(ViewIds.atvFeature2).text =
                options2.firstOrNull { it.equals(topUsps.getOrNull(1)?.tag ?: "Select", true) }
                    ?: "Select"

            requireView().findViewById<TextView>(ViewIds.atvFeature3).text =
                options3.firstOrNull { it.equals(topUsps.getOrNull(2)?.tag ?: "Select", true) }
                    ?: "Select"

            requireView().findViewById<TextView>(ViewIds.atvFeature4).text =
                options4.firstOrNull { it.equals(topUsps.getOrNull(3)?.tag ?: "Select", true) }
                    ?: "Select"

        } else {
            // Position 1 is the slot's first real tag. A list holding only the placeholder shows
            // "Select".
            requireView().findViewById<TextView>(ViewIds.atvFeature1).text = options1.getOrElse(1) { "Select" }
            requireView().findViewById<TextView>(ViewIds.atvFeature2).text = options2.getOrElse(1) { "Select" }
            requireView().findViewById<TextView>(ViewIds.atvFeature3).text = options3.getOrElse(1) { "Select" }
            requireView().findViewById<TextView>(ViewIds.atvFeature4).text = options4.getOrElse(1) { "Select" }
        }
    }

    /**
     * Returns the position of a slot's starting item. Without prefill this is 1, the first real
     * tag after "Select", or 0 when the list holds only "Select". With prefill it is the saved
     * tag's position, or the position of
     * "Select" when that slot has no saved tag.
     */
    private fun findSpinnerIndex(index: Int): Int {
        // For example, [Select, A, E, F] gives 1, and [Select] gives 0.
        if (!isPrefilled) {
            return if ((listOf(options1, options2, options3, options4).getOrNull(index - 1)?.size ?: 0) > 1) 1 else 0
        }
        // indexOf matches case exactly. It finds the saved tag because loadUspLists added that tag
        // unchanged.
        when (index) {
            1 -> {
                return options1.indexOf(topUsps.getOrNull(0)?.tag ?: "Select")
            }

            2 -> {
                return options2.indexOf(topUsps.getOrNull(1)?.tag ?: "Select")
            }

            3 -> {
                return options3.indexOf(topUsps.getOrNull(2)?.tag ?: "Select")
            }

            4 -> {
                return options4.indexOf(topUsps.getOrNull(3)?.tag ?: "Select")
            }
        }
        // Reached only for a slot number outside 1 to 4, and falls back to the placeholder
        // position.
        return 0
    }

    /**
     * Refreshes a spinner after its list changed, then selects the position of the text its slot
     * shows, since adds and removes can move it. For example, if slot 2 shows C in [Select, D, A,
     * C] and A is removed, C moves from position 3 to 2.
     */
    private fun resyncSpinner(spinnerId: Int, featureId: Int, options: MutableList<String>) {
        val spinner = requireView().findViewById<Spinner>(spinnerId)
        (spinner.adapter as? ArrayAdapter<*>)?.notifyDataSetChanged()
        val position = options.indexOf(requireView().findViewById<TextView>(featureId).text.toString())
        // If the shown text is not found (indexOf uses exact case), the spinner keeps its current
        // position.
        if (position >= 0) spinner.setSelection(position, false)
    }

    /**
     * Builds the result in slot order from the four feature texts. Each text is matched to the
     * first uspList entry with an equal tag, ignoring case. A slot showing "Select" matches no
     * entry unless a tag equals it, so the list holds 0 to 4 items.
     */
    private fun onDoneClicked() {

        val usps = mutableListOf<TopUsp>()

        // Searches the full navigation list, nulls included (it?. handles them), rather than the
        // option lists. The value is taken from the argument entry.
        navArgs.uspList.find {
            it?.uspTag.equals(
                requireView().findViewById<TextView>(ViewIds.atvFeature1).text.toString(),
                true
            )
        }?.let {
            usps.add(TopUsp(it.uspValue, it.uspTag))
        }

        navArgs.uspList.find {
            it?.uspTag.equals(
                requireView().findViewById<TextView>(ViewIds.atvFeature2).text.toString(),
                true
            )
        }?.let {
            usps.add(TopUsp(it.uspValue, it.uspTag))
        }

        navArgs.uspList.find {
            it?.uspTag.equals(
                requireView().findViewById<TextView>(ViewIds.atvFeature3).text.toString(),
                true
            )
        }?.let {
            usps.add(TopUsp(it.uspValue, it.uspTag))
        }

        navArgs.uspList.find {
            it?.uspTag.equals(
                requireView().findViewById<TextView>(ViewIds.atvFeature4).text.toString(),
                true
            )
        }?.let {
            usps.add(
                TopUsp(it.uspValue, it.uspTag,)
            )
        }

        val bundle = Bundle()
        // The result is stored under "TopUsp", both as the bundle key and as the request key that
        // the caller's listener must use.
        bundle.putParcelableArrayList("TopUsp", usps.toCollection(ArrayList()))
        parentFragmentManager.setFragmentResult("TopUsp", bundle)

        // The back stack is popped after the result is set, so the caller receives it on return.
        findNavController().popBackStack()
    }


    /**
     * Leaves the screen without setting a result, like the disclaimer link.
     */
    private fun onCloseClicked() {
        findNavController().popBackStack()
    }

}
