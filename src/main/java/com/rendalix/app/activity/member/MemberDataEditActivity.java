/*
 * Runs a five-page member editing wizard whose position lives in mCurrentStep, a value from 1 to 5
 * saved and restored with the instance state. changePage shows the fragment for that step and
 * chengeStep repaints the step icons and connecting lines, so both follow every forward change of
 * the step. Page fragments report their step through the OnSaveDataListener callbacks goToNext,
 * goToPrev and goToDoConfirm, which overwrite mCurrentStep and then move forward, back or finish.
 * Step 1 is the base page; steps 2 to 5 are stacked on it with the back stack, so going back pops
 * one page at a time.
 */
package com.rendalix.app.activity.member;

import android.os.Bundle;

import com.rendalix.app.R;
import com.rendalix.app.activity.login.SignBaseActivity;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.fragment.memberedit.MemberEdit1Fragment;
import com.rendalix.app.fragment.memberedit.MemberEdit2Fragment;
import com.rendalix.app.fragment.memberedit.MemberEdit3Fragment;
import com.rendalix.app.fragment.memberedit.MemberEdit4Fragment;
import com.rendalix.app.fragment.memberedit.MemberEdit5Fragment;
import com.rendalix.app.listener.OnSaveDataListener;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

public class MemberDataEditActivity extends SignBaseActivity implements OnSaveDataListener {

    /**
     * 1-based index of the visible page, kept within 1..MEMBER_EDIT_TOTAL_STEPS by doToNextPage
     * and the back path.
     */
    private int mCurrentStep = 1;
    private static final int MEMBER_EDIT_TOTAL_STEPS = 5;
    /**
     * Bundle key under which onSaveInstanceState stores mCurrentStep and onCreate reads it back,
     * defaulting to 1.
     */
    private static final String STATE_CURRENT_STEP = "current_step";
    /**
     * Five step icons and four lines between them; line k sits between icons k and k+1.
     */
    private SPTImageView mStep1, mStep2, mStep3, mStep4, mStep5;
    private SPTTextView mLine1, mLine2, mLine3, mLine4;

    private SPTSelectNavigation mPageNavigation;

    private QueryAPIResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_data_edit);
        // Restored before setView so the indicator and the back arrow match the page the
        // FragmentManager restores.
        if (savedInstanceState != null) {
            mCurrentStep = savedInstanceState.getInt(STATE_CURRENT_STEP, 1);
        }
        setView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_STEP, mCurrentStep);
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        mActionBar.setDisplayBack(true);
    }

    @Override
    protected void setView() {
        // setActionBar turns the back arrow on; changePage below may turn it off for steps 2 to 5.
        setActionBar();
        mStep1 = (SPTImageView) findViewById(R.id.view_step1);
        mStep2 = (SPTImageView) findViewById(R.id.view_step2);
        mStep3 = (SPTImageView) findViewById(R.id.view_step3);
        mStep4 = (SPTImageView) findViewById(R.id.view_step4);
        mStep5 = (SPTImageView) findViewById(R.id.view_step5);
        mLine1 = (SPTTextView) findViewById(R.id.view_step_line1);
        mLine2 = (SPTTextView) findViewById(R.id.view_step_line2);
        mLine3 = (SPTTextView) findViewById(R.id.view_step_line3);
        mLine4 = (SPTTextView) findViewById(R.id.view_step_line4);

        // Both read mCurrentStep, so the page and the indicator always show the same step. A
        // recreated activity keeps its restored pages.
        if (mFragmentManager.findFragmentById(R.id.fragment_layout) == null) {
            changePage();
        } else {
            // No page is added on recreation; only the back arrow is restored, shown just on step
            // 1, matching what changePage set.
            mActionBar.setDisplayBack(mCurrentStep == 1);
        }
        chengeStep();
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same wizard rules as the callbacks instead of the
        // default activity behaviour.
        doToPrevPage();
    }


    @Override
    public void doToPrevPage() {
        // Back does nothing on the last step; leaving it needs another path such as doConfirm.
        if (mCurrentStep == MEMBER_EDIT_TOTAL_STEPS) {
            return;
        }
        if (mCurrentStep == 1) {
            finish();
        } else {
            // With no stacked page to pop, the inherited back handling runs and mCurrentStep stays
            // unchanged.
            if (mFragmentManager.getBackStackEntryCount() == 0) {
                super.onBackPressed();
            }
            else {
                mCurrentStep = mCurrentStep - 1;
                // popBackStackImmediate runs synchronously, so the previous page is already
                // showing when the indicator is repainted. Example: at step 3, back pops the Edit3
                // page and exposes Edit2 under it; the step becomes 2 and the back arrow stays
                // hidden.
                mFragmentManager.popBackStackImmediate();
                chengeStep();
                mActionBar.setDisplayBack(mCurrentStep == 1);
            }
        }
    }

    @Override
    public void doToNextPage() {
        // Stops at 5: at step 5 the call does nothing, so no sixth page is added.
        if (mCurrentStep + 1 <= MEMBER_EDIT_TOTAL_STEPS) {
            mCurrentStep = mCurrentStep + 1;
            changePage();
            chengeStep();
        }
    }

    @Override
    public void doConfirm() {
        finish();
    }

    private void changePage() {
        if (mCurrentStep == 1) {
            //第一步驟的page
            MemberEdit1Fragment frag = MemberEdit1Fragment.newInstance();
            // Step 1 replaces the container without a back-stack entry, so it forms the bottom
            // page that popping never removes; only here is the back arrow shown.
            mFragmentManager.beginTransaction().replace(R.id.fragment_layout, frag).commit();
            mActionBar.setDisplayBack(true);
        } else if (mCurrentStep == 2) {
            //第二步驟畫面
            MemberEdit2Fragment frag = MemberEdit2Fragment.newInstance();
            // Steps 2 to 5 add on top and record one back-stack entry each, so when moving forward
            // one step at a time the count equals the step minus 1, and one pop returns to the
            // previous step.
            mFragmentManager.beginTransaction().addToBackStack(null).add(R.id.fragment_layout, frag).commit();
            mActionBar.setDisplayBack(false);
        } else if (mCurrentStep == 3) {
            MemberEdit3Fragment frag = MemberEdit3Fragment.newInstance();
            mFragmentManager.beginTransaction().addToBackStack(null).add(R.id.fragment_layout, frag).commit();
            mActionBar.setDisplayBack(false);
        } else if (mCurrentStep == 4) {
            MemberEdit4Fragment frag = MemberEdit4Fragment.newInstance();
            mFragmentManager.beginTransaction().addToBackStack(null).add(R.id.fragment_layout, frag).commit();
            mActionBar.setDisplayBack(false);
        } else if (mCurrentStep == 5) {
            MemberEdit5Fragment frag = MemberEdit5Fragment.newInstance();
            mFragmentManager.beginTransaction().addToBackStack(null).add(R.id.fragment_layout, frag).commit();
            mActionBar.setDisplayBack(false);
        }
    }


    //切換目前步驟的圖示以及線條顏色

    private void chengeStep() {
        if (mCurrentStep == 1) {
            mStep1.setImageDrawable(getResources().getDrawable(R.drawable.ic_one));
            mStep2.setImageDrawable(getResources().getDrawable(R.drawable.ic_twogray));
            mStep3.setImageDrawable(getResources().getDrawable(R.drawable.ic_threegray));
            mStep4.setImageDrawable(getResources().getDrawable(R.drawable.ic_fourgray));
            mStep5.setImageDrawable(getResources().getDrawable(R.drawable.ic_fivegray));
            mLine1.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
            mLine2.setBackgroundColor(getResources().getColor(R.color.color_step_line_gray));
            mLine3.setBackgroundColor(getResources().getColor(R.color.color_step_line_gray));
            mLine4.setBackgroundColor(getResources().getColor(R.color.color_step_line_gray));
        } else if (mCurrentStep == 2) {
            mStep1.setImageDrawable(getResources().getDrawable(R.drawable.ic_onegray));
            mStep2.setImageDrawable(getResources().getDrawable(R.drawable.ic_two));
            mStep3.setImageDrawable(getResources().getDrawable(R.drawable.ic_threegray));
            mStep4.setImageDrawable(getResources().getDrawable(R.drawable.ic_fourgray));
            mStep5.setImageDrawable(getResources().getDrawable(R.drawable.ic_fivegray));
            mLine1.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
            mLine2.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
            mLine3.setBackgroundColor(getResources().getColor(R.color.color_step_line_gray));
            mLine4.setBackgroundColor(getResources().getColor(R.color.color_step_line_gray));
        } else if (mCurrentStep == 3) {
            mStep1.setImageDrawable(getResources().getDrawable(R.drawable.ic_onegray));
            mStep2.setImageDrawable(getResources().getDrawable(R.drawable.ic_twogray));
            mStep3.setImageDrawable(getResources().getDrawable(R.drawable.ic_three));
            mStep4.setImageDrawable(getResources().getDrawable(R.drawable.ic_fourgray));
            mStep5.setImageDrawable(getResources().getDrawable(R.drawable.ic_fivegray));
            mLine1.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
            mLine2.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
            mLine3.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
            mLine4.setBackgroundColor(getResources().getColor(R.color.color_step_line_gray));
        } else if (mCurrentStep == 4) {
            mStep1.setImageDrawable(getResources().getDrawable(R.drawable.ic_onegray));
            mStep2.setImageDrawable(getResources().getDrawable(R.drawable.ic_twogray));
            mStep3.setImageDrawable(getResources().getDrawable(R.drawable.ic_threegray));
            mStep4.setImageDrawable(getResources().getDrawable(R.drawable.ic_four));
            mStep5.setImageDrawable(getResources().getDrawable(R.drawable.ic_fivegray));
            mLine1.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
            mLine2.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
            mLine3.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
            mLine4.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
        } else if (mCurrentStep == 5) {
            mStep1.setImageDrawable(getResources().getDrawable(R.drawable.ic_onegray));
            mStep2.setImageDrawable(getResources().getDrawable(R.drawable.ic_twogray));
            mStep3.setImageDrawable(getResources().getDrawable(R.drawable.ic_threegray));
            mStep4.setImageDrawable(getResources().getDrawable(R.drawable.ic_fourgray));
            mStep5.setImageDrawable(getResources().getDrawable(R.drawable.ic_five));
            mLine1.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
            mLine2.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
            mLine3.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
            mLine4.setBackgroundColor(getResources().getColor(R.color.color_step_line_red));
        }
    }

    @Override
    public void goToNext(int mCurrentStep) {
        // The step reported by the fragment replaces the field before advancing, so the new page
        // is that step plus one. Example: goToNext(2) sets 2, then doToNextPage moves to 3 and
        // adds the Edit3 page.
        this.mCurrentStep = mCurrentStep;
        doToNextPage();
    }

    @Override
    public void goToPrev(int mCurrentStep) {
        // Same pattern backward: goToPrev(4) sets 4, then back pops one page and leaves step 3;
        // goToPrev(5) does nothing because of the last-step check.
        this.mCurrentStep = mCurrentStep;
        doToPrevPage();
    }

    @Override
    public void goToDoConfirm(int mCurrentStep) {
        // The step is stored, but doConfirm finishes the activity whatever its value.
        this.mCurrentStep = mCurrentStep;
        doConfirm();
    }
}
