/*
 * Third sign-up page: it builds a form of nine dialog-backed selection rows and four yes/no
 * switches, then submits them for the member being registered. setView wires each row to a choice
 * list taken from the shared DataSelectSave.dataSelectResult, and each row's view tag carries its
 * current selection to the dialog, the submit and the clear action. Pressing next calls
 * doSingUpAPI03, which reads every tag and switch, shows a loading indicator and posts the values.
 * The host activity, reached through OnSaveDataListener, is told to go to the next page only when
 * the server answers with a success code. The clear button resets every row and switch without
 * sending any request.
 */
package com.rendalix.app.fragment.signup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rendalix.app.R;
import com.rendalix.app.activity.login.SignUpActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.listener.OnSaveDataListener;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.DialogDefaultItem;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.utils.StringUtils;
import com.rendalix.app.view.SPTEnterDataSwitchView;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTSignUpPageNavigation;

import java.util.ArrayList;

// 註冊分頁 step3
public class SignUpStep3Fragment extends SignUpStepBaseFragment {

    private static final String TAG = "SignUpStep3Fragment";

    /**
     * Step number of this page; it indexes LAYOUT_LIST in onCreateView and, through nowPage, tells
     * the host which page prev/next navigation starts from.
     */
    private static final int CURRENT_STEP = 3;

    private int nowPage = CURRENT_STEP;

    /**
     * Being static, this field is shared by every instance and outlives the fragment itself.
     */
    public static Button clearBtn;

    /**
     * Host activity, set by the cast in onAttach; goToPrev and goToNext go through it, so it must
     * be set before any navigation click.
     */
    private OnSaveDataListener onSaveDataListener;

    private QueryAPIResult queryResult;

    /**
     * Selection rows; each keeps its chosen value in its view tag, which setSPTEnterDataView uses
     * as the preselection and doSingUpAPI03 reads for the request.
     */
    SPTEnterDataView hair, family, familyPosition,faith,personal,country,style,interesting,book;

    /**
     * Yes/no rows, turned into request strings by getSwitchBtnCheck.
     */
    SPTEnterDataSwitchView smoke,drink,child,pet;

    private SPTSelectNavigation navigation;

    public static SignUpStep3Fragment newInstance() {

        return new SignUpStep3Fragment();
    }

    // 在 Fragment 首次附加到 context 時就會呼叫此 Method
    @Override
    public void onAttach(Context context) {
        // The cast that follows throws ClassCastException if the host activity does not implement
        // OnSaveDataListener, so only such an activity can host this page.
        super.onAttach(context);
        // 將 context 轉型成 OnSaveDataListener
        onSaveDataListener = (OnSaveDataListener) context;
    }

    // 建立 Fragment 時呼叫
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }


    /**
     * Inflates the layout at LAYOUT_LIST index 3 and runs setView on it before returning, so every
     * row listener is in place before the view is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the view for this step
        // Set Fragment View
        View view = inflater.inflate(LAYOUT_LIST[CURRENT_STEP], container, false);

        // Find Views and set values
        setView(view);

        return view;
    }

    @Override
    protected void setView(View view) {

        clearBtn = view.findViewById(R.id.fragment_signup_step3_clear_btn);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearData();
            }
        });

        // Prev goes straight back with no request; next submits first and advances only from the
        // API callback; confirm does nothing on this page.
        navigation = view.findViewById(R.id.fragment_signup_step3_page_nav);
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {

                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickNext() {

                doSingUpAPI03();
            }

            @Override
            public void onClickConfirm() {

            }
        });



        // Each id must exist in the step-3 layout; a missing one leaves its field null, and the
        // later setSPTEnterDataView or doSingUpAPI03 call on it throws.
        hair = view.findViewById(R.id.fragment_signup_step3_enter_hair);
        family = view.findViewById(R.id.fragment_signup_step3_enter_family);
        familyPosition = view.findViewById(R.id.fragment_signup_step3_enter_family_position);
        faith = view.findViewById(R.id.fragment_signup_step3_enter_faith);
        personal = view.findViewById(R.id.fragment_signup_step3_enter_personal);
        country = view.findViewById(R.id.fragment_signup_step3_enter_country);
        smoke = view.findViewById(R.id.fragment_signup_step3_enter_smoke);
        drink = view.findViewById(R.id.fragment_signup_step3_enter_drink);
        child = view.findViewById(R.id.fragment_signup_step3_enter_child);
        pet = view.findViewById(R.id.fragment_signup_step3_enter_pet);
        style = view.findViewById(R.id.fragment_signup_step3_enter_style);
        interesting = view.findViewById(R.id.fragment_signup_step3_enter_interesting);
        book = view.findViewById(R.id.fragment_signup_step3_enter_book);


        // Each row takes the first entry of its option group in DataSelectSave.dataSelectResult:
        // getLimit() becomes the dialog mode, getList() the choices, and the row name is appended
        // to a shared select prefix for the title. The groups must already be loaded and
        // non-empty, or get(0) throws while the view is being built.
        setSPTEnterDataView(hair,DataSelectSave.dataSelectResult.getMem16().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem16().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_hair));
        setSPTEnterDataView(family,DataSelectSave.dataSelectResult.getMem1().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem1().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_family));
        setSPTEnterDataView(familyPosition,DataSelectSave.dataSelectResult.getMem2().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem2().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_family_position));
        setSPTEnterDataView(faith,DataSelectSave.dataSelectResult.getMem6().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem6().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_faith));
        setSPTEnterDataView(personal,DataSelectSave.dataSelectResult.getMem4().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem4().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_personal));
        setSPTEnterDataView(country,DataSelectSave.dataSelectResult.getMem28().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem28().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_fav_country));
        setSPTEnterDataView(style,DataSelectSave.dataSelectResult.getMem3().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem3().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_style));
        setSPTEnterDataView(interesting,DataSelectSave.dataSelectResult.getMem18().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem18().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_interesting));
        setSPTEnterDataView(book,DataSelectSave.dataSelectResult.getMem27().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem27().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_fav_book));

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG,"onStop");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG,"onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG,"onResume");
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the static field stops referring to this view once the view is
        // torn down.
        clearBtn = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"onDestroy");
    }

    /**
     * Attaches a click listener that opens a choice dialog for one row, preselecting whatever the
     * row's tag already holds. The DialogDefaultItem is built once here and reused on every click,
     * and the row itself is passed to dialogd_DefaultItemSelect together with the current
     * selections.
     */
    private void setSPTEnterDataView(SPTEnterDataView sptEnterDataView, int alertType, ArrayList dataList, String title){
        DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<String> list = new ArrayList<>();
                // A null or empty tag means nothing has been chosen yet, so the dialog opens with
                // an empty preselection list.
                if(sptEnterDataView.getTag() != null && !TextUtils.isEmpty(sptEnterDataView.getTag().toString())) {
                    if(alertType == 1) {//如果只能選一項(單選) 直接把選取的值放入回傳的list ,不使用StringUtils.getMultiTagValue()解析
                        list.add(sptEnterDataView.getTag().toString());
                    }else{
                        // For any limit other than 1, the tag holds several values, and
                        // getMultiTagValue splits them into separate list entries.
                        String[] str = StringUtils.getMultiTagValue(sptEnterDataView.getTag().toString());
                        for (String s : str) {
                            list.add(s);
                        }
                    }
                }
                dialogDefaultItem.dialogd_DefaultItemSelect(alertType, sptEnterDataView, dataList, title, list);
            }
        });
    }

    /**
     * Maps the switch state to the string sent in the request: "是" when the switch is on, "否" when
     * it is off.
     */
    private String getSwitchBtnCheck(SPTEnterDataSwitchView sptEnterDataSwitchView){

        if(sptEnterDataSwitchView.getSwitchBtn())
            return "是";
        else
            return "否";
    }


    /**
     * Collects the form and posts it for SignUpActivity.memberNum. A row with no tag is sent as an
     * empty string, so unanswered rows are still submitted rather than blocking the step. Each
     * switch always sends one of the two getSwitchBtnCheck strings.
     */
    private void doSingUpAPI03(){
        String hairValue = hair.getTag()==null?"":hair.getTag().toString();
        String familyValue = family.getTag()==null?"":family.getTag().toString();
        String familyPositionValue = familyPosition.getTag()==null?"":familyPosition.getTag().toString();
        String faithValue = faith.getTag()==null?"":faith.getTag().toString();
        String personalValue = personal.getTag()==null?"":personal.getTag().toString();
        String countryValue = country.getTag()==null?"":country.getTag().toString();
        String smokeCheck = getSwitchBtnCheck(smoke);
        String drinkCheck = getSwitchBtnCheck(drink);
        String childCheck = getSwitchBtnCheck(child);
        String petCheck = getSwitchBtnCheck(pet);
        String styleValue = style.getTag()==null?"":style.getTag().toString();
        String interestingValue = interesting.getTag()==null?"":interesting.getTag().toString();
        String bookValue = book.getTag()==null?"":book.getTag().toString();
        // The indicator stays up until the callback runs.
        Loading.Show(getContext());
        // Argument order must match the parameters of API.doSingUpAPI03; every value is a String,
        // so a swapped pair would still compile but send answers under the wrong fields.
        API.doSingUpAPI03(SignUpActivity.memberNum, hairValue, familyValue,  familyPositionValue, faithValue,  personalValue, countryValue, smokeCheck,  drinkCheck, childCheck,  petCheck, styleValue, interestingValue, bookValue, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // Closed first so the indicator goes away on every result, including when the
                // fragment has detached in the meantime.
                Loading.Close();
                // If the fragment was detached while the request ran, getContext() is null and the
                // result is dropped, so no dialog or navigation is attempted.
                if (getContext() == null) return;
                // A result code of 1 means success and moves past step 3; any other code shows the
                // server message in a warning dialog and leaves the user on this page.
                if(result.getResult() == 1){
                    onSaveDataListener.goToNext(nowPage);
                }else{
                    DialogUtils.showWarningDialog(getActivity(), result.getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Resets the nine selection rows through the inherited clearTagAndTxt and turns all four
     * switches off, so the next submit sends "否" for each switch.
     */
    private void clearData(){
        clearTagAndTxt(hair);
        clearTagAndTxt(family);
        clearTagAndTxt(familyPosition);
        clearTagAndTxt(faith);
        clearTagAndTxt(personal);
        clearTagAndTxt(country);
        clearTagAndTxt(style);
        clearTagAndTxt(interesting);
        clearTagAndTxt(book);
        smoke.setSwitchBtn(false);
        drink.setSwitchBtn(false);
        child.setSwitchBtn(false);
        pet.setSwitchBtn(false);
    }

}
