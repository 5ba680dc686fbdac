/*
 * Runs the fast sign-up form for one event: it shows the event, time and fee it was given,
 * collects member details, checks them and sends them through API.doEventistAPI4. On success it
 * pushes FastSignUpStep2Fragment with the returned token and the same six event strings. Choice
 * lists for area, gender and the three birthday parts come from the static
 * DataSelectSave.dataSelectResult, which must already hold at least one entry for each list,
 * because setView reads get(0) of each. Chosen values are kept in view tags: getTag for gender and
 * area, getTag1 to getTag3 for birthday. The selection dialogs write these tags, and
 * doEventistAPI4 reads them back as the submitted values.
 */
package com.rendalix.app.fragment.signup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.adapter.SelectDefaultItemAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.EventistAPI4Result;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.DialogDefaultItem;
import com.rendalix.app.tools.HtmlTxtNtoBR;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.utils.StringUtils;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTRecycleView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class FastSignUpStep1Fragment extends BaseCommonFragment {

    private static final String TAG = FastSignUpStep1Fragment.class.getSimpleName();

    /**
     * Bundle keys for the six arguments. newInstance writes them and onCreate reads them back, so
     * each key must stay the same in both places.
     */
    public static String ARG_PARAM1 = "id";
    public static String ARG_PARAM2 = "event";
    public static String ARG_PARAM3 = "time";
    public static String ARG_PARAM4 = "fee1";
    public static String ARG_PARAM5 = "fee2";
    public static String ARG_PARAM6 = "note3";

    /**
     * Argument values copied in onCreate. When arguments exist, each one falls back to "" if its
     * key is missing or holds null; otherwise the fields stay null.
     */
    private String mId;
    private String mEvent;
    private String mTime;
    private String mFee1;
    private String mFee2;
    private String mNote3;

    /**
     * Page navigation bar; only its Next button is shown, and it starts validation and submission.
     */
    private SPTSelectNavigation sptSelectNavigation;
    private SPTTextView event;
    private SPTTextView time;
    private SPTTextView fee;

    /**
     * Input rows. Only the first text slot of most rows is read. For gender and area, the tag is
     * the submitted value. For birthday, the three tag slots hold year, month and day.
     */
    private SPTEnterDataView name;
    private SPTEnterDataView mail;
    private SPTEnterDataView sex;
    private SPTEnterDataView nick;
    private SPTEnterDataView pw;
    private SPTEnterDataView pw_check;
    private SPTEnterDataView birthday;
    private SPTEnterDataView phone;
    private SPTEnterDataView tel;
    private SPTEnterDataView area;
    private SPTEnterDataView address;

    /**
     * Stores all six strings in the arguments bundle rather than in fields, so they are restored
     * when the framework re-creates the fragment with the empty constructor.
     */
    public static FastSignUpStep1Fragment newInstance(String id, String event, String time, String fee1, String fee2, String note3) {
        FastSignUpStep1Fragment fragment = new FastSignUpStep1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, id);
        args.putString(ARG_PARAM2, event);
        args.putString(ARG_PARAM3, time);
        args.putString(ARG_PARAM4, fee1);
        args.putString(ARG_PARAM5, fee2);
        args.putString(ARG_PARAM6, note3);
        fragment.setArguments(args);
        return fragment;
    }

    public FastSignUpStep1Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing or null entries become "", so the text concatenations in setView show nothing
        // rather than "null".
        if (getArguments() != null) {
            mId = getArguments().getString(ARG_PARAM1, "");
            mEvent = getArguments().getString(ARG_PARAM2, "");
            mTime = getArguments().getString(ARG_PARAM3, "");
            mFee1 = getArguments().getString(ARG_PARAM4, "");
            mFee2 = getArguments().getString(ARG_PARAM5, "");
            mNote3 = getArguments().getString(ARG_PARAM6, "");
        }
        Log.i(TAG, "");
        // The fragment adds no options menu items of its own.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fast_sign_up_step1, container, false);
        // Wires all listeners and fills the static text on the freshly inflated root before
        // returning it.
        setView(view);
        return view;
    }

    @Override
    protected void setView(View view) {
        SPTActionBar bar = (SPTActionBar) view.findViewById(R.id.actionbar);
        bar.setDisplayBack(true);
        // Back pops one fragment when the back stack holds more than one entry; with one entry or
        // none, it finishes the host activity, leaving the whole flow.
        bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            }
        });

        sptSelectNavigation = (SPTSelectNavigation) view.findViewById(R.id.fragment_fast_signup_step1_nav);
        // Previous is hidden and Confirm is never triggered here, so the onClickPrev and
        // onClickConfirm handlers are left empty.
        sptSelectNavigation.setDisplayButtonPrev(false);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setNextText(getString(R.string.signup_data_title_go_fast_step2));
        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {

            }

            @Override
            public void onClickConfirm() {

            }

            @Override
            public void onClickNext() {
                doEventistAPI4();
            }
        });

        event = (SPTTextView) view.findViewById(R.id.fragment_fast_signup_step1_txt_event);
        time = (SPTTextView) view.findViewById(R.id.fragment_fast_signup_step1_txt_time);
        fee = (SPTTextView) view.findViewById(R.id.fragment_fast_signup_step1_txt_fee);

        // The event name is decoded by HtmlTxtNtoBR.HTMLDecode2 and then rendered by Html.fromHtml
        // into plain text; a null event leaves it empty.
        String eventTxt = "";
        if(mEvent != null)
            eventTxt = String.valueOf(Html.fromHtml(HtmlTxtNtoBR.HTMLDecode2(mEvent)));
        event.setText(getString(R.string.signup_data_title_session) + eventTxt);
        time.setText(getString(R.string.signup_data_title_time) + mTime);
        // Builds one fee line from the title, the male label and mFee1, the ideographic comma,
        // then the female label and mFee2. With fees "500" and "300", the tail reads "500、"
        // followed by the female label and " 300".
        fee.setText(getString(R.string.signup_data_title_fee)
                + getString(R.string.signup_data_title_fee_male)
                + " " + mFee1 + "、"
                + getString(R.string.signup_data_title_fee_female) + " " + mFee2);

        name = (SPTEnterDataView) view.findViewById(R.id.fragment_fast_signup_step1_enter_name);
        mail = (SPTEnterDataView) view.findViewById(R.id.fragment_fast_signup_step1_enter_account);
        sex = (SPTEnterDataView) view.findViewById(R.id.fragment_fast_signup_step1_enter_gender);
        nick = (SPTEnterDataView) view.findViewById(R.id.fragment_fast_signup_step1_enter_nickname);
        pw = (SPTEnterDataView) view.findViewById(R.id.fragment_fast_signup_step1_enter_password);
        pw_check = (SPTEnterDataView) view.findViewById(R.id.fragment_fast_signup_step1_enter_password_check);
        birthday = (SPTEnterDataView) view.findViewById(R.id.fragment_fast_signup_step1_enter_birthday);
        phone = (SPTEnterDataView) view.findViewById(R.id.fragment_fast_signup_step1_enter_phone);
        tel = (SPTEnterDataView) view.findViewById(R.id.fragment_fast_signup_step1_enter_tel);
        area = (SPTEnterDataView) view.findViewById(R.id.fragment_fast_signup_step1_enter_location1);
        address =  (SPTEnterDataView) view.findViewById(R.id.fragment_fast_signup_step1_enter_location2);

        // Both password rows mask their input; doEventistAPI4 later compares the two texts for
        // equality.
        pw.setInputTypeIsPW();
        pw_check.setInputTypeIsPW();

        // Area and gender each use the first data entry's limit as the selection count and its
        // list as the options. A limit of 1 means the stored tag holds a single id.
        setSPTEnterDataView(area, DataSelectSave.dataSelectResult.getArea().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getArea().get(0).getList(), getString(R.string.signup_data_title_location_hint));

        setSPTEnterDataView(sex, DataSelectSave.dataSelectResult.getSex().get(0).getLimit(),
                DataSelectSave.dataSelectResult.getSex().get(0).getList(), getString(R.string.signup_data_title_gender_hint));

        // The birthday options are copied into fresh ListBean objects whose text and value are
        // forced to strings with "" + value. A null source value thus becomes the text "null", and
        // the dialog's value matching works on strings.
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> bdayyList = new ArrayList<>();
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> bdaymList = new ArrayList<>();
        ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> bdaydList = new ArrayList<>();

        for(int i = 0; i < DataSelectSave.dataSelectResult.getBdayy().get(0).getList().size(); i++) {
            QuerySelectAllAPIResult.DataBean.ListBean listBean = new QuerySelectAllAPIResult.DataBean.ListBean();
               listBean.setText("" + DataSelectSave.dataSelectResult.getBdayy().get(0).getList().get(i).getText());
               listBean.setValue("" + DataSelectSave.dataSelectResult.getBdayy().get(0).getList().get(i).getValue());
               bdayyList.add(listBean);
        }

        for(int i = 0; i < DataSelectSave.dataSelectResult.getBdaym().get(0).getList().size(); i++) {
            QuerySelectAllAPIResult.DataBean.ListBean listBean = new QuerySelectAllAPIResult.DataBean.ListBean();
            listBean.setText("" + DataSelectSave.dataSelectResult.getBdaym().get(0).getList().get(i).getText());
            listBean.setValue("" + DataSelectSave.dataSelectResult.getBdaym().get(0).getList().get(i).getValue());
            bdaymList.add(listBean);
        }

        for(int i = 0; i < DataSelectSave.dataSelectResult.getBdayd().get(0).getList().size(); i++) {
            QuerySelectAllAPIResult.DataBean.ListBean listBean = new QuerySelectAllAPIResult.DataBean.ListBean();
            listBean.setText("" + DataSelectSave.dataSelectResult.getBdayd().get(0).getList().get(i).getText());
            listBean.setValue("" + DataSelectSave.dataSelectResult.getBdayd().get(0).getList().get(i).getValue());
            bdaydList.add(listBean);
        }

        // One birthday row holds three slots: type 1 for year, 2 for month and 3 for day. Each
        // slot gets its own click listener, list and dialog title.
        setSPTEnterDataViewMulti(1, birthday, bdayyList, getString(R.string.signup_data_title_birthday_year_select));
        setSPTEnterDataViewMulti(2, birthday, bdaymList, getString(R.string.signup_data_title_birthday_month_select));
        setSPTEnterDataViewMulti(3, birthday, bdaydList, getString(R.string.signup_data_title_birthday_day_select));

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
     * Creates one DialogDefaultItem per field at setup and reuses it on every click. Each click
     * rebuilds the preselected id list from the current tag, so reopening the dialog shows the
     * last choice.
     */
    private void setSPTEnterDataView(final SPTEnterDataView sptEnterDataView, final int num, final ArrayList arrayList, final String title) {
        final DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> preSelectIdList = new ArrayList<String>();
                if(sptEnterDataView.getTag() != null && !TextUtils.isEmpty(sptEnterDataView.getTag().toString())) {
                    // With a limit of 1, the whole tag is one id. With any other limit,
                    // StringUtils.getMultiTagValue splits the tag into several ids. A null or
                    // empty tag leaves the list empty, so nothing is preselected.
                    if(num == 1) {
                        preSelectIdList.add(sptEnterDataView.getTag().toString());
                    } else {
                        String[] selectId = StringUtils.getMultiTagValue(sptEnterDataView.getTag().toString());
                        for(String id : selectId) {
                            preSelectIdList.add(id);
                        }
                    }
                }
                dialogDefaultItem.dialogd_DefaultItemSelect(num, sptEnterDataView, arrayList, title, preSelectIdList);
            }
        });
    }

    /**
     * Attaches a click listener to slot 1, 2 or 3 of a multi-slot row. Any other type attaches
     * nothing. Each listener passes the slot's current tag, or "" when unset, as the preselected
     * id.
     */
    private void setSPTEnterDataViewMulti(int type, final SPTEnterDataView sptEnterDataView, final ArrayList arrayList, final String title) {
        switch (type) {
            case 1:
                sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String selectId = "";
                        if(sptEnterDataView.getTag1() != null && !TextUtils.isEmpty(sptEnterDataView.getTag1().toString()))
                            selectId = sptEnterDataView.getTag1().toString();
                        dialogd_MultiDefaultItemSelect(1, sptEnterDataView, arrayList, title, selectId);
                    }
                });
                break;
            case 2:
                sptEnterDataView.setOnClickEnter2(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String selectId = "";
                        if(sptEnterDataView.getTag2() != null && !TextUtils.isEmpty(sptEnterDataView.getTag2().toString()))
                            selectId = sptEnterDataView.getTag2().toString();
                        dialogd_MultiDefaultItemSelect(2, sptEnterDataView, arrayList, title, selectId);
                    }
                });
                break;
            case 3:
                sptEnterDataView.setOnClickEnter3(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String selectId = "";
                        if(sptEnterDataView.getTag3() != null && !TextUtils.isEmpty(sptEnterDataView.getTag3().toString()))
                            selectId = sptEnterDataView.getTag3().toString();
                        dialogd_MultiDefaultItemSelect(3, sptEnterDataView, arrayList, title, selectId);
                    }
                });
                break;
        }
    }

    /**
     * Shows a single-choice picker for one slot. The adapter starts with selectId highlighted, and
     * the slot's text and tag change only when Next is pressed.
     */
    public void dialogd_MultiDefaultItemSelect(final int mType, final SPTEnterDataView sptEnterDataView, final ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> textBeanArrayList, String title, String selectId){
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the dialog layout's own background is
        // drawn; touches outside the dialog do not close it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_select);

        SPTTextView dialog_select_title = (SPTTextView) dialog.findViewById(R.id.dialog_select_title);
        dialog_select_title.setText(title);

        SPTSelectNavigation sptDialogSelectNavigation = (SPTSelectNavigation) dialog.findViewById(R.id.dialog_select_nav);
        sptDialogSelectNavigation.setDisplayButtonNext(true);
        sptDialogSelectNavigation.setDisplayButtonPrev(false);
        sptDialogSelectNavigation.setNextText(getContext().getString(R.string.date_record_dialog_sure));

        // SELECTDEFAULT_ONE makes the adapter hold one selected id, which onClickNext reads back
        // through getSelectId.
        final SelectDefaultItemAdapter adapter = new SelectDefaultItemAdapter(getContext(), textBeanArrayList, SelectDefaultItemAdapter.SELECTDEFAULT_ONE);
        adapter.setSelectId(selectId);
        SPTRecycleView dialog_select_recycle_view = (SPTRecycleView) dialog.findViewById(R.id.dialog_select_sptrecycleview);
        dialog_select_recycle_view.drawDivider();
        dialog_select_recycle_view.setAdapter(adapter);

        sptDialogSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {
            }

            @Override
            public void onClickNext() {
                Log.e("adapter.mType", "" + mType);
                Log.e("adapter.getSelectId()", "" + adapter.getSelectId());
                // mType picks which slot receives the choice. When the selection is non-empty, the
                // list is scanned for the item whose value equals it, and that item's text and
                // value go into the slot. Picking value "5" in the month list sets the second text
                // to its label and tag2 to "5". An empty selection leaves the slot unchanged, and
                // the dialog closes in every case.
                switch (mType) {
                    case 1:
                        if(!adapter.getSelectId().equals("")) {
                            Log.e("adapter.getSelectId()", "" + adapter.getSelectId());
                            for(int i = 0 ; i < textBeanArrayList.size() ; i++) {
                                if(((QuerySelectAllAPIResult.DataBean.ListBean)textBeanArrayList.get(i)).getValue().equals(adapter.getSelectId())) {
                                    sptEnterDataView.setEnterTxt1(textBeanArrayList.get(i).getText());
                                    sptEnterDataView.setTag1(textBeanArrayList.get(i).getValue());
                                }
                            }
                        }
                        break;
                    case 2:
                        if(!adapter.getSelectId().equals("")) {
                            Log.e("adapter.getSelectId()", "" + adapter.getSelectId());
                            for(int i = 0 ; i < textBeanArrayList.size() ; i++) {
                                if(((QuerySelectAllAPIResult.DataBean.ListBean)textBeanArrayList.get(i)).getValue().equals(adapter.getSelectId())) {
                                    sptEnterDataView.setEnterTxt2(textBeanArrayList.get(i).getText());
                                    sptEnterDataView.setTag2(textBeanArrayList.get(i).getValue());
                                }
                            }
                        }
                        break;
                    case 3:
                        if(!adapter.getSelectId().equals("")) {
                            Log.e("adapter.getSelectId()", "" + adapter.getSelectId());
                            for(int i = 0 ; i < textBeanArrayList.size() ; i++) {
                                if(((QuerySelectAllAPIResult.DataBean.ListBean)textBeanArrayList.get(i)).getValue().equals(adapter.getSelectId())) {
                                    sptEnterDataView.setEnterTxt3(textBeanArrayList.get(i).getText());
                                    sptEnterDataView.setTag3(textBeanArrayList.get(i).getValue());
                                }
                            }
                        }
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Validates the form and submits it. Name, phone, password, email, password check and nickname
     * must be non-empty. Gender and area need a non-null tag, address needs non-null text, and no
     * birthday tag may be the string "null". The tel row is not checked and may be sent empty.
     */
    private void doEventistAPI4() {
        if(name.getEnterText1().equals("") || name.getEnterText1() == null ||
            phone.getEnterText1().equals("") || phone.getEnterText1() == null ||
            pw.getEnterText1().equals("") || pw.getEnterText1() == null ||
            mail.getEnterText1().equals("") || mail.getEnterText1() == null ||
            pw_check.getEnterText1().equals("") || pw_check.getEnterText1() == null ||
            nick.getEnterText1().equals("") || nick.getEnterText1() == null ||
            sex.getEnterText1() == null || sex.getTag() == null ||
            area.getEnterText1() == null || area.getTag() == null ||
            address.getEnterText1() == null ||
            birthday.getTag1().equals("null") || birthday.getTag2().equals("null") || birthday.getTag3().equals("null")) {
            // On any missing field, only a warning dialog with a no-op button is shown; nothing is
            // sent.
            DialogUtils.showWarningDialog(getActivity(), getString(R.string.signin_title_no_complete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
        } else {

            String fullName = name.getEnterText1();
            String nickName = nick.getEnterText1();
            String phoneNumber =  phone.getEnterText1();
            String telNumber = tel.getEnterText1();
            String password = pw.getEnterText1();
            String password_check = pw_check.getEnterText1();
            String ad = address.getEnterText1();
            // Gender and area are sent as their stored tag values, not as the displayed text.
            String areaValue = area.getTag().toString();
            String sexValue = sex.getTag().toString();
            String email = mail.getEnterText1().toString();
            // The three birthday slots join into one "year/month/day" string, so tags "1990", "5"
            // and "12" give "1990/5/12". All three are checked above, so none of the
            // parts reads "null".
            String birthdayText = birthday.getTag1() + "/" + birthday.getTag2() + "/" + birthday.getTag3();

            // A password mismatch stops with a toast before the loading indicator is shown, so no
            // Loading.Close call is needed on this path.
            if(!password.equals(password_check)) {
                Toast.makeText(getContext(), getString(R.string.member_edit_step1_new_pw_check_error), Toast.LENGTH_SHORT).show();
                return;
            }

            // The loading indicator stays up until the callback, whose first step closes it on
            // both success and failure.
            Loading.Show(getContext());
            // Field order matters for this call. The fixed first argument and the empty string
            // after sexValue are passed as they stand.
            API.doEventistAPI4("4", mId, fullName, nickName, sexValue, "", email, password, birthdayText, phoneNumber, telNumber, areaValue, ad, new Interface.BasicCallback() {
                @Override
                public void callback(BasicResult result) {
                    Loading.Close();
                    // If the fragment is no longer attached when the response arrives, nothing
                    // further is shown or navigated.
                    if (getContext() == null) return;
                    // A result of 1 is treated as success, and the result is cast to
                    // EventistAPI4Result to read the token. Step 2 is added on top of this
                    // fragment and put on the back stack, so Back returns here with the entered
                    // data. commitAllowingStateLoss lets the commit go through even after the
                    // activity has saved its state.
                    if(result.getResult() == 1) {
                        FastSignUpStep2Fragment fragment = FastSignUpStep2Fragment.newInstance(((EventistAPI4Result)result).getToken(), mId, mEvent, mTime, mFee1, mFee2, mNote3);
                        getFragmentManager().beginTransaction().addToBackStack(null)
                                .add(R.id.fragment_layout, fragment).commitAllowingStateLoss();
                    } else {
                        // On failure, the server message is shown to the user, and both the error
                        // and the message are logged.
                        Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        Log.e("doEventistAPI4", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                    }
                }
            });
        }
    }
}
