// Stand-in for GCM Network Manager's com.google.android.gms.gcm.OneoffTask (play-services-gcm, not served).
package com.google.android.gms.gcm;

public class OneoffTask extends Task {

    private final long windowStart;
    private final long windowEnd;

    private OneoffTask(Builder builder) {
        super(builder);
        windowStart = builder.windowStart;
        windowEnd = builder.windowEnd;
    }

    /** Earliest time to run, in seconds from scheduling. */
    public long getWindowStart() {
        return windowStart;
    }

    /** Latest time to run, in seconds from scheduling. */
    public long getWindowEnd() {
        return windowEnd;
    }

    public static class Builder extends Task.Builder<Builder> {

        private long windowStart = -1L;
        private long windowEnd = -1L;

        public Builder() {
        }

        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            windowStart = windowStartDelaySeconds;
            windowEnd = windowEndDelaySeconds;
            return this;
        }

        @Override
        public OneoffTask build() {
            checkConditions();
            if (windowStart == -1L || windowEnd == -1L) {
                throw new IllegalArgumentException("Must specify an execution window using setExecutionWindow.");
            }
            if (windowStart >= windowEnd) {
                throw new IllegalArgumentException("Window start must be shorter than window end.");
            }
            return new OneoffTask(this);
        }
    }
}
