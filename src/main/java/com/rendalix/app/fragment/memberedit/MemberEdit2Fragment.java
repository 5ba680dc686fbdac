/*
 * Second step of a multi-page member profile edit form. It builds pick-list fields and yes/no
 * switch fields, loads the member's saved profile from the server into them, and on Next sends the
 * chosen values back before moving on. Option lists and selection limits come from
 * DataSelectSave.dataSelectResult, and setView reads element 0 of each group, so those lists must
 * be filled before the view is created. onCreateView binds the views and then starts the query;
 * the query callback stores result1 and runs initData. doEditAPI02 reads the views' tags, which
 * hold the selected codes, and page changes go through the host's OnSaveDataListener.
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
import com.rendalix.app.tools.DialogDefaultItem;
import com.rendalix.app.tools.FindDataAToSetB;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.StringUtils;
import com.rendalix.app.view.SPTEnterDataSwitchView;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTSignUpPageNavigation;

import java.util.ArrayList;

public class MemberEdit2Fragment extends BaseCommonFragment {
    private static final String TAG = "MemberEdit2Fragment";

    /**
     * Set in onAttach from the host context; every page change (prev and next) goes through it.
     */
    private OnSaveDataListener onSaveDataListener;
    private SPTSelectNavigation navigation;

    /**
     * Step number reported to goToPrev and goToNext so the host knows which page is being left.
     */
    private int nowPage = 2;
    /**
     * Profile from the last successful query. It stays null until the query callback succeeds, and
     * doEditAPI02 treats null as a reason to query again rather than save.
     */
    private QueryAPIResult result1;

    // 身材 hair_style
    SPTEnterDataView hair;

    // 家中排行
    SPTEnterDataView family;

    // 家中地位
    SPTEnterDataView familyPosition;

    // 信仰
    SPTEnterDataView faith;

    // 個性
    SPTEnterDataView personal;

    // 理想居住國家
    SPTEnterDataView country;

    // 吸煙習慣
    SPTEnterDataSwitchView smoke;

    // 飲酒習慣
    SPTEnterDataSwitchView drink;

    // 可接受伴侶帶子女
    SPTEnterDataSwitchView child;

    // 可接受伴侶帶寵物
    SPTEnterDataSwitchView pet;

    // 流行品味
    SPTEnterDataView style;

    // 有趣的事
    SPTEnterDataView interesting;

    // 喜愛書籍
    SPTEnterDataView book;

    public static MemberEdit2Fragment newInstance() {
        return new MemberEdit2Fragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnSaveDataListener; any other context makes this cast throw
        // ClassCastException when the fragment attaches.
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
        View view = inflater.inflate(R.layout.fragment_member_edit2, container, false);
        Log.i(TAG, "onCreateView");
        // Views are bound before the query starts because the query's success path runs initData,
        // which writes into every field found in setView.
        setView(view);
        /* 編輯個人資料 - 查詢 */
        doQueryAPI();
        return view;
    }

    @Override
    protected void setView(View view) {
        navigation = view.findViewById(R.id.fragment_member_edit_step2_page_nav);
        // Prev leaves without saving anything. Next saves first and advances only when the server
        // reports success. Confirm has no action on this page.
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickNext() {
                doEditAPI02();
            }

            @Override
            public void onClickConfirm() {

            }
        });
        hair = view.findViewById(R.id.fragment_member_edit_step2_enter_hair);
        family = view.findViewById(R.id.fragment_member_edit_step2_enter_family);
        familyPosition = view.findViewById(R.id.fragment_member_edit_step2_enter_family_position);
        faith = view.findViewById(R.id.fragment_member_edit_step2_enter_faith);
        personal = view.findViewById(R.id.fragment_member_edit_step2_enter_personal);
        country = view.findViewById(R.id.fragment_member_edit_step2_enter_country);
        smoke = view.findViewById(R.id.fragment_member_edit_step2_enter_smoke);
        drink = view.findViewById(R.id.fragment_member_edit_step2_enter_drink);
        child = view.findViewById(R.id.fragment_member_edit_step2_enter_child);
        pet = view.findViewById(R.id.fragment_member_edit_step2_enter_pet);
        style = view.findViewById(R.id.fragment_member_edit_step2_enter_style);
        interesting = view.findViewById(R.id.fragment_member_edit_step2_enter_interesting);
        book = view.findViewById(R.id.fragment_member_edit_step2_enter_book);

        // Each pick field uses one mem group for its options and limit here, the same group in
        // initData to show the saved value, and the matching ms code name in doEditAPI02. For
        // example, hair uses getMem16 in all three places and is sent as ms16_code, so a group
        // change must be made in all three.
        setSPTEnterDataView(hair,
                DataSelectSave.dataSelectResult.getMem16().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem16().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_hair));
        setSPTEnterDataView(family,
                DataSelectSave.dataSelectResult.getMem1().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem1().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_family));
        setSPTEnterDataView(familyPosition,
                DataSelectSave.dataSelectResult.getMem2().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem2().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_family_position));
        setSPTEnterDataView(faith,
                DataSelectSave.dataSelectResult.getMem6().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem6().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_faith));
        setSPTEnterDataView(personal,
                DataSelectSave.dataSelectResult.getMem4().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem4().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_personal));
        setSPTEnterDataView(country,
                DataSelectSave.dataSelectResult.getMem28().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem28().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_fav_country));
        setSPTEnterDataView(style,
                DataSelectSave.dataSelectResult.getMem3().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem3().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_style));
        setSPTEnterDataView(interesting,
                DataSelectSave.dataSelectResult.getMem18().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem18().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_interesting));
        setSPTEnterDataView(book,
                DataSelectSave.dataSelectResult.getMem27().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem27().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_fav_book));
    }

    private void initData() {
        // Each field is matched against the same option list it was given in setView, using the
        // saved value from result1's matching group, so the loaded selection lines up with what
        // the dialog offers.
        FindDataAToSetB.findDataTxtToSetValue(hair, DataSelectSave.dataSelectResult.getMem16().get(0).getList(), result1.getMem16());
        FindDataAToSetB.findDataTxtToSetValue(family, DataSelectSave.dataSelectResult.getMem1().get(0).getList(), result1.getMem1());
        FindDataAToSetB.findDataTxtToSetValue(familyPosition, DataSelectSave.dataSelectResult.getMem2().get(0).getList(), result1.getMem2());
        FindDataAToSetB.findDataTxtToSetValue(faith, DataSelectSave.dataSelectResult.getMem6().get(0).getList(), result1.getMem6());
        FindDataAToSetB.findDataTxtToSetValue(personal, DataSelectSave.dataSelectResult.getMem4().get(0).getList(), result1.getMem4());
        FindDataAToSetB.findDataTxtToSetValue(country, DataSelectSave.dataSelectResult.getMem28().get(0).getList(), result1.getMem28());
        FindDataAToSetB.findDataTxtToSetValue(style, DataSelectSave.dataSelectResult.getMem3().get(0).getList(), result1.getMem3());
        FindDataAToSetB.findDataTxtToSetValue(interesting, DataSelectSave.dataSelectResult.getMem18().get(0).getList(), result1.getMem18());
        FindDataAToSetB.findDataTxtToSetValue(book, DataSelectSave.dataSelectResult.getMem27().get(0).getList(), result1.getMem27());

        // Switch fields are saved as text rather than codes. Child reads mem91 here and is sent
        // back as ms9_1.
        setSwitchBtnCheck(smoke, result1.getMem7());
        setSwitchBtnCheck(drink, result1.getMem8());
        setSwitchBtnCheck(child, result1.getMem91());
        setSwitchBtnCheck(pet, result1.getMem10());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }

    /**
     * num is the field's selection limit. The dialog is created once per field and reused for
     * every click. On each click the current selection is rebuilt from the view's tag, so the
     * dialog opens with what is chosen now, not what was loaded.
     */
    private void setSPTEnterDataView(final SPTEnterDataView sptEnterDataView, final int num, final ArrayList items, final String title) {
        final DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                // A null or empty tag means nothing has been picked yet, and the dialog gets an
                // empty list.
                if (sptEnterDataView.getTag() != null && !TextUtils.isEmpty(sptEnterDataView.getTag().toString())) {
                    // With a limit of 1 the whole tag is a single code. Any other limit treats the
                    // tag as a multi-value string and splits it with StringUtils.getMultiTagValue,
                    // one list entry per part.
                    if (num == 1) {
                        list.add(sptEnterDataView.getTag().toString());
                    } else {
                        String[] multiTagValue = StringUtils.getMultiTagValue(sptEnterDataView.getTag().toString());
                        for (String tagValue : multiTagValue) {
                            list.add(tagValue);
                        }
                    }
                }
                dialogDefaultItem.dialogd_DefaultItemSelect(num, sptEnterDataView, items, title, list);
            }
        });
    }

    private void setSwitchBtnCheck(SPTEnterDataSwitchView sptEnterDataSwitchView, String value) {
        // Only an exact "是" turns the switch on. Null, "否", an empty string or any other text all
        // leave it off.
        if (value == null) {
            sptEnterDataSwitchView.setSwitchBtn(false);
        } else {
            if (value.equals("是")) {
                sptEnterDataSwitchView.setSwitchBtn(true);
            } else {
                sptEnterDataSwitchView.setSwitchBtn(false);
            }
        }
    }

    private String getSwitchBtnCheck(SPTEnterDataSwitchView sptEnterDataSwitchView) {
        // Inverse of setSwitchBtnCheck. It always returns one of the two strings, so a switch
        // never sends an empty value. A saved "是" loads as on and is sent back as "是".
        if (sptEnterDataSwitchView.getSwitchBtn()) {
            return "是";
        } else {
            return "否";
        }
    }

    /* 編輯個人資料 - 步驟2 */
    private void doEditAPI02() {
        // Without a loaded profile the fields are empty, so the query is run again instead of
        // saving empty values over the stored profile.
        if (result1 == null) {
            doQueryAPI();
            return;
        }
        // Tags hold the selected codes, which may be multi-value strings for fields with a limit
        // above 1. A field that was never picked sends "" instead of null.
        String ms16_code = hair.getTag() == null ? "" : hair.getTag().toString(); //身材
        String ms1_code = family.getTag() == null ? "" : family.getTag().toString(); //家中排行
        String ms2_code = familyPosition.getTag() == null ? "" : familyPosition.getTag().toString(); //家中地位
        String ms6_code = faith.getTag() == null ? "" : faith.getTag().toString(); //信仰
        String ms4_code = personal.getTag() == null ? "" : personal.getTag().toString(); //個性
        String ms28_code = country.getTag() == null ? "" : country.getTag().toString(); //理想居住國家
        String ms7 = getSwitchBtnCheck(smoke); //吸煙習慣
        String ms8 = getSwitchBtnCheck(drink); //飲酒習慣
        String ms9_1 = getSwitchBtnCheck(child); //可接受伴侶帶子女
        String ms10 = getSwitchBtnCheck(pet); //可接受伴侶帶寵物
        String ms3_code = style.getTag() == null ? "" : style.getTag().toString(); //流行品味
        String ms18_code = interesting.getTag() == null ? "" : interesting.getTag().toString(); //有趣的事
        String ms27_code = book.getTag() == null ? "" : book.getTag().toString(); //喜愛書籍

        // The loading indicator is shown before the request, and the callback closes it first on
        // both the success and the failure path.
        Loading.Show(getContext());

        API.doEditAPI02(ms16_code, ms1_code, ms2_code, ms6_code, ms4_code, ms28_code,
                ms7, ms8, ms9_1, ms10, ms3_code, ms18_code, ms27_code,
                new Interface.BasicCallback() {
                    @Override
                    public void callback(BasicResult result) {
                        Loading.Close();
                        // A result of 1 is success, and only then does the host move to the next
                        // page. On failure the user stays on this step and sees the server's
                        // message.
                        if (result.getResult() == 1) {
                            onSaveDataListener.goToNext(nowPage);
                        } else {
                            Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            Log.e("doEditAPI02", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                        }
                    }
                });
    }

    /* 編輯個人資料 - 查詢 */
    private void doQueryAPI() {
        Loading.Show(getContext());
        // The member to load is identified by the number held in API.MEMBERNUM, sent as a string.
        API.doQueryAPI(String.valueOf(API.MEMBERNUM), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    // The query answer is kept for initData. On failure result1 stays unset and
                    // the fields keep their empty state, and the server message is shown.
                    result1 = ((QueryAPIResult) result);
                    initData();
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doQueryAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }

}
