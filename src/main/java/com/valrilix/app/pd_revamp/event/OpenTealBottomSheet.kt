package com.valrilix.app.pd_revamp.event

import com.valrilix.app.homepage_v2.default_hp.event.TealSheetEvent
import com.valrilix.app.homepage_v2.models.TealItem

/** Posted by a teal card outside the home page. */
class OpenTealBottomSheet(
    sectionId: String, sectionTitle: String, tealItems: List<TealItem>, tag: String, subTitle: String, source: String
) : TealSheetEvent(sectionId, sectionTitle, tealItems, tag, subTitle, source)
