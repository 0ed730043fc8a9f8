/*
 * Tests picture changes on the profile edit screen: an avatar from a chosen folder, an avatar from
 * the camera, and a background picture. Each test opens the edit screen through editProfile, which
 * grants the storage and camera permissions first. Pictures are placed in the fake MediaStore held
 * by DevicePictures, and picker opens the photo screen once enough cells are listed.
 * confirmAndCrop confirms the preview, passes each screen's result up to the edit screen, and
 * answers its crop request by writing a picture to the requested output. A finished avatar upload
 * shows up as a "successAvatar" preference containing "/avatar".
 */
package com.gartevan.user.edit;

import static com.gartevan.my.Me.click;
import static com.gartevan.my.Me.giveResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.my.Me;
import com.gartevan.network.UserDetailManager;
import com.gartevan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;

public class AvatarTest extends AppTestBase {
    @Test
    public void avatarPickedFromAFolderOfTheDevicesPicturesIsCroppedUploadedAndShown() throws Exception {
        EditDataActivity edit = editProfile();
        click(edit, R.id.iv_head);
        // The picture goes into a "Pictures" folder, so choosing that folder must narrow the grid
        // to it.
        File old = DevicePictures.put("Pictures", "old.png", 0xFF0000FF);
        SelectPhotoActivity select = picker(2);
        click(select, R.id.tvTile);
        // The folder list lives in a popup window, so it is found through the application's latest
        // popup and not through the activity's views.
        RecyclerView folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rv_main_imageFolders);
        int folder = 0;
        while (!Me.text(Me.row(folders, folder), R.id.tv_item_folderName).equals("Pictures")) folder++;
        Me.row(folders, folder).performClick();
        idle();
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());   // the camera, then the folder's one picture
        Me.row(grid, 1).performClick();
        // Passing the file checks that the preview received exactly that picture's path.
        confirmAndCrop(edit, select, old);
        // String.valueOf turns a not-yet-stored value into text, so the condition stays false
        // until the upload's URL arrives.
        waitFor("the uploaded avatar", () -> String.valueOf(SharedPrefsUtil.getString2(edit, "successAvatar")).contains("/avatar"));
        String url = SharedPrefsUtil.getString2(edit, "successAvatar");

        Me.backHome();
        // The Me tab's profile must carry the same URL that the upload stored.
        waitFor("the profile's new avatar", () -> url.equals(UserDetailManager.getInstance().getUserDetailInfo().getAvatarUrl()));
    }

    @Test
    public void avatarTakenWithTheCameraIsCroppedAndUploaded() throws Exception {
        EditDataActivity edit = editProfile();
        click(edit, R.id.iv_head);
        SelectPhotoActivity select = picker(1);
        // Row 0 is the camera cell, which starts an image-capture request.
        Me.row(select.findViewById(R.id.recyclerView), 0).performClick();
        Intent capture = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // The test writes a 48 by 48 JPEG to the output URI the app put in EXTRA_OUTPUT, standing
        // in for the camera app.
        try (OutputStream out = select.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);   // what the camera app writes
        }
        // The result carries no data, so the app has to read the photo from the output URI it
        // supplied.
        shadowOf(select).receiveResult(capture, Activity.RESULT_OK, null);
        confirmAndCrop(edit, select, null);
        waitFor("the uploaded avatar", () -> String.valueOf(SharedPrefsUtil.getString2(edit, "successAvatar")).contains("/avatar"));
    }

    @Test
    public void backgroundPictureIsCroppedUploadedAndShownOnTheMeTab() throws Exception {
        EditDataActivity edit = editProfile();
        click(edit, R.id.rl_bg);
        // The background choice goes through a dialog item before the photo screen opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_bg).performClick();
        idle();
        SelectPhotoActivity select = picker(2);
        Me.row(select.findViewById(R.id.recyclerView), 1).performClick();
        confirmAndCrop(edit, select, null);
        // backHome runs on each check, so the Me tab reloads the profile until the background URL
        // containing "/bg" appears.
        waitFor("the profile's background", () -> {
            Me.backHome();
            return UserDetailManager.getInstance().getUserDetailInfo().getHomeBackgroundUrl().contains("/bg");
        });
        // Uploading a background leaves the avatar URL empty.
        assertEquals("", UserDetailManager.getInstance().getUserDetailInfo().getAvatarUrl());
    }

    private static EditDataActivity editProfile() {
        Me.openMeTab().getView().findViewById(R.id.ll).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return startedActivity(EditDataActivity.class);
    }

    /** The photo screen, once it lists the camera cell and the device's pictures (a picture in the Camera folder added). */
    private static SelectPhotoActivity picker(int cells) throws Exception {
        // The Camera-folder picture is added before the photo screen starts, so that screen's
        // first query already lists it.
        DevicePictures.put("DCIM/Camera", "mine.png", 0xFFFF0000);
        SelectPhotoActivity select = startedActivity(SelectPhotoActivity.class);
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        // At least the given number of cells is required, because earlier pictures can make the
        // list longer.
        waitFor("the device's pictures", () -> grid.getAdapter().getItemCount() >= cells);
        return select;
    }

    /** Confirms the picture shown (the one expected, when given) and crops it as the platform's crop screen would. */
    private static void confirmAndCrop(EditDataActivity edit, SelectPhotoActivity select, File expected) throws Exception {
        ShowCompilePhotoActivity show = startedActivity(ShowCompilePhotoActivity.class);
        if (expected != null) assertEquals(expected.getPath(), show.getIntent().getStringExtra("FILE_PATH"));
        click(show, R.id.butNext);
        // The preview's result goes to the photo screen, which then finishes and hands its own
        // result to the edit screen.
        giveResult(select, show);
        assertTrue(select.isFinishing());
        giveResult(edit, select);

        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The edit screen requests a crop through the platform crop action, with the picture as
        // its data.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertTrue(crop.getData() != null);
        Uri output = crop.getParcelableExtra("output");
        // The test writes a green picture to the crop output path and returns an empty result, so
        // the app must read the cropped file from that path.
        DevicePictures.crop(output);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle();
    }
}
