/*
 * Drives the dating record through Dating's helpers against the stub server. Each test opens one
 * of Home's counters, acts on a row with its next or prev button and works the dialog that
 * follows. It then checks the toast, the list and, through ids, the server's own lists. Several
 * tests sign in as a second member after the first one acts, so the other side of the same date is
 * checked too.
 */
package com.rendalix.app.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.GuildActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.InviteAPI01Result;
import com.rendalix.app.api.api_database.InviteAPI04Result;
import com.rendalix.app.api.api_database.InviteAPI06Result;
import com.rendalix.app.api.api_database.LoginAPIResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The dating record's four tabs, from Home's counters. */
public class DatingRecordTest extends Dating {

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The ids of the member's upcoming (1301 wait) or finished (1301 finish) dates, through the API wrapper. */
    private static String ids(boolean finish) {
        // The callback stores its answer in the one-slot array so await can poll for it; each id
        // is followed by a comma, so ids 4, 2 and 1 give "4,2,1,".
        BasicResult[] result = new BasicResult[1];
        if (finish) API.doInviteAPI06("finish", 1, r -> result[0] = r);
        else API.doInviteAPI04("wait", 1, r -> result[0] = r);
        await(() -> result[0] != null);
        StringBuilder s = new StringBuilder();
        if (finish) for (InviteAPI06Result.ListBean b : ((InviteAPI06Result) result[0]).getList()) s.append(b.getId()).append(",");
        else for (InviteAPI04Result.ListBean b : ((InviteAPI04Result) result[0]).getList()) s.append(b.getId()).append(",");
        return s.toString();
    }

    @Test
    public void sentInvitationDetailAndCancel() throws Exception {
        MainActivity main = startLoggedIn("chi@example.com", "chi12345");
        RecyclerView list = open(main, 0, R.id.fragment_dating_record_invite2_sptrecycleview);
        // The row's next shows the invitation's detail and the detail's prev is tapped; then the
        // row's prev and the confirm dialog's next cancel it, leaving the empty-state layout and
        // no rows.
        next(row(list, "阿偉"));
        Dialog detail = dialog();
        assertTrue(all(detail), all(detail).contains("阿偉") && all(detail).contains("LINE") && all(detail).contains("等待對方回覆"));
        prev(detail.getWindow().getDecorView());
        prev(row(list, "阿偉"));
        next(dialog());
        await(() -> main.findViewById(R.id.fragment_dating_record_invite2_linearlayout).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.date_record_no_date_cancel), toast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The screen turns before a cancel or a rating has answered: the page that is gone drops the answer, and the server keeps the change. */
    @Test
    public void answersAfterTheScreenTurnedAreDropped() throws Exception {
        MainActivity main = startLoggedIn("chi@example.com", "chi12345");
        prev(row(open(main, 0, R.id.fragment_dating_record_invite2_sptrecycleview), "阿偉"));
        // The click is made directly, not with next(Dialog), whose tap idles the looper, so the
        // cancel's answer is still outstanding when the activity is recreated.
        dialog().findViewById(R.id.view_signup_page_navigation_button_next).performClick();
        built.recreate();
        // The late answer arrives here, after its page is gone; nothing is asserted about it, so
        // the test only needs it to be handled without error.
        awaitServer();
        BasicResult[] sent = new BasicResult[1];
        // Reads the sent list from the server through the wrapper; an empty list shows the cancel
        // was kept even though its answer was dropped.
        API.doInviteAPI01("invite", 1, r -> sent[0] = r);
        await(() -> sent[0] != null);
        assertEquals(0, ((InviteAPI01Result) sent[0]).getList().size());

        // The same is done with a rating: the screen turns before the rating answers, and id 3
        // must then be in the server's finished list.
        MainActivity other = startLoggedIn("mei@example.com", "mei12345");
        prev(row(open(other, 2, R.id.fragment_dating_record_future_sptrecycleview), "阿豪"));
        Dialog rate = dialog(R.id.list_item_date_record_dialog_control_ratingbar1);
        ((RatingBar) rate.findViewById(R.id.list_item_date_record_dialog_control_ratingbar1)).setRating(5);
        rate.findViewById(R.id.view_signup_page_navigation_button_next).performClick();
        built.recreate();
        awaitServer();
        assertTrue(ids(true).contains("3,"));
    }

    @Test
    public void declineAnInvitation() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        RecyclerView list = open(main, 1, R.id.fragment_dating_record_invite1_sptrecycleview);
        // Two invitations are waiting, from the rows 琪琪 and 佳穎.
        assertEquals(2, list.getAdapter().getItemCount());
        prev(row(list, "琪琪"));
        next(dialog());
        // Waiting on the child count as well makes sure that the row views, which all(list) reads,
        // match the adapter.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(main.getString(R.string.date_record_no_date_cancel), toast());
        assertTrue(all(list).contains("佳穎"));
    }

    @Test
    public void acceptByLineAndByVenueTime() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        RecyclerView list = open(main, 1, R.id.fragment_dating_record_invite1_sptrecycleview);
        // The invitation from 琪琪 is answered by LINE: a new LINE id is typed into the reply dialog
        // and sent.
        next(row(list, "琪琪"));
        Dialog line = dialog();
        type(line.getWindow().getDecorView(), R.id.list_item_date_record_dialog_date2_line_my_id_enterdataview, "wei_new");
        next(line);
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        next(row(list, "佳穎"));
        // The invitation from 佳穎 needs a venue time: the dialog's pull-down opens a select dialog,
        // and pick(1) takes its second row before the reply is sent.
        Dialog venue = dialog(R.id.list_item_date_record_dialog_date_select_sptenter);
        View root = venue.getWindow().getDecorView();
        field(root, R.id.list_item_date_record_dialog_date_select_sptenter);
        pick(1);
        next(venue);
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(main.getString(R.string.date_record_no_date_accept), toast());
        // With both accepted, the received tab is empty and the server's upcoming list holds
        // exactly these ids in this order.
        assertEquals("4,2,1,", ids(false));
    }

    @Test
    public void acceptChecksTheReplyFields() {
        // The token goes straight into API.TOKEN so that doInviteAPI0901 sends as that member,
        // adding the third invitation that appears later as the 阿豪 row.
        API.TOKEN = ((LoginAPIResult) login("hao@example.com", "hao12345")).getToken();
        BasicResult[] sent = new BasicResult[1];
        API.doInviteAPI0901("invite_send", "fb", "1002", "Hao Huang", "https://facebook.example/hao", 130902, r -> sent[0] = r);
        await(() -> sent[0] != null);
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        RecyclerView list = open(main, 1, R.id.fragment_dating_record_invite1_sptrecycleview);
        next(row(list, "琪琪"));
        // Sending the LINE reply with no id shows the LINE hint toast and leaves the dialog open.
        next(dialog());
        assertEquals(main.getString(R.string.member_edit_step1_line_hint), toast());
        assertTrue(dialog().isShowing());
        prev(dialog().getWindow().getDecorView());
        next(row(list, "阿豪"));
        View fb = dialog().getWindow().getDecorView();
        // The Facebook reply is checked field by field: with no name it shows the name hint, and
        // with a name but no web address it shows the web hint.
        next(dialog());
        assertEquals(main.getString(R.string.member_edit_step1_fb_hint), toast());
        type(fb, R.id.list_item_date_record_dialog_date2_fb_my_name_enterdataview, "Wei Chen");
        next(dialog());
        assertEquals(main.getString(R.string.member_edit_step1_fb_web_hint), toast());
        prev(fb);
        next(row(list, "佳穎"));
        // Sending the venue reply without a chosen time asks for one; every send was refused, so
        // all three invitations remain.
        next(dialog(R.id.list_item_date_record_dialog_date_select_sptenter));
        assertEquals(main.getString(R.string.loveclass_booking_plz_select_time), toast());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void reselectVenueThenTheOtherConfirmsATime() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        RecyclerView list = open(main, 2, R.id.fragment_dating_record_future_sptrecycleview);
        // The row's next opens GuildActivity to choose the venue again; the test waits until the
        // preset venue 台中館 shows, then adds four slots with InviteTest.addSlot and sends.
        next(row(list, "琪琪"));
        GuildActivity guild = next(GuildActivity.class);
        await(() -> all(guild.findViewById(R.id.fragment_guild_dating_place_sptEd)).contains("台中館"));
        for (int i = 0; i < 4; i++) InviteTest.addSlot(guild, i, 0);
        next(guild.findViewById(R.id.fragment_guild_nav));
        await(() -> main.getString(R.string.date_record_dialog_select_send).equals(toast()));

        // The invited member then sees the date with 台中館 and picks the third time offered.
        MainActivity other = startLoggedIn("chi@example.com", "chi12345");
        RecyclerView reloaded = open(other, 2, R.id.fragment_dating_record_future_sptrecycleview);
        next(row(reloaded, "阿偉"));
        Dialog detail = dialog(R.id.list_item_date_record_dialog_date_select_sptenter);
        View root = detail.getWindow().getDecorView();
        assertTrue(all(detail), all(detail).contains("台中館"));
        field(root, R.id.list_item_date_record_dialog_date_select_sptenter);
        pick(2);
        // The chosen text is read before sending, so the reloaded row can be checked for that same
        // time.
        String chosen = ((android.widget.TextView) root.findViewById(R.id.list_item_date_record_dialog_date_select_sptenter).findViewById(R.id.view_enter_data_enter_field_1)).getText().toString();
        next(detail);
        await(() -> main.getString(R.string.date_record_no_date_accept).equals(toast()) && reloaded.getChildCount() == 1 && all(reloaded).contains(chosen));
    }

    @Test
    public void rateADate() throws Exception {
        MainActivity main = startLoggedIn("mei@example.com", "mei12345");
        RecyclerView list = open(main, 2, R.id.fragment_dating_record_future_sptrecycleview);
        // The rating dialog must name its criteria; two bars, the first and the sixth, are set,
        // and a comment is typed.
        prev(row(list, "阿豪"));
        Dialog rate = dialog(R.id.list_item_date_record_dialog_control_ratingbar1);
        View root = rate.getWindow().getDecorView();
        assertTrue(all(rate), all(rate).contains("準時赴約") && all(rate).contains("秘書服務"));
        ((RatingBar) root.findViewById(R.id.list_item_date_record_dialog_control_ratingbar1)).setRating(5);
        ((RatingBar) root.findViewById(R.id.list_item_date_record_dialog_control_ratingbar6)).setRating(3);
        ((android.widget.EditText) root.findViewById(R.id.view_enter_data_multi_line_enter_field)).setText("很愉快");
        next(rate);
        await(() -> toast() != null && list.getAdapter().getItemCount() == 0);
        assertEquals(main.getString(R.string.date_record_no_date_evaluation), toast());
        // After the toast, the date has left the upcoming list and its id 3 is in the server's
        // finished list.
        assertTrue(ids(true).contains("3,"));
    }

    @Test
    public void finishedDateAndItsDetail() throws Exception {
        MainActivity main = startLoggedIn("chi@example.com", "chi12345");
        RecyclerView list = open(main, 3, R.id.fragment_dating_record_complete_sptrecycleview);
        // The finished row carries the success label; its detail dialog, awaited through its FB
        // name view, shows the Facebook name sent earlier.
        View done = row(list, "阿豪");
        assertTrue(all(done).contains(main.getString(R.string.date_record_complete_success)));
        next(done);
        Dialog detail = dialog(R.id.view_dialog_date_complete_detail_fbname);
        assertTrue(all(detail), all(detail).contains("Hao Huang") && all(detail).contains(main.getString(R.string.date_record_complete_success)));
    }
}
