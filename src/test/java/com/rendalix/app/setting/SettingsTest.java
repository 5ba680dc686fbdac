/*
 * Robolectric tests that drive the member settings screens of a logged-in user and check what
 * those screens save and show. Each test calls openSettings, taps a settings row, takes the
 * started activity with next, and drives that activity's fields and navigation bars through the
 * static helpers. Results are checked through toasts, dialogs, fresh logins or by reopening the
 * page. Timing rests on the paused main looper: idle runs queued main-thread work, settle waits
 * for server answers, and nav does both around a click. photo answers the album and crop requests
 * a page starts by writing real JPEG files, so the page's size checks see real dimensions.
 */
package com.rendalix.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.member.MemberDataActivity;
import com.rendalix.app.activity.member.MemberDataEditActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.fragment.membersetting.MemberChangePasswordFragment;
import com.rendalix.app.fragment.membersetting.MemberSettingFragment;
import com.rendalix.app.view.SPTEnterDataView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Member settings, profile edit, password, preferences, photos, proofs, upgrade. */
public class SettingsTest extends AppTest {

    /** The photo pages keep their files on external storage and rewrite them only while it is mounted. */
    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void settingsPageHeaderAndRows() throws Exception {
        // openSettings returns only once the header name is filled, so the header can be read at
        // once; the change-password row must open MemberDataActivity with
        // MemberChangePasswordFragment in its layout.
        MainActivity main = openSettings("wei@example.com", "wei12345");
        assertEquals("阿偉", text(main, R.id.fragment_love_master_name));
        assertEquals("一般會員", text(main, R.id.fragment_love_master_career));
        click(main, R.id.fragment_member_setting_change_password);
        // page idles first so the fragment transaction of the new activity has run before the
        // lookup.
        assertTrue(page(next(MemberDataActivity.class)) instanceof MemberChangePasswordFragment);
    }

    @Test
    public void editProfileInFiveSteps() throws Exception {
        MainActivity main = openSettings("mei@example.com", "mei12345");
        click(main, R.id.fragment_member_setting_change);
        MemberDataEditActivity edit = next(MemberDataEditActivity.class);
        SPTEnterDataView name = edit.findViewById(R.id.fragment_member_edit_step1_enter_name);
        // The step 1 name field is filled from the profile query, so the test waits for the stored
        // value before overwriting it.
        await(() -> name.getEnterText1().equals("小美"));
        ((EditText) name.findViewById(R.id.view_enter_data_enter_field_1)).setText("美美");
        nav(edit, R.id.fragment_member_edit_step1_page_nav, R.id.view_signup_page_navigation_button_next);
        await(() -> edit.findViewById(R.id.fragment_member_edit_step2_page_nav) != null);
        // On step 2 the action bar back arrow is hidden, and system back returns to step 1, where
        // it shows again; step 1 is then left a second time.
        assertEquals(View.GONE, edit.findViewById(R.id.view_action_bar_back).getVisibility());
        edit.onBackPressed();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.view_action_bar_back).getVisibility());
        nav(edit, R.id.fragment_member_edit_step1_page_nav, R.id.view_signup_page_navigation_button_next);
        await(() -> edit.findViewById(R.id.fragment_member_edit_step2_page_nav) != null);
        nav(edit, R.id.fragment_member_edit_step2_page_nav, R.id.view_signup_page_navigation_button_next);
        // Step 3's views exist only after the page change, so the view is awaited rather than
        // looked up.
        SPTEnterDataView sport = await(edit, R.id.fragment_member_edit_step3_enter_sport);
        await(() -> sport.getEnterText1().equals("瑜珈"));
        // Tapping the field opens the select dialog, and pick adds one more sport to the one
        // already saved.
        sport.findViewById(R.id.view_enter_data_enter_field_1).performClick();
        pick("游泳");
        nav(edit, R.id.fragment_member_edit_step3_page_nav, R.id.view_signup_page_navigation_button_next);
        // The target age range on step 4 is only read, never edited; the same assertion after the
        // save shows that the range survives an edit.
        assertEquals("40歲~30歲", ages(edit));
        nav(edit, R.id.fragment_member_edit_step4_page_nav, R.id.view_signup_page_navigation_button_next);
        await(() -> edit.findViewById(R.id.fragment_member_edit_step5_page_nav) != null);
        // Step 5 ends with confirm instead of next, and the activity finishing marks a completed
        // save.
        nav(edit, R.id.fragment_member_edit_step5_page_nav, R.id.view_signup_page_navigation_button_confirm);
        await(edit::isFinishing);

        // onResume is called by hand on the settings fragment so that it loads the profile again;
        // the header must then show the edited name.
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout).onResume();
        await(() -> text(main, R.id.fragment_love_master_name).equals("美美"));
        click(main, R.id.fragment_member_setting_change);
        MemberDataEditActivity again = next(MemberDataEditActivity.class);
        SPTEnterDataView name2 = again.findViewById(R.id.fragment_member_edit_step1_enter_name);
        await(() -> name2.getEnterText1().equals("美美"));
        nav(again, R.id.fragment_member_edit_step1_page_nav, R.id.view_signup_page_navigation_button_next);
        await(() -> again.findViewById(R.id.fragment_member_edit_step2_page_nav) != null);
        nav(again, R.id.fragment_member_edit_step2_page_nav, R.id.view_signup_page_navigation_button_next);
        SPTEnterDataView sport2 = await(again, R.id.fragment_member_edit_step3_enter_sport);
        await(() -> sport2.getEnterText1().length() > 0);
        // The reopened editor lists the newly picked sport ahead of the one saved before, joined
        // by a comma.
        assertEquals("游泳,瑜珈", sport2.getEnterText1());
        assertEquals("香菜", ((SPTEnterDataView) again.findViewById(R.id.fragment_member_edit_step3_enter_dislike_food)).getEnterText1());
        nav(again, R.id.fragment_member_edit_step3_page_nav, R.id.view_signup_page_navigation_button_next);
        assertEquals("40歲~30歲", ages(again));
    }

    @Test
    public void changePassword() throws Exception {
        MainActivity main = openSettings("wei@example.com", "wei12345");
        click(main, R.id.fragment_member_setting_change_password);
        MemberDataActivity pw = next(MemberDataActivity.class);
        settle();
        nav(pw, R.id.fragment_member_change_password_nav, R.id.view_signup_page_navigation_button_next);
        // Submitting with empty fields is refused with a dialog, which is closed before the fields
        // are typed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        type(pw, R.id.fragment_member_change_password_enter_old_pw, "wei12345");
        type(pw, R.id.fragment_member_change_password_enter_password, "newpass1");
        type(pw, R.id.fragment_member_change_password_enter_password_check, "newpass2");
        nav(pw, R.id.fragment_member_change_password_nav, R.id.view_signup_page_navigation_button_next);
        // A confirmation that differs from the new password is refused with a dialog as well.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        type(pw, R.id.fragment_member_change_password_enter_password_check, "newpass1");
        nav(pw, R.id.fragment_member_change_password_nav, R.id.view_signup_page_navigation_button_next);
        await(() -> pw.getString(R.string.member_edit_step1_pw_change_ok).equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the server accepts only the new password: login gives result 1
        // for it and 0 for the old one.
        assertEquals(1, login("wei@example.com", "newpass1").getResult());
        assertEquals(0, login("wei@example.com", "wei12345").getResult());

        click(main, R.id.fragment_member_setting_change);
        MemberDataEditActivity edit = next(MemberDataEditActivity.class);
        settle();
        // Step 1 of the profile editor can also change the password; its fields are captured first
        // so the end can show that a password-only change leaves the profile as it was.
        String before = profile(edit);
        type(edit, R.id.fragment_member_edit_step1_enter_old_pw, "wrong");
        nav(edit, R.id.fragment_member_edit_step1_nav, R.id.view_signup_page_navigation_button_next);
        // A wrong old password is answered with a toast, and the page stays on step 1 for another
        // try.
        await(() -> "舊密碼輸入錯誤".equals(ShadowToast.getTextOfLatestToast()));
        type(edit, R.id.fragment_member_edit_step1_enter_old_pw, "newpass1");
        type(edit, R.id.fragment_member_edit_step1_enter_password, "newpass3");
        type(edit, R.id.fragment_member_edit_step1_enter_password_check, "newpass3");
        nav(edit, R.id.fragment_member_edit_step1_nav, R.id.view_signup_page_navigation_button_next);
        await(() -> edit.getString(R.string.member_edit_step1_pw_change_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, login("wei@example.com", "newpass3").getResult());
        // A new editor built directly loads the profile from the server again, not from the first
        // editor's views.
        MemberDataEditActivity again = Robolectric.buildActivity(MemberDataEditActivity.class).setup().get();
        settle();
        assertEquals(before, profile(again));
    }

    /**
     * Joins the three entry texts of each of the nine step 1 fields and closes each field with a
     * comma; for example, texts "a", "b" and "" add "ab,". Two loads of the profile can then be
     * compared with one assertEquals.
     */
    private static String profile(Activity a) {
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.fragment_member_edit_step1_enter_birthday, R.id.fragment_member_edit_step1_enter_horoscope, R.id.fragment_member_edit_step1_enter_blood,
                R.id.fragment_member_edit_step1_enter_gender, R.id.fragment_member_edit_step1_enter_body, R.id.fragment_member_edit_step1_enter_education,
                R.id.fragment_member_edit_step1_enter_work, R.id.fragment_member_edit_step1_enter_salary, R.id.fragment_member_edit_step1_enter_company}) {
            SPTEnterDataView v = a.findViewById(id);
            b.append(v.getEnterText1()).append(v.getEnterText2()).append(v.getEnterText3()).append(',');
        }
        return b.toString();
    }

    @Test
    public void venueAndNotificationPreferences() throws Exception {
        MainActivity main = openSettings("wei@example.com", "wei12345");
        click(main, R.id.fragment_member_setting_like);
        MemberDataActivity like = next(MemberDataActivity.class);
        CheckBox push = like.findViewById(R.id.fragment_member_setting_like_notify_push_cb);
        // Push notifications start checked for this account.
        assertTrue(push.isChecked());
        settle();
        ((SPTEnterDataView) like.findViewById(R.id.fragment_member_setting_like_place)).findViewById(R.id.view_enter_data_enter_field_1).performClick();
        pick("高雄館");
        push.performClick();
        nav(like, R.id.fragment_member_setting_like_nav, R.id.view_signup_page_navigation_button_next);
        await(like::isFinishing);
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());

        // The fragment is resumed by hand and its queries are allowed to answer before the row is
        // opened again.
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout).onResume();
        settle();
        click(main, R.id.fragment_member_setting_like);
        MemberDataActivity again = next(MemberDataActivity.class);
        CheckBox push2 = again.findViewById(R.id.fragment_member_setting_like_notify_push_cb);
        assertFalse(push2.isChecked());
        // The saved venue shows as the field's hint, not as its text.
        assertEquals("高雄館", ((EditText) again.findViewById(R.id.fragment_member_setting_like_place).findViewById(R.id.view_enter_data_enter_field_1)).getHint().toString());
        // Checking push again and saving subscribes to the one topic "all" and to nothing else.
        push2.performClick();
        nav(again, R.id.fragment_member_setting_like_nav, R.id.view_signup_page_navigation_button_next);
        await(again::isFinishing);
        assertEquals(Set.of("all"), FirebaseMessaging.getInstance().getTopics());
    }

    @Test
    public void rowTappedWithoutTheHeaderStillOpensItsPage() {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        // With the token made invalid only while the settings tab opens, the header's query fails;
        // the real token is restored before the row is tapped.
        String token = API.TOKEN;
        API.TOKEN = "expired";
        click(main, R.id.fragment_member_setting);
        settle();
        API.TOKEN = token;
        click(main, R.id.fragment_member_setting_like);
        MemberDataActivity like = next(MemberDataActivity.class);
        // The row still opens its page, and that page loads with the valid token, so push shows as
        // checked.
        await(() -> like.findViewById(R.id.fragment_member_setting_like_notify_push_cb) != null
                && ((CheckBox) like.findViewById(R.id.fragment_member_setting_like_notify_push_cb)).isChecked());
    }

    @Test
    public void refusedPreferencesShowTheServersMessage() throws Exception {
        MainActivity main = openSettings("wei@example.com", "wei12345");
        click(main, R.id.fragment_member_setting_like);
        MemberDataActivity like = next(MemberDataActivity.class);
        settle();
        // The token is broken only after the page has loaded, so the loading succeeds and only the
        // save is refused.
        API.TOKEN = "expired";
        nav(like, R.id.fragment_member_setting_like_nav, R.id.view_signup_page_navigation_button_next);
        // The refusal shows the server's timeout message as a toast, and the page stays open.
        await(() -> "登入逾時，請重新登入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(like.isFinishing());
    }

    @Test
    public void photosUploadWithSizeCheckAndCover() throws Exception {
        MainActivity main = openSettings("wei@example.com", "wei12345");
        click(main, R.id.fragment_member_setting_upload);
        MemberDataActivity up = next(MemberDataActivity.class);
        ViewPager pager = up.findViewById(R.id.viewpager);
        View nav = up.findViewById(R.id.fragment_member_setting_upload_nav);
        // The pager's adapter is set only after the photo list loads; on the first photo the prev
        // button reads the current-cover label.
        await(() -> pager.getAdapter() != null);
        assertEquals("目前封面", text(nav, R.id.view_signup_page_navigation_button_prev));
        // On the second photo, next opens a dialog whose confirm button chooses the album.
        pager.setCurrentItem(1);
        nav(up, R.id.fragment_member_setting_upload_nav, R.id.view_signup_page_navigation_button_next);
        dialogButton(R.id.view_signup_page_navigation_button_confirm);
        // The first album choice asks for permission. The activity started before the answer is
        // taken off the queue, so that photo() sees the album request that follows the grant.
        ShadowActivity shadow = shadowOf(up);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadow.getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        up.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A 300x300 image is refused with the image-too-small dialog.
        photo(up, Intent.ACTION_OPEN_DOCUMENT, 300, 300);
        assertEquals(up.getString(R.string.error_image_size_too_small), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        nav(up, R.id.fragment_member_setting_upload_nav, R.id.view_signup_page_navigation_button_next);
        dialogButton(R.id.view_signup_page_navigation_button_confirm);
        // A 500x600 image is accepted; after the upload the next button reads the change-photo
        // label and the pager is back on the first item.
        photo(up, Intent.ACTION_OPEN_DOCUMENT, 500, 600);
        await(() -> text(nav, R.id.view_signup_page_navigation_button_next).equals("更換照片") && pager.getCurrentItem() == 0);
        pager.setCurrentItem(1);
        assertEquals("更換照片", text(nav, R.id.view_signup_page_navigation_button_next));
        // On the second photo, prev sets it as the cover: the upload-complete toast appears and
        // the prev button reads the set-as-cover label.
        nav(up, R.id.fragment_member_setting_upload_nav, R.id.view_signup_page_navigation_button_prev);
        await(() -> up.getString(R.string.member_setting_upload_complete).equals(ShadowToast.getTextOfLatestToast())
                && text(nav, R.id.view_signup_page_navigation_button_prev).equals("設為封面"));
    }

    @Test
    public void educationProofAndIdCardUpload() throws Exception {
        MainActivity main = openSettings("wei@example.com", "wei12345");
        // Storage permission is granted in advance so these pages start the album at once, with no
        // permission request to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        uploadReplacesPicture(main, R.id.fragment_member_setting_upload_edu, R.id.fragment_signup_step8_upload_image_edu);
        uploadReplacesPicture(main, R.id.fragment_member_setting_upload_idcard, R.id.fragment_signup_step9_upload_image_id_2);
    }

    /** Opens the upload page behind a settings row, picks a photo for its image and waits until the image shows it. */
    private static void uploadReplacesPicture(MainActivity main, int settingsRow, int image) throws Exception {
        click(main, settingsRow);
        MemberDataActivity page = next(MemberDataActivity.class);
        ImageView picture = await(page, image);
        // The drawables are compared as objects, so any newly set drawable counts as the change,
        // even one showing the same pixels.
        Drawable before = picture.getDrawable();
        picture.performClick();
        dialogButton(R.id.view_signup_page_navigation_button_confirm);
        photo(page, Intent.ACTION_OPEN_DOCUMENT, 500, 500);
        await(() -> picture.getDrawable() != before);
    }

    @Test
    public void upgradePage() {
        MainActivity main = openSettings("wei@example.com", "wei12345");
        click(main, R.id.fragment_member_setting_upgrade);
        MemberDataActivity up = next(MemberDataActivity.class);
        WebView web = await(up, R.id.webview);
        // The WebView's last loaded address must match exactly, query string included.
        assertEquals("https://www.dating-site.example/member_rights.asp?notop=1", shadowOf(web).getLastLoadedUrl());
    }

    /** Answers the album the page opened, then the crop, each with a real image of w x h. */
    static void photo(Activity a, String action, int w, int h) throws Exception {
        // Idles first so that a start request the page posted to the main thread is queued before
        // it is read.
        idle();
        ShadowActivity shadow = shadowOf(a);
        Intent source = shadow.getNextStartedActivityForResult().intent;
        assertEquals(action, source.getAction());
        // The same cache file is overwritten on each call.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        image(picked, w, h);
        shadow.receiveResult(source, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // No crop app runs, so the test writes the cropped image itself to the file named by the
        // crop's EXTRA_OUTPUT, at the same size.
        image(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), w, h);
        // The crop result carries no data intent; the page has to read the file it named.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        idle();
    }

    /**
     * Writes an all-black RGB JPEG through ImageIO on the JVM, creating the parent folders first
     * because the crop output folder may not exist yet.
     */
    static void image(File file, int w, int h) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /**
     * The button is looked up inside the latest dialog's navigation bar, because the page bars use
     * the same button ids.
     */
    static void dialogButton(int button) {
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.list_item_join_dialog_nav).findViewById(button).performClick();
        idle();
    }

    /**
     * Waits for the second text, since the range is filled by a query; texts "A" and "B" give
     * "A~B".
     */
    private static String ages(Activity a) {
        SPTEnterDataView age = await(a, R.id.fragment_member_edit_step4_enter_target_old);
        await(() -> age.getEnterText2().length() > 0);
        return age.getEnterText1() + "~" + age.getEnterText2();
    }

    /**
     * Waits for both the settings fragment and a non-empty header name, so that callers can read
     * the header at once.
     */
    static MainActivity openSettings(String account, String pw) {
        MainActivity main = startLoggedIn(account, pw);
        click(main, R.id.fragment_member_setting);
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) instanceof MemberSettingFragment
                && text(main, R.id.fragment_love_master_name).length() > 0);
        return main;
    }

    /**
     * Searches the whole window, so views inside any fragment are found.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static Object page(FragmentActivity a) {
        idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    /**
     * Runs only the work already due on the paused main looper; the clock does not move.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the page's queries have answered. */
    static void settle() {
        awaitServer();
    }

    /**
     * The return type is chosen by the caller and is not checked; a wrong type fails with a
     * ClassCastException at the caller.
     */
    static <T extends View> T await(Activity a, int id) {
        await(() -> a.findViewById(id) != null);
        return a.findViewById(id);
    }

    /** Presses a page's button once its queries have answered, as a user behind the loading dialog does. */
    static void nav(Activity a, int navId, int button) {
        settle();
        // The navigation bar's id scopes the lookup because every step's bar has the same button
        // ids.
        a.findViewById(navId).findViewById(button).performClick();
        idle();
    }

    /**
     * Fills field 1 of an SPTEnterDataView, not a plain EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id).findViewById(R.id.view_enter_data_enter_field_1)).setText(text);
    }

    /** Taps the row with this text in the open select dialog, then its sure button. */
    static void pick(String row) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // find locates the view with this text, and its parent row is the view that is clicked.
        View item = find(dialog.getWindow().getDecorView(), row);
        ((View) item.getParent()).performClick();
        // The dialog's next button confirms the choice.
        dialog.findViewById(R.id.dialog_select_nav).findViewById(R.id.view_signup_page_navigation_button_next).performClick();
        idle();
    }
}
