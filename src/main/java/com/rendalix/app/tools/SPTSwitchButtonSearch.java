/*
 * A SwitchCompat whose on and off labels are wrapped in a #888888 font tag and rendered as HTML.
 * Labels come from the SPTSwitchButton styleable when given as string resources. Later setTextOn
 * and setTextOff calls are wrapped the same way.
 */
package com.rendalix.app.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.util.AttributeSet;

import com.rendalix.app.R;

/**
 * 自定义的SwitchCompat开关按钮，开关文字以灰色显示
 */

public class SPTSwitchButtonSearch extends SwitchCompat {

    public SPTSwitchButtonSearch(Context context) {
        super(context);
        init(context, null);
    }

    public SPTSwitchButtonSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTSwitchButtonSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SPTSwitchButton);
        // 获取配置文件的各属性值
        int textOn = array.getResourceId(1, 0);
        if (textOn != 0) {
            setTextOn(context.getString(textOn));
        }
        int textOff = array.getResourceId(0, 0);
        if (textOff != 0) {
            setTextOff(context.getString(textOff));
        }
        // 回收资源
        array.recycle();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setTextOn(CharSequence textOn) {
        // The text goes into the markup unescaped, so characters such as "<" or "&" in a label are
        // parsed as HTML.
        super.setTextOn(Html.fromHtml("<font color=" + "#888888" + ">"
                + textOn + "</font>"));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setTextOff(CharSequence textOff) {
        super.setTextOff(Html.fromHtml("<font color=" + "#888888" + ">"
                + textOff + "</font>"));
    }

}
