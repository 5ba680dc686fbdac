/*
 * Each getter and saver reopens the preferences file by name, so a value saved under a key is what
 * any getter reads for that key. Getters fall back to "none", 0 or false when a key is missing.
 */
package com.rendalix.app.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Thin wrappers over the "rendalix" private SharedPreferences file.
 */
public class Shared {
    /**
     * The file name shared by every method here.
     */
    private static String shared = "rendalix";

    public static final String TAG_REMEMBER = "remember";
    public static final String TAG_TMP_EMAIL = "tmp_email";
    public static final String TAG_TMP_PASSWORD = "tmp_password";
    public static final String TAG_ACCOUNT="account";
    public static final String TAG_MONEY="money";

    public static String getSharedKeyStr(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(shared, Context.MODE_PRIVATE);
        // A missing key yields the string "none", not null, so callers must compare against
        // "none".
        return pref.getString(key, "none");
    }

    public static boolean saveSharedKeyStr(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(shared, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // Only the key is logged; values may hold passwords
        Log.i("edit", key);
        // commit writes to disk synchronously on the calling thread. Its boolean result is not
        // passed on, because the method returns true regardless.
        editor.commit();
        return true;
    }

    public static int getSharedKeyInt(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(shared, Context.MODE_PRIVATE);
        // A missing key and a stored 0 cannot be told apart.
        return pref.getInt(key, 0);
    }

    public static boolean saveSharedKeyInt(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences(shared, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        Log.i("edit",value + "");
        editor.commit();
        return true;
    }

    public static boolean getSharedKeyBool(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(shared, Context.MODE_PRIVATE);
        // A missing key and a stored false cannot be told apart.
        return pref.getBoolean(key, false);
    }

    public static boolean saveSharedKeyBool(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(shared, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        Log.i("edit", String.valueOf(editor));
        editor.commit();
        return true;
    }

}
