/*
 * Robolectric tests of the interaction-record and relation screens and of the routes into them.
 * Other members first act on member 1002 through the API wrappers. Then 1002 starts the app and
 * acts in turn, and the test checks each pager tab's rows and that a row opens the right profile.
 * The third test checks which tab each home notice, each home shortcut and each hand-built notice
 * URL passed to GoWhereUtils.doFind opens. Pager pages are found by position modulo the tab count,
 * and each opened screen is popped off the back stack before the next entry.
 */
package com.rendalix.app.record;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.adapter.CustomFragmentPagerItemAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.api.api_database.NoticeListResult;
import com.rendalix.app.tools.GoWhereUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Interaction records and relations, after members viewed, liked and sent gifts to each other. */
public class RecordTest extends AppTest {

    @Test
    public void interactionRecordsListVisitsAndGiftsBothWaysAndRowsOpenTheProfile() throws Exception {
        // Member 1004 sends 1002 a gift and another member records a visit to 1002, each under
        // their own login.
        as("hao@example.com", "hao12345", cb -> API.doGiftSendAPI("send", "1002", "2", "3", cb));
        as("jie@example.com", "jie12345", cb -> API.doGiftSaveSeeAPI("seen", "1002", cb));
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        // These run under the token startLoggedIn left, so they act as 1002.
        call(cb -> API.doGiftSendAPI("send", "1003", "1", "2", cb));
        call(cb -> API.doGiftSaveSeeAPI("seen", "1005", cb));

        click(main, R.id.fragment_interactive_record);
        ViewPager pager = pager(main);
        // The interaction pager has four tabs, so positions 252 to 255 map to pages 0 to 3 (252 %
        // 4 = 0): visitors, members 1002 visited, gifts sent, gifts received.
        assertEquals("[阿傑, 阿豪, 琪琪]", rows(pager, 4, 252, R.id.list_item_member_txt).toString());
        assertEquals("[婷婷, 小美]", rows(pager, 4, 253, R.id.list_item_member_txt).toString());
        assertEquals("[我送給 琪琪 玫瑰花]", rows(pager, 4, 254, R.id.list_item_interactiverecord_content2).toString());
        assertEquals("[阿豪 送給我 巧克力, 琪琪 送給我 玫瑰花]", rows(pager, 4, 255, R.id.list_item_interactiverecord_content2).toString());
        // Gift rows carry the chosen sentence in a second text view.
        assertEquals("[你的笑容很迷人, 很高興認識你！]", rows(pager, 4, 255, R.id.list_item_interactiverecord_content).toString());

        // The first received gift is from 1004, whose profile the row must open.
        list(pager, 4, 255).getChildAt(0).performClick();
        assertEquals("1004", next(FullViewActivity.class).getIntent().getStringExtra("Mem_num"));
    }

    @Test
    public void relationsListILikeLikesMeAndMutualAndRowsOpenTheProfile() throws Exception {
        as("hao@example.com", "hao12345", cb -> API.doLikeList2API("send", "1002", "1", cb));
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        call(cb -> API.doLikeList2API("send", "1003", "1", cb));

        click(main, R.id.fragment_relation);
        ViewPager pager = pager(main);
        // The relations pager opens at position 252, page 0 of its three tabs.
        assertEquals(252, pager.getCurrentItem());
        // With three tabs, 252, 253 and 254 give pages 0, 1 and 2: members 1002 likes, members who
        // like 1002, and mutual likes.
        assertEquals("[琪琪, 佳穎]", rows(pager, 3, 252, R.id.list_item_member_txt).toString());
        assertEquals("[阿豪, 琪琪]", rows(pager, 3, 253, R.id.list_item_member_txt).toString());
        assertEquals("[琪琪]", rows(pager, 3, 254, R.id.list_item_member_txt).toString());

        // Relation rows are clicked on their inner layout rather than on the row view.
        list(pager, 3, 254).getChildAt(0).findViewById(R.id.list_item_member_linearlayout).performClick();
        assertEquals("1003", next(FullViewActivity.class).getIntent().getStringExtra("Mem_num"));
    }

    @Test
    public void eachEntryOpensTheTabOfItsCode() throws Exception {
        as("hao@example.com", "hao12345", cb -> API.doLikeList2API("send", "1002", "1", cb));
        as("hao@example.com", "hao12345", cb -> API.doGiftSendAPI("send", "1002", "2", "3", cb));
        as("jie@example.com", "jie12345", cb -> API.doGiftSaveSeeAPI("seen", "1002", cb));
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        RecyclerView notices = main.findViewById(R.id.view_home_user_notice_data_list);
        // The home screen must list the three notices made by the other members' actions.
        await(() -> notices.getChildCount() == 3);
        List<String> tabs = new ArrayList<>();
        // the home notices, newest first: the visit, the gift, the like
        for (int i = 0; i < 3; i++) {
            // Each tap opens a screen whose tab is read and then popped, so the next notice is
            // tapped on home again.
            notices.getChildAt(i).performClick();
            tabs.add(openedTab(main));
        }
        // notices of the kinds the other member's actions don't make
        for (String url : new String[]{"to_seen.asp", "to_gift.asp", "ilike.asp", "love.asp"}) {
            // NoticeResult is an inner class, so each notice needs an enclosing NoticeListResult;
            // only its URL is set before doFind routes it.
            NoticeListResult.NoticeResult notice = new NoticeListResult().new NoticeResult();
            notice.setUrl(url);
            GoWhereUtils.doFind(main, main.getSupportFragmentManager(), notice);
            tabs.add(openedTab(main));
        }
        assertEquals("[誰看過我, 收到的禮, 喜歡我的, 我看過誰, 我送的禮, 我喜歡的, 互相喜歡]", tabs.toString());

        tabs.clear();
        for (int id : new int[]{R.id.view_home_user_message_overview_data_whoseen_whoseen, R.id.view_home_user_message_overview_data_whoseen_whogift,
                R.id.view_home_user_message_overview_data_like_like, R.id.view_home_user_message_overview_data_like_ilike,
                R.id.view_home_user_message_overview_data_like_likeme, R.id.fragment_interactive_record, R.id.fragment_relation}) {
            // The two record entries open their screens on page 0: visitors for records and
            // members liked for relations.
            click(main, id);
            tabs.add(openedTab(main));
        }
        assertEquals("[誰看過我, 收到的禮, 互相喜歡, 我喜歡的, 喜歡我的, 誰看過我, 我喜歡的]", tabs.toString());
    }

    /** The tab the entry just opened; the screen is then closed again. */
    private static String openedTab(MainActivity main) {
        // The trivially true await is a settle step before the pager is read.
        await(() -> true);
        ViewPager pager = pager(main);
        String tab = pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString();
        // popBackStackImmediate returns to home at once, so the next entry starts from there.
        main.getSupportFragmentManager().popBackStackImmediate();
        return tab;
    }

    private static ViewPager pager(MainActivity main) {
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        return top.getView().findViewById(R.id.viewpager);
    }

    /** Runs one API wrapper call as another member, then puts the token back. */
    private static void as(String account, String password, Consumer<Interface.BasicCallback> request) {
        // The caller's token is saved and put back after the call, so later calls keep acting as
        // before.
        String token = API.TOKEN;
        API.TOKEN = ((LoginAPIResult) login(account, password)).getToken();
        call(request);
        API.TOKEN = token;
    }

    private static void call(Consumer<Interface.BasicCallback> request) {
        BasicResult[] result = new BasicResult[1];
        // The callback stores the result, and the await blocks until it has arrived.
        request.accept(r -> result[0] = r);
        await(() -> result[0] != null);
        // When the result is not 1, the server's message becomes the failure text.
        assertEquals(result[0].getMsg(), 1, result[0].getResult());
    }

    /** Shows the pager page and returns its list once loaded. */
    private static RecyclerView list(ViewPager pager, int tabs, int position) {
        // Smooth scrolling is off, so the jump to a far position lands at once.
        pager.setCurrentItem(position, false);
        Fragment[] page = new Fragment[1];
        // The page for position % tabs may not exist yet, so it is polled; the assignment inside
        // the condition keeps it for use after the wait.
        await(() -> (page[0] = ((CustomFragmentPagerItemAdapter) pager.getAdapter()).getPage(position % tabs)) != null);
        RecyclerView list = page[0].getView().findViewById(R.id.fragment_dating_record_invite2_sptrecycleview);
        // At least one row is required, so an empty tab makes the wait time out rather than return
        // an empty list.
        await(() -> list.getChildCount() > 0);
        return list;
    }

    private static List<String> rows(ViewPager pager, int tabs, int position, int id) {
        RecyclerView list = list(pager, tabs, position);
        List<String> out = new ArrayList<>();
        // Only children attached to the RecyclerView are read, so rows laid out beyond the screen
        // are not included.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }
}
