package com.valrilix.app.home.fragment;

/**
 * Marker type for the option screen's view; it declares no methods.
 */
public interface OptionSelectionScreenContract$OptionSelectionView {
}
