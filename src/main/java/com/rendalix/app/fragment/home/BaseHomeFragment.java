/*
 * Gives home fragments an empty setView that subclasses may override or inherit as a no-op.
 */
package com.rendalix.app.fragment.home;

import android.view.View;

import com.rendalix.app.base.BaseCommonFragment;

public class BaseHomeFragment extends BaseCommonFragment {
    @Override
    protected void setView(View contentView) {

    }
}
