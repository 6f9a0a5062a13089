package com.valrilix.app.utils;

import android.app.Activity;

import com.valrilix.app.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen change animations, today's date as text, and reading objects sent between the phone and
 * the watch.
 */
public final class ActivityTransition {

    private ActivityTransition() {
    }

    /** The animation of the screen change just started: "fadein", "up" or "down". */
    public static void applyTransition(Activity activity, String type) {
        if (activity == null || type == null) {
            return;
        }
        switch (type.toLowerCase(Locale.ENGLISH)) {
            case "fadein":
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case "up":
                activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case "down":
                activity.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                break;
            default:
                break;
        }
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /** The object written in these bytes (Java serialization), null when they cannot be read. */
    public static Object deserialize(byte[] data) {
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
