// Stands in for the app's backend API, replaced for local runs and tests: the in-memory data and
// the behaviour of each endpoint, loaded from the JSON data file given at start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * All state lives here and every endpoint's work is one method; StubApiServer calls them one at a
 * time. Users, feeds and comments are kept as the JSON objects the data file holds, and feeds and
 * comments share one id sequence, so updown/up can tell a liked feed from a liked comment.
 */
class Store {

    static final int NOT_LOGGED_IN = 50402;
    static final int BAD_REQUEST = 40001;
    static final int NOT_FOUND = 40400;
    static final int SMS_COUNTDOWN = 60;

    /**
     * A failed call: the envelope gets this code and the message as msg.
     */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String baseUrl;
    private final JsonObject data;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> feeds = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, StoredFile> pictures = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<Integer> guests = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<Integer> verified = new HashSet<>();
    private final Set<String> follows = new HashSet<>();
    private final Set<String> likes = new HashSet<>();
    private final Map<String, List<String>> boundTags = new HashMap<>();
    private final Map<String, String> boundChildTags = new HashMap<>();
    private final Map<Integer, List<Integer>> history = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId;
    private int nextPicture = 1;

    /**
     * Every endpoint here works on in-memory maps and lists that are filled once from the JSON
     * data file. Nothing the endpoints change is written back, so each start begins again from the
     * file's contents.
     */
    Store(File dataFile, String baseUrl) {
        this.baseUrl = baseUrl;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject user : objects(data.getAsJsonArray("users"))) {
            users.put(num(user, "userId"), user);
            nextId = Math.max(nextId, num(user, "userId"));
        }
        feeds.addAll(objects(data.getAsJsonArray("feeds")));
        comments.addAll(objects(data.getAsJsonArray("comments")));
        for (JsonObject item : feeds) {
            nextId = Math.max(nextId, num(item, "id"));
        }
        for (JsonObject item : comments) {
            nextId = Math.max(nextId, num(item, "id"));
        }
        for (JsonObject follow : objects(data.getAsJsonArray("follows"))) {
            follows.add(num(follow, "userId") + ">" + num(follow, "followId"));
        }
        if (data.has("pictures")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("pictures").entrySet()) {
                pictures.put(e.getKey(), new StoredFile("image/png", Base64.getDecoder().decode(e.getValue().getAsString())));
            }
        }
    }

    // ---- sessions ----

    private Integer sessionUser(StubApiServer.Request r) {
        return r.token == null ? null : tokens.get(r.token);
    }

    /**
     * The user behind the token; a guest session or no session answers 50402.
     */
    private int requireUser(StubApiServer.Request r) {
        Integer userId = sessionUser(r);
        if (userId == null || guests.contains(userId)) {
            throw new ApiError(NOT_LOGGED_IN, "请先登录");
        }
        return userId;
    }

    /**
     * Any session, a guest's too; tag choices are kept for guests as well.
     */
    private int requireSession(StubApiServer.Request r) {
        Integer userId = sessionUser(r);
        if (userId == null) {
            throw new ApiError(NOT_LOGGED_IN, "请先登录");
        }
        return userId;
    }

    private String newToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    private JsonObject loginBean(String token, int userId) {
        JsonObject bean = new JsonObject();
        bean.addProperty("token", token);
        bean.addProperty("needLogin", guests.contains(userId));
        bean.add("user", userView(userId, userId));
        return bean;
    }

    /**
     * The session's user; a missing or ended token gets a new guest session (needLogin true).
     */
    Object loginUser(StubApiServer.Request r) {
        Integer userId = sessionUser(r);
        if (userId != null) {
            return loginBean(r.token, userId);
        }
        int guestId = ++nextId;
        JsonObject guest = new JsonObject();
        guest.addProperty("userId", guestId);
        guest.addProperty("nickname", "游客" + guestId);
        users.put(guestId, guest);
        guests.add(guestId);
        return loginBean(newToken(guestId), guestId);
    }

    Object logout(StubApiServer.Request r) {
        requireSession(r);
        tokens.remove(r.token);
        return null;
    }

    /**
     * No text message goes out here. The six-digit code is only kept in smsCodes and printed to
     * standard output, and smsCode(phone) hands it back, so a local run or test can read the code
     * that loginWithSmsCode and verifySmsCode expect.
     */
    private String issueCode(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(key, code);
        System.out.println("SMS code for " + key + ": " + code);
        return code;
    }

    private void checkCode(String key, String code) {
        if (code == null || !code.equals(smsCodes.get(key))) {
            throw new ApiError(BAD_REQUEST, "验证码错误");
        }
        smsCodes.remove(key);
    }

    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * Keeps a fresh code for the phone; data is the countdown in seconds.
     */
    Object sendLoginSmsCode(StubApiServer.Request r) {
        String phone = r.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(BAD_REQUEST, "手机号格式不正确");
        }
        issueCode(phone);
        return SMS_COUNTDOWN;
    }

    /**
     * Logs in with the code last sent to the phone, creating the user on first login. A guest
     * token the app still holds is ended.
     */
    Object loginWithSmsCode(StubApiServer.Request r) {
        String phone = r.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(BAD_REQUEST, "手机号格式不正确");
        }
        checkCode(phone, r.param("code"));
        Integer userId = null;
        for (JsonObject user : users.values()) {
            if (phone.equals(str(user, "phone"))) {
                userId = num(user, "userId");
            }
        }
        if (userId == null) {
            userId = ++nextId;
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("phone", phone);
            user.addProperty("nickname", "用户" + phone.substring(7));
            users.put(userId, user);
        }
        if (r.token != null) {
            tokens.remove(r.token);
        }
        return loginBean(newToken(userId), userId);
    }

    /**
     * The verification code for the logged-in user; verifyType 1 (phone) is the only kind sent.
     */
    Object sendVerifySmsCode(StubApiServer.Request r) {
        int userId = requireUser(r);
        if (!"1".equals(r.param("verifyType"))) {
            throw new ApiError(BAD_REQUEST, "不支持的验证方式");
        }
        issueCode("verify:" + userId);
        return SMS_COUNTDOWN;
    }

    Object verifySmsCode(StubApiServer.Request r) {
        int userId = requireUser(r);
        checkCode("verify:" + userId, r.param("code"));
        verified.add(userId);
        return null;
    }

    Object userPhone(StubApiServer.Request r) {
        return str(users.get(requireUser(r)), "phone");
    }

    /**
     * First asks for phone verification; once verified, removes the user and ends its tokens.
     */
    Object cancelAccount(StubApiServer.Request r) {
        int userId = requireUser(r);
        JsonObject result = new JsonObject();
        boolean done = verified.remove(userId);
        result.addProperty("needVerify", !done);
        result.addProperty("verifyType", done ? 0 : 1);
        result.addProperty("result", done);
        if (done) {
            users.remove(userId);
            tokens.values().removeIf(id -> id == userId);
            follows.removeIf(f -> f.startsWith(userId + ">") || f.endsWith(">" + userId));
        }
        return result;
    }

    /**
     * Sets one user field (avatar, background or nickname) from the named parameter.
     */
    Object updateUser(StubApiServer.Request r, String field, String param) {
        int userId = requireUser(r);
        String value = r.param(param);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(BAD_REQUEST, param + "不能为空");
        }
        if (field.equals("nickname") && value.trim().length() > 15) {
            throw new ApiError(BAD_REQUEST, "昵称不能超过15个字");
        }
        users.get(userId).addProperty(field, value.trim());
        return null;
    }

    /**
     * A user's profile as seen by the session; without userId, the session's own.
     */
    Object userInfo(StubApiServer.Request r) {
        Integer viewer = sessionUser(r);
        String userId = r.param("userId");
        if (userId == null) {
            return userView(requireUser(r), viewer);
        }
        int id = parseInt(userId, "userId");
        if (!users.containsKey(id)) {
            throw new ApiError(NOT_FOUND, "用户不存在");
        }
        return userView(id, viewer);
    }

    Object follow(StubApiServer.Request r, boolean follow) {
        int userId = requireUser(r);
        int target = parseInt(r.param("userId"), "userId");
        if (!users.containsKey(target) || guests.contains(target)) {
            throw new ApiError(NOT_FOUND, "用户不存在");
        }
        if (target == userId) {
            throw new ApiError(BAD_REQUEST, "不能关注自己");
        }
        if (follow) {
            follows.add(userId + ">" + target);
        } else {
            follows.remove(userId + ">" + target);
        }
        return null;
    }

    private JsonObject userView(int userId, Integer viewer) {
        JsonObject user = users.get(userId);
        JsonObject view = new JsonObject();
        view.addProperty("userId", userId);
        view.addProperty("nickname", str(user, "nickname"));
        view.addProperty("avatar", absolute(str(user, "avatar")));
        view.addProperty("background", absolute(str(user, "background")));
        view.addProperty("identity", num(user, "identity"));
        view.addProperty("identityRemark", str(user, "identityRemark"));
        view.addProperty("followed", viewer != null && follows.contains(viewer + ">" + userId));
        int followers = (int) follows.stream().filter(f -> f.endsWith(">" + userId)).count();
        int following = (int) follows.stream().filter(f -> f.startsWith(userId + ">")).count();
        int published = (int) feeds.stream().filter(f -> num(f, "authorId") == userId).count();
        addCount(view, "followerCount", followers);
        addCount(view, "followingCount", following);
        addCount(view, "publishCount", published);
        return view;
    }

    // ---- tags ----

    private List<JsonObject> tagTree(String tagSource) {
        JsonObject tags = data.getAsJsonObject("tags");
        if (tagSource == null || !tags.has(tagSource)) {
            throw new ApiError(BAD_REQUEST, "未知的tagSource: " + tagSource);
        }
        return objects(tags.getAsJsonArray(tagSource));
    }

    private JsonObject rootTag(String tagSource, String value) {
        for (JsonObject tag : tagTree(tagSource)) {
            if (str(tag, "value").equals(value)) {
                return tag;
            }
        }
        return null;
    }

    /**
     * The tags from the root down to the one with this value, or null when it is not below
     * parent.
     */
    private List<JsonObject> pathTo(List<JsonObject> level, String value) {
        for (JsonObject tag : level) {
            if (str(tag, "value").equals(value)) {
                List<JsonObject> path = new ArrayList<>();
                path.add(tag);
                return path;
            }
            List<JsonObject> below = pathTo(objects(tag.getAsJsonArray("children")), value);
            if (below != null) {
                below.add(0, tag);
                return below;
            }
        }
        return null;
    }

    private JsonObject tagView(JsonObject tag, boolean selected) {
        JsonObject view = tag.deepCopy();
        view.remove("children");
        view.addProperty("icon", absolute(str(tag, "icon")));
        view.addProperty("selected", selected);
        return view;
    }

    private String key(Integer userId, String tagSource) {
        return userId + "/" + tagSource;
    }

    /**
     * The session's chosen root tags; before any choice, those the data file marks selected.
     */
    private List<JsonObject> chosenTags(Integer userId, String tagSource) {
        List<String> bound = boundTags.get(key(userId, tagSource));
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject tag : tagTree(tagSource)) {
            if (bound == null ? bool(tag, "selected") : bound.contains(str(tag, "value"))) {
                chosen.add(tag);
            }
        }
        if (bound != null) {
            chosen.sort(Comparator.comparingInt(t -> bound.indexOf(str(t, "value"))));
        }
        return chosen;
    }

    /**
     * The child chosen under a root tag: the bound one, else its first child; null when it has
     * none.
     */
    private List<JsonObject> chosenChildPath(Integer userId, String tagSource, JsonObject root) {
        List<JsonObject> children = objects(root.getAsJsonArray("children"));
        if (children.isEmpty()) {
            return null;
        }
        String bound = boundChildTags.get(key(userId, tagSource) + "/" + str(root, "value"));
        List<JsonObject> path = bound == null ? null : pathTo(children, bound);
        if (path == null) {
            path = new ArrayList<>();
            path.add(children.get(0));
        }
        return path;
    }

    Object tagList(StubApiServer.Request r) {
        Integer userId = sessionUser(r);
        String tagSource = r.param("tagSource");
        JsonArray list = new JsonArray();
        for (JsonObject tag : chosenTags(userId, tagSource)) {
            JsonObject view = tagView(tag, true);
            List<JsonObject> child = chosenChildPath(userId, tagSource, tag);
            view.add("child", child == null ? JsonNull.INSTANCE : tagView(child.get(child.size() - 1), true));
            list.add(view);
        }
        return list;
    }

    /**
     * The root tags not chosen, one group per type in type order.
     */
    Object unselectedTagGroups(StubApiServer.Request r) {
        String tagSource = r.param("tagSource");
        List<JsonObject> chosen = chosenTags(sessionUser(r), tagSource);
        Map<Integer, JsonArray> groups = new TreeMap<>();
        for (JsonObject tag : tagTree(tagSource)) {
            if (!chosen.contains(tag)) {
                groups.computeIfAbsent(num(tag, "type"), t -> new JsonArray()).add(tagView(tag, false));
            }
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }

    /**
     * Replaces the chosen root tags with the JSON array in "tags"; fixed (not removable) default
     * tags must stay.
     */
    Object bindTags(StubApiServer.Request r) {
        int userId = requireSession(r);
        String tagSource = r.param("tagSource");
        List<String> values = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.param("tags")).getAsJsonArray()) {
                values.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            throw new ApiError(BAD_REQUEST, "tags应为JSON数组");
        }
        for (String value : values) {
            if (rootTag(tagSource, value) == null) {
                throw new ApiError(BAD_REQUEST, "未知的频道: " + value);
            }
        }
        for (JsonObject tag : tagTree(tagSource)) {
            if (bool(tag, "selected") && !bool(tag, "removable") && !values.contains(str(tag, "value"))) {
                throw new ApiError(BAD_REQUEST, "频道「" + str(tag, "name") + "」不能移除");
            }
        }
        boundTags.put(key(userId, tagSource), values.stream().distinct().collect(Collectors.toList()));
        return null;
    }

    /**
     * One level per list: the root's children, then the children of each chosen tag below it,
     * with the chosen tag of each level marked selected.
     */
    Object selectedChildTags(StubApiServer.Request r) {
        String tagSource = r.param("tagSource");
        JsonObject root = rootTag(tagSource, r.param("rootTag"));
        if (root == null) {
            throw new ApiError(NOT_FOUND, "频道不存在");
        }
        List<JsonObject> path = chosenChildPath(sessionUser(r), tagSource, root);
        JsonArray levels = new JsonArray();
        JsonObject parent = root;
        for (int i = 0; parent != null; i++) {
            List<JsonObject> children = objects(parent.getAsJsonArray("children"));
            if (children.isEmpty()) {
                break;
            }
            JsonObject chosen = path != null && i < path.size() ? path.get(i) : null;
            JsonArray level = new JsonArray();
            for (JsonObject child : children) {
                level.add(tagView(child, child == chosen));
            }
            levels.add(level);
            parent = chosen;
        }
        return levels;
    }

    Object childTags(StubApiServer.Request r) {
        List<JsonObject> path = pathTo(tagTree(r.param("tagSource")), r.param("parent"));
        if (path == null) {
            throw new ApiError(NOT_FOUND, "频道不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject child : objects(path.get(path.size() - 1).getAsJsonArray("children"))) {
            list.add(tagView(child, false));
        }
        return list;
    }

    Object bindChildTag(StubApiServer.Request r) {
        int userId = requireSession(r);
        String tagSource = r.param("tagSource");
        JsonObject root = rootTag(tagSource, r.param("rootTag"));
        if (root == null) {
            throw new ApiError(NOT_FOUND, "频道不存在");
        }
        String tag = r.param("tag");
        if (tag == null || pathTo(objects(root.getAsJsonArray("children")), tag) == null) {
            throw new ApiError(BAD_REQUEST, "请选择「" + str(root, "name") + "」下的频道");
        }
        boundChildTags.put(key(userId, tagSource) + "/" + str(root, "value"), tag);
        return null;
    }

    // ---- feeds ----

    private JsonObject feed(String dataId) {
        int id = parseInt(dataId, "dataId");
        for (JsonObject feed : feeds) {
            if (num(feed, "id") == id) {
                return feed;
            }
        }
        return null;
    }

    private JsonObject feedView(JsonObject feed, Integer viewer) {
        JsonObject view = feed.deepCopy();
        int id = num(feed, "id");
        int authorId = num(feed, "authorId");
        JsonObject author = users.get(authorId);
        if (author != null) {
            view.addProperty("author", str(author, "nickname"));
            view.addProperty("authorAvatar", str(author, "avatar"));
            view.addProperty("authorIdentity", num(author, "identity"));
        }
        view.addProperty("authorAvatar", absolute(str(view, "authorAvatar")));
        view.addProperty("videoImage", absolute(str(feed, "videoImage")));
        view.addProperty("videoUrl", absolute(str(feed, "videoUrl")));
        view.addProperty("openUrl", absolute(str(feed, "openUrl")));
        JsonArray images = new JsonArray();
        for (JsonElement image : array(feed, "images")) {
            images.add(absolute(image.getAsString()));
        }
        view.add("images", images);
        view.addProperty("liked", viewer != null && likes.contains(viewer + ":" + id));
        view.addProperty("followed", viewer != null && follows.contains(viewer + ">" + authorId));
        view.addProperty("commented", viewer != null
                && comments.stream().anyMatch(c -> num(c, "dataId") == id && num(c, "userId") == viewer));
        addCount(view, "likeCount", num(feed, "likeCount"));
        addCount(view, "commentCount", (int) comments.stream().filter(c -> num(c, "dataId") == id).count());
        addCount(view, "viewCount", num(feed, "viewCount"));
        addCount(view, "shareCount", num(feed, "shareCount"));
        view.addProperty("publishTimeInfo", timeInfo(feed.get("publishTime").getAsLong()));
        int duration = num(feed, "videoDuration");
        view.addProperty("videoDurationInfo", String.format("%02d:%02d", duration / 60, duration % 60));
        return view;
    }

    /**
     * One page of the list as views. The app sends page (from 0) and size; the order lists send
     * limit and a fixed offset beside page (from 1), so offset counts only when page is absent.
     */
    private JsonArray page(StubApiServer.Request r, List<JsonObject> list, Integer viewer) {
        String sizeText = r.param("size") != null ? r.param("size") : r.param("limit");
        int size = sizeText == null ? 10 : parseInt(sizeText, "size");
        int firstPage = r.param("limit") != null ? 1 : 0;
        int from = r.param("page") != null ? (parseInt(r.param("page"), "page") - firstPage) * size
                : r.param("offset") != null ? parseInt(r.param("offset"), "offset") : 0;
        if (size <= 0 || from < 0) {
            throw new ApiError(BAD_REQUEST, "分页参数错误");
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            page.add(feedView(list.get(i), viewer));
        }
        return page;
    }

    private List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject f) -> f.get("publishTime").getAsLong()).reversed());
        return list;
    }

    private boolean hasTag(JsonObject feed, String tag) {
        for (JsonElement e : array(feed, "tags")) {
            if (e.getAsString().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Feeds of a tagSource under a tag: "hot" is all of them by likes, "follow" those of followed
     * authors, a tag with children narrows to the child the session chose, any other tag matches
     * the feed's tags. Without a tag every feed counts.
     */
    Object feedList(StubApiServer.Request r) {
        Integer viewer = sessionUser(r);
        String tagSource = r.param("tagSource");
        String tag = r.param("tag");
        List<JsonObject> list = feeds.stream()
                .filter(f -> tagSource == null || tagSource.equals(str(f, "tagSource")))
                .collect(Collectors.toList());
        newestFirst(list);
        if ("hot".equals(tag)) {
            list.sort(Comparator.comparingInt((JsonObject f) -> num(f, "likeCount")).reversed());
        } else if ("follow".equals(tag)) {
            int userId = requireUser(r);
            list.removeIf(f -> !follows.contains(userId + ">" + num(f, "authorId")));
        } else if (tag != null) {
            JsonObject root = tagSource == null ? null : rootTag(tagSource, tag);
            List<JsonObject> child = root == null ? null : chosenChildPath(viewer, tagSource, root);
            String match = child == null ? tag : str(child.get(child.size() - 1), "value");
            list.removeIf(f -> !hasTag(f, match));
        }
        return page(r, list, viewer);
    }

    /**
     * The author's moments (tagSource 3) or news (tagSource 1), newest first.
     */
    Object feedsByAuthor(StubApiServer.Request r, String tagSource) {
        int authorId = parseInt(r.param("authorId"), "authorId");
        List<JsonObject> list = feeds.stream()
                .filter(f -> num(f, "authorId") == authorId && tagSource.equals(str(f, "tagSource")))
                .collect(Collectors.toList());
        return page(r, newestFirst(list), sessionUser(r));
    }

    /**
     * Feeds the user opened, last opened first; only a user's own history is shown.
     */
    Object feedHistory(StubApiServer.Request r) {
        int userId = requireUser(r);
        if (r.param("authorId") != null && parseInt(r.param("authorId"), "authorId") != userId) {
            throw new ApiError(BAD_REQUEST, "只能查看自己的浏览记录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (int id : history.getOrDefault(userId, new ArrayList<>())) {
            JsonObject feed = feed(String.valueOf(id));
            if (feed != null) {
                list.add(feed);
            }
        }
        return page(r, list, userId);
    }

    /**
     * Titles and texts holding the word, within the tagSource when given; a blank word finds
     * nothing.
     */
    Object search(StubApiServer.Request r) {
        String word = r.param("word") == null ? "" : r.param("word").trim().toLowerCase();
        String tagSource = r.param("tagSource");
        JsonArray list = new JsonArray();
        if (word.isEmpty()) {
            return list;
        }
        for (JsonObject feed : newestFirst(new ArrayList<>(feeds))) {
            if ((tagSource == null || tagSource.equals(str(feed, "tagSource")))
                    && (str(feed, "title") + " " + str(feed, "content")).toLowerCase().contains(word)) {
                JsonObject hit = new JsonObject();
                hit.addProperty("dataId", num(feed, "id"));
                hit.addProperty("datasource", num(feed, "datasource"));
                hit.addProperty("title", str(feed, "title").isEmpty() ? str(feed, "content") : str(feed, "title"));
                list.add(hit);
            }
        }
        return list;
    }

    private JsonObject requireFeed(StubApiServer.Request r) {
        JsonObject feed = feed(r.param("dataId"));
        String datasource = r.param("datasource") != null ? r.param("datasource") : r.param("dataSource");
        if (feed == null || datasource != null && parseInt(datasource, "datasource") != num(feed, "datasource")) {
            throw new ApiError(NOT_FOUND, "内容不存在");
        }
        return feed;
    }

    /**
     * One feed; counts a view and adds it to the session user's history.
     */
    Object feedDetail(StubApiServer.Request r) {
        JsonObject feed = requireFeed(r);
        feed.addProperty("viewCount", num(feed, "viewCount") + 1);
        Integer viewer = sessionUser(r);
        if (viewer != null && !guests.contains(viewer)) {
            List<Integer> seen = history.computeIfAbsent(viewer, k -> new ArrayList<>());
            seen.remove(Integer.valueOf(num(feed, "id")));
            seen.add(0, num(feed, "id"));
        }
        return feedView(feed, viewer);
    }

    /**
     * A moment with text and pictures (images is a JSON array of URLs), or a video moment.
     */
    Object createPost(StubApiServer.Request r, boolean video) {
        int userId = requireUser(r);
        String content = r.param("content") == null ? "" : r.param("content").trim();
        JsonArray images = new JsonArray();
        if (!video && r.param("images") != null) {
            try {
                images = JsonParser.parseString(r.param("images")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ApiError(BAD_REQUEST, "images应为JSON数组");
            }
        }
        String videoUrl = video ? r.param("videoUrl") : null;
        if (video && (videoUrl == null || videoUrl.isEmpty())) {
            throw new ApiError(BAD_REQUEST, "请选择视频");
        }
        if (content.isEmpty() && images.size() == 0 && !video) {
            throw new ApiError(BAD_REQUEST, "请输入内容或选择图片");
        }
        if (images.size() > 9) {
            throw new ApiError(BAD_REQUEST, "最多9张图片");
        }
        JsonObject feed = new JsonObject();
        feed.addProperty("id", ++nextId);
        feed.addProperty("datasource", video ? 2 : 3);
        feed.addProperty("tagSource", "3");
        feed.addProperty("title", content);
        feed.addProperty("content", content);
        feed.add("images", images);
        feed.addProperty("videoUrl", video ? videoUrl : "");
        feed.addProperty("authorId", userId);
        feed.addProperty("author", str(users.get(userId), "nickname"));
        feed.addProperty("publishTime", System.currentTimeMillis());
        feed.addProperty("commentable", true);
        feed.addProperty("likeable", true);
        feed.addProperty("sharable", true);
        feeds.add(feed);
        return num(feed, "id");
    }

    /**
     * Likes the feed or comment with this id, or takes the like back when already given.
     */
    Object voteUp(StubApiServer.Request r) {
        int userId = requireUser(r);
        int id = parseInt(r.param("dataId"), "dataId");
        JsonObject target = feed(String.valueOf(id));
        if (target == null) {
            target = comments.stream().filter(c -> num(c, "id") == id).findFirst()
                    .orElseThrow(() -> new ApiError(NOT_FOUND, "内容不存在"));
        } else if (!bool(target, "likeable")) {
            throw new ApiError(BAD_REQUEST, "该内容不可点赞");
        }
        boolean like = likes.add(userId + ":" + id);
        if (!like) {
            likes.remove(userId + ":" + id);
        }
        target.addProperty("likeCount", num(target, "likeCount") + (like ? 1 : -1));
        JsonObject result = new JsonObject();
        result.addProperty("like", like);
        result.addProperty("dislike", false);
        return result;
    }

    /**
     * Counts a share; data is the feed's share page on this server.
     */
    Object share(StubApiServer.Request r) {
        JsonObject feed = requireFeed(r);
        feed.addProperty("shareCount", num(feed, "shareCount") + 1);
        return baseUrl + "share/" + num(feed, "id");
    }

    // ---- comments ----

    private JsonObject commentView(JsonObject comment, Integer viewer) {
        JsonObject view = comment.deepCopy();
        JsonObject user = users.get(num(comment, "userId"));
        view.addProperty("nickname", user == null ? "已注销用户" : str(user, "nickname"));
        view.addProperty("avatar", user == null ? "" : absolute(str(user, "avatar")));
        view.addProperty("identity", user == null ? 0 : num(user, "identity"));
        view.addProperty("liked", viewer != null && likes.contains(viewer + ":" + num(comment, "id")));
        addCount(view, "likeCount", num(comment, "likeCount"));
        view.addProperty("commentTimeInfo", timeInfo(comment.get("commentTime").getAsLong()));
        return view;
    }

    Object comments(StubApiServer.Request r) {
        int feedId = num(requireFeed(r), "id");
        Integer viewer = sessionUser(r);
        List<JsonObject> list = comments.stream().filter(c -> num(c, "dataId") == feedId)
                .sorted(Comparator.comparingLong((JsonObject c) -> c.get("commentTime").getAsLong()).reversed())
                .collect(Collectors.toList());
        int size = r.param("size") == null ? 10 : parseInt(r.param("size"), "size");
        int from = r.param("page") == null ? 0 : parseInt(r.param("page"), "page") * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(list.size(), from + size); i++) {
            page.add(commentView(list.get(i), viewer));
        }
        return page;
    }

    Object postComment(StubApiServer.Request r) {
        int userId = requireUser(r);
        JsonObject feed = requireFeed(r);
        String content = r.param("content") == null ? "" : r.param("content").trim();
        if (content.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "评论内容不能为空");
        }
        if (!bool(feed, "commentable")) {
            throw new ApiError(BAD_REQUEST, "该内容不可评论");
        }
        String reply = r.param("replyCommentId");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", ++nextId);
        comment.addProperty("dataId", num(feed, "id"));
        comment.addProperty("userId", userId);
        comment.addProperty("content", content);
        comment.addProperty("commentTime", System.currentTimeMillis());
        comment.addProperty("replyCommentId", reply == null || reply.isEmpty() ? -1 : parseInt(reply, "replyCommentId"));
        comment.addProperty("likeCount", 0);
        comments.add(comment);
        return commentView(comment, userId);
    }

    // ---- uploads and other content ----

    /**
     * Keeps the first file part of the multipart body; data is its URL on this server.
     */
    Object upload(StubApiServer.Request r) {
        requireUser(r);
        String type = r.contentType == null ? "" : r.contentType;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            throw new ApiError(BAD_REQUEST, "需要multipart上传");
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int end = indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || end < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("filename=")) {
                String partType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        partType = line.substring(13).trim();
                    }
                }
                byte[] bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, end);
                String name = "u" + nextPicture++;
                pictures.put(name, new StoredFile(partType, bytes));
                return baseUrl + "picture/" + name;
            }
            start = end + 2;
        }
        throw new ApiError(BAD_REQUEST, "没有上传文件");
    }

    /**
     * GET-able files: stored pictures, share pages and the agreement pages named in the data file.
     */
    StoredFile file(String path) {
        if (path.startsWith("picture/")) {
            return pictures.get(path.substring(8));
        }
        JsonObject pages = data.getAsJsonObject("pages");
        String html = null;
        if (path.startsWith("share/")) {
            JsonObject feed = path.substring(6).matches("\\d+") ? feed(path.substring(6)) : null;
            html = feed == null ? null : "<h1>" + str(feed, "title") + "</h1>" + str(feed, "content");
        } else if (pages != null && pages.has(path)) {
            html = pages.get(path).getAsString();
        }
        return html == null ? null : new StoredFile("text/html;charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Banners, buttons, services or notices of a tagSource; a tag, when sent, must match too.
     * Notices put the pinned (top) ones first.
     */
    Object listByTagSource(StubApiServer.Request r, String name) {
        String tagSource = r.param("tagSource");
        String tag = r.param("tag");
        JsonArray list = new JsonArray();
        List<JsonObject> items = objects(data.getAsJsonArray(name));
        items.sort(Comparator.comparing((JsonObject o) -> !bool(o, "top")));
        for (JsonObject item : items) {
            if ((tagSource == null || tagSource.equals(str(item, "tagSource")))
                    && (tag == null || !item.has("tag") || tag.equals(str(item, "tag")))) {
                JsonObject view = item.deepCopy();
                for (String field : new String[]{"image", "icon", "openUrl", "url"}) {
                    if (item.has(field)) {
                        view.addProperty(field, absolute(str(item, field)));
                    }
                }
                list.add(view);
            }
        }
        return list;
    }

    Object setting(String name) {
        return data.get(name);
    }

    /**
     * The latest version for the app; the version sent must be dotted digits.
     */
    Object appVersion(StubApiServer.Request r) {
        compareVersions(r.param("version"), str(data.getAsJsonObject("appVersion"), "latestVersion"));
        JsonObject view = data.getAsJsonObject("appVersion").deepCopy();
        view.addProperty("url", absolute(str(view, "url")));
        return view;
    }

    /**
     * needUpdate: 0 when the version sent is the latest or newer, 2 when it is below minVersion
     * (forced), else 1.
     */
    Object versionCheck(StubApiServer.Request r) {
        JsonObject latest = data.getAsJsonObject("appVersion");
        String version = r.param("version");
        JsonObject info = new JsonObject();
        info.addProperty("latestVersion", str(latest, "latestVersion"));
        info.addProperty("description", str(latest, "description"));
        info.addProperty("download", absolute(str(latest, "url")));
        info.addProperty("needUpdate", compareVersions(version, str(latest, "latestVersion")) >= 0 ? 0
                : compareVersions(version, str(latest, "minVersion")) < 0 ? 2 : 1);
        return info;
    }

    private static int compareVersions(String a, String b) {
        if (a == null || !a.matches("\\d+(\\.\\d+)*")) {
            throw new ApiError(BAD_REQUEST, "version格式不正确");
        }
        String[] x = a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    Object regions() {
        return data.get("regions");
    }

    // ---- JSON helpers ----

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            array.forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }

    private static int num(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? 0 : o.get(name).getAsInt();
    }

    private static boolean bool(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).getAsBoolean();
    }

    private static int parseInt(String value, String name) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, name + "参数错误");
        }
    }

    /**
     * Relative paths in the data file (such as "picture/s1") become URLs on this server.
     */
    private String absolute(String url) {
        return url.isEmpty() || url.matches("^[a-z]+://.*") ? url : baseUrl + url;
    }

    private static void addCount(JsonObject view, String name, int count) {
        view.addProperty(name, count);
        view.addProperty(name + "Info", count < 10000 ? String.valueOf(count) : String.format("%.1f万", count / 10000.0));
    }

    private static String timeInfo(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            int j = 0;
            while (j < needle.length && data[i + j] == needle[j]) {
                j++;
            }
            if (j == needle.length) {
                return i;
            }
        }
        return -1;
    }
}
