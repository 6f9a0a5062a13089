package com.valrilix.app.pd_revamp

/**
 * State shared by the property (PD) and project (XID) detail pages.
 */
object PdXidConstant {
    /**
     * Id of the property or project whose page is in the foreground; a page handles bus events
     * only while its id is the one stored here. Null or "" when none is set.
     */
    var foreGroundId: String? = null
}
