package com.rendalix.app.listener;

import com.rendalix.app.tools.DialogDatingRecord;
import com.rendalix.app.view.SPTEnterDataView;

/**
 * 我邀約中動作
 */
public interface OnClickDatingReplyListener {

    /**
     * 我邀約中取消
     *
     * @param did 約會編號
     */
    void doIToOtherCancel(int did);

    /**
     * 約我
     *
     * @param did  約會編號
     * @param bean 地點
     * @param y 日期
     * @param m 時間
     */
    void doToMeAccept(int did, DialogDatingRecord.dialogInviteBean bean, SPTEnterDataView y,
                      SPTEnterDataView m);

    /**
     * 約我取消
     * 
     * @param did 約會編號
     */
    void doToMeCancel(int did);

    /**
     * 評鑑
     * @param did 約會編號
     * @param receiver 接收者id
     * @param gift1 禮物
     */
    void doEvaluation(int did, String receiver, String gift1);
}
