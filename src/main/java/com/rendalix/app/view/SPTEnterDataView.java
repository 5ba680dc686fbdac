/*
 * Form row with a title area (title, multi label, star, colon) and up to three edit fields
 * separated by two spacer labels. init inflates the layout, reads many styleable attributes and
 * applies them through the public setters. The order of those calls matters because several
 * setters only ever show views or only ever hide them. Field 1 alone receives the line count,
 * input type, gray background and red text. Pull-down icons, tags, hints, texts, click listeners
 * and editability apply to all three fields, and the text getters return trimmed text.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import com.rendalix.app.R;

public class SPTEnterDataView extends LinearLayoutCompat {
    private SPTTextView mTextViewTitle;
    private SPTTextView mTextViewMultiText;
    private SPTTextView mTextViewStar;
    private SPTTextView mTextViewColon;
    private SPTTextView mTextViewSpace1And2;
    private SPTTextView mTextViewSpace2And3;
    private SPTEditText mEditEnterTextField1;
    private SPTEditText mEditEnterTextField2;
    private SPTEditText mEditEnterTextField3;

    public SPTEnterDataView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTEnterDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTEnterDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context p_ctx, AttributeSet p_attrs) {
        inflate(p_ctx, R.layout.view_enter_data, this);
        mTextViewTitle = (SPTTextView) findViewById(R.id.view_enter_data_title);
        mTextViewMultiText = (SPTTextView) findViewById(R.id.view_enter_data_multi);
        mTextViewStar = (SPTTextView) findViewById(R.id.view_enter_data_star);
        mTextViewColon = (SPTTextView) findViewById(R.id.view_enter_data_colon);

        mEditEnterTextField1 = (SPTEditText) findViewById(R.id.view_enter_data_enter_field_1);
        mTextViewSpace1And2 = (SPTTextView) findViewById(R.id.view_enter_data_enter_space_12);
        mEditEnterTextField2 = (SPTEditText) findViewById(R.id.view_enter_data_enter_field_2);
        mTextViewSpace2And3 = (SPTTextView) findViewById(R.id.view_enter_data_enter_space_23);
        mEditEnterTextField3 = (SPTEditText) findViewById(R.id.view_enter_data_enter_field_3);

        // Attributes are read by position: 15 is the title, 11 to 13 are the hints, and booleans
        // or integers at 0 to 10 feed the display setters below.
        TypedArray p_map = p_ctx.obtainStyledAttributes(p_attrs, R.styleable.SPTEnterDataView);

        // A resource id of 0 means the attribute is absent, and the matching title or hint is left
        // as inflated.
        int title_res = p_map.getResourceId(15, 0);
        if(title_res != 0) {
            this.setTitle(p_ctx.getString(title_res));
        }

        int hint_res1 = p_map.getResourceId(11, 0);
        if(hint_res1 != 0) {
            this.setHint1(p_ctx.getString(hint_res1));
        }

        int hint_res2 = p_map.getResourceId(12, 0);
        if(hint_res2 != 0) {
            this.setHint2(p_ctx.getString(hint_res2));
        }

        int hint_res3 = p_map.getResourceId(13, 0);
        if(hint_res3 != 0) {
            this.setHint3(p_ctx.getString(hint_res3));
        }

        this.setDisplayMultiLabel(p_map.getBoolean(1, false));
        // The title area stays visible unless index 7 is explicitly false; this call can only hide
        // it.
        this.setDisplayTitleAll(p_map.getBoolean(7, true));
        this.setDisplayEditGray(p_map.getBoolean(0, false));
        this.setDisplayStar(p_map.getBoolean(6, false));
        this.setDisplayPullDown(p_map.getBoolean(2, false));
        // Fields default to non-editable: with no value at index 9 they lose focusability but stay
        // clickable.
        this.setEditable(p_map.getBoolean(9, false));

        boolean space12 = p_map.getBoolean(4, false);
        boolean space23 = p_map.getBoolean(5, false);

        // setFieldNumber must run before setDisplaySpace, because it first sets spacers INVISIBLE
        // and setDisplaySpace may then turn them VISIBLE. Reversing the two calls would overwrite
        // a requested spacer. Example: number 2 with space12 true ends with field 2 shown and the
        // first spacer VISIBLE.
        this.setFieldNumber(p_map.getInteger(10, 1));
        this.setDisplaySpace(space12, space23);
        // The line count applies to field 1 only and defaults to 1.
        this.setEditLine(p_map.getInteger(8, 1));

        p_map.recycle();
    }

    public void setTitle(String p_title) {
        mTextViewTitle.setText(p_title);
    }

    public void setHint1(String p_field) {
        mEditEnterTextField1.setHint(p_field);
    }


    public void setHint2(String p_field) {
        mEditEnterTextField2.setHint(p_field);
    }


    public void setHint3(String p_field) {
        mEditEnterTextField3.setHint(p_field);
    }

    public void setEnterTxt1(String p_field) {
        mEditEnterTextField1.setText(p_field);
    }


    public void setEnterTxt2(String p_field) {
        mEditEnterTextField2.setText(p_field);
    }


    public void setEnterTxt3(String p_field) {
        mEditEnterTextField3.setText(p_field);
    }


    public void setTag1(String p_field) {
        mEditEnterTextField1.setTag(p_field);
    }


    public void setTag2(String p_field) {
        mEditEnterTextField2.setTag(p_field);
    }


    public void setTag3(String p_field) {
        mEditEnterTextField3.setTag(p_field);
    }

    /**
     * String.valueOf turns a missing tag into the text "null", so callers never get a Java null
     * here.
     */
    public String getTag1() {
        return String.valueOf(mEditEnterTextField1.getTag());
    }

    public String getTag2() {
        return String.valueOf(mEditEnterTextField2.getTag());
    }

    public String getTag3() {
        return String.valueOf(mEditEnterTextField3.getTag());
    }

    /**
     * Only field 1 becomes a masked password or email field; fields 2 and 3 keep their input type.
     */
    public void setInputTypeIsPW() {
        mEditEnterTextField1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
    }

    public void setInputTypeIsEmail() {
        mEditEnterTextField1.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS|InputType.TYPE_CLASS_TEXT);
    }

    public void setEditLine(int p_line) {
        mEditEnterTextField1.setLines(p_line);
    }

    /**
     * Only makes spacers visible; false leaves a spacer as it was and never hides it.
     */
    public void setDisplaySpace(boolean p_12, boolean p_23) {
        if(p_12)
            mTextViewSpace1And2.setVisibility(VISIBLE);

        if(p_23)
            mTextViewSpace2And3.setVisibility(VISIBLE);
    }

    /**
     * No case ends with a break, so each falls into the next. 3 shows fields 3, 2 and 1 and sets
     * both spacers INVISIBLE. 2 shows fields 2 and 1 and sets the first spacer INVISIBLE. 1 or any
     * other value shows only field 1. Nothing is hidden here, so a later call with a lower number
     * does not remove fields.
     */
    public void setFieldNumber(int p_number) {
        switch(p_number) {
            case 3:
                mEditEnterTextField3.setVisibility(VISIBLE);
                mTextViewSpace2And3.setVisibility(INVISIBLE);
            case 2:
                mEditEnterTextField2.setVisibility(VISIBLE);
                mTextViewSpace1And2.setVisibility(INVISIBLE);
            case 1:
                mEditEnterTextField1.setVisibility(VISIBLE);
            default:
                mEditEnterTextField1.setVisibility(VISIBLE);
        }
    }

    /**
     * Only field 1 gets the gray background, and false does not restore a previous one.
     */
    public void setDisplayEditGray(boolean p_enable) {
        if(p_enable) {
            mEditEnterTextField1.setBackground(getResources().getDrawable(R.drawable.background_edittext_gray));
        }
    }

    /**
     * One-way: false hides the title, multi label, star and colon together, while true changes
     * nothing. Later setDisplayStar or setDisplayMultiLabel calls can show those parts again.
     */
    public void setDisplayTitleAll(boolean p_enable) {
        if(!p_enable) {
            mTextViewTitle.setVisibility(GONE);
            mTextViewMultiText.setVisibility(GONE);
            mTextViewStar.setVisibility(GONE);
            mTextViewColon.setVisibility(GONE);
        }
    }

    public void setDisplayMultiLabel(boolean p_enable) {
        if(p_enable)
            mTextViewMultiText.setVisibility(VISIBLE);
        else
            mTextViewMultiText.setVisibility(GONE);
    }

    public void setDisplayStar(boolean p_enable) {
        if(p_enable)
            mTextViewStar.setVisibility(VISIBLE);
        else
            mTextViewStar.setVisibility(GONE);
    }

    /**
     * The same drawable instance becomes the right-hand icon on all three fields, which also
     * clears their other compound drawables; false removes every compound drawable from them.
     */
    public void setDisplayPullDown(boolean p_down) {
        if(p_down) {
            Drawable image = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_mark_options, null);
            mEditEnterTextField1.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
            mEditEnterTextField2.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
            mEditEnterTextField3.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
        } else {
            mEditEnterTextField1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mEditEnterTextField2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mEditEnterTextField3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Returns the field text with leading and trailing whitespace trimmed.
     */
    public String getEnterText1() {
        return mEditEnterTextField1.getEditableText().toString().trim();
    }

    public String getEnterText2() {
        return mEditEnterTextField2.getEditableText().toString().trim();
    }

    public String getEnterText3() {
        return mEditEnterTextField3.getEditableText().toString().trim();
    }

    /**
     * Only disables editing: false makes all fields unfocusable yet clickable, so click listeners
     * still fire. True does not restore focusability.
     */
    public void setEditable(boolean p_enable) {
        if(!p_enable) {
            mEditEnterTextField1.setFocusable(false);
            mEditEnterTextField1.setClickable(true);
            mEditEnterTextField2.setFocusable(false);
            mEditEnterTextField2.setClickable(true);
            mEditEnterTextField3.setFocusable(false);
            mEditEnterTextField3.setClickable(true);
        }
    }

    public void setEnterText1ColorRed() {
        mEditEnterTextField1.setTextColor(getResources().getColor(R.color.app_red_mid));
    }

    public void setOnClickEnter1(View.OnClickListener p_listener) {
        mEditEnterTextField1.setOnClickListener(p_listener);
    }

    public void setOnClickEnter2(View.OnClickListener p_listener) {
        mEditEnterTextField2.setOnClickListener(p_listener);
    }

    public void setOnClickEnter3(View.OnClickListener p_listener) {
        mEditEnterTextField3.setOnClickListener(p_listener);
    }
}
