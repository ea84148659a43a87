/*
 * Exercises SMSDKControl under Robolectric. Its effects are checked by parsing the JSON state that
 * SmSdkJNI.GetStreamQosInfo reports and by recording every listener status in arrival order. setUp
 * registers a back camera at index 0 and a front camera at index 1 and builds the control on a
 * started Activity; tearDown releases the control and clears the cameras. Video surfaces are faked
 * with a holder that returns a real Surface, and the surface lifecycle is driven by calling the
 * holder's callbacks by hand. Timers and posted work are advanced by idling the main looper, while
 * work on other threads is polled with HttpTestServer.await.
 */
package cn.obvolor.butelopensdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import cn.obvolor.butelopensdk.ButelOpenSDK;
import cn.obvolor.butelopensdk.constconfig.DeviceType;
import cn.obvolor.butelopensdk.media.SMSDKControl.MediaPlaySDKReturnCode;
import cn.obvolor.butelopensdk.vo.VideoParameter;
import cn.obvolor.datacenter.HttpTestServer;

import com.channelsoft.sipsdk.SmSdkJNI;
import com.serenegiant.usb.DeviceFilter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class SMSDKControlTest {

    private Activity activity;
    private SMSDKControl control;
    /**
     * The SDK object handed to initSMSDK; the tests don't touch it otherwise.
     */
    private final ButelOpenSDK sdk = new ButelOpenSDK();
    /**
     * Each entry is {status code, data} from the listener. The list is synchronized because the
     * listener may be called from threads other than the test's while codes() and statuses.get
     * read it.
     */
    private final List<Object[]> statuses = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        // Back camera at index 0 and front camera at index 1. After init the control picks index
        // 1, and changeCamera later moves it to 0.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        control = new SMSDKControl(activity);
    }

    @After
    public void tearDown() {
        control.release();
        // Camera infos are registered through static ShadowCamera calls, so they are cleared here
        // or the next setUp would add to them.
        ShadowCamera.clearCameraInfo();
    }

    private int init(boolean uvc) {
        // Joins meeting 7 as account 60000001 on a phone device; the uvc flag selects the USB
        // camera path used by the last test. Returns 0 on the first init and -1 while already
        // initialized.
        return control.initSMSDK(7, "60000001", "rc://1", "/log/config", "/log/out", DeviceType.DEVICE_PHONE, uvc, sdk,
                (status, data) -> statuses.add(new Object[] {status, data}));
    }

    private static JSONObject engine() throws Exception {
        // Reads the engine's state straight from SmSdkJNI, so it works even while
        // control.getStreamQosInfo returns an empty string before init or after release.
        return new JSONObject(SmSdkJNI.GetStreamQosInfo());
    }

    private static JSONObject stream(int id) throws Exception {
        // Linear search by streamId. A null result tells the caller the stream is gone, as after a
        // republish.
        JSONArray streams = engine().getJSONArray("streams");
        for (int i = 0; i < streams.length(); i++) {
            if (streams.getJSONObject(i).getInt("streamId") == id) {
                return streams.getJSONObject(i);
            }
        }
        return null;
    }

    private List<Integer> codes() {
        // Status codes only, in the order the listener received them, so indexOf finds the first
        // report of a code.
        List<Integer> codes = new ArrayList<>();
        for (Object[] status : statuses) {
            codes.add((Integer) status[0]);
        }
        return codes;
    }

    /** A SurfaceView whose holder has a surface, as a shown window gives. */
    private SurfaceView surfaceView() {
        // FakeSurfaceHolder alone has no Surface. Overriding getSurface with one built on a
        // SurfaceTexture lets the control render as if the window were shown.
        Surface surface = new Surface(new SurfaceTexture(false));
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override public Surface getSurface() { return surface; }
        };
        SurfaceView view = new SurfaceView(activity) {
            @Override public SurfaceHolder getHolder() { return holder; }
        };
        FrameLayout parent = new FrameLayout(activity);
        // A 100 by 100 slot in a FrameLayout set as the content view gives the view a parent,
        // whose size adjustPreviewSize uses.
        parent.addView(view, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(parent);
        return view;
    }

    private static void created(SurfaceView view) {
        // Copies the callback list first, since a callback may add or remove holder callbacks
        // while it runs and iterating the live list would then fail.
        for (SurfaceHolder.Callback callback : new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) view.getHolder()).getCallbacks())) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    private static void destroyed(SurfaceView view) {
        for (SurfaceHolder.Callback callback : new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) view.getHolder()).getCallbacks())) {
            callback.surfaceDestroyed(view.getHolder());
        }
    }

    private Camera camera() throws Exception {
        // mCamera is private, so reflection reads the Camera the control holds; null means none is
        // open.
        Field field = SMSDKControl.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        return (Camera) field.get(control);
    }

    @Test
    public void initJoinsTheMeetingOnceAndCallsBeforeInitFail() throws Exception {
        // Before init, every call that needs the engine returns -1, and getStreamQosInfo returns
        // an empty string.
        assertEquals(-1, control.publishCameraVideo(1, 1));
        assertEquals(-1, control.subscribe("u2", 1, 1, 1));
        assertEquals(-1, control.setNetInfo("10.0.0.2", 1, 100, -50, "bssid"));
        assertEquals(-1, control.initCamera());
        assertEquals("", control.getStreamQosInfo());

        // A second init while the meeting is joined is refused with -1.
        assertEquals(0, init(false));
        assertEquals(-1, init(false));
        JSONObject meeting = engine().getJSONObject("meeting");
        assertEquals("7", meeting.getString("meetingId"));
        assertEquals("60000001", meeting.getString("accountId"));
        // Index 1 is the front camera registered in setUp.
        assertEquals(1, control.getCurrentCameraIndex());

        assertEquals(0, control.setNetInfo("10.0.0.2", 1, 100, -50, "bssid"));
        assertEquals(0, control.setTerminalInfo("M1S", "wifi"));
        // setNetInfo and setTerminalInfo land in the engine's netInfo and terminal objects.
        assertEquals(-50, engine().getJSONObject("netInfo").getInt("rssi"));
        assertEquals("wifi", engine().getJSONObject("terminal").getString("netInfo"));

        // release leaves the meeting, so a later init is accepted again.
        control.release();
        assertEquals("", control.getStreamQosInfo());
        assertFalse(engine().has("meeting") && engine().getJSONObject("meeting").has("meetingId"));
        assertEquals(0, init(false));
    }

    @Test
    public void publishSubscribePauseAndUnpublish() throws Exception {
        init(false);
        // Without any setVideoParam call, the camera stream gets 640 by 360 at bitrate 300; the
        // doc stream keeps the size and bitrate it was given.
        int camera = control.publishCameraVideo(10, 1);
        int doc = control.publishDocVideo(11, 1280, 720, 500, 1, 0);
        int mic = control.publishMicAudio(12, 1);
        assertEquals(640, stream(camera).getInt("width"));
        assertEquals(360, stream(camera).getInt("height"));
        assertEquals(300, stream(camera).getInt("bitrate"));
        assertEquals("doc", stream(doc).getString("kind"));
        assertEquals("mic", stream(mic).getString("kind"));

        // The second argument of subscribe picks the kind: 1 is video, 2 audio, 3 doc, and 4 is
        // refused with -1.
        int video = control.subscribe("60000002", 1, 20, 1);
        int audio = control.subscribe("60000002", 2, 21, 1);
        int docIn = control.subscribe("60000002", 3, 22, 1);
        assertEquals(-1, control.subscribe("60000002", 4, 23, 1));
        assertEquals("video", stream(video).getString("kind"));
        assertEquals("audio", stream(audio).getString("kind"));
        assertEquals("doc", stream(docIn).getString("kind"));

        // Pause, continue and remoteSpeakerCloseVideo each flip one flag on the subscribed stream
        // in the engine.
        assertEquals(0, control.pauseSubscribe(video));
        assertTrue(stream(video).getBoolean("paused"));
        assertEquals(0, control.continueSubscribe(video));
        assertFalse(stream(video).getBoolean("paused"));
        assertEquals(0, control.remoteSpeakerCloseVideo(video));
        assertFalse(stream(video).getBoolean("speakerVideo"));
        // Removing a stream twice gives -1 the second time, for subscriptions and publications
        // alike.
        assertEquals(0, control.unSucscribe(video));
        assertEquals(-1, control.unSucscribe(video));
        assertEquals(0, control.unPublish(mic));
        assertEquals(-1, control.unPublish(mic));
    }

    @Test
    public void rendersLocalAndRemoteVideoOnSurfaceViews() throws Exception {
        init(false);
        int doc = control.publishDocVideo(11, 1280, 720, 500, 1, 0);
        SurfaceView local = surfaceView();
        // Starting the local render returns 0 before any surface exists; rendering begins only
        // once surfaceCreated reaches the control.
        assertEquals(0, control.startRenderLocalVedio(doc, 3, local));
        created(local);
        assertTrue(stream(doc).getBoolean("rendering"));
        // getRenderVideoInfo reports the doc stream's published capture width and bitrate.
        VideoParameter rendered = control.getRenderVideoInfo(doc);
        assertEquals(1280, rendered.getCapWidth());
        assertEquals(500, rendered.getEncBitrate());
        // surfaceDestroyed stops the rendering.
        destroyed(local);
        assertFalse(stream(doc).getBoolean("rendering"));

        int video = control.subscribe("60000002", 1, 20, 1);
        SurfaceView remote = surfaceView();
        // The remote view's holder already has a surface, so rendering starts at once without a
        // surfaceCreated call.
        assertEquals(0, control.startRenderRemoteVedio(video, 1, remote));
        assertTrue(stream(video).getBoolean("rendering"));
        assertEquals(0, control.stopRenderRemoteVideo(video));
        assertFalse(stream(video).getBoolean("rendering"));
        // The holder callback stays registered after stopRenderRemoteVideo, so a later
        // surfaceCreated starts rendering again.
        created(remote);
        assertTrue(stream(video).getBoolean("rendering"));
    }

    @Test
    public void cameraPreviewPushesFramesWhileSpeakingAndSetsTheBackground() throws Exception {
        init(false);
        int video = control.publishCameraVideo(1, 1);
        SurfaceView view = surfaceView();
        // No camera is open yet, so setting the window background is refused.
        assertEquals(-1, control.setLocalRenderWindowBg(android.R.color.black));
        control.startRenderLocalVedio(video, 1, view);
        created(view);
        Camera camera = camera();
        // The camera opened is the current index, 1, the front camera.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        byte[] buffer = shadowOf(camera).getAddedCallbackBuffers().get(0);
        // The callback buffer holds one frame at 12 bits per pixel: 640*360 = 230400 pixels, times
        // 12 and divided by 8, gives 345600 bytes.
        assertEquals(640 * 360 * 12 / 8, buffer.length);

        // While not speaking, the frame is not pushed to the stream, but the buffer is handed
        // back, so two buffers are now queued.
        shadowOf(camera).invokePreviewCallback(buffer);
        assertEquals(0, stream(video).optInt("frames"));
        assertEquals(2, shadowOf(camera).getAddedCallbackBuffers().size());
        control.setSpeakStatus(true);
        shadowOf(camera).invokePreviewCallback(buffer);
        // Once speaking, each preview frame reaches the stream whole.
        assertEquals(1, stream(video).getInt("frames"));
        assertEquals(buffer.length, stream(video).getInt("lastFrameBytes"));

        // Changing the parameters of the camera in use keeps the same Camera object open rather
        // than releasing it.
        assertEquals(0, control.setVideoParam(1, new VideoParameter(330, 250, 15, 300)));
        assertEquals(camera, camera());
        assertFalse(shadowOf(camera).isReleased());
        // With the camera open, setting and removing the background both succeed.
        assertEquals(0, control.setLocalRenderWindowBg(android.R.color.black));
        assertEquals(0, control.removeLocalRenderWindowBg());
        // Stopping the local render releases the camera.
        assertEquals(0, control.stopRenderLocalVedio(video, 1));
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void aClosedCameraIsNotOpenedForTheLocalView() throws Exception {
        init(false);
        // closeCamera before the surface appears keeps the control from opening any camera for the
        // local view.
        control.closeCamera();
        SurfaceView view = surfaceView();
        control.startRenderLocalVedio(control.publishCameraVideo(1, 1), 1, view);
        created(view);
        assertEquals(null, camera());
    }

    @Test
    public void changeCameraRepublishesWhenTheParametersDiffer() throws Exception {
        init(false);
        // Parameters for camera 0 are stored ahead of time. The 650 by 470 size is later reported
        // as 640 by 480, while bitrate 400 is kept.
        assertEquals(0, control.setVideoParam(0, new VideoParameter(650, 470, 15, 400)));
        int video = control.publishCameraVideo(1, 1);
        SurfaceView view = surfaceView();
        control.startRenderLocalVedio(video, 1, view);
        created(view);
        // changeCamera is refused while not speaking.
        assertEquals(-1, control.changeCamera());

        control.setSpeakStatus(true);
        // Switching to camera 0, whose parameters differ from camera 1's, republishes the stream.
        // VIDEO_STREAMID_UPDATE carries the new stream id, the old stream disappears from the
        // engine, and the new one uses camera 0's bitrate.
        assertEquals(0, control.changeCamera());
        assertEquals(0, control.getCurrentCameraIndex());
        int index = codes().indexOf(MediaPlaySDKReturnCode.VIDEO_STREAMID_UPDATE);
        assertTrue(index >= 0);
        int republished = (Integer) statuses.get(index)[1];
        assertNotEquals(video, republished);
        assertEquals(null, stream(video));
        assertEquals(400, stream(republished).getInt("bitrate"));
        // VIDEO_PARAM_UPDATE carries the parameters actually applied: the supported size nearest
        // to 650 by 470.
        VideoParameter param = (VideoParameter) statuses.get(codes().indexOf(MediaPlaySDKReturnCode.VIDEO_PARAM_UPDATE))[1];
        assertEquals(640, param.getCapWidth());
        assertEquals(480, param.getCapHeight());
    }

    @Test
    public void watchdogRestartsPreviewThenReportsTheCameraFailed() {
        init(false);
        int video = control.publishCameraVideo(1, 1);
        SurfaceView view = surfaceView();
        control.startRenderLocalVedio(video, 1, view);
        // The test is speaking and the preview is created, yet the shadow camera delivers no frame
        // unless a test invokes the preview callback.
        control.setSpeakStatus(true);
        created(view);
        // Three 3-second periods pass without a failure report and the fourth brings
        // CAMERA_OPEN_FAILED, so the control tolerates that many frameless periods before
        // reporting.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertFalse(codes().contains(MediaPlaySDKReturnCode.CAMERA_OPEN_FAILED));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(codes().contains(MediaPlaySDKReturnCode.CAMERA_OPEN_FAILED));
    }

    @Test
    public void setVideoParamPicksTheNearestSupportedSize() {
        init(false);
        // 330 by 250 snaps to the nearest size camera 1 supports, 320 by 240, and 620 by 500 snaps
        // to 640 by 480; a null parameter is refused.
        VideoParameter asked = new VideoParameter(330, 250, 15, 300);
        assertEquals(0, control.setVideoParam(1, asked));
        assertEquals(320, control.getVideoParam().getCapWidth());
        assertEquals(240, control.getVideoParam().getCapHeight());
        assertEquals(0, control.setVideoParam(1, new VideoParameter(620, 500, 15, 300)));
        assertEquals(640, control.getVideoParam().getCapWidth());
        assertEquals(480, control.getVideoParam().getCapHeight());
        assertEquals(-1, control.setVideoParam(1, null));
    }

    @Test
    public void adaptiveParamsReachEveryStreamTheyConcern() throws Exception {
        // An empty string is refused. The valid parameter below is accepted before init and
        // applied once init creates the meeting and its streams.
        assertEquals(-1, control.setMediaAdaptiveParam(""));
        // Shared counter: every key gets the next number, as a string, in the order cfg is called.
        int[] next = {100};
        java.util.function.Function<String[], JSONObject> cfg = keys -> {
            JSONObject object = new JSONObject();
            for (String key : keys) {
                try {
                    object.put(key, String.valueOf(next[0]++));
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            }
            return object;
        };
        // The FEC keys of one stream; each stream's fec[0] is checked against the first key,
        // FecDataCount.
        String[] fec = {"FecDataCount", "FecCheckCount", "DataSendCount", "CheckSendCount", "DataRetransSendCount",
            "CheckRetransSendCount", "DataResendCount"};
        // Prefixes each FEC key. For download streams it also adds a delay key with Down removed,
        // so videoDown gives videoDelayTime after its seven FEC keys.
        java.util.function.BiFunction<String, Boolean, String[]> names = (prefix, delay) -> {
            List<String> list = new ArrayList<>();
            for (String key : fec) list.add(prefix + key);
            if (delay) list.add(prefix.replace("Down", "") + "DelayTime");
            return list.toArray(new String[0]);
        };
        // Java evaluates these calls left to right, so the numbers run: upBandwidth 100,
        // upRetransBwRatio 101, video up 102 to 108, audio up 109 to 115, doc up 116 to 122.
        JSONObject up = new JSONObject().put("upBandwidthCfg", cfg.apply(new String[] {"upBandwidth", "upRetransBwRatio"}))
                .put("upVideoCfg", cfg.apply(names.apply("videoUp", false)))
                .put("upAudioCfg", cfg.apply(names.apply("audioUp", false)))
                .put("upDocVideoCfg", cfg.apply(names.apply("DocVideoUp", false)));
        // Continuing the count, downBandwidth is 123 and downRetransBwRatio 124. Each down stream
        // then takes eight numbers: video FEC 125 to 131 with delay 132, audio 133 to 140, doc 141
        // to 148.
        JSONObject down = new JSONObject().put("downBandwidthcfg", cfg.apply(new String[] {"downBandwidth", "downRetransBwRatio"}))
                .put("downVideocfg", cfg.apply(names.apply("videoDown", true)))
                .put("downAudioCfg", cfg.apply(names.apply("audioDown", true)))
                .put("downDocVideoCfg", cfg.apply(names.apply("DocVideoDown", true)));
        String param = new JSONObject().put("adaptiveSettingPara",
                new JSONObject().put("upParametersCfg", up).put("downParametersCfg", down)).toString();
        assertEquals(0, control.setMediaAdaptiveParam(param));

        init(false);
        // Each assertion picks the first FEC count or delay of one block from the count above,
        // showing that each block reached its own stream kind.
        assertEquals(100, engine().getJSONObject("meeting").getInt("upBandwidth"));
        assertEquals(101, engine().getJSONObject("meeting").getInt("upRetransBwRatio"));
        assertEquals(102, stream(control.publishCameraVideo(1, 1)).getJSONArray("fec").getInt(0));
        assertEquals(109, stream(control.publishMicAudio(2, 1)).getJSONArray("fec").getInt(0));
        assertEquals(116, stream(control.publishDocVideo(3, 640, 480, 300, 1, 0)).getJSONArray("fec").getInt(0));
        JSONObject video = stream(control.subscribe("u", 1, 4, 1));
        assertEquals(125, video.getJSONArray("fec").getInt(0));
        assertEquals(132, video.getInt("delayTime"));
        JSONObject audio = stream(control.subscribe("u", 2, 5, 1));
        assertEquals(133, audio.getJSONArray("fec").getInt(0));
        assertEquals(140, audio.getInt("delayTime"));
        JSONObject doc = stream(control.subscribe("u", 3, 6, 1));
        assertEquals(141, doc.getJSONArray("fec").getInt(0));
        assertEquals(148, doc.getInt("delayTime"));
    }

    @Test
    public void nativeStatusCodesReachTheListener() {
        init(false);
        // Codes 1 to 5 map to listener codes, with the data taken from the JSON key each carries;
        // a quoted and an unquoted number are both read as ints.
        SmSdkJNI.notifyStatus(1, "{\"Level\":\"3\"}");
        SmSdkJNI.notifyStatus(2, "{\"streamID\":\"5\"}");
        SmSdkJNI.notifyStatus(3, "{\"CPUStatus\":2}");
        SmSdkJNI.notifyStatus(4, "{\"NetWorkStatus\":1}");
        SmSdkJNI.notifyStatus(5, "{\"streamID\":6}");
        // Codes 101 to 105 need no data and map one to one onto five listener codes.
        for (int code = 101; code <= 105; code++) {
            SmSdkJNI.notifyStatus(code, "");
        }
        // Unparsable JSON and an unknown code never reach the listener, which is why exactly ten
        // statuses arrive.
        SmSdkJNI.notifyStatus(1, "not json");
        SmSdkJNI.notifyStatus(99, "{}");
        // The main looper is drained so that any posted delivery has run before the statuses are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        int[][] expected = {{MediaPlaySDKReturnCode.SIGNAL_STRENGTH_UPDATE, 3}, {MediaPlaySDKReturnCode.DEVICES_LOST, 5},
            {MediaPlaySDKReturnCode.CPU_OVERLOAD, 2}, {MediaPlaySDKReturnCode.NET_STATUS, 1},
            {MediaPlaySDKReturnCode.VIDEO_CLOSE_ADAPT, 6}};
        assertEquals(10, statuses.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], statuses.get(i)[0]);
            assertEquals(expected[i][1], statuses.get(i)[1]);
        }
        assertEquals(java.util.Arrays.asList(MediaPlaySDKReturnCode.MEDIAPLAY_REMOTE_NETWORK_POOR,
                MediaPlaySDKReturnCode.MEDIAPLAY_LOCAL_NETWORK_POOR, MediaPlaySDKReturnCode.MEDIAPLAY_ALL_NETWORK_POOR,
                MediaPlaySDKReturnCode.MEDIAPLAY_GET_NET_INFO, MediaPlaySDKReturnCode.MEDIAPLAY_NOTIFY_AUDIO_TYPE),
                codes().subList(5, 10));
    }

    @Test
    public void cpuTimerAgcAdaptStateAndPreviewSize() throws Exception {
        init(false);
        // A timer started by init writes a cpu object into the engine; the test waits for it, then
        // checks that the total is a percentage.
        HttpTestServer.await(() -> {
            try {
                return engine().has("cpu");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        int total = engine().getJSONObject("cpu").getInt("total");
        assertTrue(total >= 0 && total <= 100);

        control.setIsAgc(true);
        assertTrue(control.getIsAgc());
        control.setIsAgc(false);
        assertFalse(control.getIsAgc());
        // setAdaptState is inverted in the engine: false gives adaptMode 1 and true gives 0.
        assertEquals(0, control.setAdaptState(false));
        assertEquals(1, engine().getInt("adaptMode"));
        assertEquals(0, control.setAdaptState(true));
        assertEquals(0, engine().getInt("adaptMode"));

        int video = control.publishCameraVideo(1, 1);
        SurfaceView view = surfaceView();
        control.startRenderLocalVedio(video, 1, view);
        // The resize shows up only after the main looper runs for 20 ms, so it is posted rather
        // than done inside the call.
        assertEquals(0, control.adjustPreviewSize(0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        FrameLayout parent = (FrameLayout) view.getParent();
        int width = parent.getWidth();
        int height = parent.getHeight();
        // The view keeps the 640:360 stream aspect and fills the parent along one side. A parent
        // wider than that ratio gives full width and a height of width*360/640. Otherwise the view
        // takes full height and a width of height*640/360, so a 1080 by 1920 parent gives 3413 by
        // 1920.
        boolean wide = width / (float) height > 640 / 360f;
        assertEquals(wide ? width : height * 640 / 360, view.getLayoutParams().width);
        assertEquals(wide ? width * 360 / 640 : height, view.getLayoutParams().height);
    }

    @Test
    public void uvcCameraAttachedConnectsPreviewsAndDisconnects() throws Exception {
        UsbManager usb = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        // A UsbDevice with a device path is registered as attached with permission granted, so
        // init(true) finds a USB camera.
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        org.robolectric.util.ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        init(true);
        // The filter must accept that device for publishCameraVideo to use the USB camera, which
        // publishes at 640 by 480 instead of 640 by 360.
        control.setUseUVCCamera(Collections.singletonList(new DeviceFilter(-1, -1, -1)));
        int video = control.publishCameraVideo(1, 1);
        assertEquals(640, stream(video).getInt("width"));
        assertEquals(480, stream(video).getInt("height"));
        SurfaceView view = surfaceView();
        control.startRenderLocalVedio(video, 1, view);
        // initCamera opens the USB camera without any surface callback. Frames then arrive from
        // another thread, so the test polls for them.
        assertEquals(0, control.initCamera());
        HttpTestServer.await(() -> {
            try {
                return stream(video).optInt("frames") >= 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Each USB frame is 12 bits per pixel: 640*480*3/2 = 460800 bytes.
        assertEquals(640 * 480 * 3 / 2, stream(video).getInt("lastFrameBytes"));

        // After the detach broadcast and a looper drain, the first sleep lets frames already in
        // flight land; the frame count must then stay put over a second 200 ms.
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        int frames = stream(video).getInt("frames");
        Thread.sleep(200);
        assertEquals(frames, stream(video).getInt("frames"));
    }
}
