/*
 * Row of Prev, Next and Confirm buttons for the sign-up pages, inflated from a layout in init.
 * Hosts set each button's text and visibility and register one OnClickSignUpNavigation that
 * receives all three clicks. setPrevTextColorToGray recolors the Prev label.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;

import com.rendalix.app.R;

public class SPTSignUpPageNavigation extends LinearLayoutCompat {

  private SPTTextView mButtonPrev;
  private SPTTextView mButtonNext;
  private SPTTextView mButtonConfirm;

  /**
   * Callback for the three buttons, each forwarding to one method.
   */
  public interface OnClickSignUpNavigation {
    void onClickPrev();
    void onClickNext();
    void onClickConfirm();
  }

  public SPTSignUpPageNavigation(Context context) {
    super(context);
    init(context, null);
  }

  public SPTSignUpPageNavigation(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public SPTSignUpPageNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    inflate(context, R.layout.view_signup_page_navigation, this);

    mButtonPrev = findViewById(R.id.view_signup_page_navigation_button_prev);
    mButtonNext = findViewById(R.id.view_signup_page_navigation_button_next);
    mButtonConfirm = findViewById(R.id.view_signup_page_navigation_button_confirm);
  }

  public void setPrevText(String text){
    mButtonPrev.setText(text);
  }

  public void setNextText(String text){
    mButtonNext.setText(text);
  }

  public void setConfirmText(String text){
    mButtonConfirm.setText(text);
  }

  /**
   * Replaces any earlier click listener on all three buttons; the listener is called without a
   * null check, so a null listener fails on the first click.
   */
  public void setOnClickSignUpNavigation(final OnClickSignUpNavigation listener) {
    mButtonPrev.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onClickPrev();
      }
    });

    mButtonNext.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onClickNext();
      }
    });

    mButtonConfirm.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onClickConfirm();
      }
    });
  }

  /**
   * GONE frees the button's space in the row, while VISIBLE shows it again.
   */
  public void setDisplayButtonPrev(boolean enable) {
    if (enable) {
      mButtonPrev.setVisibility(VISIBLE);
    } else {
      mButtonPrev.setVisibility(GONE);
    }
  }

  public void setDisplayButtonNext(boolean enable) {
    if (enable) {
      mButtonNext.setVisibility(VISIBLE);
    } else {
      mButtonNext.setVisibility(GONE);
    }
  }

  public void setDisplayButtonConfirm(boolean enable) {
    if (enable) {
      mButtonConfirm.setVisibility(VISIBLE);
    } else {
      mButtonConfirm.setVisibility(GONE);
    }
  }

  public void setPrevTextColorToGray() {
    // Resources.getColor(int) resolves the color without a theme.
    mButtonPrev.setTextColor(getContext().getResources().getColor(R.color.app_gray_light));
  }
}
