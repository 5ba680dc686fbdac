/*
 * Exercises the sign-in screen reached from Splash through Welcome. openSignIn builds that path,
 * code reads the verify code the screen currently shows, and signIn fills the three fields and
 * presses the button. Each test is therefore a series of signIn calls, checked by toasts, dialogs
 * and the next started screen. The first test walks the local checks and the server's refusal; the
 * second follows routing by verify state and the remembered login.
 */
package com.rendalix.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.login.SignInActivity;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.CheckVerifyActivity;
import com.rendalix.app.activity.other.SplashActivity;
import com.rendalix.app.activity.welcome.WelcomeActivity;
import com.rendalix.app.tools.Shared;
import com.rendalix.app.view.SPTVerifyCodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in from Welcome, with its checks, the server's refusal and the saved login. */
public class SignInTest extends AppTest {

    private static SignInActivity openSignIn() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        click(next(WelcomeActivity.class), R.id.activity_welcome_signin);
        return next(SignInActivity.class);
    }

    private static String code(SignInActivity s) {
        return ((SPTVerifyCodeView) s.findViewById(R.id.activity_signin_show_verify_code)).getVerifyCode();
    }

    private static void type(SignInActivity s, int id, String text) {
        ((EditText) s.findViewById(id)).setText(text);
    }

    private static void signIn(SignInActivity s, String account, String password, String code) {
        type(s, R.id.activity_signin_enter_account, account);
        type(s, R.id.activity_signin_enter_password, password);
        type(s, R.id.activity_signin_enter_verify_code, code);
        click(s, R.id.activity_signin_button_signin);
    }

    @Test
    public void signInChecksFieldsAndCodeAndShowsRefusal() throws Exception {
        SignInActivity s = openSignIn();
        // The checks run in field order: with all three fields empty only the account message
        // shows, then the password message, then the code message, with one more field filled at
        // each step.
        signIn(s, "", "", "");
        assertEquals(s.getString(R.string.signin_account_not_empty), ShadowToast.getTextOfLatestToast());
        signIn(s, "wei@example.com", "", "");
        assertEquals(s.getString(R.string.signin_pw_not_empty), ShadowToast.getTextOfLatestToast());
        signIn(s, "wei@example.com", "wrong", "");
        assertEquals(s.getString(R.string.signin_code_not_empty), ShadowToast.getTextOfLatestToast());

        String old = code(s);
        // Prefixing "x" makes the typed code one character longer than the shown one, so it can
        // never match and the code dialog appears.
        signIn(s, "wei@example.com", "wrong", "x" + old);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s.getString(R.string.error_verify_code_wrong), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog is expected to draw a new code, and old is kept to detect the
        // change.
        await(() -> !old.equals(code(s)));

        // The code now matches, so the wrong password reaches the server, whose refusal text
        // arrives as a toast while the screen stays open.
        signIn(s, "wei@example.com", "wrong", code(s));
        await(() -> "帳號或密碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());
    }

    @Test
    public void signInRoutesByVerifyAndSavesLoginForNextStart() {
        SignInActivity s = openSignIn();
        signIn(s, "ting@example.com", "ting12345", code(s));
        // This account leads to the verify check screen; logging out there returns to Welcome and
        // a new sign-in screen, which replaces s.
        click(next(CheckVerifyActivity.class), R.id.activity_check_verify_logout);
        next(WelcomeActivity.class);
        s = next(SignInActivity.class);

        click(s, R.id.activity_signin_button_type_company);
        click(s, R.id.activity_signin_checkbox_remember);
        signIn(s, "corp@example.com", "corp12345", code(s));
        next(MainActivity.class);
        assertTrue(s.isFinishing());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(1007, Shared.getSharedKeyInt(app, "MemberNum"));
        assertEquals("corp@example.com", Shared.getSharedKeyStr(app, "account"));

        // A fresh start after a remembered login goes straight to the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
    }
}
