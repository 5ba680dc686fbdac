package com.rendalix.app.listener;

/**
 * 點選地區頁面
 */
public interface OnClickEventAreaPageListener {
    /**
     * 尋約地區
     * @param id_area 尋約
     */
    void reDatingSetAreaId(int id_area);

    /**
     * 單身主解
     * @param id_area 單身
     */
    void reThemeSetAreaId(int id_area);
}
