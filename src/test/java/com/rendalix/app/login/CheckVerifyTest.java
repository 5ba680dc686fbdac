/*
 * Logs an unverified member in through the API, stores the token and starts at Splash, which leads
 * to CheckVerifyActivity. The test checks the two server messages and that the money_photo row is
 * hidden. Each of the three visible rows must carry a clickable span that opens
 * UploadPhotoWebViewActivity, which finishes and hands on to a web page. Each page URL has its own
 * number and ends with the same token.
 */
package com.rendalix.app.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.other.CheckVerifyActivity;
import com.rendalix.app.activity.other.SplashActivity;
import com.rendalix.app.activity.other.UploadPhotoWebViewActivity;
import com.rendalix.app.api.api_database.LoginAPIResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** An unverified member sees the photos still needed and the server's messages, and each link opens its upload page. */
public class CheckVerifyTest extends AppTest {

    @Test
    public void showsMissingPhotosAndOpensTheirUploadPages() throws Exception {
        String token = ((LoginAPIResult) login("ting@example.com", "ting12345")).getToken();
        storeLogin(token);
        // With the stored token belonging to a member still under review, Splash routes to
        // CheckVerifyActivity rather than Main.
        Robolectric.buildActivity(SplashActivity.class).setup();
        CheckVerifyActivity check = next(CheckVerifyActivity.class);
        TextView error1 = check.findViewById(R.id.activity_check_verify_error1);
        await(() -> error1.getText().length() > 0);
        assertEquals("尚缺：個人照片、身分證件、學歷證明", error1.getText().toString());
        assertEquals("照片模糊無法辨識，請重新上傳清晰的個人照", ((TextView) check.findViewById(R.id.activity_check_verify_error2)).getText().toString());
        assertEquals(View.GONE, check.findViewById(R.id.activity_check_verify_money_photo).getVisibility());

        int[] rows = {R.id.activity_check_verify_profile_photo, R.id.activity_check_verify_id_photo, R.id.activity_check_verify_edu_photo};
        for (int i = 0; i < rows.length; i++) {
            TextView row = check.findViewById(rows[i]);
            assertEquals(View.VISIBLE, row.getVisibility());
            Spanned text = (Spanned) row.getText();
            // Calling the first ClickableSpan's onClick runs the link's action without a touch at
            // the span's position.
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(row);
            assertEquals(true, next(UploadPhotoWebViewActivity.class).isFinishing());
            // The page number is 7 + i, so the profile, ID and education rows open pages 7, 8 and
            // 9, each with the login token appended.
            assertEquals("https://www.datingapp.example/box_mydata" + (7 + i) + ".asp?token=" + token,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        }
    }
}
