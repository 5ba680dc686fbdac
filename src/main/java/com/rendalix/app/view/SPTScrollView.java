/*
 * ScrollView subclass whose three constructors all route to an empty init hook, so it currently
 * behaves exactly like the platform ScrollView.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SPTScrollView extends ScrollView {

  public SPTScrollView(@NonNull Context context) {
    super(context);
    init(context, null);
  }

  public SPTScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public SPTScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  /**
   * Every constructor calls this with its attributes, or with null from the code-only constructor.
   */
  private void init(Context context, AttributeSet attrs) {

  }

}
