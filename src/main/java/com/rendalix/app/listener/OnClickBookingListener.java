package com.rendalix.app.listener;

/**
 * 綁定啟動訂房acitvity
 */
public interface OnClickBookingListener {
    /**
     * 啟動訂房Activity
     * @param df 日期起
     * @param dt 日期訖
     * @param android_id 編號
     * @param place 地點
     * @param status 狀態
     */
    void onBooking(String df, String dt, String android_id, String place, String status);
}
