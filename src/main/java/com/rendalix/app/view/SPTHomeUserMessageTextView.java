/*
 * A tile of three text views: title, unit and a number. The title and unit text come from string
 * resources given as XML attributes, and setData sets the number.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;

import com.rendalix.app.R;

public class SPTHomeUserMessageTextView extends LinearLayoutCompat {

    private SPTTextView mTitle;
    private SPTTextView mUnit;
    private SPTTextView mData;

    public SPTHomeUserMessageTextView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTHomeUserMessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTHomeUserMessageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_home_user_message_text, this);

        mTitle = (SPTTextView) findViewById(R.id.view_home_user_message_title);
        mUnit = (SPTTextView) findViewById(R.id.view_home_user_message_unit);
        mData = (SPTTextView) findViewById(R.id.view_home_user_message_data);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SPTHomeUserMessageTextView);
        // Index 0 of the SPTHomeUserMessageTextView styleable is the title and index 1 is the
        // unit. An id of 0 means the attribute is absent, so the layout's own text stays.
        int id = typedArray.getResourceId(0, 0);
        if (id != 0) {
            mTitle.setText(context.getString(id));
        }
        int id2 = typedArray.getResourceId(1, 0);
        if (id2 != 0) {
            mUnit.setText(context.getString(id2));
        }
        typedArray.recycle();
    }

    public void setData(int data) {
        // String.valueOf shows the count itself, e.g. 12 becomes "12".
        mData.setText(String.valueOf(data));
    }
}
