package com.rendalix.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.SplashActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.tools.Shared;
import com.rendalix.stub.StubServer;

import com.rendalix.app.tools.Loading;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Runs the app under Robolectric against the stub server (started before API is first touched). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    /** Each test starts as a fresh process would: new server state, the app's static fields at their first values. */
    @Before
    public void startStubServer() throws Exception {
        StubServer.start();
        System.clearProperty("stub.data");
        StubServer.reset();
        API.TOKEN = "";
        API.MEMBERNUM = 0;
        API.SEX = -1;
        API.CHECKMARRY = 1;
        Field loading = Loading.class.getDeclaredField("dialog");
        loading.setAccessible(true);
        loading.set(null, null);
    }

    /**
     * Lets the test's own server calls and image loads end inside it: an answer that came in later would run
     * on the next test's main looper, against screens that are gone.
     */
    @After
    public void finishBackgroundWork() {
        awaitServer();
        Glide.tearDown();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the stub server's state again from a copy of its data file in which the member holds a paid level:
     * membership is bought on an outside site, so neither the app nor the stand-in can raise it.
     */
    public static void paidLevel(int member, String level) throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement m : data.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("num").getAsInt() == member) m.getAsJsonObject().addProperty("level", level);
        }
        Path copy = Paths.get("target/stub-data-paid.json");
        Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", copy.toString());
        StubServer.reset();
    }

    /** Runs the main looper, delayed tasks included, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits until no call to the server is under way and its answers have reached the screens. */
    public static void awaitServer() {
        Dispatcher calls = ((OkHttpClient) API.retrofit.callFactory()).dispatcher();
        for (int i = 0; i < 2; i++) {
            await(() -> calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the next activity the app starts, and builds it as the system would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            fail("started " + started[0].getComponent().getClassName() + ", expected " + type.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
        built = controller;
        return controller.get();
    }

    /** The last activity next() built, to turn it or send it to the background as the system would. */
    public static ActivityController<? extends Activity> built;

    /** Stores a login as the app keeps it, so that the next start logs in with the token. */
    public static void storeLogin(String token) {
        Shared.saveSharedKeyStr(RuntimeEnvironment.getApplication(), "Token", token);
    }

    /** Logs in through API's own wrapper and returns the result (LoginAPIResult on success). */
    public static BasicResult login(String account, String password) {
        BasicResult[] result = new BasicResult[1];
        API.doLoginAPI("login", "", account, password, "", "Android", r -> result[0] = r);
        await(() -> result[0] != null);
        return result[0];
    }

    /** Stores the member's login and starts the app as a person would: splash, token login, main screen. */
    public static MainActivity startLoggedIn(String account, String password) {
        storeLogin(((LoginAPIResult) login(account, password)).getToken());
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(MainActivity.class);
    }

    /** The TextView under root that shows the text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a PNG of the activity's screen under target/screenshots/. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
