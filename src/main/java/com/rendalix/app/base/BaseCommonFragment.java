/*
 * Fragment counterpart of BaseCommonActivity. setActionBar finds the bar in the root view it is
 * given, so it needs the inflated layout, and it sends back taps to the host activity's back
 * handling rather than finishing the activity.
 */
package com.rendalix.app.base;

import android.view.View;

import com.rendalix.app.R;
import com.rendalix.app.view.SPTActionBar;

/**
 * 含有actionbar頁面
 */
public abstract class BaseCommonFragment extends BaseFragment {
    private static final String TAG = BaseCommonFragment.class.getSimpleName();
    protected SPTActionBar mActionBar;


    protected void setActionBar(View rootView) {
        mActionBar = (SPTActionBar) rootView.findViewById(R.id.actionbar);
        mActionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    protected abstract void setView(View rootView);
}
