package com.valrilix.app.model;

/**
 * The copy of a property kept on the device (recently viewed, contacted): what the activity log
 * and the contact flow show and send again without the network. Stored as Gson JSON under the
 * {@link PropertiesModel} keys; it is a property model, so it goes wherever one goes.
 */
public class PropertiesModelOffline extends PropertiesModel {

    public PropertiesModelOffline() {
    }

    /** The offline copy of a property from the search results (also used to migrate old rows). */
    public PropertiesModelOffline(PropertiesModel property) {
        super(property == null ? new PropertiesModel() : property);
        if (property == null) {
            return;
        }
        setSecondaryPropArea(property.getSecondaryPropArea());
        setAssignedToProfileId(property.getAssignedToProfileId());
        setCityNameForCampaignTracking(property.getCityNameForCampaignTracking());
    }
}
