/*
 * Shows a question's predefined options as checkboxes, plus a free-text field for anything else,
 * and reports the user's answers to a host listener. onAttach finds that listener on the host
 * activity or the parent fragment. onViewCreated seeds the shared selectedOptions list from the
 * arguments, builds one checkbox per option, and moves a previously typed answer back into the
 * text field. Checkbox toggles add or remove option texts in selectedOptions. The footer's next
 * click appends the typed text, passes the question and list to the listener, and dismisses the
 * sheet.
 */
package com.valrilix.app.fragment.webinar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData.BaseData
import com.valrilix.app.bottomSheet.BottomSheetUiData.FooterClickId
import com.valrilix.app.bottomSheet.BottomSheetUiData.FooterButtonsData
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.ui.ValriLixAppCompatCheckBox
import com.valrilix.app.utils.AppUtils2
import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class WebinarOptionsSheet : BottomSheetBaseFragment(), BottomSheetListener {

    /**
     * Assigned in onAttach. If neither the activity nor the parent fragment implements
     * AnswerListener, it stays null and a footer click only dismisses the sheet.
     */
    private var listener: AnswerListener? = null

    companion object {
        /**
         * FOOTER_DATA carries a BaseData of type EOI_WEBINAR with the footer layout, whose
         * R.id.next view is listed as the click target with NEXT tracking. OPTIONS, QUESTION and
         * SELECTED_OPTIONS are read back in onViewCreated and onBottomSheetFooterClick.
         */
        fun newInstance(
            question: String?,
            options: ArrayList<String>?,
            selectedOptions: ArrayList<String>?
        ) = WebinarOptionsSheet().apply {
            arguments = Bundle().apply {
                putSerializable(
                    "FOOTER_DATA",
                    BaseData(
                        null,
                        null,
                        SheetType.EOI_WEBINAR,
                        FooterButtonsData(
                            R.layout.eoi_webinar_bottom_sheet_footer,
                            listOf(
                                FooterClickId(
                                    viewId = R.id.next,
                                    trackingData = ViewTrackingData(SectionType.NEXT.sectionName)
                                )
                            )
                        )
                    )
                )
                putStringArrayList("OPTIONS", options)
                putString("QUESTION", question)
                putStringArrayList("SELECTED_OPTIONS", selectedOptions)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.webinar_drop_down_option_bottom_sheet_layout,
            container,
            false,
        )
    }

    /**
     * Holds the current answers as display texts. It is seeded from SELECTED_OPTIONS and then
     * changed by checkbox toggles, the restore of a previously typed answer, and the footer click.
     */
    private val selectedOptions = mutableListOf<String>()

    override fun onBackPressed(data: BaseData, tag: String?) {
    }

    override fun onBottomSheetFooterClick(view: View, data: BaseData, bottomSheet: BottomSheetBaseFragment) {
        // this.view is the sheet's own root, not the clicked footer view passed in as a parameter.
        val newOption = this.view?.findViewById<AppCompatEditText>(ViewIds.usersAnswer)?.text?.toString()
        if (!newOption.isNullOrEmpty()) {
            selectedOptions.add(newOption)
        }

        // The listener receives this same mutable list, with any typed text as its last entry.
        listener?.onAnswerSubmitted(
            requireArguments().getString("QUESTION"), selectedOptions
        )
        bottomSheet.dismiss()
    }

    override fun onBottomSheetHidden(data: BaseData, tag: String?) {
    }

    override fun onOutsideBottomSheetClick(data: BaseData, bottomSheet: BottomSheetBaseFragment) {
        bottomSheet.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity is checked first, so if both the activity and the parent fragment implement
        // AnswerListener, the activity receives the answers.
        when {
            context is AnswerListener -> {
                listener = context
            }

            parentFragment is AnswerListener -> {
                listener = parentFragment as AnswerListener
            }

            else -> AppUtils2.logError("${WebinarOptionsSheet::class.java.simpleName}.IListener not implemented")
        }
    }

    private fun updateSelection(
        isChecked: Boolean,
        buttonView: CompoundButton,
    ) {
        if (isChecked) {
            selectedOptions.add(buttonView.text.toString())
        } else {
            // remove drops only the first entry whose text matches the unchecked box.
            selectedOptions.remove(buttonView.text.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val options = arguments?.getStringArrayList("OPTIONS")
        // This local list shadows the field, which is why the field is written as
        // this.selectedOptions below.
        val selectedOptions = arguments?.getStringArrayList("SELECTED_OPTIONS")

        if (selectedOptions != null) {
            this.selectedOptions.addAll(selectedOptions)
        }

        // Each option adds one checkbox to optionsSection, in list order, ahead of the free-text
        // block.
        options?.forEach { option ->
            val radioButton = ValriLixAppCompatCheckBox(
                requireView().findViewById<LinearLayout>(ViewIds.optionsSection).context,
            ).apply {
                // The same 5dp value, rounded to whole pixels, is used for the bottom margin and
                // for the top and bottom padding.
                val margin = AppUtils2.dpToPx(this@WebinarOptionsSheet.resources, 5f).roundToInt()
                layoutParams =
                    ViewGroup.MarginLayoutParams(
                        WRAP_CONTENT,
                        WRAP_CONTENT
                    ).apply {
                        bottomMargin = margin
                    }

                setColors(
                    R.color.P500,
                    R.color.app_rb_deselect_color
                )

                setTextColor(
                    ContextCompat.getColor(context, R.color.Ng500),
                )

                setPadding(
                    0,
                    margin,
                    0,
                    margin
                )

                typeface = ResourcesCompat.getFont(context, R.font.open_sans_regular)

                text = option
                // The initial check state is set before the listener is attached, so pre-selected
                // options do not fire updateSelection and get added to the list a second time.
                isChecked = selectedOptions?.contains(option).isTrue()
                setOnCheckedChangeListener { buttonView, isChecked ->
                    updateSelection(isChecked, buttonView)
                }
            }
            requireView().findViewById<LinearLayout>(ViewIds.optionsSection).addView(radioButton)
        }

        // optionsSection is passed only to supply layout params. The view is attached by the
        // addView below, so it lands after all the checkboxes.
        val userInputVIew = layoutInflater.inflate(
            R.layout.user_input_with_heading,
            requireView().findViewById(ViewIds.optionsSection),
            false
        ) as LinearLayout

        userInputVIew.findViewById<TextView>(R.id.heading).text =
            getString(R.string.anything_else_you_want_to_know)

        val userAnswerField = userInputVIew.findViewById<EditText>(R.id.usersAnswer)
        // Only the first previous answer is treated as possibly typed. With options [A, B] and
        // previous [X, A], X goes back into the text field and A stays checked. With previous [A,
        // X], X is not restored and stays in the list.
        val prevAnswer = selectedOptions?.firstOrNull()
        // A previous answer that is not one of the listed options was typed in by the user
        if (!prevAnswer.isNullOrEmpty() && options?.contains(prevAnswer).isNullOrFalse()) {
            userAnswerField.setText(prevAnswer)
            // Removed from the list because the footer click adds the text field's content again,
            // which would otherwise duplicate it.
            this.selectedOptions.remove(prevAnswer)
        }

        requireView().findViewById<LinearLayout>(ViewIds.optionsSection).addView(userInputVIew)
    }

    /**
     * answers holds the checked option texts, followed by the typed answer when one is non-empty.
     */
    interface AnswerListener {
        fun onAnswerSubmitted(questionText: String?, answers: List<String>)
    }
}
