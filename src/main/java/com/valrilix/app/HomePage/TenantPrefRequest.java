/*
 * Package-private request type adding a tenant_pref value.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;

class TenantPrefRequest extends BaseSearchRequest {
    @SerializedName("tenant_pref")
    public String tenantPref;
}
