/*
 * Shows four record lists as pages of a ViewPager with a tab strip, and picks the starting page
 * from a number in the arguments. onCreate reads the "selectNum" argument and replaces the default
 * starting item 252 only when that argument is non-zero. onCreateView then builds the pager in
 * createViewPage and moves it to that item. The pager is also exposed through a public static
 * field, which onDestroyView clears when this instance's view goes away.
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
import com.rendalix.app.fragment.list.interactiverecord.InteractiveRecordListGift1Fragment;
import com.rendalix.app.fragment.list.interactiverecord.InteractiveRecordListGift2Fragment;
import com.rendalix.app.fragment.list.interactiverecord.InteractiveRecordListWatch1Fragment;
import com.rendalix.app.fragment.list.interactiverecord.InteractiveRecordListWatch2Fragment;

public class InteractiveRecordFragment extends BaseHomeFragment {
    private static final String TAG = "InteractiveRecordFragment";

    /**
     * The number is stored under ARG_PARAM1 and later used directly as the pager's current item,
     * with 0 meaning "keep the default".
     */
    public static InteractiveRecordFragment newInstance(int selectInt) {
        InteractiveRecordFragment fragment = new InteractiveRecordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, selectInt);
        fragment.setArguments(args);
        return fragment;
    }


    public InteractiveRecordFragment() {
        // Required empty public constructor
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
            // Example: newInstance(0), as HomeFragment's cached page uses, leaves mSelectNum at
            // 252, while newInstance(251) starts the pager at item 251.
            if( mParam1 != 0 ) {
                mSelectNum = mParam1;
            }
        }
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interactive_record, container, false);
        setView(view);
        createViewPage(view);

        // Inflate the layout for this fragment
        return view;
    }

    @Override
    protected void setView(View view) {
        super.setView(view);


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Compares against this view's own pager, so that destroying an older instance does not
        // clear the field while a newer instance's pager is the one it holds.
        if (getView() != null && viewPager == getView().findViewById(R.id.viewpager)) {
            viewPager = null;
        }
        super.onDestroyView();
    }

    /**
     * Static, so it refers to the pager from the most recently created view of any
     * instance, until that view is destroyed.
     */
    public static ViewPager viewPager;
    public static String ARG_PARAM1 = "selectNum";
    private int mParam1;
    private int mCount = 500;
    private int mSelectNum = 252;
    private void createViewPage(View mView) {

        // The list pages are created through the child fragment manager, so they belong to this
        // fragment rather than to the activity. mCount is passed to the adapter alongside the four
        // tab entries.
        CustomFragmentPagerItemAdapter adapter = new CustomFragmentPagerItemAdapter(
                getChildFragmentManager(),
                FragmentPagerItems.with(getContext())
                        .add(getString(R.string.viewpage_tab_home_interactive_record_who_look), InteractiveRecordListWatch1Fragment.class)
                        .add(getString(R.string.viewpage_tab_home_interactive_record_i_look), InteractiveRecordListWatch2Fragment.class)
                        .add(getString(R.string.viewpage_tab_home_interactive_record_i_gift), InteractiveRecordListGift2Fragment.class)
                        .add(getString(R.string.viewpage_tab_home_interactive_record_gift_me), InteractiveRecordListGift1Fragment.class)
                        .create(),
                mCount);

        viewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout) mView.findViewById(R.id.viewpagertab);
        // Must follow setAdapter, because SmartTabLayout reads the pager's adapter when
        // setViewPager builds its tabs.
        viewPagerTab.setViewPager(viewPager);

        viewPager.setCurrentItem(mSelectNum);

        // Returning true marks each touch event that reaches this listener as handled, so the tab
        // layout's own touch handling does not run for it.
        viewPagerTab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
