/*
 * Drives the request base classes (AbstractBusinessData and its Sub, Auth, account-info, Both and
 * BindToken variants), PlayRefresher and a multipart upload against a local HttpTestServer, then
 * checks each parser's accept rules and how ConstConfig builds URLs. Each test registers canned
 * answers, subclasses a base class so that onSuccess and onFail record into an Outcome, starts the
 * request, and calls await to pump the main looper until the Outcome is done. setUp gives every
 * test a fresh server on a new port. ConstConfig is static, so a domain set or swapped in one test
 * stays set for later ones, and each test sets the domains it relies on.
 */
package cn.obvolor.datacenter;

import static cn.obvolor.datacenter.HttpTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.obvolor.datacenter.cantacts.ContactsParser;
import cn.obvolor.datacenter.cantacts.DownlaodContactsParser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.meetingmanage.PlayInfo;
import cn.obvolor.datacenter.meetingmanage.data.CheckAppVersionParser;
import cn.obvolor.datacenter.offaccscenter.OffAccParser;
import cn.obvolor.network.httprequest.ConnectException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessDataTest {

    /** Nothing listens on port 1 of this machine. */
    static final String DEAD_HOST = "127.0.0.1:1";
    /**
     * The same dead host written as a URL with scheme and trailing slash, the form the ConstConfig
     * domain getters return, so it can be compared with them directly.
     */
    static final String DEAD = "http://" + DEAD_HOST + "/";
    /**
     * MedicalParser layout with code 0 and a string "data", so Data.parseContentBody yields
     * "value".
     */
    static final String MDS_OK = "{\"code\":0,\"msg\":\"ok\",\"data\":\"value\"}";

    private HttpTestServer server;
    private String host;

    @Before
    public void setUp() throws Exception {
        server = new HttpTestServer();
        host = server.url().substring("http://".length(), server.url().length() - 1);
    }

    @After
    public void tearDown() {
        // Stops at once; the next test's setUp binds a new server on a new port.
        server.close();
    }

    /** Reads "data" as a string: missing gives InvalidateResponseException, not a string a ClassCastException. */
    static String data(JSONObject body) throws InvalidateResponseException {
        if (body == null || !body.has("data")) {
            throw new InvalidateResponseException();
        }
        // A number here, as in the "cast" case of the first test, is reported through onFail with
        // code -131075.
        return (String) body.opt("data");
    }

    /**
     * Test subclass whose parser can be replaced per request, even with null, and which records
     * the single result in out.
     */
    class Data extends AbstractBusinessData<String> {
        final Outcome<Object> out = new Outcome<>();
        Parser parser = new MedicalParser();

        @Override protected Parser getParser() { return parser; }
        @Override protected String parseContentBody(JSONObject body) throws InvalidateResponseException { return data(body); }
        @Override protected void onSuccess(String v) { out.success(v); }
        /**
         * Calls the base onFail before recording, so whatever the base class does on failure still
         * runs.
         */
        @Override protected void onFail(int c, String i) { super.onFail(c, i); out.fail(c, i); }
    }

    /**
     * Answers path with status 200 and the given body, POSTs "a=1" to it and blocks until the
     * request reports; the server then holds the line "POST /path a=1".
     */
    private Outcome<Object> run(String path, String body, Parser parser) {
        server.answer("/" + path, 200, body);
        Data data = new Data();
        data.parser = parser;
        // A return of 0 means the request was started.
        assertEquals(0, data.exec(server.url() + path, "a=1"));
        await(data.out::done);
        return data.out;
    }

    @Test
    public void asyncRequestReportsSuccessServerErrorsAndLocalCodes() {
        Outcome<Object> ok = run("ok", MDS_OK, new MedicalParser());
        assertEquals("value", ok.value);
        assertTrue(server.requests.contains("POST /ok a=1"));

        Outcome<Object> refused = run("err", "{\"code\":-903,\"msg\":\"missing\"}", new MedicalParser());
        assertEquals(Integer.valueOf(-903), refused.code);
        assertEquals("missing", refused.info);

        // The test expects -131073 for a null parser, -131074 when "data" is missing and -131075
        // when "data" is not a string; these codes come from the base class, not from the server.
        assertEquals(Integer.valueOf(-131073), run("noparser", MDS_OK, null).code);
        assertEquals(Integer.valueOf(-131074), run("nodata", "{\"code\":0,\"msg\":\"ok\"}", new MedicalParser()).code);
        assertEquals(Integer.valueOf(-131075), run("cast", "{\"code\":0,\"msg\":\"ok\",\"data\":5}", new MedicalParser()).code);

        // An empty body makes the server send no content, and the HTTP status itself comes back as
        // the failure code.
        server.answer("/down", 503, "");
        Data down = new Data();
        down.exec(server.url() + "down", "");
        await(down.out::done);
        assertEquals(Integer.valueOf(503), down.out.code);
        assertEquals(DataErrorInfo.NETWORK_FAILED, down.out.info);

        Data dead = new Data();
        // Calling exec again on the same object before the first request has reported is refused
        // with -1.
        assertEquals(0, dead.exec(DEAD, ""));
        assertEquals(-1, dead.exec(DEAD, ""));
        await(dead.out::done);
        // A connection failure yields a negative code rather than an HTTP status.
        assertTrue(dead.out.code < 0);
        assertEquals(DataErrorInfo.NETWORK_FAILED, dead.out.info);
    }

    @Test
    public void cancelledRequestReportsNothing() throws Exception {
        server.answer("/ok", 200, MDS_OK);
        Data data = new Data();
        // Cancelled immediately after it starts; the second request only serves as a marker that a
        // reply from the server has had time to arrive.
        data.exec(server.url() + "ok", "");
        data.cancel();
        Data other = new Data();
        other.exec(server.url() + "ok", "");
        await(other.out::done);
        // The extra wait and looper run let a late answer for the cancelled request get posted, so
        // the assertion shows that the answer was dropped, not just slow.
        Thread.sleep(50);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(data.out.done());
    }

    @Test
    public void execSyncParsesOrRethrowsConnectException() {
        server.answer("/ok", 200, MDS_OK);
        // execSync returns the parsed value on the calling thread and passes a ConnectException to
        // the caller instead of reporting it through onFail.
        assertEquals("value", new Data().execSync(server.url() + "ok", "a=1"));
        try {
            new Data().execSync(DEAD, "a=1");
            fail();
        } catch (ConnectException expected) {
            // the network failure reaches the caller
        }
    }

    /**
     * MeetingManageParser layout: the header is read from result.rc and result.rd, and the body is
     * the "response" object, from which "v" is taken.
     */
    class Sub extends AbstractBusinessDataSub<String> {
        final Outcome<Object> out = new Outcome<>();

        @Override protected Parser getParser() { return new MeetingManageParser(); }
        @Override protected String parseContentBody(JSONObject jo) { return jo.optString("v"); }
        @Override protected void onSuccess(String v) { out.success(v); }
        @Override protected void onFail(int c, String i) { out.fail(c, i); }
    }

    @Test
    public void subRetriesOnTheSlaveAndSwapsMasterAndSlave() {
        // Only the slave domain answers, so a success proves that the request moved to the slave
        // after the master failed.
        server.answer("/MeetingManage/callService", 200, "{\"result\":{\"rc\":0,\"rd\":\"ok\"},\"response\":{\"v\":\"slave\"}}");
        ConstConfig.setMasterBmsWebDomain(DEAD_HOST);
        ConstConfig.setSlaveBmsWebDomain(host);
        Sub sub = new Sub();
        // The server answers only /MeetingManage/callService, so the URL retried on the slave must
        // end in that path.
        sub.exec(ConstConfig.getMeetingManagementHttpUrlPrefix() + ConstConfig.bmsWebDomainSuffix, "service=x");
        await(sub.out::done);
        assertEquals("slave", sub.out.value);
        // After the fallback, ConstConfig swaps the two domains: the slave becomes the master and
        // the dead master becomes the slave, both returned with scheme and slash.
        assertEquals(server.url(), ConstConfig.getMasterBmsWebDomain());
        assertEquals(DEAD, ConstConfig.getSlaveBmsWebDomain());
    }

    /**
     * UserCenterParse layout, with "status" and "message"; the body's message is the result.
     */
    class Auth extends AbstractBusinessDataAuth<String> {
        @Override protected Parser getParser() { return new UserCenterParse(); }
        @Override protected String parseContentBody(JSONObject body) { return body.optString("message"); }
    }

    /**
     * Falls back to getSlaveUrl, and reports failures through onFailForAcquireAccountInfo, which
     * is the only failure hook recorded here.
     */
    class Account extends AbstractBusinessDataForAcquireAccountInfo<String> {
        final Outcome<Object> out = new Outcome<>();

        @Override protected Parser getParser() { return new UserCenterParse(); }
        @Override protected String parseContentBody(JSONObject body) { return body.optString("message"); }
        @Override protected String getSlaveUrl() { return server.url() + "account"; }
        @Override protected void onSuccess(String v) { out.success(v); }
        @Override protected void onFailForAcquireAccountInfo(int c, String i) { out.fail(c, i); }
    }

    @Test
    public void authAndAccountInfoRetryOnTheSlave() {
        server.answer("/auth", 200, "{\"status\":0,\"message\":\"from slave\"}");
        ConstConfig.setPersonalUserCenterWebDomain(DEAD_HOST);
        ConstConfig.setSlavePersonalUserCenterWebDomain(host);
        Auth auth = new Auth();
        // The dead personal user-center domain makes the call retry at the slave domain's /auth,
        // with the same POST body.
        assertEquals("from slave", auth.execSync(ConstConfig.getAuthorizeUrl(), "p=1"));
        assertTrue(server.requests.contains("POST /auth p=1"));

        server.answer("/account", 200, "{\"status\":0,\"message\":\"info\"}");
        // Both the synchronous and the asynchronous call go to DEAD first and get their answer
        // from getSlaveUrl.
        assertEquals("info", new Account().execSync(DEAD, "q=1"));
        Account account = new Account();
        account.exec(DEAD, "q=2");
        await(account.out::done);
        assertEquals("info", account.out.value);

        server.answer("/account", 200, "{\"status\":-2,\"message\":\"no such account\"}");
        Account refused = new Account();
        refused.exec(DEAD, "q=3");
        await(refused.out::done);
        // A non-zero status from the slave is reported with the server's status as the code.
        assertEquals(Integer.valueOf(-2), refused.out.code);
    }

    /** Hands the whole (possibly joined) answer on as the body. */
    static class Joined implements Parser {
        String content;

        @Override public void parse(String c) { content = c; }
        @Override public boolean isOk() { return true; }
        @Override public int getHeaderValue() { return 0; }
        @Override public String getHeaderText() { return ""; }
        @Override public JSONObject getBody() {
            try {
                // Wraps the raw text under "data" so the shared data helper reads it like any
                // other body.
                return new JSONObject().put("data", content);
            } catch (org.json.JSONException e) {
                // JSONException is checked; it is turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Takes two URLs and one body; the Joined parser makes the result the raw combined text of
     * both answers.
     */
    class Both extends AbstractBusinessDataBoth<String> {
        final Outcome<Object> out = new Outcome<>();

        @Override protected Parser getParser() { return new Joined(); }
        @Override protected String parseContentBody(JSONObject body) throws InvalidateResponseException { return data(body); }
        @Override protected void onSuccess(String v) { out.success(v); }
        @Override protected void onFail(int c, String i) { out.fail(c, i); }
    }

    @Test
    public void bothJoinsTwoAnswersOrUsesTheSurvivor() {
        server.answer("/a", 200, "A");
        server.answer("/b", 200, "B");
        Both both = new Both();
        assertEquals(0, both.exec(server.url() + "a", server.url() + "b", "x"));
        await(both.out::done);
        // With both answers present, they are joined in URL order with the Devide separator
        // between them.
        assertEquals("A" + AbstractBusinessDataBoth.Devide + "B", both.out.value);

        Both survivor = new Both();
        survivor.exec(DEAD, server.url() + "b", "x");
        await(survivor.out::done);
        // With one host dead, the result is the surviving answer alone, without the separator.
        assertEquals("B", survivor.out.value);

        Both none = new Both();
        none.exec(DEAD, DEAD, "x");
        await(none.out::done);
        assertEquals(DataErrorInfo.NETWORK_FAILED, none.out.info);

        Both unstarted = new Both();
        // An empty first URL still makes exec return 0, and the result is the second answer alone.
        assertEquals(0, unstarted.exec("", server.url() + "b", "x"));
        await(unstarted.out::done);
        assertEquals("B", unstarted.out.value);

        // the same object again after cancel: nothing of the first answers is kept
        both.cancel();
        // Resets the count so the reused Outcome starts again from zero.
        both.out.reports = 0;
        server.answer("/b", 200, "C");
        assertEquals(0, both.exec(DEAD, server.url() + "b", "x"));
        await(both.out::done);
        // The result "C" on its own shows that cancel cleared the answers kept from the first run.
        assertEquals("C", both.out.value);
    }

    /**
     * Takes two URLs like Both, but delivers a single report for the pair.
     */
    class BindToken extends AbstractBusinessDataForBindToken<String> {
        final Outcome<Object> out = new Outcome<>();

        @Override protected Parser getParser() { return new MedicalParser(); }
        @Override protected String parseContentBody(JSONObject body) throws InvalidateResponseException { return data(body); }
        @Override protected void onSuccess(String v) { out.success(v); }
        @Override protected void onFail(int c, String i) { out.fail(c, i); }
    }

    @Test
    public void bindTokenReportsOnce() throws Exception {
        server.answer("/ok", 200, MDS_OK);
        BindToken both = new BindToken();
        both.exec(server.url() + "ok", server.url() + "ok", "t");
        // Waits until both requests have reached the server and a result exists; the sleep and
        // looper run that follow give a second report the chance to appear before reports is
        // checked.
        await(() -> server.requests.size() == 2 && both.out.done());
        Thread.sleep(50);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("value", both.out.value);
        assertEquals(1, both.out.reports);

        BindToken half = new BindToken();
        half.exec(server.url() + "ok", DEAD, "t");
        await(half.out::done);
        Thread.sleep(50);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, half.out.reports);
        // One failed request makes the whole pair fail, even though the other one succeeded.
        assertEquals(DataErrorInfo.NETWORK_FAILED, half.out.info);

        BindToken unstarted = new BindToken();
        assertEquals(0, unstarted.exec("", server.url() + "ok", "t"));
        await(unstarted.out::done);
        // Unlike Both, an empty first URL here ends in NETWORK_FAILED rather than in the second
        // answer.
        assertEquals(DataErrorInfo.NETWORK_FAILED, unstarted.out.info);
    }

    @Test
    public void playRefresherNeedsAPlayUrlSendsTheUserAgentAndParsesPlayInfo() {
        List<PlayInfo> infos = new ArrayList<>();
        PlayRefresher refresher = new PlayRefresher() {
            @Override protected void onSuccess(PlayInfo info) { infos.add(info); }
        };
        ConstConfig.PlayDomain = null;
        // With no play domain, playrefresher returns -4 and sends nothing.
        assertEquals(-4, refresher.playrefresher(5, 1, "UA/1"));

        server.answer("/pageshare/PlayRefresher", 200, "{\"opt\":2,\"src\":\"rtmp://live/5\"}");
        ConstConfig.PlayDomain = host;
        assertEquals(0, refresher.playrefresher(5, 1, "UA/1"));
        await(() -> !infos.isEmpty());
        assertEquals(2, infos.get(0).opt);
        assertEquals("rtmp://live/5", infos.get(0).src);
        assertEquals("UA/1", server.headers.get("user-agent"));
        // The id and opt arguments travel in the query string of a POST, and the user agent is
        // sent as a header.
        assertTrue(server.requests.get(0).startsWith("POST /pageshare/PlayRefresher?id=5&opt=1"));
    }

    @Test
    public void multipartUploadReportsProgressAndReachesTheServer() {
        server.answer("/up", 200, MDS_OK);
        List<Integer> progress = new ArrayList<>();
        Outcome<Object> out = new Outcome<>();
        // Anonymous subclass; send gives the test access to exeu, which posts the parts as
        // multipart form data and reports progress through onUploadProgress.
        var upload = new MDSAbstractBusinessData<String>() {
            int send(String url, Map<String, ContentBody> parts) { return exeu(url, parts); }
            @Override protected Parser getParser() { return new MedicalParser(); }
            @Override protected String parseContentBody(JSONObject body) throws InvalidateResponseException { return data(body); }
            @Override protected void onUploadProgress(int p) { progress.add(p); }
            @Override protected void onSuccess(String v) { out.success(v); }
        };
        // LinkedHashMap keeps the parts in insertion order, so the file part is sent before the
        // token.
        Map<String, ContentBody> parts = new LinkedHashMap<>();
        parts.put("file", new ByteArrayBody("PNGDATA".getBytes(StandardCharsets.UTF_8), "photo.png"));
        parts.put("token", new StringBody("t1", ContentType.TEXT_PLAIN));
        assertEquals(0, upload.send(server.url() + "up", parts));
        await(out::done);
        assertEquals("value", out.value);
        // The last progress value reported is 100.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertTrue(server.headers.get("content-type").startsWith("multipart/form-data"));
        String sent = server.requests.get(0);
        assertTrue(sent, sent.contains("filename=\"photo.png\"") && sent.contains("PNGDATA") && sent.contains("t1"));
    }

    private static Parser parsed(Parser parser, String content) {
        parser.parse(content);
        return parser;
    }

    @Test
    public void parsersReadTheirOwnLayouts() {
        // A MeetingManageParser answer needs a "response" object as well as rc 0; without it the
        // answer is rejected and the header value is -1.
        assertTrue(parsed(new MeetingManageParser(), "{\"result\":{\"rc\":0,\"rd\":\"\"},\"response\":{}}").isOk());
        Parser noResponse = parsed(new MeetingManageParser(), "{\"result\":{\"rc\":0,\"rd\":\"\"}}");
        assertFalse(noResponse.isOk());
        assertEquals(-1, noResponse.getHeaderValue());
        assertFalse(parsed(new MeetingManageParser(), "{\"result\":{\"rc\":7,\"rd\":\"no\"},\"response\":{}}").isOk());

        assertTrue(parsed(new UserCenterParse(), "{\"status\":0,\"message\":\"\"}").isOk());
        // The EnterpriseCenterParser in this package and the one in the enterprisecenter package
        // are different classes; the first rejects status 1, the second accepts status 0.
        assertFalse(parsed(new EnterpriseCenterParser(), "{\"status\":1,\"message\":\"\"}").isOk());
        assertTrue(parsed(new cn.obvolor.datacenter.enterprisecenter.EnterpriseCenterParser(), "{\"status\":0,\"message\":\"\"}").isOk());
        // MedicalParser needs "data", OffAccParser needs "node", and PlayParser accepts any JSON
        // object but rejects text that is not JSON.
        assertFalse(parsed(new MedicalParser(), "{\"code\":0}").isOk());
        assertTrue(parsed(new MedicalParser(), MDS_OK).isOk());
        assertTrue(parsed(new OffAccParser(), "{\"code\":0,\"message\":\"\",\"node\":{}}").isOk());
        assertFalse(parsed(new OffAccParser(), "{\"code\":0,\"message\":\"\"}").isOk());
        assertTrue(parsed(new PlayParser(), "{}").isOk());
        assertFalse(parsed(new PlayParser(), "not json").isOk());
        assertTrue(parsed(new CheckAppVersionParser(), "{\"result\":{\"rc\":0,\"rd\":\"\"}}").isOk());

        // ContactsParser accepts status 5 and returns it as the header value, while
        // DownlaodContactsParser accepts 1 and rejects 0.
        assertTrue(parsed(new ContactsParser(), "{\"status\":5,\"message\":\"\"}").isOk());
        assertEquals(5, parsed(new ContactsParser(), "{\"status\":5,\"message\":\"\"}").getHeaderValue());
        assertTrue(parsed(new DownlaodContactsParser(), "{\"status\":1,\"message\":\"\"}").isOk());
        assertFalse(parsed(new DownlaodContactsParser(), "{\"status\":0,\"message\":\"\"}").isOk());
    }

    @Test
    public void constConfigAddsSchemeAndSlashToABareHost() {
        ConstConfig.setMasterBmsWebDomain("10.0.0.5:8080");
        assertEquals("http://10.0.0.5:8080/", ConstConfig.getMeetingManagementHttpUrlPrefix());
        ConstConfig.setMasterBmsWebDomain("https://host/path/");
        assertEquals("https://host/path/", ConstConfig.getMeetingManagementHttpUrlPrefix());
        ConstConfig.setPersonalUserCenterWebDomain("uc.test");
        // The authorize URL is the normalized personal user-center domain followed by "auth".
        assertEquals("http://uc.test/auth", ConstConfig.getAuthorizeUrl());
        ConstConfig.PlayDomain = null;
        assertNull(ConstConfig.getPlayUrl());
    }
}
