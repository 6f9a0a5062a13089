package com.valrilix.app.ui.picker;

/**
 * Implemented by the screens that open a picker for a posting field.
 */
public interface PickerListener {
}
