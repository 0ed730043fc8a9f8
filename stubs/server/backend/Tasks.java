/*
 * Processing tasks of the backend stand-in (see BackendServer): task/changebg, task/changeRole,
 * my/querySwapTaskDetailList, my/updateSwapTask and video/deleteVideo.
 * The background and face processing itself can't be had. A task is created "doing", stays so for
 * rules.taskSeconds (seed.json), then turns "finish", and its OUTPUT IS AN UNMODIFIED COPY OF THE
 * INPUT: for changebg the user's video (videoId), for changeRole the target film (targetVideoId),
 * with that video's cover. The placement and role parameters are only stored (a test reads a task
 * back through BackendServer.lastTask). The list of tasks in processing (status "doing") keeps the
 * cancelled ones until they are deleted ("delete").
 */
package backend;

import backend.Api.Fail;
import backend.Api.Item;
import backend.Api.User;
import backend.BackendServer.Req;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Tasks {

    private static final class Task {
        int id, user, input, target, role, output;
        long due;
        String type, name, overTime, status = "doing";
        final Map<String, String> params = new HashMap<>();
    }

    private final Api api;
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int next = 1;

    Tasks(Api api) {
        this.api = api;
    }

    JsonObject changeBackground(Req r) {
        Task t = create(r, "changebg");
        for (String k : new String[]{"positionX", "positionY", "positionH", "positionW", "ratioW", "ratioH"}) {
            t.params.put(k, r.s(k));
        }
        return Api.ok(Api.obj("taskId", t.id, "overTime", t.overTime));
    }

    JsonObject changeRole(Req r) {
        Item target = api.item(r.s("targetVideoId"));
        if (!target.roles.containsKey(r.i("roleId", -1))) {
            throw new Fail("1001", "该视频没有这个角色");
        }
        Task t = create(r, "changeRole");
        t.role = r.i("roleId", -1);
        return Api.ok(Api.obj("taskId", t.id, "overTime", t.overTime));
    }

    private Task create(Req r, String type) {
        User u = api.user(r);
        Item input = api.item(r.s("videoId"));
        Item target = api.item(r.s("targetVideoId"));
        if (input.owner != u.id) {
            throw new Fail("4001", "只能处理自己上传的视频");
        }
        Task t = new Task();
        t.id = next++;
        t.user = u.id;
        t.type = type;
        t.input = input.id;
        t.target = target.id;
        t.name = input.title + (type.equals("changebg") ? " · 换背景 · " : " · 换角色 · ") + target.title;
        long millis = api.rules.get("taskSeconds").getAsLong() * 1000;
        t.due = System.currentTimeMillis() + millis;
        t.overTime = LocalDateTime.now().plusNanos(millis * 1_000_000).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        tasks.put(t.id, t);
        return t;
    }

    /** A doing task whose time is up finishes: its output is a copy of the input video (see top). */
    private void advance(Task t) {
        if (!t.status.equals("doing") || System.currentTimeMillis() < t.due) {
            return;
        }
        Item src = api.items.get(t.type.equals("changebg") ? t.input : t.target);
        if (src == null) {
            t.status = "fail";
            return;
        }
        Item out = api.newItem("task", t.user);
        String ext = src.file.substring(src.file.lastIndexOf('.') + 1);
        out.file = api.media.save("files/u/" + t.user + "/task" + t.id + "." + ext, api.media.read(src.file));
        out.cover = src.cover;
        out.gif = src.gif;
        out.title = t.name;
        out.classId = t.type;
        out.seconds = src.seconds;
        out.bytes = src.bytes;
        t.output = out.id;
        t.status = "finish";
    }

    /** The user's tasks, newest first, of the given status ("" = all). */
    JsonObject list(Req r) {
        User u = api.user(r);
        String status = r.s("status");
        List<JsonObject> out = new ArrayList<>();
        for (Task t : tasks.values()) {
            advance(t);
            if (t.user != u.id || !status.isEmpty() && !status.equals(t.status) && !(status.equals("doing") && t.status.equals("cancel"))) {
                continue;
            }
            Item o = api.items.get(t.output);
            Item src = api.items.get(t.input);
            out.add(0, Api.obj("taskID", t.id, "taskId", t.id, "videoId", o == null ? 0 : o.id, "videoName", t.name,
                    "videoUrl", o == null ? "" : api.url(o.file), "coverUrl", api.url(o != null ? o.cover : src == null ? "" : src.cover),
                    "dataLength", o == null ? "00:00" : String.format("%02d:%02d", o.seconds / 60, o.seconds % 60),
                    "overTime", t.overTime, "taskStatus", t.status, "taskType", t.type));
        }
        return Api.ok(Api.obj("dataList", Api.arr(Api.page(out, r))));
    }

    /** Only a doing task can be cancelled, and only a cancelled one deleted. */
    JsonObject update(Req r) {
        Task t = own(r);
        advance(t);
        if (r.s("taskStatus").equals("delete") && t.status.equals("cancel")) {
            tasks.remove(t.id);
            return Api.ok(null);
        }
        if (!r.s("taskStatus").equals("cancel")) {
            throw new Fail("1001", "不支持的任务状态");
        }
        if (!t.status.equals("doing")) {
            throw new Fail("4002", "任务已结束，不能取消");
        }
        t.status = "cancel";
        return Api.ok(null);
    }

    /** The user's doing tasks are done now, as when their time is up. */
    void finish(int user) {
        for (Task t : tasks.values()) {
            if (t.user == user) {
                t.due = Math.min(t.due, System.currentTimeMillis());
                advance(t);
            }
        }
    }

    /** The user's last task as stored: its type, videoId (input), targetVideoId and parameters; null when none. */
    Map<String, String> last(int user) {
        Map<String, String> out = null;
        for (Task t : tasks.values()) {
            if (t.user == user) {
                out = new HashMap<>(t.params);
                out.put("type", t.type);
                out.put("videoId", String.valueOf(t.input));
                out.put("targetVideoId", String.valueOf(t.target));
            }
        }
        return out;
    }

    /** Deletes a task with its output, or (no task given) one of the user's own videos. */
    JsonObject delete(Req r) {
        User u = api.user(r);
        if (r.i("taskId", 0) > 0) {
            Task t = own(r);
            tasks.remove(t.id);
            api.items.remove(t.output);
        } else {
            Item it = api.item(r.s("videoId"));
            if (it.owner != u.id) {
                throw new Fail("4001", "只能删除自己的视频");
            }
            api.items.remove(it.id);
        }
        return Api.ok(null);
    }

    private Task own(Req r) {
        Task t = tasks.get(r.i("taskId", -1));
        if (t == null || t.user != Api.id(r)) {
            throw new Fail("4004", "任务不存在");
        }
        return t;
    }
}
