package com.valrilix.app.searchform.propertytype;

/**
 * Groups the screen's view and presenter interfaces.
 */
public interface PropertyTypeScreenContract {
}
