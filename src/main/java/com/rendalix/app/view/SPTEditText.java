/*
 * Edit text that routes every constructor through a shared init hook and otherwise behaves exactly
 * as AppCompatEditText.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Customized EditText.
 */
public class SPTEditText extends AppCompatEditText {
    public SPTEditText(Context context) {
        super(context);
        init(context, null);
    }

    public SPTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Receives null attrs from the single-argument constructor; its body is empty, so it changes
     * nothing.
     */
    private void init(Context p_ctx, AttributeSet p_attrs) {

    }
}
