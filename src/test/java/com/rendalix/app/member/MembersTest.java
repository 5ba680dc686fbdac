/*
 * Robolectric tests of the member area as member 1002. They cover the new, match and hot lists,
 * paging of the new list, and the drawer search by age and height. They also cover the profile
 * screen's visit record and its gift, like and block actions. Each test starts on the member tab
 * through memberTab and opens a profile through profile. The app's custom dialogs are driven by
 * finding the showing dialog that holds a given view id, picking a row by its text and pressing
 * Next. Server-side effects are checked by logging in as the other member and awaiting a list API
 * wrapper's callback, and screen text is read by recursive scans of visible TextViews in layout
 * order.
 */
package com.rendalix.app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.member.MemberDataActivity;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.GiftListAPIResult;
import com.rendalix.app.api.api_database.GiftWatchListAPIResult;
import com.rendalix.app.api.api_database.LikeListAPIResult;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.api.api_database.SingUpAPI01Result;
import com.rendalix.app.fragment.list.member.MemberHotFragment;
import com.rendalix.app.fragment.list.member.MemberMatchFragment;
import com.rendalix.app.fragment.list.member.MemberNewFragment;
import com.rendalix.app.fragment.member.MemberSearchMatchFragment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** 阿偉 (1002) browses, searches and views the women, sends a gift, likes and blocks. */
public class MembersTest extends AppTest {
    /**
     * Id of the name text in member list rows, used by most of the text scans below.
     */
    private static final int NAME = R.id.list_item_member_txt;

    @Test
    public void browseNewMatchHotAndOpenProfile() throws Exception {
        MainActivity main = memberTab();
        // All three list pages exist together as child fragments of the member tab, so each is
        // looked up by type rather than by swiping to it.
        View newList = page(main, MemberNewFragment.class), match = page(main, MemberMatchFragment.class), hot = page(main, MemberHotFragment.class);
        // The new list is already loaded by memberTab; the match and hot lists load on their own
        // and are awaited here.
        await(() -> texts(match, NAME).size() == 3 && texts(hot, NAME).size() == 3);
        assertEquals(Arrays.asList("佳穎", "琪琪", "小美"), texts(newList, NAME));
        // Match rows show a percentage heart: the first two members match fully, the third 66%.
        assertEquals(Arrays.asList("100%", "100%", "66%"), texts(match, R.id.list_item_member_heart_txt));
        assertEquals(Arrays.asList("小美", "佳穎", "琪琪"), texts(hot, NAME));
        // A tap on a hot-list row opens the full profile screen with type Personal and that
        // member's number as extras.
        tap(hot, "佳穎");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Personal", started.getStringExtra("Type"));
        assertEquals("1007", started.getStringExtra("Mem_num"));
    }

    @Test
    public void newListLoadsNextPageAtEnd() {
        // Ten new women plus the three existing ones make 13. The first page holds 12, so
        // scrolling to position 11 must request a second page that adds the 13th row.
        addWomen(10);
        MainActivity main = memberTab();
        RecyclerView list = page(main, MemberNewFragment.class).findViewById(R.id.fragment_dating_record_invite2_sptrecycleview);
        assertEquals(12, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(11);
        await(() -> list.getAdapter().getItemCount() == 13);
        list.smoothScrollToPosition(12);
        // The last row is one of the original three, because the ten new sign-ups take the front
        // of the list.
        await(() -> texts(list, NAME).contains("小美"));
    }

    @Test
    public void searchFromDrawerByAgeAndHeight() throws Exception {
        MainActivity main = memberTab();
        // The action bar menu opens the drawer that holds the search form.
        click(main, R.id.view_action_bar_menu);
        // Ages are offered as labels computed from the current year Y: Y − 1996 to Y − 1994 covers
        // members born between 1994 and 1996.
        int year = LocalDate.now().getYear();
        click(main, R.id.member_search_year1);
        pick(dialog(R.id.dialog_select_nav), (year - 1996) + "歲");
        click(main, R.id.member_search_year2);
        // The upper-age dialog starts at the chosen lower age, so its first option equals the
        // first pick.
        List<String> offered = texts(dialog(R.id.dialog_select_nav).getWindow().getDecorView(), R.id.list_item_select_txt);
        assertEquals((year - 1996) + "歲", offered.get(0));
        pick(dialog(R.id.dialog_select_nav), (year - 1994) + "歲");
        click(main, R.id.member_search_high1);
        // Only a minimum height is picked; the maximum is left as the form has it.
        pick(dialog(R.id.dialog_select_nav), "150cm");
        click(main, R.id.member_search_match);
        // The search replaces the container's fragment with the match-result fragment, and exactly
        // two members are expected back, in this order.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) instanceof MemberSearchMatchFragment);
        View result = main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout).getView();
        await(() -> !texts(result, NAME).isEmpty());
        assertEquals(Arrays.asList("琪琪", "小美"), texts(result, NAME));
    }

    @Test
    public void viewProfileRecordsVisit() throws Exception {
        FullViewActivity profile = profile(memberTab(), "琪琪");
        ViewPager photos = profile.findViewById(R.id.viewpager);
        // A single photo page is expected; the await passes once that photo view's
        // adjustViewBounds flag is set.
        assertEquals(1, photos.getAdapter().getCount());
        await(() -> ((ImageView) photos.getChildAt(0)).getAdjustViewBounds());
        assertEquals("1003", text(profile, R.id.fragment_member_setting_person_num));
        // Height is shown as the number with the unit string appended.
        assertEquals("158" + profile.getString(R.string.member_setting_person_cm), text(profile, R.id.fragment_member_setting_person_height));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.fragment_member_personal_control_linearlayout).getVisibility());
        // The screen turns before the profile answers: the page that is gone drops it, the new one shows it.
        FullViewActivity turned = Robolectric.buildActivity(FullViewActivity.class, profile.getIntent()).create().recreate().get();
        await(() -> "琪琪".equals(text(turned, R.id.fragment_member_personal_name)));
        // Logged in as member 1003, whose profile was opened, the visitors list must now begin
        // with 1002, proving the view was recorded on the server.
        loginAs("chi@example.com", "chi12345");
        GiftWatchListAPIResult[] seen = new GiftWatchListAPIResult[1];
        API.doGiftWatchListAPI("whoseen", 1, r -> seen[0] = (GiftWatchListAPIResult) r);
        await(() -> seen[0] != null);
        assertEquals(1002, seen[0].getList().get(0).getTnum());
    }

    @Test
    public void sendGiftNeedsGiftAndSentence() throws Exception {
        FullViewActivity profile = profile(memberTab(), "琪琪");
        // Next is tried with the sentence missing, then with the gift missing, and each time an
        // alert names what is lacking.
        click(profile, R.id.fragment_member_personal_gift);
        Dialog gift = dialog(R.id.dialog_gift_nav);
        // Gift images arrive from the server, so the first gift view is awaited before the dialog
        // is used.
        await(() -> gift.findViewById(R.id.list_item_gift_img) != null);
        next(gift);
        assertEquals(profile.getString(R.string.member_personal_gift_no_complete_txt), warning());
        gift.findViewById(R.id.view_enter_data_enter_field_1).performClick();
        // The sentence comes from a select dialog stacked over the gift dialog.
        pick(dialog(R.id.dialog_select_nav), "你的笑容很迷人");
        next(gift);
        assertEquals(profile.getString(R.string.member_personal_gift_no_complete_gift), warning());
        gift.findViewById(R.id.list_item_gift_img).performClick();
        next(gift);
        // A successful send closes the gift dialog, which is the signal to check the receiver's
        // side.
        await(() -> !gift.isShowing());
        loginAs("chi@example.com", "chi12345");
        GiftListAPIResult[] got = new GiftListAPIResult[1];
        API.doGiftListAPI("whogift", 1, r -> got[0] = (GiftListAPIResult) r);
        await(() -> got[0] != null);
        // The receiver's gift list shows the chosen sentence and the sender's name.
        assertEquals("你的笑容很迷人", got[0].getList().get(0).getText());
        assertEquals("阿偉", got[0].getList().get(0).getTname());
    }

    @Test
    public void likeAndUnlikeWithConfirm() throws Exception {
        FullViewActivity profile = profile(memberTab(), "琪琪");
        click(profile, R.id.fragment_member_personal_like);
        // The like is confirmed through an image dialog. Afterwards the hide action becomes
        // unclickable, which serves as the sign the like applied. The list then holds 1003 plus
        // 1007, liked beforehand.
        next(dialog(R.id.dialog_img_nav));
        await(() -> !profile.findViewById(R.id.fragment_member_personal_hide).isClickable());
        assertEquals(Arrays.asList(1003, 1007), liked());
        click(profile, R.id.fragment_member_personal_like);
        Dialog confirm = dialog(R.id.dialog_img_nav);
        // A second tap on like asks to remove it, showing the removal note.
        assertEquals(profile.getString(R.string.member_personal_like_note_remove), text(confirm.getWindow().getDecorView(), R.id.dialog_img_content_spttxt));
        next(confirm);
        await(() -> profile.findViewById(R.id.fragment_member_personal_hide).isClickable());
        assertEquals(Arrays.asList(1007), liked());
    }

    @Test
    public void blockListAndUnblock() throws Exception {
        MainActivity main = memberTab();
        FullViewActivity profile = profile(main, "琪琪");
        click(profile, R.id.fragment_member_personal_hide);
        next(dialog(R.id.dialog_img_nav));
        // Blocking makes the gift action unclickable, and the loop below checks that know, send
        // and like are unclickable too.
        await(() -> !profile.findViewById(R.id.fragment_member_personal_gift).isClickable());
        for (int id : new int[]{R.id.fragment_member_personal_know, R.id.fragment_member_personal_send, R.id.fragment_member_personal_like}) {
            assertFalse(profile.findViewById(id).isClickable());
        }
        // The profile is closed so the main activity's views receive the clicks; home leads to
        // settings and then to the hidden list.
        profile.finish();
        click(main, R.id.navigation_main_home);
        click(main, R.id.fragment_member_setting);
        click(main, R.id.fragment_member_setting_hidden);
        MemberDataActivity hidden = next(MemberDataActivity.class);
        // The hidden list must show exactly one member, the one just blocked.
        await(() -> texts(hidden.getWindow().getDecorView(), NAME).size() == 1);
        assertEquals("琪琪", texts(hidden.getWindow().getDecorView(), NAME).get(0));
        tap(hidden.getWindow().getDecorView(), "琪琪");
        FullViewActivity again = next(FullViewActivity.class);
        await(() -> "1003".equals(text(again, R.id.fragment_member_setting_person_num)));
        // Reopened from the hidden list, the profile keeps the blocked state; hide toggles it back
        // and gift becomes clickable again.
        assertFalse(again.findViewById(R.id.fragment_member_personal_gift).isClickable());
        click(again, R.id.fragment_member_personal_hide);
        next(dialog(R.id.dialog_img_nav));
        await(() -> again.findViewById(R.id.fragment_member_personal_gift).isClickable());
    }

    /**
     * Starts the main screen as member 1002, switches to the member tab and waits for the new
     * list's rows, so callers can assume that list is loaded.
     */
    private static MainActivity memberTab() {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        click(main, R.id.navigation_main_member);
        View newList = page(main, MemberNewFragment.class);
        await(() -> !texts(newList, NAME).isEmpty());
        return main;
    }

    /**
     * Opens a profile from the new list by name and waits until the profile screen shows that
     * name.
     */
    private static FullViewActivity profile(MainActivity main, String name) {
        tap(page(main, MemberNewFragment.class), name);
        FullViewActivity profile = next(FullViewActivity.class);
        await(() -> name.equals(text(profile, R.id.fragment_member_personal_name)));
        return profile;
    }

    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // Searches the child fragments of whatever fragment fills the container; a missing type
        // fails the test instead of returning null.
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Signs up n verified women (photo, ID card, education proof) through the sign-up wrappers. */
    private static void addWomen(int n) {
        // Collects one result per upload; with three uploads per woman the wait ends at 3·n, e.g.
        // 30 for n = 10.
        List<BasicResult> done = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each sign-up is awaited before its uploads, because they need the new member number
            // from its result.
            SingUpAPI01Result[] r = new SingUpAPI01Result[1];
            API.doSingUpAPI01("新人" + i, "09123450" + (10 + i), "女", "new" + i + "@example.com", "台北市", "pw123456", x -> r[0] = (SingUpAPI01Result) x);
            await(() -> r[0] != null);
            API.doSingUpAPI07(r[0].getMem_num(), "1", new byte[]{1}, done::add);
            API.doSingUpAPI08(r[0].getMem_num(), "1", new byte[]{1}, done::add);
            API.doSingUpAPI09(r[0].getMem_num(), new byte[]{1}, done::add);
        }
        await(() -> done.size() == 3 * n);
    }

    private static void loginAs(String account, String password) {
        // Swaps the wrappers' token so later API calls act as that member; the previous token is
        // not restored.
        API.TOKEN = ((LoginAPIResult) login(account, password)).getToken();
    }

    private static List<Integer> liked() {
        LikeListAPIResult[] list = new LikeListAPIResult[1];
        API.doLikeListAPI("ilike", 1, r -> list[0] = (LikeListAPIResult) r);
        await(() -> list[0] != null);
        List<Integer> out = new ArrayList<>();
        for (LikeListAPIResult.ListBean b : list[0].getList()) {
            out.add(b.getTnum());
        }
        // sort(null) uses natural order, so the comparison does not depend on the order the server
        // lists likes in.
        out.sort(null);
        return out;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The showing dialog that holds the view. */
    private static Dialog dialog(int id) {
        // The shadow's list can include dialogs that are no longer showing, so those are skipped;
        // the view id picks the right one when dialogs are stacked.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        throw new AssertionError("no dialog");
    }

    private static String warning() {
        // Reads the newest alert's message, then dismisses it so it does not stay over the gift
        // dialog for the next step.
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return message;
    }

    private static void next(Dialog dialog) {
        dialog.findViewById(R.id.view_signup_page_navigation_button_next).performClick();
        // Idling the main looper runs the work the click posted to the main thread before the
        // caller checks any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a select dialog's list to the option with that text, taps it, then Next. */
    private static void pick(Dialog dialog, String option) {
        View list = dialog.findViewById(R.id.dialog_select_sptrecycleview);
        // Scrolls at most 20 steps of 200 pixels, idling after each so new rows get bound; if the
        // option never appears, tap fails and lists the visible texts.
        for (int i = 0; i < 20 && find(list, option) == null; i++) {
            list.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(list, option);
        next(dialog);
    }

    /** Taps the clickable row holding the text. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(root, 0));
        }
        // Climbs from the text view to the nearest ancestor with a click listener, so the row's
        // own handler runs.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts of the shown views with that id (any TextView when id is 0), in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // isShown rejects views hidden themselves or through an ancestor; id 0 matches any
        // TextView, which tap uses for its failure message.
        if (root instanceof TextView && (id == 0 || root.getId() == id) && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }
}
