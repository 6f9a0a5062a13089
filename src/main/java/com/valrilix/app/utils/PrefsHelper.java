/*
 * Returns the app's private SharedPreferences file, using the application context from
 * ValriLix.getInstance() when the caller passes null.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrilix.app.activity.ValriLix;

public class PrefsHelper {

    public static SharedPreferences getPrefs(Context context) {
        if(context==null){
            context = ValriLix.getInstance().getApplicationContext();
        }
        return context.getSharedPreferences("com.valrilix.app", Context.MODE_PRIVATE);
    }
}
