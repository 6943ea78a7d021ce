package com.solralio.db.usagerecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the usage database at an absolute path and makes sure its table exists.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this calls onUpgrade, which does nothing, so no migration would run.
     */
    private static final int VERSION = 1;

    public MySQLiteOpenHelper(Context context, String dbPath) {
        // The null factory selects the default cursor. An absolute dbPath makes SQLite open that
        // exact file.
        super(context, dbPath, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        UsageDao.T.createTable(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The file may be a copied seed that was never created through this helper.
        UsageDao.T.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The empty override keeps a file with a higher version from being rejected. The default
     * onDowngrade throws.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
