/*
 * Runs the sign-in screen. setView binds the views, the three login-type toggles, the info-page
 * links and the remember-me checkbox, while getFMT fetches a Firebase instance token in the
 * background. doConfirm checks the inputs and the on-screen verification code before doLoginAPI
 * sends the credentials, login type and token to the server. On success the session token and the
 * remembered account are stored, and then a verified member goes to the main page and an
 * unverified one to the verification screen. The fields loginType and FMT carry state from the UI
 * and from the token fetch into the login request.
 */
package com.rendalix.app.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.rendalix.app.R;
import com.rendalix.app.activity.other.CheckVerifyActivity;
import com.rendalix.app.activity.other.WebViewActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.service.CheckMemberSetting;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.Shared;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.view.SPTCheckBoxText;
import com.rendalix.app.view.SPTEditText;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;
import com.rendalix.app.view.SPTVerifyCodeView;

public class SignInActivity extends SignBaseActivity {

    private static final String TAG = "SignInActivity";

    private SPTEditText mEditEnterAccount;
    private SPTEditText mEditEnterPassword;
    private SPTEditText mEditEnterVerifyCode;
    private SPTVerifyCodeView mVerifyCodeView;
    private SPTTextView mTextViewTitle, mTextViewSignIn, mTextViewSignUp;
    private SPTTextView mTextViewTypeDate, mTextViewTypeFun, mTextViewTypeCompany;
    private SPTTextView mTextViewPrivacy, mTextViewPersonalPrivacy, mTextViewForgetPassword, mTextViewQuestion;
    private SPTImageView mImageViewBack;
    private SPTCheckBoxText mCheckBoxRememberMe;
    /**
     * Sent as the login type. The default date type is the empty string, the fun button sets
     * "funtour" and the company button sets "enterprise".
     */
    private String loginType = "";

    /**
     * Filled asynchronously by getFMT. It stays empty if login is sent before the fetch completes
     * or if the fetch fails.
     */
    private String FMT = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setContentView(R.layout.activity_signin);
        setView();
        // Starts the token fetch after the views are bound. The result arrives later on the
        // listener, not before this call returns.
        getFMT();
    }

    @Override
    public void setView() {
        mImageViewBack = findViewById(R.id.activity_signin_button_back);
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTextViewTitle = findViewById(R.id.activity_signin_title);

        mEditEnterAccount = findViewById(R.id.activity_signin_enter_account);
        mEditEnterPassword = findViewById(R.id.activity_signin_enter_password);
        mEditEnterVerifyCode = findViewById(R.id.activity_signin_enter_verify_code);
        mVerifyCodeView = findViewById(R.id.activity_signin_show_verify_code);

        mTextViewSignIn = findViewById(R.id.activity_signin_button_signin);
        mTextViewSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doConfirm();
            }
        });

        mTextViewSignUp = findViewById(R.id.activity_signin_button_signup);
        mTextViewSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInActivity.this, SignUpActivity.class));
            }
        });

        mTextViewTypeDate = findViewById(R.id.activity_signin_button_type_date);
        mTextViewTypeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each type button hides itself and shows the other two, so exactly one type, the
                // current one, is not offered.
                mTextViewTypeDate.setVisibility(View.GONE);
                mTextViewTypeFun.setVisibility(View.VISIBLE);
                mTextViewTypeCompany.setVisibility(View.VISIBLE);

                // Only the date type shows the logo beside the title; the other two types clear
                // the drawable.
                mTextViewTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signin_logo, 0, 0, 0);
                mTextViewTitle.setText(getString(R.string.signin_type_date));

                loginType = "";
            }
        });

        mTextViewTypeFun = findViewById(R.id.activity_signin_button_type_fun);
        mTextViewTypeFun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextViewTypeDate.setVisibility(View.VISIBLE);
                mTextViewTypeFun.setVisibility(View.GONE);
                mTextViewTypeCompany.setVisibility(View.VISIBLE);

                mTextViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTextViewTitle.setText(getString(R.string.signin_type_fun));

                loginType = "funtour";
            }
        });

        mTextViewTypeCompany = findViewById(R.id.activity_signin_button_type_company);
        mTextViewTypeCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextViewTypeDate.setVisibility(View.VISIBLE);
                mTextViewTypeFun.setVisibility(View.VISIBLE);
                mTextViewTypeCompany.setVisibility(View.GONE);

                mTextViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTextViewTitle.setText(getString(R.string.signin_type_company));

                loginType = "enterprise";
            }
        });

        mTextViewPrivacy = findViewById(R.id.activity_signin_button_privacy);
        mTextViewPersonalPrivacy = findViewById(R.id.activity_signin_button_personal_privacy);
        mTextViewForgetPassword = findViewById(R.id.activity_signin_button_forget_password);
        mTextViewQuestion = findViewById(R.id.activity_signin_button_type_questions);
        mTextViewPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignInActivity.this, WebViewActivity.class);
                intent.putExtra("Type", "Copyright");
                startActivity(intent);
            }
        });

        mTextViewPersonalPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignInActivity.this, WebViewActivity.class);
                intent.putExtra("Type", "Joininfo");
                startActivity(intent);
            }
        });
        mTextViewForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignInActivity.this, WebViewActivity.class);
                intent.putExtra("Type", "ForgetPW");
                startActivity(intent);
            }
        });
        mTextViewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignInActivity.this, WebViewActivity.class);
                intent.putExtra("Type", "Qa");
                startActivity(intent);
            }
        });

        mCheckBoxRememberMe = findViewById(R.id.activity_signin_checkbox_remember);
        mCheckBoxRememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the flag on every toggle, and doLoginAPI reads the saved value rather than
                // the checkbox.
                Shared.saveSharedKeyBool(SignInActivity.this, "remember", isChecked);
            }
        });

        // The listener is already attached, so restoring the saved state here saves it again when
        // the state changes.
        mCheckBoxRememberMe.setChecked(Shared.getSharedKeyBool(this, "remember"));
        // Fills the account field only when remember-me is on and the stored account is not the
        // string "none". After a login with remember-me off, the stored account is the empty
        // string, so the field is filled with nothing.
        if (Shared.getSharedKeyBool(SignInActivity.this, "remember") && !Shared.getSharedKeyStr(this, "account").equals("none")) {
            mEditEnterAccount.setText(Shared.getSharedKeyStr(SignInActivity.this, "account"));
        }
    }

    /**
     * The screen is a single page, so the next-page hook does nothing.
     */
    @Override
    public void doToNextPage() {
    }

    /**
     * The previous-page hook also does nothing, because the back button calls onBackPressed
     * directly.
     */
    @Override
    public void doToPrevPage() {
    }

    @Override
    public void doConfirm() {
        Log.i(TAG, "do signIn");

        String verifyCode = mVerifyCodeView.getVerifyCode();
        Log.e(TAG, "verifyCode:" + verifyCode);

        String enterVerifyCode = mEditEnterVerifyCode.getEditableText().toString().trim();
        Log.e(TAG, "enterVerifyCode:" + enterVerifyCode);

        String account = mEditEnterAccount.getEditableText().toString().trim();
        String password = mEditEnterPassword.getEditableText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, getString(R.string.signin_account_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.signin_pw_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(enterVerifyCode)) {
            Toast.makeText(this, getString(R.string.signin_code_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact and case-sensitive on the trimmed input. On a mismatch,
        // dismissing the dialog generates a new code, so the old one cannot be retried.
        if (TextUtils.equals(verifyCode, enterVerifyCode)) {
            doLoginAPI(loginType, account, password);
        } else {
            DialogUtils.showWarningDialog(this, getString(R.string.error_verify_code_wrong), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mVerifyCodeView.doGenerateVerifyCode();
                }
            }).show();
        }
    }

    private void doLoginAPI(String loginType, String account, String password) {
        // The loading indicator is closed at the start of the callback, whatever the result.
        Loading.Show(this);
        // Sends the action "login", the type, the account, the password, the current FMT value and
        // the platform name "Android".
        API.doLoginAPI("login", loginType, account, password, FMT, "Android", new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // A result of 1 means success. The cast assumes the API returns a LoginAPIResult
                // in that case.
                if (result.getResult() == 1) {
                    LoginAPIResult loginAPIResult = (LoginAPIResult) result;
                    Log.e("doLoginAPI", loginAPIResult.getVerify() + ", " + loginAPIResult.getCan_see_pic() + ", " + loginAPIResult.getCheckmarry()
                            + ", " + loginAPIResult.getSex() + ", " + loginAPIResult.getBelong() + ", " + loginAPIResult.getMem_num()
                            + ", " + loginAPIResult.getToken_time());
                    // The token goes to preferences and to the static API.TOKEN before the
                    // branches, so both the verified and the unverified paths carry the session.
                    Shared.saveSharedKeyStr(SignInActivity.this, "Token", loginAPIResult.getToken());
                    API.TOKEN = loginAPIResult.getToken();
                    CheckMemberSetting.check(loginAPIResult.getMem_num());

                    // Keeps the account for prefill when remember-me is on, or overwrites it with
                    // an empty string when it is off.
                    if (Shared.getSharedKeyBool(SignInActivity.this, "remember")) {
                        Shared.saveSharedKeyStr(SignInActivity.this, "account", account);
                    } else {
                        Shared.saveSharedKeyStr(SignInActivity.this, "account", "");
                    }

                    // A verify value of 1 stores the member number and sex in preferences and in
                    // the statics, stores the marriage check value in the statics only, and then
                    // opens the main page.
                    if (loginAPIResult.getVerify() == 1) {
                        Shared.saveSharedKeyInt(SignInActivity.this, "MemberNum", loginAPIResult.getMem_num());
                        Shared.saveSharedKeyInt(SignInActivity.this, "Sex", loginAPIResult.getSex());
                        API.MEMBERNUM = loginAPIResult.getMem_num();
                        API.SEX = loginAPIResult.getSex();
                        API.CHECKMARRY = loginAPIResult.getCheckmarry();

                        goToMainPage();
                    } else {
                        // An unverified member still sends the login broadcast, as goToMainPage
                        // does, but is sent to the verification screen and this screen closes.
                        sendBroadcast(new Intent("com.rendalix.app_LOGIN"));
                        Intent intent = new Intent(SignInActivity.this, CheckVerifyActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // On failure the server message is shown and the user stays on the form.
                    Toast.makeText(SignInActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("box_loginAPI", "Error getResult = " + result.getError() + ", getResult = " + result.getMsg());
                }
            }
        });
    }

    /**
     * Requests the instance ID asynchronously. A failed task leaves FMT as it was, and an
     * exception thrown while starting the request is caught and only logged.
     */
    private void getFMT() {
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        Log.w("FMT", "getInstanceId failed", task.getException());
                        return;
                    }
                    // Get new Instance ID token
                    FMT = task.getResult().getToken();
                    Log.d("FMT", FMT);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

}
