/*
 * Drives AuthenticationAgent against a real AuthenticationService built by Robolectric and a local
 * BackEnd HTTP server. Each call travels from the agent to the bound service, on to the user
 * center, and back through the callbacks. setUp starts the server, resets the static user center
 * domains and makes bindService hand back the service's binder; tearDown destroys the service and
 * stops the server. Agent calls return a start code at once and answer later, so the tests poll
 * with HttpTestServer.await on a field or on a callback count. Each test initializes the agent
 * before its other calls and releases it at the end.
 */
package cn.obvolor.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cn.obvolor.authentication.agent.AuthenticationAgent;
import cn.obvolor.authentication.agent.OperationListener;
import cn.obvolor.authentication.server.AuthenticateInfo;
import cn.obvolor.authentication.server.AuthenticationService;
import cn.obvolor.datacenter.HttpTestServer;
import cn.obvolor.datacenter.config.ConstConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    /**
     * Used wherever a user center must be unreachable: as the master in the slave test, and as the
     * slave in the config file.
     */
    static final String DEAD = "127.0.0.1:1/";

    private BackEnd backEnd;
    private String userCenter;
    private Application app;
    /**
     * Holds the created service so that tearDown can destroy it.
     */
    private ServiceController<AuthenticationService> service;

    /** The app's side: the agent subclassed as an app would. */
    static class App extends AuthenticationAgent {
        /**
         * Stays null until onInit arrives, which is what initialized() waits for.
         */
        Integer init;
        Integer result;
        AuthenticateInfo info;
        /**
         * Counts onAuthenticate calls, so a wait can end on a new answer even when that answer
         * repeats the previous result.
         */
        int answers;

        @Override public void onInit(int result) { init = result; }
        @Override public void onAuthenticate(int result, AuthenticateInfo info) { this.result = result; this.info = info; answers++; }
    }

    @Before
    public void setUp() throws Exception {
        // Started with port 0; the address actually in use is read back through url().
        backEnd = BackEnd.start(0);
        userCenter = backEnd.url().substring("http://".length());
        app = RuntimeEnvironment.getApplication();
        // The user center domains are static, so they are reset here to keep one test's domain
        // from reaching the next.
        ConstConfig.personalUserCenterWebDomain = null;
        ConstConfig.slavePersonalUserCenterWebDomain = "";
        // the host's part: the service built and bound as Android would
        ComponentName component = new ComponentName(app, AuthenticationService.class);
        // The explicit component makes this action intent resolve to AuthenticationService.
        Intent intent = new Intent("android.intent.action.AuthenticationService").setComponent(component);
        service = Robolectric.buildService(AuthenticationService.class, intent).create();
        // Makes bindService for that component deliver the created service's binder to the agent's
        // connection, so the agent talks to the real service.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(intent));
    }

    @After
    public void tearDown() {
        // Destroying the service also ends its work thread, as
        // destroyEndsTheWorkThreadWithoutKillingIt checks.
        service.destroy();
        backEnd.stop();
    }

    private App initialized() {
        App agent = new App();
        // init returns 0 once binding starts. The outcome comes later through onInit, so the
        // helper waits for it and then requires 0.
        assertEquals(0, agent.init(app));
        HttpTestServer.await(() -> agent.init != null);
        assertEquals(Integer.valueOf(0), agent.init);
        return agent;
    }

    private void authenticate(App agent, String account, String password) {
        // The count is recorded first because result and info keep their old values; only a higher
        // count proves this call was answered.
        int before = agent.answers;
        // A null first argument leaves authentication to the account and password that follow.
        assertEquals(0, agent.authenticate(null, "imei-1", "app-key-1", account, password, "prod", "app", "phone"));
        HttpTestServer.await(() -> agent.answers > before);
    }

    @Test
    public void authenticatesWithAccountAndPasswordAndCachesTheResult() {
        App agent = initialized();
        // Points the agent's master user center at the BackEnd.
        agent.setUserCenterUrl(userCenter);
        authenticate(agent, "13800000001", "zhang-pass");
        assertEquals(Integer.valueOf(0), agent.result);
        String token = agent.info.getAccessToken();
        // The token is one the BackEnd issued. The agent's cached AuthenticateInfo must carry the
        // same token and keep the imei that was passed in.
        assertTrue(token, token.startsWith("uc-"));
        assertEquals("60000001", agent.info.getNubeNumber());
        assertEquals(token, agent.getAuthenticateInfo().getAccessToken());
        assertEquals("imei-1", agent.getAuthenticateInfo().getImei());

        int before = agent.answers;
        // Authenticating with some other token still answers with the cached token, not with the
        // one passed.
        assertEquals(0, agent.authenticate("some-other-token"));
        HttpTestServer.await(() -> agent.answers > before);
        assertEquals(token, agent.info.getAccessToken());

        // A wrong password gives a nonzero result, with the server's message in info.
        authenticate(agent, "13800000001", "wrong");
        assertNotEquals(Integer.valueOf(0), agent.result);
        assertEquals("账号或密码错误", agent.info.getMessage());

        // a token-valid broadcast while no authentication runs reaches no callback
        int answers = agent.answers;
        // The broadcast is sent with the agent's permission and the main looper is then drained,
        // so any receiver would have run before the assert.
        app.sendBroadcast(new Intent("cn.obvolor.authentication.authinfochange").putExtra("result", -1),
                AuthenticationAgent.AUTH_INFO_PERMISSION);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(answers, agent.answers);
        agent.release();
    }

    @Test
    public void theSlaveUserCenterServesWhenTheMasterIsDown() {
        App agent = initialized();
        // Only the slave points at the BackEnd; setUserInfo's first argument puts the master at
        // the unreachable address.
        agent.setSlaveUserCenterUrl(userCenter);
        assertEquals(0, agent.setUserInfo(DEAD, "imei-1", "app-key-1", "60000002", "li-pass", "prod", "app", "phone"));
        int before = agent.answers;
        // authenticate(null) uses the stored user info. A success carrying the slave's nickname
        // shows the request reached the slave after the master failed.
        agent.authenticate(null);
        HttpTestServer.await(() -> agent.answers > before);
        assertEquals(Integer.valueOf(0), agent.result);
        assertEquals("Li Nurse", agent.info.getNickname());
        agent.release();
    }

    @Test
    public void setAccountAttrReachesTheListener() {
        App agent = initialized();
        agent.setUserCenterUrl(userCenter);
        authenticate(agent, "13800000001", "zhang-pass");
        // status starts at 1, a value none of these answers uses, so a change means the listener
        // ran.
        int[] status = {1};
        OperationListener listener = (s, message) -> status[0] = s;
        // Return codes are -4 without a token, 0 when the request starts, and -2 while another
        // request is still running.
        assertEquals(-4, agent.setAccountAttr(null, "name", "head://1", listener));
        assertEquals(0, agent.setAccountAttr(agent.info.getAccessToken(), "张主任", "head://1", listener));
        assertEquals(-2, agent.setAccountAttr(agent.info.getAccessToken(), "again", "head://2", listener));
        HttpTestServer.await(() -> status[0] != 1);
        assertEquals(0, status[0]);

        status[0] = 1;
        // A token the BackEnd never issued still returns 0 here; the -102 failure arrives through
        // the listener, not as a return code.
        assertEquals(0, agent.setAccountAttr("not-issued", "x", "y", listener));
        HttpTestServer.await(() -> status[0] != 1);
        assertEquals(-102, status[0]);

        status[0] = 1;
        agent.setAccountAttr(agent.info.getAccessToken(), "x", "y", listener);
        // cancelSetAccountAttr returns 0 while a request is running and -2 once none is left.
        assertEquals(0, agent.cancelSetAccountAttr());
        assertEquals(-2, agent.cancelSetAccountAttr());
        agent.release();
    }

    @Test
    public void callsBeforeInitAreRefusedAndReleaseUnbinds() {
        App agent = new App();
        // Before init, both calls return -1.
        assertEquals(-1, agent.setUserInfo("imei", "key", "acc", "pw", "prod", "app", "phone"));
        assertEquals(-1, agent.authenticate(null, "imei", "key", "acc", "pw", "prod", "app", "phone"));
        agent.init(app);
        HttpTestServer.await(() -> agent.init != null);
        // A second init on an initialized agent is refused, and exactly one service connection
        // exists.
        assertEquals(-1, agent.init(app));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // release unbinds that connection and puts the agent back to refusing calls.
        agent.release();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertEquals(-1, agent.setUserInfo("imei", "key", "acc", "pw", "prod", "app", "phone"));
    }

    @Test
    public void initFailsWhenNoServiceAnswersAndWorksOnALooperThread() throws Exception {
        HandlerThread thread = new HandlerThread("agent");
        thread.start();
        // Runs the agent on a HandlerThread looper instead of the main one, to show that init
        // answers there too.
        Handler handler = new Handler(thread.getLooper());
        App agent = new App();
        handler.post(() -> agent.init(app));
        HttpTestServer.await(() -> agent.init != null);
        assertEquals(Integer.valueOf(0), agent.init);
        agent.init = null;
        // release followed at once by init on the same thread must succeed, so release leaves the
        // agent ready to be initialized again.
        handler.post(() -> {
            agent.release();
            agent.init(app);
        });
        HttpTestServer.await(() -> agent.init != null);
        assertEquals(Integer.valueOf(0), agent.init);
        handler.post(agent::release);
        thread.quitSafely();

        // With the service removed from the package manager, binding can't succeed and onInit
        // reports -1.
        shadowOf(app.getPackageManager()).removeService(new ComponentName(app, AuthenticationService.class));
        App missing = new App();
        missing.init(app);
        HttpTestServer.await(() -> missing.init != null);
        assertEquals(Integer.valueOf(-1), missing.init);
    }

    @Test
    public void destroyEndsTheWorkThreadWithoutKillingIt() throws Exception {
        // Finds the service's work thread by its name; setUp must already have started it.
        Thread work = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("AuthenticationServiceHandlerThreaed")).findFirst().get();
        Throwable[] killedBy = new Throwable[1];
        // Catches any throwable that ends the thread, so a thread killed by an exception fails the
        // test even though it does stop.
        work.setUncaughtExceptionHandler((t, e) -> killedBy[0] = e);
        service.destroy();
        // Waits up to five seconds for the thread to end on its own.
        work.join(5000);
        assertFalse(work.isAlive());
        assertNull(killedBy[0]);
    }

    @Test
    public void theServiceReadsTheUserCenterFromItsConfigFile() throws Exception {
        // The service reads its user center from this file on external storage. The line holds the
        // master and slave addresses joined by a hyphen, master first.
        File config = new File(Environment.getExternalStorageDirectory(), "com.channelsoft.netphoneip/jmeetingsdk/config/config.txt");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), (userCenter + "-" + DEAD).getBytes(StandardCharsets.UTF_8));
        App agent = initialized();
        authenticate(agent, "13800000001", "zhang-pass");
        assertEquals(Integer.valueOf(0), agent.result);
        assertNotNull(agent.info.getAccessToken());
        assertEquals("http://" + userCenter, ConstConfig.getAuthorizeUrlPrefix());

        // a config line with no slave address
        Files.write(config.toPath(), userCenter.getBytes(StandardCharsets.UTF_8));
        ConstConfig.personalUserCenterWebDomain = null;
        authenticate(agent, "60000002", "li-pass");
        assertEquals(Integer.valueOf(0), agent.result);
        agent.release();
    }
}
