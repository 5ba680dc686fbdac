package com.rendalix.app.listener;

import com.rendalix.app.jsonobject.SearchJsonObject;

/**
 * 交友頁面
 */
public interface OnClickSearchPageListener {
    /**
     * 顯示篩選頁
     * @param show 是否顯示
     */
    void showDrawerLayout(boolean show);

    /*
     * 取得搜尋條件
     * @param object 物件
     */
    void showSearchJsonObject(SearchJsonObject object);
}
