/*
 * Builds three dialogs from an AlertDialog.Builder and returns them without showing them, so the
 * caller must call show(). The plain warning uses the builder's own message and button. The other
 * two inflate custom layouts, fill their text views and wire their own buttons. Each of those
 * captures the created dialog in a click listener so that the layout's buttons can dismiss it.
 */
package com.rendalix.app.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.DateCalendarListResult;
import com.rendalix.app.view.SPTTextView;

public class DialogUtils {

    // 警告對話框
    public static Dialog showWarningDialog(Context context, String content, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setPositiveButton(R.string.dialog_button_text_ok, listener);
        builder.setCancelable(false);

        Dialog dialog = builder.create();

        return dialog;
    }

    // 檢視約會資訊-對話框
    public static Dialog showCalendarDateDetailDialog(final Context context, DateCalendarListResult.DateCalendar schedule) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = View.inflate(context, R.layout.view_dialog_calendar_date_detail, null);
        builder.setView(inflate);
        builder.setCancelable(true);
        // The dialog has to be created and held in a final variable before the close listener
        // below, because the anonymous listener captures it in order to dismiss it.
        final Dialog dialog = builder.create();
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        SPTTextView type = (SPTTextView) inflate.findViewById(R.id.view_dialog_calendar_date_detail_type);
        // Each row is a localized label followed directly by the schedule's field, with no
        // separator added here.
        type.setText(context.getString(R.string.date_record_dialog_mode) + schedule.getTitle());

        SPTTextView user = (SPTTextView) inflate.findViewById(R.id.view_dialog_calendar_date_detail_user);
        user.setText(context.getString(R.string.date_record_dialog_beau) + schedule.getTname());

        SPTTextView time = (SPTTextView) inflate.findViewById(R.id.view_dialog_calendar_date_detail_time);
        time.setText(context.getString(R.string.date_record_dialog_time) + schedule.getTime());

        SPTTextView close = (SPTTextView) inflate.findViewById(R.id.view_dialog_calendar_date_detail_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    // 活動申請結果通知
    public static Dialog showSignUpEventResultDialog(final Context context, String eventName, String startDate, String money, final View.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = View.inflate(context, R.layout.view_dialog_signup_event_result, null);
        builder.setView(inflate);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        SPTTextView event_name = (SPTTextView) inflate.findViewById(R.id.view_dialog_signup_event_result_event_name);
        event_name.setText(eventName);

        SPTTextView event_time = (SPTTextView) inflate.findViewById(R.id.view_dialog_signup_event_result_event_time);
        event_time.setText(startDate);

        SPTTextView event_fee = (SPTTextView) inflate.findViewById(R.id.view_dialog_signup_event_result_event_fee);
        event_fee.setText(money);

        SPTTextView confirm = (SPTTextView) inflate.findViewById(R.id.view_dialog_signup_event_result_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then forwards the clicked view to the caller's listener; a null
                // listener just closes the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        SPTTextView refund_link = (SPTTextView) inflate.findViewById(R.id.view_dialog_signup_event_result_refund_link);
        // Underlines the text so that it reads as a link.
        refund_link.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        refund_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web page through whatever app handles ACTION_VIEW, started from
                // the context that was passed in.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.events.example/eventapply_ok.asp?notop=1"));
                context.startActivity(intent);
            }
        });

        return dialog;
    }

}
