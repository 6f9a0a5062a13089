/*
 * Bus event named UpdateChooserFooter that carries a footer View. Holding the View keeps it, and
 * its context, reachable for as long as the event lives.
 */
package com.valrilix.app.rei.localityzone;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class UpdateChooserFooterEvent extends BaseEvent {
    private final View footerView;

    public UpdateChooserFooterEvent(View footerView) {
        super("UpdateChooserFooter");
        this.footerView = footerView;
    }

    public final View getFooterView() {
        return this.footerView;
    }
}
