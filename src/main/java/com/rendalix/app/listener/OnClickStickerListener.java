package com.rendalix.app.listener;

import com.rendalix.app.api.api_database.MessageStickerListAPIResult;

/**
 * 點選貼圖
 */
public interface OnClickStickerListener {
    /**
     * 選取貼圖
     * @param data 內容
     */
    void selectSticker(MessageStickerListAPIResult.ListBean data);
}
