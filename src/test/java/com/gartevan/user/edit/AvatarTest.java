package com.gartevan.user.edit;

import static com.gartevan.my.Me.click;
import static com.gartevan.my.Me.giveResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.my.Me;
import com.gartevan.my.MyFragment;
import com.gartevan.network.UserDetailManager;
import com.gartevan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class AvatarTest extends AppTestBase {
    @Test
    public void avatarPickedFromTheDevicesPicturesIsCroppedUploadedAndShown() throws Exception {
        MyFragment me = Me.openMeTab();
        me.getView().findViewById(R.id.ll).performClick();
        EditDataActivity edit = startedActivity(EditDataActivity.class);
        click(edit, R.id.iv_head);
        pickAndCrop(edit);
        waitFor("the uploaded avatar", () -> String.valueOf(SharedPrefsUtil.getString2(edit, "successAvatar")).contains("/avatar"));
        String url = SharedPrefsUtil.getString2(edit, "successAvatar");

        Me.backHome();
        waitFor("the profile's new avatar", () -> url.equals(UserDetailManager.getInstance().getUserDetailInfo().getAvatarUrl()));
    }

    @Test
    public void backgroundPictureIsCroppedUploadedAndShownOnTheMeTab() throws Exception {
        MyFragment me = Me.openMeTab();
        me.getView().findViewById(R.id.ll).performClick();
        EditDataActivity edit = startedActivity(EditDataActivity.class);
        click(edit, R.id.rl_bg);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_bg).performClick();
        idle();
        pickAndCrop(edit);

        waitFor("the profile's background", () -> {
            Me.backHome();
            return UserDetailManager.getInstance().getUserDetailInfo().getHomeBackgroundUrl().contains("/bg");
        });
        assertEquals("", UserDetailManager.getInstance().getUserDetailInfo().getAvatarUrl());
    }

    /** Picks the newest picture of the device's Camera folder, confirms it and crops it as the platform's crop screen would. */
    private static void pickAndCrop(EditDataActivity edit) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DevicePictures.put("Pictures", "old.png", 0xFF0000FF);
        File picked = DevicePictures.put("DCIM/Camera", "mine.png", 0xFFFF0000);
        SelectPhotoActivity select = startedActivity(SelectPhotoActivity.class);
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        waitFor("the device's pictures", () -> grid.getAdapter().getItemCount() == 3);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShowCompilePhotoActivity show = startedActivity(ShowCompilePhotoActivity.class);
        assertEquals(picked.getPath(), show.getIntent().getStringExtra("FILE_PATH"));
        click(show, R.id.butNext);
        giveResult(select, show);
        assertTrue(select.isFinishing());
        giveResult(edit, select);

        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra("output");
        DevicePictures.crop(output);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle();
    }
}
