/*
 * Broadcast action strings for login and logout, each built by adding a suffix to the shared
 * package prefix.
 */
package com.rendalix.app.constant;

/**
 * 應用程式封包／意圖廣播常數
 */
public class IntentAction {
    private static final String PREFIX = "com.rendalix.app_";

    public static final String ACTION_LOGIN = PREFIX + "LOGIN";                 //已登入
    public static final String ACTION_LOGOUT = PREFIX + "LOGOUT";               //已登出

}
