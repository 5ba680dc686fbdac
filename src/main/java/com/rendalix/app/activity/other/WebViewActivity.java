/*
 * Hosts one WebViewFragment, chosen by the "Type" string extra in the launching intent, inside the
 * full-view layout's fragment container. onCreate registers the login receiver before it inflates
 * the layout, and onDestroy unregisters it, so the two calls stay paired over the activity's life.
 * setView adds the fragment as a single back-stack entry, and onBackPressed relies on that entry
 * to choose between popping and finishing.
 */
package com.rendalix.app.activity.other;

import android.os.Bundle;

import com.rendalix.app.R;
import com.rendalix.app.base.BaseCommonActivity;
import com.rendalix.app.fragment.web.WebViewFragment;

public class WebViewActivity extends BaseCommonActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLoginReceiver();
        setContentView(R.layout.activity_full_view);
        // The fragment is added only on a fresh start, because after recreation the
        // FragmentManager restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            setView();
        }
    }

    @Override
    protected void setView() {
        String Type = getIntent().getStringExtra("Type");
        WebViewFragment webViewFragment = WebViewFragment.newInstance(Type);
        // Every listed value runs the same replace-and-add-to-back-stack transaction; a value that
        // is not listed adds no fragment, so the container stays empty.
        switch (Type) {
            case "Test":
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragment_layout, webViewFragment)
                        .commit();
                break;
            case "Issue":
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragment_layout, webViewFragment)
                        .commit();
                break;
            case "Qa":
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragment_layout, webViewFragment)
                        .commit();
                break;
            case "Upgrade"://升级服务
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragment_layout, webViewFragment)
                        .commit();
                break;
            case "Copyright"://著作权
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragment_layout, webViewFragment)
                        .commit();
                break;
            case "Joininfo"://加盟
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragment_layout, webViewFragment)
                        .commit();
                break;
            case "ForgetPW"://忘记密码
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragment_layout, webViewFragment)
                        .commit();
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
        // setView leaves exactly one back-stack entry, so with a count of 1 the first back press
        // finishes the activity instead of popping to an empty container; a count of 2 pops one
        // level.
        if (mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStack();
        } else {
            finish();
        }
    }
}
