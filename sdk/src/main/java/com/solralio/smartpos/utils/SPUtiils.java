/*
 * Reads and writes single values in one private preferences file, choosing the typed getter or
 * setter from the runtime class of the value or default that is passed in.
 */
package com.solralio.smartpos.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the SDK keeps in the app's shared preferences.
 */
public class SPUtiils {

    private static final String FILE_NAME = "smartpos_sdk";

    /**
     * The stored value, of the type of def; def when nothing is stored.
     */
    public static Object getParam(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // def decides which type is read, so getParam(ctx, k, 0) reads an int; if k holds a value
        // of another type, the preferences getter throws ClassCastException.
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        }
        return sp.getString(key, def == null ? null : def.toString());
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other object is stored as its toString text, so it reads back only as a String,
            // through a String or null default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        editor.apply();
    }
}
