/*
 * Tests the home page of the main screen as seen by one member after another member has acted on
 * them. Helpers read a counter's number (count), read the fragment in fragment_layout (shown),
 * read the page a counter opens and go back from it (page), and wait on a server call's success
 * (call). The tests cover the counters, the notice and like lists and the screens they open. They
 * also cover the relationship-status dialog that keeps returning until a choice is saved, an
 * answer that arrives after the screen was recreated, and the date calendar with an accepted date.
 */
package com.rendalix.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.domain.Event;
import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.fragment.home.DateCalendarFragment;
import com.rendalix.app.fragment.home.HomeFragment;
import com.rendalix.app.fragment.home.NoticeServiceFragment;
import com.rendalix.app.fragment.member.MemberFragment;
import com.rendalix.app.utils.DateUtils;
import com.rendalix.app.view.SPTCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * Each counter is an included view, and its number sits in the view_home_user_message_data
     * child.
     */
    private static String count(MainActivity main, int id) {
        return text(main.findViewById(id), R.id.view_home_user_message_data);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    /** The screen on top and the tab its pager shows, e.g. "DatingRecordFragment 收到的邀約". */
    private static String page(MainActivity main) {
        // The condition is true at once, so this call serves only the wait step itself before the
        // pager is read.
        await(() -> true);
        ViewPager pager = shown(main).getView().findViewById(R.id.viewpager);
        String page = shown(main).getClass().getSimpleName() + " " + pager.getAdapter().getPageTitle(pager.getCurrentItem());
        // Going back after reading leaves home on top again, so the next counter tap starts from
        // the same screen.
        main.onBackPressed();
        return page;
    }

    /** Makes one of the app's API calls and waits for its success. */
    private static void call(Consumer<Interface.BasicCallback> call) {
        boolean[] done = new boolean[1];
        // Only a result of 1 sets done; any other answer leaves the wait unfinished.
        call.accept(result -> done[0] = result.getResult() == 1);
        await(() -> done[0]);
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
    }

    @Test
    public void homeShowsCountersRaisedByOthersAndOpensTheirScreens() throws Exception {
        // These calls run as another member, each naming member 1002, which is the member signed
        // in below, as the stored login test shows.
        API.TOKEN = ((LoginAPIResult) login("hao@example.com", "hao12345")).getToken();
        call(callback -> API.doGiftSaveSeeAPI("seen", "1002", callback));
        call(callback -> API.doLikeList2API("send", "1002", "1", callback));
        call(callback -> API.doMessageSendAPI("send", "1002", "1", callback));

        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        RecyclerView notices = main.findViewById(R.id.view_home_user_notice_data_list);
        RecyclerView liked = main.findViewById(R.id.view_home_user_like_data_list);
        // The counters, the notice list and the like list load separately, so the wait covers all
        // three before any of them is read.
        await(() -> !count(main, R.id.view_home_user_message_overview_data_whoseen_whoseen).equals("0")
                && notices.getAdapter().getItemCount() == 3 && liked.getAdapter().getItemCount() > 0);
        assertEquals("誰看過我", text(main.findViewById(R.id.view_home_user_message_overview_data_whoseen_whoseen), R.id.view_home_user_message_title));
        int[] ids = {R.id.view_home_user_message_overview_data_whoseen_whoseen, R.id.view_home_user_message_overview_data_whoseen_whogift,
                R.id.view_home_user_message_overview_data_whoseen_message, R.id.view_home_user_message_overview_data_date_inviting,
                R.id.view_home_user_message_overview_data_date_inviteme, R.id.view_home_user_message_overview_data_date_waiting,
                R.id.view_home_user_message_overview_data_like_like, R.id.view_home_user_message_overview_data_like_ilike,
                R.id.view_home_user_message_overview_data_like_likeme};
        StringBuilder counts = new StringBuilder();
        for (int id : ids) counts.append(count(main, id));
        // The nine counters are joined in ids order, one digit each: who-seen 2, who-gift 1,
        // message 2, and so on up to like-me 2. A counter of ten or more would shift every later
        // digit.
        assertEquals("212021012", counts.toString());
        assertEquals("阿豪 傳了一則訊息給您", text(notices.getChildAt(0), R.id.list_item_expendlist_item_content_txt));

        tap(main, R.id.view_home_user_message_overview_data_date_inviteme);
        assertEquals("DatingRecordFragment 收到的邀約", page(main));
        tap(main, R.id.view_home_user_message_overview_data_date_inviting);
        assertEquals("DatingRecordFragment 送出的邀約", page(main));
        // Both pages were left with back, so home is shown again.
        assertTrue(shown(main) instanceof HomeFragment);

        notices.getChildAt(0).performClick();
        // Tapping the first notice does not switch pages; it starts a full-view screen, read here
        // from the started intents.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("1004", send.getStringExtra("MessageNum"));
        tap(main, R.id.fragment_qa);
        assertEquals("Qa", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("Type"));
        tap(main, R.id.view_home_user_notice_data_to_notice);
        await(() -> shown(main) instanceof NoticeServiceFragment);
        // Back returns from the notice page so the like list's link can be tapped on home.
        main.onBackPressed();
        tap(main, R.id.view_home_user_like_data_to_member);
        await(() -> shown(main) instanceof MemberFragment);
    }

    private static List<Dialog> marryDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs holding the relationship radio group count. The shown list keeps
            // dialogs that were already closed, which is why the first dialog stays at index 0.
            if (dialog.findViewById(R.id.dialog_marry_radiogroup) != null) dialogs.add(dialog);
        }
        return dialogs;
    }

    private static void backHome(MainActivity main) {
        // Going to the member tab and back rebuilds the home page, which shows the dialog again
        // while no choice is saved.
        main.switchToPage(MainActivity.PAGE_MEMBER);
        await(() -> shown(main) instanceof MemberFragment);
        main.switchToPage(MainActivity.PAGE_HOME);
        await(() -> shown(main) instanceof HomeFragment && shown(main).getView() != null);
    }

    @Test
    public void marryDialogShowsUntilAChoiceIsSaved() throws Exception {
        MainActivity main = startLoggedIn("jie@example.com", "jie12345");
        Dialog first = marryDialogs().get(0);
        assertTrue(first.isShowing());
        first.findViewById(R.id.view_signup_page_navigation_button_next).performClick();
        await(() -> !first.isShowing());
        // Pressing next with no option chosen closes the dialog and shows a toast.
        assertEquals("請選擇感情狀態", ShadowToast.getTextOfLatestToast());

        backHome(main);
        // A second dialog was shown on returning home because nothing was saved.
        assertEquals(2, marryDialogs().size());
        Dialog second = marryDialogs().get(1);
        second.findViewById(R.id.dialog_marry_radiobtn_1).performClick();
        second.findViewById(R.id.view_signup_page_navigation_button_next).performClick();
        await(() -> !second.isShowing());
        assertEquals(main.getString(R.string.main_item_dialog_marry_confirm_upgrade), ShadowToast.getTextOfLatestToast());
        // The server's stored value is read back through a new login.
        assertEquals(0, ((LoginAPIResult) login("jie@example.com", "jie12345")).getCheckmarry());

        backHome(main);
        // The count is still two, so once a choice is saved, returning home shows no new dialog.
        assertEquals(2, marryDialogs().size());
    }

    /** The relationship answer arrives after the screen turned: the page that is gone drops it, and the choice stays saved. */
    @Test
    public void marryAnswerAfterTheScreenTurnedIsDropped() throws Exception {
        startLoggedIn("jie@example.com", "jie12345");
        Dialog marry = marryDialogs().get(0);
        marry.findViewById(R.id.dialog_marry_radiobtn_1).performClick();
        marry.findViewById(R.id.view_signup_page_navigation_button_next).performClick();
        // The screen is recreated while the answer is on its way, so the page that sent the
        // request is gone when the answer arrives.
        built.recreate();
        awaitServer();
        assertEquals(0, API.CHECKMARRY);
        // A fresh login returns 0 here, as in the test above after a saved choice, so the choice
        // reached the server even though the answer was dropped.
        assertEquals(0, ((LoginAPIResult) login("jie@example.com", "jie12345")).getCheckmarry());
    }

    @Test
    public void calendarMarksAcceptedDatesListsTheDayAndShowsDetail() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        // The accepted invite gives the one date found on today's mark below.
        call(callback -> API.doInviteAPI1201("invite_accept", "line", "wei_line", 1, callback));
        View home = main.findViewById(R.id.fragment_home_user_date_calendar_data_view);
        // Each round goes to the next month and back, waiting on the server after each turn, so
        // the list is read for the starting month after fresh loads.
        for (int i = 0; i < 2; i++) {
            home.findViewById(R.id.view_calendar_title_right).performClick();
            awaitServer();
            home.findViewById(R.id.view_calendar_title_left).performClick();
            awaitServer();
        }
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.view_home_user_date_calendar_list)).getAdapter().getItemCount());
        tap(main, R.id.activity_main_date_calendar);
        // The second tap must not stack another copy, so the back stack holds only one entry.
        tap(main, R.id.activity_main_date_calendar);
        await(() -> shown(main) instanceof DateCalendarFragment);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        View calendar = shown(main).getView();
        RecyclerView list = calendar.findViewById(R.id.fragment_date_calendar_event_list);
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        SPTCalendarView month = calendar.findViewById(R.id.fragment_date_calendar_weekview);
        List<Event> marks = month.getEvents(DateUtils.getTodayInMidnight());
        assertEquals(1, marks.size());
        // The accepted date is marked in yellow on today's day in the month view.
        assertEquals(Color.YELLOW, marks.get(0).getColor());
        assertEquals("LINE約會", text(list.getChildAt(0), R.id.list_item_date_calendar_event_type));

        list.getChildAt(0).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) detail.findViewById(R.id.view_dialog_calendar_date_detail_user)).getText().toString().contains("琪琪"));
        detail.findViewById(R.id.view_dialog_calendar_date_detail_close).performClick();
        assertFalse(detail.isShowing());

        calendar.findViewById(R.id.view_calendar_title_right).performClick();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // The right arrow moves the title to next month, formatted as the year and the full month
        // name in the default locale.
        assertEquals(new SimpleDateFormat("yyyy MMMM", Locale.getDefault()).format(next.getTime()), text(calendar, R.id.view_calendar_title));
    }
}
