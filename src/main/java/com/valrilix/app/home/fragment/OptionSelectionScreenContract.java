package com.valrilix.app.home.fragment;

/**
 * Groups the option screen's view contract; it declares no members.
 */
public interface OptionSelectionScreenContract {
}
