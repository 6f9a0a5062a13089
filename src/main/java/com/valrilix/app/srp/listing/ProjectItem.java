package com.valrilix.app.srp.listing;

import java.util.Collection;

/**
 * The hidden properties tab of the unhide screen, with the "hide seen properties" switch. The
 * switch starts from the stored flag, which holds its opposite; the tab reports whether the user
 * changed it.
 */
public class ProjectItem extends BaseListItem {
    private boolean visible = true;
    private boolean switchOn = !SrpHelper.isFlagEnabled();
    private final boolean initialSwitchOn = switchOn;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public boolean isHideSeenToggled() {
        return switchOn != initialSwitchOn;
    }

    @Override
    public String computeTitle() {
        Collection collection = getItems();
        if (collection == null || collection.isEmpty()) {
            return "0 Property";
        }
        return getItems().size() + " Properties";
    }

    @Override
    public int computeType() {
        // Any type other than 1 and 2 makes the tabs adapter open an UnhidePropertiesFragment.
        return 3;
    }
}
