/*
 * Tests the task list opened from the tool tab. Two change-background tasks are created through
 * the API on a material the user uploaded. Cancelling the first task turns its button into a
 * delete action, and deleting it removes it from the list. After the backend's finishTasks call, a
 * newly opened list holds no tasks.
 */
package com.gartevan.tool;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.bean.TaskBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;

import org.junit.Test;

public class TaskActivityTest extends ToolTestBase {
    @Test
    public void aTaskInProcessingIsCancelledThenDeletedAndAFinishedOneLeavesTheList() throws Exception {
        DeviceMedia.install();
        loggedInUser();
        String mine = uploadedMaterial(DeviceMedia.video("me", 1), "element");
        // Two tasks are created, so one remains after the first is deleted, and the final check
        // can show that finished tasks leave the list.
        for (int i = 0; i < 2; i++) {
            ApiClient2.api().changeBackground(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language,
                    UserManager.getInstance().getUserIdString(), Integer.parseInt(mine), 1000, 10, 10, 160, 120, 1, 1)
                    .blockingFirst();
        }
        ToolFragment tab = toolTab();
        tab.getView().findViewById(R.id.iv_task).performClick();
        RecyclerView list = startedActivity(TaskActivity.class).findViewById(R.id.rv_task);
        waitFor("the tasks", () -> tasks(list) == 2);
        row(list, 0).findViewById(R.id.tv_task_operate).performClick();
        // The wait covers both the count and the first task's status, because the list reloads
        // after the cancel and the row must still be there.
        waitFor("the cancel", () -> tasks(list) == 2
                && "cancel".equals(((TaskBean.DataListBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getTaskStatus()));
        assertEquals("已取消", ((TextView) row(list, 0).findViewById(R.id.tv_status)).getText().toString());
        TextView operate = row(list, 0).findViewById(R.id.tv_task_operate);
        // A cancelled task's button now deletes it, so the same tap that cancelled it removes it.
        assertEquals("删除", operate.getText().toString());
        operate.performClick();
        waitFor("the delete", () -> tasks(list) == 1);

        backend().finishTasks(UserManager.getInstance().getUser().getUserId());
        tab.getView().findViewById(R.id.iv_task).performClick();
        RecyclerView again = startedActivity(TaskActivity.class).findViewById(R.id.rv_task);
        // The adapter still reports one item while its data is empty, so that item is not a task.
        // The count of tasks is checked separately.
        waitFor("the list", () -> again.getAdapter().getItemCount() == 1);
        assertEquals(0, tasks(again));
    }

    /**
     * Counts the adapter's data rather than its item count, which can include a view that is not a
     * task, as the last check shows.
     */
    private static int tasks(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
