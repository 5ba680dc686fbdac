/*
 * Checks the start-up path from a saved token: storeLogin saves one, a new Splash is built, and
 * next tells which screen it started. The first test covers three outcomes: a normal member, one
 * still to verify, and a token the server refuses, which also wipes the saved token and member
 * number. The second test checks that starting with a member saved does not subscribe the push
 * topic when that member's setting is off.
 */
package com.rendalix.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.rendalix.app.AppTest;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.CheckVerifyActivity;
import com.rendalix.app.activity.other.SplashActivity;
import com.rendalix.app.activity.welcome.WelcomeActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.tools.Shared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A stored login logs in again with its token at start-up and routes by the answer. */
public class StoredLoginTest extends AppTest {

    @Test
    public void storedTokenGoesToMainCheckVerifyOrWelcome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        storeLogin(((LoginAPIResult) login("wei@example.com", "wei12345")).getToken());
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
        assertEquals(1002, Shared.getSharedKeyInt(app, "MemberNum"));

        storeLogin(((LoginAPIResult) login("ting@example.com", "ting12345")).getToken());
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(CheckVerifyActivity.class);

        // This token does not come from login(), so start-up falls back to Welcome and clears both
        // stored values.
        storeLogin("1002refused");
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(WelcomeActivity.class);
        assertEquals("none", Shared.getSharedKeyStr(app, "Token"));
        assertEquals(0, Shared.getSharedKeyInt(app, "MemberNum"));
    }

    /** A start with a member saved checks the push setting at once: it must not subscribe a member who turned pushes off. */
    @Test
    public void startLeavesPushTopicOffForMemberWhoTurnedItOff() {
        Context app = RuntimeEnvironment.getApplication();
        API.TOKEN = ((LoginAPIResult) login("wei@example.com", "wei12345")).getToken();
        BasicResult[] saved = new BasicResult[1];
        API.doEditAPI10("台北", "0", "0", "1", "1", "1", r -> saved[0] = r);
        // Waiting for the edit answer makes sure the setting is saved on the server before
        // start-up reads it.
        await(() -> saved[0] != null);
        storeLogin(API.TOKEN);
        Shared.saveSharedKeyInt(app, "MemberNum", 1002);
        Shared.saveSharedKeyInt(app, "Sex", 0);
        // Clearing the in-memory token and member number makes Splash work only from what was
        // stored.
        API.TOKEN = "";
        API.MEMBERNUM = 0;
        FirebaseMessaging.getInstance().getTopics().clear();

        Robolectric.buildActivity(SplashActivity.class).setup();
        boolean[] subscribed = new boolean[1];
        // |= keeps a subscription seen at any check, and the non-short-circuit | runs both sides
        // every time; the wait ends once a next screen has started.
        await(() -> (subscribed[0] |= FirebaseMessaging.getInstance().getTopics().contains("all"))
                | shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        assertFalse(subscribed[0]);
    }
}
