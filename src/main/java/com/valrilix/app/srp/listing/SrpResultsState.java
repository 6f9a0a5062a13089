/*
 * Holds the state of the whole search result screen: the list items, the result count and its
 * label, the query, filters, quick filters, search parameters, a page range, a banner and chatbot
 * state. Only countTypeThreeItems and getResultsLabel compute anything. Both read fields that are
 * set elsewhere, so the items list and setResultCount must be filled first for them to give
 * non-default answers.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.chatbot.ChatBotUiDataModel;
import com.valrilix.app.model.NewSrpQuickFilter;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.rei.localityzone.models.uimodels.BossBanner;
import com.valrilix.app.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class SrpResultsState {
    private BossBanner bossBanner;
    private ChatBotUiDataModel chatbotState;
    private Map<String, List<String>> filters;
    /**
     * Zero until setResultCount is called, which makes getResultsLabel return an empty string on a
     * new state.
     */
    private int resultCount;
    private String query;
    private ListItem state;
    /**
     * Two integers and a ListChangeType. getPageRange casts the value back to the exact type,
     * which changes only the static type.
     */
    private kotlin.Triple<Integer, Integer, ? extends ListChangeType> pageRange;
    private List<NewSrpQuickFilter> quickFilters;
    private SearchParamsModel searchParams;
    /**
     * Starts empty and has no setter; callers add to the list that getItems returns.
     */
    private List<ListItem> items = new ArrayList();

    // Type 3 is the view type of property cards.
    public final int countTypeThreeItems() {
        // Copies the matching items into a new list only to take its size. For items of types 3, 7
        // and 3, the result is 2.
        List propertyCards = new ArrayList();
        for (Object next : this.items) {
            // A null entry in items would throw NullPointerException here when getType is called.
            if (((ListItem) next).getType() == 3) {
                propertyCards.add(next);
            }
        }
        return propertyCards.size();
    }

    public final ListItem getState() {
        return this.state;
    }

    public final void setState(ListItem srpSectionState) {
        this.state = srpSectionState;
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<ListItem> getItems() {
        return this.items;
    }

    public final int getResultCount() {
        return this.resultCount;
    }

    public final void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public final List<NewSrpQuickFilter> getQuickFilters() {
        return this.quickFilters;
    }

    public final void setQuickFilters(List<NewSrpQuickFilter> quickFilters) {
        this.quickFilters = quickFilters;
    }

    public final SearchParamsModel getSearchParams() {
        return this.searchParams;
    }

    public final void setSearchParams(SearchParamsModel searchParams) {
        this.searchParams = searchParams;
    }

    public final kotlin.Triple<Integer, Integer, ListChangeType> getPageRange() {
        return (kotlin.Triple<Integer, Integer, ListChangeType>) this.pageRange;
    }

    public final void setPageRange(kotlin.Triple<Integer, Integer, ? extends ListChangeType> triple) {
        this.pageRange = triple;
    }

    public final Map<String, List<String>> getFilters() {
        return this.filters;
    }

    public final void setFilters(Map<String, List<String>> filters) {
        this.filters = filters;
    }

    public final BossBanner getBossBanner() {
        return this.bossBanner;
    }

    public final void setBossBanner(BossBanner bossBanner) {
        this.bossBanner = bossBanner;
    }

    public final String getQuery() {
        return this.query;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    /**
     * The label groups in the Indian style, so 1234567 becomes "12,34,567"; a count of 0 gives
     * "" so that no label is shown.
     */
    public final String getResultsLabel() {
        // String.valueOf turns the count into digits before grouping, so 25 gives "Showing 25
        // results".
        return this.resultCount == 0 ? "" : "Showing " + NumberFormatUtils.formatIndianGrouping(String.valueOf(this.resultCount)) + " results";
    }

    public final ChatBotUiDataModel getChatbotState() {
        return this.chatbotState;
    }

    public final void setChatbotState(ChatBotUiDataModel chatbotState) {
        this.chatbotState = chatbotState;
    }
}
