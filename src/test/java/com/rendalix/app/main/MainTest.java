/*
 * Tests the main screen's navigation. Each bottom tab shows its page in fragment_layout with its
 * item checked, and back pops to the previous tab. The member page's menu opens the right-side
 * drawer, and both the drawer's back button and the system back close it. Back from home with an
 * empty back stack finishes the activity. shown and checked read the current fragment and the
 * selected item, and open moves the drawer one step before asking its state, so waits on it make
 * progress.
 */
package com.rendalix.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.fragment.coupon.CouponFragment;
import com.rendalix.app.fragment.event.EventFragment;
import com.rendalix.app.fragment.home.HomeFragment;
import com.rendalix.app.fragment.loveclass.LoveclassFragment;
import com.rendalix.app.fragment.member.MemberFragment;

import org.junit.Test;

public class MainTest extends AppTest {

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    private static int checked(MainActivity main) {
        BottomNavigationView bar = main.findViewById(R.id.activity_main_navigation);
        return bar.getSelectedItemId();
    }

    /** Frames drive the drawer's slide (computeScroll); Robolectric draws none, so the test runs them. */
    private static boolean open(DrawerLayout drawer) {
        drawer.computeScroll();
        return drawer.isDrawerOpen(Gravity.RIGHT);
    }

    @Test
    public void tabsSwitchPagesBackPopsAndDrawerOpensFromMemberPage() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        BottomNavigationView bar = main.findViewById(R.id.activity_main_navigation);
        assertTrue(shown(main) instanceof HomeFragment);
        int[] items = {R.id.navigation_main_member, R.id.navigation_main_event, R.id.navigation_main_loveclass, R.id.navigation_main_coupon};
        Class<?>[] pages = {MemberFragment.class, EventFragment.class, LoveclassFragment.class, CouponFragment.class};
        // items and pages match by index, and each switch is read after the wait.
        for (int i = 0; i < items.length; i++) {
            bar.setSelectedItemId(items[i]);
            // The condition is already true, so this call serves only the wait step before the
            // page is read.
            await(() -> true);
            assertEquals(pages[i], shown(main).getClass());
            assertEquals(items[i], checked(main));
        }
        // Back undoes the last tab switch, and the bar's checked item follows the page back.
        main.onBackPressed();
        assertEquals(LoveclassFragment.class, shown(main).getClass());
        assertEquals(R.id.navigation_main_loveclass, checked(main));

        bar.setSelectedItemId(R.id.navigation_main_member);
        await(() -> true);
        DrawerLayout drawer = main.findViewById(R.id.acitvity_drawerlayout);
        shown(main).getView().findViewById(R.id.view_action_bar_menu).performClick();
        await(() -> open(drawer));
        // The drawer closes from its own back button as well as from the system back below.
        click(main, R.id.member_search_back);
        await(() -> !open(drawer));
        shown(main).getView().findViewById(R.id.view_action_bar_menu).performClick();
        await(() -> open(drawer));
        main.onBackPressed();
        await(() -> !open(drawer));
        assertEquals(MemberFragment.class, shown(main).getClass());

        bar.setSelectedItemId(R.id.navigation_main_home);
        await(() -> true);
        assertTrue(shown(main) instanceof HomeFragment);
        // Returning to home leaves no back stack, so the next back finishes the activity instead
        // of popping a page.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
