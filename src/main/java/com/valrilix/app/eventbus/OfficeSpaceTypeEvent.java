package com.valrilix.app.eventbus;

import com.valrilix.app.model.SpaceTypes;

/** An office space type picked in the space type sheet. */
public class OfficeSpaceTypeEvent extends BaseEvent {

    private final SpaceTypes spaceType;

    public OfficeSpaceTypeEvent(SpaceTypes spaceType) {
        super("OfficeSpaceTypeEvent");
        this.spaceType = spaceType;
    }

    public SpaceTypes getSpaceType() {
        return spaceType;
    }

    public SpaceTypes getSelectedType() {
        return spaceType;
    }
}
