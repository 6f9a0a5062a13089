package com.valrilix.app.srp;

/**
 * Filter chips of the legacy results screen.
 */
public final class FilterChipAdapter {

    private FilterChipAdapter() {
    }

    /** Gives the chips the search mode ("Mode" param) of the current search URL. */
    public interface SearchUrlListener {
        String getPreferenceFromUrl();
    }
}
