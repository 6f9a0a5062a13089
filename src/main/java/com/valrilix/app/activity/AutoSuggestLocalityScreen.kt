package com.valrilix.app.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The locality search screen of a city ("cityId"): the suggestions that the auto-suggest watcher
 * asks for are shown here. Its list has no layout in this tree.
 */
class AutoSuggestLocalityScreen : AppCompatActivity() {

    private val suggestions = ArrayList<String>()

    fun getCityId(): String? = intent.getStringExtra("cityId")

    fun clearSuggestions() = suggestions.clear()
}
