/*
 * Runs the fifth sign-up step, where the user picks the traits they want in a partner. setView
 * builds the screen. It sets a heading that depends on SignUpActivity.memberSex, wires the
 * previous/next navigation and the clear button, and binds each picker view to a selection dialog.
 * Each dialog is filled from the option groups cached in DataSelectSave.dataSelectResult. The
 * chosen values are kept only in the pickers' tags: doSingUpAPI05 reads them back, sends them with
 * SignUpActivity.memberNum, and on a result of 1 asks the host, through the OnSaveDataListener
 * captured in onAttach, to move past this step. clearData resets every tag, so a later submission
 * sends empty values and an age range of 0 to 0.
 */
package com.rendalix.app.fragment.signup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.activity.login.SignUpActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.listener.OnSaveDataListener;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.DialogDefaultItem;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.StringUtils;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

/**
 * 註冊 - ＜步驟5：期待情人樣貌＞
 */

public class SignUpStep5Fragment extends SignUpStepBaseFragment {
    private static final String TAG = SignUpStep5Fragment.class.getSimpleName();
    /**
     * Step number used in two ways: it picks this screen's layout from LAYOUT_LIST, and through
     * nowPage it tells the host which step the user is moving forward or back from.
     */
    private static final int CURRENT_STEP = 5;

    /**
     * Passed unchanged to goToPrev and goToNext, so the host always sees the move starting from
     * step 5.
     */
    private int nowPage = CURRENT_STEP;

    // 定義內部需要的底層
    private OnSaveDataListener onSaveDataListener;
    private QueryAPIResult result1;


    // =============================================================================================
    // 畫面元素變數定義區
    // =============================================================================================
    private SPTTextView mTextViewTarget;                // 標題
    /**
     * Static, so it outlives this instance; onDestroyView nulls it only while it still points at
     * this fragment's own button, which leaves a newer instance's button in place.
     */
    public static Button clearBtn;                      // 清除按鈕
    private SPTSelectNavigation navigation;             // 畫面瀏覽鈕群組
    /** 選項區 - 其它 */
    private SPTEnterDataView personal;      // -- 個性
    /**
     * Age range picker with two ends: tag2/enter2 holds the lower bound and tag1/enter1 the upper
     * bound, because doSingUpAPI05 sends tag2 as the low age and tag1 as the high age.
     */
    private SPTEnterDataView old;           // -- 年齡
    private SPTEnterDataView edu;           // -- 學歷
    private SPTEnterDataView location;      // -- 所在地
    private SPTEnterDataView horoscope;     // -- 星座
    private SPTEnterDataView weight;        // -- 體重
    private SPTEnterDataView salary;        // -- 收入
    private SPTEnterDataView work;          // -- 職業
    private SPTEnterDataView character;     // -- 心性
    private SPTEnterDataView socail;        // -- 社交性
    private SPTEnterDataView friend;        // -- 交友觀


    /**
     * 建構子
     */
    public SignUpStep5Fragment() {
        // Required empty public constructor
    }

    /**
     * Factory
     *
     * @return A new instance of fragment SignUpStep5Fragment.
     */
    public static SignUpStep5Fragment newInstance() {
        SignUpStep5Fragment fragment = new SignUpStep5Fragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnSaveDataListener, or this cast throws
        // ClassCastException on attach; every step change in this fragment goes through the
        // listener stored here.
        this.onSaveDataListener = (OnSaveDataListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen by step number, so CURRENT_STEP must stay a valid index into
        // LAYOUT_LIST.
        View view = inflater.inflate(LAYOUT_LIST[CURRENT_STEP], container, false);
        setView(view); // 設定與畫面相關的內容
        return view;
    }

    /**
     * 設定與畫面相關的內容
     *
     * @param view
     */
    @Override
    protected void setView(View view) {

        // ====== 初始化元件 ======
        clearBtn = (Button) view.findViewById(R.id.fragment_signup_step5_clear_btn);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearData();
            }
        });

        mTextViewTarget = (SPTTextView) view.findViewById(R.id.fragment_signup_step5_date_target);

        // 設定 "期待情人樣貌" 的關鍵字
        String strTarget = this.getString(R.string.signup_step5_target_female);
        // Only a memberSex of exactly "1" switches the keyword to the male form; an empty, null or
        // any other value keeps the female default set just above.
        if (!TextUtils.isEmpty(SignUpActivity.memberSex) && SignUpActivity.memberSex.equals("1")) { // 依據使用者性別，顯示男、女之文字
            strTarget = this.getString(R.string.signup_step5_target_male);
        }
        mTextViewTarget.setText(this.getString(R.string.signup_step5_target, strTarget));

        navigation = (SPTSelectNavigation) view.findViewById(R.id.fragment_signup_step5_page_nav);    // 畫面暫存與切換按鈕元件設定之相關處理
        // onClickConfirm is left empty, so only the previous and next buttons react on this
        // screen.
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickConfirm() {
            }

            @Override
            public void onClickPrev() {
                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickNext() {
                // Next does not change the page itself; the step advances only inside the API
                // callback once the server accepts the data, so a failed submission keeps the user
                // here with the current choices.
                doSingUpAPI05(); // 將資料回報給 API
            }
        });

        // 選項區
        personal = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step5_enter_target_personal);
        old = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step5_enter_target_old);
        edu = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step5_enter_target_education);
        location = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step5_enter_target_location);
        horoscope = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step5_enter_target_horoscope);
        weight = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step5_enter_target_weight);
        salary = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step5_enter_target_salary);
        work = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step5_enter_target_work);
        character = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step5_enter_target_character);
        socail = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step5_enter_target_social);
        friend = (SPTEnterDataView) view.findViewById(R.id.fragment_signup_step5_enter_target_friend);

        // Both age lists are rebuilt as fresh ListBeans copied from the first entry of the sel_y1
        // and sel_y2 groups. Appending an empty string turns each text and value into a String,
        // and a null field becomes the text "null". The cache must already be loaded and every
        // group used below must hold at least one entry, or get(0) throws.
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list = new ArrayList<QuerySelectAllAPIResult.DataBean.ListBean>();
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list1 = new ArrayList<>();

        int intInteger1 = 0;
        while (intInteger1 < DataSelectSave.dataSelectResult.getSel_y1().get(0).getList().size()) {
            QuerySelectAllAPIResult.DataBean.ListBean listBean = new QuerySelectAllAPIResult.DataBean.ListBean();
            listBean.setText(DataSelectSave.dataSelectResult.getSel_y1().get(0).getList().get(intInteger1).getText() + "");
            listBean.setValue(DataSelectSave.dataSelectResult.getSel_y1().get(0).getList().get(intInteger1).getValue() + "");
            list.add(listBean);
            intInteger1++;
        }

        int intInteger2 = 0;
        while (intInteger2 < DataSelectSave.dataSelectResult.getSel_y2().get(0).getList().size()) {
            QuerySelectAllAPIResult.DataBean.ListBean listBean1 = new QuerySelectAllAPIResult.DataBean.ListBean();
            listBean1.setText(DataSelectSave.dataSelectResult.getSel_y2().get(0).getList().get(intInteger2).getText() + "");
            listBean1.setValue(DataSelectSave.dataSelectResult.getSel_y2().get(0).getList().get(intInteger2).getValue() + "");
            list1.add(listBean1);
            intInteger2++;
        }

        // list1 (from sel_y2) feeds end 1, the upper bound, and list (from sel_y1) feeds end 2,
        // the lower bound; both ends share one dialog title.
        setSPTEnterDataViewMulti(1, old, list1, getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_old));
        setSPTEnterDataViewMulti(2, old, list, getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_old));
        // Each remaining picker gets the first group of its category, and that group's limit
        // decides whether the dialog allows one choice or several.
        setSPTEnterDataView(personal, DataSelectSave.dataSelectResult.getSel_personality().get(0).getLimit(), DataSelectSave.dataSelectResult.getSel_personality().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_personal));
        setSPTEnterDataView(edu, DataSelectSave.dataSelectResult.getSel_school().get(0).getLimit(), DataSelectSave.dataSelectResult.getSel_school().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_education));
        setSPTEnterDataView(location, DataSelectSave.dataSelectResult.getSel_city().get(0).getLimit(), DataSelectSave.dataSelectResult.getSel_city().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_location));
        setSPTEnterDataView(horoscope, DataSelectSave.dataSelectResult.getSel_star().get(0).getLimit(), DataSelectSave.dataSelectResult.getSel_star().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_horoscope));
        setSPTEnterDataView(weight, DataSelectSave.dataSelectResult.getSel_wet().get(0).getLimit(), DataSelectSave.dataSelectResult.getSel_wet().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_weight));
        setSPTEnterDataView(salary, DataSelectSave.dataSelectResult.getSel_money().get(0).getLimit(), DataSelectSave.dataSelectResult.getSel_money().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_salary));
        setSPTEnterDataView(work, DataSelectSave.dataSelectResult.getSel_job().get(0).getLimit(), DataSelectSave.dataSelectResult.getSel_job().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_work));
        setSPTEnterDataView(character, DataSelectSave.dataSelectResult.getSel_mem4().get(0).getLimit(), DataSelectSave.dataSelectResult.getSel_mem4().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_character));
        setSPTEnterDataView(socail, DataSelectSave.dataSelectResult.getSel_sociability().get(0).getLimit(), DataSelectSave.dataSelectResult.getSel_sociability().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_social));
        setSPTEnterDataView(friend, DataSelectSave.dataSelectResult.getSel_view().get(0).getLimit(), DataSelectSave.dataSelectResult.getSel_view().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_friend));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // getView() is checked first because it can already be null here; the identity comparison
        // makes sure only this fragment's reference is dropped.
        if (getView() != null && getView().findViewById(R.id.fragment_signup_step5_clear_btn) == clearBtn) {
            clearBtn = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds one picker to a dialog that is created once here and reused on every tap. Each tap
     * rebuilds the preselection from the view's tag: nothing when the tag is null or empty, the
     * whole tag as one item when limit is 1, and otherwise the tag split by
     * StringUtils.getMultiTagValue. A saved multi-choice tag therefore reopens with all of its
     * items marked.
     */
    private void setSPTEnterDataView(final SPTEnterDataView view, int limit, final ArrayList list, final String title) {
        final DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        view.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> tagList = new ArrayList<String>();
                if (view.getTag() != null) {
                    if (!TextUtils.isEmpty(view.getTag().toString())) {
                        if (limit == 1) {
                            tagList.add(view.getTag().toString());
                        } else {
                            String[] strings = StringUtils.getMultiTagValue(view.getTag().toString());
                            for (String data : strings) {
                                tagList.add(data);
                            }
                        }
                    }
                }
                dialogDefaultItem.dialogd_DefaultItemSelect(limit, view, list, title, tagList);
            }
        });
    }

    /**
     * Binds one end of a range picker to a reused dialog. Ends 1 and 2 narrow their list against
     * the opposite end of the age view so the range cannot invert, while end 3 passes its list
     * through unchanged. Each end reopens its dialog with its own tag as the current choice, or an
     * empty string when none is set.
     */
    private void setSPTEnterDataViewMulti(int limt, SPTEnterDataView view, ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list, String title) {
        final DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        switch (limt) {
            case 1:
                view.setOnClickEnter1(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG, "1:" + old.getTag1() + ", 2:" + old.getTag2());
                        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> temp = new ArrayList<>();

                        for (QuerySelectAllAPIResult.DataBean.ListBean item : list) {
                            // Example: if the lower end tag2 is "25" and the items are 20, 25 and
                            // 30, only 25 and 30 are offered for the upper end. The bound is
                            // always read from old, not from the view argument. Item values must
                            // be digit strings, since each is parsed with Integer.parseInt
                            // whenever a bound is set.
                            if (!TextUtils.isEmpty(old.getTag2()) && TextUtils.isDigitsOnly(old.getTag2())) { // 若開頭有選項，則大小須大於等於他
                                int iEnd = Integer.parseInt(old.getTag2());
                                int iValueItem = Integer.parseInt(item.getValue());
                                if (iEnd <= iValueItem) { // 若開頭小於等於value，才放入顯示清單
                                    temp.add(item);
                                }
                            } else { // 若無開頭選項，則無大小之限制，直接放入
                                temp.add(item);
                            }

                        }

                        String selectTagStr;
                        // A null or empty tag1 both become an empty string, which the dialog
                        // receives as "no current choice".
                        if (view.getTag1() != null) {
                            if (!TextUtils.isEmpty(view.getTag1().toString())) {
                                selectTagStr = view.getTag1().toString();
                            } else {
                                selectTagStr = "";
                            }
                        } else {
                            selectTagStr = "";
                        }

                        dialogDefaultItem.dialogd_MultiDefaultItemSelect(1, view, temp, title, selectTagStr);
                    }
                });
                break;
            case 2:
                view.setOnClickEnter2(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG, "1:" + old.getTag1() + ", 2:" + old.getTag2());
                        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> temp = new ArrayList<>();

                        for (QuerySelectAllAPIResult.DataBean.ListBean item : list) {
                            // Mirror of end 1: with an upper end tag1 of "30", items 20, 25 and 30
                            // pass and 35 is dropped, so the lower bound can never be picked above
                            // the upper one.
                            if (!TextUtils.isEmpty(old.getTag1()) && TextUtils.isDigitsOnly(old.getTag1())) { // 若結尾有選項，則大小須小於等於他
                                int iEnd = Integer.parseInt(old.getTag1());
                                int iValueItem = Integer.parseInt(item.getValue());
                                if (iEnd >= iValueItem) { // 若結尾大於等於value，才放入顯示清單
                                    temp.add(item);
                                }
                            } else { // 若無結尾選項，則無大小之限制，直接放入
                                temp.add(item);
                            }

                        }

                        String selectTagStr;
                        if (view.getTag2() != null) {
                            if (!TextUtils.isEmpty(view.getTag2().toString())) {
                                selectTagStr = view.getTag2().toString();
                            } else {
                                selectTagStr = "";
                            }
                        } else {
                            selectTagStr = "";
                        }

                        dialogDefaultItem.dialogd_MultiDefaultItemSelect(2, view, temp, title, selectTagStr);
                    }
                });
                break;
            case 3:
                view.setOnClickEnter3(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String selectTagStr;
                        if (view.getTag3() != null) {
                            if (!TextUtils.isEmpty(view.getTag3().toString())) {
                                selectTagStr = view.getTag3().toString();
                            } else {
                                selectTagStr = "";
                            }
                        } else {
                            selectTagStr = "";
                        }

                        // No filtering for this end; the caller's list is shown as given, with
                        // tag3 as the preselection.
                        dialogDefaultItem.dialogd_MultiDefaultItemSelect(3, view, list, title, selectTagStr);
                    }
                });
                break;
        }
    }

    /**
     * 發動"註冊 - ＜期待情人樣貌＞"的 API
     */
    private void doSingUpAPI05() {
        String strGlazing, strDesiredAgeL, strDesiredAgeH, strDesiredForDegree, strDesiredCity, strDesiredZodiac
                , strDesiredWeight, strDesiredSalary, strDesiredJob;
        String strDesiredAttitude, strDesiredInterpersonal, strDesiredClubMind;

        // 以 view 設定參數值
        strGlazing = (personal.getTag() == null) ? "" : personal.getTag().toString();
        // A missing age end, or one stored as the literal text "null", is sent as "0"; every other
        // field falls back to an empty string when its tag is null.
        strDesiredAgeL = (old.getTag2() == null || old.getTag2().equals("null")) ? "0" : old.getTag2().toString();
        strDesiredAgeH = (old.getTag1() == null || old.getTag1().equals("null")) ? "0" : old.getTag1().toString();
        strDesiredForDegree = (edu.getTag() == null) ? "" : edu.getTag().toString();
        strDesiredCity = (location.getTag() == null) ? "" : location.getTag().toString();
        strDesiredZodiac = (horoscope.getTag() == null) ? "" : horoscope.getTag().toString();
        strDesiredWeight = (weight.getTag() == null) ? "" : weight.getTag().toString();
        strDesiredSalary = (salary.getTag() == null) ? "" : salary.getTag().toString();
        strDesiredJob = (work.getTag() == null) ? "" : work.getTag().toString();
        strDesiredAttitude = (character.getTag() == null) ? "" : character.getTag().toString();
        strDesiredInterpersonal = (socail.getTag() == null) ? "" : socail.getTag().toString();
        strDesiredClubMind = (friend.getTag() == null) ? "" : friend.getTag().toString();

        // 顯示讀取中訊息
        Loading.Show(getContext());
        // 呼叫 "期待情人樣貌" API
        API.doSingUpAPI05(
                SignUpActivity.memberNum
                , strGlazing
                , strDesiredAgeL
                , strDesiredAgeH
                , strDesiredForDegree
                , strDesiredCity
                , strDesiredZodiac
                , strDesiredWeight
                , strDesiredSalary
                , strDesiredJob
                , strDesiredAttitude
                , strDesiredInterpersonal
                , strDesiredClubMind
                , new Interface.BasicCallback() {
                    @Override
                    public void callback(BasicResult value) {
                        // The spinner is closed before the context check, so it is dismissed even
                        // when the fragment was detached while the request ran; returning early
                        // then avoids toasting or navigating without a context.
                        Loading.Close();
                        if (getContext() == null) return;

                        // 剖析資料
                        if (value.getResult() == 1) {
                            // 資料無誤，前往下一個步驟
                            onSaveDataListener.goToNext(nowPage);
                        } else {
                            // 顯示提示訊息
                            Toast.makeText(getContext(), value.getMsg(), Toast.LENGTH_SHORT).show();
                            // Any result other than 1 counts as failure: the server message is
                            // shown and logged, and the user stays on this step to correct the
                            // choices.
                            Log.e("doSingUpAPI05", "Error = " + value.getError() + "Error Msg = " + value.getMsg());
                        }
                    }
                });
    }

    /**
     * 一次清除所有資料相關定義
     */
    private void clearData() {
        // 一次清除所有下拉選單之選擇結果
        clearTagAndTxt(personal);
        clearTagAndTxt(edu);
        clearTagAndTxt(location);
        clearTagAndTxt(horoscope);
        clearTagAndTxt(weight);
        clearTagAndTxt(salary);
        clearTagAndTxt(work);
        clearTagAndTxt(character);
        clearTagAndTxt(socail);
        clearTagAndTxt(friend);

        // The age view has two ends, each with its own text and tag, so it is reset apart from the
        // single pickers; with both tags null, the next submission sends an age range of "0" to
        // "0".
        old.setEnterTxt1(""); // 清除標題
        old.setTag1(null);
        old.setEnterTxt2(""); // 清除標題
        old.setTag2(null);
    }
}
