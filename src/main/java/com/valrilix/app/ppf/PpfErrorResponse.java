/*
 * Gson model of an error reply, adding the "code" and "msg" JSON fields to the shared response
 * metadata.
 */
package com.valrilix.app.ppf;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ResponseMetadata;

public class PpfErrorResponse extends ResponseMetadata {

    @SerializedName("code")private int code;
    @SerializedName("msg")private String message;

    public String getMessage() {
        return message;
    }
}
