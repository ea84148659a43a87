/*
 * Drives the medical-center request classes against a BackEnd started fresh for each test, with
 * ConstConfig's MDS URL pointed at it, and checks the parsed answers. Each request class is
 * subclassed anonymously so that its onSuccess or onFail feeds an Outcome. The Outcome's await
 * runs the main looper until a report arrives, and only then is the value or code read. Several
 * tests chain calls where a later step depends on state an earlier one changed: a logout, a
 * submitted profile, an uploaded notice or a bound consultation. Parsing edge cases switch the MDS
 * URL to an HttpTestServer with canned bodies, inside try-with-resources.
 */
package cn.obvolor.datacenter.medicalcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.obvolor.datacenter.HttpTestServer;
import cn.obvolor.datacenter.Outcome;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.jhycenter.JHYappJISearchUsers;
import cn.obvolor.datacenter.medicalcenter.data.MDSAccountInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSCityInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSDepartmentInfoA;
import cn.obvolor.datacenter.medicalcenter.data.MDSDetailInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSFanTypes;
import cn.obvolor.datacenter.medicalcenter.data.MDSGroupCslInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSHomeInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSHospitalInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSProviceInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSVisitorInfo;
import cn.obvolor.datacenter.medicalcenter.data.NoticeInfo;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class MedicalCenterTest {

    /**
     * Token the BackEnd accepts for the account with uid u1 and nube 60000001, as the login test
     * shows; every call that just needs to be authorised reuses it.
     */
    static final String ZHANG = "mds-token-zhang";

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        // A new BackEnd per test keeps logouts, uploads and bindings from leaking into other
        // tests. The URL on the next line can only be read once this instance has started.
        backEnd = BackEnd.start(0);
        ConstConfig.setMdsUrl(backEnd.url());
    }

    @After
    public void tearDown() {
        // Stops the per-test BackEnd even when a test switched the MDS URL to an HttpTestServer
        // along the way.
        backEnd.stop();
    }

    /**
     * Overrides both callbacks so that either outcome completes the Outcome. Callers can then
     * assert on value for a known token or on code and info for a refused one.
     */
    private Outcome<MDSAccountInfo> login(String token, String nube) {
        Outcome<MDSAccountInfo> out = new Outcome<>();
        new MDSappLogin() {
            @Override protected void onSuccess(MDSAccountInfo info) { out.success(info); }
            @Override protected void onFail(int code, String info) { out.fail(code, info); }
        }.applogin(token, nube);
        return out.await();
    }

    @Test
    public void loginAnswersTheAccountAndRefusesAnUnknownToken() {
        // The account fields come back mapped from the login answer: state 2 is paired with the
        // description 审核通过.
        MDSAccountInfo info = login(ZHANG, "60000001").value;
        assertEquals("张医生", info.nickName);
        assertEquals("u1", info.uid);
        assertEquals(2, info.state);
        assertEquals("审核通过", info.stateDes);

        // An unknown token takes the onFail path, carrying the MDS_TOKEN_DISABLE code and the
        // server's message.
        Outcome<MDSAccountInfo> unknown = login("no-such-token", "60000001");
        assertEquals(Integer.valueOf(MDSErrorCode.MDS_TOKEN_DISABLE), unknown.code);
        assertEquals("token失效", unknown.info);
    }

    @Test
    public void visitorTokenWorksUntilLogout() {
        // Only onSuccess is captured here, so the steps below rely on the visitor request
        // succeeding.
        Outcome<MDSVisitorInfo> visitor = new Outcome<>();
        new MDSAppGetVisitorToken() {
            @Override protected void onSuccess(MDSVisitorInfo info) { visitor.success(info); }
        }.getVisitorToken();
        String token = visitor.await().value.token;
        assertTrue(token.startsWith("visitor-"));
        // validityTime is compared with System.currentTimeMillis, so it is read as milliseconds
        // and must lie in the future.
        assertTrue(visitor.value.validityTime > System.currentTimeMillis());
        // Before logout, the visitor token is good enough for a directory call, which answers two
        // provinces.
        assertEquals(2, provinces(token).value.size());

        Outcome<JSONObject> logout = new Outcome<>();
        new MDSAppLogout() {
            @Override protected void onSuccess(JSONObject body) { logout.success(body); }
        }.appLogout(token);
        logout.await();
        // After logout, the same token is refused. This shows up through the provinces helper,
        // which captures onFail.
        assertEquals(Integer.valueOf(MDSErrorCode.MDS_TOKEN_DISABLE), provinces(token).code);
    }

    @Test
    public void updatePhotoAnswersTheQrCodeUrlAndSubmitPutsTheRecordUnderReview() {
        Outcome<String> photo = new Outcome<>();
        new MDSAppUpdatePhoto() {
            @Override protected void onSuccess(String url) { photo.success(url); }
        }.appUpdatePhoto(ZHANG, "thumb://1", "preview://1");
        assertEquals("qr://u1", photo.await().value);

        Outcome<JSONObject> submit = new Outcome<>();
        new MDSAppSubmitUserInf() {
            @Override protected void onSuccess(JSONObject body) { submit.success(body); }
        }.newappSubmitUserInfo(ZHANG, "thumb://2", "preview://2", "张主任", "13800000001", "zhang@hospital.test",
                MDSAppSubmitUserInf.ACCOUNT_TYPE_MOBILE, "60000001", "协和医院", MDSAppSubmitUserInf.WORKUNIT_TYPE_HOSPITAL,
                "心内科", "主任医师", "010-1000", "cert://t", "cert://p", "note");
        // Waiting here matters: the re-login below must see the submitted record, not the one from
        // before the submit.
        submit.await();
        // The re-login reads back the submitted name, thumbnail and remarks. The state has moved
        // from 2 to 1 (待审核), so a submit puts the record back under review.
        MDSAccountInfo info = login(ZHANG, "60000001").value;
        assertEquals("张主任", info.nickName);
        assertEquals("thumb://2", info.headThumUrl);
        assertEquals("note", info.remarks);
        assertEquals(1, info.state);
        assertEquals("待审核", info.stateDes);
    }

    @Test
    public void searchUsersAsyncSyncAndJhy() {
        Outcome<List<MDSDetailInfo>> found = new Outcome<>();
        new MDSAppSearchUsers() {
            @Override protected void onSuccess(List<MDSDetailInfo> users) { found.success(users); }
        }.appSearchUsers(ZHANG, 1, new String[] {"Li"});
        // The asynchronous search for "Li" matches exactly one user; both nubeNumber and account
        // are parsed.
        assertEquals(1, found.await().value.size());
        assertEquals("60000002", found.value.get(0).nubeNumber);
        assertEquals("13800000002", found.value.get(0).account);

        // The synchronous form returns the list straight to the caller with no Outcome or looper
        // wait. Here two keywords, a nube and a word, give two matches.
        List<MDSDetailInfo> sync = new MDSAppSearchUsers() { }.appSearchUsersSync(ZHANG, 1, new String[] {"60000001", "clinic"});
        assertEquals(2, sync.size());

        Outcome<List<MDSDetailInfo>> jhy = new Outcome<>();
        new JHYappJISearchUsers() {
            @Override protected void onSuccess(List<MDSDetailInfo> users) { jhy.success(users); }
        }.appJISearchUsers(ZHANG, 1, new String[] {"张"});
        assertEquals("60000001", jhy.await().value.get(0).nubeNumber);
        // JHYappJISearchUsers is created directly, with no subclass, for its synchronous search.
        assertEquals(1, new JHYappJISearchUsers().appSearchUsersSync(ZHANG, 1, new String[] {"张"}).size());
    }

    /**
     * Captures onFail as well as onSuccess, because this helper also serves to observe a refused
     * token after logout.
     */
    private Outcome<List<MDSProviceInfo>> provinces(String token) {
        Outcome<List<MDSProviceInfo>> out = new Outcome<>();
        new MDSAppGetProvinces() {
            @Override protected void onSuccess(List<MDSProviceInfo> list) { out.success(list); }
            @Override protected void onFail(int code, String info) { out.fail(code, info); }
        }.appGetProvinces(token);
        return out.await();
    }

    @Test
    public void directoryChainsProvincesCitiesHospitalsDepartments() {
        // Each level's id feeds the next request: province id to cities, city id to hospitals,
        // hospital id to departments.
        MDSProviceInfo province = provinces(ZHANG).value.get(0);
        assertEquals("北京", province.proviceName);

        Outcome<List<MDSCityInfo>> cities = new Outcome<>();
        new MDSAppGetCitys() {
            @Override protected void onSuccess(List<MDSCityInfo> list) { cities.success(list); }
        }.appGetCitys(ZHANG, province.proviceId);
        MDSCityInfo city = cities.await().value.get(0);
        assertEquals("北京市", city.cityName);

        Outcome<List<MDSHospitalInfo>> hospitals = new Outcome<>();
        new MDSAppGetHospitals() {
            @Override protected void onSuccess(List<MDSHospitalInfo> list) { hospitals.success(list); }
        }.appGetHospitals(ZHANG, city.cityId);
        assertEquals(2, hospitals.await().value.size());

        Outcome<List<MDSDepartmentInfoA>> departments = new Outcome<>();
        new MDSAppGetDepartments() {
            @Override protected void onSuccess(List<MDSDepartmentInfoA> list) { departments.success(list); }
        }.appGetDepartment(ZHANG, hospitals.value.get(0).hospitalId);
        assertEquals(2, departments.await().value.size());
        // Departments come grouped: each first-level entry holds an infoBlist of second-level
        // departments, and the first of those here is 心内科.
        assertEquals("心内科", departments.value.get(0).infoBlist.get(0).departmentName);

        Outcome<List<MDSFanTypes>> fans = new Outcome<>();
        // Fan types are requested with the id w1 and come back as a two-entry list.
        new MDSAppGetFanTypes() {
            @Override protected void onSuccess(List<MDSFanTypes> list) { fans.success(list); }
        }.appgetfantypes(ZHANG, "w1");
        assertEquals(2, fans.await().value.size());
    }

    @Test
    public void searchHospitalsBothFormsAndDepartments() {
        Outcome<List<MDSHospitalInfo>> byName = new Outcome<>();
        // The name search for 协和 answers hospital h1 first.
        new MDSAppSearchHospitals() {
            @Override protected void onSuccess(List<MDSHospitalInfo> list) { byName.success(list); }
        }.appSearchHospitals(ZHANG, "协和");
        assertEquals("h1", byName.await().value.get(0).hospitalId);

        Outcome<List<MDSHospitalInfo>> inCity = new Outcome<>();
        new MDSAppSearchHospitals() {
            // This second search form takes more arguments than the name search; with "医院", "3101"
            // and 3 the answer holds only 上海华山医院.
            @Override protected void onSuccess(List<MDSHospitalInfo> list) { inCity.success(list); }
        }.appSearch(ZHANG, "医院", "3101", 3);
        assertEquals(1, inCity.await().value.size());
        assertEquals("上海华山医院", inCity.value.get(0).hospitalName);

        Outcome<List<MDSDepartmentInfoA>> departments = new Outcome<>();
        // The department search is scoped to hospital h1. For 骨 it answers one first-level
        // department, 外科, whose first child has the id d21.
        new MDSAppSearchDepartments() {
            @Override protected void onSuccess(List<MDSDepartmentInfoA> list) { departments.success(list); }
        }.appSearchDepartment(ZHANG, "h1", "骨");
        assertEquals(1, departments.await().value.size());
        assertEquals("外科", departments.value.get(0).class_a_departmentName);
        assertEquals("d21", departments.value.get(0).infoBlist.get(0).departmentId);
    }

    @Test
    public void homeListAndShareLink() throws Exception {
        Outcome<MDSHomeInfo> home = new Outcome<>();
        new MDSAppGetHomeList() {
            @Override protected void onSuccess(MDSHomeInfo info) { home.success(info); }
        }.getHomeList(ZHANG);
        MDSHomeInfo info = home.await().value;
        // The home answer has three sections: recommended articles, official accounts and custom
        // groups, each custom group holding its own articleList.
        assertEquals(1, info.homeRecommendList.get(0).articleType);
        assertEquals("健康之声", info.homeOfficialAccountList.get(0).name);
        assertEquals(1, info.homeCustomList.get(0).articleList.get(0).showPicType);

        Outcome<String> link = new Outcome<>();
        new MDSAppShareLinkUrl() {
            @Override protected void onSuccess(String url) { link.success(url); }
        }.shareLinkUrl("c1");
        assertEquals("link://c1", link.await().value);

        // The server is closed when the try block ends. The MDS URL keeps pointing at it for the
        // rest of this test, which is why this block comes last.
        try (HttpTestServer server = new HttpTestServer()) {
            // The canned home body omits homeRecommendList and gives the only custom group no
            // articleList.
            server.answer("/appGetHomeList", 200, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"homeCustomList\":[{\"customName\":\"x\"}]}}");
            ConstConfig.setMdsUrl(server.url());
            Outcome<MDSHomeInfo> partial = new Outcome<>();
            new MDSAppGetHomeList() {
                @Override protected void onSuccess(MDSHomeInfo info) { partial.success(info); }
            }.getHomeList(ZHANG);
            // Absent arrays parse to empty lists rather than null, so callers can call size() on
            // every section.
            assertEquals(0, partial.await().value.homeRecommendList.size());
            assertEquals(0, partial.value.homeCustomList.get(0).articleList.size());
        }
    }

    @Test
    public void groupQrCodeGetUpdateAndBytes() throws Exception {
        Outcome<JSONObject> got = new Outcome<>();
        new MDSAppGetGroupQrCode() {
            @Override protected void onSuccess(JSONObject body) { got.success(body); }
        }.appGetGroupQrCode(ZHANG, "g1");
        // Both QR calls answer the raw JSON body, so the URL is dug out of its data object.
        String first = got.await().value.getJSONObject("data").getString("qrCodeUrl");

        Outcome<JSONObject> renewed = new Outcome<>();
        new MDSAppUpdateGroupQrCode() {
            @Override protected void onSuccess(JSONObject body) { renewed.success(body); }
        }.appUpdateGroupQrCode(ZHANG, "g1", 2);
        String second = renewed.await().value.getJSONObject("data").getString("qrCodeUrl");
        // Updating the group QR code replaces the URL that the get call returned.
        assertTrue(!second.equals(first));

        Outcome<byte[]> bytes = new Outcome<>();
        new MDSAppGetGroupQrCodeBytes() {
            @Override protected void onSuccess(byte[] code) { bytes.success(code); }
        }.getPersonQrCodeUrl(ZHANG, "g1");
        // The byte form answers the UTF-8 bytes of the current QR URL. Matching the renewed URL
        // shows that the update was stored.
        assertEquals(second, new String(bytes.await().value, StandardCharsets.UTF_8));
    }

    @Test
    public void groupNoticeUploadedIsRead() {
        // Before any upload, reading the notice fails with MDS_GROUP_NOTICE_EMPTY rather than
        // answering empty content.
        Outcome<NoticeInfo> none = notice();
        assertEquals(Integer.valueOf(MDSErrorCode.MDS_GROUP_NOTICE_EMPTY), none.code);

        Outcome<JSONObject> upload = new Outcome<>();
        new MDSAppUploadGroupNotice() {
            @Override protected void onSuccess(JSONObject body) { upload.success(body); }
        }.appUploadGroupNotice(ZHANG, "g1", "周五 查房&会诊");
        upload.await();
        NoticeInfo notice = notice().value;
        // Content containing a space and an ampersand comes back unchanged, so it survives however
        // the upload sends it.
        assertEquals("周五 查房&会诊", notice.noticeContent);
        // The read notice carries a positive creation time set on the server side.
        assertTrue(notice.createTime > 0);
    }

    /**
     * Captures both callbacks because the same read is expected to fail before an upload and to
     * succeed after it.
     */
    private Outcome<NoticeInfo> notice() {
        Outcome<NoticeInfo> out = new Outcome<>();
        new MDSUserGetGrougNotice() {
            @Override protected void onSuccess(NoticeInfo info) { out.success(info); }
            @Override protected void onFail(int code, String info) { out.fail(code, info); }
        }.appGetGroupNotice(ZHANG, "g1");
        return out.await();
    }

    /**
     * Captures both callbacks so the same read can show the binding after bind and the error code
     * after unbind.
     */
    private Outcome<MDSGroupCslInfo> groupCsl() {
        Outcome<MDSGroupCslInfo> out = new Outcome<>();
        new MDSAPPGetGroupCsl() {
            @Override protected void onSuccess(MDSGroupCslInfo info) { out.success(info); }
            @Override protected void onFail(int code, String info) { out.fail(code, info); }
        }.getGroupCsl(ZHANG, "g1");
        return out.await();
    }

    @Test
    public void groupConsultationBindGetUnbind() {
        Outcome<JSONObject> bind = new Outcome<>();
        new MDSAPPBindGroupCsl() {
            @Override protected void onSuccess(JSONObject body) { bind.success(body); }
        }.bindGroupCsl(ZHANG, "g1", "room-9", "病例讨论", "1234");
        // The bind has to finish before groupCsl reads the room, subject and password back.
        bind.await();
        MDSGroupCslInfo csl = groupCsl().value;
        assertEquals("room-9", csl.cslRoomNo);
        assertEquals("病例讨论", csl.cslSubject);
        assertEquals("1234", csl.cslPassword);

        Outcome<JSONObject> unbind = new Outcome<>();
        new MDSAPPUnbindGroupCsl() {
            @Override protected void onSuccess(JSONObject body) { unbind.success(body); }
        }.unbindGroupCsl(ZHANG, "g1");
        unbind.await();
        // Once unbound, reading fails with MDS_NOTEXIT_GRPOUPCSL instead of answering an empty
        // record.
        assertEquals(Integer.valueOf(MDSErrorCode.MDS_NOTEXIT_GRPOUPCSL), groupCsl().code);
    }

    @Test
    public void dataLackingARequiredFieldFailsTheAnswer() throws Exception {
        try (HttpTestServer server = new HttpTestServer()) {
            // A city entry carrying only an id is refused: the parse fails, and onFail receives
            // the code asserted below instead of a half-filled MDSCityInfo.
            server.answer("/user/hosp/listcitys", 200, "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"id\":\"1101\"}]}");
            ConstConfig.setMdsUrl(server.url());
            Outcome<List<MDSCityInfo>> cities = new Outcome<>();
            new MDSAppGetCitys() {
                @Override protected void onFail(int code, String info) { cities.fail(code, info); }
            }.appGetCitys(ZHANG, "11");
            assertEquals(Integer.valueOf(-131074), cities.await().code);

            // A success body with no data at all gives the byte request the same failure code as
            // the incomplete city entry.
            server.answer("/group/qrcodestream", 200, "{\"code\":0,\"msg\":\"ok\"}");
            Outcome<byte[]> bytes = new Outcome<>();
            new MDSAppGetGroupQrCodeBytes() {
                @Override protected void onFail(int code, String info) { bytes.fail(code, info); }
            }.getPersonQrCodeUrl(ZHANG, "g1");
            assertEquals(Integer.valueOf(-131074), bytes.await().code);
        }
    }

    @Test
    public void hex2byteReadsPairsAndRefusesOddOrNonHexInput() {
        // Surrounding spaces are ignored and hex digits of either case are accepted. Pairs are
        // read as signed bytes: 0a gives 10 and FF gives -1.
        assertArrayEquals(new byte[] {10, -1}, MDSAppGetGroupQrCodeBytes.hex2byte(" 0aFF "));
        // "abc" has odd length, "zz" is not hex, and "" holds no pairs; hex2byte answers null for
        // each instead of throwing.
        assertNull(MDSAppGetGroupQrCodeBytes.hex2byte("abc"));
        assertNull(MDSAppGetGroupQrCodeBytes.hex2byte("zz"));
        assertNull(MDSAppGetGroupQrCodeBytes.hex2byte(""));
    }
}
