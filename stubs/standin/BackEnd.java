/*
 * Stand-in for the back ends this SDK talks to and that can't be had here: the medical data
 * service (MDS) with its official accounts, the friend manager, the log monitor, meeting
 * management with its play service, the enterprise user center, the contacts service, and the
 * personal user center (a plain sign-in stand-in: known accounts and passwords from the data file,
 * a fresh token on each right password). One small HTTP server on 127.0.0.1 whose state lives in memory, seeded from
 * backend-data.json beside this file; every answer is computed from the request and that state.
 * Run on its own: mvn -q compile exec:java -Dexec.classpathScope=compile -Dexec.mainClass=standin.BackEnd -Dexec.args=8080
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackEnd {

    /** MDS codes (MDSErrorCode's values). */
    static final int OK = 0, TOKEN_DISABLE = -907, NUBE_NOT_EXIST = -909, NOTICE_EMPTY = -910,
            SERVICE_NOT_EXIST = -904, OFFACC_NOT_EXIST = -912, ACCOUNT_NOT_EXIST = -921, NO_GROUP_CSL = -941;

    private final HttpServer server;
    /** The data file's content, changed in place by the requests. */
    private final JSONObject state;
    /** token -> account it was issued to (null for a visitor). */
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, JSONObject> groups = new HashMap<>();
    /** nube -> friendNube -> {nube, nickName, status (1 friend, 2 deleted), time}. */
    private final Map<String, Map<String, JSONObject>> friends = new HashMap<>();
    /** appkey|device -> uuid; uuid -> messages logged under it. */
    private final Map<String, String> uuids = new HashMap<>();
    private final Map<String, JSONArray> logs = new HashMap<>();
    private final Map<Integer, JSONObject> meetings = new HashMap<>();
    private long clock;

    private BackEnd(int port) throws IOException, JSONException {
        try (InputStream in = BackEnd.class.getResourceAsStream("backend-data.json")) {
            state = new JSONObject(read(in));
        }
        for (JSONObject account : each(state.getJSONArray("accounts"))) {
            tokens.put(account.getString("token"), account);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the given port (0 for any free one). */
    public static BackEnd start(int port) throws IOException {
        try {
            return new BackEnd(port);
        } catch (JSONException e) {
            throw new IOException("backend-data.json: " + e);
        }
    }

    /** "http://127.0.0.1:port/" */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackEnd backEnd = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in back end on " + backEnd.url());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        String answer;
        try {
            answer = answer(path, body.isEmpty() && query != null ? query : body);
        } catch (JSONException e) {
            answer = mds(-902, "json: " + e.getMessage(), null);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, String body) throws JSONException {
        JSONObject req = body.startsWith("{") ? new JSONObject(body) : form(body);
        switch (path) {
            case "MeetingManage/callService":
                return meetingManage(req);
            case "EnterpriseUserCenter/eucService":
                return searchAccount(new JSONObject(req.getString("params")));
            case "contacts":
                return contacts(req);
            case "auth":
                return authorize(new JSONObject(req.getString("params")));
            case "passportService":
                return setAccountAttr(new JSONObject(req.getString("params")));
            default:
                break;
        }
        if (req.has("token") && !tokens.containsKey(req.getString("token"))) {
            return mds(TOKEN_DISABLE, "token失效", null);
        }
        JSONObject account = tokens.get(req.optString("token"));
        if (account == null && (path.equals("user/app/updatephoto") || path.equals("user/app/submit")
                || path.equals("offacc/focus") || path.equals("offacc/praise"))) {
            return mds(ACCOUNT_NOT_EXIST, "账号不存在", null);
        }
        switch (path) {
            case "user/app/login":
                if (account == null || !account.getString("nube").equals(req.optString("nube"))) {
                    return mds(NUBE_NOT_EXIST, "视讯号不存在", null);
                }
                return mds(OK, "ok", account);
            case "user/app/vistor": {
                String token = "visitor-" + UUID.randomUUID();
                tokens.put(token, null);
                return mds(OK, "ok", new JSONObject().put("token", token)
                        .put("validityTime", System.currentTimeMillis() + 24 * 3600 * 1000L));
            }
            case "user/app/logout":
                tokens.remove(req.getString("token"));
                return mds(OK, "ok", null);
            case "user/app/updatephoto":
                account.put("headThumUrl", req.optString("headThumUrl"))
                        .put("headPreviewUrl", req.optString("headPreviewUrl"));
                return mds(OK, "ok", new JSONObject().put("qrCodeUrl", account.optString("qrCodeUrl")));
            case "user/app/submit":
                for (Iterator<String> keys = req.keys(); keys.hasNext();) {
                    String key = keys.next();
                    if (!key.equals("token") && !key.equals("versionNo")) {
                        account.put(key, req.get(key));
                    }
                }
                account.put("state", 1);
                return mds(OK, "ok", null);
            case "user/app/search":
                return mds(OK, "ok", search(req.getJSONArray("content")));
            case "user/hosp/listprovs":
                return mds(OK, "ok", state.getJSONArray("provinces"));
            case "user/hosp/listcitys":
                return mds(OK, "ok", where(state.getJSONArray("cities"), "provinceId", req.optString("provinceId")));
            case "user/hosp/list":
                return mds(OK, "ok", where(state.getJSONArray("hospitals"), "cityId", req.optString("cityId")));
            case "user/hosp/listdepts":
                return mds(OK, "ok", where(state.getJSONArray("departments"), "hospitalId", req.optString("hospitalId")));
            case "user/hosp/listfantypes":
                return mds(OK, "ok", where(state.getJSONArray("fanTypes"), "windFarmId", req.optString("windFarmId")));
            case "user/hosp/search": {
                JSONArray found = new JSONArray();
                for (JSONObject hospital : each(state.getJSONArray("hospitals"))) {
                    String parent = req.optString("parentId");
                    if (hospital.getString("name").contains(req.optString("content"))
                            && (parent.isEmpty() || parent.equals(hospital.getString("cityId")))) {
                        found.put(hospital);
                    }
                }
                return mds(OK, "ok", found);
            }
            case "user/hosp/searchdepts":
                return mds(OK, "ok", searchDepartments(req.optString("hospitalId"), req.optString("content")));
            case "appGetHomeList":
                if (req.has("id")) {
                    return mds(OK, "ok", new JSONObject().put("linkUrl", homeLink(req.getString("id"))));
                }
                return mds(OK, "ok", state.getJSONObject("home"));
            case "group/updateqrcode": {
                JSONObject group = group(req.getString("groupId"));
                if (req.has("qrCodeType")) {
                    group.put("version", group.optInt("version") + 1);
                    group.put("qrCodeUrl", url() + "qrcode/" + group.getString("id") + "/"
                            + req.getInt("qrCodeType") + "/" + group.getInt("version"));
                }
                return mds(OK, "ok", new JSONObject().put("qrCodeUrl", group.getString("qrCodeUrl")));
            }
            case "group/qrcodestream":
                return mds(OK, "ok", Base64.getEncoder().encodeToString(
                        group(req.getString("groupId")).getString("qrCodeUrl").getBytes(StandardCharsets.UTF_8)));
            case "group/uploadnotice":
                group(req.getString("groupId")).put("notice", new JSONObject()
                        .put("noticeContent", req.optString("noticeContent"))
                        .put("createTime", System.currentTimeMillis()));
                return mds(OK, "ok", null);
            case "group/noticeinfo": {
                JSONObject notice = group(req.getString("groupId")).optJSONObject("notice");
                return notice == null ? mds(NOTICE_EMPTY, "公告不存在", null) : mds(OK, "ok", notice);
            }
            case "group/bindcsl":
                group(req.getString("groupId")).put("csl", new JSONObject()
                        .put("cslRoomNo", req.optString("cslRoomNo"))
                        .put("cslSubject", req.optString("cslSubject"))
                        .put("cslPassword", req.optString("cslPassword")));
                return mds(OK, "ok", null);
            case "group/cslinfo": {
                JSONObject csl = group(req.getString("groupId")).optJSONObject("csl");
                return csl == null ? mds(NO_GROUP_CSL, "群会诊不存在", null) : mds(OK, "ok", csl);
            }
            case "group/unbindcsl":
                group(req.getString("groupId")).remove("csl");
                return mds(OK, "ok", null);
            case "offacc/focus": {
                JSONObject offAcc = find(state.getJSONArray("offaccs"), "id", req.getString("offAccId"));
                if (offAcc == null) {
                    return mds(OFFACC_NOT_EXIST, "官方账号不存在", null);
                }
                mark(account, "subscribed", offAcc.getString("id"), req.getInt("optType") == 1);
                return mds(OK, "ok", null);
            }
            case "offacc/listsuboffaccs": {
                JSONArray subscribed = new JSONArray();
                for (JSONObject offAcc : each(state.getJSONArray("offaccs"))) {
                    if (has(account, "subscribed", offAcc.getString("id"))) {
                        subscribed.put(offAccInfo(offAcc, account));
                    }
                }
                return mds(OK, "ok", subscribed);
            }
            case "offacc/info": {
                JSONObject offAcc = find(state.getJSONArray("offaccs"), "id", req.optString("officialAccountId"));
                return offAcc == null ? mds(OFFACC_NOT_EXIST, "官方账号不存在", null) : mds(OK, "ok", offAccInfo(offAcc, account));
            }
            case "offacc/listoffaccarticles":
                return mds(OK, "ok", page(entries(where(state.getJSONArray("articles"), "offAccId",
                        req.optString("officialAccountId"))), "articles", req));
            case "offacc/listfocusarticles": {
                JSONArray focused = new JSONArray();
                for (JSONObject article : each(state.getJSONArray("articles"))) {
                    if (has(account, "subscribed", article.getString("offAccId"))) {
                        focused.put(articleEntry(article));
                    }
                }
                return mds(OK, "ok", page(focused, "articles", req));
            }
            case "offacc/listrecoms": {
                JSONArray recommended = new JSONArray();
                for (JSONObject offAcc : each(state.getJSONArray("offaccs"))) {
                    JSONArray articles = entries(where(state.getJSONArray("articles"), "offAccId", offAcc.getString("id")));
                    recommended.put(new JSONObject().put("offAccId", offAcc.getString("id"))
                            .put("logoUrl", offAcc.optString("logoUrl")).put("name", offAcc.getString("name"))
                            .put("introduction", encode(offAcc.optString("introduction")))
                            .put("subscribe", has(account, "subscribed", offAcc.getString("id")) ? 1 : 0)
                            .put("articles", articles));
                }
                return mds(OK, "ok", page(recommended, "officialAccounts", req));
            }
            case "offacc/articlesummaryinfo": {
                JSONObject article = find(state.getJSONArray("articles"), "articleId", req.optString("articleId"));
                return article == null ? mds(OFFACC_NOT_EXIST, "文章不存在", null) : mds(OK, "ok", article.getJSONObject("summary"));
            }
            case "offacc/contentinfo": {
                JSONObject article = find(state.getJSONArray("articles"), "contentId", req.optString("contentId"));
                return article == null ? mds(OFFACC_NOT_EXIST, "内容不存在", null) : mds(OK, "ok", article.getJSONObject("content"));
            }
            case "offacc/praise": {
                JSONObject article = find(state.getJSONArray("articles"), "articleId", req.optString("articleId"));
                if (article == null) {
                    return mds(OFFACC_NOT_EXIST, "文章不存在", null);
                }
                boolean praise = req.optInt("praise") == 1;
                if (praise != has(account, "praised", article.getString("articleId"))) {
                    mark(account, "praised", article.getString("articleId"), praise);
                    article.put("praiseNumber", article.optInt("praiseNumber") + (praise ? 1 : -1));
                }
                return mds(OK, "ok", new JSONObject().put("praiseNumber", article.optInt("praiseNumber"))
                        .put("isPraise", praise ? 1 : 0));
            }
            case "getArticleInfo": {
                JSONObject article = find(state.getJSONArray("articles"), "articleId", req.optString("id"));
                JSONObject answer = new JSONObject().put("code", article == null ? OFFACC_NOT_EXIST : OK)
                        .put("message", article == null ? "文章不存在" : "ok");
                return answer.put("node", article == null ? new JSONObject() : article.getJSONObject("detail")).toString();
            }
            case "pageshare/PlayRefresher": {
                JSONObject meeting = find(state.getJSONArray("meetings"), "id", req.optString("id"));
                return new JSONObject().put("opt", req.optInt("opt"))
                        .put("src", meeting == null ? "" : meeting.getString("playUrl")).toString();
            }
            case "friend/add":
            case "friend/delete": {
                boolean add = path.equals("friend/add");
                JSONObject friend = new JSONObject().put("nube", req.getString("friendNube"))
                        .put("nickName", add ? req.optString("friendNickName") : "").put("status", add ? 1 : 2).put("time", tick());
                friends.computeIfAbsent(req.getString("nube"), k -> new LinkedHashMap<>()).put(req.getString("friendNube"), friend);
                return mds(OK, "ok", new JSONObject().put("friendNube", req.getString("friendNube")));
            }
            case "friend/synchronous": {
                long since = req.optString("synchronousTime").isEmpty() ? 0 : Long.parseLong(req.getString("synchronousTime"));
                JSONArray changed = new JSONArray();
                for (JSONObject friend : friends.getOrDefault(req.getString("nube"), new HashMap<>()).values()) {
                    if (friend.getLong("time") > since) {
                        changed.put(friend);
                    }
                }
                return mds(OK, "ok", new JSONObject().put("synchronousTime", String.valueOf(tick())).put("friendSet", changed));
            }
            case "device/getuuid":
                return mds(OK, "ok", uuids.computeIfAbsent(req.getString("appkey") + "|" + req.getString("device"),
                        k -> UUID.randomUUID().toString()));
            case "log/submitlog": {
                JSONArray messages = logs.computeIfAbsent(req.getString("uuid"), k -> new JSONArray());
                messages.put(new JSONObject().put("account", req.optString("account")).put("message", req.optString("message")));
                return mds(OK, "ok", new JSONObject().put("uuid", req.getString("uuid")).put("count", messages.length()));
            }
            default:
                return mds(SERVICE_NOT_EXIST, "no such service: " + path, null);
        }
    }

    /** MeetingManage/callService: ModifyMeetingInviters keeps the meeting's inviters and answers them. */
    private String meetingManage(JSONObject req) throws JSONException {
        JSONObject params = new JSONObject(req.optString("params", "{}"));
        JSONObject answer = new JSONObject();
        if (!req.optString("service").equals("ModifyMeetingInviters")) {
            return answer.put("result", new JSONObject().put("rc", SERVICE_NOT_EXIST).put("rd", "no such service"))
                    .put("response", new JSONObject()).toString();
        }
        if (!tokens.containsKey(params.optString("token"))) {
            return answer.put("result", new JSONObject().put("rc", TOKEN_DISABLE).put("rd", "token失效"))
                    .put("response", new JSONObject()).toString();
        }
        JSONObject meeting = new JSONObject().put("meetingId", params.getInt("meetingId")).put("app", params.optString("app"))
                .put("smsType", params.optInt("smsType")).put("invotedUsers", params.getJSONArray("invotedUsers"))
                .put("invotedPhones", params.getJSONArray("invotedPhones"));
        meetings.put(params.getInt("meetingId"), meeting);
        return answer.put("result", new JSONObject().put("rc", OK).put("rd", "ok")).put("response", meeting).toString();
    }

    /**
     * EnterpriseUserCenter/eucService searchAccount: the known accounts whose nube, account or mobile is
     * asked for; "nube|appkey" finds the account only with its own app key.
     */
    private String searchAccount(JSONObject params) throws JSONException {
        JSONArray users = new JSONArray();
        JSONArray asked = params.getJSONArray("accounts");
        for (JSONObject account : each(state.getJSONArray("accounts"))) {
            for (int i = 0; i < asked.length(); i++) {
                String[] number = asked.getString(i).split("\\|", 2);
                if ((number.length == 1 || number[1].equals(account.optString("appKey")))
                        && (number[0].equals(account.getString("nube")) || number[0].equals(account.getString("account"))
                        || number[0].equals(account.optString("mobile")))) {
                    users.put(new JSONObject().put("name", account.optString("name", account.getString("nickName")))
                            .put("nickName", account.getString("nickName")).put("mobile", account.optString("mobile"))
                            .put("serviceType", "1").put("appType", account.optString("appType"))
                            .put("nubeNumber", account.getString("nube")).put("uid", account.getString("id"))
                            .put("headUrl", account.optString("headUrl")).put("isEnableMeeting", 1));
                    break;
                }
            }
        }
        return new JSONObject().put("status", OK).put("message", "ok").put("users", users).toString();
    }

    /**
     * The contacts service: the caller's contacts changed after timestamp, from line startLineNo
     * (0 = first), at most maxNum, deleted ones only when hasDelete is 1; status 1 = ok.
     */
    private String contacts(JSONObject req) throws JSONException {
        JSONObject account = tokens.get(req.optString("accessToken"));
        if (account == null || !req.optString("service").equals("downloadContactsData")) {
            return new JSONObject().put("status", -2).put("message", "accessToken无效").toString();
        }
        JSONObject params = new JSONObject(req.getString("params"));
        JSONArray kept = new JSONArray();
        JSONArray mine = state.getJSONObject("contacts").optJSONArray(account.getString("id"));
        for (JSONObject contact : each(mine == null ? new JSONArray() : mine)) {
            if (contact.optLong("timestamp") > params.optLong("timestamp")
                    && (params.optInt("hasDelete") == 1 || contact.optInt("isDeleted") == 0)) {
                kept.put(contact);
            }
        }
        JSONArray lines = new JSONArray();
        int from = params.optInt("startLineNo");
        for (int i = from; i < Math.min(kept.length(), from + params.optInt("maxNum")); i++) {
            lines.put(kept.get(i));
        }
        return new JSONObject().put("status", 1).put("message", "ok").put("contacts", lines).toString();
    }

    /** The user center's auth/authorize: the account by number or nube, with a fresh token when the password is right. */
    private String authorize(JSONObject params) throws JSONException {
        JSONObject account = null;
        for (JSONObject known : each(state.getJSONArray("accounts"))) {
            if (params.optString("account").equals(known.getString("account")) || params.optString("account").equals(known.getString("nube"))) {
                account = known;
            }
        }
        if (account == null || !params.optString("password").equals(state.getJSONObject("passwords").optString(account.getString("id")))) {
            return new JSONObject().put("status", -101).put("message", "账号或密码错误").toString();
        }
        String token = "uc-" + UUID.randomUUID();
        tokens.put(token, account);
        return new JSONObject().put("status", OK).put("message", "ok").put("accessToken", token)
                .put("uid", account.getString("id")).put("nubeNumber", account.getString("nube"))
                .put("nickName", account.getString("nickName")).put("name", account.getString("nickName"))
                .put("mobile", account.optString("mobile")).put("mail", account.optString("mail"))
                .put("headUrl", account.optString("headUrl")).put("appType", params.optString("appType"))
                .put("productId", params.optString("productId")).put("imei", params.optString("imei"))
                .put("deviceType", params.optString("deviceType")).put("serviceType", 1).put("isEnableMeeting", 1).toString();
    }

    /** The user center's passportService/setAccountAttr: a new name and head URL for the token's account. */
    private String setAccountAttr(JSONObject params) throws JSONException {
        JSONObject account = tokens.get(params.optString("accessToken"));
        if (account == null) {
            return new JSONObject().put("status", -102).put("message", "token无效").toString();
        }
        account.put("nickName", params.optString("name")).put("headUrl", params.optString("headUrl"));
        return new JSONObject().put("status", OK).put("message", "ok").toString();
    }

    /** A time that only goes forward, for changes that are synchronized by time. */
    private long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    /** The fields of an account that the user search parsers read: no token, no app key. */
    private static final String[] SEARCHED = {"id", "nickName", "account", "accountType", "nube", "headThumUrl",
        "headPreviewUrl", "headUrl", "qrCodeUrl", "workUnit", "workUnitType", "department", "professional", "officeTel",
        "mail", "mobile", "remarks", "model", "remarks2", "remarks3", "userType", "expiryDate"};

    /** Accounts of which a nube, nick name, mobile or mail contains one of the texts. */
    private JSONArray search(JSONArray texts) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject account : each(state.getJSONArray("accounts"))) {
            for (int i = 0; i < texts.length(); i++) {
                String text = texts.getString(i);
                if (!text.isEmpty() && (account.optString("nube").contains(text) || account.optString("nickName").contains(text)
                        || account.optString("mobile").contains(text) || account.optString("mail").contains(text))) {
                    found.put(new JSONObject(account, SEARCHED));
                    break;
                }
            }
        }
        return found;
    }

    /** The hospital's departments whose name, or one of whose sub-departments' names, contains the text. */
    private JSONArray searchDepartments(String hospitalId, String text) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject department : each(where(state.getJSONArray("departments"), "hospitalId", hospitalId))) {
            JSONArray children = new JSONArray();
            for (JSONObject child : each(department.getJSONArray("child"))) {
                if (department.getString("name").contains(text) || child.getString("name").contains(text)) {
                    children.put(child);
                }
            }
            if (department.getString("name").contains(text) || children.length() > 0) {
                found.put(new JSONObject().put("id", department.getString("id"))
                        .put("name", department.getString("name")).put("child", children));
            }
        }
        return found;
    }

    private String homeLink(String id) throws JSONException {
        JSONObject home = state.getJSONObject("home");
        JSONArray items = new JSONArray();
        for (JSONObject item : each(home.getJSONArray("homeRecommendList"))) items.put(item);
        for (JSONObject item : each(home.getJSONArray("homeOfficialAccountList"))) items.put(item);
        for (JSONObject custom : each(home.getJSONArray("homeCustomList"))) {
            for (JSONObject item : each(custom.getJSONArray("articleList"))) items.put(item);
        }
        for (JSONObject item : each(items)) {
            if (item.getString("id").equals(id)) {
                return item.optString("linkUrl");
            }
        }
        return "";
    }

    /** An official account as offacc/info and offacc/listsuboffaccs answer it. */
    private JSONObject offAccInfo(JSONObject offAcc, JSONObject account) throws JSONException {
        String id = offAcc.getString("id");
        int subscribers = 0;
        for (JSONObject other : each(state.getJSONArray("accounts"))) {
            subscribers += has(other, "subscribed", id) ? 1 : 0;
        }
        JSONObject info = new JSONObject(offAcc.toString()).put("subscribeNumber", String.valueOf(subscribers))
                .put("isSubscribe", has(account, "subscribed", id) ? 1 : 0);
        for (String key : new String[] {"introduction", "scope", "entIntroduction", "homeIntroduction", "articleIntro"}) {
            info.put(key, encode(offAcc.optString(key)));
        }
        return info;
    }

    /** An article as the article lists answer it. */
    private JSONObject articleEntry(JSONObject article) throws JSONException {
        JSONObject offAcc = find(state.getJSONArray("offaccs"), "id", article.getString("offAccId"));
        JSONObject entry = new JSONObject(article.toString()).put("id", offAcc.getString("id"))
                .put("logoUrl", offAcc.optString("logoUrl")).put("officialAccountName", offAcc.getString("name"))
                .put("description", encode(article.optString("description")));
        entry.remove("summary");
        entry.remove("content");
        entry.remove("detail");
        return entry;
    }

    private JSONArray entries(JSONArray articles) throws JSONException {
        JSONArray entries = new JSONArray();
        for (JSONObject article : each(articles)) {
            entries.put(articleEntry(article));
        }
        return entries;
    }

    /** Page pageNo (from 1) of pageSize items, with the total, under the given key. */
    private JSONObject page(JSONArray items, String key, JSONObject req) throws JSONException {
        int size = Math.max(1, req.optInt("pageSize", 10));
        int from = (Math.max(1, req.optInt("pageNo", 1)) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(items.length(), from + size); i++) {
            page.put(items.get(i));
        }
        return new JSONObject().put("totalSize", items.length()).put(key, page);
    }

    static boolean has(JSONObject owner, String list, String id) throws JSONException {
        JSONArray ids = owner == null ? null : owner.optJSONArray(list);
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.getString(i).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the id to (or takes it out of) the owner's list of that name. */
    static void mark(JSONObject owner, String list, String id, boolean in) throws JSONException {
        JSONArray kept = new JSONArray();
        JSONArray ids = owner.optJSONArray(list);
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (!ids.getString(i).equals(id)) {
                kept.put(ids.getString(i));
            }
        }
        owner.put(list, in ? kept.put(id) : kept);
    }

    static JSONObject find(JSONArray items, String key, String value) throws JSONException {
        JSONArray found = where(items, key, value);
        return found.length() == 0 ? null : found.getJSONObject(0);
    }

    static String encode(String text) {
        return java.net.URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private JSONObject group(String id) throws JSONException {
        JSONObject group = groups.get(id);
        if (group == null) {
            group = new JSONObject().put("id", id).put("qrCodeUrl", url() + "qrcode/" + id + "/0");
            groups.put(id, group);
        }
        return group;
    }

    static JSONArray where(JSONArray items, String key, String value) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject item : each(items)) {
            if (value.equals(item.optString(key))) {
                found.put(item);
            }
        }
        return found;
    }

    static Iterable<JSONObject> each(JSONArray array) throws JSONException {
        java.util.List<JSONObject> items = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    static String mds(int code, String msg, Object data) {
        try {
            JSONObject answer = new JSONObject().put("code", code).put("msg", msg);
            return (data == null ? answer : answer.put("data", data)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A form body or query string, its values URL-decoded. */
    static JSONObject form(String body) throws JSONException {
        JSONObject fields = new JSONObject();
        Map<String, String> pairs = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                pairs.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            fields.put(pair.getKey(), pair.getValue());
        }
        return fields;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
