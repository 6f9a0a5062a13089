package com.valrilix.app.interfaces;

import com.valrilix.app.model.BasicListViewItem;

/**
 * Told which item was picked in a spinner dialog, with the spinner type that tells the pickers
 * apart.
 */
public interface AppSpinnerListener {
    void onItemClicked(BasicListViewItem item, int spinnerType);
}
