/*
 * Keeps one integer count per string key in an SQLite table named t_user, with columns packageName
 * and number, held in a database file at a fixed /oem path. The constructor makes sure that file
 * exists, seeding it from an external-storage copy when needed, and opens it for writing through
 * MySQLiteOpenHelper. The insert, update, remove and select methods all match rows by packageName
 * and share that single open handle. close releases the handle and the helper, and the instance is
 * unusable afterwards, so callers create a dao per operation and close it when done.
 */
package com.solralio.db.usagerecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.solralio.smartpos.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UsageDao {

    private MySQLiteOpenHelper mOpenHelper;
    private SQLiteDatabase mDatabase;

    public UsageDao(Context context) {
        // A copy under the external storage "evretec" folder seeds the file under /oem when that
        // file does not exist yet; an existing file is kept with its counts.
        File fileSdcard = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/evretec/usageRecord.db");
        File file = new File("/oem/solralio//usageRecord.db");
        if (fileSdcard.exists() && !file.exists()) {
            FileUtils.copyFile(fileSdcard, file);
        } else {
            FileUtils.createOrExistsFile(file);
        }
        this.mOpenHelper = new MySQLiteOpenHelper(context,file.getAbsolutePath());
        this.mDatabase = this.mOpenHelper.getWritableDatabase();
    }

    /**
     * Returns the new row ID from SQLiteDatabase.insert, or -1 on failure. The schema has no
     * unique key, so inserting an existing key adds a second row rather than replacing the first.
     */
    public long insert(Usage Usage) {
        ContentValues cv = new ContentValues();
        cv.put(T.Column.PACKAGE_NAME, Usage.getPackageName());
        cv.put(T.Column.NUMBER, Usage.getNumber());
        return this.mDatabase.insert(T.NAME, null, cv);
    }

    /**
     * Deletes every row whose packageName equals the argument and returns how many were removed,
     * which is 0 when none match.
     */
    public int remove(String username) {
        return this.mDatabase.delete(T.NAME, "packageName = ? ", new String[]{username});
    }

    /**
     * Matches on the usage's own packageName, so in effect only number changes. Returns the number
     * of rows changed; a missing key gives 0 and nothing is inserted.
     */
    public int update(Usage Usage) {
        ContentValues cv = new ContentValues();
        cv.put(T.Column.PACKAGE_NAME, Usage.getPackageName());
        cv.put(T.Column.NUMBER, Usage.getNumber());
        return this.mDatabase.update(T.NAME, cv, "packageName = ? ", new String[]{Usage.getPackageName()});
    }

    /**
     * If the query itself throws, list is still null and null is returned. A failure while reading
     * rows returns the rows gathered so far.
     */
    public List<Usage> select() {
        List<Usage> list = null;
        Cursor cursor = null;
        try {
            cursor = this.mDatabase.query(T.NAME, null, null, null, null, null, null, null);
            list = new ArrayList();
            while (cursor.moveToNext()) {
                // The literal "packageName" is the same text as T.Column.PACKAGE_NAME.
                String username = cursor.getString(cursor.getColumnIndex("packageName"));
                int password = cursor.getInt(cursor.getColumnIndex(T.Column.NUMBER));
                Usage Usage = new Usage( username, password);
                list.add(Usage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return list;
    }

    /**
     * Every matching row is read and each one overwrites usage, so with duplicate keys the last
     * row read wins. Returns null when no row matches or the query fails.
     */
    public Usage select(String packageName) {
        Usage usage = null;
        Cursor cursor = null;
        try {
            cursor = this.mDatabase.query(T.NAME, null, "packageName=?", new String[]{packageName}, null, null, null, null);
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndex("packageName"));
                int password = cursor.getInt(cursor.getColumnIndex(T.Column.NUMBER));
                usage = new Usage(username, password);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return usage;
    }

    /**
     * The database is closed before its helper. Nulling both fields makes a second close do
     * nothing.
     */
    public void close() {
        if (this.mDatabase != null) {
            this.mDatabase.close();
            this.mDatabase = null;
        }
        if (this.mOpenHelper != null) {
            this.mOpenHelper.close();
            this.mOpenHelper = null;
        }
    }

    public static class T {
        public static final String NAME = "t_user";

        public static class Column {
            public static final String PACKAGE_NAME = "packageName";
            public static final String NUMBER = "number";
        }

        public static void createTable(SQLiteDatabase db) {
            // "if not exists" keeps an existing table and its data. There is no primary or unique
            // key, so duplicate packageName rows are allowed.
            db.execSQL("create table if not exists t_user(packageName varchar(20),number  INTEGER)");
        }
    }
}
