/*
 * Base for activities with the custom action bar. A subclass calls setActionBar after setting a
 * layout that contains R.id.actionbar, which makes the back control finish the activity, and it
 * implements setView.
 */
package com.rendalix.app.base;

import android.view.View;

import com.rendalix.app.R;
import com.rendalix.app.view.SPTActionBar;

/**
 * 含有actionbar頁面
 */
public abstract class BaseCommonActivity extends BaseActivity {
    private static final String TAG = BaseCommonActivity.class.getSimpleName();
    protected SPTActionBar mActionBar;


    protected void setActionBar() {
        mActionBar = (SPTActionBar) findViewById(R.id.actionbar);
        mActionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected abstract void setView();
}
