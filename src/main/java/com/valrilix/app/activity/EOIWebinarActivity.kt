package com.valrilix.app.activity

import android.os.Bundle
import com.valrilix.app.R
import com.valrilix.app.fragment.webinar.EoiWebinarFragment
import com.valrilix.app.model.EOIWebinarData

/**
 * The enquiry screen of a webinar: the enquiry layers of EOIPropertyActivity, plus the webinar
 * layer (layer code 28) for the enquiry in "KEY_EOI_DATA".
 */
class EOIWebinarActivity : EOIPropertyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null && intent.getIntExtra("KEY_FRAGMENT_NAME", 0) == 28) {
            (intent.getSerializableExtra("KEY_EOI_DATA") as? EOIWebinarData)?.let { showWebinarLayer(it) }
        }
    }

    fun showWebinarLayer(data: EOIWebinarData) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.eoiContainer, EoiWebinarFragment.newInstance(data), "webinar")
            .commitAllowingStateLoss()
    }
}
