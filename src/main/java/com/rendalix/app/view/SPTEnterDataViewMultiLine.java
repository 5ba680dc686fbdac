/*
 * Multi-line text entry with a title bar, a star marker and a remaining-character counter below
 * the field. A length filter caps input at mDefaultMaxText, and a text watcher recomputes the
 * remaining count from the trimmed text after every edit. init applies a default limit of 100,
 * then reads the SPTEnterDataView styleable. It reuses that styleable's title, hint, star,
 * editable and title-area indices, plus index 3 for the counter and 14 for the limit.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rendalix.app.R;

public class SPTEnterDataViewMultiLine extends LinearLayoutCompat {
    /**
     * Kept for formatting the counter string inside the watcher and in setDefMaxText.
     */
    private Context mContext;
    private LinearLayout mLinearLayout;
    private SPTTextView mTextViewTitle;
    private SPTTextView mTextViewStar;
    private SPTTextView mTextViewRemain;
    private SPTEditText mEditEnterTextField;

    private static final int MAX_TEXT = 100;
    /**
     * Current limit used by both the length filter and the remaining-count math; after
     * construction only setMaxText writes it.
     */
    private int mDefaultMaxText = MAX_TEXT;

    public SPTEnterDataViewMultiLine(Context context) {
        super(context);
        init(context, null);
    }

    public SPTEnterDataViewMultiLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTEnterDataViewMultiLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context p_ctx, AttributeSet p_attrs) {
        inflate(p_ctx, R.layout.view_enter_data_multi_line, this);
        mContext = p_ctx;
        mLinearLayout = (LinearLayout) findViewById(R.id.view_enter_data_multi_line_title_linearlayout);
        mTextViewTitle = (SPTTextView) findViewById(R.id.view_enter_data_multi_line_title);
        mTextViewStar = (SPTTextView) findViewById(R.id.view_enter_data_multi_line_star);
        mEditEnterTextField = (SPTEditText) findViewById(R.id.view_enter_data_multi_line_enter_field);
        mTextViewRemain = (SPTTextView) findViewById(R.id.view_enter_data_multi_line_enter_remain);

        // The counter and filter are set to 100 before the watcher is attached, so the XML limit
        // read later overwrites both.
        mTextViewRemain.setText(mContext.getString(R.string.signup_data_title_introduce_myself_remain, MAX_TEXT));
        this.setMaxText(MAX_TEXT);

        mEditEnterTextField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The remaining count is computed from trimmed text, while the filter counts raw
                // characters. Example: with limit 100, "  hi  " gives length 2 and 98 remaining.
                int length = SPTEnterDataViewMultiLine.this.getEnterText().length();
                int remain = mDefaultMaxText - length;
                // A negative result leaves the previous count displayed, so the counter never
                // shows a value below zero.
                if(remain >= 0)
                    mTextViewRemain.setText(mContext.getString(R.string.signup_data_title_introduce_myself_remain, remain));
            }
        });

        TypedArray p_map = p_ctx.obtainStyledAttributes(p_attrs, R.styleable.SPTEnterDataView);
        int title_res = p_map.getResourceId(15, 0);
        if(title_res != 0) {
            this.setTitle(p_ctx.getString(title_res));
        }

        int hint_res1 = p_map.getResourceId(11, 0);
        if(hint_res1 != 0) {
            this.setHint(p_ctx.getString(hint_res1));
        }

        this.setDisplayStar(p_map.getBoolean(6, false));
        this.setEditable(p_map.getBoolean(9, false));
        // The counter stays visible unless index 3 is false; like the title toggle, this call can
        // only hide it.
        this.setDisplayRemind(p_map.getBoolean(3, true));
        this.setDisplayTitleAll(p_map.getBoolean(7, true));

        // The limit comes from integer index 14 with 100 as the default. It resets the filter and
        // redraws the counter showing the full limit, regardless of any text already entered.
        int maxText = p_map.getInt(14, MAX_TEXT);
        this.setMaxText(maxText);
        this.setDefMaxText(maxText);

        p_map.recycle();
    }

    public void setTitle(String p_title) {
        mTextViewTitle.setText(p_title);
    }

    public void setHint(String p_field) {
        mEditEnterTextField.setHint(p_field);
    }

    public void setFieldText(String p_field) {
        mEditEnterTextField.setText(p_field);
    }

    public void setDisplayStar(boolean p_enable) {
        if(p_enable)
            mTextViewStar.setVisibility(VISIBLE);
        else
            mTextViewStar.setVisibility(GONE);
    }

    public void setEnterText(String p_txt) {
        mEditEnterTextField.setText(p_txt);
    }

    public String getEnterText() {
        return mEditEnterTextField.getEditableText().toString().trim();
    }

    public void setDisplayRemind(boolean p_enable) {
        if(!p_enable)
                mTextViewRemain.setVisibility(GONE);
    }

    public void setDisplayTitleAll(boolean p_enable) {
        if(!p_enable)
                mLinearLayout.setVisibility(GONE);
    }

    public void setEditable(boolean p_enable) {
        if(!p_enable) {
            mEditEnterTextField.setFocusable(false);
            mEditEnterTextField.setClickable(true);
        }
    }

    public void setOnClickEnter(View.OnClickListener p_listener) {
        mEditEnterTextField.setOnClickListener(p_listener);
    }

    /**
     * Replaces all input filters with a single length filter, dropping any others on the field. It
     * does not refresh the counter; setDefMaxText updates that.
     */
    public void setMaxText(int p_text) {
        mDefaultMaxText = p_text;
        mEditEnterTextField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mDefaultMaxText)});
    }

    public void setDefMaxText(int p_text) {
        mTextViewRemain.setText(mContext.getString(R.string.signup_data_title_introduce_myself_remain, p_text));
    }
}
