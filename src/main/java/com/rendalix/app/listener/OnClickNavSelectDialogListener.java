package com.rendalix.app.listener;

/**
 * 會員頁面點選我喜歡或是隱藏
 */
public interface OnClickNavSelectDialogListener {
    /**
     * 設定我喜歡
     */
    void setLikeId();

    /**
     * 設定瀏覽記錄不顯示
     */
    void setHideId();
}
