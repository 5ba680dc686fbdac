/*
 * Collects a booking request for one teacher and sends it to the server. The teacher's name and
 * number arrive as arguments. API 5 fills a list of available dates, and each date carries its own
 * list of times. The date and time fields each open a single-choice dialog built by
 * dialogd_select, and picking a date rebuilds the time list and clears any earlier time. The next
 * button checks date, time, LINE ID, phone and email in that order. It then hands them to a
 * confirmation dialog, whose onBooking callback submits them through API 6.
 */
package com.rendalix.app.fragment.loveclass;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.adapter.SelectAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.HomeUserStatData;
import com.rendalix.app.api.api_database.LoveClassAPI5Result;
import com.rendalix.app.api.api_database.TxtSelectResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.listener.OnClickBookingListener;
import com.rendalix.app.tools.DialogShow;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTRecycleView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class LoveMasterBookingFragment extends BaseCommonFragment implements OnClickBookingListener {

    private static final String TAG = "LoveMasterBookingFragment";
    /**
     * Argument key for the teacher name, which is shown as the teacher field's hint and passed to
     * the confirmation dialog.
     */
    public static String ARG_PARAM1 = "name";
    /**
     * Argument key for the teacher number, stored as a String and sent to both API calls.
     */
    public static String ARG_PARAM2 = "num";
    private String mParam1;
    private String mParam2;

    /**
     * Dialog mode for dialogd_select: DATA 1 is the date list, 2 is the time list of the chosen
     * date.
     */
    private static final int FATHER_DATA = 1;
    private static final int CHILD_DATA = 2;

    /**
     * Raw lists that hold TxtSelectResult.TextBean items; dialogd_select reads them as typed
     * lists. In both lists each item's gid equals its position.
     */
    private ArrayList arrayListFather = new ArrayList();
    private ArrayList arrayListChild = new ArrayList();

    /**
     * Null until API 5 succeeds; doFatherData and doChildData read from it.
     */
    private LoveClassAPI5Result api5Result;

    private SPTEnterDataView mLineId;
    private SPTEnterDataView mPhone;
    private SPTEnterDataView mEmail;
    /**
     * The date (F) and time (C) fields keep the chosen item's value in their view tag, and a null
     * tag means nothing is chosen yet.
     */
    private SPTEnterDataView sptEnterDataView, sptEnterDataF, sptEnterDataC;
    private DialogShow dialogShow;
    private SPTTextView mMemberLeve;

    /**
     * The int is turned into a String, so 12 is stored as "12".
     */
    public static LoveMasterBookingFragment newInstance(String str,int param2) {
        LoveMasterBookingFragment fragment = new LoveMasterBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, str);
        args.putString(ARG_PARAM2, ""+param2);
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_love_master_booking, container, false);
        // setView runs before the API 5 request, so the click listeners exist even though the date
        // list stays empty until the response arrives.
        setView(v);
        doLoveClassAPI5();
        return v;
    }

    @Override
    protected void setView(View v) {
        mMemberLeve = v.findViewById(R.id.fragment_love_master_booking_level_spttxt);
        // Starts the level request before the other views are looked up; only mMemberLeve is
        // needed by its callback.
        getUserData();
        mLineId = v.findViewById(R.id.fragment_love_master_booking_enter_line);
        mPhone = v.findViewById(R.id.fragment_love_master_booking_enter_phone);
        mEmail = v.findViewById(R.id.fragment_love_master_booking_enter_email);
        dialogShow = new DialogShow(getContext());
        SPTActionBar actionBar = v.findViewById(R.id.actionbar);
        actionBar.setDisplayBack(true);
        actionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment when another entry remains beneath it, otherwise closes the
                // hosting activity.
                if (getFragmentManager().getBackStackEntryCount() > 1)
                    getFragmentManager().popBackStack();
                else
                    getActivity().finish();
            }
        });
        SPTSelectNavigation sptSelectNavigation = v.findViewById(R.id.fragment_love_master_booking_nav);
        sptSelectNavigation.setDisplayButtonPrev(false);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setNextText(getString(R.string.loveclass_booking_i_want_booking));

        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {

            }

            @Override
            public void onClickNext() {
                // Each check shows a warning and stops at the first missing item, so only one
                // message appears per tap.
                if (sptEnterDataF.getTag() == null)
                    DialogUtils.showWarningDialog(getActivity(), getString(R.string.loveclass_booking_plz_select_date), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                else {
                    if (sptEnterDataC.getTag() == null)
                        DialogUtils.showWarningDialog(getActivity(), getString(R.string.loveclass_booking_plz_select_time), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).show();
                    else {
                        if (mLineId.getEnterText1() == null || mLineId.getEnterText1().equals("")) {
                            DialogUtils.showWarningDialog(getActivity(), getString(R.string.loveclass_booking_plz_keyin_line), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).show();
                        } else {
                            if (mPhone.getEnterText1() == null || mPhone.getEnterText1().equals("")) {
                                DialogUtils.showWarningDialog(getActivity(), getString(R.string.loveclass_booking_plz_keyin_phone), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                }).show();
                            } else {
                                if (mEmail.getEnterText1() == null || mEmail.getEnterText1().equals("")) {
                                    DialogUtils.showWarningDialog(getActivity(), getString(R.string.loveclass_booking_plz_keyin_email), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    }).show();
                                } else {
                                    // The submitted date and time are the tag values, so for a
                                    // date this is the raw date and not the masked text the field
                                    // displays.
                                    String date = sptEnterDataF.getTag().toString();
                                    String time = sptEnterDataC.getTag().toString();
                                    String lineId = mLineId.getEnterText1().toString();
                                    String phone = mPhone.getEnterText1().toString();
                                    String mail = mEmail.getEnterText1().toString();
                                    // Passing this as the listener means confirming the dialog
                                    // calls onBooking, which submits the request.
                                    dialogShow.dialogBooking_check(mParam1, date, time, lineId, phone, mail,LoveMasterBookingFragment.this);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onClickConfirm() {

            }
        });
        sptEnterDataView = v.findViewById(R.id.fragment_love_master_booking_enter_teacher);
        sptEnterDataView.setHint1(mParam1);
        sptEnterDataF = v.findViewById(R.id.fragment_love_master_booking_enter_date);
        sptEnterDataC = v.findViewById(R.id.fragment_love_master_booking_enter_time);
        sptEnterDataF.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is empty before API 5 succeeds or when the teacher has no dates, and
                // this case shows the no-booking-date warning instead of an empty dialog.
                if (arrayListFather.size() == 0)
                    DialogUtils.showWarningDialog(getActivity(), getString(R.string.loveclass_booking_teacher_no_booking_date), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                else
                    dialogd_select(FATHER_DATA, sptEnterDataF, arrayListFather);
            }
        });
        sptEnterDataC.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time list is filled only after a date is picked, so an empty list prompts
                // the user to pick a date first.
                if (arrayListChild == null || arrayListChild.size() == 0)
                    DialogUtils.showWarningDialog(getActivity(), getString(R.string.loveclass_booking_plz_select_date), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                else
                    dialogd_select(CHILD_DATA, sptEnterDataC, arrayListChild);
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
     * The "5" action code and the teacher number request the teacher's bookable dates. A loading
     * indicator covers the call, and it is closed on either outcome.
     */
    private void doLoveClassAPI5() {
        Loading.Show(getContext());
        API.doLoveClassAPI5("5", mParam2, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult ref) {
                Loading.Close();
                // A result of 1 counts as success, and the response is then cast to
                // LoveClassAPI5Result. On failure only a log entry is written, and the date list
                // stays empty.
                if (ref.getResult() == 1) {
                    api5Result = (LoveClassAPI5Result) ref;
                    doFatherData();
                } else
                    Log.e("doLoveClassAPI5", "Error = " + ref.getError() + ",Error Msg = " + ref.getMsg());
            }
        });
    }

    /**
     * Builds one date item per API 5 entry: the mask is the display text, the date is the value,
     * and the index is the gid. Clearing first keeps a repeated response from adding duplicates.
     */
    private void doFatherData() {
        arrayListFather.clear();
        for (int i = 0; i < api5Result.getList().size(); i++) {
            TxtSelectResult.TextBean textBean = new TxtSelectResult.TextBean();
            textBean.setText(api5Result.getList().get(i).getMask());
            textBean.setGid(i);
            textBean.setValue(api5Result.getList().get(i).getDate());
            arrayListFather.add(textBean);
        }
    }

    /**
     * Rebuilds the time list for the date at the given index, with each time string used as both
     * text and value. For example, if date 1 has times "10:00" and "14:00", the items get gids 0
     * and 1.
     */
    private void doChildData(int index) {
        arrayListChild.clear();
        Log.e("doChildData getTime", api5Result.getList().get(index).getTime().size() + "");
        for (int i = 0; i < api5Result.getList().get(index).getTime().size(); i++) {
            TxtSelectResult.TextBean textBean = new TxtSelectResult.TextBean();
            textBean.setText(api5Result.getList().get(index).getTime().get(i));
            textBean.setGid(i);
            textBean.setValue(api5Result.getList().get(index).getTime().get(i));
            arrayListChild.add(textBean);
        }
    }

    /**
     * Shows a one-choice list dialog for either field and writes the choice back into that field's
     * text and tag. Touching outside does not close it; only the next button does.
     */
    public void dialogd_select(final int mType, SPTEnterDataView sptEnterDataView, final ArrayList<TxtSelectResult.TextBean> textBeanArrayList) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_select);
        SPTTextView sptTxtTitle = dialog.findViewById(R.id.dialog_select_title);
        // -1 stands for no preselection and is kept when the field has no tag or no item value
        // matches it.
        int selectId = -1;
        if (mType == FATHER_DATA) {
            sptTxtTitle.setText(getString(R.string.loveclass_booking_plz_select_date));
        } else {
            sptTxtTitle.setText(getString(R.string.loveclass_booking_plz_select_time));
        }
        SPTSelectNavigation sptSelectNavigation = dialog.findViewById(R.id.dialog_select_nav);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setDisplayButtonPrev(false);
        sptSelectNavigation.setNextText(getContext().getString(R.string.date_record_dialog_sure));
        // Reopening the dialog marks the earlier choice by matching the stored tag against each
        // item's value.
        if (sptEnterDataView.getTag() != null)
            if (!TextUtils.isEmpty(sptEnterDataView.getTag().toString()))
                for (int i = 0; i < textBeanArrayList.size(); i++) {
                    if (TextUtils.equals(textBeanArrayList.get(i).getValue(), sptEnterDataView.getTag().toString())) {
                        selectId = i;
                        break;
                    }
                }
        final SelectAdapter adapter = new SelectAdapter(getContext(), textBeanArrayList, SelectAdapter.SELECT_ONE);
        adapter.setSelectId(selectId);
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
                // The selected id is matched to an item by gid, which works because gid equals the
                // list position. Picking the second date gives id 1, which matches gid 1.
                if (adapter.getSelectId() != -1) {
                    Log.e("textBeanArrayList", "" + String.valueOf(textBeanArrayList));
                    Log.e("adapter.getSelectId()", "" + adapter.getSelectId());
                    for (int i = 0; i < textBeanArrayList.size(); i++) {
                        if (textBeanArrayList.get(i).getGid() == adapter.getSelectId()) {
                            sptEnterDataView.setEnterTxt1(textBeanArrayList.get(i).getText());
                            sptEnterDataView.setTag(textBeanArrayList.get(i).getValue());
                        }
                    }
                    // A new date invalidates the time. The time list is rebuilt from the same
                    // index into api5Result, and the time field is emptied so the old time cannot
                    // be submitted with the new date.
                    if (mType == FATHER_DATA) {
                        doChildData(adapter.getSelectId());
                        sptEnterDataC.setEnterTxt1("");
                        sptEnterDataC.setTag(null);
                    }
                }
                // The dialog closes even when nothing is selected, and the fields then stay
                // unchanged.
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {

            }
        });
        dialog.show();
    }

    /**
     * Sends the booking with action code "6" and the teacher number. The contact values are passed
     * in the order lineId, mail, phone.
     */
    private void doLoveClassAPI6(String date, String time, String lineId, String phone, String mail) {
        Loading.Show(getContext());
        API.doLoveClassAPI6("6",
                mParam2,
                date,
                time,
                lineId,
                mail,
                phone,
                new Interface.BasicCallback() {
                    @Override
                    public void callback(BasicResult ref) {
                        Loading.Close();
                        // On success, the server message appears in a reminder dialog. On failure,
                        // it appears as a toast and is also logged.
                        if (ref.getResult() == 1) {
                            dialogShow.dialogBooking_remind(getActivity(), ref.getMsg());
                        } else {
                            Toast.makeText(getContext(), ref.getMsg(), Toast.LENGTH_SHORT).show();
                            Log.e("doLoveClassAPI6", "Error = " + ref.getError() + ", Error Msg = " + ref.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onBooking(String date, String time, String lineId, String phone, String mail) {
        doLoveClassAPI6(date, time, lineId, phone, mail);
    }

    /**
     * Fetches the user's stats without a loading indicator. On success it shows the level text,
     * which otherwise keeps its layout visibility. On failure it shows the server message in a
     * warning dialog.
     */
    private void getUserData() {
        API.doGetUserHomeStatData(new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult ref) {

                if (ref.getResult() == 1) {
                    HomeUserStatData result = (HomeUserStatData) ref;
                    mMemberLeve.setText(result.getLevel());
                    mMemberLeve.setVisibility(View.VISIBLE);
                } else {
                    DialogUtils.showWarningDialog(getContext(), ref.getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            }
        });
    }
}
