/*
 * Turns any value into JSON with Gson and stores it as a string under the key in the app's private
 * preferences, with the edit applied asynchronously.
 */
package com.valrilix.app.utils

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix

public fun setAsyncGenericSharedPreference(genericData: Any?, key: String) {
    ValriLix.getInstance()
        .getSharedPreferences("com.valrilix.app", Context.MODE_PRIVATE)
        .edit { putString(key, Gson().toJson(genericData)) }
}
