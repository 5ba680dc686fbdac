/*
 * Sixth step of a multi-step sign-up flow: it shows five selection fields and one free-text
 * introduction, then submits them for the member being registered. Each selection field gets its
 * option list and selection limit from the first entry of a list in
 * DataSelectSave.dataSelectResult, so that data must be loaded before the view is built. The
 * chosen values live in each field view's tag, and those tags are read when Next is pressed.
 * Navigation goes through the host activity, which must implement OnSaveDataListener.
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
import com.rendalix.app.listener.OnSaveDataListener;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.DialogDefaultItem;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.StringUtils;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTEnterDataViewMultiLine;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class SignUpStep6Fragment extends SignUpStepBaseFragment {

    private static final String TAG = SignUpStep6Fragment.class.getSimpleName();
    /**
     * Static so that code outside this instance can reach the button; it is set to null in
     * onDestroyView so it does not keep a destroyed view alive.
     */
    public static Button clearBtn;

    private SPTSelectNavigation navigation;

    private SPTEnterDataView dataWhere;
    private SPTEnterDataView foodPrice;
    private SPTEnterDataView dontDo;
    private SPTEnterDataView dontTopic;
    private SPTEnterDataView contact;
    private SPTTextView mTextViewTarget;
    private SPTEnterDataViewMultiLine introduce;


    private static final int CURRENT_STEP = 6;
    /**
     * Passed to goToPrev and goToNext so the host knows which step (6) is moving.
     */
    private int nowPage = CURRENT_STEP;
    private QueryAPIResult result1;

    private OnSaveDataListener onSaveDataListener;

    public static SignUpStep6Fragment newInstance() {
        SignUpStep6Fragment f = new SignUpStep6Fragment();
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host does not implement
        // OnSaveDataListener; later code never checks this field for null.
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
        // The layout is picked by step index, so LAYOUT_LIST must have an entry at index 6.
        View v = inflater.inflate(LAYOUT_LIST[CURRENT_STEP], container, false);
        setView(v);
        return v;
    }


    @Override
    protected void setView(View v) {

        clearBtn = v.findViewById(R.id.fragment_signup_step6_clear_btn);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearData();
            }
        });

        navigation = v.findViewById(R.id.fragment_signup_step6_page_nav);
        // Prev goes back without saving anything, while Next submits this step's data and only
        // advances when the server accepts it.
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickNext() {
                doSingUpAPI06();
            }

            @Override
            public void onClickConfirm() {

            }
        });

        dataWhere = v.findViewById(R.id.fragment_signup_step6_enter_date_where);
        foodPrice = v.findViewById(R.id.fragment_signup_step6_enter_food_price);
        dontDo = v.findViewById(R.id.fragment_signup_step6_enter_dont_do);
        dontTopic = v.findViewById(R.id.fragment_signup_step6_enter_dont_topic);
        contact = v.findViewById(R.id.fragment_signup_step6_enter_contact);
        introduce = (SPTEnterDataViewMultiLine) v.findViewById(R.id.fragment_signup_step6_enter_introduce_myself);

        // Each call reads get(0) of its option list, so an empty list throws
        // IndexOutOfBoundsException here. A null dataSelectResult throws NullPointerException. The
        // dialog title is the shared "select" prefix joined to the field's own title.
        setSPTEnterDataView(dataWhere,
                DataSelectSave.dataSelectResult.getMem11().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem11().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_date_where)
        );
        setSPTEnterDataView(foodPrice,
                DataSelectSave.dataSelectResult.getMem12().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem12().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_food_price)
        );
        setSPTEnterDataView(dontDo,
                DataSelectSave.dataSelectResult.getMem13().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem13().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_dont_do)
        );
        setSPTEnterDataView(dontTopic,
                DataSelectSave.dataSelectResult.getMem14().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem14().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_dont_topic)
        );
        setSPTEnterDataView(contact,
                DataSelectSave.dataSelectResult.getMem15().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getMem15().get(0).getList(),
                getString(R.string.signin_title_select) + getString(R.string.signup_data_title_contact)
        );

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the static field never points at a view that has been torn down.
        clearBtn = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Opens the selection dialog with the values currently stored in the view's tag preselected
    private void setSPTEnterDataView(final SPTEnterDataView sptEnterDataView, final int num, final ArrayList items, final String title) {
        // One dialog object per field is created here and reused on every click of that field.
        final DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<String> checkedItems = new ArrayList<String>();
                // A null or empty tag means nothing is chosen yet, so the dialog opens with no
                // preselection.
                if (sptEnterDataView.getTag() != null && !TextUtils.isEmpty(sptEnterDataView.getTag().toString())) {
                    // A limit of 1 means single choice, and the whole tag string is one value. Any
                    // other limit is treated as a multi-value tag and split by
                    // StringUtils.getMultiTagValue.
                    if (num == 1) {
                        checkedItems.add(sptEnterDataView.getTag().toString());
                    } else {
                        String[] array = StringUtils.getMultiTagValue(sptEnterDataView.getTag().toString());
                        for (String st : array) checkedItems.add(st);
                    }
                }

                // The field view is handed to the dialog along with the limit and current choices.
                // doSingUpAPI06 later reads the result back from that view's tag.
                dialogDefaultItem.dialogd_DefaultItemSelect(num, sptEnterDataView, items, title, checkedItems);
            }
        });
    }



    private void doSingUpAPI06() {
        // Fields start as empty strings so that any field without a selection is sent as "" rather
        // than null.
        String s_data_where = "";
        String s_food_price = "";
        String s_dont_do = "";
        String s_dont_Topic = "";
        String s_contact = "";
        String s_introduce = "";

        if (dataWhere.getTag() != null)
            s_data_where = dataWhere.getTag().toString();
        if (foodPrice.getTag() != null)
            s_food_price = foodPrice.getTag().toString();
        if (dontDo.getTag() != null)
            s_dont_do = dontDo.getTag().toString();
        if (dontTopic.getTag() != null)
            s_dont_Topic = dontTopic.getTag().toString();
        if (contact.getTag() != null)
            s_contact = contact.getTag().toString();

        // The introduction is sent only when the user typed something, otherwise it stays "".
        if (!TextUtils.isEmpty(introduce.getEnterText())) {
            s_introduce = introduce.getEnterText();
        }

        // The loading indicator is closed as the first step of the callback, whatever the result.
        Loading.Show(getContext());
        // SignUpActivity.memberNum identifies which member this step belongs to, so it must
        // already be set by earlier steps.
        API.doSingUpAPI06(
                SignUpActivity.memberNum,
                s_data_where,
                s_food_price,
                s_dont_do,
                s_dont_Topic,
                s_contact,
                s_introduce,
                new Interface.BasicCallback() {
                    @Override
                    public void callback(BasicResult result) {
                        Loading.Close();
                        // The response can arrive after the fragment is detached. getString and
                        // Toast need a context, so the callback stops here in that case, leaving
                        // the step unchanged.
                        if (getContext() == null) return;
                        // A result of 1 is treated as success: the user sees a confirmation and
                        // the host moves on from step 6. Any other value shows the server message,
                        // logs the error code, and keeps the user on this step.
                        if (result.getResult() == 1) {
                            Toast.makeText(getContext(), getString(R.string.signup_data_confirm_upgrade), Toast.LENGTH_SHORT).show();
                            onSaveDataListener.goToNext(nowPage);
                        } else {
                            Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            Log.e("doSingUpAPI06", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                        }
                    }
                }
        );
    }

    /**
     * Only the local input is reset: the five selection fields through clearTagAndTxt and the
     * introduction text. Nothing is sent to the server until Next is pressed.
     */
    private void clearData(){
        clearTagAndTxt(dataWhere);
        clearTagAndTxt(foodPrice);
        clearTagAndTxt(dontDo);
        clearTagAndTxt(dontTopic);
        clearTagAndTxt(contact);
        introduce.setEnterText("");
    }


}
