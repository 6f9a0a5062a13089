package com.valrilix.app.constants;

/**
 * How many properties, projects and localities the user has shortlisted, as last counted by the
 * shortlist screen; read to show the total.
 */
public final class ShortlistCounts {

    public static int SHORTLIST_PROP_COUNT = 0;
    public static int SHORTLIST_PROJ_COUNT = 0;
    public static int SHORTLIST_LOC_COUNT = 0;

    private ShortlistCounts() {
    }
}
