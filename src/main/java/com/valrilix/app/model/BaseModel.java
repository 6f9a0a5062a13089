package com.valrilix.app.model;

import java.io.Serializable;

/**
 * Base of plain data models that Gson fills; serializable so they can travel in a Bundle.
 */
public class BaseModel implements Serializable {

    /** The text itself, or "" for null, for getters whose callers need no null check. */
    protected String checkNullAndReturnEmptyString(String value) {
        return value == null ? "" : value;
    }
}
