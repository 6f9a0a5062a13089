/*
 * Names the view role that the fragment fills and the module receives. It declares no methods.
 */
package com.valrilix.app.home.fragment;

public interface OptionSelectionScreenContract {

public interface OptionSelectionView {
}
}
