// Stand-in for MapmyIndia SDK's AtlasAuthToken (MapmyIndia services SDK, not served): the token reply of the auth call.
package com.mmi.services.api.auth.model;

import com.google.gson.annotations.SerializedName;

public class AtlasAuthToken {

    @SerializedName("access_token")
    public String accessToken;
}
