/*
 * Shows and saves the fourth page of a member profile edit flow: the preferences for a target
 * partner, such as an age range, education, location and salary. When its view is built, it wires
 * each entry view to a picker dialog fed from the shared option lists in
 * DataSelectSave.dataSelectResult. It then queries the member's saved values and, on success,
 * keeps them in result1 and fills the views from them. Pressing next reads each view's tag back
 * and sends twelve values through API.doEditAPI04. Pressing prev, or a save that succeeds, hands
 * page number 4 to the host activity. The age range lives in one view with two slots, whose
 * pickers filter each other once both slots hold a number.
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
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.listener.OnSaveDataListener;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.DialogDefaultItem;
import com.rendalix.app.tools.FindDataAToSetB;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.StringUtils;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTSignUpPageNavigation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MemberEdit4Fragment extends BaseCommonFragment {

    private SPTSelectNavigation navigation;
    /**
     * doEditAPI04 reads the tag of each single view as the value to save, and the age view's tag1
     * and tag2 as the two ends of its range, so whatever the pickers and initData write into these
     * tags is exactly what gets sent.
     */
    private SPTEnterDataView personal, old, edu, location, horoscope, weight, salary, work, character, socail, friend;

    /**
     * Saved values returned by doQueryAPI; null until a query succeeds, which doEditAPI04 checks
     * before it builds a save request.
     */
    private QueryAPIResult result1;

    /**
     * Host that moves between pages; used by the prev button and after a save that succeeds.
     */
    private OnSaveDataListener onSaveDataListener;

    /**
     * Page number of this step, passed to goToPrev and goToNext so the host knows which step it is
     * leaving.
     */
    private int nowPage = 4;
    private static final String TAG = "MemberEdit4Fragment";

    /**
     * Takes no arguments; everything the page shows comes from the shared option lists and from
     * the query started in onCreateView.
     */
    public static MemberEdit4Fragment newInstance() {
        MemberEdit4Fragment fragment = new MemberEdit4Fragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnSaveDataListener, or this cast throws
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_member_edit4, container, false);

        // setView must run before the query, because initData, called from the query callback,
        // writes into the views that setView finds.
        setView(view);
        // Runs on every view creation, so coming back to this page reloads the saved values from
        // the server.
        doQueryAPI();

        return view;
    }

    @Override
    protected void setView(View view) {
        navigation = (SPTSelectNavigation) view.findViewById(R.id.fragment_member_edit_step4_page_nav);
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                // Prev leaves without saving anything entered on this page.
                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickNext() {
                // Next saves first; the host moves on only from the save callback, and only on
                // success.
                doEditAPI04();
            }

            @Override
            public void onClickConfirm() {

            }
        });

        personal = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step4_enter_target_personal);
        old = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step4_enter_target_old);
        edu = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step4_enter_target_education);
        location = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step4_enter_target_location);
        horoscope = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step4_enter_target_horoscope);
        weight = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step4_enter_target_weight);
        salary = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step4_enter_target_salary);
        work = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step4_enter_target_work);
        character = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step4_enter_target_character);
        socail = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step4_enter_target_social);
        friend = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step4_enter_target_friend);

        // DataSelectSave.dataSelectResult must already be loaded, with at least one group for
        // every key used below, or the get(0) calls throw. Each entry is copied into a new
        // ListBean, and "" + x turns a null text or value into the string "null" rather than null.
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list2_1 = new ArrayList<>();
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list2_2 = new ArrayList<>();
        for (int i = 0; i < DataSelectSave.dataSelectResult.getSel_y1().get(0).getList().size(); i++) {
            QuerySelectAllAPIResult.DataBean.ListBean listModel = new QuerySelectAllAPIResult.DataBean.ListBean();
            listModel.setText("" + DataSelectSave.dataSelectResult.getSel_y1().get(0).getList().get(i).getText());
            listModel.setValue("" + DataSelectSave.dataSelectResult.getSel_y1().get(0).getList().get(i).getValue());
            list2_1.add(listModel);
        }
        for (int i = 0; i < DataSelectSave.dataSelectResult.getSel_y2().get(0).getList().size(); i++) {
            QuerySelectAllAPIResult.DataBean.ListBean listModel = new QuerySelectAllAPIResult.DataBean.ListBean();
            listModel.setText("" + DataSelectSave.dataSelectResult.getSel_y2().get(0).getList().get(i).getText());
            listModel.setValue("" + DataSelectSave.dataSelectResult.getSel_y2().get(0).getList().get(i).getValue());
            list2_2.add(listModel);
        }
        // Slot 1 of the age view picks from the y2 list and slot 2 from the y1 list; initData
        // matches the saved values with the same pairing, so the two places must change together.
        setSPTEnterDataViewMulti(1, old,
                list2_2,
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_old));
        setSPTEnterDataViewMulti(2, old,
                list2_1,
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_old));
        // The group's limit is passed as num: setSPTEnterDataView reads the view's tag as one
        // value when the limit is 1 and splits it into several values otherwise.
        setSPTEnterDataView(personal,
                DataSelectSave.dataSelectResult.getSel_personality().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getSel_personality().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_personal));
        setSPTEnterDataView(edu,
                DataSelectSave.dataSelectResult.getSel_school().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getSel_school().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_education));
        setSPTEnterDataView(location,
                DataSelectSave.dataSelectResult.getSel_city().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getSel_city().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_location));
        setSPTEnterDataView(horoscope,
                DataSelectSave.dataSelectResult.getSel_star().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getSel_star().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_horoscope));
        setSPTEnterDataView(weight,
                DataSelectSave.dataSelectResult.getSel_wet().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getSel_wet().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_weight));
        setSPTEnterDataView(salary,
                DataSelectSave.dataSelectResult.getSel_money().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getSel_money().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_salary));
        setSPTEnterDataView(work,
                DataSelectSave.dataSelectResult.getSel_job().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getSel_job().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_work));
        setSPTEnterDataView(character,
                DataSelectSave.dataSelectResult.getSel_mem4().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getSel_mem4().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_character));
        setSPTEnterDataView(socail,
                DataSelectSave.dataSelectResult.getSel_sociability().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getSel_sociability().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_social));
        setSPTEnterDataView(friend,
                DataSelectSave.dataSelectResult.getSel_view().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getSel_view().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_friend));
    }

    /**
     * Fills the views from result1 once doQueryAPI succeeds; it rebuilds the same two year lists
     * as setView, then maps each saved value onto its view through FindDataAToSetB.
     */
    private void initData() {
        // SimpleDateFormat with the default locale and time zone gives the current four-digit
        // year, which is parsed to an int.
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        int nowYear = Integer.parseInt(df.format(new Date()));

        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list1 = new ArrayList<>();
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list2 = new ArrayList<>();
        for (int i = 0; i < DataSelectSave.dataSelectResult.getSel_y1().get(0).getList().size(); i++) {
            QuerySelectAllAPIResult.DataBean.ListBean listModel = new QuerySelectAllAPIResult.DataBean.ListBean();
            listModel.setText("" + DataSelectSave.dataSelectResult.getSel_y1().get(0).getList().get(i).getText());
            listModel.setValue("" + DataSelectSave.dataSelectResult.getSel_y1().get(0).getList().get(i).getValue());
            list1.add(listModel);
        }
        for (int i = 0; i < DataSelectSave.dataSelectResult.getSel_y2().get(0).getList().size(); i++) {
            QuerySelectAllAPIResult.DataBean.ListBean listModel = new QuerySelectAllAPIResult.DataBean.ListBean();
            listModel.setText("" + DataSelectSave.dataSelectResult.getSel_y2().get(0).getList().get(i).getText());
            listModel.setValue("" + DataSelectSave.dataSelectResult.getSel_y2().get(0).getList().get(i).getValue());
            list2.add(listModel);
        }
        // Stored values are birth years; convert them to ages before matching
        FindDataAToSetB.findDataMultiValueToSetTxt(old, list2, "" + (nowYear - result1.getSel_y2()), 1);
        // Same conversion for the y1 value into slot 2; for example, if nowYear minus the saved
        // value is 25, the string "25" is passed with list1 for slot 2.
        FindDataAToSetB.findDataMultiValueToSetTxt(old, list1, "" + (nowYear - result1.getSel_y1()), 2);
        // Each remaining field passes its shared option list and the saved value for its view; a
        // missing group in the shared lists makes get(0) throw here as well.
        FindDataAToSetB.findDataTxtToSetValue(personal, DataSelectSave.dataSelectResult.getSel_personality().get(0).getList(), result1.getSel_personality());
        FindDataAToSetB.findDataTxtToSetValue(edu, DataSelectSave.dataSelectResult.getSel_school().get(0).getList(), result1.getSel_school());
        FindDataAToSetB.findDataTxtToSetValue(location, DataSelectSave.dataSelectResult.getSel_city().get(0).getList(), result1.getSel_city());
        FindDataAToSetB.findDataTxtToSetValue(horoscope, DataSelectSave.dataSelectResult.getSel_star().get(0).getList(), result1.getSel_star());
        FindDataAToSetB.findDataTxtToSetValue(weight, DataSelectSave.dataSelectResult.getSel_wet().get(0).getList(), result1.getSel_wet());
        FindDataAToSetB.findDataTxtToSetValue(salary, DataSelectSave.dataSelectResult.getSel_money().get(0).getList(), result1.getSel_money());
        FindDataAToSetB.findDataTxtToSetValue(work, DataSelectSave.dataSelectResult.getSel_job().get(0).getList(), result1.getSel_job());
        FindDataAToSetB.findDataTxtToSetValue(character, DataSelectSave.dataSelectResult.getSel_mem4().get(0).getList(), result1.getSel_mem4());
        FindDataAToSetB.findDataTxtToSetValue(socail, DataSelectSave.dataSelectResult.getSel_sociability().get(0).getList(), result1.getSel_sociability());
        FindDataAToSetB.findDataTxtToSetValue(friend, DataSelectSave.dataSelectResult.getSel_view().get(0).getList(), result1.getSel_view());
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
     * Shows the loading indicator and asks for the saved data of API.MEMBERNUM; the callback
     * closes the indicator on both paths.
     */
    private void doQueryAPI() {
        Loading.Show(getContext());
        API.doQueryAPI(String.valueOf(API.MEMBERNUM), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // Only a result code of 1 counts as success, and the result is then cast to
                // QueryAPIResult. On failure result1 keeps its previous value, null on the first
                // load, and the views stay unfilled.
                if (result.getResult() == 1) {
                    result1 = (QueryAPIResult) result;
                    initData();
                } else {
                    Log.e("doQueryAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }

    /**
     * Attaches a click handler to the view's first entry that opens a picker with the given list
     * and title, passing along the values currently held in the view's tag.
     */
    private void setSPTEnterDataView(SPTEnterDataView sptEnterDataView,
                                     final int num,
                                     final ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list,
                                     final String title) {
        // One dialog helper per view, created at setup and reused on every click.
        final DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> values;
                values = new ArrayList<>();
                // A null or empty tag passes an empty values list to the dialog.
                if (null != sptEnterDataView.getTag() &&
                        !TextUtils.isEmpty(sptEnterDataView.getTag().toString())) {
                    // With a limit of 1 the whole tag is one value; with any other limit
                    // StringUtils.getMultiTagValue splits it into separate values.
                    if (num == 1) {
                        values.add(sptEnterDataView.getTag().toString());
                    } else {
                        String[] TagsValue = StringUtils.getMultiTagValue(sptEnterDataView.getTag().toString());
                        for (String item : TagsValue) {
                            values.add(item);
                        }
                    }
                }
                dialogDefaultItem.dialogd_DefaultItemSelect(num, sptEnterDataView, list, title, values);
            }
        });
    }

    /**
     * Wires one slot of a multi-slot view, chosen by index 1 to 3, to a picker; any other index
     * attaches nothing. The filtered list is rebuilt on every click, so it always reflects the
     * other slot's latest value.
     */
    private void setSPTEnterDataViewMulti(int index, final SPTEnterDataView sptEnterDataView,
                                          final ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list,
                                          final String title) {
        final DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        switch (index) {
            case 1:
                sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String tagValue;

                        Log.e(TAG, "1:" + old.getTag1() + ", 2:" + old.getTag2());

                        // Once both bounds are set, only offer values not below the other bound
                        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> newList = new ArrayList<>();
                        // The filter reads old's tags, not sptEnterDataView's, so it fits only the
                        // age view this method is called with. Every list value must parse as an
                        // int here, or parseInt throws.
                        for (QuerySelectAllAPIResult.DataBean.ListBean dataBean : list) {
                            if (TextUtils.isEmpty(old.getTag2()) || !TextUtils.isDigitsOnly(old.getTag2()) ||
                                    TextUtils.isEmpty(old.getTag1()) || !TextUtils.isDigitsOnly(old.getTag1())) {
                                newList.add(dataBean);
                            } else if (Integer.parseInt(old.getTag2()) <= Integer.parseInt(dataBean.getValue())) {
                                newList.add(dataBean);
                            }
                        }

                        // The slot's current tag, or "" when unset, goes to the dialog together
                        // with slot number 1 and the view.
                        if (null != sptEnterDataView.getTag1() &&
                                !TextUtils.isEmpty(sptEnterDataView.getTag1().toString())) {
                            tagValue = sptEnterDataView.getTag1().toString();
                        } else {
                            tagValue = "";
                        }
                        dialogDefaultItem.dialogd_MultiDefaultItemSelect(1, sptEnterDataView, newList, title, tagValue);
                    }
                });
                break;
            case 2:
                sptEnterDataView.setOnClickEnter2(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String tagValue;

                        Log.e(TAG, "1:" + old.getTag1() + ", 2:" + old.getTag2());

                        // Once both bounds are set, only offer values not above the other bound
                        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> newList = new ArrayList<>();
                        for (QuerySelectAllAPIResult.DataBean.ListBean dataBean : list) {
                            if (TextUtils.isEmpty(old.getTag2()) || !TextUtils.isDigitsOnly(old.getTag2()) ||
                                    TextUtils.isEmpty(old.getTag1()) || !TextUtils.isDigitsOnly(old.getTag1())) {
                                newList.add(dataBean);
                            } else if (Integer.parseInt(old.getTag1()) >= Integer.parseInt(dataBean.getValue())) {
                                newList.add(dataBean);
                            }
                        }

                        if (null != sptEnterDataView.getTag2() &&
                                !TextUtils.isEmpty(sptEnterDataView.getTag2().toString())) {
                            tagValue = sptEnterDataView.getTag2().toString();
                        } else {
                            tagValue = "";
                        }
                        dialogDefaultItem.dialogd_MultiDefaultItemSelect(2, sptEnterDataView, newList, title, tagValue);
                    }
                });
                break;
            case 3:
                sptEnterDataView.setOnClickEnter3(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String tagValue;
                        if (null != sptEnterDataView.getTag3() &&
                                !TextUtils.isEmpty(sptEnterDataView.getTag3().toString())) {
                            tagValue = sptEnterDataView.getTag3().toString();
                        } else {
                            tagValue = "";
                        }
                        // Slot 3 gets no filtering and always shows the full list.
                        dialogDefaultItem.dialogd_MultiDefaultItemSelect(3, sptEnterDataView, list, title, tagValue);
                    }
                });
                break;
            default:
        }
    }

    /**
     * Collects the page's values from the view tags and sends them in one call; the host moves to
     * the next page only when the server returns result 1.
     */
    private void doEditAPI04() {

        // Saved preferences were not loaded, so load them again instead of sending empty fields.
        if (result1 == null) {
            // The new query fills the views when it succeeds; the user must press next again to
            // save.
            doQueryAPI();
            return;
        }

        // A null tag becomes an empty string; the other single-value fields below follow the same
        // rule.
        String mem28 = null == personal.getTag() ?
                "" : personal.getTag().toString();

        // Age bounds default to "0" instead of "", also when the tag holds the text "null"; mem29
        // comes from slot 2 and mem30 from slot 1.
        String mem29 = old.getTag2() == null || old.getTag2().equals("null") ?
                "0" : old.getTag2().toString();
        String mem30 = old.getTag1() == null || old.getTag1().equals("null") ?
                "0" : old.getTag1().toString();

        String mem31 = null == edu.getTag() ?
                "" : edu.getTag().toString();

        String mem32 = null == location.getTag() ?
                "" : location.getTag().toString();

        String mem33 = null == horoscope.getTag() ?
                "" : horoscope.getTag().toString();

        String mem34 = null == weight.getTag() ?
                "" : weight.getTag().toString();

        String mem35 = null == salary.getTag() ?
                "" : salary.getTag().toString();

        String mem36 = null == work.getTag() ?
                "" : work.getTag().toString();

        String mem37 = null == character.getTag() ?
                "" : character.getTag().toString();

        String mem38 = null == socail.getTag() ?
                "" : socail.getTag().toString();

        String mem39 = null == friend.getTag() ?
                "" : friend.getTag().toString();

        // The loading indicator is closed in the callback on both outcomes.
        Loading.Show(getContext());
        API.doEditAPI04(mem28, mem29, mem30, mem31, mem32, mem33, mem34, mem35, mem36, mem37, mem38, mem39,
                new Interface.BasicCallback() {
                    @Override
                    public void callback(BasicResult result) {
                        Loading.Close();
                        if (result.getResult() == 1) {
                            onSaveDataListener.goToNext(nowPage);
                        } else {
                            // On failure the server message is shown in a toast and the page stays
                            // where it is, keeping what was entered.
                            Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            Log.e("doEditAPI04", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                        }
                    }
                });
    }

}
