/*
 * Builds a title bar by inflating a layout into this RelativeLayout, with a centered title and
 * optional back and menu icons. Every constructor funnels into init, which looks up the three
 * child views and then applies XML attributes. The setters are therefore usable right after
 * construction, and callers attach click handlers through the two listener setters.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.rendalix.app.R;

/**
 * Customized ActionBar.
 */
public class SPTActionBar extends RelativeLayout {
    private SPTTextView mTextViewTitle;
    private SPTImageView mImageBack;  // 返回
    private SPTImageView mImageMenu;  // 菜单栏

    public SPTActionBar(Context context) {
        super(context);
        init(context, null);
    }

    public SPTActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context p_ctx, AttributeSet p_attrs) {
        inflate(p_ctx, R.layout.view_action_bar, this);

        mTextViewTitle = (SPTTextView) findViewById(R.id.view_action_bar_title);
        mImageBack = (SPTImageView) findViewById(R.id.view_action_bar_back);
        mImageMenu = (SPTImageView) findViewById(R.id.view_action_bar_menu);

        // Styleable entries are read by position: index 3 holds the title string resource, 0 and 1
        // the back and menu flags, and 2 the background drawable.
        TypedArray a = p_ctx.obtainStyledAttributes(p_attrs, R.styleable.SPTActionBar);
        int idText = a.getResourceId(3, 0);
        // A missing title resource yields 0, and the title is then set to an empty string instead
        // of keeping the inflated text.
        if(idText != 0) {
            setCenterText(p_ctx.getString(idText));
        } else {
            setCenterText("");
        }

        // Both icons are GONE when their attribute is absent, because each flag defaults to false.
        this.setDisplayBack(a.getBoolean(0, false));
        this.setDisplayMenu(a.getBoolean(1, false));

        int drawableResId = a.getResourceId(2, R.drawable.background_actionbar);
        this.setBackgroundResource(drawableResId);
        // Recycled after the last read, so the array must not be used past this point.
        a.recycle();
    }

    public void setCenterText(String p_str) {
        mTextViewTitle.setText(p_str);
    }

    public void setDisplayBack(boolean p_enable) {
        if(p_enable)
            mImageBack.setVisibility(VISIBLE);
        else
            mImageBack.setVisibility(GONE);
    }

    public void setBackListener(OnClickListener p_listener) {
        mImageBack.setOnClickListener(p_listener);
    }

    public void setDisplayMenu(boolean p_enable) {
        if(p_enable)
            mImageMenu.setVisibility(VISIBLE);
        else
            mImageMenu.setVisibility(GONE);
    }

    public void setMenuListener(OnClickListener p_listener) {
        mImageMenu.setOnClickListener(p_listener);
    }
}
