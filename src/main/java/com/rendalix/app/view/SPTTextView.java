/*
 * AppCompatTextView subclass with an empty init hook, so it currently behaves exactly like its
 * parent.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SPTTextView extends AppCompatTextView {

  public SPTTextView(Context context) {
    super(context);
    init(context, null);
  }

  public SPTTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public SPTTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  /**
   * Called by every constructor, with null attributes from the code-only one.
   */
  private void init(Context context, AttributeSet attrs) {
  }

}
