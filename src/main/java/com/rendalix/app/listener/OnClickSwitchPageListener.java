package com.rendalix.app.listener;

/**
 * 換頁
 */
public interface OnClickSwitchPageListener {
    /**
     * 切換頁面
     * @param position 位置
     */
    void switchToPage(int position);
}
