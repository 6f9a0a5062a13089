package com.valrilix.app.model;

import java.io.Serializable;

/**
 * A shortlist request made from a React Native screen, read from its JSON: which entity (type
 * and id), the action on it, and the page it was made on.
 */
public class ShortlistFromRNModule implements Serializable {

    private String entityType;
    private String entityId;
    private String task;
    private String pageName;

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
