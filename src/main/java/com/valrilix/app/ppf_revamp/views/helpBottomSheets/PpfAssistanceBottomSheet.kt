/*
 * Shows a bottom sheet with an assistance number taken from a DropOffInfo, and collects the user's
 * phone number behind a fixed "+91-" prefix. On submit it validates the number and then either
 * posts a PpfSubmitEvent or shows an error state. newInstance stores the DropOffInfo in the
 * arguments, onCreate reads it back, and onViewCreated wires the input, its text watcher and the
 * click handlers. The companion handlers receive the sheet explicitly and reach every widget
 * through requireView(), so they only work while the view exists. Submit turns the error label and
 * red background on, and the watcher turns them off.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.model.DropOffInfo
import com.valrilix.app.ppf_revamp.event.PpfShowEvent
import com.valrilix.app.ppf_revamp.event.PpfSubmitEvent

class PpfAssistanceBottomSheet : BottomSheetBaseFragment() {

    private var dropOffInfo: DropOffInfo? = null

    companion object {
        /**
         * Fragment arguments survive re-creation, so the DropOffInfo travels in a Bundle under
         * "DROP_OFF_INFO", the same key onCreate reads back.
         */
        fun newInstance(dropOffInfo: DropOffInfo) = PpfAssistanceBottomSheet().apply {
            val args = Bundle()
            args.putSerializable("DROP_OFF_INFO", dropOffInfo)
            this.arguments = args
        }

        private fun onPhoneInputClicked(sheet: PpfAssistanceBottomSheet, view: View) {
            val editText = sheet.requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).apply {
                isCursorVisible = true
            }
            editText.background = sheet.context?.getDrawable(R.drawable.shape_rectangle_ng400_corners_radius_2_white_background)
        }

        /**
         * A valid number only posts PpfSubmitEvent. An invalid one reveals the error label and the
         * red shape, and the text watcher clears both once the text passes the same check.
         */
        private fun onSubmitClicked(sheet: PpfAssistanceBottomSheet, view: View) {
            sheet.requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).apply {
                isCursorVisible = false
            }
            with(sheet.requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).text.toString()) {
                if (sheet.isValidPhoneNumber(this))
                    PpfSubmitEvent().post()
                else {
                    sheet.requireView().findViewById<AppCompatTextView>(ViewIds.error).show()
                    sheet.requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).background = sheet.context?.getDrawable(R.drawable.shape_rectangle_red_corners_radius_2_white_background)
                }
            }
        }

        private fun onShowClicked(view: View) {
            PpfShowEvent().post()
        }

        /**
         * Starts GenericWebViewActivity from the sheet, passing a title and a page address as
         * extras.
         */
        private fun openQuestionnaire(sheet: PpfAssistanceBottomSheet, view: View) {
            val intent = Intent(sheet.activity, GenericWebViewActivity::class.java).apply {
                putExtra("webViewTitle", "QUESTIONNAIRE")
                putExtra("WEBVIEW_URL", "https://www.propertysite.example/faq/")
            }
            sheet.startActivity(intent)
        }
    }

    // The first four characters hold the "+91-" prefix
    private fun isValidPhoneNumber(phone: String): Boolean {
        // Empty text fails at once. Otherwise the remaining text must be exactly ten digits
        // starting with 2–9, so "+91-9876543210" passes while "+91-1234567890" and "+91-98765"
        // fail.
        return if (phone.isEmpty()) false else phone.drop(4).matches(Regex("^[2-9][0-9]{9}$"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast leaves dropOffInfo null when the argument is missing or has another type,
        // and the calling-number text is then set to null.
        dropOffInfo =
            arguments?.getSerializable("DROP_OFF_INFO") as? DropOffInfo

        // setStyle has to run before the dialog is created, so it is called here rather than in
        // the view callbacks.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetAboveKeyboardStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvCallingNumber: AppCompatTextView = requireView().findViewById(ViewIds.tvCallingNumber)
        tvCallingNumber.text = dropOffInfo?.assistanceNumber

        requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).inputType = InputType.TYPE_CLASS_PHONE
        // The field is prefilled with "+" and the stored mobile number only when a profile name is
        // present; otherwise it starts empty.
        if (!ValriLix.getProfileName().isNullOrEmpty()) {
            requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).setText("+" + ValriLix.getMobileNo())
            requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).background =
                context?.getDrawable(R.drawable.shape_rectangle_ng400_corners_radius_2_white_background)
        }
        // Fourteen characters fit the four-character prefix plus ten digits, which is the length
        // isValidPhoneNumber accepts.
        requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).filters = arrayOf(InputFilter.LengthFilter(14))
        requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).isCursorVisible = false

        requireView().findViewById<AppCompatTextView>(ViewIds.tvHere).setOnClickListener { openQuestionnaire(this@PpfAssistanceBottomSheet, it) }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvShow).setOnClickListener { onShowClicked(it) }

        requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Restore the "+91-" prefix whenever it gets edited away
                if (editable.length <= "+91-".length) {
                    // The watcher unregisters itself before clearing and inserting, so its own
                    // edits don't call afterTextChanged again and recurse. It then re-registers to
                    // handle later typing.
                    requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).removeTextChangedListener(this)
                    editable.clear()
                    editable.insert(0, "+91-")
                    requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).addTextChangedListener(this)
                }

                // This clears the error on a number that passes the same check submit uses, so
                // typing and submit agree on which numbers are valid.
                if (editable.length > "+91-".length && isValidPhoneNumber(editable.toString())) {
                    // Invalid text never shows the error while typing; only submit does, so this
                    // branch only hides it.
                    requireView().findViewById<AppCompatTextView>(ViewIds.error).hide()
                    requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).background =
                        context?.getDrawable(R.drawable.shape_rectangle_ng400_corners_radius_2_white_background)
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<AppCompatEditText>(ViewIds.tvPhoneNumber).setOnClickListener { onPhoneInputClicked(this@PpfAssistanceBottomSheet, it) }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvSubmit).setOnClickListener { onSubmitClicked(this@PpfAssistanceBottomSheet, it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.ppf_assistance_bottomsheet,
            container, false
        )
    }
}
