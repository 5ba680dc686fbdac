/*
 * Robolectric tests for the notice screen. The first test has another account send member 1002
 * eight messages, then opens the notice list as the recipient. It checks that the server group
 * pages in more rows at the bottom and that a row routes to its target tab. The second test feeds
 * a push through the messaging service and checks the notification it posts. It then starts the
 * splash screen with push extras, so both pushes show up in the stored-push group and one routes
 * to its tab. The helpers find the fragment in the main content container, open the notice tab,
 * read or tap a child row by group and child index, and report the tab a tap opened.
 */
package com.rendalix.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.SplashActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.fragment.home.NoticeServiceFragment;
import com.rendalix.app.service.MyFirebaseMessagingService;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NoticeTest extends AppTest {

    /**
     * The fragment currently placed in the main content container; it is looked up anew on each
     * call because navigation replaces it.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    /**
     * Waits until the container really holds the notice fragment before looking up its list;
     * reading earlier would reach the previous fragment's view or none.
     */
    private static ExpandableListView openNotices(MainActivity main) {
        main.findViewById(R.id.fragment_notice_service).performClick();
        await(() -> shown(main) instanceof NoticeServiceFragment);
        return shown(main).getView().findViewById(R.id.expand_list);
    }

    /** Group 0 holds the stored push messages, group 1 the server's notices. */
    private static String row(ExpandableListView list, int group, int child) {
        // A fresh child view is built from the adapter instead of reading an on-screen row, so
        // rows scrolled out of sight can still be read.
        View view = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((TextView) view.findViewById(R.id.list_item_expendlist_item_content_txt)).getText().toString();
    }

    private static void tapRow(ExpandableListView list, int group, int child) {
        // Clicks the row container of a freshly built child view, relying on the adapter attaching
        // the row's click handler when it builds the view.
        list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(R.id.list_item_expendlist_item_linearlayout).performClick();
    }

    /**
     * Reports the opened screen as the fragment's class name plus the title of the pager's current
     * page, e.g. "DatingRecordFragment 收到的邀約"; the trivially true await is a settle step before
     * reading.
     */
    private static String page(MainActivity main) {
        await(() -> true);
        ViewPager pager = shown(main).getView().findViewById(R.id.viewpager);
        return shown(main).getClass().getSimpleName() + " " + pager.getAdapter().getPageTitle(pager.getCurrentItem());
    }

    @Test
    public void noticesArePagedAndRouteThroughTheirUrl() throws Exception {
        // The third argument cycles 1 to 5 (i % 5 + 1). Each callback adds its result, so the
        // count reaches 8 only if all eight sends return 1.
        API.TOKEN = ((LoginAPIResult) login("hao@example.com", "hao12345")).getToken();
        int[] sent = new int[1];
        for (int i = 0; i < 8; i++) API.doMessageSendAPI("send", "1002", "" + (i % 5 + 1), r -> sent[0] += r.getResult());
        await(() -> sent[0] == 8);

        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        ExpandableListView list = openNotices(main);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        await(() -> adapter.getChildrenCount(1) == 10);
        // With no stored push, group 0 holds only the placeholder string, and the server group's
        // first page holds 10 rows, newest first.
        assertEquals(main.getString(R.string.message_push_non), row(list, 0, 0));
        assertEquals("阿豪 傳了一則訊息給您", row(list, 1, 0));

        // The flattened list holds 2 group headers plus all children, so c0 + c1 + 1 is its last
        // position; with 1 placeholder and 10 notices that is 12 of 13.
        list.setSelection(adapter.getChildrenCount(0) + adapter.getChildrenCount(1) + 1);
        await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // The idle state is sent straight to the list's scroll listener, which is where the next
        // page is requested once the last row is visible.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page appends two rows, taking the group to 12: the newest row stays first and
        // the oldest one is last.
        await(() -> adapter.getChildrenCount(1) == 12);
        assertEquals("阿豪 傳了一則訊息給您", row(list, 1, 0));
        assertEquals("歡迎加入！請完成個人資料與照片上傳，通過審核後即可開始交友。", row(list, 1, 11));
        // A further idle event at the end must load nothing more, so the count stays at 12.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> true);
        assertEquals(12, adapter.getChildrenCount(1));

        // Row 9 is an invitation notice; tapping it must open the dating record screen on its
        // received-invitations tab.
        assertEquals("琪琪 邀請您以「LINE」約會", row(list, 1, 9));
        tapRow(list, 1, 9);
        assertEquals("DatingRecordFragment 收到的邀約", page(main));
    }

    @Test
    public void pushMessageIsNotifiedAndStoredAndSplashStoresPushExtras() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The message carries a link and a member number in its data, plus a title and body; the
        // service must post a notification whose tap opens the splash screen with that link.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("sender", Map.of("link", "who_seen.asp", "tnum", "1004"), "新訪客", "阿豪 看過您的資料"));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("新訪客", shadowOf(notification).getContentTitle());
        // The content intent is a PendingIntent, and its shadow exposes the intent it wraps.
        Intent open = shadowOf(notification.contentIntent).getSavedIntents()[0];
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("who_seen.asp", open.getStringExtra("link"));

        // With a login stored, the splash screen started below is expected to be followed by the
        // main screen.
        storeLogin(((LoginAPIResult) login("wei@example.com", "wei12345")).getToken());
        // These extras stand for a push opened from the notification tray; the splash screen is
        // expected to store title, body and link as a push entry.
        Intent push = new Intent(app, SplashActivity.class).putExtra("title", "活動").putExtra("body", "新活動上架").putExtra("link", "event.asp");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        MainActivity main = next(MainActivity.class);
        ExpandableListView list = openNotices(main);
        // Group 0 now holds both pushes, each shown as "title: body". Their order is not fixed, so
        // the visit entry is located by its text.
        await(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
        assertTrue(row(list, 0, 0).equals("活動: 新活動上架") || row(list, 0, 1).equals("活動: 新活動上架"));
        int visit = row(list, 0, 0).equals("新訪客: 阿豪 看過您的資料") ? 0 : 1;
        assertEquals("新訪客: 阿豪 看過您的資料", row(list, 0, visit));
        // Tapping the visit push follows its who_seen link to the interaction record screen's
        // visitors tab.
        tapRow(list, 0, visit);
        assertEquals("InteractiveRecordFragment 誰看過我", page(main));
    }
}
