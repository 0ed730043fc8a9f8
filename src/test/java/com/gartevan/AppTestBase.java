package com.gartevan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.example.opencvtest.FusionShowActivity;
import com.gartevan.bean.UserBean;
import com.gartevan.config.AppConfigManager;
import com.gartevan.config.FileSelector;
import com.gartevan.config.StorageConfig;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.main.PlayActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.BackendInterceptor;
import com.gartevan.network.UserManager;
import com.gartevan.network.HttpUtils;
import com.gartevan.network.LabelManager;
import com.gartevan.recommend.CutterFragment;
import com.gartevan.recommend.changebackground.DownLoding;
import com.gartevan.recommend.changebackground.LocalMaterialActivity;
import com.gartevan.recommend.changebackground.SelectMaterialActivity;
import com.gartevan.recommend.changebackground.addMaterialActivity;
import com.gartevan.recommend.changebackground.bgmaterial.SelectBGMaterialActivity;
import com.gartevan.recommend.chartlet.ChartletFragment;
import com.gartevan.recommend.fontfragment.FontFragment2;
import com.gartevan.service.RecordingService;
import com.gartevan.tool.music.MusicSettingFragment;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil2;
import com.gartevan.view.MarkInfoManager;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.liteav.demo.videoediter.bubble.TCBubbleViewInfoManager;
import com.tencent.liteav.demo.videoediter.bubble.utils.TCBubbleManager;
import com.tencent.liteav.demo.videoediter.paster.TCPasterViewInfoManager;
import com.umeng.socialize.b.b.c_2;
import com.umeng.socialize.utils.ContextUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Base of the app's tests: a backend stand-in in this JVM, waiting for answers that arrive on the main looper, and
 * a registered, logged-in user. Robolectric gives each test a new Application, but the app's own singletons keep the
 * previous test's context and settings, so each test starts with them cleared, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static BackendServer server;
    /** Threads that run an app's or stand-in's own work: unnamed ones, OkHttp's while on a call, the stand-ins'. */
    private static final Pattern LEFTOVER = Pattern.compile("Thread-\\d+|OkHttp http.*|ffmpeg-task|tx-thumbnails|location");
    private static final AtomicInteger TESTS = new AtomicInteger();
    /** The test whose Rx work the current thread runs. */
    private static final ThreadLocal<Integer> RX_TEST = new ThreadLocal<>();
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    @Before
    public void clearAppSingletons() throws Exception {
        dropLeftoverWork();
        // The backend stand-in starts anew with its seed for each test that uses it: tests count likes, lists and
        // pushed materials on it, which an earlier test's would change.
        if (server != null) {
            server.stop();
            server = null;
        }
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
        // EventBus's default bus keeps the subscribers of earlier tests: activities that were never destroyed.
        field(EventBus.class, "defaultInstance").set(null, null);
        // The pickers' settings, the effect marks and the editor's bubbles and stickers last as long as the process.
        FileSelector.getInstance(); // puts ConfigSettings back to its defaults
        AppConfigManager.getInstance().setMaxSelectCount(1);
        MarkInfoManager.getInstance().clear();
        TCBubbleViewInfoManager.getInstance().clear();
        TCPasterViewInfoManager.getInstance().clear();
        // The video editor's wrapper (a stand-in) keeps an earlier test's editer, video and preview listeners.
        TCVideoEditerWrapper wrapper = TCVideoEditerWrapper.getInstance();
        wrapper.clear();
        wrapper.cleaThumbnails();
        ((java.util.List<?>) field(TCVideoEditerWrapper.class, "mListeners").get(wrapper)).clear();
        TCVideoEditerWrapper.mThumbnailCount = 0;
        // These keep an earlier test's activities and views, its folders (StorageConfig's are under that test's
        // storage) and what it picked; a new process runs their static initializers again.
        for (Class<?> type : new Class<?>[]{StorageConfig.class, RecordingService.class, ToastUtil2.class,
                PlayActivity.class, LoginActivity.class, VipActivity.class, SelectMaterialActivity.class,
                SelectBGMaterialActivity.class, addMaterialActivity.class, LocalMaterialActivity.class, DownLoding.class,
                CutterFragment.class, FontFragment2.class, ChartletFragment.class,
                com.gartevan.recommend.musicfragment.MusicFragment.class, MusicSettingFragment.class,
                com.example.opencvtest.MainActivity.class, FusionShowActivity.class, SPUtils.class,
                TCBubbleManager.class, ContextUtil.class, c_2.class, cn.jzvd.JzvdMgr.class}) {
            reinitialize(type);
        }
    }

    /**
     * Work an earlier test left running must not reach this one, as it would not reach a new process: the app's and
     * the stand-ins' own threads (the recommend and cutter pages' one-second guide threads among them), OkHttp's calls
     * and AsyncTasks are waited for (10 s at most), the Rx work that test scheduled (network answers, the tools
     * banner's among them) is dropped, and what they posted to the main looper is removed. Else they act on that test's
     * activities, which are gone (Glide.with fails on them), and cache that test's prefs in SharedPrefsUtil again.
     */
    private static void dropLeftoverWork() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            while (thread.isAlive() && LEFTOVER.matcher(thread.getName()).matches()
                    && !loops(thread) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        }
        while (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Rx work carries the test that scheduled it on to what it schedules next (an answer's delivery on the main
        // thread); an earlier test's is skipped.
        TESTS.incrementAndGet();
        RxJavaPlugins.setScheduleHandler(run -> {
            int test = RX_TEST.get() != null ? RX_TEST.get() : TESTS.get();
            return () -> {
                if (test == TESTS.get()) {
                    Integer outer = RX_TEST.get();
                    RX_TEST.set(test);
                    try {
                        run.run();
                    } finally {
                        RX_TEST.set(outer);
                    }
                }
            };
        });
        shadowOf(Looper.getMainLooper().getQueue()).reset();
    }

    /** Whether the thread runs a Looper: it then waits for messages and never ends. */
    private static boolean loops(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (frame.getClassName().equals(Looper.class.getName()) && frame.getMethodName().equals("loop")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the class's static initializer again in a throwaway copy and gives its static fields the fresh values. */
    private static void reinitialize(Class<?> type) throws Exception {
        byte[] code;
        try (java.io.InputStream in = type.getResourceAsStream(type.getSimpleName() + ".class")) {
            code = in.readAllBytes();
        }
        Class<?> fresh = new ClassLoader(type.getClassLoader()) {
            Class<?> define() {
                return defineClass(type.getName(), code, 0, code.length);
            }
        }.define();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                Field value = fresh.getDeclaredField(field.getName());
                value.setAccessible(true);
                field.setAccessible(true);
                field.set(null, value.get(null));
            }
        }
    }

    /**
     * Glide is built once, by the Application of the test that comes first, and keeps it (its resources, content
     * resolver and cache folder). It ends with its test, thread pools and the application-wide request manager
     * included, so that the next test's Application builds its own at start, as in a new process.
     */
    @After
    public void dropGlide() throws Exception {
        Object engine = field(Glide.class, "engine").get(field(Glide.class, "glide").get(null));
        Object jobs = field(Engine.class, "engineJobFactory").get(engine);
        ((ExecutorService) field(jobs.getClass(), "diskCacheService").get(jobs)).shutdownNow();
        ((ExecutorService) field(jobs.getClass(), "sourceService").get(jobs)).shutdownNow();
        field(RequestManagerRetriever.class, "applicationManager").set(RequestManagerRetriever.get(), null);
        field(Glide.class, "glide").set(null, null);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Starts the test's backend stand-in (once per test) and points the app's backend setting at it. */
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
        ApiClient2.api().verifySms(CommonParams.appPackageName, CommonParams.timeStamp, "zh_CN", phone, "1")
                .blockingFirst();
        ApiClient2.api().register(CommonParams.appPackageName, CommonParams.timeStamp, "zh_CN", "secret1", phone,
                CommonParams.clientType, server.lastSmsCode(phone)).blockingFirst();
        UserBean user = ApiClient2.api().login(CommonParams.appPackageName, CommonParams.timeStamp, "zh_CN", phone,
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
