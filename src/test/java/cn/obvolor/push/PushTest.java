/*
 * Feeds the push receivers broadcasts shaped like those of each platform and checks the calls
 * ImPushManager's callback gets, each stored as a (platform, token, status, message) array. A
 * registration broadcast gives exactly one call: success with the token and status 0, or failure
 * with a null token and status -1. Message, arrival and connection broadcasts give none, and a
 * null callback gives nothing. The last test checks that SelectPlatformUtil stores the chosen
 * platform and that, with value 8, it reports a token and marks push as started. ImPushManager is
 * a singleton, so setUp and tearDown set and reset its callback and platform around each test.
 */
package cn.obvolor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.obvolor.push.utils.SelectPlatformUtil;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;
    /**
     * assertInit takes entries off the front, so each check consumes the call it looked at and
     * later checks see only new calls.
     */
    private final List<Object[]> inits = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ImPushManager.getInstance().setCallBack((platform, token, status, msg) -> inits.add(new Object[] {platform, token, status, msg}));
    }

    @After
    public void tearDown() {
        ImPushManager.getInstance().setCallBack(null);
        // Puts back platform 8, the stored value the platform test expects to read before it
        // chooses any platform.
        ImPushManager.getInstance().setPlatform(8);
    }

    /** Sends a broadcast as the platform would, to this app's manifest receivers. */
    private void send(Intent intent) {
        // setPackage limits the broadcast to this app. The idle then runs the receivers' onReceive
        // on the main looper before send returns, so the callback has been made by the next
        // assertion.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertInit(int platform, String token, int status, String msg) {
        // Requires exactly one call since the last check, and compares its arguments in order as a
        // list.
        assertEquals(1, inits.size());
        assertEquals(Arrays.asList(platform, token, status, msg), Arrays.asList(inits.remove(0)));
    }

    @Test
    public void jpushRegistrationReachesTheCallback() {
        send(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "jp-1"));
        assertInit(PushPlatformCode.JI_GUANG_PLATFORM, "jp-1", 0, "onSuccess");
        // Without the registration id extra, the JPush receiver is expected to report failure with
        // "onfail" as its message.
        send(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("other", 1));
        assertInit(PushPlatformCode.JI_GUANG_PLATFORM, null, -1, "onfail");
        // A custom message and a connection change must not reach the init callback.
        send(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "hi"));
        send(new Intent("cn.jpush.android.intent.CONNECTION").putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
        assertTrue(inits.isEmpty());
    }

    @Test
    public void huaweiTokenReachesTheCallback() {
        send(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw-1"));
        assertInit(PushPlatformCode.HUA_WEI_PLATFORM, "hw-1", 0, "pushToken");
        // Huawei failure keeps "pushToken" as its message, the same as success; only the token and
        // status differ.
        send(new Intent("com.huawei.android.push.intent.REGISTRATION"));
        assertInit(PushPlatformCode.HUA_WEI_PLATFORM, null, -1, "pushToken");
        send(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", "hello".getBytes()));
        assertTrue(inits.isEmpty());
    }

    @Test
    public void xiaomiRegisterResultReachesTheCallback() {
        // A register command with result code 0 gives its first argument as the token. Code 5
        // gives failure with "onFail 5", and code 0 with no argument list still fails as "onFail
        // 0", so the failure message carries the result code.
        send(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra("message", new MiPushCommandMessage("register", Arrays.asList("mi-1"), 0)));
        assertInit(PushPlatformCode.XIAO_MI_PLATFORM, "mi-1", 0, "onSuccess");
        send(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra("message", new MiPushCommandMessage("register", Arrays.asList("mi-1"), 5)));
        assertInit(PushPlatformCode.XIAO_MI_PLATFORM, null, -1, "onFail 5");
        send(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra("message", new MiPushCommandMessage("register", null, 0)));
        assertInit(PushPlatformCode.XIAO_MI_PLATFORM, null, -1, "onFail 0");
        // Plain messages on either action are not registration results and give no call.
        send(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("message", new MiPushMessage("hi", 1)));
        send(new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").putExtra("message", new MiPushMessage("hi", 0)));
        assertTrue(inits.isEmpty());

        // With no callback set, registration broadcasts for other platforms must neither record
        // anything nor fail.
        ImPushManager.getInstance().setCallBack(null);
        send(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw-1"));
        send(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "jp-1"));
        assertTrue(inits.isEmpty());
    }

    @Test
    public void platformChoiceIsStoredAndTheAutomaticChoiceStartsTheCloudChannel() {
        assertEquals(8, SelectPlatformUtil.getPlatInfo(app));
        // Choosing XIAO_MI_PLATFORM is expected to be stored and read back by getPlatInfo, with no
        // callback and getPushInit still false here.
        ImPushManager.getInstance().setPlatform(PushPlatformCode.XIAO_MI_PLATFORM);
        SelectPlatformUtil.getPlatform(app, app.getPackageName());
        assertEquals(PushPlatformCode.XIAO_MI_PLATFORM, SelectPlatformUtil.getPlatInfo(app));
        assertTrue(inits.isEmpty());
        assertFalse(SelectPlatformUtil.getPushInit(app));

        ImPushManager.getInstance().setPlatform(8);
        // With 8, one call with status 0 and a non-null token is expected, and getPushInit turns
        // true.
        SelectPlatformUtil.getPlatform(app, app.getPackageName());
        assertEquals(1, inits.size());
        Object[] init = inits.get(0);
        assertEquals(0, init[2]);
        assertNotNull(init[1]);
        assertTrue(SelectPlatformUtil.getPushInit(app));

        // A second getPlatform gives a second call with the same token, so repeated registration
        // has to be stable.
        SelectPlatformUtil.getPlatform(app, app.getPackageName());
        assertEquals(init[1], inits.get(1)[1]);
    }
}
