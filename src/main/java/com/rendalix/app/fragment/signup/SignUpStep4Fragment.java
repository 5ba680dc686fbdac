/*
 * Fourth sign-up page: eleven rows of lifestyle answers, ten filled through choice dialogs and one
 * read as typed text, submitted for the member being registered before the host moves on. setView
 * binds every dialog row to its option group from DataSelectSave.dataSelectResult, and each such
 * row keeps its current selection in its view tag. Next runs doSingUpAPI04, which reads the tags
 * and the text, shows a loading indicator and advances through OnSaveDataListener only on a
 * success code; otherwise it shows a short toast. Prev returns without sending anything, and the
 * clear button empties all rows locally.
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
import com.rendalix.app.view.SPTSignUpPageNavigation;

import java.util.ArrayList;

// 註冊分頁 step4
public class SignUpStep4Fragment extends SignUpStepBaseFragment {

    private static final String TAG = "SignUpStep4Fragment";

    /**
     * Step number; it selects LAYOUT_LIST[4] and is reported to the host as the page that
     * navigation leaves from.
     */
    private static final int CURRENT_STEP = 4;

    private int nowPage = CURRENT_STEP;

    /**
     * A separate static field from the step-3 button, shared by every instance of this class and
     * nulled in onDestroyView.
     */
    public static Button clearBtn;

    private OnSaveDataListener onSaveDataListener;


    private SPTSelectNavigation navigation;
    /**
     * Dialog rows keep their selection in the view tag; disLikeFood is read as text instead.
     */
    private SPTEnterDataView sport, habbit, foodHabbit,cantEat,disLikeFood,money,firstLove,goodAt,rest,hasPet,music;
    private QueryAPIResult queryResult;

    public static SignUpStep4Fragment newInstance() {

        return new SignUpStep4Fragment();
    }

    // 在 Fragment 首次附加到 context 時就會呼叫此 Method
    @Override
    public void onAttach(Context context) {
        // The cast that follows requires the host activity to implement OnSaveDataListener;
        // otherwise attaching throws ClassCastException.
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
     * Inflates the step-4 layout and wires it through setView before handing the view back.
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

        clearBtn = view.findViewById(R.id.fragment_signup_step4_clear_btn);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearData();
            }
        });

        // Only next sends data; prev calls goToPrev at once, so answers entered on this page are
        // not submitted when going back.
        navigation = view.findViewById(R.id.fragment_signup_step4_page_nav);
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {

                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickNext() {

                doSingUpAPI04();
            }

            @Override
            public void onClickConfirm() {

            }
        });


        sport = view.findViewById(R.id.fragment_signup_step4_enter_sport);
        habbit = view.findViewById(R.id.fragment_signup_step4_enter_habbit);
        foodHabbit = view.findViewById(R.id.fragment_signup_step4_enter_food_habbit);
        cantEat = view.findViewById(R.id.fragment_signup_step4_enter_cant_eat);
        disLikeFood = view.findViewById(R.id.fragment_signup_step4_enter_dislike_food);
        money = view.findViewById(R.id.fragment_signup_step4_enter_money);
        firstLove = view.findViewById(R.id.fragment_signup_step4_enter_first_love);
        goodAt = view.findViewById(R.id.fragment_signup_step4_enter_goodat);
        rest = view.findViewById(R.id.fragment_signup_step4_enter_rest);
        hasPet = view.findViewById(R.id.fragment_signup_step4_enter_has_pet);
        music = view.findViewById(R.id.fragment_signup_step4_enter_fav_music);
        
        // Each dialog row takes get(0) of its option group: the limit picks single or multi
        // selection and the list supplies the choices. disLikeFood gets no listener here. Every
        // group must be loaded and non-empty before this view is created, or get(0) throws.
        setSPTEnterDataView(sport,DataSelectSave.dataSelectResult.getMem25().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem25().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_sport));
        setSPTEnterDataView(habbit,DataSelectSave.dataSelectResult.getMem20().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem20().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_habbit));
        setSPTEnterDataView(foodHabbit,DataSelectSave.dataSelectResult.getMem22().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem22().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_food_habbit));
        setSPTEnterDataView(cantEat,DataSelectSave.dataSelectResult.getMem23().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem23().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_cant_eat));
        setSPTEnterDataView(money,DataSelectSave.dataSelectResult.getMem30().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem30().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_money));
        setSPTEnterDataView(firstLove,DataSelectSave.dataSelectResult.getMem31().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem31().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_first_love));
        setSPTEnterDataView(goodAt,DataSelectSave.dataSelectResult.getMem21().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem21().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_goodat));
        setSPTEnterDataView(rest,DataSelectSave.dataSelectResult.getMem19().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem19().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_rest));
        setSPTEnterDataView(hasPet,DataSelectSave.dataSelectResult.getMem29().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem29().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_has_pet));
        setSPTEnterDataView(music,DataSelectSave.dataSelectResult.getMem26().get(0).getLimit(),DataSelectSave.dataSelectResult.getMem26().get(0).getList(),getString(R.string.signin_title_select)+getString(R.string.signup_data_title_fav_music));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG,"onResume");
    }

    @Override
    public void onDestroyView() {
        // Nulled before super so the static field no longer holds this view after teardown.
        clearBtn = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same preselection rule as step 3: a null or empty tag gives an empty list, a limit of 1
     * passes the whole tag as one entry, and any other limit splits the tag with getMultiTagValue.
     */
    private void setSPTEnterDataView(SPTEnterDataView sptEnterDataView, int alertType, ArrayList dataList, String title){
        // One dialog helper per row, created during setup and shared by every later click on that
        // row.
        DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<String> list = new ArrayList<>();
                if(sptEnterDataView.getTag() != null && !TextUtils.isEmpty(sptEnterDataView.getTag().toString())) {
                    if(alertType == 1) {//如果只能選一項(單選) 直接把選取的值放入回傳的list ,不使用StringUtils.getMultiTagValue()解析
                        list.add(sptEnterDataView.getTag().toString());
                    }else{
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
     * Reads all eleven answers, using an empty string for any dialog row without a tag, and posts
     * them with SignUpActivity.memberNum.
     */
    private void doSingUpAPI04(){
        String sportValue = sport.getTag()==null?"":sport.getTag().toString();
        String habbitValue = habbit.getTag()==null?"":habbit.getTag().toString();
        String foodHabbitValue = foodHabbit.getTag()==null?"":foodHabbit.getTag().toString();
        String cantEatValue = cantEat.getTag()==null?"":cantEat.getTag().toString();
        // Unlike the other rows, this one is read through getEnterText1, so it sends the row's
        // text rather than a tag.
        String disLikeFoodValue = disLikeFood.getEnterText1();
        String moneyValue = money.getTag()==null?"":money.getTag().toString();
        String firstLoveValue = firstLove.getTag()==null?"":firstLove.getTag().toString();
        String goodAtValue = goodAt.getTag()==null?"":goodAt.getTag().toString();
        String restValue = rest.getTag()==null?"":rest.getTag().toString();
        String hasPetValue = hasPet.getTag()==null?"":hasPet.getTag().toString();
        String musicValue = music.getTag()==null?"":music.getTag().toString();
        // The indicator stays up until the callback closes it.
        Loading.Show(getContext());
        // Parameter order must match API.doSingUpAPI04 exactly; all the answers are Strings, so a
        // misplaced one still compiles and goes out under the wrong field.
        API.doSingUpAPI04(SignUpActivity.memberNum, sportValue, habbitValue, foodHabbitValue,
                cantEatValue, disLikeFoodValue, moneyValue, firstLoveValue,
                goodAtValue, restValue, hasPetValue, musicValue,
                new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // Closed before the detach check so the indicator never stays up, even if the
                // fragment is already gone.
                Loading.Close();
                if (getContext() == null) return;

                // A code of 1 means accepted and moves to the next page; any other code keeps the
                // user here, shows the server message briefly and logs it with the error value.
                if(result.getResult() == 1){
                    onSaveDataListener.goToNext(nowPage);
                }else{
                    Toast.makeText(getContext(),result.getMsg(),Toast.LENGTH_SHORT).show();
                    Log.e("doSingUpAPI04","Error = "+result.getError()+"Error Msg = "+result.getMsg());
                }
            }
        });
    }



    /**
     * Resets all eleven rows, including the free-text disLikeFood.
     */
    private void clearData(){
        // Dialog rows and the text row alike go through the inherited clearTagAndTxt; this page
        // has no switches to reset.
        clearTagAndTxt(sport);
        clearTagAndTxt(habbit);
        clearTagAndTxt(foodHabbit);
        clearTagAndTxt(cantEat);
        clearTagAndTxt(disLikeFood);
        clearTagAndTxt(money);
        clearTagAndTxt(firstLove);
        clearTagAndTxt(goodAt);
        clearTagAndTxt(rest);
        clearTagAndTxt(hasPet);
        clearTagAndTxt(music);
    }

}
