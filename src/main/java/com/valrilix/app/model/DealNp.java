package com.valrilix.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A project offered in the deal enquiry layer: its id, name and res/com, its locality, whether the
 * user ticked it, the project itself, and its advertisers with the config each advertises.
 */
public class DealNp implements Serializable {

    public String mProjId;
    public String mprojName;
    public String mRescom;
    public String locality;
    public boolean isSelected;
    public ProjectModel projectModel;
    /** Advertiser (profile) ids of the project. */
    public List<String> advertisers;
    /** Advertiser (profile) id to the config id it advertises. */
    public HashMap<String, String> profileIdsConfigIds;

    public DealNp(String projId, String projName, String rescom) {
        this.mProjId = projId;
        this.mprojName = projName;
        this.mRescom = rescom;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    /** Sets the advertiser to config map; its advertiser ids become the project's advertisers. */
    public void setAdvIdConfigIds(HashMap<String, String> advIdConfigIds) {
        this.profileIdsConfigIds = advIdConfigIds;
        this.advertisers = advIdConfigIds == null ? null : new ArrayList<>(advIdConfigIds.keySet());
    }
}
