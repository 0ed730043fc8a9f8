/*
 * Endpoints of the backend stand-in (see BackendServer; it stands in for the app's backend, which
 * can't be had). Every answer is computed from the state kept here in memory: users, SMS codes,
 * third-party bindings, follows, likes, views, the beans ledger, sign-ins, shares, messages,
 * feedback, the catalogue (seeded from seed.json), uploads, materials, works, purchases, VIP orders
 * and processing tasks (Tasks). Envelope: success is returnCode "0000" with returnMessage
 * "服务处理成功"; a request that breaks a rule gets another code and a message the app shows.
 * Identity is the userId the app sends (it sends no token).
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Upload;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Requests run one at a time, because handle and every hook below are synchronized on the single
 * Api; a handler that throws Fail gets back an envelope with that code and message rather than an
 * exception.
 */
final class Api {

    static final String OK = "0000";
    static final String OK_MESSAGE = "服务处理成功";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> PACKAGED = List.of("element", "background", "scence", "sticker", "faceswap");

    final Media media;
    final String base;
    final JsonObject seed;
    final JsonObject rules;
    final Tasks tasks;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Item> items = new LinkedHashMap<>();
    private final Map<String, Integer> bindings = new HashMap<>();      // "source:openId" -> userId
    private final Map<String, String[]> codes = new HashMap<>();        // phone -> {code, expiry millis}
    private final Map<String, String> lastCodes = new HashMap<>();      // phone -> last code sent
    private final Map<String, String> follows = new LinkedHashMap<>();  // "follower>followee" -> stamp
    private final Map<String, String> likes = new LinkedHashMap<>();    // "userId:videoId" -> stamp
    private final Map<String, String> purchases = new LinkedHashMap<>(); // "userId:videoId" -> stamp
    private final Map<String, Integer> cutouts = new HashMap<>();       // "userId:yyyy-MM" -> free cut-outs used
    private final List<Entry> ledger = new ArrayList<>();
    private final Map<Integer, TreeSet<LocalDate>> signIns = new HashMap<>();
    private final List<String[]> shares = new ArrayList<>();            // userId, videoId, date
    private final List<Message> messages = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<String[]> scans = new ArrayList<>();             // uuid, userId, stamp
    private final Map<String, Integer> keywords = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private String apk;
    private int nextUser = 100;
    private int nextItem = 1000;
    private int nextOrder = 1;

    static final class User {
        int id;
        int inviter;
        String phone = "", password = "", name = "", avatar = "", background = "", sex = "", birthday = "", province = "",
                city = "", advantage = "", sign = "", vipClass = "", vipExpire = "", inviteCode = "", qrCode = "", stamp = now();
        final Map<String, String> vipConfig = new HashMap<>();
    }

    /** Any video or file record: a catalogue template ("platform"), an upload, a work or a task output. */
    static final class Item {
        int id, owner, price, seconds, views;
        long bytes;
        boolean recommend, material, pushed, cutout;
        String kind, classId = "", subClass = "", title = "", tags = "", cover = "", gif = "", file = "", pack = "", audio = "",
                text = "", attachments = "", format = "video", worksClass = "", review = "已通过", stamp = now();
        final Map<Integer, String> roles = new LinkedHashMap<>();   // roleId -> face picture
    }

    private static final class Entry {
        int user, type, count;      // type 1 = spending, 2 = income
        String brief, stamp = now();
    }

    private static final class Message {
        int user;                   // 0 = everyone
        String title, content, stamp;
    }

    private static final class Order {
        String serial, goods, amount, payWay, vipClass, stamp = now();
        int user, days;
        boolean paid, used;
    }

    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    Api(Media media, String base) {
        this.media = media;
        this.base = base;
        try (InputStream in = Api.class.getResourceAsStream("/backend/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        rules = seed.getAsJsonObject("rules");
        tasks = new Tasks(this);
        loadSeed();
        String latest = seed.getAsJsonObject("version").get("latest").getAsString();
        apk = media.text("files/app/app-" + latest + ".apk", "app package " + latest + " (stand-in file of the backend stand-in)");
        routes();
    }

    private void loadSeed() {
        JsonObject pu = seed.getAsJsonObject("platformUser");
        User platform = newUser("");
        platform.name = pu.get("userName").getAsString();
        platform.sign = pu.get("sign").getAsString();
        platform.avatar = media.png("files/users/" + platform.id + "/avatar.png", Media.color(pu.get("color").getAsString()), 96, 96);
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            Item it = newItem("platform", platform.id);
            it.title = v.get("title").getAsString();
            it.classId = v.get("classId").getAsString();
            it.subClass = str(v, "subClass");
            it.tags = str(v, "tags");
            it.price = v.get("price").getAsInt();
            it.recommend = v.has("recommend") && v.get("recommend").getAsBoolean();
            java.awt.Color c = Media.color(v.get("color").getAsString());
            String dir = "files/platform/" + it.id + "/";
            it.cover = media.png(dir + "c" + it.id + ".png", c, 240, 320);
            it.gif = it.subClass.equals("png_sticker") ? it.cover : media.gif(dir + "g" + it.id + ".gif", c);
            if (it.classId.equals("script")) {
                it.text = str(v, "text");
                it.file = media.text(dir + "t" + it.id + ".txt", it.text);
                List<String> att = new ArrayList<>();
                for (int i = 1; i <= v.get("attachments").getAsInt(); i++) {
                    att.add(media.png(dir + "a" + it.id + "_" + i + ".png", Media.color(it.id + i), 320, 240));
                }
                it.attachments = String.join(",", att);
            } else {
                it.file = media.mp4(dir + "v" + it.id + ".mp4");
                it.seconds = Media.seconds(media.read(it.file));
            }
            if (PACKAGED.contains(it.classId) && !it.subClass.equals("png_sticker")) {
                it.pack = media.zip(dir + "p" + it.id + ".zip", c);
            }
            if (List.of("element", "background", "scence").contains(it.classId)) {
                it.audio = media.mp3(dir + "m" + it.id + ".mp3");
            }
            for (int i = 1; i <= (v.has("roles") ? v.get("roles").getAsInt() : 0); i++) {
                int roleId = it.id * 10 + i;
                it.roles.put(roleId, media.png(dir + "face" + roleId + ".png", Media.color(roleId), 96, 96));
            }
            it.bytes = media.size(it.file);
        }
        for (JsonElement e : seed.getAsJsonArray("music")) {
            Item it = newItem("platform", platform.id);
            it.classId = "music";
            it.format = "music";
            it.title = e.getAsJsonObject().get("title").getAsString();
            it.tags = str(e.getAsJsonObject(), "tags");
            it.file = media.mp3("files/platform/" + it.id + "/m" + it.id + ".mp3");
            it.cover = media.png("files/platform/" + it.id + "/c" + it.id + ".png", Media.color(it.id), 96, 96);
            it.seconds = 1;
            it.bytes = media.size(it.file);
        }
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            String rel = media.png("files/banners/b" + (++n) + ".png", Media.color(b.get("color").getAsString()), 640, 240);
            banners.add(obj("bannerName", b.get("bannerName").getAsString(), "bannerImage", rel));
        }
        for (JsonElement e : seed.getAsJsonArray("hotKeywords")) {
            keywords.put(e.getAsJsonObject().get("keyword").getAsString(), e.getAsJsonObject().get("hits").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            message(0, m.get("messageTitle").getAsString(), m.get("messageContent").getAsString()).stamp = m.get("stamp").getAsString();
        }
    }

    private void routes() {
        routes.put("passport/smsVerify", this::smsVerify);
        routes.put("confirmVerifycode", this::confirmVerifyCode);
        routes.put("passport/registered", this::register);
        routes.put("passport/login", this::login);
        routes.put("passport/thirdreg", this::thirdRegister);
        routes.put("passport/bindOpenId", this::bindOpenId);
        routes.put("passport/logout", this::known);
        routes.put("passport/checkUser", this::checkUser);
        routes.put("passport/changepwd", this::changePassword);
        routes.put("passport/resetPassword", this::resetPassword);
        routes.put("login/appScannerQrCode", this::scanLogin);
        routes.put("my/getUserDetailInfo", this::userDetail);
        routes.put("my/userDetailInfo", this::bindState);
        routes.put("my/putUserDetailInfo", this::editUser);
        routes.put("my/putUserAvatar", this::avatar);
        routes.put("my/newSignin", this::signIn);
        routes.put("my/getSignInHistory", this::signInHistory);
        routes.put("my/getLikeVideoList", this::likeList);
        routes.put("my/getUserWorksVideoList", this::worksList);
        routes.put("my/deleteUserVideo", this::deleteUserVideo);
        routes.put("my/getFocusList", r -> flat("focusList", arr(r.s("type").equals("recommend") ? recommended(r) : people(r, false))));
        routes.put("my/getFansList", r -> flat("fansList", arr(people(r, true))));
        routes.put("my/newFocus", this::follow);
        routes.put("my/getSystemMessageList", this::messageList);
        routes.put("my/getInvitedUserList", this::invitedList);
        routes.put("my/getBeansDetail", this::beansDetail);
        routes.put("my/userShare", this::share);
        routes.put("my/getSharingVideoAdd", this::share);
        routes.put("my/mydataList", this::myDataList);
        routes.put("user/feedback", this::feedback);
        routes.put("my/newVipConfig", this::vipConfig);
        routes.put("my/getVipPriceList", r -> flat("vipPriceList", seed.get("vipPrices")));
        routes.put("my/querySwapTaskDetailList", tasks::list);
        routes.put("my/updateSwapTask", tasks::update);
        routes.put("task/changebg", tasks::changeBackground);
        routes.put("task/changeRole", tasks::changeRole);
        routes.put("video/deleteVideo", tasks::delete);
        routes.put("home/getHomepageVideoList", this::homepage);
        routes.put("home/getHotSearchKeywordList", this::hotKeywords);
        routes.put("home/getVideoSearchList", this::search);
        routes.put("home/newVideoView", this::view);
        routes.put("home/newMaterialVideoView", this::view);
        routes.put("home/newVideoLike", this::like);
        routes.put("home/newMaterialVideoLike", this::like);
        routes.put("index/banner", r -> ok(obj("bannerList", arr(banners.stream()
                .map(b -> obj("bannerName", b.get("bannerName").getAsString(), "bannerImage", url(b.get("bannerImage").getAsString())))
                .collect(Collectors.toList())))));
        routes.put("video/videoList", r -> ok(obj("videoList", items(page(uploads(r, "video"), r), -1))));
        routes.put("video/programVideo", r -> ok(obj("videoList", items(page(catalogue(
                it -> it.classId.equals(r.i("videoType", 1) == 2 ? "background" : "faceswap")), r), id(r)))));
        routes.put("video/roleList", this::roleList);
        routes.put("video/roleVideo", r -> ok(obj("videoList", items(catalogue(it -> !it.roles.isEmpty()), id(r)))));
        routes.put("video/queryMaterial", r -> ok(obj("videoList", items(page(uploads(r,
                Map.of("bg", "image", "music", "music").getOrDefault(r.s("videoType"), "video")), r), -1))));
        routes.put("material/getPlatformMaterialVideoList", this::platformMaterials);
        routes.put("material/getUserMaterialVideoList", this::userMaterials);
        routes.put("material/getUserMaterialVideoPCList", this::scriptDetail);
        routes.put("material/newUserMaterialVideo", this::newMaterial);
        routes.put("material/newMaterialOrder", this::buy);
        routes.put("material/getPlatformMaterialMusicList", r -> flat("platformMaterialMusicList",
                items(page(catalogue(it -> it.classId.equals("music")), r), id(r))));
        routes.put("upload/videoFileUpload", r -> uploaded(upload(r, "file", ""), false));
        routes.put("upload/imageFileUpload", r -> uploaded(upload(r, "file", "image"), true));
        routes.put("upload/videoViceFileUpload", this::uploadWithMusic);
        routes.put("tools/newWorksVideo", this::newWork);
        routes.put("pay/createPay", this::createPay);
        routes.put("pay/queryTradeOrderStatus", this::orderStatus);
        routes.put("vip/recharge", this::vipRecharge);
        routes.put("version/checkVersion", this::checkVersion);
        routes.put("version/getAppVersion", this::appVersion);
    }

    /** Answers the route, or null when there is no such route. */
    synchronized JsonObject handle(String route, Req r) {
        Function<Req, JsonObject> h = routes.get(route);
        if (h == null) {
            return null;
        }
        try {
            return h.apply(r);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage());
        }
    }

    /**
     * The verification code is never sent by SMS here: smsVerify only prints it to the console, so
     * this hook is the way to read the code that checkCode will accept.
     */
    synchronized String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    synchronized Map<String, String> lastFeedback() {
        return feedback.isEmpty() ? null : new HashMap<>(feedback.get(feedback.size() - 1));
    }

    synchronized String[] lastScan() {
        return scans.isEmpty() ? null : scans.get(scans.size() - 1).clone();
    }

    synchronized String lastOrder(int userId) {
        String serial = null;
        for (Order o : orders.values()) {
            if (o.user == userId) {
                serial = o.serial;
            }
        }
        return serial;
    }

    synchronized void setLatestVersion(String version, String minimum) {
        seed.getAsJsonObject("version").addProperty("latest", version);
        seed.getAsJsonObject("version").addProperty("minimum", minimum);
        apk = media.text("files/app/app-" + version + ".apk", "app package " + version + " (stand-in file of the backend stand-in)");
    }

    synchronized void finishTasks(int userId) {
        tasks.finish(userId);
    }

    synchronized Map<String, String> lastTask(int userId) {
        return tasks.last(userId);
    }

    /**
     * This is the only place an order becomes paid, since no route sets paid;
     * pay/queryTradeOrderStatus reports the order as unpaid, and vip/recharge refuses it with
     * 3002, until this is called with its serial.
     */
    synchronized boolean markOrderPaid(String serial) {
        Order o = orders.get(serial);
        if (o != null) {
            o.paid = true;
        }
        return o != null;
    }

    // ---- passport ----

    private JsonObject smsVerify(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("\\d{5,15}")) {
            throw new Fail("1001", "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        long expiry = System.currentTimeMillis() + rules.get("smsMinutes").getAsLong() * 60_000;
        codes.put(phone, new String[]{code, String.valueOf(expiry)});
        lastCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + " (type " + r.s("smsType") + "): verification code " + code);
        return ok(null);
    }

    /** Checks the latest code sent to the phone; a used, superseded or expired code fails. */
    private void checkCode(String phone, String code, boolean use) {
        String[] c = codes.get(phone);
        if (c == null) {
            throw new Fail("1004", "验证码已失效，请重新获取");
        }
        if (!c[0].equals(code)) {
            throw new Fail("1004", "验证码错误");
        }
        if (System.currentTimeMillis() > Long.parseLong(c[1])) {
            codes.remove(phone);
            throw new Fail("1004", "验证码已过期，请重新获取");
        }
        if (use) {
            codes.remove(phone);
        }
    }

    private JsonObject confirmVerifyCode(Req r) {
        checkCode(r.s("mobile"), r.s("verifycode"), false);
        return ok(null);
    }

    private JsonObject register(Req r) {
        String phone = r.s("phone");
        if (phone.isEmpty() || r.s("userPassword").isEmpty()) {
            throw new Fail("1001", "手机号和密码不能为空");
        }
        if (byPhone(phone) != null) {
            throw new Fail("1005", "该手机号已注册");
        }
        checkCode(phone, r.s("verifyCode"), true);
        return ok(userBean(createUser(phone, r.s("userPassword"), r.s("inviteCode"))));
    }

    /**
     * Log in by phone and password (a code sent along, as after a reset, is then not needed), by phone and SMS code
     * (a new phone gets an account), or by a bound openId.
     */
    private JsonObject login(Req r) {
        String phone = r.s("phone");
        String code = r.s("verifyCode");
        User u;
        if (!phone.isEmpty()) {
            u = byPhone(phone);
            if (!code.isEmpty() && r.s("userPassword").isEmpty()) {
                checkCode(phone, code, true);
                if (u == null) {
                    u = createUser(phone, "", "");
                }
            } else if (u == null) {
                throw new Fail("1002", "该手机号未注册");
            } else if (r.s("userPassword").isEmpty() || !u.password.equals(hash(r.s("userPassword")))) {
                throw new Fail("1003", "密码错误");
            }
        } else if (!r.s("openId").isEmpty()) {
            u = users.get(bindings.get(r.s("source") + ":" + r.s("openId")));
            if (u == null) {
                throw new Fail("1006", "该账号尚未绑定手机号");
            }
        } else {
            throw new Fail("1001", "请输入手机号");
        }
        return ok(userBean(u));
    }

    private JsonObject thirdRegister(Req r) {
        String key = r.s("source") + ":" + r.s("openId");
        if (r.s("source").isEmpty() || r.s("openId").isEmpty()) {
            throw new Fail("1001", "缺少第三方账号信息");
        }
        User u = users.get(bindings.get(key));
        if (u == null) {
            String phone = r.s("phone");
            if (phone.isEmpty()) {
                throw new Fail("1006", "请先绑定手机号");
            }
            checkCode(phone, r.s("verifyCode"), true);
            u = byPhone(phone);
            if (u == null) {
                u = createUser(phone, "", "");
                u.name = r.s("userName").isEmpty() ? u.name : r.s("userName");
                u.avatar = r.s("avatar");
            }
            bindings.put(key, u.id);
        }
        return ok(userBean(u));
    }

    private JsonObject bindOpenId(Req r) {
        User u = user(r);
        String key = r.s("source") + ":" + r.s("openId");
        Integer other = bindings.get(key);
        if (r.s("source").isEmpty() || r.s("openId").isEmpty()) {
            throw new Fail("1001", "缺少第三方账号信息");
        }
        if (other != null && other != u.id) {
            throw new Fail("2004", "该第三方账号已绑定其他用户");
        }
        bindings.put(key, u.id);
        return ok(null);
    }

    /** The app sends userPassword = old password, confirmPass = new one, sencodPwd = the new one again. */
    private JsonObject changePassword(Req r) {
        User u = user(r);
        if (!u.password.isEmpty() && !u.password.equals(hash(r.s("userPassword")))) {
            throw new Fail("1003", "原密码错误");
        }
        setPassword(u, r.s("confirmPass"), r.s("sencodPwd"));
        return ok(null);
    }

    private JsonObject resetPassword(Req r) {
        User u = byPhone(r.s("phone"));
        if (u == null) {
            throw new Fail("1002", "该手机号未注册");
        }
        checkCode(u.phone, r.s("verifycode"), false);
        setPassword(u, r.s("userPassword"), r.s("confirmPass"));
        codes.remove(u.phone);
        return ok(null);
    }

    private void setPassword(User u, String password, String again) {
        if (password.isEmpty()) {
            throw new Fail("1001", "新密码不能为空");
        }
        if (!password.equals(again)) {
            throw new Fail("1001", "两次输入的密码不一致");
        }
        u.password = hash(password);
    }

    /** Logout: the user must exist (the app keeps no session on the server). */
    private JsonObject known(Req r) {
        user(r);
        return ok(null);
    }

    /** Whether the account may stay signed in: status "0" while the server knows it, "1" once it doesn't. */
    private JsonObject checkUser(Req r) {
        return ok(obj("status", users.containsKey(toInt(r.s("userId"))) ? "0" : "1"));
    }

    private JsonObject scanLogin(Req r) {
        User u = user(r);
        if (r.s("uuid").isEmpty()) {
            throw new Fail("1001", "二维码无效");
        }
        scans.add(new String[]{r.s("uuid"), String.valueOf(u.id), now()});
        return ok(null);
    }

    private User createUser(String phone, String password, String inviteCode) {
        User u = newUser(phone);
        u.password = password.isEmpty() ? "" : hash(password);
        u.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.inviteCode = Integer.toString(u.id * 7919 + 104729, 36).toUpperCase();
        u.qrCode = media.png("files/users/" + u.id + "/invite.png", Media.color(u.id), 160, 160);
        int gift = rules.get("registerBeans").getAsInt();
        beans(u.id, 2, "注册赠送", gift);
        message(u.id, "注册成功", "欢迎加入，已赠送燕豆" + gift + "个。");
        users.values().stream().filter(x -> !inviteCode.isEmpty() && x.inviteCode.equalsIgnoreCase(inviteCode)).findFirst().ifPresent(x -> {
            u.inviter = x.id;
            beans(x.id, 2, "邀请好友奖励", rules.get("inviteBeans").getAsInt());
            message(x.id, "邀请成功", u.name + " 通过你的邀请码注册了。");
        });
        return u;
    }

    private JsonObject userBean(User u) {
        String vip = vip(u);
        return obj("userId", u.id, "userName", u.name, "avatar", url(u.avatar), "isVip", vip.isEmpty() ? "false" : "true",
                "vipEndTime", vip.isEmpty() ? "" : u.vipExpire);
    }

    // ---- my / profile / social ----

    private JsonObject userDetail(Req r) {
        User u = user(r);
        String vip = vip(u);
        List<Item> own = items.values().stream().filter(it -> it.owner == u.id).collect(Collectors.toList());
        JsonObject d = obj("userId", u.id, "userName", u.name, "avatarUrl", url(u.avatar), "homeBackgroundUrl", url(u.background),
                "sex", u.sex, "birthday", u.birthday, "province", u.province, "city", u.city, "advantage", u.advantage, "sign", u.sign,
                "fans", follows.keySet().stream().filter(k -> k.endsWith(">" + u.id)).count(),
                "focus", follows.keySet().stream().filter(k -> k.startsWith(u.id + ">")).count(),
                "hits", own.stream().mapToInt(it -> it.views).sum(),
                "like", own.stream().mapToLong(this::likeCount).sum(),
                "beansBalance", balance(u.id), "vipClass", vip, "vipExpireDate", vip.isEmpty() ? "" : u.vipExpire,
                "inviteCode", u.inviteCode, "inviteQRCodeUrl", url(u.qrCode), "phone", u.phone,
                "isQQ", bound(u, "4"), "isWeibo", bound(u, "3"), "isWeixin", bound(u, "2"),
                "focusStatus", follows.containsKey(r.s("loginUserId") + ">" + u.id) ? "true" : "false");
        return flat("userDetailInfo", d);
    }

    private JsonObject bindState(Req r) {
        User u = user(r);
        return ok(obj("isQQ", bound(u, "4"), "isWeibo", bound(u, "3"), "isWeixin", bound(u, "2")));
    }

    private String bound(User u, String source) {
        return bindings.entrySet().stream().anyMatch(e -> e.getKey().startsWith(source + ":") && e.getValue() == u.id) ? "1" : "0";
    }

    private JsonObject editUser(Req r) {
        User u = user(r);
        if (r.p.containsKey("userName") && r.s("userName").isEmpty()) {
            throw new Fail("1001", "昵称不能为空");
        }
        u.name = r.p.containsKey("userName") ? r.s("userName") : u.name;
        u.sex = r.p.containsKey("sex") ? r.s("sex") : u.sex;
        u.birthday = r.p.containsKey("birthday") ? r.s("birthday") : u.birthday;
        u.province = r.p.containsKey("province") ? r.s("province") : u.province;
        u.city = r.p.containsKey("city") ? r.s("city") : u.city;
        u.advantage = r.p.containsKey("advantage") ? r.s("advantage") : u.advantage;
        u.sign = r.p.containsKey("sign") ? r.s("sign") : u.sign;
        return ok(null);
    }

    /** type "background" sets the home background, anything else the avatar. */
    private JsonObject avatar(Req r) {
        User u = user(r);
        Upload f = r.file("file");
        if (f == null) {
            throw new Fail("1001", "请选择图片");
        }
        boolean background = r.s("type").equals("background");
        String rel = media.save("files/users/" + u.id + "/" + (background ? "bg" : "avatar") + (nextItem++) + "." + ext(f.name, "jpg"), f.data);
        if (background) {
            u.background = rel;
        } else {
            u.avatar = rel;
        }
        JsonObject o = flat("imageUrl", url(rel));
        o.add("data", obj("imageUrl", url(rel)));
        return o;
    }

    /** Once a day; adds as many beans as the run of consecutive days, and answers that run. */
    private JsonObject signIn(Req r) {
        User u = user(r);
        TreeSet<LocalDate> days = signIns.computeIfAbsent(u.id, k -> new TreeSet<>());
        LocalDate today = LocalDate.now();
        if (!days.add(today)) {
            throw new Fail("2003", "今天已经签到过了");
        }
        int run = 0;
        while (days.contains(today.minusDays(run))) {
            run++;
        }
        beans(u.id, 2, "签到奖励（连续" + run + "天）", run);
        return flat("continuesDays", run);
    }

    private JsonObject signInHistory(Req r) {
        User u = user(r);
        YearMonth month;
        try {
            String[] ym = r.s("month").split("-");
            month = YearMonth.of(Integer.parseInt(ym[0].trim()), Integer.parseInt(ym[1].trim()));
        } catch (RuntimeException e) {
            month = YearMonth.now();
        }
        YearMonth m = month;
        return flat("signInHistory", arr(signIns.getOrDefault(u.id, new TreeSet<>()).stream().filter(d -> YearMonth.from(d).equals(m))
                .map(d -> obj("date", d.toString())).collect(Collectors.toList())));
    }

    /** The three lists the app prefixes with its own host get paths relative to the server root. */
    private JsonObject likeList(Req r) {
        User u = user(r);
        List<Item> liked = new ArrayList<>();
        likes.keySet().forEach(k -> {
            if (k.startsWith(u.id + ":") && items.containsKey(Integer.parseInt(k.substring(k.indexOf(':') + 1)))) {
                liked.add(0, items.get(Integer.parseInt(k.substring(k.indexOf(':') + 1))));
            }
        });
        return ok(obj("likeVideoList", arr(page(liked, r).stream().map(it -> obj("videoId", it.id, "title", it.title,
                "userName", name(it.owner), "gifUrl", it.gif, "videoUrl", it.file, "coverUrl", it.cover, "likedNumber", likeCount(it),
                "viewNumber", it.views, "worksClass", it.worksClass.isEmpty() ? it.classId : it.worksClass)).collect(Collectors.toList()))));
    }

    private JsonObject worksList(Req r) {
        List<Item> works = newestFirst(it -> it.kind.equals("work") && it.owner == id(r));
        JsonObject o = flat("count", works.size());
        o.add("data", obj("userWorksVideoList", items(page(works, r), id(r))));
        return o;
    }

    /** classType "works" deletes a work; "material" takes the clip out of the user's materials. */
    private JsonObject deleteUserVideo(Req r) {
        User u = user(r);
        Item it = item(r.s("videoId"));
        if (it.owner != u.id) {
            throw new Fail("4001", "只能删除自己的视频");
        }
        if (r.s("classType").equals("material")) {
            if (!it.material) {
                throw new Fail("4001", "该视频不是素材");
            }
            it.material = false;
            it.pushed = false;
        } else if (it.kind.equals("work")) {
            items.remove(it.id);
        } else {
            throw new Fail("4001", "该视频不是作品");
        }
        return ok(null);
    }

    /** Followers of the user (fans) or the users they follow. */
    private List<JsonObject> people(Req r, boolean fans) {
        User u = user(r);
        List<JsonObject> out = new ArrayList<>();
        follows.forEach((k, stamp) -> {
            String[] ab = k.split(">");
            int me = Integer.parseInt(ab[fans ? 1 : 0]);
            User other = users.get(Integer.parseInt(ab[fans ? 0 : 1]));
            if (me == u.id && other != null) {
                out.add(0, obj("userId", other.id, "userName", other.name, "avatarUrl", url(other.avatar), "sign", other.sign,
                        "stamp", stamp, "focusStatus", follows.containsKey(u.id + ">" + other.id) ? "true" : "false"));
            }
        });
        return page(out, r);
    }

    /** Users to follow: the ones this user doesn't follow yet, most fans first. */
    private List<JsonObject> recommended(Req r) {
        User u = user(r);
        return page(users.values().stream().filter(o -> o != u && !follows.containsKey(u.id + ">" + o.id))
                .sorted((a, b) -> Long.compare(fans(b), fans(a)))
                .map(o -> obj("userId", o.id, "userName", o.name, "avatarUrl", url(o.avatar), "sign", o.sign, "focusStatus", "false"))
                .collect(Collectors.toList()), r);
    }

    private long fans(User u) {
        return follows.keySet().stream().filter(k -> k.endsWith(">" + u.id)).count();
    }

    private JsonObject follow(Req r) {
        User u = user(r);
        User other = user(r.s("otherUserId"));
        String key = u.id + ">" + other.id;
        if (u == other) {
            throw new Fail("1001", "不能关注自己");
        }
        if (r.s("operation").equals("add")) {
            if (follows.containsKey(key)) {
                throw new Fail("2004", "已经关注过了");
            }
            follows.put(key, now());
            message(other.id, "新粉丝", u.name + " 关注了你");
        } else if (r.s("operation").equals("cancel")) {
            if (follows.remove(key) == null) {
                throw new Fail("2004", "还没有关注");
            }
        } else {
            throw new Fail("1001", "操作无效");
        }
        return ok(null);
    }

    private JsonObject messageList(Req r) {
        int me = id(r);
        List<JsonObject> list = new ArrayList<>();
        messages.stream().filter(m -> m.user == 0 || m.user == me)
                .forEach(m -> list.add(0, obj("messageTitle", m.title, "messageContent", m.content, "stamp", m.stamp)));
        return flat("systemMessageList", arr(page(list, r)));
    }

    private JsonObject invitedList(Req r) {
        User u = user(r);
        List<JsonObject> list = users.values().stream().filter(x -> x.inviter == u.id)
                .map(x -> obj("avatarUrl", x.avatar, "otherUserName", x.name, "stamp", x.stamp))
                .collect(Collectors.toList());
        Collections.reverse(list);
        return flat("invitedUserList", arr(page(list, r)));
    }

    /** type "1" spending (counts below zero), "2" income (the app reads the list under the name invitedUserList). */
    private JsonObject beansDetail(Req r) {
        User u = user(r);
        int type = r.i("type", 2);
        List<JsonObject> list = new ArrayList<>();
        ledger.stream().filter(e -> e.user == u.id && e.type == type)
                .forEach(e -> list.add(0, obj("brief", e.brief, "count", String.valueOf(type == 1 ? -e.count : e.count), "stamp", e.stamp)));
        return flat("invitedUserList", arr(page(list, r)));
    }

    /** Records the share; the first share of a day earns beans. */
    private JsonObject share(Req r) {
        User u = user(r);
        String today = LocalDate.now().toString();
        boolean first = shares.stream().noneMatch(s -> s[0].equals(String.valueOf(u.id)) && s[2].equals(today));
        shares.add(new String[]{String.valueOf(u.id), r.s("videoId"), today});
        if (first) {
            beans(u.id, 2, "分享奖励", rules.get("shareBeans").getAsInt());
        }
        return ok(null);
    }

    private JsonObject myDataList(Req r) {
        return ok(obj("dataList", items(page(uploads(r, r.s("format").isEmpty() ? "video" : r.s("format")), r), -1)));
    }

    private JsonObject feedback(Req r) {
        if (r.s("remark").isEmpty()) {
            throw new Fail("1001", "请填写反馈内容");
        }
        Map<String, String> f = new HashMap<>(r.p);
        Upload pic = r.file("file");
        if (pic != null) {
            f.put("file", media.save("files/feedback/" + (nextItem++) + "." + ext(pic.name, "jpg"), pic.data));
        }
        f.put("stamp", now());
        feedback.add(f);
        return ok(null);
    }

    private JsonObject vipConfig(Req r) {
        User u = user(r);
        r.p.forEach((k, v) -> {
            if (!List.of("appID", "timeStamp", "langID", "userId").contains(k)) {
                u.vipConfig.put(k, v);
            }
        });
        return ok(null);
    }

    // ---- home / video / material ----

    private JsonObject homepage(Req r) {
        String cls = r.s("classId");
        List<Item> list = catalogue(it -> cls.equals("recommend") ? it.recommend : cls.isEmpty() || it.classId.equals(cls));
        List<JsonObject> out = items(page(list, r), id(r));
        int lines = r.i("lines", r.i("line", 20));
        for (int i = 0; i < out.size(); i++) {
            out.get(i).addProperty("sequence", String.valueOf((Math.max(1, r.i("page", 1)) - 1) * lines + i + 1));
        }
        JsonObject o = flat("page", r.s("page"), "lines", r.s("lines"));
        o.add("homePageVideoList", arr(out));
        return o;
    }

    private JsonObject hotKeywords(Req r) {
        return flat("hotSearchKeywordList", arr(keywords.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10)
                .map(e -> obj("keyword", e.getKey())).collect(Collectors.toList())));
    }

    /** Keyword in title or tags; classId "" = all; subClass (stickers only) gif_sticker / png_sticker, all_sticker = both. */
    private JsonObject search(Req r) {
        String kw = r.s("keyword");
        String cls = r.s("classId");
        String sub = r.s("subClass");
        if (!kw.isEmpty()) {
            keywords.merge(kw, 1, Integer::sum);
        }
        List<Item> list = catalogue(it -> !it.classId.equals("music") && (cls.isEmpty() || it.classId.equals(cls))
                && (sub.isEmpty() || sub.equals("all_sticker") || !it.classId.equals("sticker") || it.subClass.equals(sub))
                && (kw.isEmpty() || it.title.contains(kw) || it.tags.contains(kw)));
        return flat("searchVideoList", arr(items(page(list, r), id(r))));
    }

    /** Counts a view and tells the viewer the price, the owner and whether they bought it. */
    private JsonObject view(Req r) {
        Item it = item(r.s("videoId"));
        it.views++;
        return flat("viewCount", it.views, "likeNumber", likeCount(it), "price", it.price, "userName", name(it.owner),
                "coverUrl", url(it.cover), "ifBuy", bought(id(r), it), "sellerUserId", it.owner, "audioUrl", url(it.audio));
    }

    private JsonObject like(Req r) {
        User u = user(r);
        Item it = item(r.s("videoId"));
        if (likes.putIfAbsent(u.id + ":" + it.id, now()) != null) {
            throw new Fail("2004", "已经点过赞了");
        }
        return ok(null);
    }

    private JsonObject roleList(Req r) {
        Item it = item(r.s("videoId"));
        List<JsonObject> roles = new ArrayList<>();
        it.roles.forEach((id, face) -> roles.add(obj("roleId", id, "faceUrl", url(face))));
        return ok(obj("roleList", arr(roles)));
    }

    private JsonObject platformMaterials(Req r) {
        String cls = r.s("classId");
        List<Item> list = catalogue(it -> cls.isEmpty() ? !it.classId.equals("music") : it.classId.equals(cls));
        return flat("platformMaterialVideoList", arr(items(page(list, r), id(r))));
    }

    private JsonObject userMaterials(Req r) {
        String cls = r.s("classId");
        List<Item> list = newestFirst(it -> it.material && it.owner == id(r) && (cls.isEmpty() || it.classId.equals(cls))
                && (r.s("videoId").isEmpty() || String.valueOf(it.id).equals(r.s("videoId"))));
        return flat("userMaterialVideoList", arr(items(page(list, r), id(r))));
    }

    /** The user's own or bought templates (a script by default); ifBuy tells whether this user bought it. */
    private JsonObject scriptDetail(Req r) {
        int me = id(r);
        String cls = r.s("classId");
        List<Item> list = newestFirst(it -> (it.material || it.kind.equals("platform")) && (it.owner == me || purchases.containsKey(me + ":" + it.id))
                && (cls.isEmpty() || it.classId.equals(cls)) && (r.s("videoId").isEmpty() || String.valueOf(it.id).equals(r.s("videoId"))));
        List<Item> shown = page(list, r);
        List<JsonObject> out = items(shown, me);
        for (int i = 0; i < out.size(); i++) {
            Item it = shown.get(i);
            JsonObject o = out.get(i);
            o.addProperty("view", String.valueOf(it.views));
            o.addProperty("avataUrl", url(users.get(it.owner).avatar));
            o.addProperty("attachmentUrlList", it.attachments.isEmpty() ? "" : java.util.Arrays.stream(it.attachments.split(","))
                    .map(this::url).collect(Collectors.joining(",")));
        }
        return flat("userMaterialVideoList", arr(out));
    }

    /** Turns one of the user's uploads into a material; pushFlag "true" puts it in the catalogue. */
    private JsonObject newMaterial(Req r) {
        User u = user(r);
        Item it = item(r.s("videoId"));
        if (it.owner != u.id || !it.kind.equals("upload")) {
            throw new Fail("4001", "只能用自己上传的文件新增素材");
        }
        if (r.s("classId").isEmpty()) {
            throw new Fail("1001", "请选择素材分类");
        }
        int price = r.s("price").isEmpty() ? 0 : r.i("price", -1);
        if (price < 0) {
            throw new Fail("1001", "价格不正确");
        }
        // A cut-out (an upload sent for element or background processing) is free a few times a month, then costs
        // beans; members pay nothing. Short of beans, no material is made and the answer tells the price.
        String gratis = "0";
        int cost = 0;
        if (it.cutout && !it.material && vip(u).isEmpty()) {
            String month = u.id + ":" + YearMonth.now();
            int left = rules.get("freeCutouts").getAsInt() - cutouts.getOrDefault(month, 0);
            if (left > 0) {
                cutouts.put(month, cutouts.getOrDefault(month, 0) + 1);
                gratis = String.valueOf(left - 1);
            } else if (balance(u.id) < (cost = rules.get("cutoutBeans").getAsInt())) {
                return flat("videoId", it.id, "gratis", "0", "price", String.valueOf(cost));
            } else {
                beans(u.id, 1, "抠图《" + it.title + "》", cost);
            }
        }
        it.material = true;
        it.pushed = r.s("pushFlag").equals("true");
        it.classId = r.s("classId");
        it.title = r.s("title").isEmpty() ? it.title : r.s("title");
        it.tags = r.s("videoTags");
        it.price = price;
        String dir = "files/u/" + u.id + "/";
        if (it.gif.isEmpty()) {
            it.gif = it.format.equals("image") ? it.cover : media.gif(dir + "g" + it.id + ".gif", Media.color(it.id));
        }
        if (PACKAGED.contains(it.classId) && it.pack.isEmpty()) {
            it.pack = media.zip(dir + "p" + it.id + ".zip", Media.color(it.id));
        }
        return flat("videoId", it.id, "gratis", gratis, "price", String.valueOf(cost));
    }

    /** Buys a template with beans: refused when the balance is short; the price moves to the owner. */
    private JsonObject buy(Req r) {
        User u = user(r);
        Item it = item(r.s("videoId"));
        if (it.owner == u.id) {
            throw new Fail("2002", "不能购买自己的素材");
        }
        if (purchases.containsKey(u.id + ":" + it.id)) {
            throw new Fail("2002", "已经购买过该素材");
        }
        if (balance(u.id) < it.price) {
            throw new Fail("2001", "燕豆余额不足");
        }
        if (it.price > 0) {
            beans(u.id, 1, "购买素材《" + it.title + "》", it.price);
            beans(it.owner, 2, "出售素材《" + it.title + "》", it.price);
            message(it.owner, "素材售出", u.name + " 购买了你的素材《" + it.title + "》");
        }
        purchases.put(u.id + ":" + it.id, now());
        return ok(null);
    }

    // ---- uploads and works ----

    /** Stores the named file part as a new upload of the user (format "" = from the file). */
    Item upload(Req r, String part, String format) {
        User u = user(r);
        Upload f = r.file(part);
        if (f == null) {
            throw new Fail("1001", "没有收到文件");
        }
        Item it = newItem("upload", u.id);
        String ext = ext(f.name, format.equals("image") ? "jpg" : "mp4");
        it.format = !format.isEmpty() ? format : r.s("videoType").equals("txt") || ext.equals("txt") ? "txt"
                : List.of("mp3", "m4a", "aac", "wav", "amr", "ogg").contains(ext) || f.type.startsWith("audio") ? "music"
                : List.of("png", "jpg", "jpeg", "gif", "webp", "bmp").contains(ext) || f.type.startsWith("image") ? "image" : "video";
        it.file = media.save("files/u/" + u.id + "/" + it.id + "." + ext, f.data);
        it.title = !r.s("dataName").isEmpty() ? r.s("dataName") : !r.s("videoName").isEmpty() ? r.s("videoName") : f.name;
        it.classId = r.s("classId");
        it.bytes = f.data.length;
        it.cutout = List.of("element", "background").contains(r.s("postProcess"));
        it.seconds = Media.seconds(f.data);
        it.cover = it.format.equals("image") ? it.file : media.png("files/u/" + u.id + "/" + it.id + "_cover.png", Media.color(it.id), 240, 320);
        if (it.format.equals("txt")) {
            it.text = new String(f.data, StandardCharsets.UTF_8);
        }
        if (it.cutout) {
            media.png(mask(it), Media.color(it.id + 1), 120, 160);
        }
        return it;
    }

    private static String mask(Item it) {
        return "files/u/" + it.owner + "/" + it.id + "_mask.png";
    }

    /** Flat fields, and under "data" too when asked (the legacy video upload bean types data as a String). */
    private JsonObject uploaded(Item it, boolean data) {
        JsonObject o = flat("videoId", it.id, "fileUrl", url(it.file), "coverUrl", url(it.cover), "dataLength", it.bytes);
        if (data) {
            o.add("data", obj("videoId", it.id, "fileUrl", url(it.file), "coverUrl", url(it.cover), "dataLength", it.bytes));
        }
        return o;
    }

    private JsonObject uploadWithMusic(Req r) {
        Item it = upload(r, "videoFile", "video");
        Upload music = r.files.get("musicFile");
        if (music != null && music.data.length > 0) {
            it.audio = media.save("files/u/" + it.owner + "/" + it.id + "_music." + ext(music.name, "mp3"), music.data);
        }
        return uploaded(it, true);
    }

    private JsonObject newWork(Req r) {
        User u = user(r);
        Item src = item(r.s("videoId"));
        if (src.owner != u.id) {
            throw new Fail("4001", "只能用自己上传的视频生成作品");
        }
        Item w = newItem("work", u.id);
        w.title = r.s("title");
        w.tags = r.s("videoTags");
        w.worksClass = r.s("worksClass");
        w.classId = w.worksClass;
        w.pushed = r.s("pushFlag").equals("true");
        w.file = src.file;
        w.cover = src.cover;
        w.gif = media.gif("files/u/" + u.id + "/g" + w.id + ".gif", Media.color(w.id));
        w.seconds = src.seconds;
        w.bytes = src.bytes;
        return flat("videoId", w.id, "coverUrl", url(w.cover), "videoUrl", url(w.file));
    }

    // ---- VIP and payment ----

    private JsonObject createPay(Req r) {
        User u = user(r);
        JsonObject price = null;
        for (JsonElement e : seed.getAsJsonArray("vipPrices")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("itemCode").getAsString().equals(r.s("goodsName")) || p.get("itemName").getAsString().equals(r.s("goodsName"))) {
                price = p;
            }
        }
        if (price == null) {
            throw new Fail("1001", "没有这个会员套餐");
        }
        try {
            if (Double.parseDouble(r.s("amount")) != price.get("itemPrice").getAsDouble()) {
                throw new Fail("1001", "支付金额不正确");
            }
        } catch (NumberFormatException e) {
            throw new Fail("1001", "支付金额不正确");
        }
        Order o = new Order();
        o.serial = "P" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", nextOrder++);
        o.user = u.id;
        o.goods = price.get("itemCode").getAsString();
        o.amount = price.get("itemPrice").getAsString();
        o.payWay = r.s("payWay");
        o.vipClass = price.get("vipClass").getAsString();
        o.days = price.get("days").getAsInt();
        orders.put(o.serial, o);
        JsonObject d = orderJson(o);
        if (o.payWay.equals("2")) {
            // the order string Alipay's SDK takes, unsigned: no payment service is reachable here
            d.addProperty("orderInfo", "out_trade_no=" + o.serial + "&total_amount=" + o.amount + "&subject=" + o.goods);
        }
        JsonObject out = ok(d);
        d.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private JsonObject orderJson(Order o) {
        return obj("orderSerial", o.serial, "goodsName", o.goods, "amount", o.amount, "payWay", o.payWay,
                "tradeStatus", o.paid ? "paid" : "unpaid", "stamp", o.stamp);
    }

    private JsonObject orderStatus(Req r) {
        Order o = orders.get(r.s("orderSerial"));
        if (o == null) {
            throw new Fail("3001", "订单不存在");
        }
        return ok(orderJson(o));
    }

    /** Grants VIP for a paid order of the user (named by orderSerial, itemCode or vipId), once. */
    private JsonObject vipRecharge(Req r) {
        User u = user(r);
        String serial = !r.s("orderSerial").isEmpty() ? r.s("orderSerial") : !r.s("itemCode").isEmpty() ? r.s("itemCode") : r.s("vipId");
        Order o = orders.get(serial);
        for (Order x : orders.values()) {
            // an itemCode names the user's order of that plan: a paid one not used yet, else the last one
            if (!orders.containsKey(serial) && x.user == u.id && x.goods.equals(serial) && (o == null || !o.paid || o.used)) {
                o = x;
            }
        }
        if (o == null || o.user != u.id) {
            throw new Fail("3001", "订单不存在");
        }
        if (!o.paid) {
            throw new Fail("3002", "订单未支付");
        }
        if (o.used) {
            throw new Fail("3003", "该订单已开通过会员");
        }
        o.used = true;
        if (o.vipClass.equals("permanent") || vip(u).equals("permanent")) {
            u.vipClass = "permanent";
            u.vipExpire = "";
        } else {
            LocalDate from = vip(u).isEmpty() ? LocalDate.now() : LocalDate.parse(u.vipExpire);
            u.vipClass = "vip";
            u.vipExpire = from.plusDays(o.days).toString();
        }
        message(u.id, "会员开通成功", "会员已开通" + (u.vipExpire.isEmpty() ? "（永久）" : "，有效期至" + u.vipExpire));
        return ok(obj("vipClass", u.vipClass, "vipExpireDate", u.vipExpire));
    }

    /** "" when not (or no longer) a member, else "vip" or "permanent". */
    private static String vip(User u) {
        if (u.vipClass.equals("vip") && LocalDate.parse(u.vipExpire).isBefore(LocalDate.now())) {
            return "";
        }
        return u.vipClass;
    }

    // ---- version ----

    private JsonObject checkVersion(Req r) {
        JsonObject v = seed.getAsJsonObject("version");
        int status = compare(r.s("version"), v.get("latest").getAsString()) < 0 ? 1 : 0;
        return ok(obj("status", status, "downLoadUrl", url(apk), "version", v.get("latest").getAsString()));
    }

    private JsonObject appVersion(Req r) {
        JsonObject v = seed.getAsJsonObject("version");
        if (compare(r.s("version"), v.get("latest").getAsString()) >= 0) {
            throw new Fail("0001", "当前已是最新版本");
        }
        boolean force = compare(r.s("version"), v.get("minimum").getAsString()) < 0;
        return flat("forceFlag", force ? "true" : "false", "downloadUrl", url(apk), "version", v.get("latest").getAsString());
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    // ---- state helpers ----

    private User newUser(String phone) {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        users.put(u.id, u);
        return u;
    }

    Item newItem(String kind, int owner) {
        Item it = new Item();
        it.id = nextItem++;
        it.kind = kind;
        it.owner = owner;
        items.put(it.id, it);
        return it;
    }

    private User byPhone(String phone) {
        return phone.isEmpty() ? null : users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    User user(Req r) {
        return user(r.s("userId"));
    }

    private User user(String id) {
        User u = users.get(toInt(id));
        if (u == null) {
            throw new Fail("1002", "用户不存在");
        }
        return u;
    }

    Item item(String id) {
        Item it = items.get(toInt(id));
        if (it == null) {
            throw new Fail("4004", "视频不存在");
        }
        return it;
    }

    static int id(Req r) {
        return toInt(r.s("userId"));
    }

    private static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private String name(int userId) {
        User u = users.get(userId);
        return u == null ? "" : u.name;
    }

    private long likeCount(Item it) {
        return likes.keySet().stream().filter(k -> k.endsWith(":" + it.id)).count();
    }

    private String bought(int userId, Item it) {
        return purchases.containsKey(userId + ":" + it.id) ? "true" : "false";
    }

    private int balance(int userId) {
        return ledger.stream().filter(e -> e.user == userId).mapToInt(e -> e.type == 2 ? e.count : -e.count).sum();
    }

    private void beans(int userId, int type, String brief, int count) {
        Entry e = new Entry();
        e.user = userId;
        e.type = type;
        e.brief = brief;
        e.count = count;
        ledger.add(e);
    }

    private Message message(int userId, String title, String content) {
        Message m = new Message();
        m.user = userId;
        m.title = title;
        m.content = content;
        m.stamp = now();
        messages.add(m);
        return m;
    }

    /** The catalogue: the platform's templates and the materials users pushed, in id order. */
    private List<Item> catalogue(Predicate<Item> p) {
        return items.values().stream().filter(it -> it.kind.equals("platform") || it.material && it.pushed).filter(p).collect(Collectors.toList());
    }

    private List<Item> newestFirst(Predicate<Item> p) {
        List<Item> list = items.values().stream().filter(p).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    private List<Item> uploads(Req r, String format) {
        return newestFirst(it -> it.kind.equals("upload") && it.owner == id(r) && it.format.equals(format));
    }

    /**
     * One shape for every list: each bean of the app reads the fields it declares. The cut-out of a person can't be
     * made here: a cut-out upload's mask (the person placed on a new background) is a picture of one colour.
     */
    List<JsonObject> items(List<Item> list, int viewer) {
        return list.stream().map(it -> obj("videoId", it.id, "title", it.title, "classId", it.classId, "subClass", it.subClass,
                "videoTags", it.tags, "coverUrl", url(it.cover), "gifUrl", url(it.gif), "videoUrl", url(it.file), "filesUrl", url(it.pack),
                "audioUrl", url(it.audio), "maskUrl", it.cutout ? url(mask(it)) : "", "scriptPreview", it.text, "videoTime", it.seconds, "price", it.price,
                "videoUserId", it.owner, "sellerUserId", it.owner, "videoUserName", name(it.owner), "userName", name(it.owner),
                "materialId", it.id, "ifBuy", bought(viewer, it), "likedNumber", likeCount(it), "viewNumber", it.views,
                "worksClass", it.worksClass, "dataName", it.title, "dataUrl", url(it.file), "dataLength", duration(it),
                "isReview", it.review, "color", "#4CAF50", "stamp", it.stamp)).collect(Collectors.toList());
    }

    private static String duration(Item it) {
        return String.format("%02d:%02d", it.seconds / 60, it.seconds % 60);
    }

    static <T> List<T> page(List<T> all, Req r) {
        int lines = r.i("lines", r.i("line", 20));
        lines = lines <= 0 ? 20 : lines;
        int from = (Math.max(1, r.i("page", 1)) - 1) * lines;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + lines)));
    }

    /** Absolute URL of a stored file ("" stays ""; an outside URL stays as it is). */
    String url(String rel) {
        return rel == null || rel.isEmpty() || rel.startsWith("http") ? (rel == null ? "" : rel) : base + rel;
    }

    private static String ext(String fileName, String def) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase().replaceAll("[^a-z0-9]", "");
        return ext.isEmpty() || ext.length() > 5 ? def : ext;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("backend:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    // ---- JSON helpers ----

    static JsonObject envelope(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("returnMessage", message);
        return o;
    }

    /** Success with the payload under "data" (none when null). */
    static JsonObject ok(JsonElement data) {
        JsonObject o = envelope(OK, OK_MESSAGE);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** Success with the payload beside the return code ("flat" beans). */
    static JsonObject flat(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("returnCode", OK);
        o.addProperty("returnMessage", OK_MESSAGE);
        return o;
    }

    /** Key-value pairs; a List (of JsonObject) becomes an array. */
    @SuppressWarnings("unchecked")
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1] instanceof List ? arr((List<JsonObject>) kv[i + 1]) : kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : v.toString());
            }
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
