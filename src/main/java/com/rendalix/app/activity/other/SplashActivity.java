/*
 * Runs at launch. It restores stored member settings, saves any push payload from the launch
 * intent into the local PushMessage table, shows a full-screen splash layout, and after a delay
 * fetches shared selection data. Once that data is saved, a logged-in user is re-authenticated
 * with the stored token and sent to the main screen or the verification screen depending on the
 * verify flag. Everyone else goes to the welcome screen. A failed selection fetch shows a dialog
 * that ends the process, while a failed login clears the login state first.
 */
package com.rendalix.app.activity.other;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.welcome.WelcomeActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.base.BaseCommonActivity;
import com.rendalix.app.database.PushDBHelper;
import com.rendalix.app.service.CheckMemberSetting;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.Shared;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends BaseCommonActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Milliseconds the splash stays up before the first request, applied through postDelayed.
     */
    private static final long DISPLAY_TIME = 2000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"");

        Integer memberNum = Shared.getSharedKeyInt(this ,"MemberNum");
        Log.d(TAG, "init mem num " + memberNum);
        // The stored value is an Integer, so both a never-saved key (null) and 0 skip the settings
        // check.
        if (memberNum != null && memberNum != 0) {
            UserUtils.isLogin(this);
            CheckMemberSetting.check(memberNum);
        }

        //get push intent
        Bundle extrasPush = getIntent().getExtras();
        // Any launch that carries extras gets here, not only a push launch; the title and body
        // check below filters these.
        if (extrasPush != null) {
            //push data save to local db
            String Title = getIntent().getExtras().getString("title");
            String Body = getIntent().getExtras().getString("body");
            String Link = getIntent().getExtras().getString("link");
            String Tnum = getIntent().getExtras().getString("tnum");

            // A row is written only when both title and body exist; link and tnum may still be
            // null and are stored as they are.
            if (Title != null && Body != null) {

                PushDBHelper pushDBHelper = new PushDBHelper(getApplicationContext());
                SQLiteDatabase db = pushDBHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                // Timestamp at minute precision, in the device's default time zone.
                String push_time = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date());
                cv.put("date", push_time);
                cv.put("content", Title + ": " + Body);
                cv.put("url", Link);
                cv.put("destination", Tnum);
                Log.v(this.getClass().getName(), push_time + "/" + Title + "/" + Body + "/" + Link + "/" + Tnum);
                db.insert("PushMessage", null, cv);
                pushDBHelper.close();
            }
        }

        // Window features must be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // The Handler is tied to this thread's looper, so the runnable, and with it the first
        // request, runs on the UI thread.
        new Handler().postDelayed(new SplashRunnable(), DISPLAY_TIME);

    }

    @Override
    public void setView() {

    }

    private class SplashRunnable implements Runnable {

        @Override
        public void run() {
            doQuerySelectAllAPI();
        }
    }



    private void doQuerySelectAllAPI() {

        API.doQuerySelectAllAPI(new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {

                if(result.getResult() == 1) {
                    new DataSelectSave((QuerySelectAllAPIResult)result).saveData();

                    // The login check happens only after the selection data is saved, so later
                    // screens find it in place.
                    if(UserUtils.isLogin(SplashActivity.this)) {
                        doLoginAPI();
                    } else {
                        startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                        finish();
                    }
                } else {
                    DialogUtils.showWarningDialog(SplashActivity.this, getString(R.string.network_error), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Process.killProcess(Process.myPid());
                            System.exit(0);
                        }
                    }).show();
                }
            }
        });
    }

    private void doLoginAPI() {

        // Re-authenticates with the in-memory token, passing empty strings for the other
        // credential fields.
        API.doLoginAPI("login", "token", API.TOKEN, "", "", "", new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {

                if(result.getResult() == 1) {

                    LoginAPIResult loginAPIResult = (LoginAPIResult)result;

                    Log.e("doLoginAPI", loginAPIResult.getVerify() + ", " +
                            loginAPIResult.getCan_see_pic() + ", " +
                            loginAPIResult.getCheckmarry() + ", " +
                            loginAPIResult.getSex() + ", " +
                            loginAPIResult.getBelong() + ", " +
                            loginAPIResult.getMem_num() + ", " +
                            loginAPIResult.getToken_time());


                    //store the token returned by the login
                    Shared.saveSharedKeyStr(SplashActivity.this, "Token", loginAPIResult.getToken());
                    // Both the stored preference and the in-memory API.TOKEN are updated, so later
                    // requests and the next launch use the new token.
                    API.TOKEN = loginAPIResult.getToken();

                    CheckMemberSetting.check(loginAPIResult.getMem_num());


                    // Only verify == 1 stores the member number, sex and marriage fields and
                    // broadcasts the login. Any other value goes to CheckVerifyActivity without
                    // storing them.
                    if(loginAPIResult.getVerify() == 1) {

                        Shared.saveSharedKeyInt(SplashActivity.this, "MemberNum", loginAPIResult.getMem_num());
                        Shared.saveSharedKeyInt(SplashActivity.this, "Sex", loginAPIResult.getSex());
                        API.MEMBERNUM = loginAPIResult.getMem_num();
                        API.SEX = loginAPIResult.getSex();
                        API.CHECKMARRY = loginAPIResult.getCheckmarry();

                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        sendBroadcast(new Intent("com.rendalix.app_LOGIN"));
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, CheckVerifyActivity.class));
                        finish();
                    }
                } else {
                    // A failed login clears the stored login state before returning to the welcome
                    // screen.
                    UserUtils.noLoginToClear(SplashActivity.this);
                    startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                    finish();
                }
            }
        });
    }

}
