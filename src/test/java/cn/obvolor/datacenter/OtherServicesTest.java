/*
 * Calls the app's service classes (friends, uuid and log, meeting inviters, play refresher,
 * account search and contact download) against a BackEnd started on a free port, with every
 * ConstConfig domain pointed at it in setUp. Each asynchronous call records into an Outcome; await
 * waits until it is done and returns the Outcome, so value or code is read afterwards. App-key
 * sending is off by default, and the search test turns it on. The last test briefly swaps in an
 * HttpTestServer to feed contact answers the BackEnd does not produce.
 */
package cn.obvolor.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.obvolor.datacenter.cantacts.DownloadContactsData;
import cn.obvolor.datacenter.cantacts.data.ContanctsInfo;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.enterprisecenter.SearchAccount;
import cn.obvolor.datacenter.enterprisecenter.data.Users;
import cn.obvolor.datacenter.friendValidation.AddFriend;
import cn.obvolor.datacenter.friendValidation.DeleteFriend;
import cn.obvolor.datacenter.friendValidation.SyncFriend;
import cn.obvolor.datacenter.friendValidation.data.friends;
import cn.obvolor.datacenter.logMonitor.GetUuid;
import cn.obvolor.datacenter.logMonitor.SubmitLog;
import cn.obvolor.datacenter.meetingmanage.ModifyMeetingInviters;
import cn.obvolor.datacenter.meetingmanage.PlayInfo;
import cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class OtherServicesTest {

    static final String ZHANG = "mds-token-zhang";

    private BackEnd backEnd;
    private String host;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(0);
        // Only the scheme is stripped here, giving the domain form used by the BMS and enterprise
        // setters.
        host = backEnd.url().substring("http://".length());
        ConstConfig.setFriend_Url(backEnd.url());
        ConstConfig.setMasterBmsWebDomain(host);
        ConstConfig.setSlaveBmsWebDomain(host);
        ConstConfig.setEnterPriseUserCenterWebDomain(host);
        ConstConfig.personalContactWebDomain = backEnd.url() + "contacts";
        // Requests carry no app key unless a test sets one and switches this back on.
        ConstConfig.setNeedtoaddAppkey(false);
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Adds or deletes friendNube for the ZHANG token and blocks until the server confirms.
     */
    private void friend(boolean add, String friendNube) {
        Outcome<JSONObject> out = new Outcome<>();
        if (add) {
            new AddFriend() {
                @Override protected void onSuccess(JSONObject data) { out.success(data); }
            }.addfriend(ZHANG, "60000001", "张医生", friendNube, "李 护士");
        } else {
            new DeleteFriend() {
                @Override protected void onSuccess(JSONObject data) { out.success(data); }
            }.deletefriend(ZHANG, "60000001", friendNube);
        }
        out.await();
    }

    @Test
    public void friendsAddedAndDeletedComeBackFromSync() {
        friend(true, "60000002");
        // A sync from "0" returns every change; each answer's synchronousTime becomes the starting
        // point for the next sync.
        friends first = new SyncFriend() { }.syscfriend(ZHANG, "60000001", "0");
        assertEquals("0", first.code);
        assertEquals(1, first.friendList.size());
        assertEquals("李 护士", first.friendList.get(0).nickName);
        assertEquals(1, first.friendList.get(0).status);

        friend(false, "60000002");
        friends second = new SyncFriend() { }.syscfriend(ZHANG, "60000001", first.synchronousTime);
        assertEquals(1, second.friendList.size());
        assertEquals("60000002", second.friendList.get(0).nube);
        // A deleted friend comes back with status 2 rather than disappearing, and a sync from the
        // latest time returns nothing.
        assertEquals(2, second.friendList.get(0).status);
        assertEquals(0, new SyncFriend() { }.syscfriend(ZHANG, "60000001", second.synchronousTime).friendList.size());
    }

    /**
     * Asks the server for the uuid of a device name under "app-key-1" and waits for it.
     */
    private String uuid(String device) {
        Outcome<String> out = new Outcome<>();
        new GetUuid() {
            @Override protected void onSuccess(String uuid) { out.success(uuid); }
        }.getUUid("app-key-1", device, "android", backEnd.url());
        return out.await().value;
    }

    @Test
    public void uuidIsStablePerDeviceAndLogsAreSubmitted() throws Exception {
        String uuid = uuid("phone 1");
        // The same device gets the same uuid, and a different device gets a different one.
        assertEquals(uuid, uuid("phone 1"));
        assertTrue(!uuid.equals(uuid("phone 2")));

        Outcome<JSONObject> log = new Outcome<>();
        new SubmitLog() {
            @Override protected void onSuccess(JSONObject data) { log.success(data); }
        }.submitLog("app-key-1", uuid, "60000001", "crash: a&b", backEnd.url());
        // The server's answer echoes the uuid the log was filed under and a count of 1.
        assertEquals(uuid, log.await().value.getString("uuid"));
        assertEquals(1, log.value.getInt("count"));
    }

    /** Captures the meeting the server kept, as the answer's response. */
    class Inviters extends ModifyMeetingInviters {
        final Outcome<JSONObject> out = new Outcome<>();

        /**
         * Returns null because only the JSON the server kept is needed.
         */
        @Override protected ResponseEmpty parseContentBody(JSONObject jo) { out.success(jo); return null; }
        @Override protected void onFail(int code, String info) { out.fail(code, info); }
    }

    @Test
    public void meetingInvitersEachFormSendsItsAppAndSmsType() throws Exception {
        List<String> users = Arrays.asList("60000002");
        List<String> phones = Arrays.asList("13900000000");
        Inviters plain = new Inviters();
        assertEquals(0, plain.modifymeetingInviter(ZHANG, 7, users, phones));
        JSONObject meeting = plain.out.await().value;
        // The short form sends MEETING_APP_JIHY as the app.
        assertEquals(ModifyMeetingInviters.MEETING_APP_JIHY, meeting.getString("app"));
        assertEquals("60000002", meeting.getJSONArray("invotedUsers").getJSONObject(0).getString("phoneId"));

        Inviters withApp = new Inviters();
        withApp.modifymeetingInviter(ModifyMeetingInviters.MEETING_APP_KESHI_JIHY, ZHANG, 7, users, phones);
        assertEquals(ModifyMeetingInviters.MEETING_APP_KESHI_JIHY, withApp.out.await().value.getString("app"));

        Inviters withSms = new Inviters();
        // The smsType form sends its value even when no phones are given.
        withSms.modifymeetingInviter(2, "APP", ZHANG, 7, users, Collections.emptyList());
        assertEquals(2, withSms.out.await().value.getInt("smsType"));

        Inviters unknown = new Inviters();
        unknown.modifymeetingInviter("not-a-token", 7, users, phones);
        // A token the server does not know fails with -907 from the server.
        assertEquals(Integer.valueOf(-907), unknown.out.await().code);

        // Null users, an empty token and smsType 3 are refused locally with -5, before any request
        // is made.
        assertEquals(-5, new Inviters().modifymeetingInviter(ZHANG, 7, null, phones));
        assertEquals(-5, new Inviters().modifymeetingInviter("", 7, users, phones));
        assertEquals(-5, new Inviters().modifymeetingInviter(3, "APP", ZHANG, 7, users, phones));
        // The master domain stays null only until the next setUp resets it.
        ConstConfig.setMasterBmsWebDomain(null);
        // With no master domain, the call returns -4.
        assertEquals(-4, new Inviters().modifymeetingInviter(ZHANG, 7, users, phones));
    }

    @Test
    public void playRefresherAnswersTheMeetingsPlayAddress() {
        Outcome<PlayInfo> play = new Outcome<>();
        ConstConfig.PlayDomain = host;
        assertEquals(0, new PlayRefresher() {
            @Override protected void onSuccess(PlayInfo info) { play.success(info); }
        }.playrefresher(7, 1, "UA/1"));
        // The server answers meeting 7's play address as src, with opt 1.
        assertEquals("rtmp://live.test/meeting/7", play.await().value.src);
        assertEquals(1, play.value.opt);
    }

    @Test
    public void searchAccountAsyncSyncAndWithTheAppKey() {
        Outcome<List<Users>> found = new Outcome<>();
        new SearchAccount() {
            @Override protected void onSuccess(List<Users> users) { found.success(users); }
        }.searchAccount(new String[] {"60000002", "nobody"});
        // "nobody" matches no account, so only one of the two numbers is found.
        assertEquals(1, found.await().value.size());
        assertEquals("Li Nurse", found.value.get(0).nickName);

        // The synchronous form returns the list directly and finds an account by phone number as
        // well as by number.
        List<Users> sync = new SearchAccount().searchAccountSync(new String[] {"13800000001", "60000002"});
        assertEquals(2, sync.size());
        assertNull(new SearchAccount().searchAccountSync(null));
        // A null list gives null from the synchronous call and -4 from the asynchronous one.
        assertEquals(-4, new SearchAccount().searchAccount(null));

        ConstConfig.setAppkey("app-key-1");
        ConstConfig.setNeedtoaddAppkey(true);
        Outcome<List<Users>> keyed = new Outcome<>();
        new SearchAccount() {
            @Override protected void onSuccess(List<Users> users) { keyed.success(users); }
        }.searchAccount(new String[] {"60000001", "60000002"});
        // With the app key sent, only the account tied to that key is returned.
        assertEquals(1, keyed.await().value.size());
        assertEquals("60000001", keyed.value.get(0).nubeNumber);
    }

    @Test
    public void contactsArePagedAndDeletedOnesLeftOut() throws Exception {
        Outcome<List<ContanctsInfo>> page = new Outcome<>();
        new DownloadContactsData() {
            @Override protected void onSuccess(List<ContanctsInfo> list) { page.success(list); }
        }.downloadContactsData(0, 1, 2, 0, ZHANG);
        List<ContanctsInfo> contacts = page.await().value;
        assertEquals(2, contacts.size());
        assertEquals("c3", contacts.get(0).contactId);
        assertEquals("60000013", contacts.get(0).nubeNumber);
        assertEquals("13900000003", contacts.get(0).number);
        assertEquals("c3@test", contacts.get(0).email);
        assertEquals("head://c3", contacts.get(0).urls);
        assertEquals(2, contacts.get(0).ServiceType);

        // With these arguments all four contacts come back, including one marked isDeleted.
        List<ContanctsInfo> all = new DownloadContactsData() { }.downloadContactsDataSync(0, 0, 10, 1, ZHANG);
        assertEquals(4, all.size());
        assertEquals(1, all.get(1).isDeleted);

        try (HttpTestServer server = new HttpTestServer()) {
            // Points the contacts domain at a local server so that malformed answers can be
            // served.
            ConstConfig.personalContactWebDomain = server.url() + "contacts";
            server.answer("/contacts", 200, "{\"status\":1,\"message\":\"ok\",\"contacts\":[{\"clientLineNumber\":\"1\",\"timestamp\":1}]}");
            Outcome<List<ContanctsInfo>> broken = new Outcome<>();
            new DownloadContactsData() {
                @Override protected void onFail(int code, String info) { broken.fail(code, info); }
            }.downloadContactsData(0, 0, 10, 0, ZHANG);
            // A contact without contactId makes the download fail with code -131074.
            assertEquals(Integer.valueOf(-131074), broken.await().code);

            server.answer("/contacts", 200, "{\"status\":1,\"message\":\"ok\",\"contacts\":[{\"contactId\":\"c9\",\"clientLineNumber\":\"9\","
                    + "\"timestamp\":9,\"nubeInfos\":[{\"contactUserId\":\"cu9\",\"nubeNumber\":\"60000019\"}]}]}");
            // contactUserId is taken from the contact's nubeInfos entry.
            assertEquals("cu9", new DownloadContactsData() { }.downloadContactsDataSync(0, 0, 10, 0, ZHANG).get(0).contactUserId);
        }
    }
}
