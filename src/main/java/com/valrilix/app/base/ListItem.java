package com.valrilix.app.base;

/**
 * Marks an entry of a mixed list (e.g. the preferences list, where a preference row and its
 * footer share one adapter); adapters tell the kinds apart by their class.
 */
public interface ListItem {
}
