/*
 * Hosts the event fragment and keeps the login receiver registered while the activity lives.
 * onCreate registers the receiver, inflates the layout and places the fragment through setView,
 * and onDestroy unregisters the receiver so each registration is paired with one removal.
 */
package com.rendalix.app.activity.event;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.rendalix.app.R;
import com.rendalix.app.base.BaseCommonActivity;
import com.rendalix.app.fragment.event.EventFragment;

public class EventMainActivity extends BaseCommonActivity {

    private static final String TAG = "EventMainActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        registerLoginReceiver();
        setContentView(R.layout.activity_event_main);
        setView();
    }

    @Override
    protected void setView() {
        mFragmentManager.beginTransaction().replace(R.id.fragment_layout, EventFragment.newInstance()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterLoginReceiver();
    }
}
