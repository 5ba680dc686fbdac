package com.rendalix.app.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * 登出出現登入視窗. Every host activity is a BaseActivity, which does the logout.
     */
    protected void logoutToLoginPage() {
        ((BaseActivity) getActivity()).logoutToLoginPage();
    }
}
