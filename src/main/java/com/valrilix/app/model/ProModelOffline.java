package com.valrilix.app.model;

/**
 * A property or project row of the activity log (recently viewed, contacted): the stored offline
 * model, whether the user contacted its advertiser, and the note the user kept on it.
 */
public class ProModelOffline {

    private final ProModel proModel;
    private final boolean hasContact;
    private final String note;

    public ProModelOffline(ProModel proModel, boolean hasContact, String note) {
        this.proModel = proModel;
        this.hasContact = hasContact;
        this.note = note;
    }

    public ProModel getProModel() {
        return proModel;
    }

    public boolean isHasContact() {
        return hasContact;
    }

    public String getNote() {
        return note;
    }

    /** Whether the row is picked in the list's selection mode. */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
