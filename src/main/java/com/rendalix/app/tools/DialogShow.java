/*
 * Builds and shows the app's modal dialogs: an event-join choice, LINE and Facebook invite forms,
 * a booking confirmation and reminder, like/block confirmations, a gift sender with a sentence
 * picker, a canned-message picker and a sticker picker. Each public method puts a layout into a
 * new title-less Dialog, fills its texts, wires the prev/next callbacks of the layout's navigation
 * bar, and shows it. Several dialogs load their lists through API calls behind the Loading
 * spinner, so the list is filled in the callback after the dialog is already visible. Listener
 * fields and giftAdapter hold state from the latest call that is read later, at click time. The
 * gift flow runs dialogd_gift, then doGiftListAPI, then dialogd_select (when the sentence field is
 * tapped), then doGiftSendAPI.
 */
package com.rendalix.app.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.activity.login.FastSignUpActivity;
import com.rendalix.app.activity.login.SignInActivity;
import com.rendalix.app.adapter.GiftAdapter;
import com.rendalix.app.adapter.MessageTextSelectAdapter;
import com.rendalix.app.adapter.SelectAdapter;
import com.rendalix.app.adapter.StickerAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.GiftAndTxtListAPIResult;
import com.rendalix.app.api.api_database.MessageStickerListAPIResult;
import com.rendalix.app.api.api_database.MessageTextListAPIResult;
import com.rendalix.app.api.api_database.TxtSelectResult;
import com.rendalix.app.api.tools.MakeFakeJson;
import com.rendalix.app.listener.OnClickBookingListener;
import com.rendalix.app.listener.OnClickNavSelectDialogListener;
import com.rendalix.app.listener.OnClickStickerListener;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTRecycleView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class DialogShow {
    /**
     * Type codes chosen by callers. In dialogThemeDating only DIALOG_JOIN is tested; any other
     * value keeps the button labels that come from the layout.
     */
    public static final int DIALOG_FUTURE = 30;
    public static final int DIALOG_JOIN = 40;
    /**
     * The HIDE and LIKE codes pick the title, note, image and button labels in
     * dialog_personal_control. Each *_REMOVE variant differs from its base code only in the note
     * and the confirm label, and triggers the same listener call.
     */
    public static final int DIALOG_IMG_MEMBER_HIDE = 50;
    public static final int DIALOG_IMG_MEMBER_HIDE_REMOVE = 51;
    public static final int DIALOG_IMG_MEMBER_LIKE = 60;
    public static final int DIALOG_IMG_MEMBER_LIKE_REMOVE = 61;

    /**
     * Used to build every Dialog, resolve strings, show toasts and start activities, so it must be
     * able to host a dialog and launch activities.
     */
    private Context context;
    /**
     * Stays null with the one-argument constructor. In that case dialogThemeDating starts the next
     * screen without finishing the current one.
     */
    private Activity activity;
    /**
     * Each of these listener fields is replaced by the method that shows its dialog and is read
     * only when a button is clicked. A newer call to the same method therefore redirects clicks
     * from a dialog that is still open.
     */
    private OnClickBookingListener onClickBookingListener;
    private OnClickNavSelectDialogListener navSelectDialogListener;
    private OnClickStickerListener onClickStickerListener;
    /**
     * Null until the gift list arrives from the server. dialogd_gift's send button treats null the
     * same as "no gift selected".
     */
    private GiftAdapter giftAdapter;

    private ArrayList<TxtSelectResult.TextBean> textBeanArrayList;

    public DialogShow(Context context){
        this.context = context;
    }

    /**
     * Use this constructor when choosing a sign-up or sign-in button should also close the calling
     * activity.
     */
    public DialogShow(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * type only affects the button labels. The remaining arguments are echoed into the sign-up
     * Intent extras unchanged, and event is also shown as decoded HTML in the content line.
     */
    public void dialogThemeDating (int type, final String id, final String event, final String time, final String fee1, final String fee2, final String note3){
        final Dialog dialog = new Dialog(context);
        // Every dialog here uses the same setup. There is no title bar, the window background is
        // transparent so only the layout's own drawing shows, and a tap outside the dialog does
        // not close it. Closing happens through the buttons or the system back key.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_join);

        SPTTextView dialog_join_content_txt = (SPTTextView)dialog.findViewById(R.id.dialog_join_content_txt);

        String eventTxt = "";

        // A null event leaves eventTxt empty, so the content line ends in a bare "-". Otherwise
        // the event is decoded by HtmlTxtNtoBR and then rendered by Html.fromHtml, and only its
        // plain text is kept.
        if (event != null)
            eventTxt = String.valueOf(Html.fromHtml(HtmlTxtNtoBR.HTMLDecode2(event)));

        // For example, a join label "Join" and an event "<b>Tea</b>" display as "Join-Tea".
        dialog_join_content_txt.setText(dialog_join_content_txt.getResources().getString(R.string.theme_event_join) + "-" + eventTxt);

        // Both buttons are forced visible, so the same layout serves both the join and non-join
        // variants.
        SPTSelectNavigation mSptSelectNavigation = (SPTSelectNavigation)dialog.findViewById(R.id.list_item_join_dialog_nav);
        mSptSelectNavigation.setDisplayButtonNext(true);
        mSptSelectNavigation.setDisplayButtonPrev(true);

        if (type == DIALOG_JOIN){
            mSptSelectNavigation.setPrevText(context.getString(R.string.theme_event_join_fast_resign));
            mSptSelectNavigation.setNextText(context.getString(R.string.theme_event_join_i_am_member));
        }

        mSptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                // The dialog is dismissed before the new screen starts. The calling activity, if
                // any, finishes last, after startActivity has been issued from its context.
                Log.e("dialogThemeDating","Id = " + id);
                dialog.dismiss();
                Intent intent_sign_up = new Intent(context, FastSignUpActivity.class);
                // The key "Type" with the value "Step1" and the other six keys form the contract
                // with FastSignUpActivity. Renaming any key breaks what that screen reads.
                intent_sign_up.putExtra("Type", "Step1");
                intent_sign_up.putExtra("Id", id);
                intent_sign_up.putExtra("Event", event);
                intent_sign_up.putExtra("Time", time);
                intent_sign_up.putExtra("Fee1", fee1);
                intent_sign_up.putExtra("Fee2", fee2);
                intent_sign_up.putExtra("Note3", note3);
                context.startActivity(intent_sign_up);
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onClickNext() {
                dialog.dismiss();
                // The sign-in path passes no extras: the event details are not carried over.
                Intent intent_sign_in = new Intent(context, SignInActivity.class);
                context.startActivity(intent_sign_in);
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onClickConfirm() {
            }
        });
        dialog.show();
    }

    /**
     * tnum identifies the invite target and goes straight to doInviteAPI0901. hintId pre-fills the
     * field's hint and also serves as the fallback value when the user types nothing.
     */
    public void dialogKnow_line(final String tnum, final String hintId, final String opponentName){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_know_line);

        SPTSelectNavigation mSptSelectNavigation = (SPTSelectNavigation)dialog.findViewById(R.id.list_item_know_dialog_nav);
        mSptSelectNavigation.setDisplayButtonNext(true);
        mSptSelectNavigation.setDisplayButtonPrev(true);
        mSptSelectNavigation.setNextText(context.getString(R.string.date_record_dialog_sure));
        mSptSelectNavigation.setPrevText(context.getString(R.string.date_record_dialog_cancel));

        SPTTextView dialog_line_opponent_name_spttxt = (SPTTextView)dialog.findViewById(R.id.dialog_line_opponent_name_spttxt);
        SPTTextView dialog_line_opponent_id_spttxt = (SPTTextView)dialog.findViewById(R.id.dialog_line_opponent_id_spttxt);

        dialog_line_opponent_name_spttxt.setText(context.getString(R.string.date_record_dialog_beau) + opponentName);
        final SPTEnterDataView dialog_line_my_id_enterdataview = (SPTEnterDataView)dialog.findViewById(R.id.dialog_line_my_id_enterdataview);
        // An empty or null hintId leaves the layout's default hint in place.
        if (!TextUtils.isEmpty(hintId)){
            dialog_line_my_id_enterdataview.setHint1(hintId);
        }

        mSptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // An empty field is rejected only when there is also no hint to fall back on. For
                // example, with hintId "abc" and an empty field, the invite is sent with "abc".
                if (TextUtils.isEmpty(hintId) && dialog_line_my_id_enterdataview.getEnterText1().equals("")){
                    Toast.makeText(context,"欄位不得為空",Toast.LENGTH_SHORT).show();
                }else {
                    // Typed text wins over the hint. The dialog is dismissed before the request is
                    // sent, so a failed request only shows a toast and the user must reopen the
                    // dialog to retry.
                    if (!dialog_line_my_id_enterdataview.getEnterText1().equals("")) {
                        dialog.dismiss();
                        doInviteAPI0901(MakeFakeJson.INVITE_0901_LINE, tnum, dialog_line_my_id_enterdataview.getEnterText1(),"");
                    }else if (!TextUtils.isEmpty(hintId)){
                        dialog.dismiss();
                        doInviteAPI0901(MakeFakeJson.INVITE_0901_LINE, tnum, hintId,"");
                    }
                }
            }

            @Override
            public void onClickConfirm() {
            }
        });
        dialog.show();
    }

    /**
     * Both the name and the Facebook id are required. Each may come from typed text or from its
     * hint, and the two are checked independently.
     */
    public void dialogKnow_fb(final String tnum, final String hintName, final String hintWebId, final String opponentName){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_know_fb);

        SPTSelectNavigation mSptSelectNavigation = (SPTSelectNavigation)dialog.findViewById(R.id.list_item_know_dialog_nav);
        mSptSelectNavigation.setDisplayButtonNext(true);
        mSptSelectNavigation.setDisplayButtonPrev(true);
        mSptSelectNavigation.setNextText(context.getString(R.string.date_record_dialog_sure));
        mSptSelectNavigation.setPrevText(context.getString(R.string.date_record_dialog_cancel));

        SPTTextView dialog_fb_opponent_name_spttxt = (SPTTextView)dialog.findViewById(R.id.dialog_fb_opponent_name_spttxt);
        SPTTextView dialog_fb_opponent_id_spttxt = (SPTTextView)dialog.findViewById(R.id.dialog_fb_opponent_id_spttxt);
        SPTTextView dialog_fb_opponent_fbname_spttxt = (SPTTextView)dialog.findViewById(R.id.dialog_fb_opponent_fbname_spttxt);

        dialog_fb_opponent_name_spttxt.setText(context.getString(R.string.date_record_dialog_beau) + opponentName);
        final SPTEnterDataView dialog_fb_my_name_enterdataview = (SPTEnterDataView)dialog.findViewById(R.id.dialog_fb_my_name_enterdataview);
        final SPTEnterDataView dialog_fb_my_id_enterdataview = (SPTEnterDataView)dialog.findViewById(R.id.dialog_fb_my_id_enterdataview);

        if (!TextUtils.isEmpty(hintName))
            dialog_fb_my_name_enterdataview.setHint1(hintName);

        if (!TextUtils.isEmpty(hintWebId))
            dialog_fb_my_id_enterdataview.setHint1(hintWebId);

        mSptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // Each check returns early after its toast, so only the first missing field is
                // reported per click.
                if (TextUtils.isEmpty(hintName) && dialog_fb_my_name_enterdataview.getEnterText1().equals("")){
                    Toast.makeText(context,"欄位不得為空",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(hintWebId) && dialog_fb_my_id_enterdataview.getEnterText1().equals("")){
                    Toast.makeText(context,"欄位不得為空",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Empty typed text falls back to the hint. For example, hintName "Amy" with an
                // empty name field and "x9" typed as the id sends name "Amy" and id "x9".
                String name = dialog_fb_my_name_enterdataview.getEnterText1().equals("")? hintName :dialog_fb_my_name_enterdataview.getEnterText1().toString();
                String id = dialog_fb_my_id_enterdataview.getEnterText1().equals("")? hintWebId : dialog_fb_my_id_enterdataview.getEnterText1().toString();

                // Unlike the LINE dialog, this one sends the request first and dismisses
                // afterwards, in the same click.
                doInviteAPI0901(MakeFakeJson.INVITE_0902_FB, tnum, name, id);
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {
            }
        });
        dialog.show();
    }

    /**
     * Shows the booking details for confirmation. teacher is displayed only, while data, time,
     * lineid, phone and email are handed back to the listener on confirm.
     */
    public void dialogBooking_check(final String teacher, final String data, final String time, final String lineid, final String phone, final String email, OnClickBookingListener onClickBookingListener){
        this.onClickBookingListener = onClickBookingListener;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_booking_check);

        SPTTextView dialog_booking_check_name = (SPTTextView)dialog.findViewById(R.id.dialog_booking_check_name);
        SPTTextView dialog_booking_check_data = (SPTTextView)dialog.findViewById(R.id.dialog_booking_check_data);
        SPTTextView dialog_booking_check_line = (SPTTextView)dialog.findViewById(R.id.dialog_booking_check_line);
        SPTTextView dialog_booking_check_phone = (SPTTextView)dialog.findViewById(R.id.dialog_booking_check_phone);
        SPTTextView dialog_booking_check_mail = (SPTTextView)dialog.findViewById(R.id.dialog_booking_check_mail);

        dialog_booking_check_name.setText(context.getString(R.string.loveclass_booking_teacher_c) + teacher);
        // The date and time are joined with one space. For example, "2" and "14:00" display after
        // the time label as "2 14:00".
        dialog_booking_check_data.setText(context.getString(R.string.loveclass_booking_time_c) + data + " " + time);
        dialog_booking_check_line.setText(context.getString(R.string.loveclass_booking_line_c) + lineid);
        dialog_booking_check_phone.setText(context.getString(R.string.loveclass_booking_phone_c) + phone);
        dialog_booking_check_mail.setText(context.getString(R.string.loveclass_booking_email_c) + email);

        SPTSelectNavigation mSptSelectNavigation = (SPTSelectNavigation)dialog.findViewById(R.id.dialog_booking_check_nav);
        mSptSelectNavigation.setDisplayButtonNext(true);
        mSptSelectNavigation.setDisplayButtonPrev(true);
        // The prev button is labelled as an edit action, but it only dismisses, returning the user
        // to the screen underneath with its inputs intact.
        mSptSelectNavigation.setPrevText(context.getString(R.string.loveclass_booking_edit));
        mSptSelectNavigation.setNextText(context.getString(R.string.date_record_dialog_sure));

        mSptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                dialog.dismiss();
                // The field is read at click time, so a null listener makes confirm just close the
                // dialog.
                if (DialogShow.this.onClickBookingListener != null){
                    DialogShow.this.onClickBookingListener.onBooking(data, time, lineid, phone, email);
                }
            }

            @Override
            public void onClickConfirm() {
            }
        });

        dialog.show();
    }

    /**
     * The activity argument shadows the field and is the one finished on confirm; it must not be
     * null. The text argument is not put into the dialog.
     */
    public void  dialogBooking_remind(final Activity activity, String text){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_booking_remind);

        SPTTextView dialog_booking_remind_content = (SPTTextView) dialog.findViewById(R.id.dialog_booking_remind_content);
        SPTSelectNavigation mSptSelectNavigation = (SPTSelectNavigation)dialog.findViewById(R.id.dialog_booking_remind_nav);
        mSptSelectNavigation.setDisplayButtonNext(true);
        // Only the confirm button is shown, so the prev handler is kept just to satisfy the
        // interface.
        mSptSelectNavigation.setDisplayButtonPrev(false);
        mSptSelectNavigation.setNextText(context.getString(R.string.loveclass_booking_remind_i_m_ok));

        mSptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // The dialog is dismissed before the activity is finished.
                dialog.dismiss();
                activity.finish();
            }

            @Override
            public void onClickConfirm() {
            }
        });

        dialog.show();
    }

    /**
     * mType picks both the dialog's content and which listener method runs on confirm. The
     * listener is stored in a field and must be non-null by the time confirm is clicked.
     */
    public void dialog_personal_control(final int mType, OnClickNavSelectDialogListener navSelectDialogListener){
        this.navSelectDialogListener = navSelectDialogListener;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_img);
        SPTSelectNavigation mSptSelectNavigation = (SPTSelectNavigation)dialog.findViewById(R.id.dialog_img_nav);
        mSptSelectNavigation.setDisplayButtonNext(true);
        mSptSelectNavigation.setDisplayButtonPrev(true);
        SPTTextView dialog_img_title_spttxt = (SPTTextView)dialog.findViewById(R.id.dialog_img_title_spttxt);
        SPTTextView dialog_img_content_spttxt = (SPTTextView) dialog.findViewById(R.id.dialog_img_content_spttxt);
        SPTImageView dialog_img_bigimg_sptimg = (SPTImageView) dialog.findViewById(R.id.dialog_img_bigimg_sptimg);

        // A value outside the four image codes skips every case, leaving the layout's default
        // texts and image. Confirm then dismisses without calling the listener.
        switch (mType){
            case DIALOG_IMG_MEMBER_LIKE://喜好名單
                dialog_img_title_spttxt.setText(context.getString(R.string.member_personal_like_add));
                dialog_img_content_spttxt.setText(context.getString(R.string.member_personal_like_note));
                dialog_img_bigimg_sptimg.setImageDrawable(dialog_img_content_spttxt.getResources().getDrawable(R.drawable.ic_confirm_like));
                mSptSelectNavigation.setPrevText(context.getString(R.string.member_personal_now_no));
                mSptSelectNavigation.setNextText(context.getString(R.string.member_personal_like_add));
                break;
            case DIALOG_IMG_MEMBER_LIKE_REMOVE://喜好名單
                dialog_img_title_spttxt.setText(context.getString(R.string.member_personal_like_add));
                dialog_img_content_spttxt.setText(context.getString(R.string.member_personal_like_note_remove));
                dialog_img_bigimg_sptimg.setImageDrawable(dialog_img_content_spttxt.getResources().getDrawable(R.drawable.ic_confirm_like));
                mSptSelectNavigation.setPrevText(context.getString(R.string.member_personal_now_no));
                mSptSelectNavigation.setNextText(context.getString(R.string.member_personal_like_add_remove));
                break;
            case DIALOG_IMG_MEMBER_HIDE://阻擋名單
                dialog_img_title_spttxt.setText(context.getString(R.string.member_personal_hide_list));
                dialog_img_content_spttxt.setText(context.getString(R.string.member_personal_hide_note));
                dialog_img_bigimg_sptimg.setImageDrawable(dialog_img_content_spttxt.getResources().getDrawable(R.drawable.ic_confirm_hide));
                mSptSelectNavigation.setPrevText(context.getString(R.string.member_personal_now_no));
                mSptSelectNavigation.setNextText(context.getString(R.string.member_personal_hide_block));
                break;
            case DIALOG_IMG_MEMBER_HIDE_REMOVE://阻擋名單
                dialog_img_title_spttxt.setText(context.getString(R.string.member_personal_hide_list));
                dialog_img_content_spttxt.setText(context.getString(R.string.member_personal_hide_note_remove));
                dialog_img_bigimg_sptimg.setImageDrawable(dialog_img_content_spttxt.getResources().getDrawable(R.drawable.ic_confirm_hide));
                mSptSelectNavigation.setPrevText(context.getString(R.string.member_personal_now_no));
                mSptSelectNavigation.setNextText(context.getString(R.string.member_personal_hide_block_remove));
                break;
        }

        mSptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                dialog.dismiss();
                // Adding and removing share one callback per list. The listener itself decides the
                // direction, since this method passes no flag.
                switch (mType){
                    case DIALOG_IMG_MEMBER_LIKE://喜好名單
                    case DIALOG_IMG_MEMBER_LIKE_REMOVE://喜好名單
                        DialogShow.this.navSelectDialogListener.setLikeId();
                        break;
                    case DIALOG_IMG_MEMBER_HIDE://阻擋名單
                    case DIALOG_IMG_MEMBER_HIDE_REMOVE://阻擋名單
                        DialogShow.this.navSelectDialogListener.setHideId();
                        break;
                }
            }

            @Override
            public void onClickConfirm() {
            }
        });
        dialog.show();
    }

    /**
     * tnum is the recipient passed to doGiftSendAPI. The gift grid and sentence choices are
     * fetched as soon as the dialog is built, and they fill in after show() once the request
     * returns.
     */
    public void  dialogd_gift(final String tnum){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_gift);
        SPTSelectNavigation mSptSelectNavigation = (SPTSelectNavigation)dialog.findViewById(R.id.dialog_gift_nav);
        mSptSelectNavigation.setDisplayButtonNext(true);
        mSptSelectNavigation.setDisplayButtonPrev(true);
        mSptSelectNavigation.setPrevText(context.getString(R.string.date_record_dialog_cancel));
        mSptSelectNavigation.setNextText(context.getString(R.string.member_personal_gift));
        final SPTEnterDataView mSentence = (SPTEnterDataView)dialog.findViewById(R.id.dialog_gift_sentence_sptenter);
        // Called before the click handler is wired and before show(). Until the response arrives,
        // the grid is empty and tapping the sentence field does nothing new.
        doGiftListAPI(dialog, mSentence);
        mSptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // The sentence field's tag is set only by dialogd_select, to the gid of the chosen
                // text. An untouched field therefore fails this check and shows the "no sentence"
                // warning.
                if (mSentence.getTag() != null && ! mSentence.getTag().equals("")){
                    // -1 from getSelectGid means no gift is picked. A null adapter means the list
                    // never loaded. Both cases show the "no gift" warning instead of sending.
                    if (giftAdapter != null && giftAdapter.getSelectGid() != -1){
                        // The sentence argument is the tag's string form, which is the chosen
                        // text's gid, not its wording. For example, picking the text with gid 7
                        // sends "7".
                        doGiftSendAPI(tnum, giftAdapter.getSelectGid() + "", mSentence.getTag().toString(), dialog);
                    }else{
                        // The warning's button handler is empty, so it only closes the warning and
                        // leaves the gift dialog open.
                        DialogUtils.showWarningDialog(context, context.getString(R.string.member_personal_gift_no_complete_gift), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                }else{
                    DialogUtils.showWarningDialog(context, context.getString(R.string.member_personal_gift_no_complete_txt), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
            }

            @Override
            public void onClickConfirm() {
            }
        });
        dialog.show();
    }

    /**
     * Replaces giftAdapter each time, so the send button always reads the selection from the most
     * recently loaded grid.
     */
    private void doGiftListSetGrid(Dialog dialog, ArrayList<GiftAndTxtListAPIResult.GiftBean> mList){
        giftAdapter = new GiftAdapter(context, mList);
        SPTRecycleView mSPTRecycleView = (SPTRecycleView)dialog.findViewById(R.id.dialog_gift_pic_sptrecycleview);
        // Three columns. For example, seven gifts lay out as rows of 3, 3 and 1.
        mSPTRecycleView.setColumnNumber(3);
        mSPTRecycleView.setAdapter(giftAdapter);
        giftAdapter.notifyDataSetChanged();
    }

    /**
     * The spinner is closed first in the callback on both branches, so it never stays up after a
     * response. On failure, only a log line is written and the dialog stays open with an empty
     * grid.
     */
    private void doGiftListAPI(final Dialog dialog, final SPTEnterDataView mSentence){
        Loading.Show(context);
        API.doGiftAndTxtListAPI("gift", new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // A result code of 1 is the only success value checked. Only then is the cast to
                // the list result type made.
                if (result.getResult() == 1) {
                    final GiftAndTxtListAPIResult mResult = (GiftAndTxtListAPIResult) result;
                    doGiftListSetGrid(dialog, mResult.getGift());
                    // The sentence list from the same response is captured here, so every tap
                    // reopens the picker with that same list.
                    mSentence.setOnClickEnter1(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogd_select(1, mSentence, mResult.getText());
                        }
                    });
                } else
                    Log.e("doGiftListAPI whogift", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
            }
        });
    }

    /**
     * type 1 means single choice and anything else means multi-choice. In both cases only
     * adapter.getSelectId() is read, so one id is written back to sptEnterDataView.
     */
    public void  dialogd_select(int type, final SPTEnterDataView sptEnterDataView, final ArrayList<TxtSelectResult.TextBean> textBeanArrayList){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_select);
        SPTTextView dialog_select_title = (SPTTextView) dialog.findViewById(R.id.dialog_select_title);
        dialog_select_title.setText(context.getString(R.string.member_personal_gift_to_sentence));
        SPTSelectNavigation mSptSelectNavigation = (SPTSelectNavigation) dialog.findViewById(R.id.dialog_select_nav);
        mSptSelectNavigation.setDisplayButtonNext(true);
        mSptSelectNavigation.setDisplayButtonPrev(false);
        mSptSelectNavigation.setNextText(context.getString(R.string.date_record_dialog_sure));

        // The adapter gets the caller's list reference directly. The confirm loop below reads that
        // same list.
        final SelectAdapter adapter = type == 1 ? new SelectAdapter(context, textBeanArrayList, SelectAdapter.SELECT_ONE) : new SelectAdapter(context, textBeanArrayList, SelectAdapter.SELECT_MULTI);
        SPTRecycleView mSPTRecycleView = (SPTRecycleView) dialog.findViewById(R.id.dialog_select_sptrecycleview);
        mSPTRecycleView.drawDivider();
        mSPTRecycleView.setAdapter(adapter);
        mSptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // With no selection (-1), the field keeps its previous text and tag, and the
                // dialog still closes.
                if (adapter.getSelectId() != -1) {
                    Log.e("textBeanArrayList", "" + String.valueOf(textBeanArrayList));
                    Log.e("adapter.getSelectId()", ""+adapter.getSelectId());
                    // This is a linear scan by gid. If several entries share the selected gid, the
                    // last match sets both the text and the tag.
                    for (int i = 0; i < textBeanArrayList.size(); i++) {
                        if (textBeanArrayList.get(i).getGid() == adapter.getSelectId()) {
                            sptEnterDataView.setEnterTxt1(textBeanArrayList.get(i).getText());
                            // The tag holds the gid as its own object type. dialogd_gift later
                            // checks it against "" and converts it with toString().
                            sptEnterDataView.setTag(textBeanArrayList.get(i).getGid());
                        }
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {
            }
        });
        dialog.show();
    }

    /**
     * Only the cancel button is shown. Picking an entry is handled by MessageTextSelectAdapter,
     * which receives both this dialog and the listener.
     */
    public void dialogGetMessageText(MessageTextSelectAdapter.MessageTextSelectListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_message_text);
        SPTSelectNavigation mSptSelectNavigation = (SPTSelectNavigation) dialog.findViewById(R.id.dialog_message_text_nav);
        mSptSelectNavigation.setDisplayButtonNext(false);
        mSptSelectNavigation.setDisplayButtonPrev(true);
        mSptSelectNavigation.setPrevText(context.getString(R.string.date_record_dialog_cancel));

        mSptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                // The listener is told about the cancel before the dialog closes, so it must be
                // non-null.
                listener.onClickCancel();
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {
            }
        });

        // The request starts after the click wiring and before show(). Its list is attached to the
        // already visible dialog when the callback runs.
        doMessageTextListAPI(dialog, listener);
        dialog.show();
    }

    /**
     * On success the rows are built from the response. On failure only a log line is written, and
     * the dialog stays open with no rows.
     */
    private void doMessageTextListAPI(final Dialog dialog, final MessageTextSelectAdapter.MessageTextSelectListener listener) {
        Loading.Show(context);
        API.doMessageTextListAPI(new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    MessageTextListAPIResult mResult = (MessageTextListAPIResult) result;
                    doMessageTextSetList(dialog, mResult.getList(), listener);
                } else
                    Log.e("doMessageStickerListAPI", "sticker Error = " + result.getError() + "Error Msg = " + result.getMsg());
            }
        });
    }

    /**
     * Builds a new adapter for each response, as a single column with dividers between rows.
     */
    private void doMessageTextSetList(Dialog dialog, ArrayList<MessageTextListAPIResult.ListBean> mList, MessageTextSelectAdapter.MessageTextSelectListener listener) {
        MessageTextSelectAdapter adapter = new MessageTextSelectAdapter(context, mList, dialog, listener);
        SPTRecycleView dialog_message_text_sptrecycleview = (SPTRecycleView) dialog.findViewById(R.id.dialog_message_text_sptrecycleview);
        dialog_message_text_sptrecycleview.setColumnNumber(1);
        dialog_message_text_sptrecycleview.drawDivider();
        dialog_message_text_sptrecycleview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The callback is stored in a field because the grid's click handler is created later, in the
     * API callback, and reads it from there.
     */
    public void  dialogd_sticker(OnClickStickerListener onClickStickerListener){
        this.onClickStickerListener = onClickStickerListener;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_sticker);
        SPTSelectNavigation mSptSelectNavigation = (SPTSelectNavigation)dialog.findViewById(R.id.dialog_sticker_nav);
        mSptSelectNavigation.setDisplayButtonNext(false);
        mSptSelectNavigation.setDisplayButtonPrev(true);
        mSptSelectNavigation.setPrevText(context.getString(R.string.date_record_dialog_cancel));
        // Loading starts before the dialog is shown, and the grid fills when the response arrives.
        doMessageStickerListAPI(dialog);
        mSptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {
            }
        });

        dialog.show();
    }

    /**
     * The adapter also receives the dialog. A tap is forwarded to onClickStickerListener, read at
     * tap time, and nothing is forwarded if that field is null.
     */
    private void doMessageStickerSetGrid(Dialog dialog, ArrayList<MessageStickerListAPIResult.ListBean> mList){
        StickerAdapter adapter = new StickerAdapter(context, mList, dialog);
        SPTRecycleView mSPTRecycleView = (SPTRecycleView)dialog.findViewById(R.id.dialog_sticker_sptrecycleview);
        mSPTRecycleView.setColumnNumber(3);
        mSPTRecycleView.setAdapter(adapter);
        // The click listener is attached after setAdapter. notifyDataSetChanged then redraws the
        // rows with it in place.
        adapter.setOnItemClickListener(new StickerAdapter.StickerAdapterClickListener() {
            @Override
            public void onClickItem(MessageStickerListAPIResult.ListBean bean) {
                if (onClickStickerListener != null)
                    onClickStickerListener.selectSticker(bean);
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as the gift list: the spinner closes on both branches, and a failure only logs,
     * leaving an empty grid.
     */
    private void doMessageStickerListAPI(final Dialog dialog){
        Loading.Show(context);
        API.doMessageStickerListAPI("sticker", new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    MessageStickerListAPIResult mResult = (MessageStickerListAPIResult) result;
                    doMessageStickerSetGrid(dialog, mResult.getList());
                } else
                    Log.e("doMessageStickerListAPI", "sticker Error = " + result.getError() + "Error Msg = " + result.getMsg());
            }
        });
    }

    // code 130901 sends a LINE invite, 130902 a Facebook invite
    private void doInviteAPI0901(final int code, String tnum, String name, String webId)
    {
        String utype = "";
        // The server type string is derived from the code. Any code other than the two invite
        // constants leaves utype empty but still sends the request.
        switch (code){
            case MakeFakeJson.INVITE_0901_LINE:
                utype = "line";
                break;
            case MakeFakeJson.INVITE_0902_FB:
                utype = "fb";
                break;
        }
        Loading.Show(context);
        // code is passed along with utype, so the server call receives both the numeric and the
        // text form of the invite type.
        API.doInviteAPI0901("invite_send", utype, tnum, name, webId, code, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // Success shows a fixed confirmation toast. Failure shows the server's own message
                // and also logs it. The invite dialog has already been closed in either case.
                if (result.getResult() == 1) {
                    Toast.makeText(context,"送出邀約成功",Toast.LENGTH_SHORT).show();

                } else{
                    Toast.makeText(context,result.getMsg(),Toast.LENGTH_SHORT).show();
                    Log.e("doMessageStickerListAPI", "sticker Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    /**
     * Unlike the invite request, the gift dialog is closed only on success. A failure toasts the
     * server message and keeps the dialog and its selections open for another try.
     */
    private void doGiftSendAPI(String tnum, String gid, String sentence, final Dialog dialog) {
        Loading.Show(context);
        API.doGiftSendAPI("send", tnum, gid, sentence, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    Toast.makeText(context, context.getString(R.string.member_personal_gift_complete), Toast.LENGTH_SHORT).show();
                    // This dismisses the gift dialog passed in from dialogd_gift; the warning
                    // dialogs are separate and unaffected.
                    dialog.dismiss();
                }else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doGiftSendAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }
}
