package com.valrilix.app.fragment;

/**
 * A page of the activity log whose rows can be selected: the activity's delete action removes the
 * selected rows, and back or a page change leaves selection mode.
 */
public interface ActionableFragment {

    void cancelSelection();

    void deleteSelected();
}
