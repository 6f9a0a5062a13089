/*
 * Package-private request type that adds a transact_type value to the shared fields.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;

class TransactRequest extends BaseSearchRequest {
    private static final long serialVersionUID = -63226783762655609L;
    @SerializedName("transact_type")
    public String transactType;
}
