/*
 * Holds a search-suggestions response as parsed by Gson. The searches object wraps a list under
 * the JSON key RS_1, and each entry carries display_value, value, label and type strings. The
 * nested classes are Serializable, and each item also has a public rank field that
 * SearchSuggestionAdapter uses for its icon.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.io.Serializable;
import java.util.List;

public class SearchResponse extends ApiBaseResponse {

    @SerializedName("searches")
    private SearchResults searches;

    public SearchResults getSearches() {
        return searches;
    }

    public static class SearchResults implements Serializable {
        /**
         * Gson leaves a field at null when its JSON key is absent, so getResults can return null.
         */
        @SerializedName("RS_1")
        private List<SearchItem> results;

        public List<SearchItem> getResults() {
            return results;
        }

        public static class SearchItem implements Serializable {
            @SerializedName("display_value")
            private String displayValue;

            @SerializedName("value")
            private String value;

            @SerializedName("label")
            private String label;

            /**
             * Type decides click routing in SearchSuggestionAdapter. RECENTLY_VIEWED and
             * RECENTLY_CONTACTED get their own listener calls, and any other value, or null, goes
             * to onSearchItemClicked.
             */
            @SerializedName("type")
            private String type;

            public String getDisplayValue() {
                return displayValue;
            }

            public String getLabel() {
                return label;
            }

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }


            // drawable resource shown as the item's icon
            public Integer rank;

            public void setDisplayValue(String displayValue) {
                this.displayValue = displayValue;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
