/*
 * Builds and drives the first sign-up step: it inflates the step layout, fills location and gender
 * pickers from option lists held in DataSelectSave.dataSelectResult, and renders a terms sentence
 * with two clickable links. When those option lists are not loaded yet, onCreateView fetches them
 * with doQuerySelectAllAPI and only then calls setView, because setView reads them directly.
 * Pressing next runs doSingUpAPI01, which checks email format, the on-screen verification code and
 * password match in that order, then submits the form. On success it writes the new member's data
 * into static fields of SignUpActivity and asks the host activity, through OnSaveDataListener, to
 * move past nowPage.
 */
package com.rendalix.app.fragment.signup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.activity.login.SignUpActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.api.api_database.SingUpAPI01Result;
import com.rendalix.app.listener.OnSaveDataListener;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.DialogDefaultItem;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.tools.Shared;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.utils.StringUtils;
import com.rendalix.app.view.SPTEditText;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;
import com.rendalix.app.view.SPTVerifyCodeView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpStep1Fragment extends SignUpStepBaseFragment {
    private static final String TAG = SignUpStep1Fragment.class.getSimpleName();
    /**
     * Indexes LAYOUT_LIST to pick this step's layout and seeds nowPage, the page number reported
     * to the host on navigation.
     */
    private final static int CURRENT_STEP = 1;
    private SPTVerifyCodeView mVerifyCodeView;
    private SPTEditText mEditEnterVerifyCode;

    private SPTSelectNavigation navigation;

    private SPTEnterDataView name;
    private SPTEnterDataView phone;
    private SPTEnterDataView pw;
    private SPTEnterDataView pw_check;
    private SPTEnterDataView mail;
    private SPTEnterDataView loaction;
    private SPTEnterDataView gender;
    private SPTTextView mLaw;

    private int nowPage = CURRENT_STEP;

    private OnSaveDataListener onSaveDataListener;

    public static SignUpStep1Fragment newInstance() {
        SignUpStep1Fragment fragment = new SignUpStep1Fragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnSaveDataListener, or this cast throws
        // ClassCastException at attach time.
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
        View view = inflater.inflate(LAYOUT_LIST[CURRENT_STEP], container, false);
        // A null area list marks option data as not yet fetched; in that case the view is returned
        // unpopulated and setView runs later from the API callback.
        if (DataSelectSave.dataSelectResult.getArea() == null) {
            doQuerySelectAllAPI(view);
        } else {
            setView(view);
        }
        return view;
    }

    @Override
    protected void setView(View view) {
        navigation = view.findViewById(R.id.fragment_signup_step1_page_nav);
        // The previous button is hidden, so onClickPrev cannot be reached through this bar as
        // configured; next is relabelled with the sign-up title.
        navigation.setDisplayButtonPrev(false);
        navigation.setDisplayButtonNext(true);
        navigation.setDisplayButtonConfirm(false);
        navigation.setNextText(getString(R.string.signup_title));
        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                onSaveDataListener.goToPrev(nowPage);
            }

            @Override
            public void onClickNext() {
                doSingUpAPI01();
            }

            @Override
            public void onClickConfirm() {

            }
        });

        name = view.findViewById(R.id.fragment_signup_step1_enter_name);
        phone = view.findViewById(R.id.fragment_signup_step1_enter_phone);
        pw = view.findViewById(R.id.fragment_signup_step1_enter_password);
        pw_check = view.findViewById(R.id.fragment_signup_step1_enter_password_check);
        mail = view.findViewById(R.id.fragment_signup_step1_enter_email);
        loaction = view.findViewById(R.id.fragment_signup_step1_enter_location);
        gender = view.findViewById(R.id.fragment_signup_step1_enter_gender);
        mEditEnterVerifyCode = view.findViewById(R.id.fragment_signup_step1_enter_verify_code);
        mVerifyCodeView = view.findViewById(R.id.fragment_signup_step1_verify_code);
        mLaw = view.findViewById(R.id.fragment_signup_step1_law_txt);

        // Each picker uses the limit and list of only the first entry of its option group, and
        // get(0) throws on an empty group; the limit becomes num in setSPTEnterDataView, where 1
        // means a single selection.
        setSPTEnterDataView(loaction, DataSelectSave.dataSelectResult.getArea().get(0).getLimit(), DataSelectSave.dataSelectResult.getArea().get(0).getList(), getString(R.string.signup_data_title_location_hint));
        setSPTEnterDataView(gender, DataSelectSave.dataSelectResult.getSex().get(0).getLimit(), DataSelectSave.dataSelectResult.getSex().get(0).getList(), getString(R.string.signup_data_title_gender_hint));

        pw.setInputTypeIsPW();
        pw_check.setInputTypeIsPW();
        mail.setInputTypeIsEmail();

        String law1 = getString(R.string.signup_step1_law1);
        String law2 = getString(R.string.signup_step1_law2);
        String law3 = getString(R.string.signup_step1_law3);
        String law4 = getString(R.string.signup_step1_law4);
        // Spans are placed by cumulative string lengths with an exclusive end: if law1 has 5
        // characters and law2 has 4, the first link covers indices 5 to 9, and the second link
        // covers all of law4, from the end of law3 to the end of the text.
        SpannableStringBuilder style = new SpannableStringBuilder(law1 + law2 + law3 + law4);
        //----劃線
        style.setSpan(new UnderlineSpan(), law1.length(), (law1 + law2).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new UnderlineSpan(), (law1 + law2 + law3).length(), (law1 + law2 + law3 + law4).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //----點擊事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("https://www.dating-site.example/joininfo.asp?notop=1");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }, law1.length(), (law1 + law2).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("https://www.dating-site.example/copyright.asp?notop=1");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }, (law1 + law2 + law3).length(), (law1 + law2 + law3 + law4).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //----變色
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_new_red_law)), law1.length(), (law1 + law2).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_new_red_law)), (law1 + law2 + law3).length(), (law1 + law2 + law3 + law4).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mLaw.setText(style);
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        mLaw.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //設定datalog
    private void setSPTEnterDataView(final SPTEnterDataView sptEnterDataView, final int num, final ArrayList items, final String title) {
        // One dialog helper is made per picker when setView runs and reused for every tap on that
        // picker.
        final DialogDefaultItem dialogDefaultItem = new DialogDefaultItem(getContext());
        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is read back from the view's tag: with num 1 the whole tag
                // is one value, otherwise StringUtils.getMultiTagValue splits it into several; a
                // missing or empty tag opens the dialog with nothing preselected.
                ArrayList<String> select = new ArrayList<>();
                if (sptEnterDataView.getTag() != null && !TextUtils.isEmpty(sptEnterDataView.getTag().toString())) {
                    if (num == 1) {
                        select.add(sptEnterDataView.getTag().toString());
                    } else {
                        String[] multiple = StringUtils.getMultiTagValue(sptEnterDataView.getTag().toString());
                        for (String str : multiple) {
                            select.add(str);
                        }
                    }
                }
                dialogDefaultItem.dialogd_DefaultItemSelect(num, sptEnterDataView, items, title, select);
            }
        });
    }

    private void doSingUpAPI01() {
        final String userName = name.getEnterText1();
        final String userPhone = phone.getEnterText1();
        final String mPw = pw.getEnterText1();
        final String userPwChcek = pw_check.getEnterText1();
        final String mMail = mail.getEnterText1();
        // Location and gender are taken from the pickers' tags rather than their text, so an unset
        // picker gives an empty string.
        final String userLocation = loaction.getTag() == null ? "" : loaction.getTag().toString();
        final String mGender = gender.getTag() == null ? "" : gender.getTag().toString();

        // Checks run in a fixed order and stop at the first failure, so at most one warning dialog
        // appears per press and no request is sent until all pass.
        if (!isVaildEmailFormat()) {
            Dialog warningDlg = DialogUtils.showWarningDialog(getActivity(), getString(R.string.signin_title_err_email), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            warningDlg.show();
            return;
        }
        String verifyCode = mVerifyCodeView.getVerifyCode();
        Log.e(TAG, "verifyCode:" + verifyCode);
        String enterVerifyCode = mEditEnterVerifyCode.getEditableText().toString().trim();
        Log.e(TAG, "enterVerifyCode:" + enterVerifyCode);
        // Only the entered text is trimmed, and the comparison is exact and case-sensitive;
        // confirming the mismatch dialog generates a new code, so the user must read and enter the
        // new one.
        if (!TextUtils.equals(verifyCode, enterVerifyCode)) {
            DialogUtils.showWarningDialog(getActivity(), getString(R.string.error_verify_code_wrong), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mVerifyCodeView.doGenerateVerifyCode();
                }
            }).show();
            return;
        }
        // A password mismatch stops here, after the code check, before any loading indicator or
        // network call.
        if (!mPw.equals(userPwChcek)) {
            Dialog warningDlg = DialogUtils.showWarningDialog(getActivity(), getString(R.string.member_edit_step1_new_pw_check_error), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            warningDlg.show();
            return;
        }

        // The loading indicator opened here is closed first thing in the callback, on both the
        // success and failure branches.
        Loading.Show(getContext());
        API.doSingUpAPI01(userName, userPhone, mGender, mMail, userLocation, mPw, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // The callback can arrive after the fragment has been detached; getContext() is
                // then null and the result is dropped, so no dialog, navigation or
                // shared-preference write happens.
                if (getContext() == null) return;
                if (result.getResult() == 1) {
                    // Result 1 means success, and only then is the result cast to
                    // SingUpAPI01Result for the member number; the email also serves as the member
                    // ID, and the four picture slots are reset to empty strings.
                    SignUpActivity.memberNum = ((SingUpAPI01Result) result).getMem_num();
                    SignUpActivity.memberID = mMail;
                    SignUpActivity.memberSex = mGender;
                    SignUpActivity.pic1 = "";
                    SignUpActivity.pic2 = "";
                    SignUpActivity.pic3 = "";
                    SignUpActivity.pic4 = "";
                    // Navigation is requested before the credentials are saved; both writes use
                    // getContext(), which was non-null at the check above, and store the email and
                    // password under the "tmp_email" and "tmp_password" keys.
                    onSaveDataListener.goToNext(nowPage);
                    //儲存註冊的帳號密碼
                    Shared.saveSharedKeyStr(getContext(), "tmp_email", mMail);
                    Shared.saveSharedKeyStr(getContext(), "tmp_password", mPw);
                } else {
                    // Any other result shows the server's message unchanged and leaves the form as
                    // entered.
                    Dialog warningDlg = DialogUtils.showWarningDialog(getActivity(), result.getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    warningDlg.show();
                }
            }
        });
    }

    private boolean isVaildEmailFormat() {
        // Null or empty text is rejected before matching; otherwise matches() requires the whole
        // text to fit Patterns.EMAIL_ADDRESS, so surrounding spaces make it fail.
        if (mail.getEnterText1() == null || mail.getEnterText1().equals("")) {
            return false;
        } else {
            Pattern pattern = Patterns.EMAIL_ADDRESS;
            Matcher matcher = pattern.matcher(mail.getEnterText1().toString());
            return matcher.matches();
        }
    }

    private void doQuerySelectAllAPI(final View view) {
        Loading.Show(getContext());
        API.doQuerySelectAllAPI(new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // On success the fetched options are stored through DataSelectSave.saveData, then
                // setView fills the view inflated earlier, which onCreateView has already
                // returned.
                if (result.getResult() == 1) {
                    QuerySelectAllAPIResult resultData = (QuerySelectAllAPIResult) result;
                    DataSelectSave dataSelectSave = new DataSelectSave(resultData);
                    dataSelectSave.saveData();
                    setView(view);
                } else {
                    // On any failure the network error dialog is shown, and confirming it kills
                    // the process and exits, since this step cannot build its pickers without the
                    // option data.
                    DialogUtils.showWarningDialog(getContext(), getString(R.string.network_error), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }).show();
                }
            }
        });

    }
}
