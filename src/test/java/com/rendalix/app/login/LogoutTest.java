/*
 * Drives a full logout through the settings screens of a logged-in member and checks what it tears
 * down. The test first builds up the state to be removed: a push topic subscription from login,
 * one stored push message delivered through the messaging service, and an open web page on top of
 * the main screen. After the logout click it checks that each of them is gone and that Welcome and
 * then Sign-in are started.
 */
package com.rendalix.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.login.SignInActivity;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.WebViewActivity;
import com.rendalix.app.activity.welcome.WelcomeActivity;
import com.rendalix.app.database.PushDBHelper;
import com.rendalix.app.service.MyFirebaseMessagingService;
import com.rendalix.app.tools.Shared;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Logging out from the settings empties the push store, drops the push topics, clears the login and closes every screen. */
public class LogoutTest extends AppTest {

    @Test
    public void logoutClearsPushesTopicsLoginAndScreens() {
        Context app = RuntimeEnvironment.getApplication();
        // Topics are cleared first so the "all" topic checked below can only come from this login.
        FirebaseMessaging.getInstance().getTopics().clear();
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        await(() -> FirebaseMessaging.getInstance().getTopics().contains("all"));
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("push", Map.of(), "Hi", "New match"));
        assertEquals(1, DatabaseUtils.queryNumEntries(new PushDBHelper(app).getReadableDatabase(), "PushMessage"));
        click(main, R.id.fragment_qa);
        // Keeping this web page open lets the test check that logout also finishes screens other
        // than the main one.
        WebViewActivity web = next(WebViewActivity.class);

        click(main, R.id.fragment_member_setting);
        click(main, R.id.fragment_member_setting_logout);
        assertTrue(main.isFinishing());
        assertTrue(web.isFinishing());
        assertEquals(0, DatabaseUtils.queryNumEntries(new PushDBHelper(app).getReadableDatabase(), "PushMessage"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());
        assertEquals("none", Shared.getSharedKeyStr(app, "Token"));
        // The next calls follow start order, so Welcome is expected to start before Sign-in.
        next(WelcomeActivity.class);
        next(SignInActivity.class);
    }
}
