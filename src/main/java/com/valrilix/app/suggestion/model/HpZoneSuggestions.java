/*
 * Home-page UI model holding a list of zone suggestion items on top of the HpBaseUiModel fields,
 * with a copy method that produces a separate instance.
 */
package com.valrilix.app.suggestion.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.homepage_v2.models.HpBaseUiModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class HpZoneSuggestions extends HpBaseUiModel {
    public static final int $stable = 8;
    private List<ZoneSuggestionItem> contentList;

    public HpZoneSuggestions(String id, String title, String subTitle) {
        super(id, title, subTitle, null, null);
        // Starts as an empty list rather than null, so getContentList returns null only if a
        // caller sets null.
        this.contentList = CollectionsKt.emptyList();
    }

    @Override // com.valrilix.app.homepage_v2.models.HpBaseUiModel
    public HpBaseUiModel copy() {
        // Builds a new instance and copies the base data and the contentList reference.
        HpZoneSuggestions hpZoneSuggestions = new HpZoneSuggestions(getId(), getTitle(), getSubtitle());
        HpBaseUiModel.Companion.copyBaseData(hpZoneSuggestions, this);
        // Both instances now point at the same list object; setContentList on one replaces only
        // that instance's reference.
        hpZoneSuggestions.setContentList(this.contentList);
        return hpZoneSuggestions;
    }

    public final List<ZoneSuggestionItem> getContentList() {
        return this.contentList;
    }

    public final void setContentList(List<ZoneSuggestionItem> contentList) {
        this.contentList = contentList;
    }
}
