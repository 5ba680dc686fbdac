/*
 * Shows the event screen as two swipeable pages, a dating-event list and a theme-event list, which
 * are built only after the event list request succeeds. onCreateView inflates the layout and
 * starts the request. The callback stores the result in a static field, replaces the server's area
 * names with localized strings in place, and then builds the pager and tab strip. A failed result
 * is only logged, and the pager is not set up.
 */
package com.rendalix.app.fragment.event;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.rendalix.app.R;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.EventistAPI1Result;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.fragment.list.themedating.DatingEventFragment;
import com.rendalix.app.fragment.list.themedating.ThemeEventFragment;
import com.rendalix.app.tools.Loading;

import java.util.Iterator;

/**
 * 活動
 */
public class EventFragment extends BaseCommonFragment {

    private static final String TAG = "EventFragment";
    /**
     * Holds the most recent successful response and is static, so it can be read without a
     * fragment instance; each successful request replaces it, with its area names already
     * localized.
     */
    public static EventistAPI1Result eventistAPI1Result;

    //------------------------------------------------------------------------------------ [Fragment 需要呼叫的方法] ---- START
    public static EventFragment newInstance() {
        EventFragment fragment = new EventFragment();
        return fragment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        setView(view);
        // The inflated view is passed along because the pager is created inside the response
        // callback, not here.
        doEventistAPI1(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    //------------------------------------------------------------------------------------ [Fragment 需要呼叫的方法] ---- END

    //------------------------------------------------------------------------------------ [自訂義 Function] ---- START
    private void createViewPage(View pView) {
        // Pages are added as fragment classes, not instances, so the adapter creates them through
        // the child fragment manager, with resource tab titles in dating-then-theme order.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(getContext())
                        .add(getString(R.string.viewpage_tab_event_date_activity), DatingEventFragment.class)
                        .add(getString(R.string.viewpage_tab_event_theme_activity), ThemeEventFragment.class)
                        .create());
        ViewPager viewpager = (ViewPager) pView.findViewById(R.id.viewpager);
        viewpager.setAdapter(adapter);
        SmartTabLayout tabLayout = (SmartTabLayout) pView.findViewById(R.id.viewpagertab);
        tabLayout.setViewPager(viewpager);

        // 攔截分頁標籤的觸控
        tabLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks each touch that reaches this listener as consumed, so the
                // tab strip's own touch handling does not run for it.
                return true;
            }
        });
    }

    private void doEventistAPI1(final View pView) {
        // The indicator shown here is closed first thing in the callback, before any check, so it
        // is dismissed on success, failure and detach alike.
        Loading.Show(getContext());
        API.doEventistAPI1(new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // A fragment detached before the response arrives has no context for getString, so
                // the result is dropped and nothing is built.
                if (getContext() == null) return;
                // A result code of 1 is the only success case; anything else goes to the error
                // log.
                if (result.getResult() == 1) {
                    eventistAPI1Result = (EventistAPI1Result) result;
                    // The response is two levels deep, outer groups each holding area entries, and
                    // every area entry of every group is visited.
                    Iterator groupIterator = eventistAPI1Result.getList().iterator();
                    while (groupIterator.hasNext()) {
                        EventistAPI1Result.ListBeanX listBeanX = (EventistAPI1Result.ListBeanX) groupIterator.next();
                        Iterator areaIterator = listBeanX.getList().iterator();
                        while (areaIterator.hasNext()) {
                            EventistAPI1Result.ListBeanX.ListBean listBean = (EventistAPI1Result.ListBeanX.ListBean) areaIterator.next();
                            // Known server area names are swapped for localized strings, e.g. an
                            // entry named 北部 takes the text of area_north; a name matching none of
                            // the five cases keeps its server text.
                            switch (listBean.getName()) {
                                case "北部" :
                                    listBean.setName(getString(R.string.area_north));
                                    break;
                                case "中部" :
                                    listBean.setName(getString(R.string.area_middle));
                                    break;
                                case "南部" :
                                    listBean.setName(getString(R.string.area_south));
                                    break;
                                case "國外" :
                                    listBean.setName(getString(R.string.area_oversea));
                                    break;
                                case "全部" :
                                    listBean.setName(getString(R.string.area_all));
                                    break;
                            }
                        }
                    }
                    // The pager and tabs are created only here, after every area name has been
                    // rewritten, so nothing is shown until a successful response.
                    createViewPage(pView);
                } else {
                    Log.e("doLikeListAPI", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    //------------------------------------------------------------------------------------ [自訂義 Function] ---- END

    //------------------------------------------------------------------------------------ [自訂義 Class] ---- START
    @Override
    protected void setView(View pView) {

    }
    //------------------------------------------------------------------------------------ [自訂義 Class] ---- END

}
