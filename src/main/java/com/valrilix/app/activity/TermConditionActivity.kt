/*
 * Reuses the generic web view for the terms page, putting its url into the intent before the
 * parent's onCreate runs.
 */
package com.valrilix.app.activity

import android.os.Bundle
import com.valrilix.app.constants.ApiUrls

/** Shows the terms and conditions page. */
class TermConditionActivity : GenericWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra("WEBVIEW_URL", ApiUrls.getTermsAndConditionsUrl())
        super.onCreate(savedInstanceState)
    }
}
