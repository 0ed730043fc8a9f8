package com.gartevan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.gartevan.bean.UserBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.BackendInterceptor;
import com.gartevan.network.UserManager;
import com.gartevan.network.HttpUtils;
import com.gartevan.network.LabelManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Base of the app's tests: the backend stand-in in this JVM, waiting for answers that arrive on the main looper, and
 * a registered, logged-in user. Robolectric gives each test a new Application, but the app's own singletons keep the
 * previous test's context and settings, so each test starts with them cleared, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static BackendServer server;
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    @Before
    public void clearAppSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{SharedPrefsUtil.class, ApiClient2.class, LabelManager.class,
                HttpUtils.class, FileDownloader.class, com.gartevan.remote.http.ApiClient.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && (field.getType() == type || field.getType() == SharedPreferences.class)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // ButterKnife's click debouncing is re-enabled by a post that a test ending right after a click never runs.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // FileProvider keeps each authority's roots, and each test has its own storage folders.
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The utilcode stand-in keeps the Application and its activities; a new test has new ones.
        Class<?> utils = Class.forName("com.blankj.utilcode.util.Utils");
        Field app = utils.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
        Field activities = utils.getDeclaredField("ACTIVITIES");
        activities.setAccessible(true);
        ((java.util.List<?>) activities.get(null)).clear();
    }

    /** Starts the backend stand-in once per test JVM and points the app's backend setting at it. */
    public static synchronized BackendServer backend() {
        try {
            if (server == null) {
                server = BackendServer.start(0);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty(BackendInterceptor.PROPERTY, "127.0.0.1:" + server.port());
        return server;
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Lets delayed posts, layout passes and network answers come in. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A phone number no other test has used in this JVM. */
    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Registers a new account on the backend through the app's API and logs it in, as the log-in screen does. */
    public static UserBean loggedInUser() {
        backend();
        String phone = newPhone();
        ApiClient2.api().verifySms(CommonParams.appPackageName, CommonParams.deviceInfo, "zh_CN", phone, "1")
                .blockingFirst();
        ApiClient2.api().register(CommonParams.appPackageName, CommonParams.deviceInfo, "zh_CN", "secret1", phone,
                CommonParams.clientType, server.lastSmsCode(phone)).blockingFirst();
        UserBean user = ApiClient2.api().login(CommonParams.appPackageName, CommonParams.deviceInfo, "zh_CN", phone,
                "secret1", CommonParams.clientType, "", "").blockingFirst().getData();
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** The activity the app started last, built and resumed as Android would (null when none was started). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startedActivity(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " to start, got " + next,
                next != null && type.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
