/*
 * Runs a whole sign-in and data-read flow under Robolectric against a local HTTP back end. The
 * back end's URL goes to ConstConfig for the medical data calls and, without its scheme, to the
 * agent's user center. Each SDK call answers through a callback that only stores its result in a
 * field or a one-element array, and waitFor idles the main looper until that slot is filled. The
 * order matters: the service is registered for binding before agent.init, and init answers before
 * authenticate. The token and nube number from authentication then feed the login and both list
 * calls, and the city call also needs a province id.
 */
package cn.obvolor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cn.obvolor.authentication.agent.AuthenticationAgent;
import cn.obvolor.authentication.server.AuthenticateInfo;
import cn.obvolor.authentication.server.AuthenticationService;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAppGetCitys;
import cn.obvolor.datacenter.medicalcenter.MDSAppGetProvinces;
import cn.obvolor.datacenter.medicalcenter.MDSappLogin;
import cn.obvolor.datacenter.medicalcenter.data.MDSAccountInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSCityInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSProviceInfo;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackEnd;

/**
 * The SDK as an app uses it, against the stand-in back end: the authentication agent bound to its
 * service signs in an account, then that token logs in to the medical data service and reads the
 * provinces and the cities of the first one. Run with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Runs the test class through JUnitCore so the flow can start as a plain program; each failure
     * is printed with its stack trace, and the exit status is 0 only when every test passed.
     */
    public static void main(String[] args) {
        // The property is set only when it was not given on the command line, so a -D value takes
        // precedence.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        org.junit.runner.Result result = JUnitCore.runClasses(Example.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED " + failure + "\n" + failure.getTrace());
        }
        // Robolectric leaves its main thread running, so the process is ended here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Lets the main looper deliver the answers until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Makes at most 2000 rounds with a 5 ms sleep each, about 10 seconds plus idle time.
        // Idling runs what was posted to the main looper, while the sleep lets work on other
        // threads, such as the HTTP exchange, move on.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The loop also ends on its count, so the condition is checked again to tell an answer
        // from a timeout, which throws.
        if (!condition.getAsBoolean()) {
            throw new IllegalStateException("no answer");
        }
    }

    /**
     * Records what the agent's callbacks deliver; both fields start null, which is what waitFor
     * tests. init is an Integer rather than an int, so a result of 0 still differs from no answer
     * yet.
     */
    static class App extends AuthenticationAgent {
        AuthenticateInfo info;
        Integer init;

        @Override public void onInit(int result) { init = result; }
        @Override public void onAuthenticate(int result, AuthenticateInfo info) { this.info = info; }
    }

    @Test
    public void run() throws Exception {
        BackEnd backEnd = BackEnd.start(0);
        String host = backEnd.url().substring("http://".length());
        ConstConfig.setMdsUrl(backEnd.url());
        System.out.println("stand-in back end on " + backEnd.url());

        // the host's part: Android would create the service and bind it
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, AuthenticationService.class);
        Intent intent = new Intent("android.intent.action.AuthenticationService").setComponent(component);
        // create() runs the service's onCreate and get() returns the instance, so its onBind
        // result can be registered below.
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class, intent).create().get();
        // The shadow pairs the component with that binder, so the agent's bind reaches the service
        // without a system server; this has to happen before agent.init.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(intent));

        App agent = new App();
        agent.init(app);
        // init answers through onInit, and waiting here keeps authenticate from starting before
        // the bind has answered.
        waitFor(() -> agent.init != null);
        System.out.println("agent bound to the authentication service: " + agent.init);
        // Points the agent at the local back end; this has to come before authenticate, which
        // sends the request.
        agent.setUserCenterUrl(host);
        agent.authenticate(null, "imei-example", "app-key-1", "13800000001", "zhang-pass", "prod", "app", "phone");
        waitFor(() -> agent.info != null);
        System.out.println("authenticated 13800000001: status " + agent.info.getStatus() + ", nube "
                + agent.info.getNubeNumber() + ", token " + agent.info.getAccessToken());
        // The one token is reused by the login and both list calls below.
        String token = agent.info.getAccessToken();

        // One-element arrays let the anonymous callbacks hand back a value, because they can only
        // capture effectively final locals.
        MDSAccountInfo[] account = new MDSAccountInfo[1];
        new MDSappLogin() {
            @Override protected void onSuccess(MDSAccountInfo info) { account[0] = info; }
        }.applogin(token, agent.info.getNubeNumber());
        waitFor(() -> account[0] != null);
        System.out.println("medical data service login: " + account[0].nickName + ", " + account[0].workUnit
                + " " + account[0].department + " (" + account[0].stateDes + ")");

        // A generic array such as List<MDSProviceInfo>[] can't be created, so the list is held as
        // an Object and cast back after the wait.
        Object[] provinces = new Object[1];
        new MDSAppGetProvinces() {
            @Override protected void onSuccess(List<MDSProviceInfo> list) { provinces[0] = list; }
        }.appGetProvinces(token);
        waitFor(() -> provinces[0] != null);
        @SuppressWarnings("unchecked")
        List<MDSProviceInfo> provinceList = (List<MDSProviceInfo>) provinces[0];
        StringBuilder names = new StringBuilder();
        for (MDSProviceInfo province : provinceList) {
            names.append(province.proviceName).append(' ');
        }
        System.out.println("provinces: " + names.toString().trim());

        // get(0) throws IndexOutOfBoundsException when the back end returns no provinces, so the
        // flow needs at least one.
        MDSProviceInfo first = provinceList.get(0);
        Object[] cities = new Object[1];
        new MDSAppGetCitys() {
            @Override protected void onSuccess(List<MDSCityInfo> list) { cities[0] = list; }
        }.appGetCitys(token, first.proviceId);
        waitFor(() -> cities[0] != null);
        StringBuilder cityNames = new StringBuilder();
        // Each element is cast on its own because the list was stored untyped.
        for (Object city : (List<?>) cities[0]) {
            cityNames.append(((MDSCityInfo) city).cityName).append(' ');
        }
        System.out.println("cities of " + first.proviceName + ": " + cityNames.toString().trim());

        // The agent is released before the back end stops, once all calls have answered.
        agent.release();
        backEnd.stop();
    }
}
