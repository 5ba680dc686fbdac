/*
 * A grid of count tiles in four groups: who viewed, dating records, likes and consultations, plus
 * a refer area. init finds each tile and wires the clickable ones to a single
 * OnClickMessageLayoutListener. Each tile passes the TYPE_ constant of its group. setData writes
 * all thirteen counts from one HomeUserStatData. The caller can supply or replace the listener
 * through setOnClickAreaListener at any time, since every handler reads mListener only when
 * clicked.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.HomeUserStatData;

public class SPTHomeUserMessageDataView extends LinearLayoutCompat {

    /**
     * TYPE_ values passed to onClickWhoSeen. Each group restarts at 0, so a value only has meaning
     * together with the listener method it reaches.
     */
    public static final int TYPE_WHO_SEEN = 0;
    public static final int TYPE_WHO_GIFT = 1;
    public static final int TYPE_MESSAGE_RECORD = 2;

    /**
     * TYPE_ values passed to onClickDatingRecord, from inviting (0) to finished (3).
     */
    public static final int TYPE_DATE_INVITING = 0;
    public static final int TYPE_DATE_INVITE_ME = 1;
    public static final int TYPE_DATE_WAITING = 2;
    public static final int TYPE_DATE_FINISH = 3;

    /**
     * TYPE_ values passed to onClickLove.
     */
    public static final int TYPE_LOVE_EACH_OTHER = 0;
    public static final int TYPE_LOVE_I_LIKE = 1;
    public static final int TYPE_LOVE_LIKE_ME = 2;

    private LinearLayoutCompat mWhoSeenLayout;
    private LinearLayoutCompat mLoveLayout;
    private LinearLayoutCompat mDatingRecordLayout;
    private LinearLayoutCompat mReferLayout;


    private SPTHomeUserMessageTextView mWhoSeen;
    private SPTHomeUserMessageTextView mWhoGift;
    private SPTHomeUserMessageTextView mWhoMessage;
    private SPTHomeUserMessageTextView mDateInviting;
    private SPTHomeUserMessageTextView mDateInviteme;
    private SPTHomeUserMessageTextView mDateWaiting;
    private SPTHomeUserMessageTextView mDateFinish;
    private SPTHomeUserMessageTextView mLikeLike;
    private SPTHomeUserMessageTextView mLikeILike;
    private SPTHomeUserMessageTextView mLikeLikeMe;

    private SPTHomeUserMessageTextView mConsultConfirm;
    private SPTHomeUserMessageTextView mConsultNotService;
    private SPTHomeUserMessageTextView mConsultCompleted;

    /**
     * Null until setOnClickAreaListener is called; each handler checks it, so clicks before then
     * do nothing.
     */
    private OnClickMessageLayoutListener mListener;

    public SPTHomeUserMessageDataView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTHomeUserMessageDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTHomeUserMessageDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_home_user_message_overview_data, this);

        // The casts require each id to be a LinearLayoutCompat in
        // view_home_user_message_overview_data; of these four, only mReferLayout gets a click
        // listener.
        mWhoSeenLayout = (LinearLayoutCompat) findViewById(R.id.view_home_user_message_overview_data_whoseen_layout);
        mLoveLayout = (LinearLayoutCompat) findViewById(R.id.view_home_user_message_overview_data_love_layout);
        mDatingRecordLayout = (LinearLayoutCompat) findViewById(R.id.view_home_user_message_overview_data_datingrecord_layout);
        mReferLayout = (LinearLayoutCompat) findViewById(R.id.view_home_user_message_overview_data_refer_layout);

        // The refer area is the only click target that reports no type.
        mReferLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickRefer();
                }
            }
        });

        // Each tile id must be a SPTHomeUserMessageTextView in the layout; a missing id gives null
        // and fails at setOnClickListener.
        mWhoSeen = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_whoseen_whoseen);
        // The three who-viewed tiles all reach onClickWhoSeen and differ only by type: viewed 0,
        // gift 1, message record 2.
        mWhoSeen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickWhoSeen(TYPE_WHO_SEEN);
                }
            }
        });

        mWhoGift = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_whoseen_whogift);
        mWhoGift.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickWhoSeen(TYPE_WHO_GIFT);
                }
            }
        });

        mWhoMessage = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_whoseen_message);

        mWhoMessage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickWhoSeen(TYPE_MESSAGE_RECORD);
                }
            }
        });

        // The four dating tiles reach onClickDatingRecord with types 0 to 3, in the order they are
        // found here.
        mDateInviting = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_date_inviting);
        mDateInviting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickDatingRecord(TYPE_DATE_INVITING);
                }
            }
        });

        mDateInviteme = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_date_inviteme);
        mDateInviteme.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickDatingRecord(TYPE_DATE_INVITE_ME);
                }
            }
        });

        mDateWaiting = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_date_waiting);
        mDateWaiting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickDatingRecord(TYPE_DATE_WAITING);
                }
            }
        });

        mDateFinish = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_date_finish);
        mDateFinish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickDatingRecord(TYPE_DATE_FINISH);
                }
            }
        });

        // The three like tiles reach onClickLove; mLikeLike sends TYPE_LOVE_EACH_OTHER (0),
        // mLikeILike 1 and mLikeLikeMe 2.
        mLikeLike = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_like_like);
        mLikeLike.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickLove(TYPE_LOVE_EACH_OTHER);
                }
            }
        });

        mLikeILike = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_like_ilike);
        mLikeILike.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickLove(TYPE_LOVE_I_LIKE);
                }
            }
        });

        mLikeLikeMe = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_like_likeme);
        mLikeLikeMe.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickLove(TYPE_LOVE_LIKE_ME);
                }
            }
        });

        // The consultation tiles get no click listener, so they only display counts.
        mConsultConfirm = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_consult_confirm);

        mConsultNotService = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_consult_not_service);

        mConsultCompleted = (SPTHomeUserMessageTextView) findViewById(R.id.view_home_user_message_overview_data_consult_completed);
    }

    /**
     * homeUserStatData must be non-null. Each getter feeds one tile: for example, getLove goes to
     * mLikeLike, getLikeyou to mLikeLikeMe, and getConsult1 to 3 go to confirm, not-serviced and
     * completed in turn. Every count is overwritten on each call.
     */
    public void setData(HomeUserStatData homeUserStatData) {
        mWhoSeen.setData(homeUserStatData.getWhoseen());
        mWhoGift.setData(homeUserStatData.getWhogift());
        mWhoMessage.setData(homeUserStatData.getMessage());

        mDateInviting.setData(homeUserStatData.getInvite());
        mDateInviteme.setData(homeUserStatData.getInviteme());
        mDateWaiting.setData(homeUserStatData.getWait());
        mDateFinish.setData(homeUserStatData.getFinish());

        mLikeLike.setData(homeUserStatData.getLove());
        mLikeILike.setData(homeUserStatData.getIlike());
        mLikeLikeMe.setData(homeUserStatData.getLikeyou());

        mConsultConfirm.setData(homeUserStatData.getConsult1());
        mConsultNotService.setData(homeUserStatData.getConsult2());
        mConsultCompleted.setData(homeUserStatData.getConsult3());
    }

    /**
     * Receives clicks from this view; the int is one of the TYPE_ constants of the group that
     * matches the method.
     */
    public interface OnClickMessageLayoutListener {
        void onClickRefer();
        void onClickWhoSeen(int type);
        void onClickDatingRecord(int type);
        void onClickLove(int type);
    }

    /**
     * Replaces any earlier listener; passing null turns all callbacks off.
     */
    public void setOnClickAreaListener(OnClickMessageLayoutListener l) {
        mListener = l;
    }
}
