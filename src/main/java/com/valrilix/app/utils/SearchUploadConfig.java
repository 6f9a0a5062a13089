package com.valrilix.app.utils;

/**
 * Upload limits of the search and jsb9 tracking table.
 */
public class SearchUploadConfig {

    /**
     * Rows that failed once after which SearchAndJsb9UploadTaskService sends them again in a
     * second batch, as for the other tracking tables.
     */
    public static int MAX_FAILED_EVENTS = BaseWorkJob.FAIL_COUNT_THRESHOLD;
}
