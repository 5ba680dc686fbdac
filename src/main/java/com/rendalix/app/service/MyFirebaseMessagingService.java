/*
 * Receives Firebase push messages that carry a notification payload and shows each one as a system
 * notification; tapping it opens SplashActivity with the message's link and tnum. It also saves a
 * record of each message to the PushMessage table through PushDBHelper. onMessageReceived reads
 * the title, body and those two data fields, passes them to createNotification, then writes one
 * row with a minute-precision timestamp. createNotification sets up a high-importance channel on
 * Android 8 and later, builds the notification on that channel id and posts it under a fresh id
 * from the static counter.
 */
package com.rendalix.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rendalix.app.R;
import com.rendalix.app.activity.other.SplashActivity;
import com.rendalix.app.database.PushDBHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 接收firebase推播
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    static final String TAG = "FMS";
    /**
     * Notification id counter shared by all instances in the process; it is pre-incremented before
     * each post, so the first id is 1 and new notifications do not replace earlier ones.
     */
    static int messageId = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "onMessageReceived");
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Data-only messages have no notification payload and are neither shown nor stored.
        if (remoteMessage.getNotification() != null) {
            String messageTitle = remoteMessage.getNotification().getTitle(); //推播中的title
            String messageBody = remoteMessage.getNotification().getBody(); //推播中的body

            Map<String, String> map = remoteMessage.getData();
            // Map.get returns null for an absent key, so link and tnum may be null in both the
            // notification intent and the stored row.
            String targetUrl = map.get("link");
            String tnum = map.get("tnum");

            // create notification for system bar (with sound)
            createNotification("1", messageTitle, messageBody, targetUrl, tnum);

            // 把推播訊息存進資料庫
            PushDBHelper record = new PushDBHelper(this.getApplicationContext());
            SQLiteDatabase db = record.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Minute precision in the device's default time zone, with no seconds.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date();
            String stringdate = df.format(date);
            values.put("date", stringdate);
            // Java string concatenation writes "null" for a missing title or body.
            values.put("content", messageTitle + ": " + messageBody);
            values.put("url", targetUrl);
            values.put("destination", tnum);


            Log.v(getClass().getName(), stringdate + "/" + messageBody + "/" + targetUrl);
            db.insert("PushMessage", null, values);
            // The database is closed before its helper, and both are closed on every stored
            // message.
            db.close();
            record.close();

        }
    }

    /**
     * 建立通知
     *
     * @param sound 音效
     * @param title 標題
     * @param body  Body
     * @param link  連結網址
     * @param tnum  EVENTID
     */
    private void createNotification(String sound, String title, String body, String link, String tnum) {

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);

        //Version8 with設定channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id of the channel.
            String CHANNEL_ID = "my_channel_id_01";

            // The user-visible name of the channel.
            CharSequence name = "My Notifications";

            // The user-visible description of the channel.
            String description = "Channel description";


            // High importance lets the notification appear as a heads-up alert.
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            // Configure the notification channel.
            mChannel.setDescription(description);

            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);

            // Pattern in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);

            mNotificationManager.createNotificationChannel(mChannel);
        }


        // Channel id must match the one created above; below Android 8 it is ignored.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "my_channel_id_01");
        // setDefaults(-1) is DEFAULT_ALL, turning on the default sound, vibration and lights;
        // PRIORITY_MAX governs ranking below Android 8, where channel importance does not apply.
        mBuilder.setAutoCancel(true)
                .setDefaults(-1)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_message)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(title)
                .setContentText(body)
                .setColor(ResourcesCompat.getColor(getResources(), R.color.app_purple, null));

        // The only caller passes "1", so the tap intent is attached on every notification.
        if (sound != null) {
            Intent targetIntent = new Intent(this, SplashActivity.class);
            targetIntent.putExtra("link", link);
            targetIntent.putExtra("tnum", tnum);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

            stackBuilder.addNextIntentWithParentStack(targetIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, whose link and tnum extras are updated to those of the latest
            // message.
            PendingIntent pIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pIntent);
        }
        // Pre-increment gives each notification a new id.
        mNotificationManager.notify(++messageId, mBuilder.build());
    }
}
