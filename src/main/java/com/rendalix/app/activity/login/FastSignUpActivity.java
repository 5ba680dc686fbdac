/*
 * Shows one step of a quick sign-up flow, chosen by the launching intent. setView reads the step
 * name and the event details from intent extras and places either the first-step or the third-step
 * fragment with those values; the third step also gets the current API token. Each placement goes
 * onto the back stack, so onBackPressed pops while more than one entry exists and finishes once
 * only the first remains.
 */
package com.rendalix.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.rendalix.app.R;
import com.rendalix.app.api.API;
import com.rendalix.app.base.BaseCommonActivity;
import com.rendalix.app.fragment.signup.FastSignUpStep1Fragment;
import com.rendalix.app.fragment.signup.FastSignUpStep3Fragment;

public class FastSignUpActivity extends BaseCommonActivity {
    public static final String TAG_ARG_NOTE3 = "Note3";
    public static final String FAST_SIGN_UP_STEP_1 = "Step1";
    public static final String FAST_SIGN_UP_STEP_3 = "Step3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_sign_up);
        // Runs only on first creation, because after recreation the fragment manager restores the
        // placed fragment and a second placement would stack a duplicate.
        if (savedInstanceState == null) {
            setView();
        }
    }

    @Override
    protected void setView() {
        String type, id, event, time, fee1, fee2, note;
        Intent intent = getIntent();
        type = intent.getStringExtra("Type");
        id = intent.getStringExtra("Id");
        event = intent.getStringExtra("Event");
        time = intent.getStringExtra("Time");
        fee1 = intent.getStringExtra("Fee1");
        fee2 = intent.getStringExtra("Fee2");
        note = intent.getStringExtra(TAG_ARG_NOTE3);
        // The "Type" extra must be present, since switching on a null string throws
        // NullPointerException; any other value places no fragment.
        switch (type) {
            case FAST_SIGN_UP_STEP_1:
                FastSignUpStep1Fragment step1Fragment = FastSignUpStep1Fragment.newInstance(id, event, time, fee1, fee2, note);
                this.mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout, step1Fragment).commit();
                break;
            case FAST_SIGN_UP_STEP_3:
                FastSignUpStep3Fragment step3Fragment = FastSignUpStep3Fragment.newInstance(API.TOKEN, id, event, time, fee1, fee2, type, note);
                this.mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout, step3Fragment).commit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("onBackPressed", "Count" + this.mFragmentManager.getBackStackEntryCount());
        if (this.mFragmentManager.getBackStackEntryCount() > 1) {
            this.mFragmentManager.popBackStack();
        } else {
            finish();
        }
    }
}
