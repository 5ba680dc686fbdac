/*
 * Builds the home screen: a set of entries that stack other pages over it in the shared
 * R.id.fragment_layout container, plus summary views filled from a user-stat request. onCreateView
 * first creates one cached instance of each sub-page, then setView wires the clicks and starts the
 * request, and then checkTimeDiff may open a status-choice dialog. Cached pages go through
 * openCached, which adds each one at most once while it stays added. Taps on the message summary's
 * items instead build a fresh page with a preset selection each time. The status dialog sends the
 * chosen label to the server and, on success, clears the global API.CHECKMARRY flag so later views
 * skip it.
 */
package com.rendalix.app.fragment.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.activity.other.WebViewActivity;
import com.rendalix.app.adapter.NoticeAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.HomeUserStatData;
import com.rendalix.app.api.api_database.NoticeListResult;
import com.rendalix.app.fragment.membersetting.MemberSettingFragment;
import com.rendalix.app.tools.GoWhereUtils;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.view.SPTHomeUserDataView;
import com.rendalix.app.view.SPTHomeUserDateCalendarDataView;
import com.rendalix.app.view.SPTHomeUserLikeDataView;
import com.rendalix.app.view.SPTHomeUserMessageDataView;
import com.rendalix.app.view.SPTHomeUserNoticeServiceDataView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

public class HomeFragment extends BaseHomeFragment {
    private static final String TAG = "HomeFragment";

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    /**
     * Cached sub-pages. initVariable replaces all of them on every onCreateView, so repeated taps
     * within one view's lifetime reuse the same instance, while a new view gets new ones.
     */
    private DateCalendarFragment mDateCalendarFragment;
    private RelationFragment mRelationFragment;
    private InteractiveRecordFragment mInteractiveRecordFragment;
    private MemberSettingFragment mMemberSettingFragment;
    private DatingRecordFragment mDatingRecordFragment;
    private NoticeServiceFragment mNoticeServiceFragment;
    private MessageRecordFragment mMessageRecordFragment;
    private void initVariable() {
        mDateCalendarFragment = DateCalendarFragment.newInstance();
        mRelationFragment = RelationFragment.newInstance(0);
        // Passing 0 keeps the page's own default selection: InteractiveRecordFragment.onCreate
        // only overrides its default of 252 when the argument is non-zero.
        mInteractiveRecordFragment = InteractiveRecordFragment.newInstance(0);
        mMemberSettingFragment = MemberSettingFragment.newInstance();
        mDatingRecordFragment = DatingRecordFragment.newInstance(0);
        mNoticeServiceFragment = NoticeServiceFragment.newInstance();
        mMessageRecordFragment = MessageRecordFragment.newInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before setView, because the click listeners and openCached read these fields
        // and would otherwise see null on a first onCreateView.
        initVariable();
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        setView(view);

        // Runs after the layout is bound, so the dialog it may open appears over an already built
        // home view.
        checkTimeDiff();
        // Inflate the layout for this fragment
        return view;
    }

    private SPTTextView mTextViewDateCalendar;

    private SPTHomeUserDataView mHomeUserDataView;
    private SPTHomeUserMessageDataView mHomeUserMessageView;
    private SPTHomeUserLikeDataView mHomeUserLikeView;
    private SPTHomeUserDateCalendarDataView mHomeUserDateCalendarDataView;
    private SPTHomeUserNoticeServiceDataView mHomeUserNoticeServiceDataView;

    /**
     * Binds every entry in fragment_home and starts the stat request. An id missing from the
     * layout makes findViewById return null, and the following setOnClickListener call then
     * throws.
     */
    @Override
    protected void setView(View view) {
        mTextViewDateCalendar = (SPTTextView)view.findViewById(R.id.activity_main_date_calendar);
        mTextViewDateCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCached(mDateCalendarFragment);
            }
        });

        SPTTextView mTextViewRelation = (SPTTextView)view.findViewById(R.id.fragment_relation);
        mTextViewRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCached(mRelationFragment);
            }
        });

        SPTTextView mTextViewInteractiveRecord = (SPTTextView)view.findViewById(R.id.fragment_interactive_record);
        mTextViewInteractiveRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCached(mInteractiveRecordFragment);
            }
        });

        SPTTextView mTextViewMemberSetting = (SPTTextView)view.findViewById(R.id.fragment_member_setting);
        mTextViewMemberSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCached(mMemberSettingFragment);
            }
        });

        SPTTextView mTextViewDatingRecord = (SPTTextView)view.findViewById(R.id.fragment_data_record);
        mTextViewDatingRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCached(mDatingRecordFragment);
            }
        });

        SPTTextView mTextViewNoticeService = (SPTTextView)view.findViewById(R.id.fragment_notice_service);
        mTextViewNoticeService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCached(mNoticeServiceFragment);
            }
        });

        // Goes through goToMessageRecord, the same path as the TYPE_MESSAGE_RECORD item of the
        // message summary, so both entries share one cached page.
        SPTTextView mTextViewMessageRecord = (SPTTextView)view.findViewById(R.id.fragment_message_record);
        mTextViewMessageRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMessageRecord();
            }
        });

        // Unlike the other entries, this one and the Q&A entry below start separate activities
        // rather than adding a fragment over home. The page kind is passed in the "Type" extra.
        SPTTextView mTextViewSend = (SPTTextView)view.findViewById(R.id.fragment_send);
        mTextViewSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FullViewActivity.class);
                intent.putExtra("Type", "Send");
                getActivity().startActivity(intent);
            }
        });

        SPTTextView mTextViewQA = (SPTTextView)view.findViewById(R.id.fragment_qa);
        mTextViewQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Type", "Qa");
                getActivity().startActivity(intent);
            }
        });


        mHomeUserDataView = (SPTHomeUserDataView)view.findViewById(R.id.fragment_home_user_stat_data);
        mHomeUserMessageView = (SPTHomeUserMessageDataView)view.findViewById(R.id.fragment_home_user_message_view);
        // Each callback maps a clicked item constant to a new page with a preset selection
        // argument, and a position that matches no branch is ignored. Unlike openCached, nothing
        // here checks for an existing page, so every tap adds another instance to the container
        // and the back stack.
        mHomeUserMessageView.setOnClickAreaListener(new SPTHomeUserMessageDataView.OnClickMessageLayoutListener() {
            @Override
            public void onClickWhoSeen(int nItemPosition) {
                if( nItemPosition == SPTHomeUserMessageDataView.TYPE_WHO_SEEN ) {
                    // Example: TYPE_WHO_SEEN builds InteractiveRecordFragment.newInstance(252),
                    // whose onCreate keeps 252 as a non-zero argument and whose pager then opens
                    // at item 252.
                    InteractiveRecordFragment fragment = InteractiveRecordFragment.newInstance(252);
                    getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.fragment_layout, fragment).commit();
                } else if( nItemPosition == SPTHomeUserMessageDataView.TYPE_WHO_GIFT ) {
                    InteractiveRecordFragment fragment = InteractiveRecordFragment.newInstance(251);
                    getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.fragment_layout, fragment).commit();
                } else if( nItemPosition == SPTHomeUserMessageDataView.TYPE_MESSAGE_RECORD ) {
                    goToMessageRecord();
                }
            }

            @Override
            public void onClickLove(int nItemPosition) {
                if( nItemPosition == SPTHomeUserMessageDataView.TYPE_LOVE_EACH_OTHER ) {
                    RelationFragment fragment = RelationFragment.newInstance(251);
                    getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.fragment_layout, fragment).commit();
                } else if( nItemPosition == SPTHomeUserMessageDataView.TYPE_LOVE_I_LIKE ) {
                    RelationFragment fragment = RelationFragment.newInstance(252);
                    getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.fragment_layout, fragment).commit();
                } else if( nItemPosition == SPTHomeUserMessageDataView.TYPE_LOVE_LIKE_ME ) {
                    RelationFragment fragment = RelationFragment.newInstance(250);
                    getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.fragment_layout, fragment).commit();
                }
            }

            @Override
            public void onClickDatingRecord(int nItemPosition) {
                if( nItemPosition == SPTHomeUserMessageDataView.TYPE_DATE_INVITING ) {
                    DatingRecordFragment fragment = DatingRecordFragment.newInstance(252);
                    getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.fragment_layout, fragment).commit();
                } else if( nItemPosition == SPTHomeUserMessageDataView.TYPE_DATE_INVITE_ME ) {
                    DatingRecordFragment fragment = DatingRecordFragment.newInstance(249);
                    getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.fragment_layout, fragment).commit();
                } else if( nItemPosition == SPTHomeUserMessageDataView.TYPE_DATE_WAITING ) {
                    DatingRecordFragment fragment = DatingRecordFragment.newInstance(250);
                    getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.fragment_layout, fragment).commit();
                } else if( nItemPosition == SPTHomeUserMessageDataView.TYPE_DATE_FINISH ) {
                    DatingRecordFragment fragment = DatingRecordFragment.newInstance(251);
                    getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.fragment_layout, fragment).commit();
                }
            }

            @Override
            public void onClickRefer() {
            }
        });

        mHomeUserLikeView = (SPTHomeUserLikeDataView)view.findViewById(R.id.fragment_home_user_like_data_view);
        // Switches MainActivity's own page instead of stacking a fragment. The cast requires the
        // host activity to be MainActivity and throws ClassCastException otherwise.
        mHomeUserLikeView.setOnClickToMember(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).switchToPage(MainActivity.PAGE_MEMBER);
            }
        });

        mHomeUserDateCalendarDataView = (SPTHomeUserDateCalendarDataView)view.findViewById(R.id.fragment_home_user_date_calendar_data_view);
        mHomeUserDateCalendarDataView.setOnClickToCalendar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares mDateCalendarFragment with the date-calendar text entry, so both entries
                // resolve to one instance.
                openCached(mDateCalendarFragment);
            }
        });

        mHomeUserNoticeServiceDataView = (SPTHomeUserNoticeServiceDataView)view.findViewById(R.id.fragment_home_user_notice_data_view);
        mHomeUserNoticeServiceDataView.setOnClickToNotice(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCached(mNoticeServiceFragment);
            }
        });
        mHomeUserNoticeServiceDataView.setOnClickItemDetailToNotice(new NoticeAdapter.NoticeAdapterClickListener() {
            @Override
            public void onClickItem(int position, NoticeListResult.NoticeResult noticeResult) {
                // Routing for a single notice is handed to GoWhereUtils with the clicked item, the
                // current context and this fragment's manager.
                GoWhereUtils.doFind(getContext(), getFragmentManager(), noticeResult);
            }
        });

        // Fires once per setView. The callback fills the two summary views only when getResult()
        // is 1, and only in that case casts the result to HomeUserStatData. Any other result shows
        // its message in a warning dialog, but only while the fragment still has a context,
        // because the response may arrive after it has been detached.
        API.doGetUserHomeStatData(new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                if( result.getResult() == 1 ) {
                    HomeUserStatData mHomeUserStatData = (HomeUserStatData)result;
                    mHomeUserDataView.setData(mHomeUserStatData);
                    mHomeUserMessageView.setData(mHomeUserStatData);

                } else if (getContext() != null) {
                    DialogUtils.showWarningDialog(getContext(), result.getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // do nothing
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared by the message-record text entry and the TYPE_MESSAGE_RECORD summary item.
     */
    private void goToMessageRecord() {
        openCached(mMessageRecordFragment);
    }

    /**
     * Puts a cached page on top of home, once: a page already added stays as it is. The transaction
     * runs at once, so a second tap, from either entry that shares the page, finds it added.
     */
    private void openCached(Fragment fragment) {
        if (fragment.isAdded()) return;
        getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.fragment_layout, fragment).commit();
        getFragmentManager().executePendingTransactions();
    }

    /**
     * Shows the status dialog only while the global API.CHECKMARRY equals 1. Any other value,
     * including the 0 written after a successful save, skips it.
     */
    private void checkTimeDiff() {
        if(API.CHECKMARRY == 1){
            dialogMarry();
        }


    }

    /**
     * The dialog is built with no title and a transparent window background, so only the custom
     * layout is visible. requestWindowFeature must come before setContentView, or the platform
     * throws.
     */
    private void dialogMarry() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not close it, but the back key still can, because the
        // dialog remains cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_marry);

        final RadioGroup radioGroup = (RadioGroup)dialog.findViewById(R.id.dialog_marry_radiogroup);


        SPTSelectNavigation selectNavigation = (SPTSelectNavigation)dialog.findViewById(R.id.dialog_marry_nav);
        // Only the next button is shown, with the confirm label, so onClickNext is the single path
        // that submits.
        selectNavigation.setDisplayButtonNext(true);
        selectNavigation.setDisplayButtonPrev(false);
        selectNavigation.setNextText(getString(R.string.date_record_dialog_sure));
        selectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {

            @Override
            public void onClickNext() {
                String mMarry;

                // Maps the checked radio button to one of four fixed labels sent to the server.
                // With nothing checked, getCheckedRadioButtonId returns -1, which reaches the
                // default branch, and an empty label is sent.
                switch (radioGroup.getCheckedRadioButtonId()) {

                    case R.id.dialog_marry_radiobtn_1 :
                        mMarry = "單身";
                        break;
                    case R.id.dialog_marry_radiobtn_2 :
                        mMarry = "有心儀對象";
                        break;
                    case R.id.dialog_marry_radiobtn_3 :
                        mMarry = "穩定交往中";
                        break;
                    case R.id.dialog_marry_radiobtn_4 :
                        mMarry = "論及婚嫁/已婚";
                        break;
                    default:
                        mMarry = "";
                        break;
                }
                doEditAPI05_marry(dialog,mMarry);

            }

            @Override
            public void onClickConfirm() {

            }

            @Override
            public void onClickPrev() {

            }
        });



        dialog.show();

    }

    /**
     * Shows the loading indicator before the request and closes it first in the callback, whatever
     * the result. Success dismisses the dialog and sets API.CHECKMARRY to 0. Failure also
     * dismisses it but leaves the flag, so the dialog appears again on the next onCreateView.
     */
    private void doEditAPI05_marry(final Dialog dialog, String mMomMarry){
        Loading.Show(getContext());
        API.doEditAPI05_marry(mMomMarry,new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {

                    dialog.dismiss();
                    API.CHECKMARRY = 0;

                    // The response can arrive after the fragment is detached. The check also
                    // covers getString, which would throw on a detached fragment.
                    if (getContext() != null)
                        Toast.makeText(getContext(), getString(R.string.main_item_dialog_marry_confirm_upgrade),
                            Toast.LENGTH_SHORT).show();

                } else {
                    dialog.dismiss();
                    if (getContext() != null)
                        Toast.makeText(getContext(), result.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
