/*
 * Callback for a tap on a feedback tag, reporting its position, view type, tick state and view.
 */
package com.valrilix.app.feedback;

import android.view.View;

public interface TagClickListener{
    void onTagSelected(int selectedPosition, int viewType, boolean isTicked, View view);
}
