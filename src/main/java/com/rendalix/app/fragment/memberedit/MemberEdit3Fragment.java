/*
 * Runs the third page of a multi-step member profile editor. It loads the member's saved answers
 * through a query API, shows them in eleven entry views, and sends the edited values back through
 * an edit API before moving on. The host context must implement OnSaveDataListener, which gets
 * prev/next requests tagged with this page's number. setView binds ten of the views to choice
 * dialogs built from the option groups cached in DataSelectSave.dataSelectResult. The query
 * callback then fills every view through initData, and doEditAPI03 later reads each selectable
 * view's tag plus the dislike-food text for submission.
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

import java.util.ArrayList;

public class MemberEdit3Fragment extends BaseCommonFragment {

    private static final String TAG = "MemberEdit3Fragment";

    private SPTSelectNavigation navigation;
    /**
     * Ten of these views are filled through option dialogs and submitted from their tags.
     * disLikeFood is the exception: it is never bound to a dialog and is read and written as plain
     * text.
     */
    private SPTEnterDataView sport, habbit, foodHabbit, cantEat, disLikeFood, money, firstLove, goodAt, rest, hasPet, music;

    /**
     * Fixed at 3 and passed to goToPrev and goToNext, so the host can tell which step made the
     * request.
     */
    private int nowPage = 3;

    private OnSaveDataListener onSaveDataListener;

    /**
     * Holds the last successful query result and stays null until doQueryAPI succeeds. onClickNext
     * treats null as "not loaded yet" and re-runs the query instead of submitting.
     */
    private QueryAPIResult result1;

    public MemberEdit3Fragment() {
        // Required empty public constructor
    }

    public static MemberEdit3Fragment newInstance() {
        return new MemberEdit3Fragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnSaveDataListener; otherwise this cast throws
        // ClassCastException as soon as the fragment attaches.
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_member_edit3, container, false);
        setView(view);
        // The query starts only after setView has assigned the view fields, because its success
        // callback calls initData, which writes into those views.
        doQueryAPI();
        return view;
    }

    @Override
    protected void setView(final View view) {
        navigation = (SPTSelectNavigation) view.findViewById(R.id.fragment_member_edit_step3_page_nav);
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickNext() {
                // Covers a failed first load or one still in flight. Pressing Next retries the
                // load, so nothing is submitted before the saved values have been shown.
                if (result1 == null) {
                    doQueryAPI();
                    return;
                }
                doEditAPI03();
            }

            @Override
            public void onClickConfirm() {

            }
        });

        sport = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step3_enter_sport);
        habbit = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step3_enter_habbit);
        foodHabbit = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step3_enter_food_habbit);
        cantEat = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step3_enter_cant_eat);
        disLikeFood = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step3_enter_dislike_food);
        money = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step3_enter_money);
        firstLove = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step3_enter_first_love);
        goodAt = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step3_enter_goodat);
        rest = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step3_enter_rest);
        hasPet = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step3_enter_has_pet);
        music = (SPTEnterDataView) view.findViewById(R.id.fragment_member_edit_step3_enter_fav_music);

        // Each get(0) requires the cached option data to be loaded with at least one group per
        // field before the view is created; otherwise this throws. The group's limit becomes num,
        // which selects single or multiple choice in the dialog. The title is the generic select
        // prefix joined to the field name.
        setSPTEnterDataView(sport, DataSelectSave.dataSelectResult.getMem25().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem25().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_sport));

        setSPTEnterDataView(habbit, DataSelectSave.dataSelectResult.getMem20().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem20().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_habbit));

        setSPTEnterDataView(foodHabbit, DataSelectSave.dataSelectResult.getMem22().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem22().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_food_habbit));
        setSPTEnterDataView(cantEat, DataSelectSave.dataSelectResult.getMem23().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem23().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_cant_eat));
        setSPTEnterDataView(money, DataSelectSave.dataSelectResult.getMem30().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem30().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_money));
        setSPTEnterDataView(firstLove, DataSelectSave.dataSelectResult.getMem31().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem31().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_first_love));
        setSPTEnterDataView(goodAt, DataSelectSave.dataSelectResult.getMem21().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem21().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_goodat));
        setSPTEnterDataView(rest, DataSelectSave.dataSelectResult.getMem19().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem19().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_rest));
        setSPTEnterDataView(hasPet, DataSelectSave.dataSelectResult.getMem29().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem29().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_has_pet));
        setSPTEnterDataView(music, DataSelectSave.dataSelectResult.getMem26().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem26().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_fav_music));
    }

    private void initData() {
        // Matches each stored value from result1 against the same option list the dialog uses, via
        // FindDataAToSetB. It needs result1 to be non-null, so it is called only from the
        // successful query callback.
        FindDataAToSetB.findDataTxtToSetValue(sport, DataSelectSave.dataSelectResult.getMem25().get(0).getList(), result1.getMem25());
        FindDataAToSetB.findDataTxtToSetValue(habbit, DataSelectSave.dataSelectResult.getMem20().get(0).getList(), result1.getMem20());
        FindDataAToSetB.findDataTxtToSetValue(foodHabbit, DataSelectSave.dataSelectResult.getMem22().get(0).getList(), result1.getMem22());
        FindDataAToSetB.findDataTxtToSetValue(cantEat, DataSelectSave.dataSelectResult.getMem23().get(0).getList(), result1.getMem23());
        // Dislike food has no option list, so the stored text goes straight into the field, and
        // null is shown as an empty string.
        disLikeFood.setEnterTxt1((result1.getMem24() == null ? "" : result1.getMem24()));
        FindDataAToSetB.findDataTxtToSetValue(money, DataSelectSave.dataSelectResult.getMem30().get(0).getList(), result1.getMem30());
        FindDataAToSetB.findDataTxtToSetValue(firstLove, DataSelectSave.dataSelectResult.getMem31().get(0).getList(), result1.getMem31());
        FindDataAToSetB.findDataTxtToSetValue(goodAt, DataSelectSave.dataSelectResult.getMem21().get(0).getList(), result1.getMem21());
        FindDataAToSetB.findDataTxtToSetValue(rest, DataSelectSave.dataSelectResult.getMem19().get(0).getList(), result1.getMem19());
        FindDataAToSetB.findDataTxtToSetValue(hasPet, DataSelectSave.dataSelectResult.getMem29().get(0).getList(), result1.getMem29());
        FindDataAToSetB.findDataTxtToSetValue(music, DataSelectSave.dataSelectResult.getMem26().get(0).getList(), result1.getMem26());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void doQueryAPI() {
        // The loading indicator is closed in the callback on both the success and failure paths,
        // so each request shows and hides it once.
        Loading.Show(getContext());
        API.doQueryAPI(String.valueOf(API.MEMBERNUM), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // A result code of 1 means success, and the cast assumes the query API returns a
                // QueryAPIResult in that case. On failure the error is only logged and result1
                // keeps its previous value, so on a first load it stays null and the next Next
                // press retries.
                if (result.getResult() == 1) {
                    result1 = (QueryAPIResult) result;
                    initData();
                } else {
                    Log.e("doQueryAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }

    private void setSPTEnterDataView(final SPTEnterDataView sptEnterDataView, final int num, final ArrayList items, final String title) {
        // One dialog helper is created per view when the listener is wired, and every click on
        // that view reuses it.
        final DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                // The view's tag holds the current selection, and the same tag is what doEditAPI03
                // submits. A null or empty tag opens the dialog with nothing preselected.
                if (null != sptEnterDataView.getTag() && !TextUtils.isEmpty(sptEnterDataView.getTag().toString())) {
                    // With a limit of 1 the whole tag is a single value. Any other limit means the
                    // tag may carry several values, which StringUtils.getMultiTagValue splits into
                    // one list entry each.
                    if (num == 1) {
                        list.add(sptEnterDataView.getTag().toString());
                    } else {
                        String selectValue[] = StringUtils.getMultiTagValue(sptEnterDataView.getTag().toString());
                        for (String value : selectValue) list.add(value);
                    }
                }
                // The view, its option list and the preselected values all go to the dialog,
                // together with the limit that governs how many choices are allowed.
                dialogDefaultItem.dialogd_DefaultItemSelect(num, sptEnterDataView, items, title, list);
            }
        });
    }

    private void doEditAPI03() {
        // A view with no tag yet is sent as an empty string, so the edit API always receives
        // eleven non-null strings. mem24 is the exception and comes from the dislike-food text
        // field rather than a tag.
        String sport = this.sport.getTag() == null ? "" : this.sport.getTag().toString();
        String habbit = this.habbit.getTag() == null ? "" : this.habbit.getTag().toString();
        String foodhabbit = this.foodHabbit.getTag() == null ? "" : this.foodHabbit.getTag().toString();
        String caneat = this.cantEat.getTag() == null ? "" : this.cantEat.getTag().toString();
        String mem24 = this.disLikeFood.getEnterText1();
        String money = this.money.getTag() == null ? "" : this.money.getTag().toString();
        String firstlove = this.firstLove.getTag() == null ? "" : this.firstLove.getTag().toString();
        String goodat = this.goodAt.getTag() == null ? "" : this.goodAt.getTag().toString();
        String rest = this.rest.getTag() == null ? "" : this.rest.getTag().toString();
        String haspet = this.hasPet.getTag() == null ? "" : this.hasPet.getTag().toString();
        String music = this.music.getTag() == null ? "" : this.music.getTag().toString();

        Loading.Show(getContext());
        // Argument order must match doEditAPI03's parameter order. The fields go in declaration
        // order except that goodAt and rest come after firstLove, so a swapped pair would store
        // answers under the wrong field.
        API.doEditAPI03(sport, habbit, foodhabbit, caneat, mem24, money, firstlove, goodat, rest, haspet, music, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // On success the host is told to advance from page 3. On failure the page stays
                // put, shows the server's message in a toast and logs the error code.
                if (result.getResult() == 1) {
                    onSaveDataListener.goToNext(nowPage);
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doEditAPI03", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });

    }
}
