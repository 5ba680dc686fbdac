package com.rendalix.app.listener;

/**
 *  登入資料輸入確認
 */
public interface OnSaveDataListener {
    /**
     * 發確認信
     * @param step_flg 旗標
     */
    void goToDoConfirm(int step_flg);

    /**
     * 回上一層
     * @param step_flg 旗標
     */
    void goToPrev(int step_flg);

    /**
     * 往下一頁
     * @param step_flg 旗標
     */
    void goToNext(int step_flg);
}
