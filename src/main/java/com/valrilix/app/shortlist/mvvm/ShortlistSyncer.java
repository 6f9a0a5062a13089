package com.valrilix.app.shortlist.mvvm;

import androidx.annotation.Nullable;

import com.valrilix.app.model.ShortListRevampResponse;

/**
 * Shortlist sync entry point; statusCodes exposes the fixed status values 0 to 3 through instance
 * getters on one shared instance.
 */
public interface ShortlistSyncer {
    public final static SyncStatusCodes statusCodes = SyncStatusCodes.INSTANCE;

    /**
     * The status for a sync from a response the caller already holds (code three).
     */
    static int getSyncStatus() {
        return statusCodes.getCodeThree();
    }

    void syncShortlist(@Nullable Integer serverSyncStatus,
                       ShortListRevampResponse shortListRevampResponse,
                       String fromWhere);

    public final static class SyncStatusCodes {
        private final static int codeZero = 0;
        public final int getCodeZero() {
            return SyncStatusCodes.codeZero;
        }

        /**
         * Single shared instance; the constructor is private, so statusCodes is the only way to
         * reach the getters.
         */
        static final SyncStatusCodes INSTANCE = new SyncStatusCodes();
        private SyncStatusCodes() {}

        private final static int codeThree = 3;
        public final int getCodeThree() {
            return SyncStatusCodes.codeThree;
        }

        private final static int codeOne = 1;
        public final int getCodeOne() {
            return SyncStatusCodes.codeOne;
        }

        private final static int codeTwo = 2;
        public final int getCodeTwo() {
            return SyncStatusCodes.codeTwo;
        }

        /** Code one: fetch from the server now, as after a login. */
        public final int getValue() {
            return SyncStatusCodes.codeOne;
        }

        /** Code one, as getValue. */
        public final int successCode() {
            return SyncStatusCodes.codeOne;
        }

        /** Code two: fetch from the server, the default of a sync asked for by React Native. */
        public final int defaultPageSize() {
            return SyncStatusCodes.codeTwo;
        }

    }
    /**
     * Calls syncShortlist, replacing the arguments whose bits are set in the mask
     * with their default values.
     */
    public final static class SyncShortlistDefaults {
        /**
         * Bit 1 of i$ resets serverSyncStatus to code zero, bit 2 clears the response and bit 4
         * clears fromWhere; e.g. i$ = 5 replaces the status and fromWhere but keeps the response.
         */
        public static void syncShortlist(@Nullable ShortlistSyncer shortlistSyncerObj,
                Integer serverSyncStatus,
                ShortListRevampResponse shortListRevampResponse,
                String fromWhere,
                int i$,
                Object marker) {

            if ((i$ & 1) != 0) {
                serverSyncStatus = statusCodes.getCodeZero();
            }

            if ((i$ & 2) != 0) {
                shortListRevampResponse = (ShortListRevampResponse)null;
            }

            if ((i$ & 4) != 0) {
                fromWhere = (String)null;
            }

            // A non-null marker always throws, so callers must pass null to reach the delegate
            // call.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: syncShortlist");
            } else {
                // shortlistSyncerObj is dereferenced without a check, so a null syncer fails here
                // despite the @Nullable annotation.
                shortlistSyncerObj.syncShortlist(serverSyncStatus, shortListRevampResponse, fromWhere);
            }
        }
    }

}
