/*
 * Builds and shows the dating-record pop-ups: a read-only summary of a finished date, hotel, line
 * and fb invitation dialogs, a yes/no confirmation for refusing or cancelling an invite, and a
 * rating form. Each public method creates a fresh Dialog on the stored Context and inflates one
 * layout. It then fills or hides the layout's sections according to an int mode taken from the
 * DIALOG_ constants, and wires the bottom navigation's Prev and Next buttons. Choices leave
 * through OnClickDatingReplyListener (doToMeAccept, doToMeCancel, doIToOtherCancel or
 * doEvaluation) once any required input has been checked. dialogInviteBean is the mutable record
 * passed to and from those callbacks; the Context is the only state shared between calls.
 */
package com.rendalix.app.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.InviteAPI02Result;
import com.rendalix.app.api.api_database.InviteAPI05Result;
import com.rendalix.app.api.api_database.InviteAPI07Result;
import com.rendalix.app.api.api_database.TxtSelectResult;
import com.rendalix.app.listener.OnClickDatingReplyListener;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTEnterDataViewMultiLine;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

/**
 * Keeps no per-dialog state: every call builds its own Dialog and captures the views it needs in
 * final locals for the button handlers, so one instance can open any number of dialogs.
 */
public class DialogDatingRecord {
    /**
     * Context handed to every new Dialog and used for all string, color, drawable and Toast
     * lookups.
     */
    private Context context;

    /**
     * Modes for dialog_dating_control: the value picks the title, message, icon and button labels,
     * and also which listener callback Next calls (doToMeCancel for 11, doIToOtherCancel for 21).
     */
    public static final int DIALOG_INVITE_ME_REFUSE = 11;
    public static final int DIALOG_INVITE_I_TO_OTHER_CANCEL = 21;

    public static final int DIALOG_INVITE_ME_LINE = 101;
    public static final int DIALOG_INVITE_ME_FB = 102;
    public static final int DIALOG_INVITE_ME_HOTEL = 103;

    public static final int DIALOG_INVITE_I_TO_OTHER_LINE = 201;
    public static final int DIALOG_INVITE_I_TO_OTHER_FB = 202;
    public static final int DIALOG_INVITE_I_TO_OTHER_HOTEL = 203;

    public static final int DIALOG_FUTURE_LINE = 301;
    public static final int DIALOG_FUTURE_FB = 302;
    public static final int DIALOG_FUTURE_HOTEL = 303;
    /**
     * Four-digit variants split the upcoming hotel case by direction: 3031 can show a time picker
     * and an accept button, while 3032 is read-only with a single Close button.
     */
    public static final int DIALOG_FUTURE_HOTEL_ME = 3031;
    public static final int DIALOG_FUTURE_HOTEL_I_TO_OTHER = 3032;

    public static final int DIALOG_JOIN = 40;
    public static final int DIALOG_IMG_MEMBER_HIDE = 50;
    public static final int DIALOG_IMG_MEMBER_HIDE_REMOVE = 51;
    public static final int DIALOG_IMG_MEMBER_LIKE = 60;
    public static final int DIALOG_IMG_MEMBER_LIKE_REMOVE = 61;

    public static final int DIALOG_DATE_RECORD_COMPLETE_HOTEL = 71;
    public static final int DIALOG_DATE_RECORD_COMPLETE_FB = 72;
    public static final int DIALOG_DATE_RECORD_COMPLETE_LINE = 73;

    /**
     * Only stores the Context; no view is created or touched until one of the dialog methods runs.
     */
    public DialogDatingRecord(Context dialog_context) {
        context = dialog_context;
    }

    /**
     * Shows a read-only summary of a finished date. completedDate.getClassX() selects the section:
     * "branch" fills hotel, pay and real time, "line" the line id, and "fb" the name and link,
     * with the other two sections hidden. statusText is shown exactly as given. The close label is
     * the only button; outside taps are ignored.
     */
    public void dialogDateRecordComplete(InviteAPI07Result.ListBean completedDate, String statusText) {
        final Dialog dialog = new Dialog(context);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added; without it a title bar would sit above the custom layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the layout's own drawn area shows instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Taps outside the dialog don't close it; setCancelable is left at its default, so the
        // back key still does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_date_complete_detail);

        //title
        SPTTextView title = (SPTTextView) dialog.findViewById(R.id.view_dialog_date_complete_detail_tile);

        // Only closes the dialog; nothing is reported back to the caller from this summary.
        TextView close = (SPTTextView) dialog.findViewById(R.id.view_dialog_date_complete_detail_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView datemode = (SPTTextView) dialog.findViewById(R.id.view_dialog_date_complete_detail_class);
        TextView dateId = (SPTTextView) dialog.findViewById(R.id.view_dialog_date_complete_detail_target_name);
        // append rather than setText: the value goes after whatever label text the layout already
        // gives this view, so the label stays in front of the name.
        dateId.append(completedDate.getName());

        LinearLayout layoutHotel = (LinearLayout) dialog.findViewById(R.id.view_dialog_date_complete_detail_hotel_layout);

        TextView hotel = (SPTTextView) dialog.findViewById(R.id.view_dialog_date_complete_detail_datebranch);
        TextView datepay = (SPTTextView) dialog.findViewById(R.id.view_dialog_date_complete_detail_pay);
        TextView datediff = (SPTTextView) dialog.findViewById(R.id.view_dialog_date_complete_detail_datetime_real);

        TextView datestatus = (SPTTextView) dialog.findViewById(R.id.view_dialog_date_complete_detail_result);
        // Set before the mode check, so the status shows even for a class that matches none of the
        // branches below.
        datestatus.setText(statusText);

        LinearLayout layoutLine = (LinearLayout) dialog.findViewById(R.id.view_dialog_date_complete_detail_line_layout);

        TextView lineid = (SPTTextView) dialog.findViewById(R.id.view_dialog_date_complete_detail_lineid);

        LinearLayout layoutFB = (LinearLayout) dialog.findViewById(R.id.view_dialog_date_complete_detail_fb_layout);

        TextView fbname = (SPTTextView) dialog.findViewById(R.id.view_dialog_date_complete_detail_fbname);
        TextView fbweb = (SPTTextView) dialog.findViewById(R.id.view_dialog_date_complete_detail_fbidurl);

        //細項
        String mode = completedDate.getClassX();

        // TextUtils.equals treats two nulls as equal and one null as unequal. A null or unknown
        // class therefore matches no branch, and all three sections plus the title keep their
        // layout defaults.
        if (TextUtils.equals(mode, "branch")) {
            layoutLine.setVisibility(View.GONE);
            layoutFB.setVisibility(View.GONE);

            datemode.setText(context.getString(R.string.guild_dating_mode));

            // Hotel details are appended after their layout labels, the same way as the name
            // above.
            hotel.append(completedDate.getDatebranch());
            datepay.append(completedDate.getPay());
            datediff.append(completedDate.getDatetime_real());

            title.setText(context.getString(R.string.dialog_date_title_hotel_detail));

        } else if (TextUtils.equals(mode, "line")) {
            layoutHotel.setVisibility(View.GONE);
            layoutFB.setVisibility(View.GONE);

            datemode.setText(context.getString(R.string.know_line_mode));

            // Only the line id is filled; the hotel and fb views keep their layout text but sit in
            // hidden containers.
            lineid.append(completedDate.getLineid());

            title.setText(context.getString(R.string.dialog_date_title_line_detail));

        } else if (TextUtils.equals(mode, "fb")) {
            layoutHotel.setVisibility(View.GONE);
            layoutLine.setVisibility(View.GONE);

            datemode.setText(context.getString(R.string.know_fb_mode));

            // Both fb values are appended behind their labels, the name first and then the link
            // text.
            fbname.append(completedDate.getFbname());
            fbweb.append(completedDate.getFbidurl());

            title.setText(context.getString(R.string.dialog_date_title_fb_detail));
        }

        // Shown only after every view is filled, so the dialog appears already populated.
        dialog.show();
    }

    /**
     * Hotel-mode detail dialog. Only element 0 of dialogInviteBeanArrayList is read. It must be an
     * InviteAPI05Result.ListBean for modes 103, 303, 3031 and 3032, or an
     * InviteAPI02Result.ListBean for 203; for those modes an empty list or the wrong type throws
     * before the dialog is shown. Modes 103, and 3031 when a slot is still to be picked, collect a
     * time and report it through doToMeAccept; every other mode only closes.
     */
    public void dialogDatingRecord(final int MtypeId, final ArrayList dialogInviteBeanArrayList, final OnClickDatingReplyListener onClickDatingReplyListener1) {
        final Dialog dialog = new Dialog(context);
        // Created up front so the time-picker click handlers below can open its selection dialog
        // over this one.
        final DialogEdit dialogEdit = new DialogEdit(context);

        // Reply record: id and class are copied from the list item during setup, the chosen time
        // is added on Next, and the record is then handed to doToMeAccept. Modes that never accept
        // leave it empty.
        final dialogInviteBean bd = new dialogInviteBean();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_date_detail);

        SPTSelectNavigation spsel = (SPTSelectNavigation) dialog.findViewById(R.id.list_item_date_record_dialog_date_nav);
        // Both buttons start visible; each mode below hides Next where there is nothing to submit.
        spsel.setDisplayButtonNext(true);
        spsel.setDisplayButtonPrev(true);

        SPTTextView title = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date_title_spttxt);

        SPTTextView datemode = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date_mode_spttxt);
        SPTTextView beauname = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date_beau_spttxt);

        SPTTextView placemask = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date_place_spttxt);
        SPTTextView feemask = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date_fee_spttxt);
        SPTTextView txtspmask = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date_date_spttxt);

        SPTTextView datestatus = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date_msg_spttxt);

        //enter data view
        final SPTEnterDataView date = (SPTEnterDataView) dialog.findViewById(R.id.list_item_date_record_dialog_date_select_sptenter);

        // Uses the same view id as txtspmask above, so inviteTime and txtspmask are two names for
        // one widget: visibility is switched through one and text set through the other.
        final SPTTextView inviteTime = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date_date_spttxt);

        // Upcoming hotel date the user sent: read-only, with only a Close button.
        if (MtypeId == DIALOG_FUTURE_HOTEL_I_TO_OTHER) {
            title.setText(context.getString(R.string.dialog_date_title_hotel_detail));

            inviteTime.setVisibility(View.VISIBLE);
            date.setVisibility(View.GONE);

            spsel.setDisplayButtonNext(false);
            spsel.setPrevText(context.getString(R.string.date_record_dialog_close));

            // Each row is a string-resource label followed by the item's value; the fee row is two
            // fixed strings and takes no value from the item.
            datemode.setText(context.getString(R.string.date_record_dialog_mode) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getClassname());
            beauname.setText(context.getString(R.string.date_record_dialog_beau) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getName());

            placemask.setText(context.getString(R.string.date_record_dialog_place) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatebranch());
            feemask.setText(context.getString(R.string.date_record_dialog_fee) + context.getString(R.string.date_record_dialog_fee_member_lv));

            String spmask1 = "";

            // Joins every slot text with line breaks, e.g. slots "10:00" and "14:00" give
            // "10:00\n14:00"; an empty list leaves the string empty.
            for (int j = 0; j < (((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatetime_list().size()); j++) {
                if (j == 0) {
                    spmask1 = ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatetime_list().get(j).getText();
                } else {
                    spmask1 = spmask1 + "\n" + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatetime_list().get(j).getText();
                }
            }
            txtspmask.setText(spmask1);
            txtspmask.setText(((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getMsgX());
            // The slot/message row is drawn in the app's light red color resource.
            txtspmask.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.app_red_light, null));
            datestatus.setVisibility(View.GONE);
            datestatus.setText(context.getString(R.string.date_record_dialog_state) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getMsgX());
        }
        else if (MtypeId == DIALOG_FUTURE_HOTEL_ME) {
            // Upcoming hotel date sent to the user: whether a time still has to be chosen depends
            // on getDatetime_stat().
            title.setText(context.getString(R.string.dialog_date_title_hotel));
            // Stat 0 shows the slot picker together with Next and uses getMsgX() as the status.
            // Any other value hides the picker and Next, puts getMsgX() in the slot row and uses
            // getSmsg() as the status.
            if ((((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatetime_stat() == 0)) {
                //需選擇時段
                inviteTime.setVisibility(View.GONE);
                date.setVisibility(View.VISIBLE);

                spsel.setDisplayButtonNext(true);
                datestatus.setText(context.getString(R.string.date_record_dialog_state) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getMsgX());
            } else {
                date.setVisibility(View.GONE);
                spsel.setDisplayButtonNext(false);

                inviteTime.setText(((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getMsgX());
                datestatus.setText(context.getString(R.string.date_record_dialog_state) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getSmsg());
            }

            // Both labels are set in either branch, but the Next label is only seen when stat was
            // 0, because Next is hidden otherwise.
            spsel.setPrevText(context.getString(R.string.date_record_dialog_close));
            spsel.setNextText(context.getString(R.string.date_record_dialog_agree));


            datemode.setText(context.getString(R.string.date_record_dialog_mode) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getClassname());
            beauname.setText(context.getString(R.string.date_record_dialog_beau) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getName());

            placemask.setText(context.getString(R.string.date_record_dialog_place) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatebranch());
            feemask.setText(context.getString(R.string.date_record_dialog_fee) + context.getString(R.string.date_record_dialog_fee_member_lv));

            // id and class are copied here because the Next handler only adds the chosen time to
            // bd before sending it.
            bd.setId(((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getId());
            bd.setmClass(((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getClassX());

            // Turns each datetime_list entry into one selectable option and keeps its display text
            // and value paired, e.g. an entry with text "Sat 19:00" and value "5" becomes a
            // TextBean holding those two fields.
            ArrayList<TxtSelectResult.TextBean> tx = new ArrayList<>();
            for (int j = 0; j < (((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatetime_list().size()); j++) {
                TxtSelectResult.TextBean txb = new TxtSelectResult.TextBean();
                txb.setText(((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatetime_list().get(j).getText());
                txb.setValue(((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatetime_list().get(j).getValue());
                tx.add(txb);
            }

            // Tapping the field opens the shared select dialog over this one. Next later reads
            // this field's tag and first text, so a selection must set both, or Next asks the user
            // again.
            date.setOnClickEnter1(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogEdit.dialogd_EditSelect(1, date, tx, context.getString(R.string.date_record_dialog_select_time), null);

                }
            });
        }
        else if (MtypeId == DIALOG_FUTURE_HOTEL) {
            // Upcoming hotel date with no action for the user: read-only, Close only.
            title.setText(context.getString(R.string.dialog_date_title_hotel_detail));

            inviteTime.setVisibility(View.VISIBLE);
            date.setVisibility(View.GONE);

            spsel.setDisplayButtonNext(false);
            spsel.setPrevText(context.getString(R.string.date_record_dialog_close));

            datemode.setText(context.getString(R.string.date_record_dialog_mode) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getClassname());
            beauname.setText(context.getString(R.string.date_record_dialog_beau) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getName());

            placemask.setText(context.getString(R.string.date_record_dialog_place) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatebranch());
            feemask.setText(context.getString(R.string.date_record_dialog_fee) + context.getString(R.string.date_record_dialog_fee_member_lv));

            // The slot row shows the item's message instead of a time list.
            txtspmask.setText(((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getMsgX());
            // The status is smsg alone, or smsg, a line break and emsg when emsg is non-empty;
            // null counts as empty. For example, smsg "Booked" and emsg "Late" give the status
            // label followed by "Booked\nLate".
            if (TextUtils.isEmpty(((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getEmsg())) {
                datestatus.setText(context.getString(R.string.date_record_dialog_state) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getSmsg());
            } else {
                datestatus.setText(context.getString(R.string.date_record_dialog_state) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getSmsg() + "\n" + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getEmsg());
            }
        }
        else if (MtypeId == DIALOG_INVITE_I_TO_OTHER_HOTEL) {
            // Hotel invitation the user sent: read-only, Close only, with data from the
            // InviteAPI02Result item instead of the InviteAPI05Result one.
            title.setText(context.getString(R.string.dialog_date_title_hotel_detail));

            inviteTime.setVisibility(View.VISIBLE);
            date.setVisibility(View.GONE);

            spsel.setDisplayButtonNext(false);
            spsel.setPrevText(context.getString(R.string.date_record_dialog_close));

            datemode.setText(context.getString(R.string.date_record_dialog_mode) + ((InviteAPI02Result.ListBean) dialogInviteBeanArrayList.get(0)).getClassname());
            beauname.setText(context.getString(R.string.date_record_dialog_beau) + ((InviteAPI02Result.ListBean) dialogInviteBeanArrayList.get(0)).getName());

            placemask.setText(context.getString(R.string.date_record_dialog_place) + ((InviteAPI02Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatebranch());
            feemask.setText(context.getString(R.string.date_record_dialog_fee) + context.getString(R.string.date_record_dialog_fee_member_lv));

            // Here the slots arrive as one comma-separated string rather than as a list of
            // objects.
            String from = (((InviteAPI02Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatetime_list_mask());
            // split drops trailing empty pieces, e.g. "Mon,Tue," gives two pieces shown as
            // "Mon\nTue". An empty string gives one empty piece and so an empty slot row.
            String[] separated = from.split(",");
            String spmask1 = "";

            for (int j = 0; j < separated.length; j++) {
                if (j == 0) {
                    spmask1 = separated[j];
                } else {
                    spmask1 = spmask1 + "\n" + separated[j];
                }
            }

            txtspmask.setText(spmask1);
            // In this mode the status comes from getMsgX(), while the upcoming modes use
            // getSmsg().
            datestatus.setText(context.getString(R.string.date_record_dialog_state) + ((InviteAPI02Result.ListBean) dialogInviteBeanArrayList.get(0)).getMsgX());
        }


        else if (MtypeId == DIALOG_INVITE_ME_HOTEL) {
            // Hotel invitation to the user: the picker is always shown and Next sends the
            // acceptance. Unlike 3031 there is no stat check, so a slot is requested every time.
            title.setText(context.getString(R.string.dialog_date_title_hotel));

            inviteTime.setVisibility(View.GONE);
            date.setVisibility(View.VISIBLE);

            // Prev is labelled as cancel here, but it still only dismisses; declining goes through
            // dialog_dating_control instead.
            spsel.setPrevText(context.getString(R.string.date_record_dialog_cancel));
            spsel.setNextText(context.getString(R.string.date_record_dialog_send_agree));

            datemode.setText(context.getString(R.string.date_record_dialog_mode) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getClassname());
            beauname.setText(context.getString(R.string.date_record_dialog_beau) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getName());

            placemask.setText(context.getString(R.string.date_record_dialog_place) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatebranch());
            feemask.setText(context.getString(R.string.date_record_dialog_fee) + context.getString(R.string.date_record_dialog_fee_member_lv));

            datestatus.setText(context.getString(R.string.date_record_dialog_state) + ((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getMsgX());

            bd.setId(((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getId());
            bd.setmClass(((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getClassX());

            // Same option list as in mode 3031, built from the same datetime_list text and value
            // fields.
            ArrayList<TxtSelectResult.TextBean> tx = new ArrayList<>();

            for (int j = 0; j < (((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatetime_list().size()); j++) {
                TxtSelectResult.TextBean txb = new TxtSelectResult.TextBean();
                txb.setText(((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatetime_list().get(j).getText());
                txb.setValue(((InviteAPI05Result.ListBean) dialogInviteBeanArrayList.get(0)).getDatetime_list().get(j).getValue());
                tx.add(txb);
            }

            date.setOnClickEnter1(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogEdit.dialogd_EditSelect(1, date, tx, context.getString(R.string.date_record_dialog_select_time), null);
                }
            });
        }

        // Prev only closes the dialog in every mode; nothing is reported to the listener.
        spsel.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // Only 3031 and 103 can submit. Every other case, including the modes whose Next
                // button is hidden and any unknown mode, just closes.
                switch (MtypeId) {
                    case DIALOG_FUTURE_HOTEL:
                        dialog.dismiss();
                        break;
                    case DIALOG_FUTURE_HOTEL_ME:
                        // Both checks are needed: a null tag means no option was chosen and an
                        // empty text means the field holds nothing. In either case a toast is
                        // shown and the dialog stays open. Mode 3031 only reaches this when stat
                        // was 0, since Next is hidden otherwise.
                        if ((date.getTag() == null) || (date.getEnterText1().equals(""))) {
                            Toast.makeText(context, context.getString(R.string.loveclass_booking_plz_select_time), Toast.LENGTH_SHORT).show();
                        } else {
                            // Closed before the callback runs. The tag's string form becomes bd's
                            // datereal, and the same field is passed as both view arguments. This
                            // method doesn't null-check the listener, so callers of the two
                            // accepting modes must supply one.
                            dialog.dismiss();
                            bd.setDatereal(date.getTag().toString());
                            onClickDatingReplyListener1.doToMeAccept(MtypeId, bd, date, date);
                        }
                        break;
                    case DIALOG_FUTURE_HOTEL_I_TO_OTHER:
                        dialog.dismiss();
                        break;
                    case DIALOG_INVITE_ME_HOTEL:
                        if ((date.getTag() == null) || (date.getEnterText1().equals(""))) {
                            Toast.makeText(context, context.getString(R.string.loveclass_booking_plz_select_time), Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            bd.setDatereal(date.getTag().toString());
                            onClickDatingReplyListener1.doToMeAccept(MtypeId, bd, date, date);
                        }
                        break;
                    case DIALOG_INVITE_I_TO_OTHER_HOTEL:
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
            }

            // Left empty; this dialog uses only the Prev and Next buttons.
            @Override
            public void onClickConfirm() {


            }
        });

        dialog.show();
    }

    /**
     * The line and fb modes take all their data from invite. Only the two INVITE_ME modes collect
     * input and call the listener on Next. Any other MtypeId leaves every section at its layout
     * default.
     */
    public void dialogDatingRecord2(final int MtypeId, final dialogInviteBean invite, final OnClickDatingReplyListener onClickDatingReplyListener1) {
        // Same window setup as the other dialogs: no title, a transparent frame, and outside taps
        // ignored.
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.view_dialog_date_detail2);

        final SPTSelectNavigation sptSel = (SPTSelectNavigation) dialog.findViewById(R.id.list_item_date_record_dialog_date2_nav);
        // Both buttons start visible; the read-only modes below hide Next.
        sptSel.setDisplayButtonNext(true);
        sptSel.setDisplayButtonPrev(true);

        SPTTextView title = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date2_title_spttxt);

        SPTTextView datemode2 = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date2_mode_spttxt);
        SPTTextView beauname2 = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date2_beau_spttxt);
        // Visible only in the two I_TO_OTHER modes, where it carries the invite time; the other
        // four modes hide it.
        SPTTextView timemask2 = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date2_time_spttxt);
        SPTTextView datestatus2 = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date2_status_spttxt);


        //for line
        SPTTextView lineIdMask = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date2_line_name_spttxt);

        //for fb
        SPTTextView fbNameMask = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date2_fb_name_spttxt);
        SPTTextView fbWebMask = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_date2_fb_web_spttxt);

        // lineShow and fbShow hold the user's own input fields; lineNoMaskShow and fbNoMaskShow
        // show invite's line or fb values read-only. Each of the six modes makes at most one of
        // the four visible.
        LinearLayout lineShow = (LinearLayout) dialog.findViewById(R.id.list_item_date_record_dialog_date2_L_Line);
        LinearLayout fbShow = (LinearLayout) dialog.findViewById(R.id.list_item_date_record_dialog_date2_L_FB);

        LinearLayout lineNoMaskShow = (LinearLayout) dialog.findViewById(R.id.list_item_date_record_dialog_date2_L_Wait_Line);
        LinearLayout fbNoMaskShow = (LinearLayout) dialog.findViewById(R.id.list_item_date_record_dialog_date2_L_Wait_FB);

        // Final so the Next handler can read what the user typed; only the fields of the current
        // mode are checked.
        final SPTEnterDataView lineName = dialog.findViewById(R.id.list_item_date_record_dialog_date2_line_my_id_enterdataview);
        final SPTEnterDataView fbName = dialog.findViewById(R.id.list_item_date_record_dialog_date2_fb_my_name_enterdataview);
        final SPTEnterDataView fbWeb = dialog.findViewById(R.id.list_item_date_record_dialog_date2_fb_my_id_enterdataview);

        // Hides the invite time and the status, leaving the mode, the name and the line input
        // visible.
        if (MtypeId == DIALOG_INVITE_ME_LINE) {
            sptSel.setPrevText(context.getString(R.string.date_record_dialog_cancel));
            sptSel.setNextText(context.getString(R.string.date_record_dialog_send_agree));

            timemask2.setVisibility(View.GONE);
            lineNoMaskShow.setVisibility(View.GONE);
            fbNoMaskShow.setVisibility(View.GONE);
            fbShow.setVisibility(View.GONE);
            lineShow.setVisibility(View.VISIBLE);
            title.setText(context.getString(R.string.date_record_no_date_line));
            datemode2.setText(context.getString(R.string.date_record_dialog_mode) + invite.getMode());

            beauname2.setText(context.getString(R.string.date_record_dialog_beau) + invite.getName());
            datestatus2.setVisibility(View.GONE);
        } else if (MtypeId == DIALOG_INVITE_ME_FB) {
            // Same as the line branch above except that the fb input container is shown instead of
            // the line one.
            sptSel.setPrevText(context.getString(R.string.date_record_dialog_cancel));
            sptSel.setNextText(context.getString(R.string.date_record_dialog_send_agree));

            timemask2.setVisibility(View.GONE);
            lineNoMaskShow.setVisibility(View.GONE);
            fbNoMaskShow.setVisibility(View.GONE);
            lineShow.setVisibility(View.GONE);
            fbShow.setVisibility(View.VISIBLE);
            title.setText(context.getString(R.string.date_record_no_date_fb));
            datemode2.setText(context.getString(R.string.date_record_dialog_mode) + invite.getMode());

            beauname2.setText(context.getString(R.string.date_record_dialog_beau) + invite.getName());
            datestatus2.setVisibility(View.GONE);
        }

        else if (MtypeId == DIALOG_FUTURE_LINE) {
            // Both upcoming modes fill the line and fb texts alike; they differ only in which
            // read-only container is visible and in the title. Next is hidden, so the dialog only
            // closes.
            sptSel.setDisplayButtonNext(false);
            sptSel.setPrevText(context.getString(R.string.date_record_dialog_close));

            timemask2.setVisibility(View.GONE);
            lineShow.setVisibility(View.GONE);
            fbShow.setVisibility(View.GONE);
            lineNoMaskShow.setVisibility(View.VISIBLE);
            fbNoMaskShow.setVisibility(View.GONE);
            title.setText(context.getString(R.string.dialog_date_title_line_detail));
            datemode2.setText(context.getString(R.string.date_record_dialog_mode) + invite.getMode());

            beauname2.setText(context.getString(R.string.date_record_dialog_beau) + invite.getName());
            lineIdMask.setText(context.getString(R.string.know_line_id) + invite.getLineName());
            fbNameMask.setText(context.getString(R.string.know_fb_name) + invite.getFbName());
            fbWebMask.setText(context.getString(R.string.know_fb_id) + invite.getFbWeb());

            datestatus2.setVisibility(View.GONE);
        } else if (MtypeId == DIALOG_FUTURE_FB) {
            sptSel.setDisplayButtonNext(false);
            sptSel.setPrevText(context.getString(R.string.date_record_dialog_close));

            timemask2.setVisibility(View.GONE);
            lineShow.setVisibility(View.GONE);
            fbShow.setVisibility(View.GONE);
            lineNoMaskShow.setVisibility(View.GONE);
            fbNoMaskShow.setVisibility(View.VISIBLE);
            title.setText(context.getString(R.string.dialog_date_title_fb_detail));
            datemode2.setText(context.getString(R.string.date_record_dialog_mode) + invite.getMode());
            beauname2.setText(context.getString(R.string.date_record_dialog_beau) + invite.getName());
            lineIdMask.setText(context.getString(R.string.know_line_id) + invite.getLineName());
            fbNameMask.setText(context.getString(R.string.know_fb_name) + invite.getFbName());
            fbWebMask.setText(context.getString(R.string.know_fb_id) + invite.getFbWeb());

            datestatus2.setVisibility(View.GONE);
        }

        else if (MtypeId == DIALOG_INVITE_I_TO_OTHER_LINE) {
            sptSel.setDisplayButtonNext(false);
            sptSel.setPrevText(context.getString(R.string.date_record_dialog_close));

            // The invite time keeps its layout visibility and gets invite.getTime() behind its
            // label; no detail or input container is shown.
            timemask2.setText(context.getString(R.string.date_record_dialog_invite_time) + invite.getTime());
            lineShow.setVisibility(View.GONE);
            fbShow.setVisibility(View.GONE);
            lineNoMaskShow.setVisibility(View.GONE);
            fbNoMaskShow.setVisibility(View.GONE);

            title.setText(context.getString(R.string.dialog_date_title_line_detail));
            datemode2.setText(context.getString(R.string.date_record_dialog_mode) + invite.getMode());
            beauname2.setText(context.getString(R.string.date_record_dialog_beau) + invite.getName());
            // Unlike the upcoming modes, the status row stays visible and shows invite.getMsg().
            datestatus2.setText(context.getString(R.string.date_record_dialog_state) + invite.getMsg());
        }
        else if (MtypeId == DIALOG_INVITE_I_TO_OTHER_FB) {
            sptSel.setDisplayButtonNext(false);
            sptSel.setPrevText(context.getString(R.string.date_record_dialog_close));

            timemask2.setText(context.getString(R.string.date_record_dialog_invite_time) + invite.getTime());
            lineShow.setVisibility(View.GONE);
            fbShow.setVisibility(View.GONE);
            lineNoMaskShow.setVisibility(View.GONE);
            fbNoMaskShow.setVisibility(View.GONE);

            title.setText(context.getString(R.string.dialog_date_title_fb_detail));
            datemode2.setText(context.getString(R.string.date_record_dialog_mode) + invite.getMode());
            beauname2.setText(context.getString(R.string.date_record_dialog_beau) + invite.getName());
            datestatus2.setText(context.getString(R.string.date_record_dialog_state) + invite.getMsg());
        }

        sptSel.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // With no listener, nothing is checked or sent; the dialog is logged about and
                // then closed by the dismiss below.
                if (onClickDatingReplyListener1 != null) {
                    if (MtypeId == DIALOG_INVITE_ME_LINE) {
                        // An empty input shows a hint toast and returns before the dismiss below,
                        // so the dialog stays open for another try.
                        if (lineName.getEnterText1().equals("")) {
                            Toast.makeText(context, context.getString(R.string.member_edit_step1_line_hint), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // invite is passed back unchanged; the typed id is only reachable
                            // through the view arguments, with the line field passed as both.
                            onClickDatingReplyListener1.doToMeAccept(MtypeId, invite, lineName, lineName);
                        }
                    } else if (MtypeId == DIALOG_INVITE_ME_FB) {

                        // The name is checked before the web field, so with both empty only the
                        // name hint appears. Each miss returns and keeps the dialog open.
                        if ((fbName.getEnterText1().equals(""))) {
                            Toast.makeText(context, context.getString(R.string.member_edit_step1_fb_hint), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (fbWeb.getEnterText1().equals("")) {
                            Toast.makeText(context, context.getString(R.string.member_edit_step1_fb_web_hint), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // The name field goes in the first view slot and the web field in the
                            // second, unlike the line mode, which repeats one view.
                            onClickDatingReplyListener1.doToMeAccept(MtypeId, invite, fbName, fbWeb);
                        }
                    }
                } else {
                    Log.e("dialog_dating_control", "onClickDateCancelListener1 is null");
                }
                // Reached after a send, with a null listener, or in modes that take no input; only
                // the validation failures above skip it.
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {

            }
        });

        dialog.show();
    }

    /**
     * Yes/no confirmation with an icon. listNumber is not used to build the dialog; it is only
     * passed back unchanged to the chosen callback. Any other MtypeId leaves title, text, icon and
     * labels at layout defaults, and Next then only closes.
     */
    public void dialog_dating_control(final int MtypeId, final int listNumber, final OnClickDatingReplyListener onClickDateCancelListener1) {
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.view_dialog_img);

        final SPTSelectNavigation sptSel = (SPTSelectNavigation) dialog.findViewById(R.id.dialog_img_nav);
        // Both buttons stay visible in both modes: Prev backs out and Next confirms.
        sptSel.setDisplayButtonNext(true);
        sptSel.setDisplayButtonPrev(true);

        SPTTextView title = (SPTTextView) dialog.findViewById(R.id.dialog_img_title_spttxt);

        SPTTextView contentMsg = (SPTTextView) dialog.findViewById(R.id.dialog_img_content_spttxt);
        contentMsg.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        SPTImageView bigImg = dialog.findViewById(R.id.dialog_img_bigimg_sptimg);

        // Refusing an invitation received: the refuse icon, with Cancel and Sure as the labels.
        if (MtypeId == DIALOG_INVITE_ME_REFUSE) {
            title.setText(context.getString(R.string.date_record_dialog_refuse));
            contentMsg.setText(context.getString(R.string.date_record_dialog_refuse_this_date));
            bigImg.setImageDrawable(contentMsg.getResources().getDrawable(R.drawable.ic_confirm_refuse));
            sptSel.setPrevText(context.getString(R.string.date_record_dialog_cancel));
            sptSel.setNextText(context.getString(R.string.date_record_dialog_sure));

        } else if (MtypeId == DIALOG_INVITE_I_TO_OTHER_CANCEL) {
            // Cancelling an invitation sent: the cancel icon, with Close and Sure as the labels.
            title.setText(context.getString(R.string.date_record_dialog_cancel_date));
            contentMsg.setText(context.getString(R.string.date_record_dialog_cancel_this_date));
            bigImg.setImageDrawable(contentMsg.getResources().getDrawable(R.drawable.ic_confirm_cancel));
            sptSel.setPrevText(context.getString(R.string.date_record_dialog_close));
            sptSel.setNextText(context.getString(R.string.date_record_dialog_sure));
        }

        sptSel.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // Closed first, then the callback runs; a null listener is only logged, and no
                // other action follows.
                dialog.dismiss();
                if (onClickDateCancelListener1 != null) {
                    if (MtypeId == DIALOG_INVITE_ME_REFUSE) {
                        onClickDateCancelListener1.doToMeCancel(listNumber);
                    } else if (MtypeId == DIALOG_INVITE_I_TO_OTHER_CANCEL) {
                        onClickDateCancelListener1.doIToOtherCancel(listNumber);
                    }
                } else {
                    Log.e("dialog_dating_control", "onClickDateCancelListener1 is null");
                }
            }

            @Override
            public void onClickConfirm() {
            }
        });
        dialog.show();
    }

    /**
     * Rating form for a finished date. type selects the detail rows (303 hotel, 302 fb, 301 line;
     * any other value leaves them at layout defaults). ratings supplies up to eight item labels,
     * one per rating bar. Next reports bean.getId(), a string built from the labels and star
     * values, and the free-text note through doEvaluation.
     */
    public void dialogd_evaluation(final int type, final dialogInviteBean bean, final ArrayList<String> ratings, final OnClickDatingReplyListener onClickDateCancelListener1) {
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.view_dialog_date_detail_evaluation);

        SPTTextView title = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_control_big_title_txt);
        SPTTextView datemode = dialog.findViewById(R.id.list_item_date_record_dialog_control_mode_txt);
        SPTTextView beauName = dialog.findViewById(R.id.list_item_date_record_dialog_control_beau_txt);
        SPTTextView inviteTime = dialog.findViewById(R.id.list_item_date_record_dialog_control_3_txt);
        SPTTextView idURL = dialog.findViewById(R.id.list_item_date_record_dialog_control_4_txt);
        SPTTextView dateTime = dialog.findViewById(R.id.list_item_date_record_dialog_control_5_txt);

        // Free-text note; it is read only when Next is pressed and is sent as doEvaluation's last
        // argument.
        SPTEnterDataViewMultiLine serviceEvaluationNote = (SPTEnterDataViewMultiLine) dialog.findViewById(R.id.list_item_date_record_dialog_control_rating_note);

        SPTTextView ratingTitle = (SPTTextView) dialog.findViewById(R.id.list_item_date_record_dialog_control_rating_title_txt);

        LinearLayout L1 = dialog.findViewById(R.id.list_item_date_record_dialog_control_L1);
        LinearLayout L2 = dialog.findViewById(R.id.list_item_date_record_dialog_control_L2);
        LinearLayout L3 = dialog.findViewById(R.id.list_item_date_record_dialog_control_L3);
        LinearLayout L4 = dialog.findViewById(R.id.list_item_date_record_dialog_control_L4);
        LinearLayout L5 = dialog.findViewById(R.id.list_item_date_record_dialog_control_L5);
        LinearLayout L6 = dialog.findViewById(R.id.list_item_date_record_dialog_control_L6);
        LinearLayout L7 = dialog.findViewById(R.id.list_item_date_record_dialog_control_L7);
        LinearLayout L8 = dialog.findViewById(R.id.list_item_date_record_dialog_control_L8);

        SPTTextView ratingName1 = dialog.findViewById(R.id.list_item_date_record_dialog_control_txt1);
        SPTTextView ratingName2 = dialog.findViewById(R.id.list_item_date_record_dialog_control_txt2);
        SPTTextView ratingName3 = dialog.findViewById(R.id.list_item_date_record_dialog_control_txt3);
        SPTTextView ratingName4 = dialog.findViewById(R.id.list_item_date_record_dialog_control_txt4);
        SPTTextView ratingName5 = dialog.findViewById(R.id.list_item_date_record_dialog_control_txt5);
        SPTTextView ratingName6 = dialog.findViewById(R.id.list_item_date_record_dialog_control_txt6);
        SPTTextView ratingName7 = dialog.findViewById(R.id.list_item_date_record_dialog_control_txt7);
        SPTTextView ratingName8 = dialog.findViewById(R.id.list_item_date_record_dialog_control_txt8);

        final RatingBar ratingBar1 = dialog.findViewById(R.id.list_item_date_record_dialog_control_ratingbar1);
        final RatingBar ratingBar2 = dialog.findViewById(R.id.list_item_date_record_dialog_control_ratingbar2);
        final RatingBar ratingBar3 = dialog.findViewById(R.id.list_item_date_record_dialog_control_ratingbar3);
        final RatingBar ratingBar4 = dialog.findViewById(R.id.list_item_date_record_dialog_control_ratingbar4);
        final RatingBar ratingBar5 = dialog.findViewById(R.id.list_item_date_record_dialog_control_ratingbar5);
        final RatingBar ratingBar6 = dialog.findViewById(R.id.list_item_date_record_dialog_control_ratingbar6);
        final RatingBar ratingBar7 = dialog.findViewById(R.id.list_item_date_record_dialog_control_ratingbar7);
        final RatingBar ratingBar8 = dialog.findViewById(R.id.list_item_date_record_dialog_control_ratingbar8);

        // Both buttons stay visible: Prev closes without sending, and Next submits.
        final SPTSelectNavigation sptSel = (SPTSelectNavigation) dialog.findViewById(R.id.list_item_date_record_dialog_nav);
        sptSel.setDisplayButtonNext(true);
        sptSel.setDisplayButtonPrev(true);
        sptSel.setPrevText(context.getString(R.string.date_record_dialog_cancel));
        sptSel.setNextText(context.getString(R.string.date_record_wait_evaluation_send));
        // The title and the mode row both show bean.getMode().
        title.setText(bean.getMode());
        datemode.setText(context.getString(R.string.date_record_dialog_mode) + bean.getMode());

        beauName.setText(context.getString(R.string.date_record_dialog_beau) + bean.getName());
        switch (type) {
            // Hotel shows the real date time and the hotel name and hides the third row.
            case DIALOG_FUTURE_HOTEL:
                inviteTime.setText(context.getString(R.string.date_record_dialog_time) + bean.getDatereal());
                idURL.setText(context.getString(R.string.date_record_dialog_place) + bean.getHotel());
                dateTime.setVisibility(View.GONE);
                break;
            // Fb is the only mode that uses all three rows: invite time, fb name and fb link.
            case DIALOG_FUTURE_FB:
                inviteTime.setText(context.getString(R.string.date_record_dialog_invite_time) + bean.getTime());
                idURL.setText(context.getString(R.string.know_fb_name) + bean.getFbName());
                dateTime.setText(context.getString(R.string.know_fb_id) + bean.getFbWeb());
                break;
            // Line shows the invite time and line id and hides the third row.
            case DIALOG_FUTURE_LINE:
                inviteTime.setText(context.getString(R.string.date_record_dialog_invite_time) + bean.getTime());
                idURL.setText(context.getString(R.string.know_line_id) + bean.getLineName());
                dateTime.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // show one row per rating item, without its leading prefix
        switch (ratings.size()) {
            // The cases have no break until case 1, so a size n reveals rows n down to 1. For
            // example, size 3 shows L3, L2 and L1 with labels from ratings 2, 1 and 0.
            case 8:
                L8.setVisibility(View.VISIBLE);
                // The pattern strips a fixed leading prefix followed by '#', one digit and '|'. A
                // label without it is shown whole, and a two-digit number after '#' doesn't match,
                // so that label keeps its prefix.
                ratingName8.setText(ratings.get(7).replaceAll("^\u670d\u52d9\u79d8\u66f8#[0-9]\\|", ""));
            case 7:
                L7.setVisibility(View.VISIBLE);
                ratingName7.setText(ratings.get(6).replaceAll("^\u670d\u52d9\u79d8\u66f8#[0-9]\\|", ""));
            case 6:
                L6.setVisibility(View.VISIBLE);
                ratingName6.setText(ratings.get(5).replaceAll("^\u670d\u52d9\u79d8\u66f8#[0-9]\\|", ""));
            case 5:
                L5.setVisibility(View.VISIBLE);
                ratingName5.setText(ratings.get(4).replaceAll("^\u670d\u52d9\u79d8\u66f8#[0-9]\\|", ""));
            case 4:
                L4.setVisibility(View.VISIBLE);
                ratingName4.setText(ratings.get(3).replaceAll("^\u670d\u52d9\u79d8\u66f8#[0-9]\\|", ""));
            case 3:
                L3.setVisibility(View.VISIBLE);
                ratingName3.setText(ratings.get(2).replaceAll("^\u670d\u52d9\u79d8\u66f8#[0-9]\\|", ""));
            case 2:
                L2.setVisibility(View.VISIBLE);
                ratingName2.setText(ratings.get(1).replaceAll("^\u670d\u52d9\u79d8\u66f8#[0-9]\\|", ""));
            case 1:
                L1.setVisibility(View.VISIBLE);
                ratingName1.setText(ratings.get(0).replaceAll("^\u670d\u52d9\u79d8\u66f8#[0-9]\\|", ""));
                break;
            // Zero items or more than eight: no row is made visible here and the rating heading is
            // hidden; Next then sends an empty rating string.
            default:
                ratingTitle.setVisibility(View.GONE);
                break;
        }


        //listener
        sptSel.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // Built in the same fall-through order, from the highest row down, as label + "_"
                // + stars with nothing between items. For example, size 2 with labels A and B
                // rated 4 and 5 gives "B_5.0A_4.0"; the labels used are the displayed,
                // prefix-stripped ones.
                String thisService = "";
                switch (ratings.size()) {
                    case 8:
                        thisService = ratingName8.getText() + "_" + ratingBar8.getRating();
                    case 7:
                        thisService = thisService + ratingName7.getText() + "_" + ratingBar7.getRating();
                    case 6:
                        thisService = thisService + ratingName6.getText() + "_" + ratingBar6.getRating();
                    case 5:
                        thisService = thisService + ratingName5.getText() + "_" + ratingBar5.getRating();
                    case 4:
                        thisService = thisService + ratingName4.getText() + "_" + ratingBar4.getRating();
                    case 3:
                        thisService = thisService + ratingName3.getText() + "_" + ratingBar3.getRating();
                    case 2:
                        thisService = thisService + ratingName2.getText() + "_" + ratingBar2.getRating();
                    case 1:
                        thisService = thisService + ratingName1.getText() + "_" + ratingBar1.getRating();
                        break;
                    default:
                        break;
                }
                // The note is read after dismiss; dismissing hides the dialog but leaves the
                // view's text in place.
                dialog.dismiss();

                // There is no validation: unrated bars send their current value and an empty note
                // is passed through as is.
                checkEvaluationData(onClickDateCancelListener1, bean.getId(), thisService, serviceEvaluationNote.getEnterText());
            }

            @Override
            public void onClickConfirm() {
            }
        });

        dialog.show();
    }

    /**
     * Forwards straight to doEvaluation with no check, so the listener must not be null or Next
     * throws a NullPointerException.
     */
    private void checkEvaluationData(OnClickDatingReplyListener onClickDateCancelListener1, int id, String ratingText, String myWord) {
        onClickDateCancelListener1.doEvaluation(id, ratingText, myWord);
    }

    /**
     * Mutable record exchanged with OnClickDatingReplyListener. Callers fill it for
     * dialogDatingRecord2 and dialogd_evaluation, while dialogDatingRecord fills id, mClass and
     * datereal itself before calling doToMeAccept. The fields are package-private; unset strings
     * stay null and id stays 0.
     */
    public static class dialogInviteBean {
        /**
         * Shown after the mode label in the line/fb dialogs, and as both the title and mode row of
         * the evaluation form.
         */
        String mode;
        String name;
        /**
         * Set from the list item's id in the hotel dialog, and sent as the evaluation target in
         * doEvaluation.
         */
        int id;
        /**
         * Status text shown only in the two I_TO_OTHER line/fb modes.
         */
        String msg;
        /**
         * Invite time shown in the I_TO_OTHER modes and in the fb and line evaluation forms.
         */
        String time;
        String fbName;
        String fbWeb;
        String lineName;
        /**
         * Set from the item's getClassX() in the hotel dialog before the record goes to
         * doToMeAccept.
         */
        String mClass;
        /**
         * String form of the chosen time option's tag in the hotel dialog; shown as the time row
         * of a hotel evaluation.
         */
        String datereal;
        /**
         * Read only by the place row of a hotel evaluation; this class never sets it.
         */
        String hotel;

        public String getHotel() {
            return hotel;
        }

        public void setHotel(String hotel) {
            this.hotel = hotel;
        }

        public String getDatereal() {
            return datereal;
        }

        public void setDatereal(String datereal) {
            this.datereal = datereal;
        }

        public String getmClass() {
            return mClass;
        }

        public void setmClass(String mClass) {
            this.mClass = mClass;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getFbName() {
            return fbName;
        }

        public void setFbName(String fbName) {
            this.fbName = fbName;
        }

        public String getFbWeb() {
            return fbWeb;
        }

        public void setFbWeb(String fbWeb) {
            this.fbWeb = fbWeb;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
