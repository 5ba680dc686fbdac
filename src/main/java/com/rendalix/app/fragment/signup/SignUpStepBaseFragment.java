/*
 * Base class for the sign-up step fragments. It holds a layout table indexed by step number and a
 * helper that resets an entry view, and each step supplies its own setView.
 */
package com.rendalix.app.fragment.signup;

import android.view.View;

import com.rendalix.app.R;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.view.SPTEnterDataView;

public abstract class SignUpStepBaseFragment extends BaseCommonFragment {

    /**
     * Entry 0 is a placeholder, so the layout for step n (1 to 10) is at LAYOUT_LIST[n].
     */
    protected static final int[] LAYOUT_LIST = {
            0,
            R.layout.fragment_signup_step1,
            R.layout.fragment_signup_step2,
            R.layout.fragment_signup_step3,
            R.layout.fragment_signup_step4,
            R.layout.fragment_signup_step5,
            R.layout.fragment_signup_step6,
            R.layout.fragment_signup_step7,
            R.layout.fragment_signup_step8,
            R.layout.fragment_signup_step9,
            R.layout.fragment_signup_step10
    };

    @Override
    protected abstract void setView(View view);

    /**
     * Blanks the first text and drops the stored tag, so the field shows empty and carries no
     * earlier value.
     */
    protected static void clearTagAndTxt(SPTEnterDataView enterDataView) {
        enterDataView.setEnterTxt1("");
        enterDataView.setTag(null);
    }
}
