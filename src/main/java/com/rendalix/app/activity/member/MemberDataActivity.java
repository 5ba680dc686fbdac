/*
 * Hosts one member-related page, chosen by the "Type" string extra of the launching Intent.
 * setView reads that extra once and builds the matching fragment. For the personal and favourites
 * pages it passes the member number and an optional QueryAPIResult. It places the fragment in
 * R.id.fragment_layout and always records a back-stack entry. onBackPressed pops pages while more
 * than one is stacked, and otherwise closes the activity.
 */
package com.rendalix.app.activity.member;

import android.content.Intent;
import android.os.Bundle;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.base.BaseCommonActivity;
import com.rendalix.app.fragment.membersetting.MemberChangePasswordFragment;
import com.rendalix.app.fragment.membersetting.MemberPersonalFragment;
import com.rendalix.app.fragment.membersetting.MemberSettingHiddenFragment;
import com.rendalix.app.fragment.membersetting.MemberSettingLikeFragment;
import com.rendalix.app.fragment.membersetting.MemberSettingUploadEduFragment;
import com.rendalix.app.fragment.membersetting.MemberSettingUploadFragment;
import com.rendalix.app.fragment.web.WebViewFragment;

/*
* 個人相關頁面的Activity，依照intent的Type來分辨要使用的fragment
* */


public class MemberDataActivity extends BaseCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_data);
        // Only on a fresh start: after recreation the FragmentManager restores the fragments and
        // back stack itself, and calling setView again would stack a second copy of the page.
        if (savedInstanceState == null) {
            setView();
        }
    }

    @Override
    protected void setView() {
        MemberSettingHiddenFragment fragment = MemberSettingHiddenFragment.newInstance();

        Intent intent = getIntent();
        // Must not be null, because a switch on a null String throws NullPointerException; a value
        // matching no case leaves the container empty.
        String type = intent.getStringExtra("Type");

        //升級頁面使用
        WebViewFragment webViewFragment = WebViewFragment.newInstance(type);

        // just a switch to check intent和type的分類
        switch (type) {
            case "State":
              //傳遞上一個page的資料
                MemberPersonalFragment memberPersonalFragment = null;

                // The else branch runs only when the extra is the empty String. When the extra is
                // absent, getSerializableExtra returns null, the cast keeps null, and the fragment
                // still receives null as its result.
                if (!"".equals(intent.getSerializableExtra("QueryAPIResult"))) {
                    QueryAPIResult result = (QueryAPIResult) intent.getSerializableExtra("QueryAPIResult");
                    memberPersonalFragment = MemberPersonalFragment.newInstance(intent.getStringExtra("Mem_num"), result);
                } else {
                    memberPersonalFragment = MemberPersonalFragment.newInstance(intent.getStringExtra("Mem_num"), null);
                }
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, memberPersonalFragment)
                        .commit();
                break;
            case "Upload":
                MemberSettingUploadFragment memberSettingUploadFragment = MemberSettingUploadFragment.newInstance();
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, memberSettingUploadFragment)
                        .commit();
                break;
            case "UploadEdu":
                MemberSettingUploadEduFragment memberSettingUploadEduFragment = MemberSettingUploadEduFragment.newInstance();
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, memberSettingUploadEduFragment)
                        .commit();
                break;
            case "Upgrade":
                // Uses replace rather than add; with the container empty at start the visible
                // result is the same, and the page still gets a back-stack entry.
                mFragmentManager.beginTransaction().addToBackStack(null)
                        .replace(R.id.fragment_layout, webViewFragment)
                        .commit();
                break;
            case "Hidden":
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, fragment)
                        .commit();
                break;
            case "ChangePassword":
                MemberChangePasswordFragment memberChangePasswordFragment = MemberChangePasswordFragment.newInstance();
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragment_layout, memberChangePasswordFragment)
                        .commit();
                break;
            case "Like":
              //我的最愛的部分
                MemberSettingLikeFragment memberSettingLikeFragment = null;

                // Same test as the State case: only an empty String extra takes the branch that
                // passes null explicitly.
                if (!"".equals(intent.getSerializableExtra("QueryAPIResult"))) {
                    QueryAPIResult result = (QueryAPIResult) intent.getSerializableExtra("QueryAPIResult");
                    memberSettingLikeFragment = MemberSettingLikeFragment.newInstance(intent.getStringExtra("Mem_num"), result);
                } else {
                    memberSettingLikeFragment = MemberSettingLikeFragment.newInstance(intent.getStringExtra("Mem_num"), null);
                }
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, memberSettingLikeFragment)
                        .commit();
                break;
            case "UploadIDCard":
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, MemberSettingUploadEduFragment.newIDCardInstance())
                        .commit();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Every case pushes its first page, so the count is 1 while that page shows; popping it
        // would leave an empty container, so the activity finishes instead. Example: with a second
        // page pushed the count is 2, and back pops it to reveal the first.
        if (mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStack();
        } else {
            finish();
        }
    }
}
