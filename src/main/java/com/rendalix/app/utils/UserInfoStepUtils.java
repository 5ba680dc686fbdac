/*
 * Maps step numbers to title strings and to button setups on the sign-up page navigation view.
 * There are two flows: sign-up with steps 1 to 9, and member edit with steps 1 to 5. The edit flow
 * reuses the sign-up titles of steps 2 to 6, shifted by one. A step outside either range gives an
 * empty title and leaves the navigation view untouched. Each navigation branch sets only some
 * texts, so texts it skips keep whatever an earlier call set.
 */
package com.rendalix.app.utils;

import android.content.Context;

import com.rendalix.app.R;
import com.rendalix.app.view.SPTSignUpPageNavigation;

public class UserInfoStepUtils {

    private static final String TAG = "UserInfoStepUtils";

    /**
     * Step 1 has no title; steps 2 to 9 each map to their own string, and every other value,
     * including 0 and negatives, gives an empty string.
     */
    public static String getStepTitle(Context context, int step) {

        if (step == 1) {
            return "";
        } else if (step == 2) {
            return context.getString(R.string.signup_step2_title);
        } else if (step == 3) {
            return context.getString(R.string.signup_step3_title);
        } else if (step == 4) {
            return context.getString(R.string.signup_step4_title);
        } else if (step == 5) {
            return context.getString(R.string.signup_step5_title);
        } else if (step == 6) {
            return context.getString(R.string.signup_step6_title);
        } else if (step == 7) {
            return context.getString(R.string.signup_step7_title);
        } else if (step == 8) {
            return context.getString(R.string.signup_step8_title);
        } else if (step == 9) {
            return context.getString(R.string.signup_step9_title);
        }

        return "";
    }

    public static void changePageNavText(Context context, SPTSignUpPageNavigation pageNavigation, int step) {

        // Step 1 shows only the next button, labelled with the sign-up title; the previous-button
        // text is not set here.
        if (step == 1) {
            pageNavigation.setNextText(context.getString(R.string.signup_title));
            pageNavigation.setDisplayButtonConfirm(false);
            pageNavigation.setDisplayButtonPrev(false);
            pageNavigation.setDisplayButtonNext(true);
        } else if (step == 2) {
            // The previous text is set but the button is hidden, so step 2 offers no way back to
            // step 1.
            pageNavigation.setPrevText(context.getString(R.string.signup_data_prev));
            pageNavigation.setNextText(context.getString(R.string.signup_data_next));
            pageNavigation.setDisplayButtonConfirm(false);
            pageNavigation.setDisplayButtonPrev(false);
            pageNavigation.setDisplayButtonNext(true);
        } else if (step == 3) {
            // Steps 3 through 8 share the same setup: previous and next both shown, confirm
            // hidden.
            pageNavigation.setPrevText(context.getString(R.string.signup_data_prev));
            pageNavigation.setNextText(context.getString(R.string.signup_data_next));
            pageNavigation.setDisplayButtonConfirm(false);
            pageNavigation.setDisplayButtonPrev(true);
            pageNavigation.setDisplayButtonNext(true);
        } else if (step == 4) {
            pageNavigation.setPrevText(context.getString(R.string.signup_data_prev));
            pageNavigation.setNextText(context.getString(R.string.signup_data_next));
            pageNavigation.setDisplayButtonConfirm(false);
            pageNavigation.setDisplayButtonPrev(true);
            pageNavigation.setDisplayButtonNext(true);
        } else if (step == 5) {
            pageNavigation.setPrevText(context.getString(R.string.signup_data_prev));
            pageNavigation.setNextText(context.getString(R.string.signup_data_next));
            pageNavigation.setDisplayButtonConfirm(false);
            pageNavigation.setDisplayButtonPrev(true);
            pageNavigation.setDisplayButtonNext(true);
        } else if (step == 6) {
            pageNavigation.setPrevText(context.getString(R.string.signup_data_prev));
            pageNavigation.setNextText(context.getString(R.string.signup_data_next));
            pageNavigation.setDisplayButtonConfirm(false);
            pageNavigation.setDisplayButtonPrev(true);
            pageNavigation.setDisplayButtonNext(true);
        } else if (step == 7) {
            pageNavigation.setPrevText(context.getString(R.string.signup_data_prev));
            pageNavigation.setNextText(context.getString(R.string.signup_data_next));
            pageNavigation.setDisplayButtonConfirm(false);
            pageNavigation.setDisplayButtonPrev(true);
            pageNavigation.setDisplayButtonNext(true);
        } else if (step == 8) {
            pageNavigation.setPrevText(context.getString(R.string.signup_data_prev));
            pageNavigation.setNextText(context.getString(R.string.signup_data_next));
            pageNavigation.setDisplayButtonConfirm(false);
            pageNavigation.setDisplayButtonPrev(true);
            pageNavigation.setDisplayButtonNext(true);
        } else if (step == 9) {
            // The last step shows only confirm; the previous and next texts are left as they were.
            pageNavigation.setConfirmText(context.getString(R.string.signup_data_confirm));
            pageNavigation.setDisplayButtonConfirm(true);
            pageNavigation.setDisplayButtonPrev(false);
            pageNavigation.setDisplayButtonNext(false);
        }
    }

    // 會員資料修改
    public static String getMemberEditStepTitle(Context context, int step) {

        // Edit step n returns the sign-up title of step n + 1; for example, edit step 3 gives the
        // step 4 title, and any value outside 1 to 5 gives an empty string.
        if (step == 1) {
            return context.getString(R.string.signup_step2_title);
        } else if (step == 2) {
            return context.getString(R.string.signup_step3_title);
        } else if (step == 3) {
            return context.getString(R.string.signup_step4_title);
        } else if (step == 4) {
            return context.getString(R.string.signup_step5_title);
        } else if (step == 5) {
            return context.getString(R.string.signup_step6_title);
        }

        return "";
    }

    // 會員資料修改
    public static void changeMemberEditPageNavText(Context context, SPTSignUpPageNavigation pageNavigation, int step) {

        // The first edit step hides the previous button and sets only the next text.
        if (step == 1) {
            pageNavigation.setNextText(context.getString(R.string.signup_data_next));
            pageNavigation.setDisplayButtonConfirm(false);
            pageNavigation.setDisplayButtonPrev(false);
            pageNavigation.setDisplayButtonNext(true);
        } else if (step == 2) {
            pageNavigation.setPrevText(context.getString(R.string.signup_data_prev));
            pageNavigation.setNextText(context.getString(R.string.signup_data_next));
            pageNavigation.setDisplayButtonConfirm(false);
            pageNavigation.setDisplayButtonPrev(true);
            pageNavigation.setDisplayButtonNext(true);
        } else if (step == 3) {
            pageNavigation.setPrevText(context.getString(R.string.signup_data_prev));
            pageNavigation.setNextText(context.getString(R.string.signup_data_next));
            pageNavigation.setDisplayButtonConfirm(false);
            pageNavigation.setDisplayButtonPrev(true);
            pageNavigation.setDisplayButtonNext(true);
        } else if (step == 4) {
           pageNavigation.setPrevText(context.getString(R.string.signup_data_prev));
            pageNavigation.setNextText(context.getString(R.string.signup_data_next));
            pageNavigation.setDisplayButtonConfirm(false);
            pageNavigation.setDisplayButtonPrev(true);
            pageNavigation.setDisplayButtonNext(true);
        } else if (step == 5) {
            // The final edit step gives both next and confirm the edit label, but shows only
            // confirm and hides previous and next.
            pageNavigation.setPrevText(context.getString(R.string.signup_data_prev));
            pageNavigation.setNextText(context.getString(R.string.member_setting_like_edit));
            pageNavigation.setConfirmText(context.getString(R.string.member_setting_like_edit));
            pageNavigation.setDisplayButtonConfirm(true);
            pageNavigation.setDisplayButtonPrev(false);
            pageNavigation.setDisplayButtonNext(false);
        }
    }
}
