package com.valrilix.app.utils;

/**
 * Names and limits shared by the background jobs that upload tracked events.
 */
public final class BaseWorkJob {

    /** Unique work name of the search-event upload. */
    public static final String SEARCH_WORK_NAME = "SEARCH_WORK";
    /** Unique work name of the JSB9 event upload. */
    public static final String JSB9_WORK_NAME = "JSB9_WORK";
    /** Events that failed this many times are dropped. */
    public static final int MAX_FAIL_COUNT = 3;
    /** Once this many events have failed once, the failed set is sent again. */
    public static final int FAIL_COUNT_THRESHOLD = 5;

    private BaseWorkJob() {
    }
}
