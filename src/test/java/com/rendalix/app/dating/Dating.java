package com.rendalix.app.dating;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** Taps shared by the dating tests: Home's counters, list rows and the app's dialogs. */
abstract class Dating extends AppTest {

    /** Opens the dating record from Home's counter (0 sent, 1 received, 2 upcoming, 3 finished) and returns that tab's list once loaded. */
    static RecyclerView open(MainActivity main, int counter, int list) {
        int[] ids = {R.id.view_home_user_message_overview_data_date_inviting, R.id.view_home_user_message_overview_data_date_inviteme,
                R.id.view_home_user_message_overview_data_date_waiting, R.id.view_home_user_message_overview_data_date_finish};
        await(() -> main.findViewById(ids[counter]) != null);
        click(main, ids[counter]);
        await(() -> main.findViewById(list) != null && ((RecyclerView) main.findViewById(list)).getAdapter().getItemCount() > 0);
        RecyclerView view = main.findViewById(list);
        await(() -> view.getChildCount() == view.getAdapter().getItemCount());
        return view;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the dialog holding view id to show (the loading dialog comes and goes first) and returns it. */
    static Dialog dialog(int id) {
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(id) != null);
        return dialog();
    }

    static String all(View v) {
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "\n" : "";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(all(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    static String all(Dialog d) {
        return all(d.getWindow().getDecorView());
    }

    /** The list row showing text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (all(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row with " + text + " in " + all(list));
    }

    static void tap(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull(v);
        v.performClick();
        idle();
    }

    static void next(View root) {
        tap(root, R.id.view_signup_page_navigation_button_next);
    }

    static void prev(View root) {
        tap(root, R.id.view_signup_page_navigation_button_prev);
    }

    static void next(Dialog d) {
        next(d.getWindow().getDecorView());
    }

    /** Taps a pull-down field (an SPTEnterDataView) of root. */
    static void field(View root, int id) {
        tap(root.findViewById(id), R.id.view_enter_data_enter_field_1);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id).findViewById(R.id.view_enter_data_enter_field_1)).setText(text);
    }

    /** Picks row i of the select dialog now showing and confirms it. */
    static void pick(int i) {
        Dialog d = dialog();
        RecyclerView list = d.findViewById(R.id.dialog_select_sptrecycleview);
        await(() -> list.getChildCount() > i);
        tap(list.getChildAt(i), R.id.list_item_select_linearlayout);
        next(d);
    }
}
