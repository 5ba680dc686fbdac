/*
 * Base for sign-in screens, where subclasses supply the confirm and page-navigation actions. It
 * registers the login receiver on create and unregisters it on destroy. goToMainPage opens the
 * main screen, broadcasts the login action and finishes this activity.
 */
package com.rendalix.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.base.BaseCommonActivity;

public abstract class SignBaseActivity extends BaseCommonActivity {

    public abstract void doConfirm();

    public abstract void doToNextPage();

    public abstract void doToPrevPage();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLoginReceiver();
    }

    protected void goToMainPage() {
        startActivity(new Intent(this, MainActivity.class));
        sendBroadcast(new Intent("com.rendalix.app_LOGIN"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unRegisterLoginReceiver();
    }
}
