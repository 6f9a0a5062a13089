package com.valrilix.app.utils;

import android.content.Context;

import com.valrilix.app.activity.ValriLix;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of the alerts setting request: this client's alerts turned on ("true") or off ("false").
 */
public final class AlertParamsBuilder {

    private AlertParamsBuilder() {
    }

    public static Map<String, String> buildParams(Context context, String status) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", ValriLix.getClientId());
        params.put("status", status);
        return params;
    }
}
