package com.valrilix.app.nnBase;

/**
 * Click on an item of a list: the item, its adapter position and an optional extra value
 * (an image url, a tracking section ...), null when there is none.
 */
public interface ItemClickListener<T> {
    void onItemClick(T item, int position, String extra);
}
