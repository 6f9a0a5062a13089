/*
 * Shares one writable SQLiteDatabase among callers by reference counting. openDatabase opens it on
 * the first nested open, and closeDatabase closes it when the count returns to zero, so each
 * openDatabase needs exactly one matching closeDatabase. Both methods are synchronized on the
 * helper.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrilix.app.utils.ScreenTracker;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class SingletonDBhelper extends SQLiteOpenHelper {

	private AtomicInteger mOpenCounter = new AtomicInteger();
	private SQLiteDatabase mDB;


	public SingletonDBhelper(Context context, String name,
                             SQLiteDatabase.CursorFactory factory, int version) {

		super(context, name, factory, version);

	}

	/**
	 * Returns 0, not -1, when the database is missing or closed, the table name is empty or the
	 * values are null.
	 */
	protected long insertData(SQLiteDatabase db, String tableName,
			ContentValues cv, int onConflict) {

		long id = 0;

		if (db != null && db.isOpen() && !ScreenTracker.isNullOrEmpty(tableName) && cv != null) {
			id = db.insertWithOnConflict(tableName, null, cv, onConflict);
		}

		return id;

	}

	protected boolean isDbLocked() {
		return (mDB != null && mDB.isOpen());
	}

	// Open database, shared between callers through an open counter
	protected synchronized SQLiteDatabase openDatabase() {
		// With two callers the count goes to 1 (open) then 2 (reuse), and the database closes only
		// on the second close.
		if (mOpenCounter.incrementAndGet() == 1) {
			// Opening new database
			mDB = this.getWritableDatabase();
		}
		return mDB;
	}

	// Close database once the last caller has released it
	protected synchronized void closeDatabase() {
		if (mOpenCounter.decrementAndGet() == 0 && mDB != null) {
			mDB.close();
		}
	}


}
