/*
 * Maps a model to its name with every case-insensitive occurrence of the prefix removed, e.g.
 * prefix "ab" turns "AB Towers" into " Towers".
 */
package com.valrilix.app.srp.listing

import com.valrilix.app.model.BasicArrayListModel

internal class NameMatcher(private val searchPrefix: String) : (BasicArrayListModel) -> CharSequence {
    override operator fun invoke(input: BasicArrayListModel): CharSequence {
        return input.name.replace(searchPrefix, "", true)
    }
}
