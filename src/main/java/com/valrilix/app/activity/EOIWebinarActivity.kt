package com.valrilix.app.activity

import com.valrilix.app.R
import com.valrilix.app.fragment.webinar.EoiWebinarFragment
import com.valrilix.app.model.EOIWebinarData

/**
 * The enquiry screen of a webinar: the enquiry layers of EOIPropertyActivity, plus the webinar
 * layer (layer code 28, which EOIPropertyActivity opens here) for the enquiry in "KEY_EOI_DATA".
 */
class EOIWebinarActivity : EOIPropertyActivity() {

    fun showWebinarLayer(data: EOIWebinarData) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.eoiContainer, EoiWebinarFragment.newInstance(data), "webinar")
            .commitAllowingStateLoss()
    }
}
