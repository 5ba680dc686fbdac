/*
 * Compile-time switches for debug behaviour and simulated login, both turned off.
 */
package com.rendalix.app.constant;

/**
 * 應用程式環境設定
 */
public class Config {
    public static final boolean IS_DEBUG_MODE = false;                   //Debug 模式
    public static final boolean IS_TEST_LOGIN = false;                   //是否模擬已經成功登入(true)或尚未登入(false)
}
