package com.valrilix.app.utils

import android.content.Context
import com.valrilix.app.activity.ValriLix

internal class SharedPrefWriter(private val key: String, private val value: String) {
    fun write() {
        // Writes to the app-wide "com.valrilix.app" file; apply() commits asynchronously, so a read
        // straight after may not see it yet.
        ValriLix.getInstance().getSharedPreferences("com.valrilix.app", Context.MODE_PRIVATE)
            .edit().apply {
                putString(key, value)
                apply()
            }
    }
}
