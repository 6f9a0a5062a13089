/*
 * Bus event named TransactTypeChanged that carries one REITransactType value. Its name differs
 * from OpenTransactTypeChanger, so the two are separate messages.
 */
package com.valrilix.app.rei.localityzone;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType;

@StabilityInferred(parameters = 0)
public final class TransactTypeChangedEvent extends BaseEvent {
    private final REITransactType transactType;

    public TransactTypeChangedEvent(REITransactType transactType) {
        super("TransactTypeChanged");
        this.transactType = transactType;
    }

    public final REITransactType getTransactType() {
        return this.transactType;
    }
}
