/*
 * Switch whose on and off labels are wrapped in HTML font-color tags, giving each state its own
 * label color. Labels can come from string resources named in the SPTSwitchButton styleable or
 * from later setTextOn/setTextOff calls. Both overrides apply the tag.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.util.AttributeSet;

import com.rendalix.app.R;

public class SPTSwitchButton extends SwitchCompat {

  public SPTSwitchButton(Context context) {
    super(context);
    init(context, null);
  }

  public SPTSwitchButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public SPTSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SPTSwitchButton);
    // Index 1 holds the on-text resource and index 0 the off-text; 0 means the attribute is
    // absent, and the label stays as it was.
    int textOnResId = a.getResourceId(1, 0);
    if (textOnResId != 0) {
      setTextOn(context.getString(textOnResId));
    }
    int textOffResId = a.getResourceId(0, 0);
    if (textOffResId != 0) {
      setTextOff(context.getString(textOffResId));
    }
    a.recycle();
  }

  @Override
  public void setTextOn(CharSequence textOn) {
    // Labels set from code pass through this override too; markup inside the text is parsed by
    // Html.fromHtml along with the font tag.
    super.setTextOn(Html.fromHtml("<font color=#FF214B>" + textOn + "</font>"));
  }

  @Override
  public void setTextOff(CharSequence textOff) {
    super.setTextOff(Html.fromHtml("<font color=#888888>" + textOff + "</font>"));
  }

}
