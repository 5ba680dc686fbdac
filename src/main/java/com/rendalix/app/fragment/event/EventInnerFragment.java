/*
 * Shows the detail page of one event, whose id arrives as a fragment argument, and offers a join
 * button. newInstance stores the id and onCreate reads it back. onCreateView binds the views in
 * setView before calling the detail request, whose callback fills those views and saves the title,
 * time, two fees and a note for the join action. Pressing confirm opens a join dialog when no API
 * token is set; otherwise it starts the quick sign-up screen with the same values as extras.
 */
package com.rendalix.app.fragment.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.activity.login.FastSignUpActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.EventistAPI3Result;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.DialogShow;
import com.rendalix.app.tools.HtmlTxtNtoBR;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

/**
 * 活動內頁
 * key:40
 */
public class EventInnerFragment extends BaseCommonFragment {
    private static final String TAG = "EventInnerFragment";

    /**
     * Starts empty and is reset to empty on each successful load when the response's third note is
     * null or empty, so the join action never receives null for it.
     */
    private String mNote3 = "";

    private SPTActionBar sptActionBar;
    private SPTImageView mPic;//圖片
    private SPTTextView mTitle, mType, mTime, mDeadLine, mCome, mNote;
    private SPTSignUpPageNavigation sptSignUpPageNavigation;

    /**
     * Copied from the response in the callback and read later by the confirm handler; they stay
     * null until a successful load.
     */
    private String mEvent, mFee1, mFee2, mThisTime;

    /**
     * Bundle key shared by newInstance and onCreate for the event id.
     */
    public static String ARG_PARAM1 = "id";
    /**
     * Event id; null when the fragment was created without arguments, and in that case it is sent
     * to the request as is.
     */
    private String mParam1;


    //------------------------------------------------------------------------------------ [Fragment 需要呼叫的方法] ---- START
    public static EventInnerFragment newInstance(String param1) {
        EventInnerFragment fragment = new EventInnerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id has to be read here, before onCreateView, because the request started there uses
        // it.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_inner, container, false);
        // setView must run before the request so that the view fields the callback writes to are
        // already bound.
        setView(view);
        doEventistAPI3();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    //------------------------------------------------------------------------------------ [Fragment 需要呼叫的方法] ---- END

    //------------------------------------------------------------------------------------ [自訂義 Function] ---- START
    private void doEventistAPI3() {

        Loading.Show(getContext());
        // The first argument is a fixed string sent with every detail request from this page.
        API.doEventistAPI3("3", mParam1, new Interface.BasicCallback() {

            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // If the fragment is detached when the response arrives, the callback stops here,
                // after closing the loading indicator, since getString needs a context.
                if (getContext() == null) return;
                if (result.getResult() == 1) {
                    EventistAPI3Result eventistAPI3Result = (EventistAPI3Result) result;

                    sptActionBar.setCenterText(eventistAPI3Result.getMaintype());
                    mPic.setImageUrl(eventistAPI3Result.getPic(), SPTImageView.NOMAL);

                    String title = "";
                    if (eventistAPI3Result.getTitle() != null) {
                        // The title is decoded by HTMLDecode2, parsed by Html.fromHtml and turned
                        // back into a plain string, so tags are dropped and only text is shown; a
                        // null title shows as empty.
                        title = String.valueOf(Html.fromHtml(HtmlTxtNtoBR.HTMLDecode2(eventistAPI3Result.getTitle())));
                    }
                    mTitle.setText(title);

                    String the_text;
                    the_text = getString(R.string.theme_event_type) + eventistAPI3Result.getType();
                    mType.setText(the_text);

                    // Every hyphen in the time becomes a slash, so a hyphen-separated date is
                    // displayed slash-separated; the deadline below gets the same treatment.
                    the_text = getString(R.string.theme_event_time) + eventistAPI3Result.getTime().replace("-", "/");
                    mTime.setText(the_text);

                    the_text = getString(R.string.theme_event_deadline) + eventistAPI3Result.getDeadline().replace("-", "/");
                    mDeadLine.setText(the_text);

                    the_text = getString(R.string.theme_event_come) + eventistAPI3Result.getCome();
                    mCome.setText(the_text);

                    String note = "";
                    if (eventistAPI3Result.getNote() != null) {
                        note = String.valueOf(Html.fromHtml(HtmlTxtNtoBR.HTMLDecode2(eventistAPI3Result.getNote())));
                    }
                    String content = "";
                    if (eventistAPI3Result.getContent() != null) {
                        content = String.valueOf(Html.fromHtml(HtmlTxtNtoBR.HTMLDecode2(eventistAPI3Result.getContent())));
                    }
                    // Note and content share one text view, joined by a newline; when both are
                    // missing the view holds just that newline.
                    mNote.setText(note + "\n" + content);

                    // The raw server title is kept rather than the decoded text shown above, so
                    // the join action receives the string as it arrived.
                    mEvent = eventistAPI3Result.getTitle();
                    mThisTime = eventistAPI3Result.getTime();
                    mFee1 = eventistAPI3Result.getMoney2();
                    mFee2 = eventistAPI3Result.getMoney3();
                    // 備註3
                    if (!TextUtils.isEmpty(eventistAPI3Result.getNote3())){
                        mNote3 = eventistAPI3Result.getNote3();
                    }else{
                        mNote3 = "";
                    }

                    // The join handler is attached only after a successful load, so the values it
                    // passes come from the current event response.
                    sptSignUpPageNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
                        @Override
                        public void onClickPrev() {

                        }

                        @Override
                        public void onClickNext() {

                        }

                        @Override
                        public void onClickConfirm() {
                            // An absent or empty token takes the dialog route; any other token
                            // goes straight to the sign-up activity with the same six values.
                            if (API.TOKEN == null || API.TOKEN.equals("")) {
                                new DialogShow(getActivity(), getContext()).dialogThemeDating(DialogShow.DIALOG_JOIN, mParam1, mEvent, mThisTime, mFee1, mFee2, mNote3);
                            }
                            else {
                                Intent i = new Intent(getContext(), FastSignUpActivity.class);
                                // Type Step3 plus the id, title, time, both fees and third note
                                // are the extras that activity is given.
                                i.putExtra("Type", "Step3");
                                i.putExtra("Id", mParam1);
                                i.putExtra("Event", mEvent);
                                i.putExtra("Time", mThisTime);
                                i.putExtra("Fee1", mFee1);
                                i.putExtra("Fee2", mFee2);
                                i.putExtra("Note3", mNote3);
                                getContext().startActivity(i);
                            }
                        }
                    });

                } else {
                    Log.e("doEventistAPI3", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });

    }
    //------------------------------------------------------------------------------------ [自訂義 Function] ---- END

    //------------------------------------------------------------------------------------ [自訂義 Class] ---- START
    /**
     *  View 相關設定 + Click + init
     */
    @Override
    protected void setView(View pView) {

        sptActionBar = (SPTActionBar) pView.findViewById(R.id.actionbar);
        sptActionBar.setDisplayBack(true);
        sptActionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two or more back-stack entries the top one is popped; with zero or one the
                // hosting activity is finished instead.
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            }
        });

        mPic = (SPTImageView) pView.findViewById(R.id.fragment_even_inner_pic_sptimg);//圖片
        mTitle = (SPTTextView) pView.findViewById(R.id.fragment_even_inner_title_spttxt);//活動名稱
        mType = (SPTTextView) pView.findViewById(R.id.fragment_even_inner_type_spttxt);//類型
        mTime = (SPTTextView) pView.findViewById(R.id.fragment_even_inner_time_spttxt);//時間
        mDeadLine = (SPTTextView) pView.findViewById(R.id.fragment_even_inner_deadline_spttxt);//報名截止日
        mCome = (SPTTextView) pView.findViewById(R.id.fragment_even_inner_come_spttxt);//即時來店
        mNote = (SPTTextView) pView.findViewById(R.id.fragment_even_inner_note_spttxt);//活動介紹
        sptSignUpPageNavigation = (SPTSignUpPageNavigation) pView.findViewById(R.id.event_inner_join_navigation);//立即報名
        // Only the confirm button stays visible, relabelled with the join text, which is why the
        // prev and next handlers are empty.
        sptSignUpPageNavigation.setDisplayButtonNext(false);
        sptSignUpPageNavigation.setDisplayButtonPrev(false);
        sptSignUpPageNavigation.setConfirmText(getString(R.string.theme_event_join));
    }
    //------------------------------------------------------------------------------------ [自訂義 Class] ---- END

}
