/*
 * Shows a static fraud-awareness sheet whose uidaiLink text ends in a tappable link. Tapping it
 * opens GenericWebViewActivity with a fixed title and URL passed as intent extras. create only
 * marks the sheet as QR_CODE_AWARENESS in the arguments. All four listener callbacks do nothing,
 * so hiding, back and outside taps are left to the base sheet.
 */
package com.valrilix.app.bottomSheet

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.clickstreamsdk.TrackableView2

class QrCodeFraudAwarenessBottomSheet : BottomSheetBaseFragment(), BottomSheetListener {

    companion object {
        fun create(): QrCodeFraudAwarenessBottomSheet {
            val args = Bundle()
            val frag = QrCodeFraudAwarenessBottomSheet()
            args.apply {
                putSerializable(
                    "FOOTER_DATA",
                    BottomSheetUiData.BaseData(
                        null,
                        null,
                        BottomSheetUiData.SheetType.QR_CODE_AWARENESS,
                        null,
                        null,
                        true
                    )
                )
            }
            frag.arguments = args
            return frag
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.qr_code_fraud_awareness_bottomsheet,
            container,
            false
        )
        // the sheet root is expected to be a trackable view
        view as TrackableView2

        val linkForUidaiTextView = view.findViewById<TextView>(R.id.uidaiLink)
        val newText = linkForUidaiTextView.text.toString()
        // Setting the text again with BufferType.SPANNABLE is what makes the cast to Spannable
        // below succeed. With a plain buffer it would throw ClassCastException.
        view.findViewById<TextView>(R.id.uidaiLink).setText(
            newText,
            TextView.BufferType.SPANNABLE
        )

        val stringToLink = linkForUidaiTextView.text as Spannable
        val len = stringToLink.length
        // The span covers the last 13 characters of the text, so the link wording must stay at the
        // end and the text must be at least 13 characters long, or setSpan throws.
        stringToLink.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // The intent is started from the hosting activity, and the web view reads its
                // title and URL from these two extras.
                val intent =
                    Intent(
                        activity,
                        GenericWebViewActivity::class.java
                    )
                intent.putExtra(
                    "webViewTitle",
                    "Return to home"
                ) // set title of webview
                intent.putExtra(
                    "WEBVIEW_URL",
                    "https://resident.uidai.gov.in/verify"
                ) // url to load
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Typeface.create with a numeric weight exists only from API 28. Older devices
                // keep the default typeface and get only the underline.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ds.typeface = Typeface.create(null as Typeface?, 600, false)
                }
                ds.isUnderlineText = true
            }
        }, len - 13, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        linkForUidaiTextView.text = stringToLink
        // Without LinkMovementMethod, touches on the TextView never reach the ClickableSpan, and
        // the link would not open.
        linkForUidaiTextView.movementMethod = LinkMovementMethod.getInstance()

        return view
    }


    override fun onBottomSheetHidden(
        sheetData: BottomSheetUiData.BaseData?,
        sheetType: String?
    ) {
    }

    override fun onBackPressed(
        sheetData: BottomSheetUiData.BaseData?,
        sheetType: String?
    ) {
    }

    override fun onOutsideBottomSheetClick(
        sheetData: BottomSheetUiData.BaseData?,
        sheet: BottomSheetBaseFragment
    ) {
    }

    override fun onBottomSheetFooterClick(
        view: View?,
        sheetData: BottomSheetUiData.BaseData?,
        sheet: BottomSheetBaseFragment
    ) {
    }
}
