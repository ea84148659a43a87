/*
 * Exercises the official-account request classes against a fresh BackEnd per test, with the MDS
 * URL pointed at it and the app type cleared. Each request class is subclassed anonymously so its
 * callback fills an Outcome, which is awaited on the main looper before any assertion. The helpers
 * focus and subscribed change and read the subscription set, and later steps rely on that state.
 * Ordering, paging, praise counts and parse failures are checked against the BackEnd's data or
 * against canned HttpTestServer bodies.
 */
package cn.obvolor.datacenter.offaccscenter;

import static org.junit.Assert.assertEquals;

import cn.obvolor.datacenter.HttpTestServer;
import cn.obvolor.datacenter.Outcome;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.offaccscenter.data.ArticleDetailInfo;
import cn.obvolor.datacenter.offaccscenter.data.MDSFocusPageInfo;
import cn.obvolor.datacenter.offaccscenter.data.OffAccdetailInfo;
import cn.obvolor.datacenter.offaccscenter.data.PlayerInfo;
import cn.obvolor.datacenter.offaccscenter.data.RecommedPageInfo;
import cn.obvolor.datacenter.offaccscenter.data.VideoInfo;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class OffAccTest {

    /**
     * Same authorised token as in the medical-center tests; every request here runs as that
     * account.
     */
    static final String ZHANG = "mds-token-zhang";

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(0);
        ConstConfig.setMdsUrl(backEnd.url());
        // The app type is reset to an empty string before every test, so no value set elsewhere
        // carries into these requests.
        ConstConfig.setAPP_TYPE("");
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Waits for the focus answer before returning, so the next read sees the change. The test
     * below shows optType 1 adds the account and 0 removes it.
     */
    private void focus(String offAccId, int optType) {
        Outcome<JSONObject> out = new Outcome<>();
        new MDSAppFocusoffacc() {
            @Override protected void onSuccess(JSONObject body) { out.success(body); }
        }.appFocusoffacc(ZHANG, offAccId, optType);
        out.await();
    }

    /**
     * Only onSuccess is captured, so a failed listing would leave the Outcome without a value.
     */
    private List<OffAccdetailInfo> subscribed() {
        Outcome<List<OffAccdetailInfo>> out = new Outcome<>();
        new MDSAppGetSubscribeOffAccs() {
            @Override protected void onSuccess(List<OffAccdetailInfo> list) { out.success(list); }
        }.appGetSubscribeOffAccs(ZHANG);
        return out.await().value;
    }

    @Test
    public void focusedAccountsAreListedSortedByPinyin() throws Exception {
        // Focused in the order oa1, oa3, oa2, yet listed by spelling: Alpha Clinic (A), then 北京协和
        // (B), then 健康之声.
        focus("oa1", 1);
        focus("oa3", 1);
        focus("oa2", 1);
        List<OffAccdetailInfo> list = subscribed();
        assertEquals(3, list.size());
        assertEquals("Alpha Clinic", list.get(0).name);
        assertEquals("北京协和", list.get(1).name);
        // For 北京协和, nameInitial holds the whole pinyin beijingxiehe and nameSpell only the letter
        // B.
        assertEquals("beijingxiehe", list.get(1).nameInitial);
        assertEquals("B", list.get(1).nameSpell);
        assertEquals("健康之声", list.get(2).name);
        // The inner space in functionIntroduction is kept as sent.
        assertEquals("健康 资讯", list.get(2).functionIntroduction);

        // optType 0 drops oa3, leaving two subscriptions.
        focus("oa3", 0);
        assertEquals(2, subscribed().size());

        try (HttpTestServer server = new HttpTestServer()) {
            ConstConfig.setMdsUrl(server.url());
            // Three names, ab, an empty one and a, test the ordering at the edges.
            server.answer("/offacc/listsuboffaccs", 200, "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"name\":\"ab\"},{\"name\":\"\"},{\"name\":\"a\"}]}");
            List<OffAccdetailInfo> unnamed = subscribed();
            // The empty name sorts first with an empty nameSpell. Then "a" comes before "ab", a
            // prefix sorting ahead of its longer form.
            assertEquals("", unnamed.get(0).nameSpell);
            assertEquals("a", unnamed.get(1).name);
            assertEquals("ab", unnamed.get(2).name);
        }
    }

    @Test
    public void accountInfoAndFocusedArticles() {
        // Focusing oa2 first makes the info answer report isSubscribe 1 and a subscribeNumber of
        // "1", held as a string.
        focus("oa2", 1);
        Outcome<OffAccdetailInfo> info = new Outcome<>();
        new MDSAppGetOffAccInfo() {
            @Override protected void onSuccess(OffAccdetailInfo detail) { info.success(detail); }
        }.appGetOffAccInfo(ZHANG, "oa2");
        assertEquals(1, info.await().value.isSubscribe);
        assertEquals("1", info.value.subscribeNumber);
        assertEquals("qr://oa2", info.value.qrcodeUrl);

        Outcome<MDSFocusPageInfo> focused = new Outcome<>();
        new MDSAppGetFocusOffAccArticles() {
            @Override protected void onSuccess(MDSFocusPageInfo page) { focused.success(page); }
        }.appGetFocusOffAccArticles(ZHANG, 1, 10);
        // One focused account has one article, so totalSize is 1, and each entry carries its
        // account's name.
        assertEquals(1, focused.await().value.totalSize);
        assertEquals("Clinic hours", focused.value.focusList.get(0).articleTitle);
        assertEquals("Alpha Clinic", focused.value.focusList.get(0).offaccName);
    }

    @Test
    public void articlesOfAnAccountComePaged() {
        Outcome<MDSFocusPageInfo> page = new Outcome<>();
        new MDSAppGetArticlesByOffAcc() {
            @Override protected void onSuccess(MDSFocusPageInfo info) { page.success(info); }
        }.appGetArticlesByOffAcc(ZHANG, "oa1", 2, 2);
        // Page 2 with size 2 of the three oa1 articles holds just the third, a3: totalSize still
        // counts all three.
        assertEquals(3, page.await().value.totalSize);
        assertEquals(1, page.value.focusList.size());
        assertEquals("a3", page.value.focusList.get(0).articleId);
        assertEquals("第3篇 文章", page.value.focusList.get(0).instroduction);
        // publishTime is read as a date string in yyyy-MM-dd form.
        assertEquals("2016-03-03", page.value.focusList.get(0).publishTime);
    }

    @Test
    public void recommendedAccountsCarryTheirArticles() {
        Outcome<RecommedPageInfo> page = new Outcome<>();
        new MDSAppGetRecommendOffAccs() {
            @Override protected void onSuccess(RecommedPageInfo info) { page.success(info); }
        }.appGetRecommedOffAccs(ZHANG, 1, 2);
        // Page 1 of size 2 lists two of the three recommended accounts, and each entry brings its
        // own article list.
        assertEquals(3, page.await().value.totalSize);
        assertEquals(2, page.value.recommedList.size());
        assertEquals(3, page.value.recommedList.get(0).artcleList.size());
        assertEquals("2016-03-01", page.value.recommedList.get(0).artcleList.get(0).publishTime);
    }

    @Test
    public void articleSummaryDetailAndVideo() {
        Outcome<VideoInfo> summary = new Outcome<>();
        new MDSAppGetArticleInfo() {
            @Override protected void onSuccess(VideoInfo info) { summary.success(info); }
        }.appGetArticleInfo(ZHANG, "a2", "2.0");
        // The summary supplies channelId and contentType, which the video request below takes as
        // its arguments.
        assertEquals("v2", summary.await().value.channelId);
        assertEquals("pic://a2", summary.value.activityPic);

        Outcome<ArticleDetailInfo> detail = new Outcome<>();
        new MDSAppGetDetailArticleInfo() {
            @Override protected void onSuccess(ArticleDetailInfo info) { detail.success(info); }
        }.getDetailArticleInfo("a2", ZHANG);
        assertEquals("夏季防暑", detail.await().value.name);
        // The detail answer parses three separate lists: schedules, customized contents and
        // videos.
        assertEquals("2016-03-10", detail.value.schedules.get(0).schedueDate);
        assertEquals("多喝水", detail.value.customizedContents.get(0).content);
        assertEquals("video", detail.value.videos.get(0).cotentType);

        Outcome<PlayerInfo> video = new Outcome<>();
        new MDSAppGetVideoInfo() {
            @Override protected void onSuccess(PlayerInfo info) { video.success(info); }
        }.appGetVideoInfo(ZHANG, summary.value.channelId, summary.value.contentType);
        assertEquals("rtmp://video/v2", video.await().value.url);
        // The player info for channel v2 gives a stream URL and previewType 2.
        assertEquals(2, video.value.previewType);
    }

    @Test
    public void praiseChangesTheCount() throws Exception {
        Outcome<JSONObject> praise = new Outcome<>();
        new MDSAppPraiseOffAccArticle() {
            @Override protected void onSuccess(JSONObject body) { praise.success(body); }
        }.appPraiseOffAccArticle(ZHANG, "a1", 1);
        // Praising a1 with 1 raises its count to 2, read from the raw data object of the answer.
        assertEquals(2, praise.await().value.getJSONObject("data").getInt("praiseNumber"));

        Outcome<MDSFocusPageInfo> page = new Outcome<>();
        new MDSAppGetArticlesByOffAcc() {
            @Override protected void onSuccess(MDSFocusPageInfo info) { page.success(info); }
        }.appGetArticlesByOffAcc(ZHANG, "oa1", 1, 1);
        // Page 1 of size 1 of oa1 is a1, and it shows the raised count, so the praise was stored.
        assertEquals(2, page.await().value.focusList.get(0).praiseNumber);
    }

    @Test
    public void missingOrWrongDataFailsWhereTheClassThrows() throws Exception {
        Outcome<OffAccdetailInfo> unknown = new Outcome<>();
        new MDSAppGetOffAccInfo() {
            @Override protected void onFail(int code, String info) { unknown.fail(code, info); }
        }.appGetOffAccInfo(ZHANG, "nope");
        // An unknown account id fails with the code asserted here, passed through onFail.
        assertEquals(Integer.valueOf(-912), unknown.await().code);
        Outcome<ArticleDetailInfo> noArticle = new Outcome<>();
        new MDSAppGetDetailArticleInfo() {
            @Override protected void onFail(int code, String info) { noArticle.fail(code, info); }
        }.getDetailArticleInfo("nope", ZHANG);
        // An unknown article id fails the detail request with that same code.
        assertEquals(Integer.valueOf(-912), noArticle.await().code);

        try (HttpTestServer server = new HttpTestServer()) {
            ConstConfig.setMdsUrl(server.url());
            server.answer("/offacc/contentinfo", 200, "{\"code\":0,\"msg\":\"ok\"}");
            Outcome<PlayerInfo> video = new Outcome<>();
            new MDSAppGetVideoInfo() {
                @Override protected void onFail(int code, String info) { video.fail(code, info); }
            }.appGetVideoInfo(ZHANG, "v1", 1);
            // A contentinfo body without data fails the video request with this code.
            assertEquals(Integer.valueOf(-131074), video.await().code);

            // Here the articles array holds a number where an object is expected.
            server.answer("/offacc/listfocusarticles", 200, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"articles\":[1]}}");
            Outcome<MDSFocusPageInfo> page = new Outcome<>();
            new MDSAppGetFocusOffAccArticles() {
                @Override protected void onFail(int code, String info) { page.fail(code, info); }
            }.appGetFocusOffAccArticles(ZHANG, 1, 10);
            assertEquals(Integer.valueOf(-131074), page.await().code);

            // This body carries message instead of msg and has no data, and the detail request
            // reports the different code asserted below.
            server.answer("/getArticleInfo", 200, "{\"code\":0,\"message\":\"ok\"}");
            Outcome<ArticleDetailInfo> detail = new Outcome<>();
            new MDSAppGetDetailArticleInfo() {
                @Override protected void onFail(int code, String info) { detail.fail(code, info); }
            }.getDetailArticleInfo("a1", ZHANG);
            assertEquals(Integer.valueOf(-1), detail.await().code);
        }
    }
}
