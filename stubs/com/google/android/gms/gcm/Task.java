// Stand-in for GCM Network Manager's com.google.android.gms.gcm.Task (play-services-gcm, not served).
package com.google.android.gms.gcm;

import android.app.Service;

public abstract class Task {

    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private final String serviceName;
    private final String tag;
    private final boolean updateCurrent;
    private final boolean persisted;
    private final int requiredNetworkState;

    Task(Builder<?> builder) {
        serviceName = builder.gcmTaskService != null ? builder.gcmTaskService.getName() : null;
        tag = builder.tag;
        updateCurrent = builder.updateCurrent;
        persisted = builder.isPersisted;
        requiredNetworkState = builder.requiredNetworkState;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public boolean isUpdateCurrent() {
        return updateCurrent;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public int getRequiredNetwork() {
        return requiredNetworkState;
    }

    public abstract static class Builder<B extends Builder<B>> {

        protected Class<? extends Service> gcmTaskService;
        protected String tag;
        protected boolean updateCurrent;
        protected boolean isPersisted;
        protected int requiredNetworkState = NETWORK_STATE_CONNECTED;

        @SuppressWarnings("unchecked")
        public B setService(Class<? extends Service> gcmTaskService) {
            this.gcmTaskService = gcmTaskService;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setTag(String tag) {
            this.tag = tag;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setPersisted(boolean isPersisted) {
            this.isPersisted = isPersisted;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setRequiredNetwork(int requiredNetworkState) {
            this.requiredNetworkState = requiredNetworkState;
            return (B) this;
        }

        public abstract Task build();

        protected void checkConditions() {
            if (gcmTaskService == null) {
                throw new IllegalArgumentException("Must provide an endpoint for this task by calling setService(ComponentName).");
            }
            if (tag == null || tag.length() > 100) {
                throw new IllegalArgumentException("Must provide a valid tag (at most 100 characters).");
            }
        }
    }
}
