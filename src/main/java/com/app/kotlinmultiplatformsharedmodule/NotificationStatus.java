/*
 * Three notification states whose string values equal their constant names, returned by getValue.
 */
package com.app.kotlinmultiplatformsharedmodule;

public enum NotificationStatus {
    READ("READ"),
    UNREAD("UNREAD"),
    SKIPPED("SKIPPED");
    
    private final String value;

    NotificationStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
