/*
 * Builds the rows of a date-record list whose content and buttons depend on which of four list
 * kinds the adapter was created for. onBindViewHolder reads the row's server record (a different
 * ListBean class per kind) and fills in the photo, name, time, remark and a coloured method label
 * from the record's classX value. It also wires the two navigation buttons. For "fb" and "line"
 * invitations, a click opens a dialog straight from the row's data. Other clicks fetch detail
 * records through the API helpers and then hand them to the shared DialogDatingRecord. Each
 * network helper shows the Loading overlay, closes it in its callback and either opens a dialog
 * or, on a non-1 result, only logs the error.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.activity.other.GuildActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.InviteAPI01Result;
import com.rendalix.app.api.api_database.InviteAPI02Result;
import com.rendalix.app.api.api_database.InviteAPI03Result;
import com.rendalix.app.api.api_database.InviteAPI04Result;
import com.rendalix.app.api.api_database.InviteAPI05Result;
import com.rendalix.app.api.api_database.InviteAPI06Result;
import com.rendalix.app.api.api_database.InviteAPI07Result;
import com.rendalix.app.api.api_database.InviteAPI15Result;
import com.rendalix.app.listener.OnClickDatingReplyListener;
import com.rendalix.app.tools.DialogDatingRecord;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

/**
 * RecyclerView adapter that uses one row layout for every list kind; the kind chosen at
 * construction decides how each element of the inherited list is cast and rendered.
 */
public class DatingRecordListAdapter extends BaseRecyclerViewAdapter {
    /**
     * List kind, one of the four DATERECORD_ constants. It is fixed for the adapter's lifetime and
     * picks both the branch in onBindViewHolder and the ListBean class each element must be:
     * INVITE_TO_ME uses InviteAPI03Result, I_TO_OTHER uses InviteAPI01Result, WAIT uses
     * InviteAPI04Result and COMPLETE uses InviteAPI06Result. An element of any other class throws
     * ClassCastException on bind.
     */
    private int mType;
    /**
     * Values accepted for mType; a value outside 1 to 4 matches no case, so rows are left exactly
     * as inflated or recycled.
     */
    public static final int DATERECORD_INVATE_TO_ME = 1;//邀約我的
    public static final int DATERECORD_INVATE_I_TO_OTHER = 2;//我邀約的
    public static final int DATERECORD_WAIT = 3;//等待約會
    public static final int DATERECORD_COMPLETE = 4;//完成約會
    public static final int LINE = 1001; //line
    public static final int FB = 1002; //fb
    private Fragment fragment;

    /**
     * Forwarded unchanged to every DialogDatingRecord call so the dialogs can report the user's
     * reply back to the owner of this adapter; it stays null when the shorter constructor is used.
     */
    private OnClickDatingReplyListener onClickDatingReplyListener;
    /**
     * Replaced with a new instance on every bind. Any click handler or API callback, on any row,
     * therefore uses the instance created by the most recent bind rather than one tied to its own
     * row.
     */
    private DialogDatingRecord dialog;

    /**
     * Creates the adapter without a reply listener, so every dialog opened from it receives null
     * as its listener argument.
     */
    public DatingRecordListAdapter(Context context,Fragment fragment, ArrayList list, int mType) {
        super(context, list);
        this.mType = mType;
        this.fragment = fragment;
    }

    /**
     * Creates the adapter with a reply listener that is handed to each dialog opened from a row.
     */
    public DatingRecordListAdapter(Context context,Fragment fragment, ArrayList list, int mType, OnClickDatingReplyListener onClickDatingReplyListener) {
        super(context, list);
        this.mType = mType;
        this.onClickDatingReplyListener = onClickDatingReplyListener;
        this.fragment = fragment;
    }

    /**
     * Inflates the same row layout whatever viewType is, because all four list kinds share one
     * layout and differ only in what onBindViewHolder writes into it.
     */
    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout's params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_date_record, parent, false);
        return new DatingRecordListItem(view);
    }

    /**
     * Fills a recycled row for the element at position. Every view whose content varies between
     * rows is set on each path, and the remark colour is reset first, so no state from the row's
     * previous use leaks through. Click handlers read list.get(position) again when they fire,
     * rather than copying the values at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        DatingRecordListItem viewItem = (DatingRecordListItem) holder;

        // A fresh dialog helper bound to the adapter's context; see the note on the field about
        // sharing.
        dialog = new DialogDatingRecord(context);
        // Restores the remark colour captured when the holder was created. The WAIT hotel branch
        // can repaint mRemark, and without this reset a recycled row would keep that colour.
        viewItem.mRemark.setTextColor(viewItem.mRemarkColors);

        // Each case does four things: casts the element to its kind's ListBean, sets button
        // visibility and labels, installs a new navigation listener and fills the text views.
        switch (mType) {
            case DATERECORD_INVATE_TO_ME://邀約我的
                // Incoming invitation: the left button refuses and the right button accepts.
                viewItem.sptNavigation.setDisplayButtonPrev(true);
                viewItem.sptNavigation.setDisplayButtonNext(true);
                viewItem.sptNavigation.setPrevText(context.getString(R.string.date_record_refuse_invite));
                viewItem.sptNavigation.setNextText(context.getString(R.string.date_record_dialog_agree));

                // Copied into final locals so the anonymous listener below can capture them; the
                // refuse handler and the default accept path instead re-read the id from the list
                // when clicked.
                final int idItoInvateMe = ((InviteAPI03Result.ListBean) list.get(position)).getId();
                final String nameItoInvateMe = ((InviteAPI03Result.ListBean) list.get(position)).getName();
                // Dashes in the server time become slashes for display, for example a value shaped
                // YYYY-MM-DD hh:mm becomes YYYY/MM/DD hh:mm; other characters are untouched.
                final String timeItoInvateMe = ((InviteAPI03Result.ListBean) list.get(position)).getStarttime().
                        replace("-", "/");

                viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                    // Refusing opens the control dialog with the REFUSE type and the record id. No
                    // request is made here; what happens after the user confirms is up to
                    // DialogDatingRecord and the reply listener.
                    @Override
                    public void onClickPrev() {
                        //刪除
                        dialog.dialog_dating_control(DialogDatingRecord.DIALOG_INVITE_ME_REFUSE, ((InviteAPI03Result.ListBean) list.get(position)).getId(),
                                onClickDatingReplyListener);
                    }

                    @Override
                    public void onClickConfirm() {

                    }

                    // Accepting branches on the invitation's classX. "fb" and "line" open a local
                    // dialog built from the row's own fields, while every other value fetches the
                    // waiting-date detail first.
                    @Override
                    public void onClickNext() {
                        //接受
                        switch (((InviteAPI03Result.ListBean) list.get(position)).getClassX()) {
                            // The mode label passed on is the localized "fb" string resource, not
                            // the raw classX. The message argument is empty because this record
                            // kind's message is not used for the dialog.
                            case "fb":
                                String fbTypeName = context.getString(R.string.date_record_no_date_fb);
                                doInviteDialog(DialogDatingRecord.DIALOG_INVITE_ME_FB, idItoInvateMe, fbTypeName,
                                        nameItoInvateMe, timeItoInvateMe, ((InviteAPI03Result.ListBean) list.get(position)).getClassX(), "");
                                break;
                            case "line":
                                String lineType = context.getString(R.string.date_record_no_date_line);
                                doInviteDialog(DialogDatingRecord.DIALOG_INVITE_ME_LINE, idItoInvateMe, lineType,
                                        nameItoInvateMe, timeItoInvateMe, ((InviteAPI03Result.ListBean) list.get(position)).getClassX(), "");
                                break;
                            // Any classX other than "fb" or "line" is treated as the hotel flow:
                            // doInviteAPI05 with isAccept true opens the hotel accept dialog with
                            // the fetched detail list.
                            default:
                                doInviteAPI05(((InviteAPI03Result.ListBean) list.get(position)).getId(),
                                        DialogDatingRecord.DIALOG_INVITE_ME_HOTEL, true);
                                break;
                        }

                    }
                });

                // The avatar is loaded from the record's picture URL and drawn in the circular
                // style.
                viewItem.mHead.setImageUrl(((InviteAPI03Result.ListBean) list.get(position)).getPic(), SPTImageView.CIRCLE);
                viewItem.mObject.setText(context.getString(R.string.date_record_dialog_beau) +
                        ((InviteAPI03Result.ListBean) list.get(position)).getName());
                // The converted time is inserted into the "other invited me" format string as its
                // single argument.
                viewItem.mTime.setText(context.getString(R.string.date_record_no_date_time_othertome,
                        timeItoInvateMe));
                // For incoming invitations the remark line shows the server's status string; the
                // I_TO_OTHER case shows the message instead.
                viewItem.mRemark.setText(((InviteAPI03Result.ListBean) list.get(position)).getStatstr());
                // Method label and colour come from classX. "fb" and "line" get their own text and
                // colour, and anything else falls through to the hotel text and colour.
                switch (((InviteAPI03Result.ListBean) list.get(position)).getClassX()) {
                    case "fb":
                        viewItem.mMethod.setText(context.getString(R.string.date_record_dialog_mode) +
                                context.getString(R.string.date_record_no_date_fb));
                        viewItem.mMethod.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                R.color.date_type_fb, null));
                        break;
                    case "line":
                        viewItem.mMethod.setText(context.getString(R.string.date_record_dialog_mode) +
                                context.getString(R.string.date_record_no_date_line));
                        viewItem.mMethod.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                R.color.date_type_line, null));
                        break;
                    default:
                        viewItem.mMethod.setText(context.getString(R.string.date_record_dialog_mode) +
                                context.getString(R.string.date_record_no_date_hotel));
                        viewItem.mMethod.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                R.color.date_type_hotel, null));
                        break;
                }
                break;
            // Outgoing invitation: the left button cancels it and the right button shows its
            // details.
            case DATERECORD_INVATE_I_TO_OTHER:
                viewItem.sptNavigation.setDisplayButtonPrev(true);
                viewItem.sptNavigation.setDisplayButtonNext(true);
                viewItem.sptNavigation.setPrevText(context.getString(R.string.date_record_cancel_invite));
                viewItem.sptNavigation.setNextText(context.getString(R.string.date_record_date_detail));

                final int idItoOther = ((InviteAPI01Result.ListBean) list.get(position)).getId();
                final String nameItoOther = ((InviteAPI01Result.ListBean) list.get(position)).getName();
                final String timeItoOther = ((InviteAPI01Result.ListBean) list.get(position)).getStarttime().
                        replace("-", "/");


                // Cancel goes through the control dialog with the CANCEL type and the record id,
                // like refuse above.
                viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                    @Override
                    public void onClickPrev() {
                        //刪除
                        dialog.dialog_dating_control(DialogDatingRecord.DIALOG_INVITE_I_TO_OTHER_CANCEL, ((InviteAPI01Result.ListBean) list.get(position)).getId(),
                                onClickDatingReplyListener);
                    }

                    // Details for "fb" and "line" are built locally and include the record's
                    // message (msgX), unlike the incoming case, which passes an empty one.
                    @Override
                    public void onClickNext() {
                        //查看邀約資訊
                        switch (((InviteAPI01Result.ListBean) list.get(position)).getClassX()) {
                            case "fb":
                                String fbTypeName = context.getString(R.string.date_record_no_date_fb);
                                doInviteDialog(DialogDatingRecord.DIALOG_INVITE_I_TO_OTHER_FB, idItoOther, fbTypeName, nameItoOther, timeItoOther,
                                        ((InviteAPI01Result.ListBean) list.get(position)).getClassX(), ((InviteAPI01Result.ListBean) list.get(position)).getMsgX());
                                break;
                            case "line":
                                String lineType = context.getString(R.string.date_record_no_date_line);
                                doInviteDialog(DialogDatingRecord.DIALOG_INVITE_I_TO_OTHER_LINE, idItoOther, lineType, nameItoOther, timeItoOther,
                                        ((InviteAPI01Result.ListBean) list.get(position)).getClassX(), ((InviteAPI01Result.ListBean) list.get(position)).getMsgX());
                                break;
                            // Hotel invitations need server data, so the detail is fetched through
                            // the invite_detail request and shown by doInviteAPI02.
                            default:
                                doInviteAPI02(((InviteAPI01Result.ListBean) list.get(position)).getId(),
                                        DialogDatingRecord.DIALOG_INVITE_I_TO_OTHER_HOTEL);
                                break;
                        }
                    }

                    @Override
                    public void onClickConfirm() {

                    }
                });

                viewItem.mHead.setImageUrl(((InviteAPI01Result.ListBean) list.get(position)).getPic(), SPTImageView.CIRCLE);
                viewItem.mObject.setText(context.getString(R.string.date_record_dialog_beau) +
                        ((InviteAPI01Result.ListBean) list.get(position)).getName());
                viewItem.mTime.setText(context.getString(R.string.date_record_no_date_time_itoother, timeItoOther));
                // The remark line shows the message attached to the outgoing invitation.
                viewItem.mRemark.setText(((InviteAPI01Result.ListBean) list.get(position)).getMsgX());
                switch (((InviteAPI01Result.ListBean) list.get(position)).getClassX()) {
                    case "fb":
                        viewItem.mMethod.setText(context.getString(R.string.date_record_dialog_mode) +
                                context.getString(R.string.date_record_no_date_fb));
                        viewItem.mMethod.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                R.color.date_type_fb, null));
                        break;
                    case "line":
                        viewItem.mMethod.setText(context.getString(R.string.date_record_dialog_mode) +
                                context.getString(R.string.date_record_no_date_line));
                        viewItem.mMethod.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                R.color.date_type_line, null));
                        break;
                    default:
                        viewItem.mMethod.setText(context.getString(R.string.date_record_dialog_mode) +
                                context.getString(R.string.date_record_no_date_hotel));
                        viewItem.mMethod.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                R.color.date_type_hotel, null));
                        break;
                }
                break;
            // Pending date: the initial labels are "evaluate" and "details". The "fb" and "line"
            // branches set them again, and the hotel branch mostly hides the left button and
            // relabels the right one from server data.
            case DATERECORD_WAIT:
                // These settings are the baseline for a hotel record whose datatime_stat matches
                // none of the checks below; in that case no listener is installed during this
                // bind.
                viewItem.sptNavigation.setDisplayButtonPrev(true);
                viewItem.sptNavigation.setDisplayButtonNext(true);
                viewItem.sptNavigation.setPrevText(context.getString(R.string.date_record_wait_evaluation));
                viewItem.sptNavigation.setNextText(context.getString(R.string.date_record_date_detail));

                viewItem.mHead.setImageUrl(((InviteAPI04Result.ListBean) list.get(position)).getPic(), SPTImageView.CIRCLE);
                viewItem.mObject.setText(context.getString(R.string.date_record_dialog_beau) +
                        ((InviteAPI04Result.ListBean) list.get(position)).getName());
                // Both the start time and the accept time get the same dash-to-slash conversion
                // before being inserted into format strings.
                final String timeWait = ((InviteAPI04Result.ListBean) list.get(position)).getStarttime().replace("-", "/");
                final String acceStatWait = ((InviteAPI04Result.ListBean) list.get(position)).getAccepttime().replace("-", "/");
                // Direction flag that is read only by the hotel branch: -1 when startnum equals
                // num, otherwise 1.
                final int num;
                final String startnum = ((InviteAPI04Result.ListBean) list.get(position)).getStartnum();



                if(!TextUtils.isEmpty(startnum)){
                    if(TextUtils.equals(startnum,((InviteAPI04Result.ListBean)list.get(position)).getNum())){
                        num = -1;

                        viewItem.mTime.setText(context.getString(R.string.date_record_no_date_time_othertome,
                                timeWait));
                        viewItem.mRemark.setText(context.getString(R.string.date_record_no_date_time_accepttime_itoother,
                                acceStatWait));
                    }else{
                        num = 1;
                        viewItem.mTime.setText(context.getString(R.string.date_record_no_date_time_itoother,
                                timeWait));
                        viewItem.mRemark.setText(context.getString(R.string.date_record_no_date_time_accepttime_othertome,
                                acceStatWait));
                    }
                }else{
                    // A null or empty startnum gives direction-neutral texts and counts as num 1
                    // for the hotel logic.
                    num = 1;
                    viewItem.mTime.setText(context.getString(R.string.date_record_no_date_time_to_time,
                            timeWait));
                    viewItem.mRemark.setText(context.getString(R.string.date_record_no_date_time_accepttime,
                            acceStatWait));
                }



                // Only the "fb" and "line" branches install listeners unconditionally; the hotel
                // branch installs them according to the server status.
                switch (((InviteAPI04Result.ListBean) list.get(position)).getClassX()) {
                    case "fb":
                        viewItem.mMethod.setText(context.getString(R.string.date_record_dialog_mode) +
                                context.getString(R.string.date_record_no_date_fb));
                        viewItem.mMethod.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                R.color.date_type_fb, null));

                        viewItem.sptNavigation.setDisplayButtonPrev(true);
                        viewItem.sptNavigation.setDisplayButtonNext(true);
                        viewItem.sptNavigation.setPrevText(context.getString(R.string.date_record_wait_evaluation));
                        viewItem.sptNavigation.setNextText(context.getString(R.string.date_record_date_detail));

                        // For "fb", the left button calls doInviteAPI05 with isAccept false, which
                        // then chains to the evaluation-list request and the evaluation dialog.
                        // The right button uses isAccept true, which opens the generic dialog with
                        // the bean built from the fetched record.
                        viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {

                            @Override
                            public void onClickPrev() {
                                doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(), DialogDatingRecord.DIALOG_FUTURE_FB, false);
                            }

                            @Override
                            public void onClickNext() {
                                doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(), DialogDatingRecord.DIALOG_FUTURE_FB, true);
                            }

                            @Override
                            public void onClickConfirm() {

                            }
                        });
                        break;
                    case "line":
                        viewItem.mMethod.setText(context.getString(R.string.date_record_dialog_mode) +
                                context.getString(R.string.date_record_no_date_line));
                        viewItem.mMethod.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                R.color.date_type_line, null));

                        viewItem.sptNavigation.setDisplayButtonPrev(true);
                        viewItem.sptNavigation.setDisplayButtonNext(true);
                        viewItem.sptNavigation.setPrevText(context.getString(R.string.date_record_wait_evaluation));
                        viewItem.sptNavigation.setNextText(context.getString(R.string.date_record_date_detail));

                        // Same wiring as "fb", with the LINE dialog type carried through to the
                        // fetched-detail and evaluation dialogs.
                        viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {

                            @Override
                            public void onClickPrev() {
                                doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(), DialogDatingRecord.DIALOG_FUTURE_LINE, false);
                            }

                            @Override
                            public void onClickNext() {
                                doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(), DialogDatingRecord.DIALOG_FUTURE_LINE, true);
                            }

                            @Override
                            public void onClickConfirm() {

                            }
                        });
                        break;
                    // Hotel dates hide the left button in most states and show a server-supplied
                    // label on the right button; the branch depends on num, datatime_stat and
                    // dstats.
                    default:
                        viewItem.mMethod.setText(context.getString(R.string.date_record_dialog_mode) +
                                context.getString(R.string.date_record_no_date_hotel));
                        viewItem.mMethod.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                R.color.date_type_hotel, null));

                        // Server status codes that, together with num, pick the button label and
                        // dialog type below; only 0, 1 and 2 for datatime_stat, and 3 and 8 for
                        // dstats, are handled specially.
                        int datatime_stat = ((InviteAPI04Result.ListBean) list.get(position)).getDatetime_stat();
                        int dstats = ((InviteAPI04Result.ListBean) list.get(position)).getDstats();
                        // num is 1 here, which covers a non-empty startnum that differs from num
                        // and an empty startnum.
                        if(num == 1){
                            // Status 0 opens the detail with the I_TO_OTHER hotel type, so the
                            // dialog can tell this direction apart from the others.
                            if(datatime_stat == 0){
                                viewItem.sptNavigation.setDisplayButtonPrev(false);
                                viewItem.sptNavigation.setDisplayButtonNext(true);
                                // The right button's label is taken verbatim from the record's
                                // datetime_real_str, so its wording is controlled by the server.
                                viewItem.sptNavigation.setNextText(((InviteAPI04Result.ListBean)list.get(position)).getDatetime_real_str());

                                viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                                    @Override
                                    public void onClickPrev() {

                                    }

                                    @Override
                                    public void onClickNext() {
                                        doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(),
                                                DialogDatingRecord.DIALOG_FUTURE_HOTEL_I_TO_OTHER, true);
                                    }

                                    @Override
                                    public void onClickConfirm() {

                                    }
                                });
                            }else if(datatime_stat == 1){

                                // Status 1 also copies datetime_real_str into the remark line and
                                // repaints it; the reset at the top of the bind restores the
                                // colour when the holder is reused.
                                viewItem.mRemark.setText(((InviteAPI04Result.ListBean)list.get(position)).getDatetime_real_str());
                                // The colour is parsed from an ARGB hex string; it replaces the
                                // saved ColorStateList for this row only.
                                viewItem.mRemark.setTextColor(Color.parseColor("#FFED1C24"));
                                viewItem.sptNavigation.setDisplayButtonPrev(false);
                                viewItem.sptNavigation.setDisplayButtonNext(true);
                                viewItem.sptNavigation.setNextText(((InviteAPI04Result.ListBean)list.get(position)).getDatetime_real_str());

                                viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                                    @Override
                                    public void onClickPrev() {

                                    }

                                    @Override
                                    public void onClickNext() {
                                        //可重新選擇時開啟 GuildActivity，否則顯示約會詳情
                                        if(((InviteAPI04Result.ListBean) list.get(position)).getReselect() == 1){
                                            // When the record allows reselection, the right button
                                            // opens GuildActivity instead of a dialog. The extras
                                            // carry the name, the id converted to a String by
                                            // concatenation and the flag "isReselect" set to "Y".
                                            Intent intent = new Intent(context, GuildActivity.class);
                                            intent.putExtra("Type","Guild");
                                            intent.putExtra("name", ((InviteAPI04Result.ListBean) list.get(position)).getName());
                                            intent.putExtra("id", ""+((InviteAPI04Result.ListBean) list.get(position)).getId());
                                            intent.putExtra("isReselect", "Y");
                                            context.startActivity(intent);
                                        }else{
                                            // Without reselection, status 1 shows the standard
                                            // hotel detail dialog.
                                            doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(),
                                                    DialogDatingRecord.DIALOG_FUTURE_HOTEL, true);
                                        }
                                    }

                                    @Override
                                    public void onClickConfirm() {

                                    }
                                });
                            }else if(datatime_stat == 2){
                                // Status 2 with num 1 also opens the standard hotel detail dialog.
                                viewItem.sptNavigation.setDisplayButtonPrev(false);
                                viewItem.sptNavigation.setDisplayButtonNext(true);
                                viewItem.sptNavigation.setNextText(((InviteAPI04Result.ListBean)list.get(position)).getDatetime_real_str());

                                viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                                    @Override
                                    public void onClickPrev() {

                                    }

                                    @Override
                                    public void onClickNext() {
                                        doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(),
                                                DialogDatingRecord.DIALOG_FUTURE_HOTEL, true);
                                    }

                                    @Override
                                    public void onClickConfirm() {

                                    }
                                });
                            }
                        }else{
                            // num is -1 (startnum equals num). Status 0 offers reselection in the
                            // same way as num 1 status 1; otherwise it opens the HOTEL_ME detail
                            // dialog.
                            if(datatime_stat == 0){
                                viewItem.sptNavigation.setDisplayButtonPrev(false);
                                viewItem.sptNavigation.setDisplayButtonNext(true);
                                viewItem.sptNavigation.setNextText(((InviteAPI04Result.ListBean)list.get(position)).getDatetime_real_str());

                                viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                                    @Override
                                    public void onClickPrev() {

                                    }

                                    @Override
                                    public void onClickNext() {
                                        //可重新選擇時開啟 GuildActivity，否則顯示約會詳情
                                        if(((InviteAPI04Result.ListBean) list.get(position)).getReselect() == 1){
                                            Intent intent = new Intent(context, GuildActivity.class);
                                            intent.putExtra("Type","Guild");
                                            intent.putExtra("name", ((InviteAPI04Result.ListBean) list.get(position)).getName());
                                            intent.putExtra("id", ""+((InviteAPI04Result.ListBean) list.get(position)).getId());
                                            intent.putExtra("isReselect", "Y");
                                            context.startActivity(intent);
                                        }else{
                                            // The HOTEL_ME type is passed so the dialog renders
                                            // the case where startnum equals num.
                                            doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(),
                                                    DialogDatingRecord.DIALOG_FUTURE_HOTEL_ME, true);
                                        }
                                    }

                                    @Override
                                    public void onClickConfirm() {

                                    }
                                });
                            }else if(datatime_stat == 1){
                                // Status 1 for this direction goes straight to the HOTEL_ME detail
                                // without a reselection check.
                                viewItem.sptNavigation.setDisplayButtonPrev(false);
                                viewItem.sptNavigation.setDisplayButtonNext(true);
                                viewItem.sptNavigation.setNextText(((InviteAPI04Result.ListBean)list.get(position)).getDatetime_real_str());

                                viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                                    @Override
                                    public void onClickPrev() {

                                    }

                                    @Override
                                    public void onClickNext() {
                                        doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(),
                                                DialogDatingRecord.DIALOG_FUTURE_HOTEL_ME, true);
                                    }

                                    @Override
                                    public void onClickConfirm() {

                                    }
                                });
                            }else if(datatime_stat == 2){
                                // Both dstats branches currently install identical handlers that
                                // open the standard hotel detail; only dstats 8 is changed
                                // afterwards by the block below.
                                if(dstats == 3){
                                    viewItem.sptNavigation.setDisplayButtonPrev(false);
                                    viewItem.sptNavigation.setDisplayButtonNext(true);
                                    viewItem.sptNavigation.setNextText(((InviteAPI04Result.ListBean)list.get(position)).getDatetime_real_str());

                                    viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                                        @Override
                                        public void onClickPrev() {

                                        }

                                        @Override
                                        public void onClickNext() {
                                            doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(),
                                                    DialogDatingRecord.DIALOG_FUTURE_HOTEL, true);
                                        }

                                        @Override
                                        public void onClickConfirm() {

                                        }
                                    });
                                }else{
                                    viewItem.sptNavigation.setDisplayButtonPrev(false);
                                    viewItem.sptNavigation.setDisplayButtonNext(true);
                                    viewItem.sptNavigation.setNextText(((InviteAPI04Result.ListBean)list.get(position)).getDatetime_real_str());

                                    viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                                        @Override
                                        public void onClickPrev() {

                                        }

                                        @Override
                                        public void onClickNext() {
                                            doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(),
                                                    DialogDatingRecord.DIALOG_FUTURE_HOTEL, true);
                                        }

                                        @Override
                                        public void onClickConfirm() {

                                        }
                                    });
                                }
                            }

                        }



                        // Runs after the branches above and overrides them. With status 2 and
                        // dstats 8, whatever num is, both buttons are shown with the
                        // evaluate/details labels and a new listener replaces the one installed
                        // above.
                        if(datatime_stat == 2 && dstats == 8){
                            viewItem.sptNavigation.setDisplayButtonPrev(true);
                            viewItem.sptNavigation.setDisplayButtonNext(true);
                            viewItem.sptNavigation.setPrevText(context.getString(R.string.date_record_wait_evaluation));
                            viewItem.sptNavigation.setNextText(context.getString(R.string.date_record_date_detail));

                            viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                                @Override
                                public void onClickPrev() {
                                    // Evaluate uses the overload that also stores
                                    // datetime_real_str in the bean, so the evaluation dialog
                                    // receives it; isAccept false leads on to the invite_evallist
                                    // request.
                                    doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(),
                                            DialogDatingRecord.DIALOG_FUTURE_HOTEL, false, ((InviteAPI04Result.ListBean)list.get(position)).getDatetime_real_str());
                                }

                                @Override
                                public void onClickNext() {
                                    doInviteAPI05(((InviteAPI04Result.ListBean) list.get(position)).getId(),
                                            DialogDatingRecord.DIALOG_FUTURE_HOTEL, true);
                                }

                                @Override
                                public void onClickConfirm() {

                                }
                            });
                        }


                        break;
                }

                break;
            // Finished date: a result label shows success or failure, and only the details button
            // is active.
            case DATERECORD_COMPLETE:
                // Final so the details listener can capture it; the completion dialog then shows
                // the same success or fail text as the row.
                final String resultText;

                viewItem.mHead.setImageUrl(((InviteAPI06Result.ListBean) list.get(position)).getPic(), SPTImageView.CIRCLE);
                viewItem.mObject.setText(context.getString(R.string.date_record_dialog_beau) +
                        ((InviteAPI06Result.ListBean) list.get(position)).getName());
                // Start and accept times are converted and chosen exactly as in the WAIT case, but
                // here the comparison only selects texts and sets no direction flag.
                final String timeComplete = ((InviteAPI06Result.ListBean) list.get(position)).getStarttime().replace("-", "/");
                final String acceStatComplete = ((InviteAPI06Result.ListBean) list.get(position)).getAccepttime().replace("-", "/");
                final String startnum1 = ((InviteAPI06Result.ListBean) list.get(position)).getStartnum();
                // Same rule as WAIT: a non-empty startnum equal to num gives the "other invited
                // me" pair, a different value gives the opposite pair, and an empty one gives the
                // neutral pair.
                if(!TextUtils.isEmpty(startnum1)){
                    if(TextUtils.equals(startnum1,((InviteAPI06Result.ListBean) list.get(position)).getNum())){
                        viewItem.mTime.setText(context.getString(R.string.date_record_no_date_time_othertome,
                                timeComplete));
                        viewItem.mRemark.setText(context.getString(R.string.date_record_no_date_time_accepttime_itoother,
                                acceStatComplete));
                    }else {
                        viewItem.mTime.setText(context.getString(R.string.date_record_no_date_time_itoother,
                                timeComplete));
                        viewItem.mRemark.setText(context.getString(R.string.date_record_no_date_time_accepttime_othertome,
                                acceStatComplete));
                    }
                }else{
                    viewItem.mTime.setText(context.getString(R.string.date_record_no_date_time_to_time,
                            timeComplete));
                    viewItem.mRemark.setText(context.getString(R.string.date_record_no_date_time_accepttime,
                            acceStatComplete));
                }



                // Method label and colour follow the same classX mapping used by the other kinds.
                switch (((InviteAPI06Result.ListBean) list.get(position)).getClassX()) {
                    case "fb":
                        viewItem.mMethod.setText(context.getString(R.string.date_record_dialog_mode) +
                                context.getString(R.string.date_record_no_date_fb));
                        viewItem.mMethod.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                R.color.date_type_fb, null));
                        break;
                    case "line":
                        viewItem.mMethod.setText(context.getString(R.string.date_record_dialog_mode) +
                                context.getString(R.string.date_record_no_date_line));
                        viewItem.mMethod.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                R.color.date_type_line, null));
                        break;
                    default:
                        viewItem.mMethod.setText(context.getString(R.string.date_record_dialog_mode) +
                                context.getString(R.string.date_record_no_date_hotel));
                        viewItem.mMethod.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                R.color.date_type_hotel, null));
                        break;
                }

                // Only this kind changes mResult. Because mType is fixed per adapter, rows in the
                // other kinds keep whatever visibility the layout gives it.
                viewItem.mResult.setVisibility(View.VISIBLE);
                // Only stats equal to 8 counts as success; every other value, including ones the
                // server may add later, shows the fail text and colour.
                if (((InviteAPI06Result.ListBean) list.get(position)).getStats() == 8) {
                    resultText = context.getString(R.string.date_record_complete_success);
                    viewItem.mResult.setText(resultText);
                    viewItem.mResult.setTextColor(context.getResources().getColor(R.color.color_font_success));
                } else {
                    resultText = context.getString(R.string.date_record_complete_fail);
                    viewItem.mResult.setText(resultText);
                    viewItem.mResult.setTextColor(context.getResources().getColor(R.color.color_font_fail));
                }

                // The left button is hidden, so its label and its empty handler have no visible
                // effect.
                viewItem.sptNavigation.setDisplayButtonPrev(false);
                viewItem.sptNavigation.setDisplayButtonNext(true);

                viewItem.sptNavigation.setPrevText(context.getString(R.string.date_record_wait_evaluation));
                viewItem.sptNavigation.setNextText(context.getString(R.string.date_record_date_detail));


                viewItem.sptNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                    @Override
                    public void onClickPrev() {

                    }

                    @Override
                    public void onClickNext() {
                        // Fetches the finished-date detail and shows it with the same result text
                        // as the row.
                        doInviteAPI07(((InviteAPI06Result.ListBean) list.get(position)).getId(), resultText);
                    }

                    @Override
                    public void onClickConfirm() {

                    }
                });
        }
    }

    /**
     * Fetches the outgoing hotel invitation's detail with the invite_detail request and shows it
     * in the dialog of type mType. The parameter mType shadows the adapter field, so inside this
     * method it is a dialog type, not a list kind.
     */
    private void doInviteAPI02(int id, final int mType) {
        Loading.Show(context);
        // The callback arrives later; the row or data may have changed by then, and it uses
        // whatever dialog the field holds at that moment.
        API.doInviteAPI02("invite_detail", id, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // Only a result of 1 is treated as success, and only then is the result cast to
                // the InviteAPI02Result subclass; any other value just logs the error code and
                // message.
                if (result.getResult() == 1) {
                    InviteAPI02Result result1 = (InviteAPI02Result) result;
                    dialog.dialogDatingRecord(mType, result1.getList(),
                            onClickDatingReplyListener);
                } else {
                    Log.e("doQueryList1API", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    /**
     * Fetches a date record with the wait_detail request and then either shows it (isAccept true)
     * or continues to the evaluation list (isAccept false). mType here is a DialogDatingRecord
     * type that shadows the field.
     */
    private void doInviteAPI05(int id, final int mType, final boolean isAccept) {
        // The overlay stays up until the callback runs; if the callback chains into doInviteAPI15,
        // a second overlay is shown after this one closes.
        Loading.Show(context);
        API.doInviteAPI05("wait_detail", id, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // Closed before any dialog opens or before the chained request calls Show again,
                // so the two overlays never overlap.
                Loading.Close();
                if (result.getResult() == 1) {
                    InviteAPI05Result result1 = (InviteAPI05Result) result;
                    DialogDatingRecord.dialogInviteBean bean = new DialogDatingRecord.dialogInviteBean();
                    // Only the first element of the returned list is read; a success result with
                    // an empty list would throw IndexOutOfBoundsException here.
                    bean.setId(result1.getList().get(0).getId());
                    bean.setName(result1.getList().get(0).getName());
                    bean.setMode(result1.getList().get(0).getClassname());


                    bean.setTime(result1.getList().get(0).getStarttime());
                    // Missing line, fb name and fb link values become empty strings, so the dialog
                    // never receives null for them; the hotel branch value is copied as is.
                    bean.setLineName(result1.getList().get(0).getLineid() == null ? "" : result1.getList().get(0).getLineid());
                    bean.setFbName(result1.getList().get(0).getFbname() == null ? "" : result1.getList().get(0).getFbname());
                    bean.setFbWeb(result1.getList().get(0).getFbidurl() == null ? "" : result1.getList().get(0).getFbidurl());//網址
                    bean.setHotel(result1.getList().get(0).getDatebranch());

                    // Hotel types receive the raw returned list, while every other type receives
                    // the bean assembled above.
                    if (isAccept) {
                        switch (mType){
                            // Both case groups make the same call; they are kept apart only by
                            // which types they list.
                            case DialogDatingRecord.DIALOG_INVITE_ME_HOTEL:
                            case DialogDatingRecord.DIALOG_FUTURE_HOTEL:
                                dialog.dialogDatingRecord(mType, result1.getList(),
                                        onClickDatingReplyListener);
                                break;
                            case DialogDatingRecord.DIALOG_FUTURE_HOTEL_ME:
                            case DialogDatingRecord.DIALOG_FUTURE_HOTEL_I_TO_OTHER:
                                dialog.dialogDatingRecord(mType, result1.getList(),
                                        onClickDatingReplyListener);
                                break;
                            // Reached by the FUTURE_FB and FUTURE_LINE details buttons, which need
                            // the bean's contact fields rather than the list.
                            default:
                                dialog.dialogDatingRecord2(mType, bean, onClickDatingReplyListener);
                                break;
                        }
                    } else {
                        // The bean built from this record is passed on so the evaluation dialog
                        // can show the date's details beside the evaluation choices.
                        doInviteAPI15(id, mType, bean);
                    }

                } else {
                    Log.e("doInviteAPI05", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    /**
     * Same flow as the three-argument doInviteAPI05, except that datetime_real is stored in the
     * bean, where only the generic and evaluation dialogs can read it.
     */
    private void doInviteAPI05(int id, final int mType, final boolean isAccept, final String datetime_real) {
        Loading.Show(context);
        API.doInviteAPI05("wait_detail", id, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    InviteAPI05Result result1 = (InviteAPI05Result) result;
                    DialogDatingRecord.dialogInviteBean bean = new DialogDatingRecord.dialogInviteBean();
                    bean.setId(result1.getList().get(0).getId());
                    bean.setName(result1.getList().get(0).getName());
                    bean.setMode(result1.getList().get(0).getClassname());


                    bean.setTime(result1.getList().get(0).getStarttime());
                    bean.setLineName(result1.getList().get(0).getLineid() == null ? "" : result1.getList().get(0).getLineid());
                    bean.setFbName(result1.getList().get(0).getFbname() == null ? "" : result1.getList().get(0).getFbname());
                    bean.setFbWeb(result1.getList().get(0).getFbidurl() == null ? "" : result1.getList().get(0).getFbidurl());//網址
                    // The only difference from the other overload; the hotel dialogs below receive
                    // the list and never this bean.
                    bean.setDatereal(datetime_real);
                    bean.setHotel(result1.getList().get(0).getDatebranch());

                    if (isAccept) {
                        switch (mType){
                            case DialogDatingRecord.DIALOG_INVITE_ME_HOTEL:
                            case DialogDatingRecord.DIALOG_FUTURE_HOTEL:
                                dialog.dialogDatingRecord(mType, result1.getList(),
                                        onClickDatingReplyListener);
                                break;
                            case DialogDatingRecord.DIALOG_FUTURE_HOTEL_ME:
                            case DialogDatingRecord.DIALOG_FUTURE_HOTEL_I_TO_OTHER:
                                dialog.dialogDatingRecord(mType, result1.getList(),
                                        onClickDatingReplyListener);
                                break;
                            default:
                                dialog.dialogDatingRecord2(mType, bean, onClickDatingReplyListener);
                                break;
                        }
                    } else {
                        doInviteAPI15(id, mType, bean);
                    }

                } else {
                    Log.e("doInviteAPI05", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    /**
     * Fetches the evaluation options for record id with the invite_evallist request and opens the
     * evaluation dialog with them, the previously built bean and the dialog type.
     */
    private void doInviteAPI15(int id, final int mType, final DialogDatingRecord.dialogInviteBean bean) {
        Loading.Show(context);
        API.doInviteAPI15("invite_evallist", id, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // Closes the overlay shown at the start of this method; the one from doInviteAPI05
                // was already closed before this call.
                Loading.Close();

                if (result.getResult() == 1) {
                    InviteAPI15Result result2 = (InviteAPI15Result) result;
                    ArrayList<String> list = result2.getList();
                    // The options arrive as plain strings and are handed over unchanged; their
                    // meaning is up to the dialog.
                    dialog.dialogd_evaluation(mType, bean, list, onClickDatingReplyListener);
                } else {
                    Log.e("doInviteAPI15", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    /**
     * Opens the generic invitation dialog without any request, using only values already on the
     * row. Parameter roles differ from their names: name carries the localized mode label and
     * objectText carries the person's name, so each is stored in the bean field that matches its
     * role.
     */
    private void doInviteDialog(int mType, int id, String name, String objectText,
                                String inviteTime, String classX, String msgX) {
        // Logged at error level every time the dialog opens, whether or not anything failed.
        Log.e("doInviteDialog",id+","+name+","+objectText+","+inviteTime+","+classX);
        DialogDatingRecord.dialogInviteBean bean = new DialogDatingRecord.dialogInviteBean();
        bean.setId(id);
        bean.setmClass(classX);
        // The mode label goes into setMode and the person's name into setName; swapping the two
        // arguments at a call site would swap what the dialog shows.
        bean.setMode(name);
        bean.setName(objectText);
        bean.setTime(inviteTime);
        bean.setMsg(msgX);
        dialog.dialogDatingRecord2(mType, bean, onClickDatingReplyListener);
    }

    /**
     * Fetches the finished-date detail with the finish_detail request and shows its first element
     * in the completion dialog, together with the result text from the row.
     */
    private void doInviteAPI07(int id, final String resultText) {
        Loading.Show(context);
        API.doInviteAPI07("finish_detail", id, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    InviteAPI07Result result1 = (InviteAPI07Result) result;
                    // As in doInviteAPI05, only the first list element is used.
                    dialog.dialogDateRecordComplete(result1.getList().get(0), resultText);
                } else {
                    Log.e("doInviteAPI07", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    /**
     * Holder that looks up the row's views once per inflated row so repeated binds don't search
     * the view tree again.
     */
    private class DatingRecordListItem extends BaseRecyclerViewItem {
        SPTImageView mHead;
        SPTTextView mResult, mMethod, mObject, mTime, mRemark;
        SPTSelectNavigation sptNavigation;
        ColorStateList mRemarkColors;

        public DatingRecordListItem(View view) {
            super(view);
            sptNavigation = view.findViewById(R.id.list_item_date_record_nav);
            mResult = view.findViewById(R.id.list_item_date_record_result);
            mHead = view.findViewById(R.id.list_item_data_record_head_sptimg);
            mMethod = view.findViewById(R.id.list_item_data_record_method_spttxt);
            mObject = view.findViewById(R.id.list_item_data_record_object_spttxt);
            mTime = view.findViewById(R.id.list_item_data_record_time_spttxt);
            mRemark = view.findViewById(R.id.list_item_data_record_remark_spttxt);
            // Stores the layout's original remark colours before any bind changes them;
            // onBindViewHolder restores them on every bind.
            mRemarkColors = mRemark.getTextColors();
        }
    }
}
