/*
 * Drives the second sign-up page: it shows the member ID, attaches pop-up pickers for birthday,
 * profile choices, hotel and secretary, and sends the page to the server. Picker options come from
 * the shared DataSelectSave.dataSelectResult, except two lists. The hotel list is fetched when the
 * view is created, and the secretary list is fetched once a hotel is chosen. Each picker stores
 * the chosen value in a view tag slot and its label in the matching text slot, and doSingUpAPI02
 * later reads those tags back. On success the host activity, cast to OnSaveDataListener in
 * onAttach, is told to move past this step.
 */
package com.rendalix.app.fragment.signup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.rendalix.app.activity.login.SignUpActivity;
import com.rendalix.app.adapter.SelectDefaultItemAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.api.api_database.SingUpAPI0AResult;
import com.rendalix.app.api.api_database.SingUpAPI0BResult;
import com.rendalix.app.listener.OnSaveDataListener;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.DialogDefaultItem;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.utils.StringUtils;
import com.rendalix.app.utils.UserUtils;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTRecycleView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class SignUpStep2Fragment extends SignUpStepBaseFragment {

    private final static String TAG = "SignUpStep2Fragment";

    /**
     * Step number of this page; it indexes LAYOUT_LIST and seeds nowPage, which is reported to the
     * host on navigation.
     */
    private final static int CURRENT_STEP = 2;

    /**
     * Form rows found in setView. Picker rows keep chosen values in view tags (tag, tag1 to tag3),
     * while nick, cy and job2 are read as typed text. hotel uses slot 1 for the hotel and slot 2
     * for the secretary.
     */
    private SPTEnterDataView account, nick, birthday, star, blood, he, wet, edu, job1, cy, job2, salary, hotel;

    /**
     * Never changed in this class, so goToPrev and goToNext always receive 2.
     */
    private int nowPage = CURRENT_STEP;

    private SPTSelectNavigation navigation;

    /**
     * Host callback for page navigation; it is null until onAttach runs.
     */
    private OnSaveDataListener onSaveDataListener;

    /**
     * Takes no arguments; the page reads its data from static state on SignUpActivity and
     * DataSelectSave.
     */
    public static SignUpStep2Fragment newInstance(){
        return new SignUpStep2Fragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // OnSaveDataListener.
        onSaveDataListener = (OnSaveDataListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen from LAYOUT_LIST by step number, so entry 2 must be a layout
        // holding every ID looked up in setView.
        View view = inflater.inflate(LAYOUT_LIST[CURRENT_STEP], container, false);
        setView(view);
        // Runs after setView because the hotel-list callback writes to the hotel field, which
        // setView assigns.
        doSingUpAPI0A();
        return view;
    }

    @Override
    protected void setView(final View view) {
        navigation = (SPTSelectNavigation) view.findViewById(R.id.fragment_signup_step2_page_nav);
        // Only the Next button is shown on this page; the Prev handler still forwards to the host
        // if it is ever called.
        navigation.setDisplayButtonPrev(false);
        navigation.setDisplayButtonNext(true);
        navigation.setDisplayButtonConfirm(false);
        navigation.setNextText(getString(R.string.signup_data_next));
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickNext() {
                // Next does not advance directly: the page is sent first, and only a successful
                // reply moves to the next step.
                doSingUpAPI02();
            }

            @Override
            public void onClickConfirm() {}
        });

        account = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_account);
        nick = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_nickname);
        birthday = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_birthday);
        star = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_horoscope);
        blood = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_blood);
        he = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_height);
        wet = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_weight);
        edu = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_education);
        job1 = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_work);
        cy = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_company);
        job2 = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_company_position);
        salary = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_company_salary);
        hotel = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step2_enter_company_hotel);

        // Shows the member ID held statically on SignUpActivity; this row gets no picker and is
        // not sent by doSingUpAPI02.
        account.setEnterTxt1(SignUpActivity.memberID);
        account.setEnterText1ColorRed();

        // Copies the birth year, month and day options into fresh ListBean lists, turning text and
        // value into strings with the "" + prefix. Each loop reads element 0 of its group, so
        // dataSelectResult must be loaded and each group non-empty, or this throws.
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> year = new ArrayList<>();
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> month = new ArrayList<>();
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> day = new ArrayList<>();

        for(int i = 0;i<DataSelectSave.dataSelectResult.getBdayy().get(0).getList().size();i++){
            QuerySelectAllAPIResult.DataBean.ListBean listBean = new QuerySelectAllAPIResult.DataBean.ListBean();
            listBean.setText("" + DataSelectSave.dataSelectResult.getBdayy().get(0).getList().get(i).getText());
            listBean.setValue("" + DataSelectSave.dataSelectResult.getBdayy().get(0).getList().get(i).getValue());
            year.add(listBean);
        }

        for(int i = 0;i < DataSelectSave.dataSelectResult.getBdaym().get(0).getList().size();i++){
            QuerySelectAllAPIResult.DataBean.ListBean listBean = new QuerySelectAllAPIResult.DataBean.ListBean();
            listBean.setText("" + DataSelectSave.dataSelectResult.getBdaym().get(0).getList().get(i).getText());
            listBean.setValue("" + DataSelectSave.dataSelectResult.getBdaym().get(0).getList().get(i).getValue());
            month.add(listBean);
        }

        for(int i = 0;i < DataSelectSave.dataSelectResult.getBdayd().get(0).getList().size();i++){
            QuerySelectAllAPIResult.DataBean.ListBean listBean = new QuerySelectAllAPIResult.DataBean.ListBean();
            listBean.setText("" + DataSelectSave.dataSelectResult.getBdayd().get(0).getList().get(i).getText());
            listBean.setValue("" + DataSelectSave.dataSelectResult.getBdayd().get(0).getList().get(i).getValue());
            day.add(listBean);
        }

        // The three birthday parts share one row: mType 1, 2 and 3 bind its slots 1, 2 and 3. The
        // picks land in tag1, tag2 and tag3, which doSingUpAPI02 joins in that order.
        setSPTEnterDataViewMulti(1, birthday, year, getString(R.string.signup_data_title_birthday_year_select));
        setSPTEnterDataViewMulti(2, birthday, month, getString(R.string.signup_data_title_birthday_month_select));
        setSPTEnterDataViewMulti(3, birthday, day, getString(R.string.signup_data_title_birthday_day_select));

        // Each single-group picker takes the group's limit as the number of values allowed and its
        // list as the options. nick, cy and job2 get no picker, and hotel is wired only after the
        // hotel list loads.
        setSPTEnterDataView(star
                , DataSelectSave.dataSelectResult.getStar().get(0).getLimit()
                , DataSelectSave.dataSelectResult.getStar().get(0).getList()
                , getString(R.string.signup_data_title_horoscope_hint));
        setSPTEnterDataView(blood
                , DataSelectSave.dataSelectResult.getBlood().get(0).getLimit()
                , DataSelectSave.dataSelectResult.getBlood().get(0).getList()
                , getString(R.string.signup_data_title_blood_hint));
        setSPTEnterDataView(he
                , DataSelectSave.dataSelectResult.getHe().get(0).getLimit()
                , DataSelectSave.dataSelectResult.getHe().get(0).getList()
                , getString(R.string.signup_data_title_height_hint));
        setSPTEnterDataView(wet
                , DataSelectSave.dataSelectResult.getWet().get(0).getLimit()
                , DataSelectSave.dataSelectResult.getWet().get(0).getList()
                , getString(R.string.signup_data_title_weight_hint));
        setSPTEnterDataView(edu
                , DataSelectSave.dataSelectResult.getSchool().get(0).getLimit()
                , DataSelectSave.dataSelectResult.getSchool().get(0).getList()
                , getString(R.string.signup_data_title_education_hint));
        setSPTEnterDataView(job1
                , DataSelectSave.dataSelectResult.getJob1().get(0).getLimit()
                , DataSelectSave.dataSelectResult.getJob1().get(0).getList()
                , getString(R.string.signup_data_title_work_hint));
        setSPTEnterDataView(salary
                , DataSelectSave.dataSelectResult.getMoney().get(0).getLimit()
                , DataSelectSave.dataSelectResult.getMoney().get(0).getList()
                , getString(R.string.signup_data_title_salary_hint));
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
     * Attaches a DialogDefaultItem picker to the row's first slot; one helper is built per row and
     * reused on every tap. num is the selection limit. With 1 the tag is taken as one value;
     * otherwise StringUtils.getMultiTagValue splits it, so a tag holding several values reaches
     * the dialog as separate preselected entries.
     */
    private void setSPTEnterDataView(final SPTEnterDataView sptEnterDataView, final int num, final ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> textBeanArrayList, final String title){
        final DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> str = new ArrayList<>();
                // A null or empty tag leaves the preselection list empty, so the picker opens with
                // nothing chosen.
                if(sptEnterDataView.getTag() != null && !TextUtils.isEmpty("" + sptEnterDataView.getTag().toString())) {
                    if(num == 1) str.add("" + sptEnterDataView.getTag().toString());
                    else {
                        String[] mStr = StringUtils.getMultiTagValue("" + sptEnterDataView.getTag().toString());
                        for (String s : mStr) {
                            str.add(s);
                        }
                    }
                }
                // The helper receives the row itself, so it is the helper that writes the chosen
                // label and tag back.
                dialogDefaultItem.dialogd_DefaultItemSelect(num, sptEnterDataView, textBeanArrayList, title, str);
            }
        });
    }

    /**
     * Gathers every field and posts the page. A picker row with no choice sends an empty string
     * rather than null.
     */
    private void doSingUpAPI02() {
        String nickName = nick.getEnterText1();
        // Joins the birthday tags as tag1/tag2/tag3; for example, picked values 1990, 5 and 12
        // give 1990/5/12.
        String enterBday = birthday.getTag1() + "/"+ birthday.getTag2() + "/" + birthday.getTag3();
        String enterStar = star.getTag() == null ? "" : star.getTag().toString();
        String enterBlood = blood.getTag() == null ? "" : blood.getTag().toString();
        String enterHe = he.getTag() == null ? "" : he.getTag().toString();
        String enterWet = wet.getTag() == null ? "" : wet.getTag().toString();
        String enterEdu = edu.getTag() == null ? "" : edu.getTag().toString();
        String enterJob1 = job1.getTag() == null ? "" : job1.getTag().toString();
        String enterCy = cy.getEnterText1();
        String enterJob2 = job2.getEnterText1();
        String enterSalary = salary.getTag() == null ? "" : salary.getTag().toString();
        // hotel's tag2 holds the secretary value, a pnum set from doSingUpAPI0B; the hotel choice
        // in tag1 is not read here.
        String enterHotel = hotel.getTag2() == null || hotel.getTag2().equals("") ? "" : hotel.getTag2();

        // The salary choice is stored locally before the request, so it is kept even if the server
        // rejects the page.
        UserUtils.setMoney(getContext(), enterSalary);
        Loading.Show(getContext());
        // Member number and sex come from static fields on SignUpActivity.
        API.doSingUpAPI02(SignUpActivity.memberNum, nickName, enterBday, enterStar, enterBlood, enterHe, enterWet, enterEdu, enterJob1,
                enterJob2, enterCy, enterSalary, enterHotel, SignUpActivity.memberSex, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult basicResult) {
                Loading.Close();
                // The fragment may have been detached by the time the reply arrives; without a
                // context the reply is dropped once the spinner closes.
                if (getContext() == null) return;
                // Result 1 means success. Any other value shows the server message in a warning
                // dialog whose button only closes it, so the user stays on this page.
                if(basicResult.getResult() == 1) {
                    onSaveDataListener.goToNext(nowPage);
                }else {
                    DialogUtils.showWarningDialog(getActivity(), basicResult.getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }

            }
        });
    }

    /**
     * Loads the hotel choices. The reply's list is one comma-separated string; for example, "A,B"
     * becomes two items whose text and value are both the item string.
     */
    private void doSingUpAPI0A() {
        Loading.Show(getContext());
        API.doSingUpAPI0A(new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult basicResult) {
                Loading.Close();

                if(basicResult.getResult() == 1) {
                    // The cast relies on a SingUpAPI0AResult being delivered whenever the result
                    // is 1.
                    SingUpAPI0AResult singUpAPI0AResult = (SingUpAPI0AResult) basicResult;
                    String[] itemStr = singUpAPI0AResult.getList().split(",");
                    ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> itemBeanList = new ArrayList<>();
                    for(int i = 0;i<itemStr.length;i++) {
                        QuerySelectAllAPIResult.DataBean.ListBean listBean = new QuerySelectAllAPIResult.DataBean.ListBean();
                        listBean.setText("" + itemStr[i]);
                        listBean.setValue("" + itemStr[i]);
                        itemBeanList.add(listBean);
                    }
                    // Clears any secretary before the hotel picker is attached, because the
                    // secretary list depends on the hotel.
                    hotel.setEnterTxt2("");
                    hotel.setTag2("");
                    // mType 4 binds slot 1, as mType 1 does, but makes confirm run the hotel
                    // handling.
                    setSPTEnterDataViewMulti(4, hotel, itemBeanList, getString(R.string.signup_data_title_hotel_hint));
                }else {
                    // On failure no picker is attached to the hotel row; the server message is
                    // shown as a toast and logged.
                    Toast.makeText(getContext(), basicResult.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doSingUpAPI0A", "Error = " + basicResult.getError() + ",Error Msg = " + basicResult.getMsg());
                }
            }
        });
    }

    /**
     * Loads the secretary choices for one hotel value. Each entry shows its name and uses its
     * pnum, turned into a string, as the value.
     */
    private void doSingUpAPI0B(String hotelID) {
        Loading.Show(getContext());
        API.doSingUpAPI0B(hotelID, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult basicResult) {
                Loading.Close();
                if(basicResult.getResult() == 1) {
                    SingUpAPI0BResult singUpAPI0BResult = (SingUpAPI0BResult) basicResult;
                    ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> itemBeanList = new ArrayList<>();
                    for(int i = 0;i<singUpAPI0BResult.getList().size();i++) {
                        QuerySelectAllAPIResult.DataBean.ListBean listBean = new QuerySelectAllAPIResult.DataBean.ListBean();
                        listBean.setText(singUpAPI0BResult.getList().get(i).getName());
                        listBean.setValue("" + singUpAPI0BResult.getList().get(i).getPnum());
                        itemBeanList.add(listBean);
                    }
                    // Rebinds the hotel row's slot 2 and replaces any earlier secretary list, so
                    // only the most recently loaded hotel's secretaries are offered.
                    setSPTEnterDataViewMulti(2, hotel, itemBeanList, getString(R.string.signup_data_title_secretary_hint));
                }else {
                    // On failure slot 2 keeps whatever listener it had before.
                    Toast.makeText(getContext(), basicResult.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doSingUpAPI0B", "Error = " + basicResult.getError() + ",Error Msg = " + basicResult.getMsg());
                }
            }
        });
    }

    /**
     * Binds a tap on one slot of a row to the multi-slot picker, passing the slot's current tag,
     * or "" if unset, as the preselected value. mType 1 to 3 use the slot of the same number, and
     * 4 also uses slot 1 but marks the hotel row. Any other value attaches nothing.
     */
    private void setSPTEnterDataViewMulti(final int mType, final SPTEnterDataView sptEnterDataView, final ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> textBeanArrayList, final String title) {
        switch (mType) {
            case 1:
                sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str = (sptEnterDataView.getTag1() == null || TextUtils.isEmpty("" + sptEnterDataView.getTag1())) ? "" : "" + sptEnterDataView.getTag1();
                        dialogd_MultiDefaultItemSelect(mType, sptEnterDataView, textBeanArrayList, title, str);
                    }
                });
                break;
            case 2:
                sptEnterDataView.setOnClickEnter2(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str = (sptEnterDataView.getTag2() == null || TextUtils.isEmpty("" + sptEnterDataView.getTag2())) ? "" : "" + sptEnterDataView.getTag2();
                        dialogd_MultiDefaultItemSelect(mType, sptEnterDataView, textBeanArrayList, title, str);
                    }
                });
                break;
            case 3:
                sptEnterDataView.setOnClickEnter3(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str = (sptEnterDataView.getTag3() == null || TextUtils.isEmpty("" + sptEnterDataView.getTag3())) ? "" : "" + sptEnterDataView.getTag3();
                        dialogd_MultiDefaultItemSelect(mType, sptEnterDataView, textBeanArrayList, title, str);
                    }
                });
                break;
            case 4:
                sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str = (sptEnterDataView.getTag1() == null || TextUtils.isEmpty("" + sptEnterDataView.getTag1())) ? "" : ("" + sptEnterDataView.getTag1());
                        dialogd_MultiDefaultItemSelect(mType, sptEnterDataView, textBeanArrayList, title, str);
                    }
                });
                break;
        }
    }

    /**
     * Shows a single-choice list dialog and, on Next, writes the chosen item's label and value
     * into the slot named by mType. A null list returns before any dialog is built, so a slot
     * wired with null opens nothing when tapped.
     */
    public void dialogd_MultiDefaultItemSelect(final int mType, final SPTEnterDataView sptEnterDataView, final ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> textBeanArrayList, final String title, String selectId) {
        if (textBeanArrayList == null)
            return;
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not close it; it closes through the Next button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_select);
        SPTTextView txtTitle = (SPTTextView) dialog.findViewById(R.id.dialog_select_title);
        txtTitle.setText(title);
        SPTSelectNavigation spNav = (SPTSelectNavigation) dialog.findViewById(R.id.dialog_select_nav);
        spNav.setDisplayButtonNext(true);
        spNav.setDisplayButtonPrev(false);
        spNav.setNextText(getContext().getString(R.string.date_record_dialog_sure));

        final SelectDefaultItemAdapter adapter = new SelectDefaultItemAdapter(getContext(), textBeanArrayList, SelectDefaultItemAdapter.SELECTDEFAULT_ONE);
        // selectId preselects the row whose value matches it, and Next reads the adapter's final
        // choice.
        adapter.setSelectId(selectId);

        final SPTRecycleView sptRecycleView = (SPTRecycleView) dialog.findViewById(R.id.dialog_select_sptrecycleview);
        sptRecycleView.drawDivider();
        sptRecycleView.setAdapter(adapter);

        spNav.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                Log.e("adapter.mType", "" + mType);
                Log.e("adapter.getSelectId()", "" + adapter.getSelectId());
                // In every case an empty selection leaves the slot as it was.
                switch (mType) {
                    case 1:
                        if (!adapter.getSelectId().equals("")) {
                            Log.e("adapter.getSelectId()", "" + adapter.getSelectId());
                            // Matches by value, not by position; the loop does not stop at a
                            // match, so with duplicate values the last match wins.
                            for (int i = 0; i < textBeanArrayList.size(); i++) {
                                if (textBeanArrayList.get(i).getValue().equals(adapter.getSelectId())) {
                                    sptEnterDataView.setEnterTxt1(textBeanArrayList.get(i).getText());
                                    sptEnterDataView.setTag1(textBeanArrayList.get(i).getValue());
                                }
                            }
                        }
                        break;
                    case 2:
                        if (!adapter.getSelectId().equals("")) {
                            Log.e("adapter.getSelectId()", "" + adapter.getSelectId());
                            for (int i = 0; i < textBeanArrayList.size(); i++) {
                                if (textBeanArrayList.get(i).getValue().equals(adapter.getSelectId())) {
                                    sptEnterDataView.setEnterTxt2(textBeanArrayList.get(i).getText());
                                    sptEnterDataView.setTag2(textBeanArrayList.get(i).getValue());
                                }
                            }
                        }
                        break;
                    case 3:
                        if (!adapter.getSelectId().equals("")) {
                            Log.e("adapter.getSelectId()", "" + adapter.getSelectId());
                            for (int i = 0; i < textBeanArrayList.size(); i++) {
                                if (textBeanArrayList.get(i).getValue().equals(adapter.getSelectId())) {
                                    sptEnterDataView.setEnterTxt3(textBeanArrayList.get(i).getText());
                                    sptEnterDataView.setTag3(textBeanArrayList.get(i).getValue());
                                }
                            }
                        }
                        break;
                    case 4:
                        if (!adapter.getSelectId().equals("")) {
                            Log.e("adapter.getSelectId()", "" + adapter.getSelectId());
                            // Unlike cases 1 to 3, a match here can also reset the secretary slot
                            // and start a network load.
                            for (int i = 0; i < textBeanArrayList.size(); i++) {
                                if (textBeanArrayList.get(i).getValue().equals(adapter.getSelectId())) {
                                    // same hotel picked again: keep the current secretary
                                    if (textBeanArrayList.get(i).getText().equals(sptEnterDataView.getTag1())) {
                                        // This break leaves only the for loop; the switch then
                                        // ends and the dialog still closes. getText is compared
                                        // with tag1, which holds a value, but in the hotel list
                                        // text and value are the same string, so a repeated choice
                                        // is caught.
                                        break;
                                    }
                                    // The secretary is cleared through the hotel field; only the
                                    // hotel row uses mType 4, so that is the same view as
                                    // sptEnterDataView.
                                    hotel.setTag2("");
                                    hotel.setEnterTxt2("");
                                    sptEnterDataView.setEnterTxt1(textBeanArrayList.get(i).getText());
                                    sptEnterDataView.setTag1(textBeanArrayList.get(i).getValue());
                                    // "無" (none) has no secretary list to load
                                    if(!textBeanArrayList.get(i).getValue().equals("無")) doSingUpAPI0B(textBeanArrayList.get(i).getValue());
                                    else {
                                        // Passing null makes the secretary slot's picker return at
                                        // once, so no secretary can be chosen.
                                        setSPTEnterDataViewMulti(2, hotel, null, getString(R.string.signup_data_title_secretary_hint));
                                    }
                                }
                            }
                        }
                        break;
                }
                // Closes the dialog whether or not a value was written.
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {
            }
        });

        // show does not wait for a choice; the choice is applied later in the Next callback.
        dialog.show();
    }


}
