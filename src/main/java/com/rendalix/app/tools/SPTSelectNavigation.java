/*
 * A navigation bar variant of SPTSignUpPageNavigation. Each constructor greys the previous
 * button's text and passes false to setDisplayButtonConfirm after the parent has built its views.
 * setChangePrevAndNextColor can be called later to give next the cancel style and prev the
 * gradient style.
 */
package com.rendalix.app.tools;

import android.content.Context;
import android.util.AttributeSet;

import com.rendalix.app.R;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

public class SPTSelectNavigation extends SPTSignUpPageNavigation {

    public SPTSelectNavigation(Context context) {
        super(context);
        setPrevTxtColor();
    }

    public SPTSelectNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPrevTxtColor();
    }

    public SPTSelectNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPrevTxtColor();
    }

    /**
     * Runs after super, so the parent's children already exist. If
     * view_signup_page_navigation_button_prev is absent, findViewById returns null and
     * setTextColor throws.
     */
    private void setPrevTxtColor(){
        SPTTextView prev = (SPTTextView) findViewById(R.id.view_signup_page_navigation_button_prev);
        prev.setTextColor(getContext().getResources().getColor(R.color.app_gray_light));
        super.setDisplayButtonConfirm(false);
    }

    /**
     * Looks both buttons up on each call and overwrites their background and text colour, so
     * calling it twice has the same effect as calling it once.
     */
    public void setChangePrevAndNextColor(){
        SPTTextView prev = (SPTTextView) findViewById(R.id.view_signup_page_navigation_button_prev);
        SPTTextView next = (SPTTextView) findViewById(R.id.view_signup_page_navigation_button_next);
        next.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.background_button_round_cancel));
        next.setTextColor(getContext().getResources().getColor(R.color.app_gray_light));
        prev.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.background_button_round_gradient_h));
        prev.setTextColor(getContext().getResources().getColor(R.color.color_font_white));
    }

}
