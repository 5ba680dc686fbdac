/*
 * Shows and edits a member's preference settings: a main place and a second place, each picked
 * from a selection dialog, three notification opt-ins (mail, SMS, push) and a display flag tied to
 * headCB. The current settings come either from the fragment arguments or from doQueryAPI, and
 * must be in mParam2 before setView binds them to the views. After that, doQuerySelectAPI loads
 * the option lists that the place dialogs show. Dialog choices are kept in the tempDatebranch
 * fields until doEditAPI10 merges them with the stored values and the checkbox states, sends the
 * edit, updates the Firebase topic subscriptions to match the push choice, and leaves the screen.
 */
package com.rendalix.app.fragment.membersetting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.adapter.SelectAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.api.api_database.QuerySelectAPIResult;
import com.rendalix.app.api.api_database.TxtSelectResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.service.FCMTopicHelper;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTRecycleView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class MemberSettingLikeFragment extends BaseCommonFragment {
    private final static String TAG = MemberSettingLikeFragment.class.getSimpleName();
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    public static String ARG_PARAM1 = "mem_num";
    public static String ARG_PARAM2 = "QueryAPIResult";

    private String mParam1;
    /**
     * Current settings for the screen; setView, dialogd_select and doEditAPI10 all dereference it,
     * so it must be non-null before any of them runs.
     */
    private QueryAPIResult mParam2;

    /**
     * Options for the main-place dialog, stored as TxtSelectResult.TextBean objects; empty until
     * doQuerySelectAPI succeeds, so a dialog opened before that shows no rows.
     */
    private ArrayList arrayList1 = new ArrayList();
    private ArrayList arrayList2 = new ArrayList();

    /**
     * Type codes passed to dialogd_select; they choose the dialog title, the stored value used for
     * preselection and which temp field receives the choice.
     */
    private static final int ARRAY_DATA_1 = 1;
    private static final int ARRAY_DATA_2 = 2;

    private SPTEnterDataView sptEnterDataView1, sptEnterDataView2;
    private CheckBox mailCB, smsCB, pushCB, headCB;

    private QuerySelectAPIResult result1;

    /**
     * Place values chosen in the dialogs during this visit; an empty string means no choice was
     * made, and doEditAPI10 then falls back to the stored value.
     */
    private String tempDatebranch = "", tempDatebranch2 = "";

    /**
     * Packs both parameters into the arguments Bundle so onCreate can restore them, including when
     * the system recreates the fragment.
     */
    public static MemberSettingLikeFragment newInstance(String param1, QueryAPIResult param2) {
        MemberSettingLikeFragment fragment = new MemberSettingLikeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments are set, mParam2 stays null and onCreateView takes the query path.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = (QueryAPIResult) getArguments().getSerializable(ARG_PARAM2);
        }
        Log.i(TAG, "");

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_setting_like, container, false);

        // With settings already supplied, the views are bound at once and only the option lists
        // are fetched; otherwise doQueryAPI loads the settings first and its callback binds the
        // views and then fetches the lists.
        if (mParam2 != null && !mParam2.equals("")) {
            setView(view);
            doQuerySelectAPI();
        } else {
            doQueryAPI(view);
        }

        return view;
    }

    @Override
    protected void setView(View v) {
        SPTActionBar sptActionBar = v.findViewById(R.id.actionbar);
        sptActionBar.setDisplayBack(true);
        sptActionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        SPTSelectNavigation sptSelectNavigation = v.findViewById(R.id.fragment_member_setting_like_nav);
        sptSelectNavigation.setDisplayButtonPrev(true);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setPrevText(getString(R.string.member_setting_like_cancel));
        sptSelectNavigation.setNextText(getString(R.string.member_setting_like_edit));
        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                getActivity().onBackPressed();
            }

            @Override
            public void onClickNext() {
                doEditAPI10();
            }

            @Override
            public void onClickConfirm() {
            }
        });

        // Each place row opens the shared dialog with its own type code, target view and option
        // list.
        sptEnterDataView1 = v.findViewById(R.id.fragment_member_setting_like_place_main);
        sptEnterDataView2 = v.findViewById(R.id.fragment_member_setting_like_place);
        sptEnterDataView1.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogd_select(ARRAY_DATA_1, sptEnterDataView1, arrayList1);
            }
        });
        sptEnterDataView2.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogd_select(ARRAY_DATA_2, sptEnterDataView2, arrayList2);
            }
        });

        // The stored place strings are shown as hints; a choice made in the dialog is later
        // written as entered text by dialogd_select.
        if (mParam2.getDatebranch() != null) {
            sptEnterDataView1.setHint1(mParam2.getDatebranch().toString());
        }
        if (mParam2.getDatebranch2() != null) {
            sptEnterDataView2.setHint1(mParam2.getDatebranch2().toString());
        }

        mailCB = v.findViewById(R.id.fragment_member_setting_like_notify_mail_cb);
        smsCB = v.findViewById(R.id.fragment_member_setting_like_notify_sms_cb);
        pushCB = v.findViewById(R.id.fragment_member_setting_like_notify_push_cb);
        headCB = v.findViewById(R.id.fragment_member_setting_like_head_cb);
        // The three notification flags use 0 for enabled, so 0 checks the box; doEditAPI10 writes
        // the same mapping back, so an unchanged box sends back the value it was loaded with.
        if (mParam2.getNomail1() == 0) {//0:通知
            mailCB.setChecked(true);
        } else {
            mailCB.setChecked(false);
        }
        if (mParam2.getNomail2() == 0) {//0:通知
            smsCB.setChecked(true);
        } else {
            smsCB.setChecked(false);
        }
        if (mParam2.getNomail3() == 0) {//0:通知
            pushCB.setChecked(true);
        } else {
            pushCB.setChecked(false);
        }

        // The display flag uses the opposite convention: 1 checks the box.
        if (mParam2.getNoshow() == 1) {//1:顯示
            headCB.setChecked(true);
        } else {
            headCB.setChecked(false);
        }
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
     * Requests the selectable place options with argument 1 and rebuilds both option lists from
     * the result; on failure it only logs, leaving the lists as they were.
     */
    private void doQuerySelectAPI() {
        Loading.Show(getContext());
        API.doQuerySelectAPI(1, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult br) {

                Loading.Close();
                if (br.getResult() == 1) {
                    result1 = (QuerySelectAPIResult) br;
                    doArrayList1Data();
                    doArrayList2Data();
                } else {
                    Log.e("doQuerySelectAPI", "Error = " + br.getError() + ",Error Msg = " + br.getMsg());
                }

            }
        });
    }

    /**
     * Copies text and value from each entry of the first group in the main-place options and sets
     * gid to the entry's index, so three entries get gids 0, 1 and 2; the dialog relies on gid
     * equalling the list position when it matches the adapter's selection.
     */
    private void doArrayList1Data() {
        arrayList1.clear();
        for (int i = 0; i < result1.getDatebranch().get(0).getList().size(); i++) {
            TxtSelectResult.TextBean textBean = new TxtSelectResult.TextBean();
            textBean.setText(result1.getDatebranch().get(0).getList().get(i).getText());
            textBean.setGid(i);
            textBean.setValue(result1.getDatebranch().get(0).getList().get(i).getValue());
            arrayList1.add(textBean);
        }
    }

    /**
     * Builds the second-place options the same way from the second list of the query result.
     */
    private void doArrayList2Data() {
        arrayList2.clear();
        for (int i = 0; i < result1.getDatebranch2().get(0).getList().size(); i++) {
            TxtSelectResult.TextBean textBean = new TxtSelectResult.TextBean();
            textBean.setText(result1.getDatebranch2().get(0).getList().get(i).getText());
            textBean.setGid(i);
            textBean.setValue(result1.getDatebranch2().get(0).getList().get(i).getValue());
            arrayList2.add(textBean);
        }
    }

    /**
     * Builds a title-less dialog with a transparent background that can't be dismissed by tapping
     * outside; it lists the options as single-choice rows, preselects the current value, and on
     * confirm copies the chosen row into the given view and the matching temp field.
     */
    public void dialogd_select(int mType, final SPTEnterDataView sptEnterDataView, final ArrayList<TxtSelectResult.TextBean> textBeanArrayList) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // window主题
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //背景设为透明
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_select);

        SPTTextView sptTextView = dialog.findViewById(R.id.dialog_select_title);
        if (mType == ARRAY_DATA_1) {
            sptTextView.setText(getString(R.string.member_setting_like_place_main));
        } else {
            sptTextView.setText(getString(R.string.member_setting_like_place));
        }


        SPTSelectNavigation sptSelectNavigation = dialog.findViewById(R.id.dialog_select_nav);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setDisplayButtonPrev(false);
        sptSelectNavigation.setNextText(getContext().getString(R.string.date_record_dialog_sure));

        // Stays -1, meaning no row is preselected, when nothing matches or the list is empty.
        int defaultpos = -1;
        if (mType == ARRAY_DATA_1) {
            String temp = "";
            // The stored value takes precedence over a choice made earlier in this visit, because
            // mParam2 is not updated when a dialog choice is made.
            if (mParam2.getDatebranch() != null) {
                temp = mParam2.getDatebranch();
            } else {
                temp = tempDatebranch;
            }
            for (int i = 0; i < textBeanArrayList.size(); i++) {
                // The match is a substring test, so the first option whose value occurs anywhere
                // in temp wins, and earlier entries take precedence when several values are
                // contained.
                if (temp.contains(textBeanArrayList.get(i).getValue())) {
                    defaultpos = i;
                    break;
                }
            }
        } else {
            String temp = "";
            if (mParam2.getDatebranch2() != null) {
                temp = mParam2.getDatebranch2();
            } else {
                temp = tempDatebranch2;
            }
            for (int i = 0; i < textBeanArrayList.size(); i++) {
                if (temp.contains(textBeanArrayList.get(i).getValue())) {
                    defaultpos = i;
                    break;
                }
            }
        }


        // SELECT_ONE allows a single selected row; setSelectId marks the preselected position, or
        // none for -1.
        final SelectAdapter adapter = new SelectAdapter(getContext(), textBeanArrayList, SelectAdapter.SELECT_ONE);
        adapter.setSelectId(defaultpos);

        SPTRecycleView sptRecycleView = dialog.findViewById(R.id.dialog_select_sptrecycleview);
        sptRecycleView.drawDivider();
        sptRecycleView.setAdapter(adapter);

        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // With no row selected the dialog just closes and nothing is changed.
                if (adapter.getSelectId() != -1) {
                    Log.e("textBeanArrayList", "" + textBeanArrayList);
                    Log.e("adapter.getSelectId()", "" + adapter.getSelectId());
                    for (int i = 0; i < textBeanArrayList.size(); i++) {
                        // The adapter's select id is compared with gid, which equals the row index
                        // assigned when the list was built, so this finds the selected row.
                        if (textBeanArrayList.get(i).getGid() == adapter.getSelectId()) {

                            sptEnterDataView.setEnterTxt1(textBeanArrayList.get(i).getText());
                            if (mType == ARRAY_DATA_1) {
                                tempDatebranch = textBeanArrayList.get(i).getValue();
                            } else {
                                tempDatebranch2 = textBeanArrayList.get(i).getValue();
                            }

                        }
                    }
                }
                // Dismisses the dialog on every confirm, whether or not a row was chosen.
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {
            }
        });

        dialog.show();
    }

    /**
     * ▶ 會員設定-喜好設定-EDIT
     datebranch=>地點設定
     datebranch2=>地點設定2
     nomail1=>0:同意,1:不同意
     nomail2=>0:同意,1:不同意
     nomail3=>0:同意,1:不同意
     noshow=>0:不顯示,1:顯示
     */
    private void doEditAPI10() {
        // The place values sent are the stored strings with the hotel label text removed, or a new
        // dialog choice if one was made. For example, with no choice made and no stored second
        // place, place2Tmp is "0", while a missing main place gives "".
        final String mainPlace, secondPlace;
        String place1Tmp, place2Tmp;
        if (mParam2.getDatebranch() != null) {
            mainPlace = mParam2.getDatebranch().replace(getString(R.string.member_setting_like_hotel), "");
        } else {
            mainPlace = "";
        }
        if (mParam2.getDatebranch2() != null) {
            secondPlace = mParam2.getDatebranch2().replace(getString(R.string.member_setting_like_hotel), "");
        } else {
            secondPlace = "0";
        }
        if (!tempDatebranch.equals("")) {
            place1Tmp = tempDatebranch;
        } else {
            place1Tmp = mainPlace;
        }

        if (!tempDatebranch2.equals("")) {
            place2Tmp = tempDatebranch2;
        } else {
            place2Tmp = secondPlace;
        }

        String mailStatus, smsStatus, pushStatus, headStatus;
        // Checked notification boxes map to "0" (agree) and unchecked to "1", which is the reverse
        // of the display flag below.
        if (mailCB.isChecked()) {
            mailStatus = "0";
        } else {
            mailStatus = "1";
        }
        if (smsCB.isChecked()) {
            smsStatus = "0";
        } else {
            smsStatus = "1";
        }
        if (pushCB.isChecked()) {
            pushStatus = "0";
        } else {
            pushStatus = "1";
        }
        if (headCB.isChecked()) {//0:不顯示,1:顯示
            headStatus = "1";
        } else {
            headStatus = "0";
        }


        // The loading indicator is closed in the callback on both success and failure.
        Loading.Show(getContext());

        // pushStatus is always "0" or "1", so the parse cannot fail; the callback reads the result
        // to choose between subscribing and unsubscribing.
        Integer pushValueInt = Integer.parseInt(pushStatus);
        API.doEditAPI10(place1Tmp, place2Tmp, mailStatus, smsStatus, pushStatus, headStatus,
                new Interface.BasicCallback() {
                    @Override
                    public void callback(BasicResult br) {
                        Loading.Close();
                        // Topics change only after the server accepts the edit, so a failed save
                        // leaves the subscriptions as they were.
                        if (br.getResult() == 1) {
                            if (pushValueInt != null && pushValueInt == 0) {
                                // 訂閱 Firebase topic
                                FCMTopicHelper.subscribeTopics();
                            } else {
                                // 退訂 Firebase topic
                                FCMTopicHelper.unsubscribeTopics();
                            }
                            // Leaves the screen only on success; on failure the server message is
                            // shown as a toast and the user stays on the screen.
                            getActivity().onBackPressed();
                        } else {
                            Log.e("doEditAPI10", "Error = " + br.getError() + ",Error Msg = " + br.getMsg());
                            Toast.makeText(getContext(), br.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * ▶ 會員設定-QUERY
     * 取得所有會員設定資料
     MEMBERNUM=>會員編號
     */
    private void doQueryAPI(final View view) {
        // Fetches all settings for API.MEMBERNUM. On success the result becomes mParam2 before
        // setView runs, because setView reads it, and only then are the option lists requested.
        Loading.Show(getContext());

        API.doQueryAPI(String.valueOf(API.MEMBERNUM), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult br) {
                Loading.Close();
                if (br.getResult() == 1) {
                    QueryAPIResult result = (QueryAPIResult) br;
                    mParam2 = result;
                    setView(view);
                    doQuerySelectAPI();
                } else {
                    Log.e("doQueryAPI", "Error = " + br.getError() + ",Error Msg = " + br.getMsg());
                    Toast.makeText(getContext(), br.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
