/*
 * Stand-in for the native media engine (a JNI library that can't be had here). It sends and
 * renders no media: it keeps the meeting, publish, subscribe and render state it is given, hands
 * out stream ids, answers QoS and render info as JSON from that state, keeps the AGC flag, and
 * keeps the callback from setUserCallBack so that engine events (notifyStatus) reach it.
 */
package com.channelsoft.sipsdk;

import android.view.Surface;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SmSdkJNI {

    private static SmSdkCBInterface callBack;
    private static boolean initialized;
    private static JSONObject meeting;
    /** streamId -> what was published or subscribed, with its frames, pause and render state. */
    private static final Map<Integer, JSONObject> streams = new TreeMap<>();
    private static int nextStreamId = 1;
    private static int agc;
    private static int adaptMode;
    private static JSONObject cpu;
    private static JSONObject netInfo;
    private static JSONObject terminal;

    private SmSdkJNI() {
    }

    public static synchronized void setUserCallBack(SmSdkCBInterface cb) {
        callBack = cb;
    }

    /** An engine event: the status code and its JSON description reach the callback. */
    public static void notifyStatus(int statusCode, String description) {
        SmSdkCBInterface cb;
        synchronized (SmSdkJNI.class) {
            cb = callBack;
        }
        if (cb != null) {
            cb.SMSDK_CallBack(statusCode, description);
        }
    }

    public static synchronized int SM_SDK_Init(String accountId, String rcAddr, String logConfigPath, String logOutPath,
            String libPath) {
        if (accountId == null || accountId.isEmpty()) {
            return -1;
        }
        initialized = true;
        streams.clear();
        meeting = json("accountId", accountId, "rcAddr", rcAddr);
        return 0;
    }

    public static synchronized int SM_SDK_JoinMeeting(String meetingId, int upBandwidth, int downBandwidth,
            int upRetransBwRatio) {
        if (!initialized) {
            return -1;
        }
        put(meeting, "meetingId", meetingId);
        put(meeting, "upBandwidth", upBandwidth);
        put(meeting, "downBandwidth", downBandwidth);
        put(meeting, "upRetransBwRatio", upRetransBwRatio);
        return 0;
    }

    public static synchronized int SM_SDK_LeaveMeeting() {
        if (!initialized) {
            return -1;
        }
        if (meeting != null) {
            meeting.remove("meetingId");
        }
        return 0;
    }

    public static synchronized int SM_SDK_Release() {
        initialized = false;
        streams.clear();
        callBack = null;
        return 0;
    }

    public static synchronized int SM_SDK_SetNetInfo(String localIP, int netType, int speed, int rssi, String bssid) {
        netInfo = json("localIP", localIP, "netType", netType, "speed", speed, "rssi", rssi, "bssid", bssid);
        return 0;
    }

    public static synchronized int SM_SDK_PublishCameraVideo(int type, int resourceId, int mediaType, int codec,
            String a, String b, int c, int capWidth, int capHeight, int capFps, int encWidth, int encHeight, int encFps,
            int encBitrate, int d, int e, int f, int fecData, int fecCheck, int dataSend, int checkSend,
            int dataRetrans, int checkRetrans, int dataResend) {
        return publish("camera", resourceId, encWidth, encHeight, encFps, encBitrate,
                fecData, fecCheck, dataSend, checkSend, dataRetrans, checkRetrans, dataResend);
    }

    public static synchronized int SM_SDK_PublishRemoteWinCaptureVedio(int type, int resourceId, int mediaType,
            int codec, String a, String b, int c, int capWidth, int capHeight, int capFps, int encWidth, int encHeight,
            int encFps, int encBitrate, int d, int e, int filmFormat, int fecData, int fecCheck, int dataSend,
            int checkSend, int dataRetrans, int checkRetrans, int dataResend) {
        return publish("doc", resourceId, encWidth, encHeight, encFps, encBitrate,
                fecData, fecCheck, dataSend, checkSend, dataRetrans, checkRetrans, dataResend);
    }

    public static synchronized int SM_SDK_PublishMicAudio(int type, int resourceId, int mediaType, int codec,
            String a, int b, int inRate, int inChannels, int inBits, int outRate, int outChannels, int outBits,
            int bitrate, int c, int fecData, int fecCheck, int dataSend, int checkSend, int dataRetrans,
            int checkRetrans, int dataResend) {
        return publish("mic", resourceId, 0, 0, 0, bitrate,
                fecData, fecCheck, dataSend, checkSend, dataRetrans, checkRetrans, dataResend);
    }

    public static synchronized int SM_SDK_SubscribeVideo(String userId, int mediaType, int resourceId, int kind,
            int syncId, String a, int b, int fecData, int fecCheck, int dataSend, int checkSend, int dataRetrans,
            int checkRetrans, int dataResend, int delayTime) {
        return subscribe(kind == 2 ? "doc" : "video", userId, resourceId, delayTime,
                fecData, fecCheck, dataSend, checkSend, dataRetrans, checkRetrans, dataResend);
    }

    public static synchronized int SM_SDK_SubscribeAudio(String userId, int mediaType, int resourceId, int kind,
            int syncId, int a, String b, int fecData, int fecCheck, int dataSend, int checkSend, int dataRetrans,
            int checkRetrans, int dataResend, int delayTime) {
        return subscribe("audio", userId, resourceId, delayTime,
                fecData, fecCheck, dataSend, checkSend, dataRetrans, checkRetrans, dataResend);
    }

    public static synchronized int SM_SDK_UnPublish(int streamId) {
        return streams.remove(streamId) == null ? -1 : 0;
    }

    public static synchronized int SM_SDK_UnSubscribe(int streamId) {
        return streams.remove(streamId) == null ? -1 : 0;
    }

    public static synchronized int SM_SDK_PauseRecv(int streamId) {
        return set(streamId, "paused", true);
    }

    public static synchronized int SM_SDK_ContinueRecv(int streamId) {
        return set(streamId, "paused", false);
    }

    public static synchronized int SM_SDK_RemoteSpeakerCloseVideo(int streamId) {
        return set(streamId, "speakerVideo", false);
    }

    public static synchronized int SM_SDK_RemoteSpeakerOpenVideo(int streamId) {
        return set(streamId, "speakerVideo", true);
    }

    public static synchronized int SM_SDK_StartLocalVideoRender(int streamId, Surface surface, int fillMode, int fillMode2) {
        return set(streamId, "rendering", true);
    }

    public static synchronized int SM_SDK_StopLocalVideoRender(int streamId) {
        return set(streamId, "rendering", false);
    }

    public static synchronized int SM_SDK_StartRemoteVideoRender(int streamId, Surface surface, int fillMode, int fillMode2) {
        return set(streamId, "rendering", true);
    }

    public static synchronized int SM_SDK_StopRemoteVideoRender(int streamId) {
        return set(streamId, "rendering", false);
    }

    /** A captured frame for a published stream: counted, with its size and orientation. */
    public static synchronized int SM_SDK_PushFrame(int streamId, int type, byte[] data, int length, int orientation) {
        JSONObject stream = streams.get(streamId);
        if (stream == null || data == null || length > data.length) {
            return -1;
        }
        put(stream, "frames", stream.optInt("frames") + 1);
        put(stream, "lastFrameBytes", length);
        put(stream, "orientation", orientation);
        return 0;
    }

    public static synchronized int SM_SDK_SetMeetingCpuAdaptionInfo(int totalCpu, int selfCpu) {
        cpu = json("total", totalCpu, "self", selfCpu);
        return 0;
    }

    public static synchronized int SM_SDK_AdjustAdapteState(int mode) {
        adaptMode = mode;
        return initialized ? 0 : -1;
    }

    public static synchronized int SM_SDK_SetIsAGC(int on) {
        agc = on;
        return 0;
    }

    public static synchronized int SM_SDK_GetIsAGC() {
        return agc;
    }

    public static synchronized int SM_SDK_setTerminalInfo(String terminalInfo, String netInfo) {
        terminal = json("terminalInfo", terminalInfo, "netInfo", netInfo);
        return 0;
    }

    /** The whole state as JSON: meeting, streams, CPU, net and terminal info, AGC and adapt mode. */
    public static synchronized String GetStreamQosInfo() {
        JSONArray list = new JSONArray();
        for (JSONObject stream : streams.values()) {
            list.put(stream);
        }
        return json("meeting", meeting, "streams", list, "cpu", cpu, "netInfo", netInfo, "terminal", terminal,
                "agc", agc, "adaptMode", adaptMode).toString();
    }

    /** The rendered stream's size, frame rate and bitrate. */
    public static synchronized String SM_SDK_GetRenderQosInfo(int streamId) {
        JSONObject stream = streams.get(streamId);
        if (stream == null) {
            return "";
        }
        return json("frameRate", stream.optInt("fps"), "vedioRate", stream.optInt("bitrate"),
                "vedioWidth", stream.optInt("width"), "vedioHeight", stream.optInt("height")).toString();
    }

    private static int publish(String kind, int resourceId, int width, int height, int fps, int bitrate, int... fec) {
        if (!initialized) {
            return -1;
        }
        int id = nextStreamId++;
        JSONObject stream = json("streamId", id, "direction", "up", "kind", kind, "resourceId", resourceId,
                "width", width, "height", height, "fps", fps, "bitrate", bitrate, "fec", new JSONArray(toList(fec)));
        streams.put(id, stream);
        return id;
    }

    private static int subscribe(String kind, String userId, int resourceId, int delayTime, int... fec) {
        if (!initialized || userId == null) {
            return -1;
        }
        int id = nextStreamId++;
        streams.put(id, json("streamId", id, "direction", "down", "kind", kind, "userId", userId,
                "resourceId", resourceId, "delayTime", delayTime, "paused", false, "fec", new JSONArray(toList(fec))));
        return id;
    }

    private static java.util.List<Integer> toList(int[] values) {
        java.util.List<Integer> list = new java.util.ArrayList<>();
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    private static int set(int streamId, String key, Object value) {
        JSONObject stream = streams.get(streamId);
        if (stream == null) {
            return -1;
        }
        put(stream, key, value);
        return 0;
    }

    private static void put(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            put(object, (String) pairs[i], pairs[i + 1]);
        }
        return object;
    }
}
