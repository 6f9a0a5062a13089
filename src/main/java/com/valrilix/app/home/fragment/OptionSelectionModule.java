/*
 * Holds the screen type and builds the adapter for it. The same fragmentType picks both the option
 * list and the event class the adapter posts, so the two always agree.
 */
package com.valrilix.app.home.fragment;

import com.squareup.otto.Bus;

public class OptionSelectionModule {

    private OptionSelectionScreenContract.OptionSelectionView view;

    private int fragmentType;

    public OptionSelectionModule(OptionSelectionScreenContract.OptionSelectionView view,
                                 int fragmentType) {
        this.view = view;
        this.fragmentType = fragmentType;
    }

    OptionSelectionAdapter provideAdapter(Bus bus) {
        return new OptionSelectionAdapter(OptionsFactory.createOptions(fragmentType), bus,
            fragmentType);
    }
}
