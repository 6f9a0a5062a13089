package com.valrilix.app.srp;

/**
 * Changes made to the legacy results list by hiding (negating) dealers, projects or properties.
 */
public final class ListChangeType {

    private ListChangeType() {
    }

    /** Asked to bring back hidden items; the type is 1 for dealers, 2 for projects, 3 for properties. */
    public interface NegationListener {
        void onUnhideNegation(int negationType);
    }
}
