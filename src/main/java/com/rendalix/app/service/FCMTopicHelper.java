package com.rendalix.app.service;

import com.google.firebase.messaging.FirebaseMessaging;
import com.rendalix.app.api.API;

/**
 * Push topics: every member gets "all" and the topic of their sex ("sex_0" or "sex_1").
 */
public class FCMTopicHelper {

    public static void subscribeTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseMessaging.getInstance().subscribeToTopic("sex_" + API.SEX);
    }

    public static void unsubscribeTopics() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("all");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("sex_0");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("sex_1");
    }
}
