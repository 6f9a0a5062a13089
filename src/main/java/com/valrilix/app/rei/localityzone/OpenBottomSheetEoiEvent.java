/*
 * Bus event named OpenBottomSheetEOI that carries one Bundle of arguments. The Bundle is kept by
 * reference rather than copied.
 */
package com.valrilix.app.rei.localityzone;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class OpenBottomSheetEoiEvent extends BaseEvent {
    private final Bundle arguments;

    public OpenBottomSheetEoiEvent(Bundle arguments) {
        super("OpenBottomSheetEOI");
        this.arguments = arguments;
    }

    public final Bundle getArguments() {
        return this.arguments;
    }
}
