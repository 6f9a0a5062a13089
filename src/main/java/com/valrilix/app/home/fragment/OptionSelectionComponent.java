/*
 * Declares the single entry point that fills an OptionSelectionFragment's dependencies.
 */
package com.valrilix.app.home.fragment;

public interface OptionSelectionComponent {
  void inject(OptionSelectionFragment fragment);
}
