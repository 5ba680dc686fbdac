/*
 * Runs the event screens end to end under Robolectric against the test server. The tests browse
 * dating and theme events by area with paging, and join an event as a guest through the three
 * FastSignUp steps or as a member straight at step 3. One test recreates event activities before
 * their answers arrive. The public static helpers at the end work the app's custom widgets by what
 * they show: they fill enter-data fields, confirm select dialogs, press a nav bar's next button,
 * find views by text, and read or dismiss alerts. Both join tests end by checking come("4"), whose
 * expected texts are fixed server output, so they depend on the seeded counts for that event.
 */
package com.rendalix.app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.event.EventMainActivity;
import com.rendalix.app.activity.login.FastSignUpActivity;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.activity.other.SplashActivity;
import com.rendalix.app.activity.welcome.WelcomeActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.EventistAPI3Result;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.view.SPTEnterDataView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class EventTest extends AppTest {

    /** The Event tab lists dating and theme events by area, paged; a row opens the event, an outside row its link. */
    @Test
    public void browseEventsByAreaAndOpenOne() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        click(main, R.id.navigation_main_event);
        await(() -> texts(main.findViewById(R.id.fragment_dating_event_list_sptrecycleview)).contains("8對8 午茶約會"));
        // The dating tab lists three areas with no all-areas row, unlike the five theme areas
        // checked below.
        assertEquals(List.of("北部", "中部", "南部"), texts(main.findViewById(R.id.fragment_dating_event_list_area_sptrecycleview)));
        tap(main.findViewById(R.id.fragment_dating_event_list_area_sptrecycleview), "南部");
        await(() -> texts(main.findViewById(R.id.fragment_dating_event_list_sptrecycleview)).contains("高雄夜景晚餐約會"));
        // Choosing the southern area reloads the list, so the northern tea-party event must no
        // longer be among its texts.
        assertTrue(!texts(main.findViewById(R.id.fragment_dating_event_list_sptrecycleview)).contains("8對8 午茶約會"));

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        await(() -> texts(main.findViewById(R.id.fragment_theme_event_list_sptrecycleview)).contains("春日野餐交友派對"));
        RecyclerView areas = main.findViewById(R.id.fragment_theme_event_list_area_sptrecycleview);
        assertEquals(List.of("全部地區", "北部", "中部", "南部", "海外"), texts(areas));
        tap(areas, "海外");
        await(() -> texts(main.findViewById(R.id.fragment_theme_event_list_sptrecycleview)).contains("東京自由行聯誼團"));
        tap(main.findViewById(R.id.fragment_theme_event_list_sptrecycleview), "東京自由行聯誼團");
        // An overseas row opens no app screen; it starts an ACTION_VIEW intent with the event's
        // web link, which getNextStartedActivity takes from the shadow application's queue.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://travel.datingapp.example/tokyo", web.getDataString());

        tap(areas, "全部地區");
        RecyclerView list = main.findViewById(R.id.fragment_theme_event_list_sptrecycleview);
        // Paging: the first page holds three rows, scrolling to the last of them loads one more
        // for four, and scrolling to index 3 binds that row so find can reach it.
        await(() -> list.getAdapter().getItemCount() == 3);
        list.smoothScrollToPosition(2);
        await(() -> list.getAdapter().getItemCount() == 4);
        list.scrollToPosition(3);
        await(() -> find(list, "品酒入門聯誼") != null);
        tap(list, "品酒入門聯誼");
        FullViewActivity event = next(FullViewActivity.class);
        await(() -> ((TextView) event.findViewById(R.id.fragment_even_inner_title_spttxt)).getText().toString().equals("品酒入門聯誼"));
        assertTrue(texts(event.getWindow().getDecorView()).contains("主題約會"));
        // The expected date is today plus 20 days; LocalDate.toString gives ISO yyyy-MM-dd, and
        // replacing the dashes turns it into the slash form the page shows, followed by the time.
        assertTrue(texts(event.findViewById(R.id.fragment_layout)).contains("活動時間：" + LocalDate.now().plusDays(20).toString().replace("-", "/") + " 19:30"));
    }

    /** Joining an event as a guest, from Welcome's event taps: banner #app_event -> events -> join -> FastSignUp steps 1-3 -> a new member signed up. */
    @Test
    public void guestJoinsFromWelcomeThroughFastSignUp() throws Exception {
        API.TOKEN = ""; // as in a fresh process: statics outlive earlier tests
        // With the token cleared, Splash leads to Welcome instead of Main.
        Robolectric.buildActivity(SplashActivity.class).setup();
        WelcomeActivity welcome = next(WelcomeActivity.class);
        RecyclerView popular = welcome.findViewById(R.id.view_welcome_popular_event_list);
        await(() -> find(popular, "春日野餐交友派對") != null);
        tap(popular, "春日野餐交友派對");
        // The popular row opens FullViewActivity with Id "1", the same id that
        // eventPagesTurnedBeforeTheirAnswers opens as a ThemeDating event.
        assertEquals("1", next(FullViewActivity.class).getIntent().getStringExtra("Id"));
        RecyclerView banners = welcome.findViewById(R.id.view_welcome_marketing_event_list);
        await(() -> banners.getAdapter().getItemCount() == 4);
        // Scrolling to position 2 makes the RecyclerView bind that banner, so its view holder
        // exists before it is clicked; that banner leads to EventMainActivity.
        banners.scrollToPosition(2);
        await(() -> banners.findViewHolderForAdapterPosition(2) != null);
        banners.findViewHolderForAdapterPosition(2).itemView.performClick();
        EventMainActivity events = next(EventMainActivity.class);
        await(() -> find(events.findViewById(R.id.fragment_dating_event_list_sptrecycleview), "8對8 午茶約會") != null);
        tap(events.findViewById(R.id.fragment_dating_event_list_sptrecycleview), "8對8 午茶約會");
        FullViewActivity event = next(FullViewActivity.class);
        await(() -> ((TextView) event.findViewById(R.id.fragment_even_inner_title_spttxt)).getText().length() > 0);
        click(event, R.id.view_signup_page_navigation_button_confirm);
        // For a guest, join shows a dialog instead of going straight to sign-up; the dialog's view
        // with the prev id is what leads to FastSignUpActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_signup_page_navigation_button_prev).performClick();
        FastSignUpActivity signup = next(FastSignUpActivity.class);
        View form = signup.getWindow().getDecorView();

        View step1 = signup.findViewById(R.id.fragment_fast_signup_step1_nav);
        type(form, R.id.fragment_fast_signup_step1_enter_name, "林小美");
        type(form, R.id.fragment_fast_signup_step1_enter_account, "amy@example.com");
        type(form, R.id.fragment_fast_signup_step1_enter_nickname, "小美");
        type(form, R.id.fragment_fast_signup_step1_enter_password, "amy12345");
        type(form, R.id.fragment_fast_signup_step1_enter_password_check, "amy12345");
        type(form, R.id.fragment_fast_signup_step1_enter_phone, "0912345678");
        pick(signup.findViewById(R.id.fragment_fast_signup_step1_enter_gender), R.id.view_enter_data_enter_field_1, "女");
        press(step1);
        // Each press with a required field still empty raises the incomplete-data alert, and
        // alert() taps OK so the next press starts with no alert showing; gender alone, then
        // location, are not enough.
        assertEquals("資料尚未填寫完整", alert());
        pick(signup.findViewById(R.id.fragment_fast_signup_step1_enter_location1), R.id.view_enter_data_enter_field_1, "台北市");
        press(step1);
        assertEquals("資料尚未填寫完整", alert());
        View birthday = signup.findViewById(R.id.fragment_fast_signup_step1_enter_birthday);
        pick(birthday, R.id.view_enter_data_enter_field_1, "1950");
        pick(birthday, R.id.view_enter_data_enter_field_2, "1");
        pick(birthday, R.id.view_enter_data_enter_field_3, "1");
        type(form, R.id.fragment_fast_signup_step1_enter_password_check, "amy00000");
        press(step1);
        // A password mismatch is reported by a toast, not by the alert used for empty fields.
        assertEquals("兩次輸入的密碼不一致", ShadowToast.getTextOfLatestToast());
        type(form, R.id.fragment_fast_signup_step1_enter_password_check, "amy12345");
        // The app goes to the background before the answer; step 2 is there when it comes back.
        step1.findViewById(R.id.view_signup_page_navigation_button_next).performClick();
        // built is driven through Robolectric's lifecycle calls, so the step-1 answer, let through
        // by awaitServer, arrives while the activity is stopped with its state saved.
        built.pause().saveInstanceState(new Bundle()).stop();
        awaitServer();
        built.restart().start().resume();

        await(() -> signup.findViewById(R.id.fragment_fast_signup_step2_nav) != null);
        View step2 = signup.findViewById(R.id.fragment_fast_signup_step2_nav);
        // Each row holds one field id; null text makes pick choose the first option, so these six
        // fields get any valid value.
        for (int[] f : new int[][]{{R.id.fragment_fast_signup_step2_enter_heigh}, {R.id.fragment_fast_signup_step2_enter_weight},
                {R.id.fragment_fast_signup_step2_enter_horoscope}, {R.id.fragment_fast_signup_step2_enter_blood},
                {R.id.fragment_fast_signup_step2_enter_education}, {R.id.fragment_fast_signup_step2_enter_password_work}})
            pick(signup.findViewById(f[0]), R.id.view_enter_data_enter_field_1, null);
        type(form, R.id.fragment_fast_signup_step2_enter_company, "好公司");
        press(step2);
        // A company without a position and salary still counts as incomplete.
        assertEquals("資料尚未填寫完整", alert());
        type(form, R.id.fragment_fast_signup_step2_enter_company_positon, "工程師");
        pick(signup.findViewById(R.id.fragment_fast_signup_step2_enter_salary), R.id.view_enter_data_enter_field_1, "50~80萬");
        View hotel = signup.findViewById(R.id.fragment_fast_signup_step2_enter_hotel);
        View secretary = signup.findViewById(R.id.fragment_fast_signup_step2_enter_secretary);
        pick(hotel, R.id.view_enter_data_enter_field_1, "台中館");
        pick(secretary, R.id.view_enter_data_enter_field_1, "林秘書");
        // Choosing the same hotel again after the secretary must keep the secretary choice; the
        // await makes sure the select dialog has closed before that is read.
        pick(hotel, R.id.view_enter_data_enter_field_1, "台中館");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("林秘書", ((SPTEnterDataView) secretary).getEnterText1());
        press(step2);

        await(() -> signup.findViewById(R.id.fragment_fast_signup_step3_nav) != null);
        View step3 = signup.findViewById(R.id.fragment_fast_signup_step3_nav);
        press(step3);
        assertEquals("資料尚未填寫完整", alert());
        pick(signup.findViewById(R.id.fragment_fast_signup_step3_enter_eating_habits), R.id.view_enter_data_enter_field_1, "素食");
        press(step3);
        // With the eating habit set, the agreement checkbox is the last check before step 3
        // submits.
        assertEquals("請先閱讀並同意入會須知及隱私權聲明", alert());
        ((CheckBox) signup.findViewById(R.id.fragment_fast_signup_step3_cb_law_accept)).setChecked(true);
        press(step3);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_signup_event_result_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_signup_event_result_confirm).performClick();
        // The result dialog's confirm returns to Welcome with Type "SingIn", spelled as the app
        // sends it.
        assertEquals("SingIn", next(WelcomeActivity.class).getIntent().getStringExtra("Type"));

        // The new account can log in, which shows the sign-up created a member.
        assertTrue(login("amy@example.com", "amy12345") instanceof LoginAPIResult);
        assertEquals("男 5 人／女 8 人", come("4"));
    }

    /** The screen turns before the event list and an event's detail answer: the pages that are gone drop the answers, the new ones show them. */
    @Test
    public void eventPagesTurnedBeforeTheirAnswers() {
        // create().recreate() replaces the first instance before its list request answers, and the
        // await shows the new instance still gets the rows.
        EventMainActivity events = Robolectric.buildActivity(EventMainActivity.class).create().recreate().get();
        await(() -> find(events.findViewById(R.id.fragment_dating_event_list_sptrecycleview), "8對8 午茶約會") != null);
        // The same is checked for an event's detail page, opened with Type "ThemeDating" and Id
        // "1".
        FullViewActivity event = Robolectric.buildActivity(FullViewActivity.class,
                new Intent().putExtra("Type", "ThemeDating").putExtra("Id", "1")).create().recreate().get();
        await(() -> text(event.getWindow().getDecorView(), R.id.fragment_even_inner_title_spttxt).equals("春日野餐交友派對"));
    }

    /** Joining an event as a member: join goes straight to step 3, then back to Main. */
    @Test
    public void memberJoinsAtStep3() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        click(main, R.id.navigation_main_event);
        await(() -> find(main.findViewById(R.id.fragment_dating_event_list_sptrecycleview), "8對8 午茶約會") != null);
        tap(main.findViewById(R.id.fragment_dating_event_list_sptrecycleview), "8對8 午茶約會");
        FullViewActivity event = next(FullViewActivity.class);
        await(() -> ((TextView) event.findViewById(R.id.fragment_even_inner_title_spttxt)).getText().length() > 0);
        click(event, R.id.view_signup_page_navigation_button_confirm);
        FastSignUpActivity signup = next(FastSignUpActivity.class);
        // For a logged-in member, join opens FastSignUpActivity at step 3, whose header names the
        // chosen event.
        assertEquals("場次：8對8 午茶約會", ((TextView) signup.findViewById(R.id.fragment_fast_signup_step3_txt_event)).getText().toString());
        pick(signup.findViewById(R.id.fragment_fast_signup_step3_enter_eating_habits), R.id.view_enter_data_enter_field_1, "葷食");
        ((CheckBox) signup.findViewById(R.id.fragment_fast_signup_step3_cb_law_accept)).setChecked(true);
        press(signup.findViewById(R.id.fragment_fast_signup_step3_nav));
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_signup_event_result_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_signup_event_result_confirm).performClick();
        // After a member joins, the result confirm returns to MainActivity rather than Welcome.
        next(MainActivity.class);
        assertEquals("男 6 人／女 7 人", come("4"));
    }

    /** The event's sign-up count as the app reads it (1003). */
    static String come(String id) {
        // A one-element array holds the callback's answer, since a captured local must be
        // effectively final; the result is cast to EventistAPI3Result once await sees it set.
        BasicResult[] r = new BasicResult[1];
        API.doEventistAPI3("3", id, x -> r[0] = x);
        await(() -> r[0] != null);
        return ((EventistAPI3Result) r[0]).getCome();
    }

    /** The warning's message; then taps its OK. */
    public static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Fails the test if the latest alert is no longer showing, so a stale, already dismissed
        // alert is not read twice.
        assertTrue(d.isShowing());
        String text = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        // Tapping the positive button dismisses the alert, so the next call reads the following
        // one.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return text;
    }

    /**
     * Each form field is a composite view; its first EditText, view_enter_data_enter_field_1, is
     * set directly with no key events.
     */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id).findViewById(R.id.view_enter_data_enter_field_1)).setText(text);
    }

    public static void press(View nav) {
        nav.findViewById(R.id.view_signup_page_navigation_button_next).performClick();
        await(() -> true);
    }

    /** Taps a field, picks the row (the first when null) in the select dialog and confirms. */
    public static void pick(View field, int slot, String text) {
        // awaitServer runs before the field is tapped, and the rows are awaited after it, since
        // the select dialog fills its list after opening.
        awaitServer();
        field.findViewById(slot).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rows = d.findViewById(R.id.dialog_select_sptrecycleview);
        await(() -> rows.getChildCount() > 0);
        // With null text, the first row's list_item_select_txt text is used, so the first option
        // is chosen.
        tap(rows, text != null ? text : ((TextView) rows.getChildAt(0).findViewById(R.id.list_item_select_txt)).getText().toString());
        // The choice only counts once the dialog's own nav bar next is pressed.
        press(d.findViewById(R.id.dialog_select_nav));
    }

    /** Texts of the TextViews under a view, in order. */
    public static List<String> texts(View view) {
        List<String> l = new ArrayList<>();
        // Buttons and EditTexts are TextViews too, so their texts are collected; the walk is
        // depth-first, each view before its children.
        if (view instanceof TextView) l.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) l.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return l;
    }

    /** Taps the TextView showing the text, or the clickable view holding it. */
    public static void tap(View root, String text) {
        // The text may sit in an inner TextView, so the walk climbs parents to the nearest
        // clickable view; a missing text fails the assertion, with the text as its message.
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        await(() -> true);
    }
}
