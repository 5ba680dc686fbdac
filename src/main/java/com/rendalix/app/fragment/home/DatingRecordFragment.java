/*
 * Hosts a tabbed pager of four dating-record list fragments, whose tabs run in the order invite2,
 * invite1, future and complete. A page index, taken from the arguments or defaulting to half of
 * mCount, selects the first visible page once the pager and tab strip are linked. Touches on the
 * tab strip are consumed.
 */
package com.rendalix.app.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.rendalix.app.R;
import com.rendalix.app.adapter.CustomFragmentPagerItemAdapter;
import com.rendalix.app.fragment.list.datingrecord.DatingRecordListCompleteFragment;
import com.rendalix.app.fragment.list.datingrecord.DatingRecordListFutureFragment;
import com.rendalix.app.fragment.list.datingrecord.DatingRecordListInvite1Fragment;
import com.rendalix.app.fragment.list.datingrecord.DatingRecordListInvite2Fragment;

public class DatingRecordFragment extends BaseHomeFragment {
    private static final String TAG = DatingRecordFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the starting page index and onCreate reads it
     * back.
     */
    public static String ARG_PARAM1 = "selectNum";

    /**
     * Item count handed to the pager adapter together with the four tab entries.
     */
    private int mCount = 500;
    /**
     * Set when the instance is created, giving 500 / 2 = 250 unless a nonzero argument replaces
     * it.
     */
    private int mSelectNum = mCount/2;
    private int mParam1;

    private ViewPager viewPager;
    private CustomFragmentPagerItemAdapter adapter;

    public DatingRecordFragment() {
    }

    public static DatingRecordFragment newInstance(int selectNum) {
        DatingRecordFragment fragment = new DatingRecordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, selectNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            // Zero counts as not given, so newInstance(3) starts at page 3, while newInstance(0)
            // keeps the default of 250.
            if (mParam1 != 0)
                mSelectNum = mParam1;
        }
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dating_record, container, false);
        setView(contentView);
        // Runs after setView, and it reads mSelectNum, which onCreate has already resolved.
        createViewPage(contentView);
        return contentView;
    }

    @Override
    protected void setView(View contentView) {
        super.setView(contentView);
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void createViewPage(View contentView){
        adapter = new CustomFragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getContext())
                .add(getString(R.string.viewpage_tab_home_date_record_invite2), DatingRecordListInvite2Fragment.class)
                .add(getString(R.string.viewpage_tab_home_date_record_invite1), DatingRecordListInvite1Fragment.class)
                .add(getString(R.string.viewpage_tab_home_date_record_future), DatingRecordListFutureFragment.class)
                .add(getString(R.string.viewpage_tab_home_date_record_complete), DatingRecordListCompleteFragment.class)
                .create(), mCount);

        viewPager = (ViewPager)contentView.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = (SmartTabLayout)contentView.findViewById(R.id.viewpagertab);
        // The tab strip is linked to the pager before setCurrentItem, so it shows the chosen
        // starting page.
        viewPagerTab.setViewPager(viewPager);
        viewPager.setCurrentItem(mSelectNum);

        viewPagerTab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the tab strip, so tapping a tab does not
                // switch pages.
                return true;
            }
        });
    }
}
