/*
 * Keeps login state in shared preferences and mirrors it into static fields on API. isLogin loads
 * the token, member number and sex into API whenever the stored token is not "none".
 * noLoginToClear writes the logged-out defaults to both places and blanks the temporary
 * credentials.
 */
package com.rendalix.app.utils;

import android.content.Context;

import com.rendalix.app.api.API;
import com.rendalix.app.tools.Shared;

public class UserUtils {

    private static final String TAG = "UserUtils";

    /**
     * A true result also fills API from storage, so code that reads API afterwards sees the saved
     * session.
     */
    public static boolean isLogin(Context context) {
        if (!Shared.getSharedKeyStr(context, "Token").equals("none")) {
            API.TOKEN = Shared.getSharedKeyStr(context, "Token");
            API.MEMBERNUM = Shared.getSharedKeyInt(context, "MemberNum");
            API.SEX = Shared.getSharedKeyInt(context, "Sex");
            return true;
        }
        return false;
    }

    public static void noLoginToClear(Context context) {
        Shared.saveSharedKeyStr(context, "Token", "none");
        Shared.saveSharedKeyInt(context, "MemberNum", 0);
        Shared.saveSharedKeyInt(context, "Sex", -1);
        Shared.saveSharedKeyStr(context, "tmp_email", "");
        Shared.saveSharedKeyStr(context, "tmp_password", "");
        API.TOKEN = "";
        API.MEMBERNUM = 0;
        API.SEX = -1;
    }

    public static void setMoney(Context context, String data) {
        Shared.saveSharedKeyStr(context, "money", data);
    }

    public static String getMoney(Context context) {
        return Shared.getSharedKeyStr(context, "money");
    }

    public static boolean isDisplayUploadMoney(Context context) {

        String moneyData = Shared.getSharedKeyStr(context, "money");
        // Plain substring checks on the stored text, so a value such as "101,300" matches through
        // its first code.
        return moneyData.contains("101") ||
                moneyData.contains("200");
    }
}
