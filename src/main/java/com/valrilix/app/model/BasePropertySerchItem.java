/*
 * Holds a single public, mutable string value; the class is marked Cloneable.
 */
package com.valrilix.app.model;

public class BasePropertySerchItem implements Cloneable {

    public String value;

    public BasePropertySerchItem(String value) {
        this.value = value;
    }
}
