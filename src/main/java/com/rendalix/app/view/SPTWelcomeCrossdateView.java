/*
 * Inflates a welcome section layout and exposes one text view whose click handler the host
 * supplies through setOnClickToSignIn. Each constructor runs init, which inflates the layout
 * before the id lookup so that mToMemberPage is resolved.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;

import com.rendalix.app.R;

public class SPTWelcomeCrossdateView extends LinearLayoutCompat {
    private Context mContext = null;
    private SPTTextView mToMemberPage;

    public SPTWelcomeCrossdateView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTWelcomeCrossdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTWelcomeCrossdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        inflate(mContext, R.layout.view_welcome_crossdate, this);

        mToMemberPage = (SPTTextView) findViewById(R.id.view_welcome_crossdate_to_signin);
    }

    /**
     * Safe to call any time after construction because init has already filled in mToMemberPage.
     * The listener is attached straight to that text view, and a new call replaces the earlier
     * listener.
     */
    public void setOnClickToSignIn(View.OnClickListener listener) {
        mToMemberPage.setOnClickListener(listener);
    }
}
