/*
 * The URL extra is set before super.onCreate, replacing any value a caller gave, so the inherited
 * web screen loads the privacy page.
 */
package com.valrilix.app.activity

import android.os.Bundle
import com.valrilix.app.constants.ApiUrls

/** Shows the privacy policy page. */
class PrivacyPolicyActivity : GenericWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra("WEBVIEW_URL", ApiUrls.getPrivacyUrl())
        super.onCreate(savedInstanceState)
    }
}
