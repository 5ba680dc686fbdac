/*
 * Common base for the app's activities. It forwards each of its six lifecycle steps to the
 * application object, attaches a fragment lifecycle listener, and closes the screen when a logout
 * broadcast arrives. onCreate sets mFragmentManager, which getCurrentFragment and
 * clearFragmentBackStack read, so those helpers only work after it. SignBaseActivity subclasses
 * skip the logout receiver in both onCreate and onDestroy, so logging out leaves them open.
 * logoutToLoginPage empties the stored push messages, calls UserUtils.noLoginToClear, broadcasts
 * the logout action and opens the welcome screen. The login receiver is opt-in: subclasses
 * register and unregister it themselves.
 */
package com.rendalix.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.rendalix.app.R;
import com.rendalix.app.activity.login.SignBaseActivity;
import com.rendalix.app.activity.welcome.WelcomeActivity;
import com.rendalix.app.application.SPTApplication;
import com.rendalix.app.constant.IntentAction;
import com.rendalix.app.database.PushDBHelper;
import com.rendalix.app.service.FCMTopicHelper;
import com.rendalix.app.utils.AppUtils;
import com.rendalix.app.utils.UserUtils;

/**
 * The type Base activity.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Created only by registerLoginReceiver, so it stays null until a subclass calls that.
     */
    private LoginReceiver mLoginReceiver;
    /**
     * Set in onCreate only for activities that are not SignBaseActivity subclasses; for those it
     * stays null.
     */
    private LogoutReceiver mLogoutReceiver;
    /**
     * Kept so that onDestroy can unregister the same callback instance that was registered.
     */
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks;
    /**
     * Assigned in onCreate; getCurrentFragment and clearFragmentBackStack read it, so they must
     * not run before onCreate.
     */
    protected FragmentManager mFragmentManager;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "");
        Log.v(TAG, "onCreate:" + getClass().getSimpleName());
        ((SPTApplication) this.getApplication()).onActivityCreated(this, savedInstanceState);
        // Registered before subclasses add fragments after calling super.onCreate, so the callback
        // sees those fragments from their first attach.
        registerFragmentCallBack();
        mFragmentManager = getSupportFragmentManager();

        // Sign-in screens are left out so that the logout broadcast sent by logoutToLoginPage does
        // not close them.
        if (!(this instanceof SignBaseActivity)) {
            registerLogoutReceiver();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.v(TAG, "onStart:" + getClass().getSimpleName());
        ((SPTApplication) this.getApplication()).onActivityStarted(this);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume:" + getClass().getSimpleName());
        ((SPTApplication) this.getApplication()).onActivityResumed(this);
    }

    /**
     * {@inheritDoc}
     */

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause:" + getClass().getSimpleName());
        ((SPTApplication) this.getApplication()).onActivityPaused(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.v(TAG, "onStop:" + getClass().getSimpleName());
        ((SPTApplication) this.getApplication()).onActivityStopped(this);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy:" + getClass().getSimpleName());
        ((SPTApplication) this.getApplication()).onActivityDestroyed(this);
        // Uses the instance stored by registerFragmentCallBack; without this the fragment manager
        // would keep the callback after the activity is gone.
        unRegisterFragmentCallBack();

        // Mirrors the check in onCreate, so only activities that registered the logout receiver
        // try to unregister it.
        if (!(this instanceof SignBaseActivity)) {
            unRegisterLogoutReceiver();
        }
    }

    /**
     * Register fragment call back.
     */
    protected void registerFragmentCallBack() {
        // Each override only calls the base implementation, so registering this callback adds no
        // behaviour by itself; it gives one place to hook every fragment step.
        mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                super.onFragmentPreAttached(fm, f, context);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                super.onFragmentAttached(fm, f, context);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                super.onFragmentPreCreated(fm, f, savedInstanceState);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                super.onFragmentCreated(fm, f, savedInstanceState);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                super.onFragmentActivityCreated(fm, f, savedInstanceState);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                super.onFragmentStarted(fm, f);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                super.onFragmentResumed(fm, f);

            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentPaused(FragmentManager fm, Fragment f) {
                super.onFragmentPaused(fm, f);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentStopped(FragmentManager fm, Fragment f) {
                super.onFragmentStopped(fm, f);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
                super.onFragmentSaveInstanceState(fm, f, outState);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                super.onFragmentViewDestroyed(fm, f);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                super.onFragmentDestroyed(fm, f);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                super.onFragmentDetached(fm, f);
            }


        };

        // The true flag makes the callback fire for child fragments nested inside other fragments
        // as well as for the activity's own fragments.
        this.getSupportFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, true);
    }

    /**
     * Un register fragment call back.
     */
    protected void unRegisterFragmentCallBack() {
        // Called from onDestroy and depends on registerFragmentCallBack having stored the callback
        // that was registered.
        this.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
    }

    /**
     * Gets current fragment.
     *
     * @return the current fragment
     */
    protected Fragment getCurrentFragment() {
        // Returns whichever fragment currently sits in the fragment_layout container, or null if
        // none was added there.
        return mFragmentManager.findFragmentById(R.id.fragment_layout);
    }

    /**
     * Clear fragment back stack.
     */
    protected void clearFragmentBackStack() {

        // popBackStack only queues the pop, so the count and each getBackStackEntryAt(i) read in
        // the loop still describe the stack as it was on entry. Popping entry 0 inclusively
        // already removes every entry above it.
        int count = getSupportFragmentManager().getBackStackEntryCount();

        for (int i = 0; i < count; i++) {
            int backStackId = mFragmentManager.getBackStackEntryAt(i).getId();
            mFragmentManager.popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * 登出出現登入視窗
     */
    protected void logoutToLoginPage() {

        // Deletes every row of the PushMessage table that PushDBHelper creates, because its table
        // name equals that helper's DATABASE_NAME.
        SQLiteDatabase db = new PushDBHelper(getApplicationContext()).getWritableDatabase();
        db.execSQL("delete from PushMessage");
        db.close();

        FCMTopicHelper.unsubscribeTopics();
        UserUtils.noLoginToClear(this);
        // Reaches every live activity that registered LogoutReceiver, and each one finishes unless
        // it is already finishing.
        sendBroadcast(new Intent(IntentAction.ACTION_LOGOUT));

        Intent mainPage = new Intent(this, WelcomeActivity.class);
        // CLEAR_TOP closes any activities stacked above an existing WelcomeActivity in the task
        // instead of adding another one on top.
        mainPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // Sent as the Type extra; a reader must match the exact spelling SingIn.
        bundle.putString("Type","SingIn");
        mainPage.putExtras(bundle);
        startActivity(mainPage);
        // Also finishes this activity, which covers SignBaseActivity subclasses that have no
        // logout receiver to close them.
        finish();
    }

    /**
     * Show keyboard.
     *
     * @param et the et
     */
    protected void showKeyboard(View et) {
        AppUtils.showKeyboard(this, et);
    }

    /**
     * Hide keyboard.
     */
    protected void hideKeyboard() {
        AppUtils.hideKeyboard(this);
    }


    /**
     * Register login receiver.
     */
    protected void registerLoginReceiver() {
        // Subclasses opt in by calling this and must pair it with unRegisterLoginReceiver, because
        // onDestroy never unregisters the login receiver.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(IntentAction.ACTION_LOGIN);
        mLoginReceiver = new LoginReceiver();
        this.registerReceiver(mLoginReceiver, mIntentFilter);
    }

    /**
     * Un register login receiver.
     */
    protected void unRegisterLoginReceiver() {
        // unregisterReceiver throws when the receiver is not registered, for example when
        // registerLoginReceiver was never called; the catch only logs that case.
        try {
            this.unregisterReceiver(mLoginReceiver);
        } catch (Exception e) {
            Log.e(TAG, "LogoutReceiver: " + e.toString());
        }
    }

    /**
     * Register logout receiver.
     */
    private void registerLogoutReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(IntentAction.ACTION_LOGOUT);
        mLogoutReceiver = new LogoutReceiver();
        this.registerReceiver(mLogoutReceiver, mIntentFilter);
    }

    /**
     * Un register logout receiver.
     */
    private void unRegisterLogoutReceiver() {
        // Same guard for the logout receiver, in case registration did not happen.
        try {
            this.unregisterReceiver(mLogoutReceiver);
        } catch (Exception e) {
            Log.e(TAG, "LogoutReceiver: " + e.toString());
        }
    }

    /**
     * The type Login receiver.
     */
    private class LoginReceiver extends BroadcastReceiver {
        /**
         * {@inheritDoc}
         */
        @Override
        public void onReceive(Context arg0, Intent intent) {
            Log.d(TAG, BaseActivity.this.getClass().getSimpleName() + ":receiver broadcast:" + intent.getAction());
            // The filter only admits ACTION_LOGIN, so the action check is a second guard;
            // isFinishing prevents calling finish again on an activity that is already closing.
            if (intent.getAction().equals(IntentAction.ACTION_LOGIN)) {
                if (!isFinishing()) {
                    Log.d(TAG, "finish:" + BaseActivity.this.getClass().getName());
                    finish();
                }
            }
        }
    }

    /**
     * The type Logout receiver.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        /**
         * {@inheritDoc}
         */
        @Override
        public void onReceive(Context arg0, Intent intent) {
            Log.d(TAG, BaseActivity.this.getClass().getSimpleName() + ":receiver broadcast:" + intent.getAction());
            // When logoutToLoginPage ran in this same activity, finish() has already been called
            // by the time the broadcast is delivered, and isFinishing catches that case.
            if (intent.getAction().equals(IntentAction.ACTION_LOGOUT)) {
                if (!isFinishing()) {
                    Log.d(TAG, "finish:" + BaseActivity.this.getClass().getName());
                    finish();
                }
            }
        }
    }

}
