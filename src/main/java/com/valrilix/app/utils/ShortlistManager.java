/*
 * Debounces shortlist taps and keeps at most one server request in flight per item.
 * handleShortlistRequest sends task 1 to scheduleAdd and task 2 to scheduleRemove. Each of these
 * cancels the current timer, runs any action still waiting and schedules a new one 700 ms later,
 * while an opposite tap on the same id within that window cancels both. When an action fires, an
 * id with no request in flight is marked and passed to the listener on the main thread; otherwise
 * a follow-up is queued or unqueued in pendingRequests. onResponseReceived2 clears the mark and
 * sends any queued follow-up, and all shared state is guarded by the instance lock.
 */
package com.valrilix.app.utils;

import android.os.Handler;
import android.os.Looper;

import com.valrilix.app.interfaces.ShortlistListener;
import com.valrilix.app.model.ShortlistRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class ShortlistManager {

    /**
     * A new Timer, with its own thread, is created for every scheduled tap and is cancelled by the
     * next one.
     */
    private Timer debounceTimer;
    private ShortlistListener shortlistListener;

    private String pendingAddId = null, pendingRemoveId = null;
    /**
     * Holds the runnable the current timer will run. Timer tasks compare it by identity, so
     * clearing or replacing it stops a stale timer from acting.
     */
    private Runnable pendingAction = null;

    /**
     * Ids whose request has gone to the listener and has not yet been answered through
     * onResponseReceived2.
     */
    private HashSet<String> confirmedIds = new HashSet<>();
    /**
     * Holds at most one queued follow-up per id; a second one for the same id removes the first
     * instead of stacking.
     */
    private HashMap<String, ShortlistRequest> pendingRequests = new HashMap<>();

    public ShortlistManager(ShortlistListener shortlistInterface){
        this.shortlistListener = shortlistInterface;
    }

    private TimerTask createAddTask(final String id, final ShortlistRequest request){
        // Building the task also makes it the pending action, so callers must run or drop the
        // previous pending action first.
        final Runnable action = pendingAction = new Runnable() {

            @Override
            public void run() {
                AppLog.logInfo("shortlist","inside addtoshortlist -> runnable.run()");
                // Example: add X goes out. A remove X that fires while it is in flight is queued.
                // A later add X that fires unqueues it, so the response sends nothing more.
                if (confirmedIds.contains(id)) {
                    if (pendingRequests.containsKey(id)) {
                        pendingRequests.remove(id);
                        AppLog.logDebug("SHORTLIST","REMOVE ID :- "+id);
                    } else {
                        pendingRequests.put(id, request);
                        AppLog.logDebug("SHORTLIST","ADD ID :- "+id);
                    }
                } else {
                    confirmedIds.add(id);
                    // The timer runs on a background thread, so the listener is posted to the main
                    // looper. The remove path below posts it the same way.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            shortlistListener.onShortlistRequest(request);
                        }
                    });
                }
                pendingAddId = null;
                pendingRemoveId = null;
            }
        };

        return new TimerTask() {

            @Override
            public void run() {

                // The action only runs if it is still the pending one, so a later tap that
                // replaced or cleared it before the timer fired takes precedence.
                synchronized (ShortlistManager.this) {
                    if (pendingAction == action) {
                        pendingAction.run();
                        pendingAction = null;
                    }
                }
            }
        };

    }

    /**
     * Identical to createAddTask apart from the log text.
     */
    private TimerTask createRemoveTask(final String id, final ShortlistRequest request){

        final Runnable action = pendingAction = new Runnable() {

            @Override
            public void run() {
                AppLog.logInfo("shortlist","inside removefromshortlist -> runnable.run()");
                if (confirmedIds.contains(id)) {
                    if (pendingRequests.containsKey(id)) {
                        pendingRequests.remove(id);
                        AppLog.logDebug("SHORTLIST","REMOVE ID :- "+id);
                    } else {
                        pendingRequests.put(id, request);
                        AppLog.logDebug("SHORTLIST","ADD ID :- "+id);
                    }
                } else {
                    confirmedIds.add(id);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            shortlistListener.onShortlistRequest(request);
                        }
                    });
                }
                pendingAddId = null;
                pendingRemoveId = null;
            }
        };

        return new TimerTask() {

            @Override
            public void run() {
                synchronized (ShortlistManager.this) {
                    if (pendingAction == action) {
                        pendingAction.run();
                        pendingAction = null;
                    }
                }
            }
        };
    }

    private void scheduleRemove(String ID, final ShortlistRequest request) {

        // An add followed by a remove of the same id within 700 ms cancel out, and nothing is
        // sent.
        if (ID.equals(pendingAddId)) {
            // cancel the pending add action
            if(debounceTimer!=null){
                debounceTimer.cancel();
            }
            pendingAction = null;
            pendingAddId = null;
            pendingRemoveId = null;
        } else {

            // cancel any pending schedule
            if(debounceTimer!=null)
                debounceTimer.cancel();

            // if something is pending run that first
            if (pendingAction != null) {
                // Runs the waiting action at once on the caller's thread, so an earlier tap on
                // another id is not lost.
                pendingAction.run();
                pendingAction = null;
            }

            // now schedule a new remove request
            debounceTimer = new Timer();

            debounceTimer.schedule(createRemoveTask(ID, request), 700);
            pendingAddId = null;
            pendingRemoveId = ID;
        }
    }


    private void scheduleAdd(final String ID, final ShortlistRequest request) {

        if (ID.equals(pendingRemoveId)) {
            // cancel the pending remove action
            if(debounceTimer!=null)
                debounceTimer.cancel();

            pendingAction = null;
            pendingAddId = null;
            pendingRemoveId = null;

        } else {

            // cancel any pending schedule
            if(debounceTimer!=null)
                debounceTimer.cancel();

            // if something is pending run that first
            if (pendingAction != null) {
                // pendingAction is not cleared here because createAddTask replaces it just below.
                pendingAction.run();
            }

            // now schedule a new add request
            debounceTimer = new Timer();
            debounceTimer.schedule(createAddTask(ID, request), 700);
            pendingRemoveId = null;
            pendingAddId = ID;
        }
    }

    /**
     * Must be called once per response for an id. A queued follow-up goes to the listener directly
     * on the caller's thread, not posted to the main thread, and marks the id in flight again.
     */
    public synchronized void onResponseReceived2(String ID) {
        AppLog.logInfo("shortlist","inside onResponseReceived()");
        confirmedIds.remove(ID);

        if (pendingRequests.containsKey(ID)) {
            AppLog.logInfo("shortlist","inside onResponseReceived() -> mPendingRequests.containsKey(ID)");
            ShortlistRequest request = pendingRequests.get(ID);
            shortlistListener.onShortlistRequest(request);
            confirmedIds.add(ID);
            pendingRequests.remove(ID);
        }
    }

    public synchronized void handleShortlistRequest(ShortlistRequest shortlistRequest){
        if(shortlistRequest!=null){
            // Tasks other than 1 and 2, and null requests, are ignored.
            switch (shortlistRequest.getTask()){
                // add to shortlist
                case 1:
                    scheduleAdd(shortlistRequest.getID(), shortlistRequest);
                    break;
                // remove from shortlist
                case 2:
                    scheduleRemove(shortlistRequest.getID(), shortlistRequest);
                    break;
            }
        }
    }
}
