/*
 * Check box that always swaps in an app selector as its button image and uses a transparent
 * background. Because init runs after the superclass constructor, these values replace any button
 * or background set in XML.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.rendalix.app.R;

public class SPTCheckBoxText extends AppCompatCheckBox {
    public SPTCheckBoxText(Context context) {
        super(context);
        init(context, null);
    }

    public SPTCheckBoxText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTCheckBoxText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context p_ctx, AttributeSet p_attrs) {
        this.setButtonDrawable(R.drawable.ic_check_button_selector);
        this.setBackgroundColor(Color.TRANSPARENT);
    }
}
