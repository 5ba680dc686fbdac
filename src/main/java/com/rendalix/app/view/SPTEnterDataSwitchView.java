/*
 * Form row pairing a title, an optional star marker and a switch button. init inflates the layout
 * and reads the title resource and star flag from XML. The remaining methods read and write the
 * switch state.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;

import com.rendalix.app.R;

public class SPTEnterDataSwitchView extends LinearLayoutCompat {
    private SPTTextView mTextViewTitle;
    private SPTTextView mTextViewStar;
    private SPTSwitchButton mSwitchBtn;

    public SPTEnterDataSwitchView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTEnterDataSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTEnterDataSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context p_ctx, AttributeSet p_attrs) {
        inflate(p_ctx, R.layout.view_enter_data_switch, this);
        mTextViewTitle = (SPTTextView) findViewById(R.id.view_enter_data_switch_title);
        mTextViewStar = (SPTTextView) findViewById(R.id.view_enter_data_switch_star);
        mSwitchBtn = (SPTSwitchButton) findViewById(R.id.view_enter_data_switch_enter);
        TypedArray a = p_ctx.obtainStyledAttributes(p_attrs, R.styleable.SPTEnterDataSwitchView);

        // Index 1 is the title resource; when it is absent (0), the title is not touched.
        int idTitle = a.getResourceId(1, 0);
        if(idTitle != 0) {
            this.setTitle(p_ctx.getString(idTitle));
        }
        // The star is hidden unless index 0 is true.
        this.setDisplayStar(a.getBoolean(0, false));
        a.recycle();
    }

    public void setTitle(String p_title) {
        mTextViewTitle.setText(p_title);
    }

    public void setDisplayStar(boolean p_enable) {
        if(p_enable)
            mTextViewStar.setVisibility(VISIBLE);
        else
            mTextViewStar.setVisibility(GONE);
    }

    public void setSwitchBtn(boolean p_checked) {
        mSwitchBtn.setChecked(p_checked);
    }

    /**
     * Returns the switch's checked state directly: true when checked, false otherwise.
     */
    public boolean getSwitchBtn() {
        if(mSwitchBtn.isChecked())
            return true;

        return false;
    }
}
