/*
 * Hosts the main screen, which has five tab pages in R.id.fragment_layout chosen by a bottom
 * navigation bar and a right-side drawer with a member search fragment. mCurrentPage is both the
 * page constant and the menu item position used to check the bar. Home clears the back stack and
 * replaces without an entry; the other tabs replace and add an entry, so back retraces tab history
 * down to home. Back closes an open drawer first; otherwise it pops and syncs the bar to the
 * fragment now shown. On create, selection data is also fetched into DataSelectSave.
 */
package com.rendalix.app.activity.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;

import com.rendalix.app.R;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.base.BaseCommonActivity;
import com.rendalix.app.fragment.coupon.CouponFragment;
import com.rendalix.app.fragment.event.EventFragment;
import com.rendalix.app.fragment.home.BaseHomeFragment;
import com.rendalix.app.fragment.home.HomeFragment;
import com.rendalix.app.fragment.loveclass.LoveclassFragment;
import com.rendalix.app.fragment.member.MemberFragment;
import com.rendalix.app.fragment.member.MemberSearchFragment;
import com.rendalix.app.jsonobject.SearchJsonObject;
import com.rendalix.app.listener.OnClickSearchPageListener;
import com.rendalix.app.listener.OnClickSwitchPageListener;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTNavigationBar;

public class MainActivity extends BaseCommonActivity implements OnClickSwitchPageListener, OnClickSearchPageListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * These values double as menu item positions in changeBottombarSeleced, so their order must
     * match the bar menu's order.
     */
    public static final int PAGE_HOME = 0;//首頁
    public static final int PAGE_MEMBER = 1;//會員
    public static final int PAGE_EVENT = 2;//活動
    public static final int PAGE_LOVECLASS = 3;//愛心班
    public static final int PAGE_COUPON = 4;//優惠券


    private int mCurrentPage = PAGE_HOME;//預設從首頁開始

    private MemberFragment mMemberFragment;
    private EventFragment mEventFragment;
    private HomeFragment mHomeFragment;
    private LoveclassFragment mLoveclassFragment;
    private CouponFragment mCouponFragment;

    private DrawerLayout mDrawerLayout;
    private MemberSearchFragment mMemberSearchFragment;

    private SPTNavigationBar mBottomBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setContentView(R.layout.activity_main);

        setView();

        // Runs on every create after the home page is set up, whether or not selection data is
        // already cached.
        doQuerySelectAllAPI();
    }

    private void initVaribale() {
        // Each tab fragment is created once and reused by switchToPage, so returning to a tab
        // shows the same instance.
        mMemberFragment = MemberFragment.newInstance(0);
        mEventFragment = EventFragment.newInstance();
        mHomeFragment = HomeFragment.newInstance();
        mLoveclassFragment = LoveclassFragment.newInstance();
        mCouponFragment = CouponFragment.newInstance();

        mMemberSearchFragment = MemberSearchFragment.newInstance();
    }

    private void initDrawerLayout() {
        //關閉右側邊滑動顯示
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_drawerlayout, mMemberSearchFragment)
                .commit();
    }

    @Override
    public void setView() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.acitvity_drawerlayout);
        initVaribale();
        initDrawerLayout();

        mBottomBar = (SPTNavigationBar) findViewById(R.id.activity_main_navigation);
        // Each known item sets the page and switches, returning true so the bar marks it selected;
        // an unknown id returns false and leaves the selection unchanged.
        mBottomBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.navigation_main_member) {
                    mCurrentPage = PAGE_MEMBER;
                    switchToPage(mCurrentPage);
                    return true;
                } else if (item.getItemId() == R.id.navigation_main_event) {
                    mCurrentPage = PAGE_EVENT;
                    switchToPage(mCurrentPage);
                    return true;
                } else if (item.getItemId() == R.id.navigation_main_home) {
                    mCurrentPage = PAGE_HOME;
                    switchToPage(mCurrentPage);
                    return true;
                } else if (item.getItemId() == R.id.navigation_main_loveclass) {
                    mCurrentPage = PAGE_LOVECLASS;
                    switchToPage(mCurrentPage);
                    return true;
                } else if (item.getItemId() == R.id.navigation_main_coupon) {
                    mCurrentPage = PAGE_COUPON;
                    switchToPage(mCurrentPage);
                    return true;
                }
                return false;
            }
        });

        // Shows the default home page when the activity starts.
        switchToPage(mCurrentPage);
    }

    @Override
    public void switchToPage(int page) {
        // For example, Home → Member → Event leaves two back stack entries; back then pops Event
        // and returns to Member.
        if (page == PAGE_MEMBER) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.fragment_layout, mMemberFragment)
                    .commit();
        } else if (page == PAGE_EVENT) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.fragment_layout, mEventFragment)
                    .commit();
        } else if (page == PAGE_HOME) {
            // Clearing first makes home the bottom of the stack, so back from home goes to the
            // parent handling.
            clearFragmentBackStack();
            mFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_layout, mHomeFragment)
                    .commit();
        } else if (page == PAGE_LOVECLASS) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.fragment_layout, mLoveclassFragment)
                    .commit();
        } else if (page == PAGE_COUPON) {
            mFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.fragment_layout, mCouponFragment)
                    .commit();
        }

        // Stored here as well, because switchToPage can be called through the listener interface
        // with any page.
        mCurrentPage = page;
        changeBottombarSeleced();
    }

    @Override
    public void showSearchJsonObject(SearchJsonObject jsonObject) {
    }

    @Override
    public void onBackPressed() {
        Log.e("onBackPressed", mDrawerLayout.isDrawerOpen(Gravity.RIGHT) + "");

        // An open drawer absorbs the back press without changing the page.
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            if (mFragmentManager.getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                mFragmentManager.popBackStackImmediate();
            }

            // getCurrentFragment runs after the synchronous pop, so the bar follows the fragment
            // now shown.
            changeBottomNavSelected(getCurrentFragment());
        }
    }

    private void changeBottomNavSelected(Fragment currentFragment) {
        // Any BaseHomeFragment maps to home. A fragment of none of these types keeps the previous
        // mCurrentPage.
        if (currentFragment instanceof MemberFragment) {
            mCurrentPage = PAGE_MEMBER;
        } else if (currentFragment instanceof EventFragment) {
            mCurrentPage = PAGE_EVENT;
        } else if (currentFragment instanceof BaseHomeFragment) {
            mCurrentPage = PAGE_HOME;
        } else if (currentFragment instanceof LoveclassFragment) {
            mCurrentPage = PAGE_LOVECLASS;
        } else if (currentFragment instanceof CouponFragment) {
            mCurrentPage = PAGE_COUPON;
        }

        changeBottombarSeleced();
    }

    private void changeBottombarSeleced() {
        // Uses mCurrentPage directly as the menu item index, so it must stay between 0 and 4.
        mBottomBar.getMenu().getItem(mCurrentPage).setChecked(true);
    }

    @Override
    public void showDrawerLayout(boolean isShow) {
        if (isShow) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
            // The keyboard is hidden on both open and close.
            hideKeyboard();
        } else {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
            hideKeyboard();
        }
    }

    private void doQuerySelectAllAPI() {
        Loading.Show(this);
        API.doQuerySelectAllAPI(new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();

                // Only a result of 1 stores the data; on failure nothing beyond closing the
                // loading indicator happens.
                if (result.getResult() == 1) {
                    QuerySelectAllAPIResult apiResult = (QuerySelectAllAPIResult) result;

                    //暫存管理
                    DataSelectSave save = new DataSelectSave(apiResult);
                    save.saveData();
                }
            }
        });
    }
}
