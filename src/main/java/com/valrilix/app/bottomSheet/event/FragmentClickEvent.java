/*
 * Wraps a clicked View in an event, passing "FragmentClick" to BaseEvent.
 */
package com.valrilix.app.bottomSheet.event;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class FragmentClickEvent extends BaseEvent {
    private final View view;


    public final View getView() {
        return this.view;
    }



    /**
     * The view is stored as given, with no null check.
     */
    public FragmentClickEvent(View view ) {
        super("FragmentClick");
        this.view = view;


    }
}
