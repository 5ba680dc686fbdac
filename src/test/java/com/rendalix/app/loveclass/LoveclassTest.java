/*
 * Tests the love-class tab: listing the masters, and booking a consult with one of them from the
 * master page. The booking test presses send after each field in turn to read the order of the
 * warnings, then confirms through two dialogs. It then books again to see that the slot is gone,
 * and asks the server for the home counter and the month's calendar to find the saved booking.
 * openBooking is shared by both booking passes and waits for the server before handing back the
 * fragment view.
 */
package com.rendalix.app.loveclass;

import static com.rendalix.app.event.EventTest.alert;
import static com.rendalix.app.event.EventTest.press;
import static com.rendalix.app.event.EventTest.pick;
import static com.rendalix.app.event.EventTest.tap;
import static com.rendalix.app.event.EventTest.texts;
import static com.rendalix.app.event.EventTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.DateCalendarListResult;
import com.rendalix.app.api.api_database.HomeUserStatData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoveclassTest extends AppTest {

    /** The love-class page lists the masters (1101); WebPagesTest opens the love test and article pages. */
    @Test
    public void loveClassListsTheMasters() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        click(main, R.id.navigation_main_loveclass);
        RecyclerView masters = main.findViewById(R.id.fragment_loveclass_list_sptrecycleview);
        // The list fills from the server, so the wait is on one known entry before the others are
        // checked.
        await(() -> find(masters, "張雅文老師") != null);
        assertTrue(texts(masters).containsAll(java.util.List.of("林心怡老師", "兩性關係諮詢師", "陳柏宇老師")));
    }

    /** A master's page (no booking when consult is closed) -> booking: warnings in order, confirm, sent (1106); the slot is taken. */
    @Test
    public void bookMaster() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        click(main, R.id.navigation_main_loveclass);
        RecyclerView masters = main.findViewById(R.id.fragment_loveclass_list_sptrecycleview);
        await(() -> find(masters, "張雅文老師") != null);
        tap(masters, "張雅文老師");
        // The first master has consult closed, so the booking button on that page is hidden.
        assertEquals(View.GONE, next(FullViewActivity.class).findViewById(R.id.fragment_love_master_booking_nav).getVisibility());

        tap(masters, "林心怡老師");
        FullViewActivity master = next(FullViewActivity.class);
        View booking = openBooking(master);
        View send = booking.findViewById(R.id.fragment_love_master_booking_nav);
        press(send);
        assertEquals("請選擇日期", alert());
        // Opening the time field before a date is picked gives the same date warning instead of a
        // list.
        booking.findViewById(R.id.fragment_love_master_booking_enter_time).findViewById(R.id.view_enter_data_enter_field_1).performClick();
        assertEquals("請選擇日期", alert());
        pick(booking.findViewById(R.id.fragment_love_master_booking_enter_date), R.id.view_enter_data_enter_field_1, null);
        press(send);
        assertEquals("請選擇時段", alert());
        // Picking the date again after a time clears that time, so the next send asks for a time
        // once more.
        pick(booking.findViewById(R.id.fragment_love_master_booking_enter_time), R.id.view_enter_data_enter_field_1, null);
        pick(booking.findViewById(R.id.fragment_love_master_booking_enter_date), R.id.view_enter_data_enter_field_1, null);
        press(send);
        assertEquals("請選擇時段", alert());
        pick(booking.findViewById(R.id.fragment_love_master_booking_enter_time), R.id.view_enter_data_enter_field_1, null);
        press(send);
        assertEquals("請輸入 LINE ID", alert());
        type(booking, R.id.fragment_love_master_booking_enter_line, "wei_line");
        press(send);
        assertEquals("請輸入電話", alert());
        type(booking, R.id.fragment_love_master_booking_enter_phone, "0912000002");
        press(send);
        assertEquals("請輸入 Email", alert());
        type(booking, R.id.fragment_love_master_booking_enter_email, "wei@example.com");
        // The chosen date and time are read from the tags of their fields before sending, to match
        // against the confirm dialog and the later checks.
        String date = booking.findViewById(R.id.fragment_love_master_booking_enter_date).getTag().toString();
        String time = booking.findViewById(R.id.fragment_love_master_booking_enter_time).getTag().toString();
        press(send);
        Dialog check = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the date and the time joined by a space after its label.
        assertTrue(texts(check.getWindow().getDecorView()).contains("時間：" + date + " " + time));
        press(check.findViewById(R.id.dialog_booking_check_nav));
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_booking_remind_nav) != null);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_booking_remind_nav));
        // Closing the remind dialog after the sent answer finishes the master page.
        assertTrue(master.isFinishing());

        tap(masters, "林心怡老師");
        View again = openBooking(next(FullViewActivity.class));
        pick(again.findViewById(R.id.fragment_love_master_booking_enter_date), R.id.view_enter_data_enter_field_1, null);
        // Picking the date the same way gives the same date as the first booking, so the time list
        // below is for that day.
        assertEquals(date, again.findViewById(R.id.fragment_love_master_booking_enter_date).getTag());
        again.findViewById(R.id.fragment_love_master_booking_enter_time).findViewById(R.id.view_enter_data_enter_field_1).performClick();
        RecyclerView times = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_sptrecycleview);
        await(() -> times.getChildCount() > 0);
        // The booked time is no longer offered for that day.
        assertFalse(texts(times).contains(time));

        BasicResult[] r = new BasicResult[2];
        API.doGetUserHomeStatData(x -> r[0] = x);
        // The calendar is requested by the first seven characters of the date tag, and a consult
        // entry must carry the same date and time as the booking.
        API.doGetNoticeDateCalendar(date.substring(0, 7), x -> r[1] = x);
        await(() -> r[0] != null && r[1] != null);
        assertEquals(1, ((HomeUserStatData) r[0]).getConsult1());
        assertTrue(((DateCalendarListResult) r[1]).getList().stream().anyMatch(c -> c.getType().equals("consult") && c.getTime().equals(date + " " + time)));
    }

    /** Taps the master page's booking button; returns the booking screen. */
    private static View openBooking(FullViewActivity master) {
        press(master.findViewById(R.id.fragment_love_master_booking_nav));
        // The booking screen loads from the server, so its view is taken only after the wait.
        awaitServer();
        return master.getSupportFragmentManager().findFragmentById(R.id.fragment_layout).getView();
    }
}
