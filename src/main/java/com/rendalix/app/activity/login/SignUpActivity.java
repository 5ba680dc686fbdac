/*
 * Runs a ten-step sign-up wizard, with one fragment per step shown in R.id.fragment_layout.
 * mCurrentStep drives changePage: step 1 replaces the container, and steps 2–10 are added on top
 * through the back stack. Back navigation runs through doToPrevPage, which pops one entry and
 * lowers the step. Step fragments report through goToNext, goToPrev and goToDoConfirm, which set
 * the step and then move or confirm. No page is shown until selection data sits in DataSelectSave,
 * either cached already or fetched from the server first; confirming shows a toast and logs out to
 * the login page three seconds later.
 */
package com.rendalix.app.activity.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.fragment.signup.SignUpStep10Fragment;
import com.rendalix.app.fragment.signup.SignUpStep1Fragment;
import com.rendalix.app.fragment.signup.SignUpStep2Fragment;
import com.rendalix.app.fragment.signup.SignUpStep3Fragment;
import com.rendalix.app.fragment.signup.SignUpStep4Fragment;
import com.rendalix.app.fragment.signup.SignUpStep5Fragment;
import com.rendalix.app.fragment.signup.SignUpStep6Fragment;
import com.rendalix.app.fragment.signup.SignUpStep7Fragment;
import com.rendalix.app.fragment.signup.SignUpStep8Fragment;
import com.rendalix.app.fragment.signup.SignUpStep9Fragment;
import com.rendalix.app.listener.OnSaveDataListener;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.Shared;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.view.SPTSignUpPageNavigation;

public class SignUpActivity extends SignBaseActivity implements OnSaveDataListener {
    private static final String TAG = SignInActivity.class.getSimpleName();
    public static final boolean OPEN_QUICK_DEBUG = false;

    /**
     * Bounds doToNextPage, so moving forward never takes mCurrentStep past 10; on this last step
     * doToPrevPage ignores back.
     */
    private static final int SIGN_UP_TOTAL_STEPS = 10;//註冊頁的總頁數

    private static final int SIGN_UP_EASY_STEPS = 2;//註冊頁的簡易頁數

    /**
     * Bundle key under which mCurrentStep survives recreation; onCreate reads it back with 1 as
     * the default.
     */
    private static final String STATE_CURRENT_STEP = "current_step";

    /**
     * Static, so these values outlive any one activity instance and are shared with every class
     * that reads them; this class never writes them.
     */
    public static String memberNum;
    public static String memberID;
    public static String memberSex;

    /**
     * Static and start as empty strings rather than null; this class never writes them.
     */
    public static String pic1 = "";
    public static String pic2 = "";
    public static String pic3 = "";
    public static String pic4 = "";

    private SPTSignUpPageNavigation mPageNavigation;

    private SignUpStep1Fragment mSignUpStep1Fragment;
    private SignUpStep2Fragment mSignUpStep2Fragment;
    private SignUpStep3Fragment mSignUpStep3Fragment;
    private SignUpStep4Fragment mSignUpStep4Fragment;
    private SignUpStep5Fragment mSignUpStep5Fragment;
    private SignUpStep6Fragment mSignUpStep6Fragment;
    private SignUpStep7Fragment mSignUpStep7Fragment;
    private SignUpStep8Fragment mSignUpStep8Fragment;
    private SignUpStep9Fragment mSignUpStep9Fragment;
    private SignUpStep10Fragment mSignUpStep10Fragment;

    /**
     * One-based step number; changePage handles only 1 to 10, and any other value adds no
     * fragment.
     */
    private int mCurrentStep = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setContentView(R.layout.activity_signup);

        // A fresh start has no bundle and stays on step 1.
        if (savedInstanceState != null) {
            mCurrentStep = savedInstanceState.getInt(STATE_CURRENT_STEP, 1);
        }
        setView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_STEP, mCurrentStep);
    }

    /**
     * After recreation the fragment manager restores the fragment that was shown, so only the back
     * button is updated, visible on step 1 alone. For example, restored on step 4 with a fragment
     * present, it calls setDisplayBack(false). An empty container gets the current step's fragment
     * from changePage.
     */
    private void showCurrentPage() {
        if (mFragmentManager.findFragmentById(R.id.fragment_layout) != null) {
            mActionBar.setDisplayBack(mCurrentStep == 1);
        } else {
            changePage();
        }
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        // The back button is visible by default; changePage and showCurrentPage then set it per
        // step.
        mActionBar.setDisplayBack(true);
    }

    @Override
    protected void setView() {
        setActionBar();

        // All ten step fragments are created up front so changePage can pick one by step number.
        mSignUpStep1Fragment = SignUpStep1Fragment.newInstance();
        mSignUpStep2Fragment = SignUpStep2Fragment.newInstance();
        mSignUpStep3Fragment = SignUpStep3Fragment.newInstance();
        mSignUpStep4Fragment = SignUpStep4Fragment.newInstance();
        mSignUpStep5Fragment = SignUpStep5Fragment.newInstance();
        mSignUpStep6Fragment = SignUpStep6Fragment.newInstance();
        mSignUpStep7Fragment = SignUpStep7Fragment.newInstance();
        mSignUpStep8Fragment = SignUpStep8Fragment.newInstance();
        mSignUpStep9Fragment = SignUpStep9Fragment.newInstance();
        mSignUpStep10Fragment = SignUpStep10Fragment.newInstance();

        // If selection data is already cached, the current step is shown at once. Otherwise it is
        // fetched first, and the page is shown in the callback.
        if (DataSelectSave.dataSelectResult != null) {
            showCurrentPage();
        } else {
            doQuerySelectAllAPI();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same step rules as the on-screen back.
        doToPrevPage();
    }

    @Override
    public void doToPrevPage() {
        // On steps 3–6 the step fragment's static clearBtn is clicked before leaving, so that page
        // runs its own clear action; other steps skip this.
        switch (mCurrentStep) {
            case 6:
                SignUpStep6Fragment.clearBtn.performClick();
                break;
            case 5:
                SignUpStep5Fragment.clearBtn.performClick();
                break;
            case 4:
                SignUpStep4Fragment.clearBtn.performClick();
                break;
            case 3:
                SignUpStep3Fragment.clearBtn.performClick();
                break;
        }

        // Back on step 2 or step 10 does nothing: nothing is popped and the step is kept.
        if (mCurrentStep == 2) {
            return;
        } else if (mCurrentStep == SIGN_UP_TOTAL_STEPS) {
            return;

        } else if (mCurrentStep == 1) {
            // Step 1 is the base of the wizard, so back there closes the activity.
            finish();
        } else {
            // With an empty back stack, back goes to the parent class's handling. Otherwise the
            // step is lowered before the synchronous pop, so both point at the same page. For
            // example, on step 5 with steps 2–5 stacked, the step becomes 4 and the pop shows the
            // step 4 fragment.
            if (mFragmentManager.getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                mCurrentStep--;
                mFragmentManager.popBackStackImmediate();
            }
        }
    }

    @Override
    public void doToNextPage() {
        // A request beyond the last step is dropped: from step 10, nextStep is 11, which exceeds
        // 10, so nothing changes.
        int nextStep = mCurrentStep + 1;
        if (nextStep <= SIGN_UP_TOTAL_STEPS) {
            mCurrentStep = nextStep;
            changePage();
        }
    }

    @Override
    public void doConfirm() {
        Toast.makeText(this, getString(R.string.toast_signup_result), Toast.LENGTH_LONG).show();
        //延遲logout to LoginPage
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logoutToLoginPage();
            }
        }, 3000);
    }

    /**
     * Step 1 uses replace without a back stack entry, so it forms the base. Steps 2–10 use add
     * plus addToBackStack, so earlier steps stay underneath and a pop reveals the previous one.
     * commitAllowingStateLoss lets a commit run after state is saved without throwing, though such
     * a transaction may not survive recreation. Only step 1 shows the back button.
     */
    private void changePage() {
        if (mCurrentStep == 1) {
            mFragmentManager.beginTransaction()
                    .replace(R.id.fragment_layout, mSignUpStep1Fragment)
                    .commitAllowingStateLoss();
            mActionBar.setDisplayBack(true);

        } else if (mCurrentStep == 2) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.fragment_layout, mSignUpStep2Fragment)
                    .commitAllowingStateLoss();
            mActionBar.setDisplayBack(false);

        } else if (mCurrentStep == 3) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.fragment_layout, mSignUpStep3Fragment)
                    .commitAllowingStateLoss();
            mActionBar.setDisplayBack(false);

        } else if (mCurrentStep == 4) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.fragment_layout, mSignUpStep4Fragment)
                    .commitAllowingStateLoss();
            mActionBar.setDisplayBack(false);

        } else if (mCurrentStep == 5) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.fragment_layout, mSignUpStep5Fragment)
                    .commitAllowingStateLoss();
            mActionBar.setDisplayBack(false);

        } else if (mCurrentStep == 6) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.fragment_layout, mSignUpStep6Fragment)
                    .commitAllowingStateLoss();
            mActionBar.setDisplayBack(false);

        } else if (mCurrentStep == 7) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.fragment_layout, mSignUpStep7Fragment)
                    .commitAllowingStateLoss();
            mActionBar.setDisplayBack(false);

        } else if (mCurrentStep == 8) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.fragment_layout, mSignUpStep8Fragment)
                    .commitAllowingStateLoss();
            mActionBar.setDisplayBack(false);

        } else if (mCurrentStep == 9) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.fragment_layout, mSignUpStep9Fragment)
                    .commitAllowingStateLoss();
            mActionBar.setDisplayBack(false);

        } else if (mCurrentStep == 10) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.fragment_layout, mSignUpStep10Fragment)
                    .commitAllowingStateLoss();
            mActionBar.setDisplayBack(false);
        }
    }

    @Override
    public void goToNext(int page) {
        // page is the step the caller is on; for example, goToNext(3) sets step 3 and then shows
        // step 4.
        mCurrentStep = page;
        doToNextPage();
    }

    @Override
    public void goToPrev(int page) {
        // For example, goToPrev(5) clicks step 5's clearBtn and then pops back to step 4.
        mCurrentStep = page;
        doToPrevPage();
    }

    @Override
    public void goToDoConfirm(int page) {
        mCurrentStep = page;
        doConfirm();
    }

    /**
     * Closes the loading indicator first on both paths. A result of 1 counts as success: temporary
     * credentials are blanked, and the token, member number and sex go to shared preferences.
     * Those values are also copied into API's static fields before the main page opens. Any other
     * result shows the server message as a toast.
     */
    private void doLoginAPI(final String account, String pwd) {
        Loading.Show(this);
        API.doLoginAPI("login", "", account, pwd, "", "", new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();

                if (result.getResult() == 1) {
                    LoginAPIResult loginAPIResult = (LoginAPIResult) result;

                    Log.e("doLoginAPI", loginAPIResult.getVerify() + ", " + loginAPIResult.getCan_see_pic() + ", " + loginAPIResult.getCheckmarry() + ", "
                            + loginAPIResult.getSex() + ", " + loginAPIResult.getBelong() + ", " + loginAPIResult.getMem_num() + ", "
                            + loginAPIResult.getToken_time());

                    Shared.saveSharedKeyStr(SignUpActivity.this, "tmp_email", "");//清出暫存帳號
                    Shared.saveSharedKeyStr(SignUpActivity.this, "tmp_password", "");//清出暫存密碼
                    Shared.saveSharedKeyStr(SignUpActivity.this, "Token", loginAPIResult.getToken());//儲存Token
                    Shared.saveSharedKeyInt(SignUpActivity.this, "MemberNum", loginAPIResult.getMem_num());//設定MemberNumber
                    Shared.saveSharedKeyInt(SignUpActivity.this, "Sex", loginAPIResult.getSex());//設定使用者性別
                    // The account is kept only when the remember flag is set; otherwise it is
                    // overwritten with an empty string.
                    if (Shared.getSharedKeyBool(SignUpActivity.this, "remember")) {
                        Shared.saveSharedKeyStr(SignUpActivity.this, "account", account);
                    } else {
                        Shared.saveSharedKeyStr(SignUpActivity.this, "account", "");
                    }

                    // Held statically so later API calls can use the session without reading
                    // preferences.
                    API.TOKEN = loginAPIResult.getToken();
                    API.MEMBERNUM = loginAPIResult.getMem_num();
                    API.SEX = loginAPIResult.getSex();
                    API.CHECKMARRY = loginAPIResult.getCheckmarry();

                    goToMainPage();
                } else {
                    //登入失敗
                    Toast.makeText(SignUpActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("box_loginAPI", "Error getResult = " + result.getError() + ", getResult = " + result.getMsg());
                }
            }
        });
    }

    /**
     * 從Server取得"註冊資料"
     */
    private void doQuerySelectAllAPI() {
        // The result is saved through DataSelectSave before the page is shown, so the step pages find it.
        // On failure the dialog's button ends the whole process, not just this screen.
        Loading.Show(this);
        API.doQuerySelectAllAPI(new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();

                // A result of 1 means success, and only then is the result cast to
                // QuerySelectAllAPIResult.
                if (result.getResult() == 1) {
                    QuerySelectAllAPIResult apiResult = (QuerySelectAllAPIResult) result;

                    //暫存管理
                    DataSelectSave save = new DataSelectSave(apiResult);
                    save.saveData();

                    showCurrentPage();
                } else {
                    DialogUtils.showWarningDialog(SignUpActivity.this, getString(R.string.network_error), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }).show();
                }
            }
        });
    }
}
