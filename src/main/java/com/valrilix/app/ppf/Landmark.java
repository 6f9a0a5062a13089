/*
 * Row model for the nearby-landmark list. NearbyLandmarkAdapter uses viewType to pick a header row
 * (0) or a landmark row (1).
 */
package com.valrilix.app.ppf;

public class Landmark {

    private String name;
    private String id;
    /**
     * Defaults to 0, so a Landmark whose viewType is never set is drawn as a header.
     */
    private int viewType = 0;
    private boolean header;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getViewType() {
        return viewType;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
