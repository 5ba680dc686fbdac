/*
 * Final step of an event signup: shows the event, time and fees passed in, collects LINE and
 * Facebook details, an eating-habits choice, a remark, contact-sharing choices and law acceptance,
 * then posts them and shows a result summary. Values flow from newInstance into the argument
 * Bundle, from onCreate into the m-fields, and from there into the labels in setView. The Next
 * button runs doEventistAPI6, whose success callback opens showSignUpEventResultDialog, and that
 * dialog's button picks the next screen from mType. The view fields are shared by these methods,
 * so setView must have run before any of them. DataSelectSave.dataSelectResult must be loaded
 * before the view is built.
 */
package com.rendalix.app.fragment.signup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.WebViewActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.DialogDefaultItem;
import com.rendalix.app.tools.HtmlTxtNtoBR;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.tools.Shared;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.utils.StringUtils;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTEnterDataViewMultiLine;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

/**
 * Argument values live in the m-prefixed fields and bound views in the plain fields. The view
 * fields stay null until setView runs, so every handler that reads them depends on the view having
 * been created.
 */
public class FastSignUpStep3Fragment extends BaseCommonFragment {

    private static final String TAG = "FastSignUpStep3Fragment";

    /**
     * Bundle keys written by newInstance and read by onCreate. Each value is matched only by its
     * key, so both sides must use the same constant for it.
     */
    public static String ARG_PARAM0 = "token";
    public static String ARG_PARAM1 = "id";
    public static String ARG_PARAM2 = "event";
    public static String ARG_PARAM3 = "time";
    public static String ARG_PARAM4 = "fee1";
    public static String ARG_PARAM5 = "fee2";
    public static String ARG_PARAM6 = "type";
    public static String ARG_PARAM7 = "note3";

    /**
     * Copied from the arguments in onCreate, and any key not supplied stays null. mTime, mFee1 and
     * mFee2 are concatenated into labels as they are, so a null one shows as the text null.
     */
    private String mToken;
    private String mId;
    private String mEvent;
    private String mTime;
    private String mFee1;
    private String mFee2;
    private String mType;
    private String mNote3;

    /**
     * Bound in setView. event, time and fee are read back as text when the result dialog is built.
     */
    private SPTTextView event;
    private SPTTextView time;
    private SPTTextView fee;
    private SPTTextView note1;
    private SPTEnterDataView line;
    private SPTEnterDataView fb;
    private SPTEnterDataView fbWeb;
    private SPTEnterDataView eat;
    private SPTEnterDataViewMultiLine mark;
    private CheckBox cbName;
    private CheckBox cbLine;
    private CheckBox cbPhone;
    private CheckBox cbFB;
    private CheckBox cbEmail;
    private CheckBox cbCompany;
    private CheckBox cbAllNo;
    private CheckBox cbLawAccept;

    /**
     * Packs all eight values into the argument Bundle, null ones included. The framework restores
     * these arguments when it recreates the fragment through the empty constructor.
     */
    public static FastSignUpStep3Fragment newInstance(String token, String id, String event, String time, String fee1, String fee2, String type, String note3) {
        FastSignUpStep3Fragment fragment = new FastSignUpStep3Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM0, token);
        args.putString(ARG_PARAM1, id);
        args.putString(ARG_PARAM2, event);
        args.putString(ARG_PARAM3, time);
        args.putString(ARG_PARAM4, fee1);
        args.putString(ARG_PARAM5, fee2);
        args.putString(ARG_PARAM6, type);
        args.putString(ARG_PARAM7, note3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework needs for re-instantiation. All state
     * comes from the arguments set by newInstance.
     */
    public FastSignUpStep3Fragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was built without newInstance. In that case
        // every m-field stays null and setView still runs with those nulls.
        if (getArguments() != null) {
            mToken = getArguments().getString(ARG_PARAM0);
            mId = getArguments().getString(ARG_PARAM1);
            mEvent = getArguments().getString(ARG_PARAM2);
            mTime = getArguments().getString(ARG_PARAM3);
            mFee1 = getArguments().getString(ARG_PARAM4);
            mFee2 = getArguments().getString(ARG_PARAM5);
            mType = getArguments().getString(ARG_PARAM6);
            mNote3 = getArguments().getString(ARG_PARAM7);
        }
        Log.i(TAG, "");

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the framework adds the returned view to the
        // container itself. Binding happens before returning, so every view field is set before
        // any listener can fire.
        View v = inflater.inflate(R.layout.fragment_fast_sign_up_step3, container, false);

        setView(v);
        return v;
    }

    @Override
    protected void setView(View v) {
        SPTActionBar actionbar = (SPTActionBar) v.findViewById(R.id.actionbar);
        actionbar.setDisplayBack(true);
        actionbar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With more than one entry on the back stack an earlier fragment is beneath this
                // one, so popping returns to it. Otherwise popping would leave the activity empty,
                // so the activity is closed instead.
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                }
                else {
                    getActivity().finish();
                }
            }
        });

        SPTSelectNavigation snav = (SPTSelectNavigation) v.findViewById(R.id.fragment_fast_signup_step3_nav);
        // Only the forward button is shown, with the send label. onClickPrev and onClickConfirm do
        // nothing, so Next is the only way this bar starts a request.
        snav.setDisplayButtonPrev(false);
        snav.setDisplayButtonNext(true);
        snav.setNextText(getString(R.string.signup_data_title_step3_send));
        snav.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {

            @Override
            public void onClickPrev() {

            }

            @Override
            public void onClickNext() {

                doEventistAPI6();
            }

            @Override
            public void onClickConfirm() {

            }
        });

        event = (SPTTextView) v.findViewById(R.id.fragment_fast_signup_step3_txt_event);
        time = (SPTTextView) v.findViewById(R.id.fragment_fast_signup_step3_txt_time);
        fee = (SPTTextView) v.findViewById(R.id.fragment_fast_signup_step3_txt_fee);

        // The event text goes through HtmlTxtNtoBR.HTMLDecode2 and then Html.fromHtml, and
        // String.valueOf turns the Spanned result into plain text without styling. A null event
        // gives an empty suffix rather than the text null.
        String tmpEvent = mEvent != null ? String.valueOf(Html.fromHtml(HtmlTxtNtoBR.HTMLDecode2(mEvent))) : "";
        event.setText(getString(R.string.signup_data_title_session) + tmpEvent);
        time.setText(getString(R.string.signup_data_title_time) + mTime);
        // Joins the male and female labels with their amounts, separated by the full-width comma.
        // For labels M and F with fees 500 and 400 this gives the fee prefix followed by M 500、F
        // 400.
        fee.setText(getString(R.string.signup_data_title_fee) + getString(R.string.signup_data_title_fee_male) + " " + mFee1 + "、" +
                getString(R.string.signup_data_title_fee_female) + " " + mFee2);
        note1 = (SPTTextView) v.findViewById(R.id.fragment_fast_signup_step3_txt_note1);

        line = (SPTEnterDataView) v.findViewById(R.id.fragment_fast_signup_step3_enter_line);
        fb = (SPTEnterDataView) v.findViewById(R.id.fragment_fast_signup_step3_enter_fbName);
        fbWeb = (SPTEnterDataView) v.findViewById(R.id.fragment_fast_signup_step3_enter_fbWeb);
        eat = (SPTEnterDataView) v.findViewById(R.id.fragment_fast_signup_step3_enter_eating_habits);
        mark = (SPTEnterDataViewMultiLine) v.findViewById(R.id.fragment_fast_signup_step3_enter_mark);

        // Uses the first entry of getMem22 for the picker's selection limit and option list. That
        // static result must already be loaded and hold at least one entry, or view creation fails
        // here.
        setSPTEnterDataView(eat, DataSelectSave.dataSelectResult.getMem22().get(0).getLimit(), DataSelectSave.dataSelectResult.getMem22().get(0).getList(), getString(R.string.signin_title_select) + getString(R.string.signup_data_title_food_habbit));

        cbName = (CheckBox) v.findViewById(R.id.fragment_fast_signup_step3_cb_name);
        cbLine = (CheckBox) v.findViewById(R.id.fragment_fast_signup_step3_cb_line);
        cbPhone = (CheckBox) v.findViewById(R.id.fragment_fast_signup_step3_cb_phone);
        cbFB = (CheckBox) v.findViewById(R.id.fragment_fast_signup_step3_cb_fb);
        cbEmail = (CheckBox) v.findViewById(R.id.fragment_fast_signup_step3_cb_email);
        cbCompany = (CheckBox) v.findViewById(R.id.fragment_fast_signup_step3_cb_company);
        cbAllNo = (CheckBox) v.findViewById(R.id.fragment_fast_signup_step3_cb_all_no);
        cbLawAccept = (CheckBox) v.findViewById(R.id.fragment_fast_signup_step3_cb_law_accept);

        // Keeps the share-nothing box and the six sharing boxes mutually exclusive: checking it
        // clears all six, and checking any of the six clears it. Clearing fires the other
        // listeners only with isChecked false, which they ignore, so the updates never loop.
        cbAllNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbName.setChecked(false);
                    cbLine.setChecked(false);
                    cbPhone.setChecked(false);
                    cbFB.setChecked(false);
                    cbEmail.setChecked(false);
                    cbCompany.setChecked(false);
                }
            }
        });
        // Each of the six sharing boxes follows the same pattern. Unchecking one never touches
        // cbAllNo, so all seven can end up unchecked, and the sharing string sent is then empty.
        cbName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAllNo.setChecked(false);
                }
            }
        });
        cbLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAllNo.setChecked(false);
                }
            }
        });
        cbPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAllNo.setChecked(false);
                }
            }
        });

        cbFB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAllNo.setChecked(false);
                }
            }
        });

        cbEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAllNo.setChecked(false);
                }
            }
        });

        cbCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAllNo.setChecked(false);
                }
            }
        });

        // Must run after note1 and cbLawAccept are bound above, because changeTxtColor writes
        // spans into both.
        changeTxtColor();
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
     * Each click rebuilds the current selection from the view's tag and hands it to the dialog
     * helper. num is the selection limit: with 1 the whole tag is the single chosen value,
     * otherwise StringUtils.getMultiTagValue splits the tag into several values. A null or empty
     * tag opens the dialog with nothing preselected.
     */
    private void setSPTEnterDataView(final SPTEnterDataView sptEnterDataView, final int num, final ArrayList items, final String title) {
        // Created once per field and captured by the listener, so every opening of this picker
        // reuses the same helper object.
        final DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<String> selections = new ArrayList<>();


                if (sptEnterDataView.getTag() != null && !TextUtils.isEmpty(sptEnterDataView.getTag().toString())) {
                    if (num == 1) {
                        selections.add(sptEnterDataView.getTag().toString());
                    }
                    else {
                        String selections_str[] = StringUtils.getMultiTagValue(sptEnterDataView.getTag().toString());
                        for (String select : selections_str) {
                            selections.add(select);
                        }
                    }
                }


                // The target view itself is passed along. Its tag, read above, is the same value
                // doEventistAPI6 later requires and sends, so the selection state lives on that
                // tag.
                dialogDefaultItem.dialogd_DefaultItemSelect(num, sptEnterDataView, items, title, selections);
            }

        });
    }

    /**
     * Link ranges are computed from the lengths of the string resources, so they stay aligned
     * across translations as long as the pieces are concatenated in this order.
     */
    private void changeTxtColor() {
        String activity = getString(R.string.signup_data_title_activity);
        final String remind = getString(R.string.signup_data_title_remind);

        SpannableStringBuilder ss1 = new SpannableStringBuilder(activity + remind);
        ClickableSpan click_span1 = new ClickableSpan() {

            @Override
            public void onClick(View v) {
                // Shows the event note passed in as mNote3, or a fixed error message when that
                // note is null or empty.
                if (TextUtils.isEmpty(mNote3)) {
                    DialogUtils.showWarningDialog(getContext(), getString(R.string.error_no_event_note), null).show();
                }
                else {
                    DialogUtils.showWarningDialog(getContext(), mNote3, null).show();
                }
            }

        };
        // The range starts right after the activity text and runs to the end. For an activity text
        // of 6 characters and a remind text of 4, the span covers 6 to 10. EXCLUSIVE_INCLUSIVE
        // means text added at the end would join the span.
        ss1.setSpan(click_span1, activity.length(), (activity + remind).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 监听的位置
        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_font_mark)), activity.length(), (activity + remind).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 特殊颜色，颜色定义在colors内
        ss1.setSpan(new UnderlineSpan(), activity.length(), (activity + remind).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 设置下划线
        note1.setText(ss1); // 设置给TextView
        // LinkMovementMethod routes taps to ClickableSpan.onClick. Without it the remind text
        // would be coloured and underlined but would not respond.
        note1.setMovementMethod(LinkMovementMethod.getInstance()); // 点击事件

        String agree1 = getString(R.string.signup_data_title_public_law1);
        String agree2 = getString(R.string.signup_data_title_public_law2);
        final String agree3 = getString(R.string.signup_data_title_public_law3);
        String agree4 = getString(R.string.signup_data_title_public_law4);
        final String agree5 = getString(R.string.signup_data_title_public_law5);

        // Pieces two and four become links, while pieces one, three and five stay plain. For piece
        // lengths 3, 4, 2, 5 and 1 the links cover 3 to 7 and 9 to 14.
        SpannableStringBuilder ss2 = new SpannableStringBuilder(agree1 + agree2 + agree3 + agree4 + agree5);
        ClickableSpan click_span2 = new ClickableSpan() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getContext(), WebViewActivity.class);
                it.putExtra("Type", "Joininfo");
                startActivity(it);
            }

        };
        ss2.setSpan(click_span2, agree1.length(), (agree1 + agree2).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 监听的位置
        ClickableSpan click_span3 = new ClickableSpan() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getContext(), WebViewActivity.class);
                it.putExtra("Type", "Copyright");
                startActivity(it);
            }

        };
        ss2.setSpan(click_span3, (agree1 + agree2 + agree3).length(), (agree1 + agree2 + agree3 + agree4).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 监听的位置
        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_font_mark)), agree1.length(), (agree1 + agree2).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 特殊颜色，颜色定义在colors内
        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_font_mark)), (agree1 + agree2 + agree3).length(), (agree1 + agree2 + agree3 + agree4).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 特殊颜色，颜色定义在colors内
        ss2.setSpan(new UnderlineSpan(), agree1.length(), (agree1 + agree2).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 设置下划线
        ss2.setSpan(new UnderlineSpan(), (agree1 + agree2 + agree3).length(), (agree1 + agree2 + agree3 + agree4).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 设置下划线
        cbLawAccept.setText(ss2); // 设置给TextView
        // Gives the checkbox label the same link handling as note1, so taps on pieces two and four
        // reach their spans.
        cbLawAccept.setMovementMethod(LinkMovementMethod.getInstance()); // 点击事件
    }

    /**
     * Checks in order: an eating-habits choice is required first, then law acceptance. Each failed
     * check shows a warning and returns before the loading indicator or any request. Once both
     * pass, it builds the sharing string and posts every field with action 6, the event id and the
     * token.
     */
    private void doEventistAPI6() {

        // Null or empty means nothing was picked. equals compares the Object tag with a String, so
        // only a String tag that is empty matches the second test.
        if (eat.getTag() == null || eat.getTag().equals("")) {
            // The empty listener only lets the warning dialog close with no further action.
            DialogUtils.showWarningDialog(getActivity(), getString(R.string.signin_title_no_complete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
            return;
        }

        if (cbLawAccept.isChecked() == false) {
            DialogUtils.showWarningDialog(getActivity(), getString(R.string.signup_data_title_step3_must_accept_law), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
            return;
        }

        // Falls back to an empty remark if mark is null. Otherwise the multi-line field's text is
        // sent as it is.
        String markText = "";
        if (mark != null) {
            markText = mark.getEnterText();
        }

        // Labels of the checked boxes are appended with no separator, in the order name, phone,
        // email, company, LINE, FACEBOOK, which differs from the binding order; checking name and
        // LINE gives 姓名LINE. A checked none box replaces the whole string.
        String dataPublic = "";
        if (cbName.isChecked()) {
            dataPublic += "姓名";
        }
        if (cbPhone.isChecked()) {
            dataPublic += "手機";
        }
        if (cbEmail.isChecked()) {
            dataPublic += "信箱";
        }
        if (cbCompany.isChecked()) {
            dataPublic += "服務單位";
        }
        if (cbLine.isChecked()) {
            dataPublic += "LINE";
        }
        if (cbFB.isChecked()) {
            dataPublic += "FACEBOOK";
        }
        if (cbAllNo.isChecked()) {
            dataPublic = "不願意公開資料";
        }

        // Shown just before the request and closed first thing in the callback on both branches,
        // so every response closes it.
        Loading.Show(getContext());
        API.doEventistAPI6("6", mId, mToken, line.getEnterText1(),
                fb.getEnterText1(),
                fbWeb.getEnterText1(),
                eat.getTag().toString(), "",
                "", "", markText, dataPublic, new Interface.BasicCallback() {

                    @Override
                    public void callback(BasicResult result) {
                        Loading.Close();
                        // A result of 1 means success and opens the summary dialog. Any other
                        // value shows the server message as a toast and logs the error code with
                        // the message.
                        if (result.getResult() == 1) {
                            showSignUpEventResultDialog();

                        }
                        else {
                            Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();

                            Log.e("doEventistAPI6", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                        }
                    }

                });
    }

    /**
     * Logs in with mToken. On success it saves the token, member number and sex, copies them plus
     * checkmarry into static fields on API, opens MainActivity with CLEAR_TOP, broadcasts the
     * login action and finishes the host activity.
     */
    private void doLoginAPI() {
        Loading.Show(getContext());
        API.doLoginAPI("login", "token", mToken, "", "", "", new Interface.BasicCallback() {

            @Override
            public void callback(BasicResult result) {
                Loading.Close();

                if (result.getResult() == 1) {
                    // The cast relies on the login call handing back a LoginAPIResult whenever the
                    // result is 1.
                    LoginAPIResult loginAPIResult = (LoginAPIResult) result;
                    Log.e("doLoginAPI", loginAPIResult.getVerify() + ", " +
                            loginAPIResult.getCan_see_pic() + ", " +
                            loginAPIResult.getCheckmarry() + ", " +
                            loginAPIResult.getSex() + ", " +
                            loginAPIResult.getBelong() + ", " +
                            loginAPIResult.getMem_num() + ", " +
                            loginAPIResult.getToken_time());

                    /* 儲存 Token和會員編號 */
                    Shared.saveSharedKeyStr(getActivity(), "Token", loginAPIResult.getToken());
                    // Both the shared preferences and the static API fields are updated, so code
                    // reading either one sees the new token and member data.
                    Shared.saveSharedKeyInt(getActivity(), "MemberNum", loginAPIResult.getMem_num());
                    Shared.saveSharedKeyInt(getActivity(), "Sex", loginAPIResult.getSex());

                    API.TOKEN = loginAPIResult.getToken();
                    API.MEMBERNUM = loginAPIResult.getMem_num();
                    API.SEX = loginAPIResult.getSex();
                    API.CHECKMARRY = loginAPIResult.getCheckmarry();

                    // CLEAR_TOP removes any activities above an existing MainActivity. The
                    // broadcast goes out before finish, while the activity is still usable as a
                    // context.
                    startActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    getActivity().sendBroadcast(new Intent("com.rendalix.app_LOGIN"));

                    getActivity().finish();

                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Reads the already formatted text of the event, time and fee labels, so the summary matches
     * what the page showed. The button branches on mType: Step3 returns to MainActivity and
     * finishes the host activity, while any other type calls the inherited logoutToLoginPage.
     */
    private void showSignUpEventResultDialog() {
        DialogUtils.showSignUpEventResultDialog(getContext(), event.getText().toString(), time.getText().toString(), fee.getText().toString(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mType.equals("Step3")) {
                            // With CLEAR_TOP and SINGLE_TOP together, an existing MainActivity in
                            // the task is brought forward and receives this intent instead of
                            // being recreated, and the activities above it are removed.
                            startActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            getActivity().sendBroadcast(new Intent("com.rendalix.app_LOGIN"));

                            getActivity().finish();
                        }
                        else {
                            logoutToLoginPage();
                        }
                    }
                }).show();
    }
}
