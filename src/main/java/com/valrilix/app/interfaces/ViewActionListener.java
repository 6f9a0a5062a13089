/*
 * Callbacks for a View click or action by id, plus delete and clear.
 */
package com.valrilix.app.interfaces;

import android.view.View;

public interface ViewActionListener {
    void onViewClick(View v, int viewId);
    void onViewAction(View v, int actionId);
    void onDelete();
    void onClear();
}
