/*
 * Shows a booking screen for choosing a day, a time slot and answers to optional questions, then
 * submits the choice through TimeSlotViewModel. The view model delivers the loaded
 * EOITimeSlotUIData through timeSlotLiveData, and bindUiData fills the heading, the horizontal day
 * list, the slot chips, the question groups and the terms text. Day, slot and answer choices go
 * back into the view model, and rendering reads them back from it. Booking progress and the
 * finished booking arrive as one-time events: a booked slot goes to the host's Callback2, and a
 * failure shows a retry snackbar. Both keys in the arguments bundle must be set through
 * newInstance before the fragment is created.
 */
package com.valrilix.app.fragment.timeslot

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.TermConditionActivity
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.applyChipStyle
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.setChipSelected
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.visibleOrGone
import com.valrilix.app.fragment.BasePageFragment
import com.valrilix.app.interfaces.BackPressListener
import com.valrilix.app.model.EOIData
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.srp.listing.LoadStatus
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.utils.AppUtils
import kotlinx.android.synthetic.main.eoi_time_slot.*
import kotlinx.android.synthetic.main.eoi_time_slot_questions_options.view.*

class EoiTimeSlotFragment : BasePageFragment(), TimeSlotAdapter.TimeSlotSelectionListener,
    EOITimeSlotBottomSheet.Listener, BottomSheetListener, BackPressListener {
    private lateinit var viewModel: TimeSlotViewModel
    private var adapter: TimeSlotAdapter? = null
    // Found in onAttach, the activity first and then the parent fragment; it stays null if neither
    // implements Callback2, and booking and cancel results are then dropped.
    private var hostCallback2: Callback2? = null

    interface Callback2 {
        fun onTimeSlotBooked(slot:TimeSlotOption)
        fun onDialogDismissed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback2) {
            hostCallback2 = context
        } else if (parentFragment is Callback2) {
            hostCallback2 = parentFragment as Callback2
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The `!!` throws if the fragment was built without arguments; pageIdentifierModel is only
        // replaced when the stored value really is a PageIdentifierModel.
        arguments!!.run {
            getSerializable("KEY_PAGE_IDENTIFIER_MODEL") as? PageIdentifierModel
        }?.let {
            pageIdentifierModel = it
        }

        // Scoped to this fragment, so the view model and its loaded data outlive a view rebuild or
        // a configuration change.
        viewModel = ViewModelProviders.of(this)[TimeSlotViewModel::class.java]
    }

    override fun createPresenter() {
        setSection("EOI_RTOV_BOOK")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.eoi_time_slot, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home button only opens the confirm dialog; the super result is still returned, so
        // the event is not marked as handled here.
        if (item.itemId == android.R.id.home) {
            showCancelDialog()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Set before the observers and the fetch so the view model has the page identifier for the
        // requests it makes.
        viewModel.pageIdentifier = pageIdentifierModel
        // Observed for the view's life, so a recreated view binds the loaded slots again; the
        // booking and status events are taken once and do not re-fire on a new view.
        viewModel.timeSlotLiveData.observe(viewLifecycleOwner, Observer {
            it?.getValue()?.run { bindUiData(this) }
        })
        viewModel.bookTourLiveData.observe(viewLifecycleOwner, Observer {
            it?.takeOnce()?.run {
                // The booked slot is taken from the view model's current selection, not from the
                // event; a null selection sends nothing to the host.
                viewModel.selectedSlot?.let { hostCallback2?.onTimeSlotBooked(it) }
            }
        })
        viewModel.statusLiveData.observe(viewLifecycleOwner, Observer {
            it?.takeOnce()?.let {

                handleBookingState(it)
            }
        })

        // eoiData is read from the arguments again on each new view and is set before
        // fetchIfMissing is called.
        viewModel.eoiData = arguments?.run {
            getSerializable("KEY_EOI_DATA") as? EOIData
        }
        viewModel.fetchIfMissing()
    }


    fun setupCancelButton(){
        cancelButton.setOnClickListener {
            showCancelDialog()
        }
    }

    // Binding order matters: the adapter gets the days first, so that initialIndex can pick a day
    // and onTimeSlotSelected can render that day's slot chips.
    private fun bindUiData(uiData: EOITimeSlotUIData) {
        heading.text = uiData.heading
        adapter?.timeSlots = uiData.dateAndTimeSection.timeSlots
        adapter?.run {
            uiData.dateAndTimeSection.timeSlots?.let { days ->
                val selectedIndex = initialIndex
                // With no day to select (an empty list, or no day with free slots) no options are
                // shown.
                days.getOrNull(selectedIndex)?.let { onTimeSlotSelected(it) }
            }

        }
        timeSlotHeading.text = uiData.dateAndTimeSection.heading
        renderQuestions(uiData.questionsWithOptions)
        // The chain gives the link spannable when a context exists; with no context it gives null,
        // and the elvis falls back to plain, unclickable terms text.
        this.let {
            context?.let { ctx ->
                AppUtils.buildLinkSpannable(
                    activityContext = ctx,
                    fullText = getString(
                        R.string.by_submitting_accept,
                        getString(R.string.terms_and_condition)
                    ),
                    link = getString(R.string.terms_and_condition),
                    linkTextFont = R.font.open_sans_semibold,
                    linkTextColor = R.color.P500
                ) {
                    context?.startActivity(
                        Intent(
                            ValriLix.instance,
                            TermConditionActivity::class.java
                        )
                    )
                }
            }
        }?.run {
            // LinkMovementMethod is what makes the clickable span react to taps in a TextView.
            termsAndCondition.movementMethod = LinkMovementMethod.getInstance()
            termsAndCondition.text = this
        } ?: showTermsText()

        scheduleLiveTour.setOnClickListener {
            updateSectionAndTrack("SUBMIT", "CLICK")
            // An empty map means every required choice is made and the booking is sent. Otherwise
            // only the TIME_SLOT_SECTION entry is shown, using its first message, and other keys
            // block the submit with no message here.
            val defaultSelections: Map<String, List<String>> = viewModel.getDefaultSelections()
            if (defaultSelections.isEmpty()) {
                viewModel.submitBookTour()
            } else {
                for ((key, value) in defaultSelections.entries) {
                    if (key == "TIME_SLOT_SECTION") {

                        showTimeSlotError(value[0])
                    }
                }
            }
        }
    }

    // Returns whether the dialog was shown, which onBackPressed passes on. With no activity, or a
    // destroyed one, nothing is shown and false lets the back press go on.
    private fun showCancelDialog(): Boolean {
        if (activity != null && this.requireActivity().isDestroyed.not()) {
            val builder = AlertDialog.Builder(context)
            builder.setPositiveButton(
                "OK"
            ) { dialogInterface, i ->
                hostCallback2?.onDialogDismissed()
                dialogInterface.dismiss()
            }
            builder.setNegativeButton(
                "Cancel"
            ) { dialogInterface, i -> dialogInterface.dismiss() }
            builder.setMessage("Are you sure, You want to cancel video tour booking?")
            builder.create().show()
            return true
        }
        return false
    }

    private fun showTimeSlotError(msg: String) {
        tvTimeSlotsSectionError.show()
        tvTimeSlotsSectionError.text = msg
    }

    // RUNNING shows the progress view, and every other status hides it. FAILED also shows a
    // snackbar that stays until acted on; its retry runs whatever retryAction the view model holds
    // at that time, or nothing if it is null.
    private fun handleBookingState(state: NetworkState) {
        val status = state.status
        when (status) {
            LoadStatus.RUNNING -> {
                showProgressView()
            }
            else -> {
                hideProgressView()
                if (status == LoadStatus.FAILED) {
                    AppUtils.showRetrySnackbar(
                        parentView = rootViewTimeSlot,
                        msg = state.msg,
                        length = Snackbar.LENGTH_INDEFINITE,
                        retryText = getString(R.string.retry_text),
                        retryCallback = {
                            viewModel.retryAction?.invoke()
                        }
                    )
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // The cancel button is wired here as well, so it is set up once per view together with the
        // list.
        setupCancelButton()

        rv.run {
            layoutManager =
                LinearLayoutManager(this@EoiTimeSlotFragment.context, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            // Inside rv.run, `adapter` is the RecyclerView's property, so the fragment's own field
            // is set explicitly through the labelled `this`.
            adapter = TimeSlotAdapter(this@EoiTimeSlotFragment).apply {
                this@EoiTimeSlotFragment.adapter = this
            }
        }
    }

    // Called for a day: scrolls the list to the adapter's selected index, moves the pointer, and
    // replaces the slot chips with that day's options from the view model.
    override fun onTimeSlotSelected(daysLabel: TimeSlot) {
        adapter?.run {
            rv.scrollToPosition(selectedIndex)
            pointerRv.schedulePointerUpdate()
        }
        renderTimeSlots(
            viewModel.getSlotOptionsFor(
                daysLabel
            )
        )
    }

    // Picking a slot clears the slot error, stores the slot as the selection and redraws the chips
    // from getSlotOptions, so their selected state follows the view model.
    override fun onTimeSlotSelected(timeSlot: TimeSlotOption) {
        tvTimeSlotsSectionError.hide()
        viewModel.selectedSlot = timeSlot
        renderTimeSlots(viewModel.getSlotOptions())
    }

    // The tag lookup stops a second sheet from opening while one is already added, for example
    // after a quick double tap.
    private fun openTimeSlotSheet() {
        (childFragmentManager.findFragmentByTag("EOITimeSlotBottomSheet") ?: null)?.run {
            if (isAdded) return
        }

        // The day comes from the adapter's selected index through the view model; if there is no
        // adapter or no day at that index, a generic error toast is shown.
        val day: TimeSlot? = adapter?.selectedIndex?.let { index ->
            viewModel.getSlotDayAt(index)
        }

        day?.let {
            EOITimeSlotBottomSheet.newInstance(it, viewModel.selectedSlot)
                .show(childFragmentManager, "EOITimeSlotBottomSheet")
        } ?: AppUtils.showToastWithFont(
            context,
            getString(R.string.error_something_went_wrong),
            Toast.LENGTH_SHORT
        )
    }

    // A null list leaves the current chips in place; any non-null list, even an empty one, clears
    // the section first. Each redraw builds new views, so every click handler reads its option
    // from the view tag.
    private fun renderTimeSlots(options: List<TimeSlotOption>?) {
        val ctx = timeSlotsSection.context
        val inflater = LayoutInflater.from(ctx)

        options?.run {
            timeSlotsSection.removeAllViews()
            forEach { slotOption ->

                val isPlaceHolder = slotOption is PlaceholderTimeSlot
                // A placeholder is drawn as plain text showing its label; a real slot is drawn as
                // a chip showing its startLabel. Both layouts are cast to TextView, so each needs
                // a TextView root.
                val resId = if (isPlaceHolder) {
                    R.layout.only_text
                } else {
                    R.layout.basic_chip
                }
                val item = inflater.inflate(
                    resId,
                    timeSlotsSection,
                    false
                ) as TextView

                item.text = if (isPlaceHolder) {
                    (slotOption as PlaceholderTimeSlot).label
                } else {
                    slotOption.startLabel
                }



                item.tag = slotOption

                // Only chips get the selected state and chip style; plain-text placeholders have
                // neither.
                if (item is Chip) {
                    item.setChipSelected(slotOption.selected)
                    item.applyChipStyle()
                }

                // The placeholder entry opens the full slot picker instead of selecting a slot
                item.setOnClickListener {
                    val opt = it.tag as TimeSlotOption
                    if (opt is PlaceholderTimeSlot) {
                        openTimeSlotSheet()
                    } else {
                        // This does the same as onTimeSlotSelected(TimeSlotOption): it clears the
                        // error, stores the slot and redraws.
                        tvTimeSlotsSectionError.hide()
                        viewModel.selectedSlot = opt
                        renderTimeSlots(viewModel.getSlotOptions())
                    }
                }

                timeSlotsSection.addView(item)
            }
        }
    }

    private fun renderQuestions(options: List<QuestionWithOptions>?) {
        val ctx = questionsSection.context
        val inflater = LayoutInflater.from(ctx)

        // The section is hidden for a null or empty list; with items it is shown and each question
        // gets its own inflated row.
        questionsSection.visibleOrGone(options.isNullOrEmpty().not())

        options?.run {
            forEach { qo ->
                val item = inflater.inflate(
                    R.layout.eoi_time_slot_questions_options,
                    questionsSection,
                    false
                )

                item.tag = qo.questionLabel
                val quest = item.findViewById<TextView>(R.id.questionHeading)
                val optionsSection = item.findViewById<ChipGroupView>(R.id.optionsSection)
                     // The selection mode is set before setItems fills the chips, so the group is
                     // built as single-select or multi-select.
                     optionsSection.setMultiSelected(qo.isMultiSelectable)

                quest.text = qo.questionLabel

                // The listener keeps this row's view so that a change can clear the error of this
                // one question only.
                optionsSection.setItems(
                    "",
                    qo.options,
                    QuestionOptionListener(
                        item,
                        this@EoiTimeSlotFragment,
                        qo
                    )
                )
                questionsSection.addView(item)
            }
        }
    }

    private fun showTermsText() {
        termsAndCondition.text = getString(
            R.string.by_submitting_accept,
            getString(R.string.terms_and_condition)
        )
    }

    // The bottom sheet callbacks below do nothing; only a click outside a sheet has an effect, and
    // it dismisses that sheet.
    override fun onBackPressed(data: BottomSheetUiData.BaseData?, source: String?) {}

    // Back always asks for confirmation, and it is consumed only when the dialog was really shown.
    override fun onBackPressed(): Boolean {
        return showCancelDialog()
    }

    override fun onBottomSheetFooterClick(
        view: View?,
        data: BottomSheetUiData.BaseData?,
        bottomSheet: BottomSheetBaseFragment?
    ) {}

    override fun onBottomSheetHidden(data: BottomSheetUiData.BaseData?, source: String?) {}

    override fun onOutsideBottomSheetClick(
        data: BottomSheetUiData.BaseData?,
        bottomSheet: BottomSheetBaseFragment
    ) {
        bottomSheet.dismiss()
    }

     companion object Factory {
         @JvmStatic
         fun newInstance(eoiData: EOIData): EoiTimeSlotFragment {
             val fragment = EoiTimeSlotFragment()
             val bundle = Bundle()
             bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", eoiData.pageIdentifierModel)
             bundle.putSerializable("KEY_EOI_DATA", eoiData)
             fragment.arguments = bundle
             return fragment
         }
     }

    // Bridges a question's chip group to the view model; one is made for each question row in
    // renderQuestions.
    internal class QuestionOptionListener : ChipGroupView.ChipSelectionListener {

        private var fragment: EoiTimeSlotFragment? = null
        private var questionView: View? = null
        private var question: QuestionWithOptions? = null

        constructor(
            itemView: View,
            fragment: EoiTimeSlotFragment,
            question: QuestionWithOptions
        ) {
            this.questionView = itemView
            this.fragment = fragment
            this.question = question
        }

        override fun onChipSelectionChanged(
            view: View,
            position: Int,
            selectedOptions: List<FilterOption>,
            action: ChipAction,
            isSelected: Boolean,
            label: String?,
            index: Int
        ) {
            questionView?.let {

                it.tvQuestionAnswerSectionError.hide()
                // On every change the full current selection, not only the changed chip, is sent
                // as the answer under the question's label; question is always set by the
                // constructor, so the `!!` holds.
                fragment?.viewModel?.setAnswer(question!!.questionLabel, selectedOptions)
            }
        }
    }


}
