/*
 * Turns a chip tap into a ConfigChangedEvent by finding the config whose configTitle equals the
 * tapped chip's label.
 */
package com.valrilix.app.rei.localityzone.viewholders

import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.rei.localityzone.ConfigChangedEvent
import com.valrilix.app.rei.localityzone.models.rawmodels.ConfigType

internal class LocalityChipClickListener(
    private val items: List<ConfigType<*>>,
    private val componentId: String?
) : (FilterOption) -> Unit {
    override fun invoke(filterOption: FilterOption) {
        val newSelectedId = items.find { it.configTitle == filterOption.label }?.configId
        // With duplicate titles the first match wins; with no match an empty id is posted.
        ConfigChangedEvent(newSelectedId.orEmpty(), componentId).post()
    }
}
