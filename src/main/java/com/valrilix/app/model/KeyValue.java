/*
 * An immutable pair: both fields are final and set once by the constructor, which accepts null for
 * either, and there are no setters.
 */
package com.valrilix.app.model;

import java.io.Serializable;

/**
 * One name/value pair of a request's parameters.
 */
public class KeyValue implements Serializable {

    private final String key;
    private final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
