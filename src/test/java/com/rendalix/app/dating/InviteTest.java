/*
 * Drives the invite routes from a member's profile under Robolectric. Each test logs in and opens
 * a profile's know dialog with know. It then sends a LINE or FB invite through small dialogs, or
 * builds a venue date in GuildActivity from a place and date/time slots. The helpers cover the
 * repeated steps: addSlot adds one slot, warning reads the latest alert, and sent asks the server
 * for the invites sent so far. Toast and alert texts are compared with string resources or with
 * fixed texts, so the tests rely on the server's seeded members and invites.
 */
package com.rendalix.app.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.activity.other.GuildActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.InviteAPI01Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting from a profile's "know" dialog: LINE, FB and a venue date through GuildActivity. */
public class InviteTest extends Dating {

    /** Opens the member's profile as the app's lists do, and its "know" dialog once the profile has loaded. */
    private static void know(String num) {
        // The Intent carries the same extras the lists pass, "Type" = "Personal" and "Mem_num", so
        // FullViewActivity opens that member's personal page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullViewActivity.class).putExtra("Type", "Personal").putExtra("Mem_num", num);
        FullViewActivity profile = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
        // The name view stays empty until the profile answer is bound, so this waits for it before
        // the know button is clicked; awaitServer is then called as well.
        await(() -> ((android.widget.TextView) profile.findViewById(R.id.fragment_member_personal_name)).length() > 0);
        awaitServer();
        click(profile, R.id.fragment_member_personal_know);
    }

    /**
     * Adds one slot: it opens the enter-date dialog from the add image, picks option day in the
     * date field and option time in the time field, then confirms. A place must be chosen first,
     * because venueWarnings shows that the add image only toasts a warning before that.
     */
    static void addSlot(GuildActivity guild, int day, int time) {
        click(guild, R.id.fragment_guild_add_sptimg);
        View root = dialog(R.id.dialog_enter_date).getWindow().getDecorView();
        field(root, R.id.dialog_enter_date);
        pick(day);
        field(root, R.id.dialog_enter_time);
        pick(time);
        next(root);
    }

    /**
     * Returns the latest AlertDialog's message without pressing any of its buttons, unlike
     * EventTest.alert, which also taps OK.
     */
    private static String warning() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String sent() {
        BasicResult[] result = new BasicResult[1];
        // A one-element array lets the callback lambda store the answer, since a captured local
        // must be effectively final; the loop below then waits until it is set.
        API.doInviteAPI01("invite", 1, r -> result[0] = r);
        await(() -> result[0] != null);
        StringBuilder s = new StringBuilder();
        // Flattens the list into "name:class," pairs in the server's order, so two invites give
        // e.g. "阿豪:fb,小美:line,".
        for (InviteAPI01Result.ListBean b : ((InviteAPI01Result) result[0]).getList()) s.append(b.getName()).append(":").append(b.getClassX()).append(",");
        return s.toString();
    }

    @Test
    public void inviteByLineAndByFb() throws Exception {
        startLoggedIn("wei@example.com", "wei12345");
        know("1001");
        tap(dialog().getWindow().getDecorView(), R.id.dialog_know_line);
        // The LINE dialog needs no typed input: next on it sends the invite at once.
        next(dialog());
        await(() -> "送出邀約成功".equals(ShadowToast.getTextOfLatestToast()));

        know("1004");
        tap(dialog().getWindow().getDecorView(), R.id.dialog_know_fb);
        Dialog fb = dialog();
        next(fb);
        // With both FB fields empty, next only toasts and keeps the dialog, so the same fb
        // reference is filled in and sent again below.
        assertEquals("欄位不得為空", ShadowToast.getTextOfLatestToast());
        type(fb.getWindow().getDecorView(), R.id.dialog_fb_my_name_enterdataview, "Wei Chen");
        type(fb.getWindow().getDecorView(), R.id.dialog_fb_my_id_enterdataview, "https://facebook.example/wei");
        next(fb);
        // Both checks sit inside await, so sent() queries the server again on each poll until the
        // list matches; the expected text puts the FB invite to 1004 before the LINE one to 1001.
        await(() -> "送出邀約成功".equals(ShadowToast.getTextOfLatestToast()) && sent().equals("阿豪:fb,小美:line,"));
    }

    @Test
    public void inviteToAVenueDate() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        know("1004");
        tap(dialog().getWindow().getDecorView(), R.id.dialog_know_guild);
        GuildActivity guild = next(GuildActivity.class);
        // Waits until any dialog shown as GuildActivity opens has gone before its fields are used.
        await(() -> dialog() == null || !dialog().isShowing());
        field(guild.getWindow().getDecorView(), R.id.fragment_guild_dating_place_sptEd);
        pick(0);
        // Days 0 to 3 with time option 1 give four distinct slots, the fewest that venueWarnings
        // shows are accepted.
        for (int i = 0; i < 4; i++) addSlot(guild, i, 1);
        // The slot texts are read before sending, because the activity finishes afterwards.
        String slots = all(guild.findViewById(R.id.fragment_guild_list_sptrecycleview));
        next(guild.findViewById(R.id.fragment_guild_nav));
        await(guild::isFinishing);
        assertEquals(main.getString(R.string.date_record_dialog_select_send), ShadowToast.getTextOfLatestToast());

        RecyclerView list = open(main, 0, R.id.fragment_dating_record_invite2_sptrecycleview);
        next(row(list, "阿豪"));
        Dialog detail = dialog(R.id.list_item_date_record_dialog_date_date_spttxt);
        // The message carries both texts, so a failure shows what the record holds next to what
        // was sent.
        assertTrue(all(detail) + " / " + slots, all(detail).contains(slots.trim()));
    }

    @Test
    public void venueWarnings() {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        know("1004");
        tap(dialog().getWindow().getDecorView(), R.id.dialog_know_guild);
        GuildActivity guild = next(GuildActivity.class);
        await(() -> dialog() == null || !dialog().isShowing());
        next(guild.findViewById(R.id.fragment_guild_nav));
        assertEquals(main.getString(R.string.date_record_dialog_select_plz_select), warning());
        click(guild, R.id.fragment_guild_add_sptimg);
        assertEquals(main.getString(R.string.date_record_dialog_select_place_plz), ShadowToast.getTextOfLatestToast());
        field(guild.getWindow().getDecorView(), R.id.fragment_guild_dating_place_sptEd);
        pick(0);
        // The second, identical slot is rejected with the same-time toast, so one slot remains.
        addSlot(guild, 0, 0);
        addSlot(guild, 0, 0);
        assertEquals(main.getString(R.string.date_record_dialog_select_this_time_is_same), ShadowToast.getTextOfLatestToast());
        next(guild.findViewById(R.id.fragment_guild_nav));
        // One slot is below the minimum, so sending shows the min-is-4 alert instead.
        assertEquals(main.getString(R.string.date_record_dialog_select_plz_select_min_is_4), warning());

        click(guild, R.id.fragment_guild_add_sptimg);
        View root = dialog(R.id.dialog_enter_date).getWindow().getDecorView();
        field(root, R.id.dialog_enter_date);
        pick(1);
        field(root, R.id.dialog_enter_time);
        pick(0);
        // Choosing another date after a time was picked empties the time field, as the next
        // assertion checks.
        field(root, R.id.dialog_enter_date);
        pick(2);
        assertEquals("", ((android.widget.TextView) root.findViewById(R.id.dialog_enter_time).findViewById(R.id.view_enter_data_enter_field_1)).getText().toString());
        // prev leaves the dialog without adding, so the count is still one before the loop.
        prev(root);

        // Days 1 to 4 with time 0 differ from the day-0 slot, so 1 + 4 gives the five rows checked
        // next.
        for (int i = 1; i < 5; i++) addSlot(guild, i, 0);
        RecyclerView slots = guild.findViewById(R.id.fragment_guild_list_sptrecycleview);
        assertEquals(5, slots.getAdapter().getItemCount());
        click(guild, R.id.fragment_guild_add_sptimg);
        // A sixth add is refused with the max-is-5 alert, and the list keeps its five rows.
        assertEquals(main.getString(R.string.date_record_dialog_select_plz_select_maz_is_5), warning());
        assertEquals(5, slots.getAdapter().getItemCount());
    }
}
