/*
 * Walks the coupon tab as a logged-in member: waits for the first page, scrolls to its end to load
 * more, then opens a coupon in FullViewActivity and checks each detail field.
 */
package com.rendalix.app.coupon;

import static com.rendalix.app.event.EventTest.tap;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.FullViewActivity;

import org.junit.Test;

import java.time.LocalDate;

public class CouponTest extends AppTest {

    /** The coupons, paged (1201); a row opens its picture, text, validity and usage tags (1202). */
    @Test
    public void couponListAndDetail() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        click(main, R.id.navigation_main_coupon);
        RecyclerView list = main.findViewById(R.id.fragment_coupon_list_sptrecycleview);
        await(() -> find(list, "形象照拍攝 85 折") != null);
        // The first page has three rows; scrolling to the last one makes the list fetch the next
        // page, which brings the count to five.
        assertEquals(3, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(2);
        await(() -> list.getAdapter().getItemCount() == 5);
        // Scrolling back brings the first coupon's row on screen again, so find and tap can reach
        // its view.
        list.scrollToPosition(0);
        await(() -> find(list, "形象照拍攝 85 折") != null);
        tap(list, "形象照拍攝 85 折");
        FullViewActivity coupon = next(FullViewActivity.class);
        await(() -> text(coupon, R.id.fragment_coupon_inner_title_spttxt).equals("形象照拍攝 85 折"));
        // The validity line is expected to run from ten days before today to fifty days after, so
        // the text is computed from today's date, not written out.
        assertEquals("使用期限： " + LocalDate.now().minusDays(10) + "-" + LocalDate.now().plusDays(50), text(coupon, R.id.fragment_coupon_inner_time_spttxt));
        assertEquals("憑本券預約形象照拍攝享 85 折優惠，每人限用一次。", text(coupon, R.id.fragment_coupon_inner_note_spttxt));
        assertEquals("形象", text(coupon, R.id.fragment_coupon_inner_tag1_spttxt));
        assertEquals("限時", text(coupon, R.id.fragment_coupon_inner_tag2_spttxt));
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.fragment_coupon_inner_tag_linearlayout).getVisibility());
    }

    /**
     * AppTest.text takes a View root, so this overload reads from the activity.
     */
    private static String text(FullViewActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
