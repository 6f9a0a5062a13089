package com.valrilix.app.xid_revamp.model.UiModel;

import java.io.Serializable;

/**
 * Common base of the project / property page section models: whether the call that fills the
 * section succeeded. A section whose call failed shows its error state instead of its content;
 * sections start as successful until a call says otherwise.
 */
public class XidErrorModel implements Serializable {

    private boolean sectionApiRequestSuccessful = true;

    public boolean isSectionApiRequestSuccessful() {
        return sectionApiRequestSuccessful;
    }

    public boolean getSectionApiRequestSuccessful() {
        return sectionApiRequestSuccessful;
    }

    public void setSectionApiRequestSuccessful(boolean sectionApiRequestSuccessful) {
        this.sectionApiRequestSuccessful = sectionApiRequestSuccessful;
    }
}
