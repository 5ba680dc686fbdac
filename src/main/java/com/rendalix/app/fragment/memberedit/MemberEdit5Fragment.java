/*
 * Lets a member edit the fifth profile page: five fields picked from lists and a free-text
 * self-introduction. When the view is created, setView connects each list field to a selection
 * dialog that is fed from the option lists cached in DataSelectSave.dataSelectResult, and then
 * doQueryAPI loads the member's stored profile. When that query succeeds, initData fills the
 * fields from the profile. The confirm button calls doEditAPI05, which reads each field's tag as
 * its current value, sends all six values, and on success reports the page number to the host
 * activity. result1 is the state shared by these steps and stays null until a query succeeds.
 */
package com.rendalix.app.fragment.memberedit;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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
import com.rendalix.app.tools.HtmlTxtNtoBR;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.StringUtils;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTEnterDataViewMultiLine;
import com.rendalix.app.view.SPTSignUpPageNavigation;

import java.util.ArrayList;

public class MemberEdit5Fragment extends BaseCommonFragment {

    private static final String TAG = MemberEdit5Fragment.class.getSimpleName();
    /**
     * Set in onAttach by casting the host context, so the host activity must implement
     * OnSaveDataListener or attaching throws ClassCastException.
     */
    private OnSaveDataListener onSaveDataListener;
    private SPTSelectNavigation navigation;
    private SPTEnterDataView dataWhere, foodPrice, dontDo, dontTopic, contact;
    private SPTEnterDataViewMultiLine introduce;

    /**
     * Profile from the last successful query, read by initData to prefill the fields.
     */
    private QueryAPIResult result1;

    public static MemberEdit5Fragment newInstance() {
        return new MemberEdit5Fragment();
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        onSaveDataListener = (OnSaveDataListener) context;

    }

    /**
     * Page number reported to goToDoConfirm after a successful save.
     */
    private int nowPage = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_member_edit5, container, false);

        setView(view);
        // The query starts after setView, so the field views already exist when the callback calls
        // initData.
        doQueryAPI();
        return view;

    }

    @Override
    protected void setView(View view) {

        navigation = (SPTSelectNavigation) view.findViewById(R.id.fragment_member_edit_step5_page_nav);
        // Only the confirm button is shown, which is why the prev and next callbacks below are
        // empty.
        navigation.setDisplayButtonPrev(false);
        navigation.setDisplayButtonNext(false);
        navigation.setDisplayButtonConfirm(true);
        navigation.setConfirmText(getString(R.string.member_setting_like_edit));
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {

            }

            @Override
            public void onClickNext() {

            }

            @Override
            public void onClickConfirm() {

                doEditAPI05();

            }
        });

        dataWhere = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step5_enter_date_where);
        foodPrice = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step5_enter_food_price);
        dontDo = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step5_enter_dont_do);
        dontTopic = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step5_enter_dont_topic);
        contact = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step5_enter_contact);
        introduce = (SPTEnterDataViewMultiLine) view.findViewById(R.id.fragment_member_edit_step5_enter_introduce_myself);

        // Each field uses the first entry of its option group; its limit decides, in
        // setSPTEnterDataView, whether the tag holds one value or several. The groups must already
        // be loaded and non-empty, or this throws.
        setSPTEnterDataView(dataWhere, DataSelectSave.dataSelectResult.getMem11().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem11().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_date_where));
        setSPTEnterDataView(foodPrice, DataSelectSave.dataSelectResult.getMem12().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem12().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_food_price));
        setSPTEnterDataView(dontDo, DataSelectSave.dataSelectResult.getMem13().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem13().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_dont_do));
        setSPTEnterDataView(dontTopic, DataSelectSave.dataSelectResult.getMem14().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem14().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_dont_topic));
        setSPTEnterDataView(contact, DataSelectSave.dataSelectResult.getMem15().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem15().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_contact));

    }

    /**
     * Called only from the query callback, after result1 is set; each field gets its option list
     * and the stored value for FindDataAToSetB to match.
     */
    private void initData() {

        FindDataAToSetB.findDataTxtToSetValue(dataWhere, DataSelectSave.dataSelectResult.getMem11().get(0).getList(), result1.getMem11());
        FindDataAToSetB.findDataTxtToSetValue(foodPrice, DataSelectSave.dataSelectResult.getMem12().get(0).getList(), result1.getMem12());
        FindDataAToSetB.findDataTxtToSetValue(dontDo, DataSelectSave.dataSelectResult.getMem13().get(0).getList(), result1.getMem13());
        FindDataAToSetB.findDataTxtToSetValue(dontTopic, DataSelectSave.dataSelectResult.getMem14().get(0).getList(), result1.getMem14());
        FindDataAToSetB.findDataTxtToSetValue(contact, DataSelectSave.dataSelectResult.getMem15().get(0).getList(), result1.getMem15());

        //HTML顯示
        if (result1.getMem_note() != null) {
            // The stored note is decoded, parsed as HTML and turned into plain text by
            // String.valueOf, so the field shows text without markup.
            Spanned spanned = Html.fromHtml(HtmlTxtNtoBR.HTMLDecode2(result1.getMem_note()));
            String text = String.valueOf(spanned);
            introduce.setFieldText(text);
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
     * Loading is closed in the callback on every outcome; on failure the error is only logged, so
     * result1 stays null and the fields stay empty.
     */
    private void doQueryAPI() {

        Loading.Show(getContext());

        API.doQueryAPI(String.valueOf(API.MEMBERNUM), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {

                Loading.Close();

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
     * One dialog per field is created here and reused on every click. Each click rebuilds the
     * current selection from the field's tag before opening the dialog.
     */
    private void setSPTEnterDataView(final SPTEnterDataView sptEnterDataView, final int num, final ArrayList arrayList, final String title) {

        final DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());

        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<String> result = new ArrayList<>();

                // A null or empty tag leaves the list empty, so the dialog opens with nothing
                // preselected.
                if (sptEnterDataView.getTag() != null && !TextUtils.isEmpty(sptEnterDataView.getTag().toString())) {

                    // A limit of 1 treats the whole tag as a single value; any other limit splits
                    // it with StringUtils.getMultiTagValue into one entry per selected value.
                    if (num == 1) {

                        result.add(sptEnterDataView.getTag().toString());

                    } else {

                        String[] string = StringUtils.getMultiTagValue(sptEnterDataView.getTag().toString());

                        for (String value : string) {

                            result.add(value);

                        }

                    }

                }

                dialogDefaultItem.dialogd_DefaultItemSelect(num, sptEnterDataView, arrayList, title, result);

            }
        });

    }

    private void doEditAPI05() {

        // Without a loaded profile the fields are empty, so the query is run again instead of
        // saving empty values over the stored profile.
        if (result1 == null) {
            doQueryAPI();
            return;
        }

        // A field that was never chosen has a null tag and is sent as an empty string.
        String dateWhereValue = dataWhere.getTag() == null ? "" : dataWhere.getTag().toString();
        String foodPriceValue = foodPrice.getTag() == null ? "" : foodPrice.getTag().toString();
        String dontDoValue = dontDo.getTag() == null ? "" : dontDo.getTag().toString();
        String dontTopicValue = dontTopic.getTag() == null ? "" : dontTopic.getTag().toString();
        String contactValue = contact.getTag() == null ? "" : contact.getTag().toString();
        // TextUtils.isEmpty is true for null as well as "", so a null entry text is sent as "".
        String memNote = !TextUtils.isEmpty(introduce.getEnterText()) ? introduce.getEnterText() : "";

        Loading.Show(getContext());

        API.doEditAPI05(dateWhereValue, foodPriceValue, dontDoValue, dontTopicValue, contactValue, memNote, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {

                Loading.Close();

                if (result.getResult() == 1) {

                    Toast.makeText(getContext(), getString(R.string.signup_data_confirm_upgrade), Toast.LENGTH_SHORT).show();
                    // On success the host is told that page 5 is confirmed.
                    onSaveDataListener.goToDoConfirm(nowPage);

                } else {

                    // The server's own message is shown so the member sees why the save failed.
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doEditAPI05", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());

                }

            }

        });

    }

}
