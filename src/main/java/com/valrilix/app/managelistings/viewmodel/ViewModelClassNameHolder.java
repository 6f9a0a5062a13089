/*
 * Supplies the fully qualified class name string ending in ManageListingsViewModel as a constant.
 */
package com.valrilix.app.managelistings.viewmodel;

public final class ViewModelClassNameHolder {
    public static String getViewModelClassName() {
        return "com.valrilix.app.managelistings.viewmodel.ManageListingsViewModel";
    }
}
