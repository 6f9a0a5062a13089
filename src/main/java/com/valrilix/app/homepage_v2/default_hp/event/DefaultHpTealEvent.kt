package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.homepage_v2.models.TealItem

/**
 * A teal card's sheet request. The card's section values travel under the names the card keeps
 * them by; the sheet reads them as heading, sub heading, items, image, button and caption.
 */
abstract class TealSheetEvent(
    val sectionId: String,
    val sectionTitle: String,
    val tealItems: List<TealItem>,
    tag: String,
    val subTitle: String,
    val source: String
) : BaseEvent(tag) {
    val heading: String get() = sectionId
    val subHeading: String get() = sectionTitle
    val bottomSheetItem: List<TealItem> get() = tealItems
    val imageUrl: String get() = tag
    val buttonText: String get() = subTitle
    val caption: String get() = source
}

/** Posted by a teal card on the home page. */
class DefaultHpTealEvent(
    sectionId: String, sectionTitle: String, tealItems: List<TealItem>, tag: String, subTitle: String, source: String
) : TealSheetEvent(sectionId, sectionTitle, tealItems, tag, subTitle, source)
