package com.valrilix.app.utils;

import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.CsPayload;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.model.AutoSuggestorRecommendation;
import com.valrilix.app.model.Suggestions;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the clickstream events of the recommendations on the suggest screen (similar localities
 * or societies): shown, and one of them picked. The searched items are the original ids, the
 * recommended ones follow their header row, and the recommendation type names the kind.
 */
public final class RecommendationEventFactory {

    private static final String PAGE = "AUTO_SUGGEST";
    private static final String SECTION = "RECOMMENDATION";

    private RecommendationEventFactory() {
    }

    public static TrackingModel2 createShownEvent(AutoSuggestorRecommendation recommendation, String resCom, String buyOrRent) {
        if (recommendation == null) {
            return null;
        }
        CsPayload payload = ClickstreamEventBuilder.buildEventFromIds(ids(recommendation.getSource(), false),
                ids(recommendation.getRecommendations(), true), resCom, buyOrRent, typeName(recommendation));
        CsAction action = new CsAction.ActionBuilder(PAGE, "SECTION_VIEW").withSection(SECTION).build();
        return new TrackingModel2(action, payload);
    }

    /** position is the row picked in the recommendation list, the header row being 0. */
    public static TrackingModel2 createClickEvent(AutoSuggestorRecommendation recommendation, String resCom, String buyOrRent, int position) {
        if (recommendation == null) {
            return null;
        }
        List<Suggestions> items = recommendation.getRecommendations();
        String clickedId = items != null && position >= 0 && position < items.size() && items.get(position) != null
                ? items.get(position).getSuggestionId() : null;
        CsPayload payload = ClickstreamEventBuilder.buildIdEventWithClick(ids(recommendation.getSource(), false),
                ids(items, true), clickedId, position, resCom, buyOrRent, typeName(recommendation));
        CsAction action = new CsAction.ActionBuilder(PAGE, "CLICK").withSection(SECTION).build();
        return new TrackingModel2(action, payload);
    }

    private static String typeName(AutoSuggestorRecommendation recommendation) {
        return recommendation.getType() == 3 ? "SIMILAR_SOCIETIES" : "SIMILAR_LOCALITIES";
    }

    private static List<String> ids(List<Suggestions> items, boolean skipHeader) {
        List<String> ids = new ArrayList<>();
        if (items == null) {
            return ids;
        }
        for (int i = skipHeader ? 1 : 0; i < items.size(); i++) {
            Suggestions item = items.get(i);
            if (item != null) {
                ids.add(item.getSuggestionId());
            }
        }
        return ids;
    }
}
