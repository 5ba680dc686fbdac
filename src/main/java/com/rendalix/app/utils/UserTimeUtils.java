/*
 * Reports whether a time value is stored, treating the stored string "none" as absent.
 */
package com.rendalix.app.utils;

import android.content.Context;

import com.rendalix.app.tools.Shared;

public class UserTimeUtils {

    private static final String TAG = "UserTimeUtils";

    public static boolean isTimeSave(Context context) {
        return !Shared.getSharedKeyStr(context, "Time").equals("none");
    }
}
