package com.valrilix.app.model;

import java.io.Serializable;

/**
 * One tracked user action for the VAM tracking table: the action, its id, the screen or layer it
 * came from, whether it is synced ("Y") or not ("N"), and when it happened.
 */
public class VAMevent implements Serializable {

    private String curAcn;
    private String curAcnId;
    private String actionSource;
    private String syncStatus = "N";
    private String timestamp;

    public VAMevent(String actionSource, String curAcn, String curAcnId) {
        this.actionSource = actionSource;
        this.curAcn = curAcn;
        this.curAcnId = curAcnId;
        this.timestamp = String.valueOf(System.currentTimeMillis());
    }

    public String getCurAcn() {
        return curAcn;
    }

    public void setCurAcn(String curAcn) {
        this.curAcn = curAcn;
    }

    public String getCurAcnId() {
        return curAcnId;
    }

    public void setCurAcnId(String curAcnId) {
        this.curAcnId = curAcnId;
    }

    public String getActionSource() {
        return actionSource;
    }

    public void setActionSource(String actionSource) {
        this.actionSource = actionSource;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
