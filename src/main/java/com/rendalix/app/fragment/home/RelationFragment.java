/*
 * Builds a three-page swipe pager of RelationListFragment instances and opens it on the page
 * chosen by the selectNum argument. Each page is told which list to show by an ARG_TYPE string.
 * newInstance stores the code, onCreate reads it into mSelectNum, and onCreateView inflates the
 * layout and hands it to createViewPage. createViewPage wires the adapter, pager and tab strip,
 * then jumps to that index.
 */
package com.rendalix.app.fragment.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.rendalix.app.R;
import com.rendalix.app.adapter.CustomFragmentPagerItemAdapter;
import com.rendalix.app.fragment.list.relation.RelationListFragment;

/**
 * Pager of the three like lists behind a tab strip, built like InteractiveRecordFragment. Pages
 * wrap every three, so the "selectNum" codes 249 and 252 open "I like", 250 "likes me" and 251
 * "mutual".
 */
public class RelationFragment extends BaseHomeFragment {
    private static final String TAG = "RelationFragment";

    /**
     * The Bundle key that newInstance writes and onCreate reads.
     */
    public static String ARG_PARAM1 = "selectNum";
    /**
     * Passed to CustomFragmentPagerItemAdapter as its last argument. The starting codes 249 to 252
     * all lie below it.
     */
    private int mCount = 500;
    /**
     * 0 leaves this default, the "I like" tab.
     */
    private int mSelectNum = 252;

    /**
     * Stores selectInt under ARG_PARAM1. Passing 0 keeps the default tab.
     */
    public static RelationFragment newInstance(int selectInt) {
        RelationFragment fragment = new RelationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, selectInt);
        fragment.setArguments(args);
        return fragment;
    }

    public RelationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt also returns 0 when the key is missing, so a fragment created without
        // newInstance falls back the same way.
        if (getArguments() != null && getArguments().getInt(ARG_PARAM1) != 0) {
            mSelectNum = getArguments().getInt(ARG_PARAM1);
        }
        // Logs an empty message under the tag, recording only that onCreate ran.
        Log.i(TAG, "");
        // This fragment adds no items to the host's options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain views with the ids viewpager and viewpagertab. If either is
        // missing, findViewById returns null and the call that follows in createViewPage fails.
        View view = inflater.inflate(R.layout.fragment_interactive_record, container, false);
        setView(view);
        createViewPage(view);
        return view;
    }

    private void createViewPage(View mView) {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity. The order of the add calls sets page positions, and the selectNum codes
        // depend on those positions: 250 % 3 = 1 gives the second page, likeyou, and 252 % 3 = 0
        // gives the first, ilike.
        CustomFragmentPagerItemAdapter adapter = new CustomFragmentPagerItemAdapter(
                getChildFragmentManager(),
                FragmentPagerItems.with(getContext())
                        .add(getString(R.string.viewpage_tab_home_relation_i_like), RelationListFragment.class, new Bundler().putString(RelationListFragment.ARG_TYPE, "ilike").get())
                        .add(getString(R.string.viewpage_tab_home_relation_like_me), RelationListFragment.class, new Bundler().putString(RelationListFragment.ARG_TYPE, "likeyou").get())
                        .add(getString(R.string.viewpage_tab_home_relation_love), RelationListFragment.class, new Bundler().putString(RelationListFragment.ARG_TYPE, "love").get())
                        .create(),
                mCount);

        ViewPager viewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout) mView.findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        // This has to come after setAdapter, because ViewPager ignores setCurrentItem while it has
        // no adapter. The raw code, 252 by default, is used directly as the page index.
        viewPager.setCurrentItem(mSelectNum);

        // As in the sibling pagers, the tab strip takes no taps; pages change by swiping.
        viewPagerTab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every event as handled here, so the strip's own
                // onTouchEvent, including its scrolling, never runs.
                return true;
            }
        });
    }
}
