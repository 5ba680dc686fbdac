package com.rendalix.app.service;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Push topics: nomail3 is one consent flag, so a consenting member gets the one topic "all".
 */
public class FCMTopicHelper {

    public static void subscribeTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("all");
    }

    public static void unsubscribeTopics() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("all");
    }
}
