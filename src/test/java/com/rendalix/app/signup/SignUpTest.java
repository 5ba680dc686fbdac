/*
 * Robolectric tests of the ten-step sign-up in SignUpActivity. Each test fills the steps through
 * enter, type and pick and moves on with nextStep, which waits for the next step's navigation bar
 * to appear. photo and answer serve the camera, album and crop requests with real JPEG files. The
 * main test starts from a welcome banner, signs in with the new account and checks through API
 * queries what the server stored. The other tests cover step 1 checks, leaving and returning,
 * screen turns, late answers, small images and the shorter path for a low salary. ShadowScanner
 * keeps scan callbacks in a static list, which the camera path runs by hand and device() clears.
 */
package com.rendalix.app.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.login.SignInActivity;
import com.rendalix.app.activity.login.SignUpActivity;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.welcome.WelcomeActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTVerifyCodeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Registration in ten steps from the welcome banner, photos included, then sign-in with the new account. */
@Config(shadows = SignUpTest.ShadowScanner.class)
public class SignUpTest extends AppTest {

    /** Keeps the media scanner's callbacks, which Robolectric's own shadow drops, so the test can finish the scan as the system would. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanner {
        /**
         * Static, so it outlives a test; device() empties it before each test.
         */
        static final List<Runnable> pending = new ArrayList<>();

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            // Queues one callback per path, with a file Uri for that path; nothing is queued when
            // no callback is given.
            for (String path : paths) {
                if (callback != null) {
                    pending.add(() -> callback.onScanCompleted(path, Uri.fromFile(new File(path))));
                }
            }
        }
    }

    @Before
    public void device() {
        // The camera and album files are written under external storage, which must report itself
        // as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // one folder for all tests: FileProvider keeps the roots it first saw
        ShadowEnvironment.setExternalStorageDirectory(new File("target/storage").getAbsoluteFile().toPath());
        // Drops callbacks left over from an earlier test.
        ShadowScanner.pending.clear();
    }

    @Test
    public void registerInTenStepsThenSignIn() throws Exception {
        // Both permissions are granted in advance, so photo slots go straight to the camera or the
        // album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        RecyclerView banners = welcome.findViewById(R.id.view_welcome_marketing_event_list);
        // Banners load asynchronously; tapping the first one opens sign-up.
        await(() -> banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        SignUpActivity a = next(SignUpActivity.class);

        step1(a, "new@example.com", "new12345", "new12345");
        step2(a, "100~200萬");
        pick(a, R.id.fragment_signup_step3_enter_hair, 1, "黑色");
        // Both entries are chosen in one dialog before its sure button is pressed.
        pick(a, R.id.fragment_signup_step3_enter_personal, 1, "開朗", "幽默");
        nextStep(a, R.id.fragment_signup_step3_page_nav, R.id.fragment_signup_step4_page_nav);
        pick(a, R.id.fragment_signup_step4_enter_sport, 1, "游泳");
        nextStep(a, R.id.fragment_signup_step4_page_nav, R.id.fragment_signup_step5_page_nav);
        // Slot 2 of the age range is set before slot 1.
        pick(a, R.id.fragment_signup_step5_enter_target_old, 2, "25歲");
        pick(a, R.id.fragment_signup_step5_enter_target_old, 1, "35歲");
        pick(a, R.id.fragment_signup_step5_enter_target_location, 1, "台北市");
        nextStep(a, R.id.fragment_signup_step5_page_nav, R.id.fragment_signup_step6_page_nav);
        pick(a, R.id.fragment_signup_step6_enter_date_where, 1, "咖啡廳");
        nextStep(a, R.id.fragment_signup_step6_page_nav, R.id.fragment_signup_step7_page_nav);

        // The first photo in step 7 and the first ID photo come from the camera; the others come
        // from the album, all above the size limit.
        photo(a, R.id.fragment_signup_step7_upload_image1, true, 500, 600);
        photo(a, R.id.fragment_signup_step7_upload_image2, false, 500, 600);
        nextStep(a, R.id.fragment_signup_step7_page_nav, R.id.fragment_signup_step8_page_nav);
        photo(a, R.id.fragment_signup_step8_upload_image_edu, false, 600, 600);
        nextStep(a, R.id.fragment_signup_step8_page_nav, R.id.fragment_signup_step9_page_nav);
        photo(a, R.id.fragment_signup_step9_upload_image_id_1, true, 600, 600);
        photo(a, R.id.fragment_signup_step9_upload_image_id_2, false, 600, 600);
        nextStep(a, R.id.fragment_signup_step9_page_nav, R.id.fragment_signup_step10_page_nav);
        photo(a, R.id.fragment_signup_step10_upload_image_1, false, 600, 600);
        // Clears the queue of started activities, so that only the activities the confirm starts
        // remain for next().
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        navButton(a, R.id.fragment_signup_step10_page_nav, R.id.view_signup_page_navigation_button_confirm);

        // Confirm starts the welcome screen and then sign-in, and next() takes them in that order.
        next(WelcomeActivity.class);
        SignInActivity signIn = next(SignInActivity.class);
        type(signIn, R.id.activity_signin_enter_account, "new@example.com");
        type(signIn, R.id.activity_signin_enter_password, "new12345");
        // The sign-in captcha is read from the view that shows it.
        type(signIn, R.id.activity_signin_enter_verify_code, ((SPTVerifyCodeView) signIn.findViewById(R.id.activity_signin_show_verify_code)).getVerifyCode());
        click(signIn, R.id.activity_signin_button_signin);
        next(MainActivity.class);

        // API.MEMBERNUM is set by the sign-in; the nickname and birth year from step 2 must be
        // stored, and photo list 2 must hold two entries.
        QueryAPIResult me = (QueryAPIResult) query(false);
        assertEquals("小新", me.getName());
        assertEquals(1990, me.getBdayy());
        QueryAPIResult photos = (QueryAPIResult) query(true);
        assertEquals(2, photos.getPhotolist2().size());
    }

    @Test
    public void stepOneChecksEmailCaptchaPasswordsAndTakenAccount() {
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        await(() -> a.findViewById(R.id.fragment_signup_step1_page_nav) != null);
        enter(a, R.id.fragment_signup_step1_enter_name, "王小新");
        enter(a, R.id.fragment_signup_step1_enter_phone, "0911222333");
        enter(a, R.id.fragment_signup_step1_enter_password, "new12345");
        enter(a, R.id.fragment_signup_step1_enter_password_check, "new12345");
        // An address without a dot after the @ is refused with the email error.
        enter(a, R.id.fragment_signup_step1_enter_email, "new@example");
        pick(a, R.id.fragment_signup_step1_enter_gender, 1, "男");
        SPTVerifyCodeView code = a.findViewById(R.id.fragment_signup_step1_verify_code);
        String shown = code.getVerifyCode();
        type(a, R.id.fragment_signup_step1_enter_verify_code, shown);
        navButton(a, R.id.fragment_signup_step1_page_nav, R.id.view_signup_page_navigation_button_next);
        assertEquals(a.getString(R.string.signin_title_err_email), message());

        enter(a, R.id.fragment_signup_step1_enter_email, "new@example.com");
        // A prefixed character makes the code wrong; afterwards the code is read again from the
        // view instead of reusing the shown value.
        type(a, R.id.fragment_signup_step1_enter_verify_code, "x" + shown);
        navButton(a, R.id.fragment_signup_step1_page_nav, R.id.view_signup_page_navigation_button_next);
        assertEquals(a.getString(R.string.error_verify_code_wrong), message());

        type(a, R.id.fragment_signup_step1_enter_verify_code, code.getVerifyCode());
        // A confirmation one character short of the password is refused as a mismatch.
        enter(a, R.id.fragment_signup_step1_enter_password_check, "new1234");
        navButton(a, R.id.fragment_signup_step1_page_nav, R.id.view_signup_page_navigation_button_next);
        assertEquals(a.getString(R.string.member_edit_step1_new_pw_check_error), message());

        enter(a, R.id.fragment_signup_step1_enter_password_check, "new12345");
        // An address that already has an account is refused by the server with a message naming
        // Email, and step 2 never appears.
        enter(a, R.id.fragment_signup_step1_enter_email, "mei@example.com");
        navButton(a, R.id.fragment_signup_step1_page_nav, R.id.view_signup_page_navigation_button_next);
        await(() -> message().contains("Email"));
        assertEquals(null, a.findViewById(R.id.fragment_signup_step2_page_nav));
    }

    @Test
    public void stepFourKeepsEntriesWhenTheAppComesBack() throws Exception {
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        SignUpActivity a = controller.get();
        step1(a, "new@example.com", "new12345", "new12345");
        step2(a, "50萬以下");
        nextStep(a, R.id.fragment_signup_step3_page_nav, R.id.fragment_signup_step4_page_nav);
        pick(a, R.id.fragment_signup_step4_enter_sport, 1, "游泳");
        // Pausing through resuming stands for leaving the app and coming back; the picked sport
        // must survive, and step 5 must still be reachable.
        controller.pause().stop().restart().start().resume();
        frame();
        nextStep(a, R.id.fragment_signup_step4_page_nav, R.id.fragment_signup_step5_page_nav);
        assertEquals("游泳", ((SPTEnterDataView) a.findViewById(R.id.fragment_signup_step4_enter_sport)).getEnterText1());
    }

    @Test
    public void aTurnedScreenKeepsTheStepAndBackGoesOneStepBack() throws Exception {
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        step1(controller.get(), "new@example.com", "new12345", "new12345");
        step2(controller.get(), "50萬以下");
        nextStep(controller.get(), R.id.fragment_signup_step3_page_nav, R.id.fragment_signup_step4_page_nav);
        // recreate destroys the activity and builds a new one from its saved state; the test goes
        // on with the new instance.
        SignUpActivity a = controller.recreate().get();
        frame();
        assertNotNull(a.findViewById(R.id.fragment_signup_step4_page_nav));
        // Back on step 4 returns to step 3 rather than finishing the activity.
        a.onBackPressed();
        frame();
        assertFalse(a.isFinishing());
        assertEquals(null, a.findViewById(R.id.fragment_signup_step4_page_nav));
        assertNotNull(a.findViewById(R.id.fragment_signup_step3_page_nav));
    }

    /** The screen turns while step 6 is being saved: the page that is gone drops the answer, and the new step 6 goes on. */
    @Test
    public void anAnswerAfterTheScreenTurnedIsDropped() throws Exception {
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        step1(controller.get(), "new@example.com", "new12345", "new12345");
        step2(controller.get(), "50萬以下");
        for (int step = 3; step <= 5; step++) {
            nextStep(controller.get(), NAV[step], NAV[step + 1]);
        }
        // The click is not followed by any idling, so the save is still in flight when recreate
        // runs; awaitServer then lets its answer reach the destroyed page.
        controller.get().findViewById(NAV[6]).findViewById(R.id.view_signup_page_navigation_button_next).performClick();
        SignUpActivity a = controller.recreate().get();
        awaitServer();
        // The new step 6 must still be able to save and move to step 7.
        nextStep(a, NAV[6], NAV[7]);
    }

    @Test
    public void profilePhotosAskPermissionForTheSlotAndRejectSmallImages() throws Exception {
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        step1(a, "new@example.com", "new12345", "new12345");
        step2(a, "50萬以下");
        for (int step = 3; step <= 6; step++) {
            nextStep(a, NAV[step], NAV[step + 1]);
        }
        // No permissions are granted in this test, so the first tap asks for them; the activity
        // started alongside the request is taken off the queue, and both answers are reported as
        // granted.
        click(a, R.id.fragment_signup_step7_upload_image1);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertNotNull(asked);
        shadowOf(a).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        answer(a, true, 500, 600);
        // A BitmapDrawable shows that the camera image was set on the slot.
        assertTrue(((ImageView) a.findViewById(R.id.fragment_signup_step7_upload_image1)).getDrawable() instanceof BitmapDrawable);

        // A width of 399 is refused and leaves the static pic2 empty.
        photo(a, R.id.fragment_signup_step7_upload_image2, false, 399, 600);
        assertEquals(a.getString(R.string.error_image_size_too_small), message());
        assertEquals("", SignUpActivity.pic2);
    }

    @Test
    public void lowSalaryEndsAtTheIdCardStep() throws Exception {
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        step1(a, "new@example.com", "new12345", "new12345");
        step2(a, "80~100萬");
        for (int step = 3; step <= 8; step++) {
            nextStep(a, NAV[step], NAV[step + 1]);
        }
        View nav = a.findViewById(R.id.fragment_signup_step9_page_nav);
        // With this salary, step 9 hides next, and confirm there ends the sign-up with the same
        // welcome-then-sign-in sequence.
        assertEquals(View.GONE, nav.findViewById(R.id.view_signup_page_navigation_button_next).getVisibility());
        navButton(a, R.id.fragment_signup_step9_page_nav, R.id.view_signup_page_navigation_button_confirm);
        next(WelcomeActivity.class);
        next(SignInActivity.class);
    }

    /**
     * Indexed by step number; slot 0 is only padding, so NAV[step] and NAV[step + 1] need no
     * offset.
     */
    private static final int[] NAV = {0, R.id.fragment_signup_step1_page_nav, R.id.fragment_signup_step2_page_nav, R.id.fragment_signup_step3_page_nav,
            R.id.fragment_signup_step4_page_nav, R.id.fragment_signup_step5_page_nav, R.id.fragment_signup_step6_page_nav, R.id.fragment_signup_step7_page_nav,
            R.id.fragment_signup_step8_page_nav, R.id.fragment_signup_step9_page_nav, R.id.fragment_signup_step10_page_nav};

    private static BasicResult query(boolean photos) {
        // The one-element array lets the callback lambda hand back its result; a result of 1 is
        // success, and any failure shows the server's message.
        BasicResult[] result = new BasicResult[1];
        if (photos) {
            API.doQueryAPIPhoto("" + API.MEMBERNUM, r -> result[0] = r);
        } else {
            API.doQueryAPI("" + API.MEMBERNUM, r -> result[0] = r);
        }
        await(() -> result[0] != null);
        assertEquals(result[0].getMsg(), 1, result[0].getResult());
        return result[0];
    }

    private static void step1(SignUpActivity a, String mail, String pw, String pwCheck) {
        await(() -> a.findViewById(R.id.fragment_signup_step1_page_nav) != null);
        enter(a, R.id.fragment_signup_step1_enter_name, "王小新");
        enter(a, R.id.fragment_signup_step1_enter_phone, "0911222333");
        enter(a, R.id.fragment_signup_step1_enter_password, pw);
        enter(a, R.id.fragment_signup_step1_enter_password_check, pwCheck);
        enter(a, R.id.fragment_signup_step1_enter_email, mail);
        pick(a, R.id.fragment_signup_step1_enter_location, 1, "台北市");
        pick(a, R.id.fragment_signup_step1_enter_gender, 1, "男");
        type(a, R.id.fragment_signup_step1_enter_verify_code, ((SPTVerifyCodeView) a.findViewById(R.id.fragment_signup_step1_verify_code)).getVerifyCode());
        nextStep(a, R.id.fragment_signup_step1_page_nav, R.id.fragment_signup_step2_page_nav);
    }

    private static void step2(SignUpActivity a, String salary) throws Exception {
        enter(a, R.id.fragment_signup_step2_enter_nickname, "小新");
        pick(a, R.id.fragment_signup_step2_enter_birthday, 1, "1990");
        pick(a, R.id.fragment_signup_step2_enter_birthday, 2, "5");
        pick(a, R.id.fragment_signup_step2_enter_birthday, 3, "3");
        pick(a, R.id.fragment_signup_step2_enter_company_salary, 1, salary);
        await(() -> ((View) a.findViewById(R.id.fragment_signup_step2_enter_company_hotel)).findViewById(R.id.view_enter_data_enter_field_1).hasOnClickListeners());
        pick(a, R.id.fragment_signup_step2_enter_company_hotel, 1, "台北館");
        await(() -> ((View) a.findViewById(R.id.fragment_signup_step2_enter_company_hotel)).findViewById(R.id.view_enter_data_enter_field_2).hasOnClickListeners());
        pick(a, R.id.fragment_signup_step2_enter_company_hotel, 2, "王秘書");
        nextStep(a, R.id.fragment_signup_step2_page_nav, R.id.fragment_signup_step3_page_nav);
    }

    private static void frame() {
        // Advances the main looper clock by 50 ms, which also runs delayed work that falls due in
        // that time, unlike a plain idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * For plain EditTexts such as captcha and sign-in fields; enter fills field 1 of an
     * SPTEnterDataView.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void enter(Activity a, int id, String text) {
        ((EditText) a.findViewById(id).findViewById(R.id.view_enter_data_enter_field_1)).setText(text);
    }

    private static void navButton(Activity a, int nav, int button) {
        a.findViewById(nav).findViewById(button).performClick();
        frame();
    }

    /**
     * A step that is refused leaves the next bar absent, so the await fails.
     */
    private static void nextStep(Activity a, int nav, int nextNav) {
        navButton(a, nav, R.id.view_signup_page_navigation_button_next);
        await(() -> a.findViewById(nextNav) != null);
    }

    /** Taps slot 1-3 of a field and, in the picker that opens, the entries with these texts, then the sure button. */
    private static void pick(Activity a, int id, int slot, String... texts) {
        // slot is 1-based; a value outside 1 to 3 throws ArrayIndexOutOfBoundsException.
        int[] slots = {R.id.view_enter_data_enter_field_1, R.id.view_enter_data_enter_field_2, R.id.view_enter_data_enter_field_3};
        a.findViewById(id).findViewById(slots[slot - 1]).performClick();
        frame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.dialog_select_sptrecycleview);
        for (String text : texts) {
            View item = null;
            // RecyclerView binds only visible rows, so the loop scrolls position by position; the
            // assert ends the search with "no entry" once the list is exhausted.
            for (int i = 0; item == null; i++) {
                assertTrue("no entry " + text, i < list.getAdapter().getItemCount());
                list.scrollToPosition(i);
                frame();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && text.equals(((TextView) holder.itemView.findViewById(R.id.list_item_select_txt)).getText().toString())) {
                    // The row layout inside the holder is what takes the click, not the text view.
                    item = holder.itemView.findViewById(R.id.list_item_select_linearlayout);
                }
            }
            item.performClick();
            frame();
        }
        dialog.findViewById(R.id.view_signup_page_navigation_button_next).performClick();
        frame();
    }

    private static void jpeg(OutputStream out, int width, int height) throws Exception {
        // A solid-colour bitmap compressed at quality 90; the stream is closed here.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 90));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Taps a photo slot, chooses camera or album, and answers the camera/album and the crop as those apps would. */
    static void photo(Activity a, int slot, boolean camera, int width, int height) throws Exception {
        a.findViewById(slot).performClick();
        frame();
        // In the source dialog, next chooses the camera and confirm chooses the album.
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.view_signup_page_navigation_button_next : R.id.view_signup_page_navigation_button_confirm).performClick();
        frame();
        answer(a, camera, width, height);
    }

    /** Answers the camera or album request, then the crop request, with a JPEG of this size, and waits for the upload. */
    static void answer(Activity a, boolean camera, int width, int height) throws Exception {
        ShadowActivity shadow = shadowOf(a);
        ShadowActivity.IntentForResult pickRequest = shadow.getNextStartedActivityForResult();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pickRequest.intent.getAction());
            Uri output = pickRequest.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("com.rendalix.app.fileprovider", output.getAuthority());
            // The camera's FileProvider Uri has a path starting with /external/, which maps to the
            // storage root; for example, /external/x/a.jpg becomes the storage folder's x/a.jpg.
            jpeg(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/external/", ""))), width, height);
            // The camera result carries no data; the page reads the file it named.
            shadow.receiveResult(pickRequest.intent, Activity.RESULT_OK, null);
            frame();
            // Runs the scan callbacks queued while the result was handled, as the system would,
            // and then empties the list.
            for (Runnable scan : ShadowScanner.pending) {
                scan.run();
            }
            ShadowScanner.pending.clear();
        } else {
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pickRequest.intent.getAction());
            File picked = new File(Environment.getExternalStorageDirectory(), "album.jpg");
            jpeg(new FileOutputStream(picked), width, height);
            // The album answer is a FileProvider Uri for a file under the storage folder that
            // device() fixed.
            shadow.receiveResult(pickRequest.intent, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(a, "com.rendalix.app.fileprovider", picked)));
        }
        frame();
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertNotNull(crop);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output Uri is a file Uri, so its path is written directly.
        jpeg(new FileOutputStream(out.getPath()), width, height);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Waits until the upload dialog has closed or a dialog with a message, such as the size
        // error, is showing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing() || !message().isEmpty());
    }

    /** The message of the latest dialog, "" when it has none. */
    static String message() {
        // android.R.id.message is the message view of an alert dialog.
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }
}
