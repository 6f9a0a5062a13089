package com.valrilix.app.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The locality search screen of a city ("cityId"), which the auto-suggest watcher asks for its
 * city and tells to clear its suggestions. Its list has no layout in this tree, so no suggestion is
 * shown and there is nothing to clear.
 */
class AutoSuggestLocalityScreen : AppCompatActivity() {

    fun getCityId(): String? = intent.getStringExtra("cityId")

    fun clearSuggestions() {}
}
