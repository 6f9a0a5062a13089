package com.valrilix.app.srp.listing

import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.model.UserPreferenceModel

/**
 * A titled row of recommended property cards in the results list. [extra] is the recommendation
 * tag passed on to the cards and their tracking; [expanded] asks the holder to reset its scroll and
 * tracking on the next bind; [count] is the number of card rows. Starts with no items, two rows and
 * expanded, like [ResultGroup].
 */
class PropertyListSection(
    val title: String?,
    val subtitle: String?,
    type: Int
) : ListItem(type) {
    var items: List<PropertyItemUiModel> = emptyList()
    var extra: String? = null
    var preference: UserPreferenceModel? = null
    var count: Int = 2
    var expanded: Boolean = true
}
