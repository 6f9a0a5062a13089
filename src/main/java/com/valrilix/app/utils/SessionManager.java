/*
 * Holds one process-wide session ID and the time it was received, with "-1" meaning no session.
 * setRemoteSessionId stores non-empty IDs with the current time. getEncodedSessionId runs the
 * staleness check before URL-encoding the ID; getSessionId skips that check.
 */
package com.valrilix.app.utils;

import com.valrilix.app.activity.ValriLix;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class SessionManager {
    private static String sessionId = "-1";
    private static long sessionIdTimestamp = -1;

    public static String getEncodedSessionId() {
        expireSessionIfStale();

        try {
            String encoded = URLEncoder.encode(sessionId, "UTF-8");
            AppLog.logInfo("testingsessionid","encoded SessionId generated");
            return encoded;
        } catch (UnsupportedEncodingException e) {
            AppUtils.logFatal(e);
        }
        return sessionId;
    }

    public static String getSessionId() {
        AppLog.logInfo("testingsessionid","actual SessionId requested");
        return sessionId;
    }

    public static void expireSessionIfStale() {
        // When a timestamp is set and isWithinWindow returns true for it, the current time and 30
        // minutes, both fields reset. The session repository is then cleared and a OneShotValue
        // event posted.
        if (sessionIdTimestamp != -1 && AppUtils2.isWithinWindow(sessionIdTimestamp,
                System.currentTimeMillis(), TimeUnit.MINUTES.toMillis(30))) {
            sessionIdTimestamp = -1;
            sessionId = "-1";
            ValriLix.getDataFactory().getSessionRepository().setSession(null);
            AppUtils2.postEvent(new OneShotValue<>("https://www.realty.example"));
        }
    }

    public static void setRemoteSessionId(String sessionId) {
        AppLog.logInfo("testingsessionid","Remote SessionId received");
        if (!AppUtils2.isNullOrEmpty(sessionId)) {
            SessionManager.sessionId = sessionId;
            sessionIdTimestamp = System.currentTimeMillis();
        }
    }
}
