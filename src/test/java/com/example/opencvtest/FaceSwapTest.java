/*
 * Exercises the face swap flow end to end under Robolectric with native graphics. Helpers write a
 * photo as a PNG and a one-second clip made by an external ffmpeg process. They register both in
 * the MediaStore, log in a fresh user and walk from the home screen through the picker screens to
 * FusionShowActivity. The tests then check the blended frames and the result screen, and the
 * failure message when the photo or the frames hold no face. They also check the list and playback
 * of earlier results and the centre crop used on images. Every file lives under the external
 * storage directory, reached through storage.
 */
package com.example.opencvtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.network.UserDetailManager;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The one-key face swap of the tools page: a photo and a video from the device, through the native morph. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceSwapTest extends AppTestBase {
    @Test
    public void swapsThePhotosFaceIntoEachFrameAndOpensTheResult() throws Exception {
        // outputVideoPath is static and outlives earlier runs; once cleared here, its turning
        // non-null is the sign that morphing has ended.
        FusionShowActivity.outputVideoPath = null;
        FusionShowActivity fusion = fusionScreen(photo(Color.RED, true), video("0x2040c0"));
        ((SeekBar) fusion.findViewById(R.id.fusion_show_seekbar)).setProgress(30);
        fusion.findViewById(R.id.submit_fusion).performClick();
        // The frames are removed when the main looper takes the success message: look at them first.
        long end = System.currentTimeMillis() + 60000;
        // Polls with plain sleeps and no idling of the main looper, so the success message stays
        // queued and the frames stay on disk; the 60 s limit is three times waitFor's.
        while (FusionShowActivity.outputVideoPath == null) {
            assertTrue("no frames were morphed", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // The first extracted frame, the photo as the screen copied it, and the first morphed
        // frame, all written by the app.
        Bitmap frame = BitmapFactory.decodeFile(storage("test/bg/0001.png").getPath());
        Bitmap photo = BitmapFactory.decodeFile(storage("test/user/face.png").getPath());
        Bitmap morphed = BitmapFactory.decodeFile(storage("HappyBirthday/0001.jpg").getPath());
        assertEquals(frame.getWidth(), morphed.getWidth());
        assertEquals(frame.getHeight(), morphed.getHeight());
        // Inside the face the photo is mixed in by the amount (seek bar 30%: 70% photo), outside it the frame stays.
        int x = 80, y = 60;
        // Shifts 0, 8 and 16 pick the blue, green and red bytes of each ARGB pixel.
        for (int i = 0; i < 3; i++) {
            int shift = 8 * i;
            // With a photo channel of 255 and a frame value of 100 this is 178.5 + 30 = 208.5, so
            // anything from 200.5 to 216.5 passes.
            double mix = 0.7 * (photo.getPixel(x, y) >> shift & 0xff) + 0.3 * (frame.getPixel(x, y) >> shift & 0xff);
            assertEquals(mix, morphed.getPixel(x, y) >> shift & 0xff, 8);
            // Points near the left edge, the lower right and the top edge, which must keep the
            // frame's value within 4.
            for (int[] p : new int[][]{{4, 60}, {150, 110}, {80, 4}}) {
                assertEquals(frame.getPixel(p[0], p[1]) >> shift & 0xff, morphed.getPixel(p[0], p[1]) >> shift & 0xff, 4);
            }
        }
        // The tolerances alone would pass when the two colours are close, so the red channel must
        // also move by over 100 from the frame's.
        assertTrue(Math.abs(Color.red(morphed.getPixel(x, y)) - Color.red(frame.getPixel(x, y))) > 100);

        // waitFor idles the looper, which lets the success message through and lets the screen
        // finish.
        waitFor("the result", () -> fusion.isFinishing());
        Intent result = shadowOf(fusion).getNextStartedActivity();
        assertEquals(ResultsPreviewActivity.class.getName(), result.getComponent().getClassName());
        File video = new File(result.getStringExtra("path"));
        // The video sits directly in test, and the HappyBirthday folder of morphed frames has been
        // removed.
        assertTrue(video.getParentFile().equals(storage("test")) && video.length() > 0);
        assertFalse(storage("HappyBirthday").exists());
        // Building the preview from the very intent proves the result screen can start from it.
        Robolectric.buildActivity(ResultsPreviewActivity.class, result).setup();
    }

    @Test
    public void aPhotoOrFramesWithoutAFaceShowTheMessage() throws Exception {
        // An unmarked photo holds no face, while the clip still has its mark.
        FusionShowActivity fusion = fusionScreen(photo(Color.RED, false), video("0x2040c0"));
        fusion.findViewById(R.id.submit_fusion).performClick();
        TextView result = fusion.findViewById(R.id.fusion_show_result_text);
        waitFor("the message", () -> "合成失败,未检测到人脸！".contentEquals(result.getText()));
        assertEquals("未检测到人脸", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fusion.findViewById(R.id.fusion_show_history_video_btn).getVisibility());
        assertEquals(View.VISIBLE, fusion.findViewById(R.id.fusion_show_back_home_btn).getVisibility());
        assertFalse(storage("test/bg").exists());

        // Frames without a face are dropped one by one (a toast each of the clip's 15 frames at -r 15): none is
        // left to make a video of, and the screen says so.
        FusionShowActivity.outputVideoPath = null;
        // The null filter leaves the colour with no mark, so every frame lacks a face while the
        // photo has one.
        FusionShowActivity flat = fusionScreen(photo(Color.RED, true), video("0x2040c0", "null"));
        // Taken before the click, so only this run's toasts are counted.
        int toasts = ShadowToast.shownToastCount();
        flat.findViewById(R.id.submit_fusion).performClick();
        TextView flatResult = flat.findViewById(R.id.fusion_show_result_text);
        waitFor("the message", () -> "合成失败,未检测到人脸！".contentEquals(flatResult.getText()));
        assertEquals(15, ShadowToast.shownToastCount() - toasts);
        assertEquals("未检测到人脸", ShadowToast.getTextOfLatestToast());
        assertFalse(storage("HappyBirthday").exists());
        // No video was made, so no output path is recorded and the screen stays open.
        assertNull(FusionShowActivity.outputVideoPath);
        assertFalse(flat.isFinishing());
    }

    @Test
    public void earlierResultsAreListedAndPlay() throws Exception {
        // Each clip is written to the same Movies path, so the first is moved into test as an
        // earlier result before the second is made.
        File clip = video("0x2040c0");
        File earlier = storage("test/b20240101120000.mp4");
        earlier.getParentFile().mkdirs();
        assertTrue(clip.renameTo(earlier));
        FusionShowActivity fusion = fusionScreen(photo(Color.RED, true), video("0x20c040"));
        fusion.findViewById(R.id.fusion_show_history_video_btn).performClick();
        HistoryVideoActivity history = startedActivity(HistoryVideoActivity.class);
        GridView grid = history.findViewById(R.id.history_gridView);
        // Only the moved file is listed.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PlayVideoActivity play = startedActivity(PlayVideoActivity.class);
        // The player receives the path of the item tapped in the grid.
        assertEquals(earlier.getPath(), shadowOf((VideoView) play.findViewById(R.id.video_local)).getVideoPath());
        play.findViewById(R.id.play_video_back_img).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void aWideImageIsCroppedToItsMiddleAtTheRequestedSize() {
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        int[] middle = new int[100 * 100];
        Arrays.fill(middle, Color.BLUE);
        // Columns 50 to 149 turn blue: the middle 100×100 square of the 200×100 picture, with red
        // on both sides.
        wide.setPixels(middle, 0, 100, 50, 0, 100, 100);
        Bitmap square = ShowActivity.cropCenter(wide, 40, 40);
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());
        // Columns 0 and 39 are the crop's edges; had the red sides been kept, either would be red.
        for (int x : new int[]{0, 39}) {
            assertEquals(Color.BLUE, square.getPixel(x, 20));
        }
    }

    static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** Home → tools tab → face card → pick the photo and the video from the device → next. */
    static FusionShowActivity fusionScreen(File photo, File video) {
        DeviceMedia.install();
        // Each file is inserted with its path as the DATA column, the photo as an image and the
        // clip as a video, so the pickers can list them.
        for (File file : new File[]{photo, video}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(file == photo
                    ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        }
        // An account is logged in before the app starts, and the launch is then expected to reach
        // the home page.
        loggedInUser();
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        HomePageActivity home = startedActivity(HomePageActivity.class);
        // as a person would, wait until the home screen has stored the profile that the Me page beside the tools shows
        waitFor("the stored profile", () -> UserDetailManager.getInstance().getUserDetail() != null);
        home.onToolClick();
        // Runs what the tab switch posted before the face card is clicked.
        idle();
        home.findViewById(R.id.tool_magazine_face_rl).performClick();
        ShowActivity show = startedActivity(ShowActivity.class);
        waitFor("the work folders", () -> storage("test/bgtxt").isDirectory());
        pick(show, R.id.main_add_img1);
        assertEquals(View.VISIBLE, show.findViewById(R.id.show_next_btn).getVisibility());
        // next before the video is chosen asks for it; backing out of the video list chooses nothing
        shadowOf(show).clearNextStartedActivities();
        show.findViewById(R.id.show_next_btn).performClick();
        assertEquals("请选择视频!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(show).getNextStartedActivity());
        show.findViewById(R.id.main_add_img2).performClick();
        // Delivers a cancel back to the screen, as if the list had been closed with back.
        shadowOf(show).receiveResult(shadowOf(show).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, show.findViewById(R.id.main_add_img2).getVisibility());
        pick(show, R.id.main_add_img2);
        show.findViewById(R.id.show_next_btn).performClick();
        // Peeks at the application's next started activity without taking it, so startedActivity
        // can still take it; String.valueOf turns an empty peek into "null", which fails the
        // check.
        waitFor("the frames", () -> String.valueOf(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
                .contains(FusionShowActivity.class.getName()));
        FusionShowActivity fusion = startedActivity(FusionShowActivity.class);
        // The screen has copied the photo into test/user under its own name.
        assertTrue(storage("test/user/" + photo.getName()).length() > 0);
        return fusion;
    }

    /** Opens the device's list for the button and taps its first (newest) item. */
    private static void pick(ShowActivity show, int button) {
        show.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(show).getNextStartedActivityForResult();
        // The picker is built from the intent the screen sent, so it gets the same extras.
        SelectVideoActivity select = Robolectric.buildActivity(SelectVideoActivity.class, request.intent).setup().get();
        GridView grid = select.findViewById(R.id.gridView);
        waitFor("the device's media", () -> grid.getAdapter() != null);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(select.isFinishing());
        // The picker's result code and intent are handed back to the screen as the answer to its
        // request.
        shadowOf(show).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** A photo of one colour, with a mark in its corner unless flat (a flat picture holds no face). */
    static File photo(int color, boolean mark) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        if (mark) {
            // A 20×20 block of zeros, which is transparent black, in the top-left corner.
            bitmap.setPixels(new int[400], 0, 20, 0, 0, 20, 20);
        }
        // Always the same path, so each call replaces the previous photo.
        File file = storage("DCIM/face.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A one-second video of one colour, with a white mark in its corner unless flat. */
    static File video(String color) throws Exception {
        return video(color, "drawbox=x=0:y=0:w=16:h=16:color=white:t=fill");
    }

    static File video(String color, String filter) throws Exception {
        File file = storage("Movies/clip.mp4");
        file.getParentFile().mkdirs();
        // A lavfi colour source of 160×120 at 5 frames a second for one second, passed through the
        // filter; -y overwrites the last clip, -nostdin keeps ffmpeg off the test's input, and
        // inheritIO shows its errors in the test output.
        Process ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi",
                "-i", "color=c=" + color + ":size=160x120:rate=5:duration=1", "-vf", filter, "-pix_fmt", "yuv420p",
                file.getPath()).inheritIO().start();
        // A non-zero exit fails the test instead of leaving a missing or partial clip.
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }
}
