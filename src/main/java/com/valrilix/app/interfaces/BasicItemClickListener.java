/*
 * Click callback passing the clicked BasicListViewItem and its index.
 */
package com.valrilix.app.interfaces;

import com.valrilix.app.model.BasicListViewItem;

public interface BasicItemClickListener {
    void onItemClicked(BasicListViewItem basicListViewItem, int index);
}
