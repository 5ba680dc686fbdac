/*
 * Hosts one fragment, chosen by the "Type" string extra. The web-page types all use a
 * WebViewFragment built from that same type string; the other types build their own fragment from
 * further extras. Every fragment goes onto the back stack, so back presses pop fragments while
 * more than one entry exists and otherwise finish the activity. The login receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.rendalix.app.activity.other;

import android.content.Intent;
import android.os.Bundle;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.base.BaseCommonActivity;
import com.rendalix.app.fragment.coupon.CouponInnerFragment;
import com.rendalix.app.fragment.event.EventInnerFragment;
import com.rendalix.app.fragment.home.MessageRecordSendFragment;
import com.rendalix.app.fragment.loveclass.LoveMasterFragment;
import com.rendalix.app.fragment.membersetting.MemberPersonalFragment;
import com.rendalix.app.fragment.web.WebViewFragment;

public class FullViewActivity extends BaseCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLoginReceiver();
        setContentView(R.layout.activity_full_view);
        // Fragments are added only on a fresh start; on recreation the fragment manager restores
        // its own fragments, so adding here again would stack a duplicate.
        if (savedInstanceState == null) {
            setView();
        }
    }

    @Override
    protected void setView() {
        Intent intent = this.getIntent();
        String type = intent.getStringExtra("Type");
        // The web fragment is created for every type, even those that never use it. A missing Type
        // extra makes the switch on a null String throw NullPointerException, and an unlisted type
        // adds no fragment at all.
        WebViewFragment webViewFragment = WebViewFragment.newInstance(type);
        switch (type){
            case "Qa":
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,webViewFragment).commit();
                break;
            case "Test":
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,webViewFragment).commit();
                break;
            case "Issue":
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,webViewFragment).commit();
                break;
            case "Upgrade":
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,webViewFragment).commit();
                break;
            case "Copyright":
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,webViewFragment).commit();
                break;
            case "Joininfo":
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,webViewFragment).commit();
                break;
            case "ForgetPW":
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,webViewFragment).commit();
                break;
            case "ThemeDating":
                EventInnerFragment eventInnerFragment = EventInnerFragment.newInstance(intent.getStringExtra("Id"));
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,eventInnerFragment).commit();
                break;
            case "Coupon":
                CouponInnerFragment couponInnerFragment = CouponInnerFragment.newInstance(intent.getStringExtra("Id"),intent.getStringExtra("Tag"));
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,couponInnerFragment).commit();
                break;
            case "Send":
                MessageRecordSendFragment messageRecordSendFragment = MessageRecordSendFragment.newInstance(intent.getStringExtra("MessageName"),intent.getStringExtra("MessageNum"));
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,messageRecordSendFragment).commit();
                break;
            case "Personal":
                // Passes the member number together with a new, empty QueryAPIResult.
                MemberPersonalFragment memberPersonalFragment = MemberPersonalFragment.newInstance(intent.getStringExtra("Mem_num"),new QueryAPIResult());
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,memberPersonalFragment).commit();
                break;
            case "Master":
                // The "Object" extra is handed on as a Serializable without any check of its type.
                LoveMasterFragment loveMasterFragment = LoveMasterFragment.newInstance(intent.getSerializableExtra("Object"));
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,loveMasterFragment).commit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterLoginReceiver();
    }

    @Override
    public void onBackPressed() {
        // The first transaction is itself on the back stack, so a count of 1 means only the
        // initial fragment remains. Popping it would leave an empty container, so the activity
        // finishes instead.
        if (mFragmentManager.getBackStackEntryCount()>1)
            mFragmentManager.popBackStack();
        else
            finish();
    }
}
