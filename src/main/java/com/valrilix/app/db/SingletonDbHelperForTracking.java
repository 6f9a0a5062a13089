package com.valrilix.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the event-tracking databases: a shared, reference-counted connection (from
 * SingletonDBhelper) plus the two operations every tracking store offers, storing one event and
 * counting the events not yet failed.
 */
public abstract class SingletonDbHelperForTracking extends SingletonDBhelper {

    public SingletonDbHelperForTracking(Context context, String name,
                                        SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /** Stores one tracked event; returns its row id, or a value below 1 when nothing was stored. */
    public abstract long insertData(Object event);

    /** Number of stored events that have not failed yet. */
    public abstract int getNORwithFailCountZero();
}
