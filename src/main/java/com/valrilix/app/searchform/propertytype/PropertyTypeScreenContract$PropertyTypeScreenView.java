package com.valrilix.app.searchform.propertytype;

/**
 * The screen only needs to show a ready-made count string.
 */
public interface PropertyTypeScreenContract$PropertyTypeScreenView {
  void displaySelectedCount(String selectedCount);
}
