package com.valrilix.app.srp;

/**
 * The kinds of rows a search-result style list holds; getValue is the RecyclerView view type.
 */
public enum ListItemType {
    ITEM_TYPE(0),
    INLINE_FILTER(1),
    PROJECT_WIDGET(2),
    CROSS_SELL_WIDGET(3),
    FEEDBACK_WIDGET(4),
    VSP_HEADER(5);

    private final int value;

    ListItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
