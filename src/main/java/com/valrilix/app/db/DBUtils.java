package com.valrilix.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.AddEOIResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Small SQLite helpers shared by the app's database helpers.
 */
public final class DBUtils {

    private DBUtils() {
    }

    /**
     * "?,?,?" for three values, for an IN (...) clause; null for zero or fewer, so callers skip the
     * statement.
     */
    public static String makePlaceholders(int len) {
        if (len <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(len * 2 - 1);
        sb.append('?');
        for (int i = 1; i < len; i++) {
            sb.append(",?");
        }
        return sb.toString();
    }

    /** Whether a table of that name exists in the database. */
    public static boolean isTableExists(SQLiteDatabase db, String tableName) {
        if (db == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{tableName});
            return cursor != null && cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Attaches the app database named dbName under alias, unless a database is already attached
     * under that alias.
     */
    public static void attachDatabase(SQLiteDatabase db, String dbName, String alias) {
        if (db == null || TextUtils.isEmpty(dbName) || TextUtils.isEmpty(alias)) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA database_list", null);
            while (cursor != null && cursor.moveToNext()) {
                if (alias.equalsIgnoreCase(cursor.getString(1))) {
                    return;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The contacted databases get their tables when their helper first opens them: a user who
        // contacted nobody yet has none, and the joins on them would fail.
        if (ActivityLogPDEoiHelper.DB_NAME.equals(dbName)) {
            new ActivityLogPDEoiHelper(ValriLix.getInstance()).getReadableDatabase().close();
        } else if (ActivityLogNPPDEoiHelper.DB_NAME.equals(dbName)) {
            new ActivityLogNPPDEoiHelper(ValriLix.getInstance()).getReadableDatabase().close();
        }
        String path = ValriLix.getInstance().getDatabasePath(dbName).getAbsolutePath();
        // The alias is a name from the calling helper, never user input; the path is bound.
        db.execSQL("ATTACH DATABASE ? AS " + alias, new Object[]{path});
    }

    /**
     * The advertiser's mobile and phone numbers joined with commas, or null when there are none.
     */
    public static String getAllNumbers(AddEOIResponseModel.AdvertiserDetails details) {
        if (details == null) {
            return null;
        }
        List<String> numbers = new ArrayList<>();
        if (!TextUtils.isEmpty(details.getOwnerMobile())) {
            numbers.add(details.getOwnerMobile());
        }
        if (!TextUtils.isEmpty(details.getOwnerPhone())) {
            numbers.add(details.getOwnerPhone());
        }
        return numbers.isEmpty() ? null : TextUtils.join(",", numbers);
    }
}
