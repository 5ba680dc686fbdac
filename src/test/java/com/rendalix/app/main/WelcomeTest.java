/*
 * Robolectric test for the welcome screen shown without a login. It waits for the banner,
 * popular-event and recommended-member lists to fill, taps items and buttons, and checks which
 * screen or link each tap starts. The helpers read the next intent recorded by the application
 * shadow. They report a component class name or, for an implicit intent, its action and data URI.
 */
package com.rendalix.app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.event.EventMainActivity;
import com.rendalix.app.activity.login.SignInActivity;
import com.rendalix.app.activity.login.SignUpActivity;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.activity.welcome.WelcomeActivity;
import com.rendalix.app.api.API;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WelcomeTest extends AppTest {

    private static String started() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start;
        // when nothing was started it returns null and the lookup below fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString();
    }

    private static String tapItem(RecyclerView list, int position) {
        // Off-screen items have no view holder, so the list is scrolled first and the holder
        // awaited before clicking it.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return started();
    }

    @Test
    public void welcomeShowsBannersEventsMembersAndRoutesTaps() throws Exception {
        // Cleared so the welcome screen loads as for a visitor, which is why member and banner
        // taps lead to sign-in or sign-up.
        API.TOKEN = "";
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        RecyclerView banners = welcome.findViewById(R.id.view_welcome_marketing_event_list);
        RecyclerView events = welcome.findViewById(R.id.view_welcome_popular_event_list);
        RecyclerView members = welcome.findViewById(R.id.view_welcome_recommend_user_list);
        // Exactly four banners are expected, one for each route checked below; the other two lists
        // only need to be non-empty.
        await(() -> banners.getAdapter().getItemCount() == 4 && events.getAdapter().getItemCount() > 0 && members.getAdapter().getItemCount() > 0);

        assertEquals(SignUpActivity.class.getName(), tapItem(banners, 0));
        assertEquals(SignInActivity.class.getName(), tapItem(banners, 1));
        assertEquals(EventMainActivity.class.getName(), tapItem(banners, 2));
        // The fourth banner opens a web page through an implicit VIEW intent, so it is reported as
        // action plus URL rather than a class name.
        assertEquals(Intent.ACTION_VIEW + " https://www.datingapp.example/news", tapItem(banners, 3));
        assertEquals(FullViewActivity.class.getName(), tapItem(events, 0));
        assertEquals(SignInActivity.class.getName(), tapItem(members, 0));
        // All three sign-in prompts on the page must lead to the same screen.
        for (int id : new int[]{R.id.activity_welcome_signin, R.id.view_welcome_recommend_user_to_signin, R.id.view_welcome_crossdate_to_signin}) {
            click(welcome, id);
            assertEquals(SignInActivity.class.getName(), started());
        }
        click(welcome, R.id.view_welcome_popular_event_to_list);
        assertEquals(EventMainActivity.class.getName(), started());
    }
}
