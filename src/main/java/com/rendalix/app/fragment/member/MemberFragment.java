/*
 * Hosts a three-tab pager of member lists (match, new, hot) under an action bar whose menu button
 * asks the hosting activity to open its drawer. onAttach captures the activity as
 * OnClickSearchPageListener when it implements that interface, and onCreate reads the starting
 * page from the arguments. onCreateView then wires the action bar and builds the pager. The tab
 * strip swallows touches, so the page changes through the pager itself, not by tapping tabs.
 */
package com.rendalix.app.fragment.member;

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
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.fragment.list.member.MemberHotFragment;
import com.rendalix.app.fragment.list.member.MemberMatchFragment;
import com.rendalix.app.fragment.list.member.MemberNewFragment;
import com.rendalix.app.listener.OnClickSearchPageListener;
import com.rendalix.app.view.SPTActionBar;

public class MemberFragment extends BaseCommonFragment {
    private static final String TAG = MemberFragment.class.getSimpleName();

    /**
     * Bundle key for the starting page index; newInstance writes it and onCreate reads it.
     */
    public static String ARG_PARAM1 = "selectNum";

    /**
     * Passed to CustomFragmentPagerItemAdapter together with the three tab entries; the default
     * start page of 250 is half of this value.
     */
    private int mCount = 500;
    private int mSelectNum = 250;
    private int mParam1;

    private OnClickSearchPageListener mOnClickSearchPageListener;

    public static MemberFragment newInstance(int selectNum) {
        MemberFragment fragment = new MemberFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, selectNum);
        fragment.setArguments(args);

        return fragment;
    }

    public MemberFragment() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast fails when the activity does not implement OnClickSearchPageListener. The field
        // is then null, and the menu click only logs an error.
        try {
            mOnClickSearchPageListener = (OnClickSearchPageListener) getActivity();
        } catch (ClassCastException e) {
            mOnClickSearchPageListener = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so 0 means keep the default. For example,
            // newInstance(0) starts on page 250, not page 0, while newInstance(3) starts on page
            // 3.
            mParam1 = getArguments().getInt(ARG_PARAM1);
            if (mParam1 != 0) {
                mSelectNum = mParam1;
            }
        }

        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member, container, false);

        setView(view);
        createViewPage(view);

        return view;
    }

    @Override
    protected void setView(View view) {
        // Action Bar
        SPTActionBar sptActionBar_Member = (SPTActionBar) view.findViewById(R.id.actionbar);
        sptActionBar_Member.setDisplayMenu(true);
        sptActionBar_Member.setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickSearchPageListener != null) {
                    // Passing true asks the activity to open its drawer; the search fragment
                    // passes false to close it.
                    mOnClickSearchPageListener.showDrawerLayout(true);
                } else {
                    Log.e(TAG, "mOnClickSwitchPageListener is null");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void createViewPage(View view) {
        // The tab titles come from string resources, and each tab's fragment is created by class,
        // so the child fragment manager owns those pages.
        CustomFragmentPagerItemAdapter adapter =
                new CustomFragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(getContext())
                .add(getString(R.string.viewpage_tab_lobby_match), MemberMatchFragment.class)
                .add(getString(R.string.viewpage_tab_lobby_new), MemberNewFragment.class)
                .add(getString(R.string.viewpage_tab_lobby_hot), MemberHotFragment.class)
                .create(), mCount);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);

        // The page is selected after the tab strip is attached, so the strip receives the change
        // to the starting position (250 by default).
        viewPager.setCurrentItem(mSelectNum);

        // Returning true consumes every touch on the tab strip, so its tabs cannot be tapped or
        // dragged.
        viewPagerTab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });
    }
}
