/*
 * Hosts a GuildDatingFragment when "Type" is "Guild", passing the name and id extras and a
 * reselect flag, with the same back-stack-aware back handling as the other fragment hosts.
 */
package com.rendalix.app.activity.other;

import android.content.Intent;
import android.os.Bundle;

import com.rendalix.app.R;
import com.rendalix.app.base.BaseCommonActivity;
import com.rendalix.app.fragment.member.GuildDatingFragment;

public class GuildActivity extends BaseCommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild);
        if (savedInstanceState == null)
            setView();
    }

    @Override
    protected void setView() {
        Intent intent = this.getIntent();
        String type = intent.getStringExtra("Type");
        switch (type){
            case "Guild":
                // isReselect must be present, since a null extra throws on equals; only exactly
                // "Y" gives true.
                GuildDatingFragment guildDatingFragment = GuildDatingFragment.newInstance(intent.getStringExtra("name"),intent.getStringExtra("id"),(intent.getStringExtra("isReselect").equals("Y"))?true:false);
                mFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment_layout,guildDatingFragment).commit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means only the initial fragment is left, so the activity finishes rather
        // than showing an empty container.
        if (mFragmentManager.getBackStackEntryCount()>1)
            mFragmentManager.popBackStack();
        else
            finish();
    }
}
