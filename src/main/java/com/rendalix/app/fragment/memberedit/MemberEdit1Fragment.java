/*
 * Edits the first step of the member profile: nickname, password, birthday, choice fields and
 * contact details. onCreateView wires up the fields, then doQueryAPI loads the stored profile into
 * result1, and initData copies it into the form. Two navigation bars share doEditAPI01. The save
 * bar changes the password and resends the other fields as loaded. The page bar sends the whole
 * form and moves on to the next step through the host's OnSaveDataListener. Every save needs
 * result1, so the query must succeed before anything is sent.
 */
package com.rendalix.app.fragment.memberedit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.listener.OnSaveDataListener;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.DialogEdit;
import com.rendalix.app.tools.FindAToSetB;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTSignUpPageNavigation;

import java.util.ArrayList;

public class MemberEdit1Fragment extends BaseCommonFragment {

    private static final String TAG = "MemberEdit1Fragment";

    /**
     * Host callback used to move between edit steps. It is set from the attaching context in
     * onAttach.
     */
    private OnSaveDataListener onSaveDataListener;

    /**
     * Step number passed to the host so it knows which step is asking to move.
     */
    private int nowPage = 1;

    SPTEnterDataView name;//呢稱
    SPTEnterDataView oldPw;//舊密碼
    SPTEnterDataView newPw;//新密碼
    SPTEnterDataView newPwCheck;//密碼確認

    SPTEnterDataView birthday;//出生年月日
    SPTEnterDataView horoscope;//星座
    SPTEnterDataView blood;//血型
    SPTEnterDataView gender;//性別
    SPTEnterDataView body;//身材
    SPTEnterDataView edu;//學歷
    SPTEnterDataView job;//工作
    SPTEnterDataView salary;//薪資
    SPTEnterDataView company;//公司
    SPTEnterDataView companyPosition;//職位

    SPTEnterDataView mail;//electronic mail
    SPTEnterDataView lineId;
    SPTEnterDataView fbId;
    SPTEnterDataView fbWeb;

    SPTSelectNavigation save;
    private SPTSelectNavigation navigation;


    /**
     * Profile as last loaded from the server. It stays null until doQueryAPI succeeds, and the
     * password-only save copies most of its fields unchanged.
     */
    private QueryAPIResult result1;

    public static MemberEdit1Fragment newInstance() {
        return new MemberEdit1Fragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Plain cast: a host that does not implement OnSaveDataListener makes attaching throw
        // ClassCastException.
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
        View view = inflater.inflate(R.layout.fragment_member_edit1, container, false);
        setView(view);
        // The query runs after setView so that every field exists when the callback calls
        // initData.
        doQueryAPI();
        return view;
    }

    @Override
    protected void setView(View view) {
        // Bar whose only visible button saves a password change. Its Next action calls doEditAPI01
        // with true.
        save = (SPTSelectNavigation) view.findViewById(R.id.fragment_member_edit_step1_nav);
        save.setDisplayButtonPrev(false);
        save.setDisplayButtonNext(true);
        save.setNextText(getString(R.string.member_edit_step1_save));
        save.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {

            }

            @Override
            public void onClickNext() {
                doEditAPI01(true);
            }

            @Override
            public void onClickConfirm() {

            }
        });

        // Bar for moving between steps. Prev goes straight back without saving, and Next saves the
        // whole form before advancing.
        navigation = (SPTSelectNavigation) view.findViewById(R.id.fragment_member_edit_step1_page_nav);
        navigation.setDisplayButtonPrev(false);
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickNext() {
                doEditAPI01(false);
            }

            @Override
            public void onClickConfirm() {

            }
        });

        //出生年月日
        birthday = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_birthday);
        // One field holds three selectors, numbered 1 to 3 for year, month and day. Each number
        // chooses which of the field's three tags and click targets the dialog uses.
        setSPTEnterDataViewMulti(1, birthday, DataSelectSave.briYearList, getString(R.string.signup_data_title_birthday_year_select));
        setSPTEnterDataViewMulti(2, birthday, DataSelectSave.briMonthList, getString(R.string.signup_data_title_birthday_month_select));
        setSPTEnterDataViewMulti(3, birthday, DataSelectSave.briDayList, getString(R.string.signup_data_title_birthday_day_select));

        horoscope = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_horoscope);
        setSPTEnterDataView(DataSelectSave.horoscopeNum, horoscope, DataSelectSave.horoscopeList, getString(R.string.member_edit_step1_horoscope_hint));

        blood = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_blood);
        setSPTEnterDataView(DataSelectSave.bloodNum, blood, DataSelectSave.bloodList, getString(R.string.member_edit_step1_blood_hint));

        // Gender gets no selection dialog, unlike the other choice fields. Its tag is read on save
        // but never chosen by the user here.
        gender = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_gender);

        body = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_body);
        setSPTEnterDataView(DataSelectSave.wetNum, body, DataSelectSave.wetList, getString(R.string.member_edit_step1_body_hint));

        edu = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_education);
        setSPTEnterDataView(DataSelectSave.eduNum, edu, DataSelectSave.eduList, getString(R.string.member_edit_step1_edu_hint));

        job = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_work);
        setSPTEnterDataView(DataSelectSave.jobNum, job, DataSelectSave.jobList, getString(R.string.signup_data_title_work_hint));

        salary = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_salary);
        setSPTEnterDataView(DataSelectSave.moneyNum, salary, DataSelectSave.moneyList, getString(R.string.signup_data_title_salary_hint));

        name = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_name);
        company = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_company);
        companyPosition = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_company_position);
        mail = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_mail);
        lineId = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_line);
        fbId = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_fb);
        fbWeb = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_fb_web);

        oldPw = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_old_pw);
        newPw = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_password);
        newPwCheck = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step1_enter_password_check);

        // Only the input type changes. These fields are never filled by initData, so they start
        // empty.
        oldPw.setInputTypeIsPW();
        newPw.setInputTypeIsPW();
        newPwCheck.setInputTypeIsPW();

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
     * Attaches a single-choice dialog to a field. The DialogEdit is created once here and reused
     * on every click. The field's current tag, if any, is passed as the preselected entry, and
     * limit is passed through unchanged.
     */
    private void setSPTEnterDataView(final int limit, final SPTEnterDataView sptEnterDataView, final ArrayList arrayList, final String text) {
        final DialogEdit dialogEdit = new DialogEdit(getContext());
        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> currentTags = new ArrayList<>();
                // An empty or absent tag gives an empty preselection list rather than a list
                // holding an empty string.
                if (sptEnterDataView.getTag() != null && !TextUtils.isEmpty(sptEnterDataView.getTag().toString()))
                    currentTags.add(sptEnterDataView.getTag().toString());
                dialogEdit.dialogd_EditSelect(limit, sptEnterDataView, arrayList, text, currentTags);
            }
        });
    }

    /**
     * Like setSPTEnterDataView, but for one of the field's three sub-entries. type picks the
     * matching click target, tag and dialog index. A type other than 1 to 3 attaches nothing.
     */
    private void setSPTEnterDataViewMulti(int type, final SPTEnterDataView sptEnterDataView, final ArrayList arrayList, final String text) {
        final DialogEdit dialogEdit = new DialogEdit(getContext());
        switch (type) {
            case 1:
                sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = "";
                        if (sptEnterDataView.getTag1() != null && !TextUtils.isEmpty(sptEnterDataView.getTag1()))
                            s = sptEnterDataView.getTag1();
                        dialogEdit.dialogd_MultiEditSelect(1, sptEnterDataView, arrayList, text, s);
                    }
                });
                break;
            case 2:
                sptEnterDataView.setOnClickEnter2(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = "";
                        if (sptEnterDataView.getTag2() != null && !TextUtils.isEmpty(sptEnterDataView.getTag2()))
                            s = sptEnterDataView.getTag2();
                        dialogEdit.dialogd_MultiEditSelect(2, sptEnterDataView, arrayList, text, s);
                    }
                });
                break;
            case 3:
                sptEnterDataView.setOnClickEnter3(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = "";
                        if (sptEnterDataView.getTag3() != null && !TextUtils.isEmpty(sptEnterDataView.getTag3()))
                            s = sptEnterDataView.getTag3();
                        dialogEdit.dialogd_MultiEditSelect(3, sptEnterDataView, arrayList, text, s);
                    }
                });
                break;
        }

    }

    /**
     * Copies result1 into the form. The birthday parts and most choice fields go through
     * findMultiTxtToSetValue or findTxtToSetValue. Blood and gender use findValueToSetTxt instead.
     * Free-text fields are set directly. Must only run after result1 is assigned.
     */
    private void initData() {
        FindAToSetB.findMultiTxtToSetValue(birthday, DataSelectSave.briYearList, result1.getBdayy() + "", 1);
        FindAToSetB.findMultiTxtToSetValue(birthday, DataSelectSave.briMonthList, result1.getBdaym() + "", 2);
        FindAToSetB.findMultiTxtToSetValue(birthday, DataSelectSave.briDayList, result1.getBdayd() + "", 3);
        FindAToSetB.findTxtToSetValue(horoscope, DataSelectSave.horoscopeList, result1.getStar());
        FindAToSetB.findValueToSetTxt(blood, DataSelectSave.bloodList, result1.getBlood());
        FindAToSetB.findValueToSetTxt(gender, DataSelectSave.genderList, result1.getSex() + "");
        FindAToSetB.findTxtToSetValue(body, DataSelectSave.wetList, result1.getWet());
        FindAToSetB.findTxtToSetValue(edu, DataSelectSave.eduList, result1.getSchool());
        FindAToSetB.findTxtToSetValue(job, DataSelectSave.jobList, result1.getJob1());
        FindAToSetB.findTxtToSetValue(salary, DataSelectSave.moneyList, result1.getMoney());
        name.setEnterTxt1(result1.getNick());
        company.setEnterTxt1(result1.getCompany());
        companyPosition.setEnterTxt1(result1.getJob2());
        mail.setEnterTxt1(result1.getEmail());
        lineId.setEnterTxt1(result1.getLineid());
        fbId.setEnterTxt1(result1.getFbname());
        fbWeb.setEnterTxt1(result1.getFbidurl());
    }

    /**
     * Gathers the values to save, validates the password-only case, and sends one edit request.
     * isOnlyPWSave picks where each value comes from and what happens on success.
     */
    private void doEditAPI01(final boolean isOnlyPWSave) {
        // Without a loaded profile the fields are empty, so the query is run again instead of
        // saving empty values over the stored profile.
        if (result1 == null) {
            doQueryAPI();
            return;
        }
        String mNick = "";
        String mOldPW = "";
        String mPW = "";
        String mBDAY = "";
        String mSTAR = "";
        String mBlood = "";
        String mSex = "";
        String mHeight = "";
        String mSchool = "";
        String mJob1 = "";
        String mCompany = "";
        String mJob2 = "";
        String mSal = "";
        String mEmail = "";
        String mLine = "";
        String mFBNAME = "";
        String mFBID = "";

        // Password path: only the nickname and the three password fields come from the form. Every
        // other field is resent as loaded in result1, so unsaved edits to them are not sent.
        if (isOnlyPWSave) {
            mNick = name.getEnterText1();
            mOldPW = oldPw.getEnterText1();
            // Validation failures return before Loading.Show, so a warning dialog never leaves the
            // loading indicator open.
            if (TextUtils.isEmpty(mOldPW)) {
                DialogUtils.showWarningDialog(getActivity(), getString(R.string.signin_pw_not_empty), null).show();
                return;
            }
            mPW = newPw.getEnterText1();
            // Empty new and confirmation fields compare equal, so this check passes when both are
            // left blank.
            if (!mPW.equals(newPwCheck.getEnterText1())) {
                DialogUtils.showWarningDialog(getActivity(), getString(R.string.member_edit_step1_new_pw_check_error), null).show();
                return;
            }

            // Built in year/month/day order, e.g. 1990, 5 and 3 give "1990/5/3".
            mBDAY = result1.getBdayy() + "/" + result1.getBdaym() + "/" + result1.getBdayd();
            mSTAR = result1.getStar();
            mBlood = result1.getBlood();
            mSex = result1.getSex() + "";
            mHeight = result1.getWet();
            mSchool = result1.getSchool();
            mJob1 = result1.getJob1();
            mCompany = result1.getCompany();
            mJob2 = result1.getJob2();
            mSal = result1.getMoney();
            mEmail = result1.getEmail();
            mLine = result1.getLineid();
            mFBNAME = result1.getFbname();
            mFBID = result1.getFbidurl();
        } else {
            // Full-form path: the choice fields send their selected tags and the text fields send
            // their current text. The password values stay empty here.
            mNick = name.getEnterText1().toString();
            String birDayY = birthday.getTag1();
            String birDayM = birthday.getTag2();
            String birDayD = birthday.getTag3();
            mBDAY =
                    birDayY + "/" +
                            birDayM + "/" +
                            birDayD;
            // A choice never selected has a null tag and is sent as an empty string.
            mSTAR = horoscope.getTag() != null ? horoscope.getTag().toString() : "";
            mBlood = blood.getTag() != null ? blood.getTag().toString() : "";
            mSex = gender.getTag() != null ? gender.getTag().toString() : "";
            mHeight = body.getTag() != null ? body.getTag().toString() : "";
            mSchool = edu.getTag() != null ? edu.getTag().toString() : "";
            mJob1 = job.getTag() != null ? job.getTag().toString() : "";
            mSal = salary.getTag() != null ? salary.getTag().toString() : "";
            mCompany = company.getEnterText1();
            mJob2 = companyPosition.getEnterText1();
            mEmail = mail.getEnterText1();
            mLine = lineId.getEnterText1();
            mFBNAME = fbId.getEnterText1();
            mFBID = fbWeb.getEnterText1();
        }
        Loading.Show(getContext());
        API.doEditAPI01(mNick, mOldPW, mPW, mBDAY, mSTAR, mBlood, mSex, mHeight, mSchool, mJob1, mCompany, mJob2
                , mSal, mEmail, mLine, mFBNAME, mFBID, new Interface.BasicCallback() {
                    @Override
                    public void callback(BasicResult result) {
                        Loading.Close();
                        if (result.getResult() == 1) {
                            // The password change stays on this step with a toast. The full save
                            // advances the host to the next step.
                            if (isOnlyPWSave) {
                                Toast.makeText(getContext(), getString(R.string.member_edit_step1_pw_change_ok), Toast.LENGTH_SHORT).show();
                            } else onSaveDataListener.goToNext(nowPage);
                        } else {
                            // On failure, the server's message is shown and the user stays on this
                            // step.
                            Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            Log.e("doEditAPI01", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the profile for API.MEMBERNUM and shows the loading indicator until the reply arrives.
     */
    private void doQueryAPI() {
        Loading.Show(getContext());
        API.doQueryAPI(String.valueOf(API.MEMBERNUM), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    // Assigned before initData, which reads every field from it.
                    result1 = (QueryAPIResult) result;
                    initData();
                } else {
                    // On failure, result1 keeps its previous value, null on first load, and the
                    // form stays empty.
                    Log.e("doQueryAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }
}
