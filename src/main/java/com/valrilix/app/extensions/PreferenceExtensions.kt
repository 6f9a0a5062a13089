package com.valrilix.app.extensions

import android.content.SharedPreferences
import com.valrilix.app.utils.SingleUseValue

/** A boolean preference as live data that follows changes of the key while observed. */
fun SharedPreferences.preferenceLiveData(key: String, default: Boolean): PreferenceLiveData<Boolean> =
    object : PreferenceLiveData<Boolean>(this, key, default) {
        override fun readValue(key: String, default: Boolean): SingleUseValue<Boolean> =
            SingleUseValue(prefs.getBoolean(key, default))
    }
