/*
 * Checks which address and title the web view screen shows for each page type. assertPage reads
 * the fragment inside the web screen and compares the last loaded address by prefix, so any text
 * after the given page part passes; for example, "help.asp?t=" followed by any value. Four types
 * are opened from the sign-in screen's links, each read from the next started web screen. The
 * other three are built directly from an Intent that carries the Type extra.
 */
package com.rendalix.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.login.SignInActivity;
import com.rendalix.app.activity.other.SplashActivity;
import com.rendalix.app.activity.other.WebViewActivity;
import com.rendalix.app.activity.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Each web page type opens its address under its title, four of them from the sign-in links. */
public class WebPagesTest extends AppTest {

    private static void assertPage(WebViewActivity web, String page, int title) {
        // The web view and the title live in the fragment placed in fragment_layout, not in the
        // activity's own views.
        View view = web.getSupportFragmentManager().findFragmentById(R.id.fragment_layout).getView();
        assertTrue(shadowOf((WebView) view.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("https://www.dating-site.example/" + page));
        assertEquals(web.getString(title), ((TextView) view.findViewById(R.id.view_action_bar_title)).getText().toString());
    }

    @Test
    public void eachTypeLoadsItsPage() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        click(next(WelcomeActivity.class), R.id.activity_welcome_signin);
        SignInActivity s = next(SignInActivity.class);
        click(s, R.id.activity_signin_button_privacy);
        assertPage(next(WebViewActivity.class), "copyright.asp", R.string.signin_text_privacy);
        // s stays the same sign-in screen across the four links; only the newly started web
        // screens are read.
        click(s, R.id.activity_signin_button_personal_privacy);
        assertPage(next(WebViewActivity.class), "joininfo.asp", R.string.signin_text_personal_privacy);
        click(s, R.id.activity_signin_button_forget_password);
        assertPage(next(WebViewActivity.class), "help.asp?t=", R.string.signin_text_forget_password);
        click(s, R.id.activity_signin_button_type_questions);
        WebViewActivity qa = next(WebViewActivity.class);
        assertPage(qa, "help.asp?notop=1", R.string.qa);

        // Each row pairs a Type extra with its expected page, and titles holds the matching title
        // at the same index.
        String[][] others = {{"Test", "ptest_question.asp"}, {"Issue", "lovesalon.asp"}, {"Upgrade", "member_rights.asp"}};
        int[] titles = {R.string.loveclass_test, R.string.loveclass_issue, R.string.member_setting_upgrade};
        for (int i = 0; i < 3; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("Type", others[i][0]);
            assertPage(Robolectric.buildActivity(WebViewActivity.class, intent).setup().get(), others[i][1], titles[i]);
        }
    }
}
