/*
 * Bottom navigation bar with animation and shifting turned off, so each item keeps its label. A
 * boolean styleable attribute switches between text-only items in a fixed font size and items with
 * both icon and text. Icons keep their own colors because the tint list is cleared.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.rendalix.app.R;

public class SPTNavigationBar extends BottomNavigationViewEx {

  public SPTNavigationBar(Context context) {
    super(context);
    init(context, null);
  }

  public SPTNavigationBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public SPTNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    enableAnimation(false);
    enableShiftingMode(false); // disable shift for always show text
    enableItemShiftingMode(false);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SPTNavigationBar);
    // Index 0 of the SPTNavigationBar styleable; defaults to false, which shows both icons and
    // text.
    boolean textOn = a.getBoolean(0, false);
    if (textOn) {
      setIconVisibility(false);
      setTextVisibility(true);
      // The dimension is in pixels, so dividing by density gives a density-independent number;
      // with 36 px at density 2.0, the value passed is 18.
      setTextSize(getResources().getDimension(R.dimen.font_size_18sp) / getResources().getDisplayMetrics().density);
    } else {
      setIconVisibility(true);
      setTextVisibility(true);
    }
    a.recycle();

    // A null tint list makes the bar draw icons in their drawable colors, not a tint for the
    // checked state.
    setItemIconTintList(null);
  }

}
