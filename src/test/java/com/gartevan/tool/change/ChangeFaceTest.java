/*
 * Drives the role-swap tool: a device photo is chosen and uploaded, a film is chosen, a role is
 * picked, and the merge produces a task shown on the task screen. The test first taps the film at
 * row 1, whose role screen shows the no-data toast and refuses to continue without a role. It then
 * taps row 0 of the same film list, whose role screen lists two roles. The role id handed to the
 * merge screen must match the tapped role's bean, and the task list must hold exactly one entry
 * whose name contains the expected text.
 */
package com.gartevan.tool.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.bean.RoleBean;
import com.gartevan.bean.TaskBean;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.TaskActivity;
import com.gartevan.tool.ToolTestBase;
import com.gartevan.tool.change.face.SelectRoleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangeFaceTest extends ToolTestBase {
    @Test
    public void aPhotoFromTheDeviceTakesTheChosenRolesPlaceAsATask() throws Exception {
        DeviceMedia.install();
        DeviceMedia.photo("me", "yellow");
        toolTab().getView().findViewById(R.id.iv_one_key_change_face).performClick();
        QueryUploadedImageActivity photos = startedActivity(QueryUploadedImageActivity.class);
        photos.findViewById(R.id.tv_more).performClick();
        assertEquals(photos.getString(R.string.please_choose_video), ShadowToast.getTextOfLatestToast());
        RecyclerView grid = photos.findViewById(R.id.rv_query_uploaded_video2);
        // Exactly one item is expected, because the test put a single photo on the device.
        waitFor("the device's photos", () -> grid.getAdapter().getItemCount() == 1);
        // A photo is chosen through the row's iv_selected view, not by tapping the row itself.
        row(grid, 0).findViewById(R.id.iv_selected).performClick();
        photos.findViewById(R.id.tv_more).performClick();
        waitFor("the upload", ToolTestBase::started);

        QueryBackgroundVideoActivity films = startedActivity(QueryBackgroundVideoActivity.class);
        RecyclerView list = films.findViewById(R.id.rv_query_background_video);
        // More than one film is needed, since both row 1 and row 0 are used below.
        waitFor("the films", () -> list.getAdapter().getItemCount() > 1);
        row(list, 1).performClick();
        startedActivity(BackgroundPreviewActivity.class).findViewById(R.id.tv_more).performClick();
        SelectRoleActivity noRoles = startedActivity(SelectRoleActivity.class);
        // The wait is on the toast rather than an item count, because an empty role list has no
        // rows to count.
        waitFor("the roles", () -> noRoles.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
        noRoles.findViewById(R.id.tv_more).performClick();
        assertEquals(noRoles.getString(R.string.must_select_role), ShadowToast.getTextOfLatestToast());

        row(list, 0).performClick();
        startedActivity(BackgroundPreviewActivity.class).findViewById(R.id.tv_more).performClick();
        SelectRoleActivity roles = startedActivity(SelectRoleActivity.class);
        RecyclerView faces = roles.findViewById(R.id.rv_select_role);
        waitFor("the roles", () -> faces.getAdapter().getItemCount() == 2);
        row(faces, 1).performClick();
        roles.findViewById(R.id.tv_more).performClick();
        MergeVideoActivity merge = startedActivity(MergeVideoActivity.class);
        // The bean at index 1 is the role that was tapped; its roleId must reach the merge screen
        // as the "roleId" extra, where 0 is only the default for a missing extra.
        assertEquals(((RoleBean.RoleListBean) ((BaseQuickAdapter<?, ?>) faces.getAdapter()).getData().get(1)).getRoleId(),
                merge.getIntent().getIntExtra("roleId", 0));
        merge.findViewById(R.id.btn_merge_video).performClick();
        waitFor("the task", ToolTestBase::started);
        RecyclerView tasks = startedActivity(TaskActivity.class).findViewById(R.id.rv_task);
        // The wait is for exactly one task, so a repeated merge request would fail the test.
        waitFor("the task list", () -> ((BaseQuickAdapter<?, ?>) tasks.getAdapter()).getData().size() == 1);
        assertTrue(((TaskBean.DataListBean) ((BaseQuickAdapter<?, ?>) tasks.getAdapter()).getData().get(0)).getVideoName()
                .contains("换角色"));
    }
}
