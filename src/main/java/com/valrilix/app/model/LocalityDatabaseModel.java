package com.valrilix.app.model;

/** A locality row of the refine-localities table; tickedStatus is 1 when ticked, 0 when not. */
public class LocalityDatabaseModel {

    private final String localityId;
    private final String localityName;
    private final int tickedStatus;

    public LocalityDatabaseModel(String localityId, String localityName, int tickedStatus) {
        this.localityId = localityId;
        this.localityName = localityName;
        this.tickedStatus = tickedStatus;
    }

    public String getLocalityId() {
        return localityId;
    }

    public String getLocalityName() {
        return localityName;
    }

    public int getTickedStatus() {
        return tickedStatus;
    }
}
