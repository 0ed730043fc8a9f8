/*
 * Launches the app from AdvertisingActivity against a local backend server and reports each screen
 * it reaches. The system property start.as picks a first run, a returning run, a logged-in run, or
 * all three in that order. Each report lets two seconds of looper time pass, prints the visible
 * texts and writes a PNG of the window.
 */
package com.gartevan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.login.SplashActivity;
import com.gartevan.xiba.home.HomePageActivity;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start command (README): the backend stand-in on 127.0.0.1, then the app from its launcher through its
 * Application class, as a person meets it: the first run, the next run, and a run logged in. Each screen reached is
 * printed with its visible texts and saved as a PNG under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + backend().baseUrl());
        // Accepted values are all, new, returning and user; any other value runs none of the
        // cases.
        String as = System.getProperty("start.as", "all");
        if (as.equals("all") || as.equals("new")) {
            launch();
            show("first run", startedActivity(SplashActivity.class));
        }
        if (as.equals("all") || as.equals("returning")) {
            // Run alone, the returning case launches once first, so the launch after it is not the
            // first run; under all, the new case already did that.
            if (as.equals("returning")) {
                launch();
                startedActivity(SplashActivity.class);
            }
            launch();
            show("next run, logged out", startedActivity(LoginActivity.class));
        }
        if (as.equals("all") || as.equals("user")) {
            // An account is registered and logged in before this launch, so it is expected to open
            // the home page.
            loggedInUser();
            launch();
            HomePageActivity home = startedActivity(HomePageActivity.class);
            RecyclerView list = home.findViewById(R.id.lib_recommend_rv);
            // The picture is taken only once the recommend list has items.
            waitFor("the recommend page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            show("logged in", home);
        }
    }

    private static void launch() {
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        idle();
    }

    private static void show(String when, Activity activity) throws Exception {
        // Twenty rounds of 100 ms looper time with short real sleeps, so work on other threads can
        // post back in between.
        for (int i = 0; i < 20; i++) { // lets layout passes and image loads come in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        Set<String> texts = new LinkedHashSet<>();
        collectTexts(root, texts);
        System.out.println("== " + when + ": " + activity.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // Needs a laid-out decor view, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("start.screens", "target/screens"));
        dir.mkdirs();
        // Named after the activity class, so a second screen of the same class replaces the first
        // picture.
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + png.getPath() + ")");
    }

    private static void collectTexts(View view, Set<String> texts) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint; the set keeps first-seen order and drops
            // repeated texts.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
