/*
 * Looks up a member by id through API.doQueryAPI and, inside the callback, subscribes the device
 * to FCM topics or unsubscribes it according to the member's getNomail3 value.
 */
package com.rendalix.app.service;

import android.util.Log;

import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryAPIResult;

/**
 * 檢查會員設定(確認是否開啟訂閱)
 */
public class CheckMemberSetting {
    private static final String TAG = "CheckMemberSetting";

    public static void check(int member_id) {
        //取得會員資料
        Log.v(TAG, "member id " + member_id);

        API.doQueryAPI(String.valueOf(member_id), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {

                // Relies on the query callback delivering a QueryAPIResult; any other BasicResult
                // subtype would throw ClassCastException.
                QueryAPIResult queryAPIResult = (QueryAPIResult) result;

                // Zero subscribes; any other value unsubscribes.
                if (queryAPIResult.getNomail3() == 0) {
                    FCMTopicHelper.subscribeTopics();
                } else {
                    FCMTopicHelper.unsubscribeTopics();
                }

            }
        });
    }
}
