/*
 * Wraps the SmSdkJNI native media engine for a meeting client. It initializes the engine and joins
 * a meeting, publishes camera, document and microphone streams, subscribes to remote streams, and
 * binds SurfaceViews for rendering. It also feeds frames from either an Android system camera or a
 * USB UVC camera. A successful initSMSDK moves mStatus to INIT, and most public methods return -1
 * until then. Frames reach the engine through SM_SDK_PushFrame on mVideoStremId, from
 * mPreviewCallBack or mIFrameCallback, and recoverCameraHandler acts as a watchdog that restarts
 * preview when frames stop. Native status events and USB events are re-posted to handlers, so they
 * are handled on the looper thread that built this object.
 */
package cn.obvolor.butelopensdk.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.obvolor.butelopensdk.ButelOpenSDK;
import cn.obvolor.butelopensdk.constconfig.DeviceType;
import cn.obvolor.butelopensdk.constconfig.ExtendSurfaceHolderCallBack;
import cn.obvolor.butelopensdk.util.CpuUsageUtil;
import cn.obvolor.butelopensdk.vo.VideoParameter;
import cn.obvolor.log.CustomLog;

import com.channelsoft.sipsdk.SmSdkCBInterface;
import com.channelsoft.sipsdk.SmSdkJNI;
import com.obvolor.keyeventwrite.KeyEventWrite;
import com.serenegiant.usb.DeviceFilter;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSDKControl { 
	private final String TAG = getClass().getName(); // 定义日志打印的TAG
	/**
	 * Watchdog timeout in milliseconds. If no frame arrives this long after preview starts, or
	 * after the last frame pushed while speaking, recoverCameraHandler tries to restart preview.
	 */
	private static final int RECOVER_CAMERA_DELAY_TIME = 3000;// 摄像头恢复预览的延时
	public static final int DEVICE_AUDIO_INIT_FAILED = -1 * 9;	
	/**
	 * Capture size getVideoParam falls back to when the current camera index is 2, the index
	 * initSMSDK selects for a UVC camera; other indexes fall back to 640x360.
	 */
	private static final int DEFAULT_UVC_WIDTH = 640;
	private static final int DEFAULT_UVC_HEIGHT = 480;
	/**
	 * Fill modes passed to the native render calls: remote camera video uses
	 * FILL_MODE_RAWRATIO_ZOOM_NOBLACK, while local and remote document video use
	 * FILL_MODE_RAWRATIO_WITHBLACK.
	 */
	private static final int FILL_MODE_STRETCH = -1;
	private static final int FILL_MODE_RAWRATIO_ZOOM_NOBLACK = -2;
    private static final int FILL_MODE_RAWRATIO_WITHBLACK = 0;
	/**
	 * Defaults used by getVideoParam for any non-UVC camera index that has no stored
	 * VideoParameter, together with 15 fps and STANDARD_EncBitrate.
	 */
	private static final int STANDARD_CAPTURE_RATE_WIDTH = 640;// 固定标准码率640x360
	private static final int STANDARD_CAPTURE_RATE_HEIGHT = 360;
	private static final int STANDARD_EncBitrate = 300;// 固定标准码率300
	/**
	 * Selector values for releaseCamera(int): cameraTypeBoth releases both kinds,
	 * cameraTypeUvcCamera only the UVC camera, and cameraTypeSystemCamera only the
	 * android.hardware.Camera.
	 */
	private int cameraTypeBoth = 0;
	private int cameraTypeUvcCamera = 1;
	private int cameraTypeSystemCamera = 2;
	
	/**
	 * Lock held only around USBMonitor.register() in initCamera.
	 */
	private final Object mSync = new Object();
	
	private String mDeviceType = DeviceType.DEVICE_M1S;
	private int mMeetingId;
	/**
	 * Set from initSMSDK. When true, the UVC path is used: initCamera never opens a system camera,
	 * and changeCamera refuses with -3.
	 */
	private boolean mSelectUvcCamera = false;
	/**
	 * Restart attempts made by recoverCameraHandler since the last frame arrived. Any frame resets
	 * it to 0, and once it equals mRecoverTime the next timeout reports CAMERA_OPEN_FAILED instead
	 * of restarting.
	 */
	private int mDoRecoverCount = 0;
	private int mRecoverTime = 3;
	private boolean isWatchCamera = false; // 是否正在检测预览状态
	/**
	 * Lifecycle state: NOT_INIT until initSMSDK succeeds, INIT afterwards, RELEASE after
	 * release(). Guards only test for INIT, so RELEASE behaves like NOT_INIT and initSMSDK may run
	 * again.
	 */
	private int mStatus = StatusCode.NOT_INIT;
	private class StatusCode {
		private static final int NOT_INIT = 0;
		private static final int INIT = 1;
		private static final int RELEASE = 6;
	}

	/**
	 * Codes handed to SMSDKListener.onStatus, and the data each carries. The network-poor,
	 * net-info, audio-mode and CAMERA_OPEN_FAILED codes carry null. SIGNAL_STRENGTH_UPDATE,
	 * DEVICES_LOST, CPU_OVERLOAD, NET_STATUS, VIDEO_CLOSE_ADAPT and VIDEO_STREAMID_UPDATE carry an
	 * Integer. VIDEO_PARAM_UPDATE carries a VideoParameter.
	 */
	public class MediaPlaySDKReturnCode {
		public static final int INIT_SUC = 10; // 初始化成功
		public static final int INIT_FAILURE = 11; // 初始化失败
		public static final int MIC_1_SPEAK_SUC = 12; // 第一路微端发言
		public static final int MIC_1_SPEAK_FAILURE = 13; // 第一路微端发言失败
		public static final int MIC_1_STOP_SPEAK_SUC = 14; // 第一路微端停发言
		public static final int MIC_1_STOP_SPEAK_FAILURE = 15; // 第一路微端停发言失败
		public static final int MIC_2_SPEAK_SUC = 16; // 第二路微端发言
		public static final int MIC_2_SPEAK_FAILURE = 17; // 第二路微端发言失败
		public static final int MIC_2_STOP_SPEAK_SUC = 18; // 第二路微端停发言
		public static final int MIC_2_STOP_SPEAK_FAILURE = 19; // 第二路微端停发言失败
		public static final int RELEASE_SUC = 20; // 卸载成功
		public static final int RELEASE_FAILURE = 21; // 卸载失败
		public static final int CHANGE_TO_VGA = 22; // 切换到VGA
		public static final int CHANGE_TO_QVGA = 23; // 切换到QVGA
		public static final int MEDIAPLAY_REMOTE_NETWORK_POOR = 24; // 远端网络差！
		public static final int MEDIAPLAY_LOCAL_NETWORK_POOR = 25; // 本地网络差！
		public static final int MEDIAPLAY_ALL_NETWORK_POOR = 26; // 双方网络都差！
		public static final int MEDIAPLAY_GET_NET_INFO = 27; // 获取网络信息！
		public static final int MEDIAPLAY_NOTIFY_AUDIO_TYPE = 28; // 提醒切换到语音模式！
		public static final int MEDIAPLAY_AUDIO_IN_DEVICE_INIT_FAILED = 29; // 初始化语音设备失败通知！
		public static final int MEDIAPLAY_AUDIO_OUT_DEVICE_INIT_FAILED = 30; // 初始化语音设备失败通知！
		public static final int CAMERA_OPEN_FAILED = 31; // 打开摄像头失败
		public static final int START_SHARE_DOC = 32; // 通知上层打开辅流
		public static final int SHARE_NAME_CHANGE = 33; // 辅流名称改变，通知上层
		public static final int STOP_SHARE_DOC = 34; // 通知上层关闭辅流
		public static final int START_LOCAL_VIDEO_CALLBACK = 35; // 开始本地视频回调
		public static final int START_REMOTE_VIDEO_CALLBACK = 36; // 开始远端视频回调
		public static final int START_LOCAL_DOC_CALLBACK = 37; // 开始本地文档回调
		public static final int START_REMOTE_DOC_CALLBACK = 38; // 开始远端文档回调
		public static final int VIDEO_PARAM_UPDATE = 39; // 通知上层视频采集参数变化
		public static final int VIDEO_STREAMID_UPDATE = 40; // 通知上层更换视频流
		public static final int SIGNAL_STRENGTH_UPDATE = 41; // 信号强度更新
		public static final int DEVICES_LOST = 42; // 设备丢失
		public static final int CPU_OVERLOAD = 43; // 消耗cpu过载
		public static final int NET_STATUS = 44; // 网络状态
		public static final int VIDEO_CLOSE_ADAPT = 45; // 自适应关闭视频
	}

	/**
	 * -1 means no camera is chosen, and initCamera then tries each index. 0 and 1 are system
	 * camera indexes that changeCamera flips between, and 2 is used for the UVC camera. The value
	 * is also the key getVideoParam looks up in mVideoParamMap.
	 */
	private int mCameraIndex = -1; // 当前选中的相机
	/**
	 * Set once initCamera has opened the system camera, and cleared by releaseCamera. While it is
	 * set, initCamera returns 0 without opening anything.
	 */
	private boolean mCameraIsOpen = false;
	private Camera mCamera;
	private UVCCamera mUVCCamera;
	private Context mContext;
	private SurfaceView mSurfaceView;
	private String mAccountId;
	/**
	 * Stream that both frame callbacks push to. It is set by publishCameraVideo and by
	 * startRenderLocalVedio with mediaType 1, and replaced when changeCamera republishes.
	 */
	private int mVideoStremId = -1;
	/**
	 * Remembered from publishCameraVideo so changeCamera can republish with the same resource and
	 * sync ids.
	 */
	private int mVideoResourceId = -1;
	private int mVideoSyncId = -1;
	private SMSDKListener mSMSDKListener = null;
	/**
	 * True while a camera switch or surface rebuild is in progress. releaseCamera then skips the
	 * closed-camera background, and initCamera keeps mCameraIndex instead of resetting it to the
	 * front camera.
	 */
	private boolean changingCamera = false;
	/**
	 * Frames are pushed and the watchdog re-armed only while this is true; changeCamera also
	 * requires it.
	 */
	private boolean isSpeaking = false; // 是否发言状态
	/**
	 * Manual camera switch, separate from mCameraIsOpen. When false, a newly created local surface
	 * does not start preview. setSpeakStatus(true), startCameraPreview and handleOnConnect set it,
	 * and closeCamera clears it.
	 */
	private boolean isCameraOpen = true; // 手动开关摄像头状态

	/**
	 * Drawable resource shown on the local SurfaceView when the camera is released, or when UVC
	 * mode has no UVC camera yet.
	 */
	private int mCloseCameraGroundId;

	private String mRcAddr;

	private String mLogConfigPath;

	private String mLogOutPath;
	
	/**
	 * Holder of the SurfaceView last passed to startRenderLocalVedio, whatever its mediaType.
	 * handleOnConnect and handleOnDisconnect use its Surface for the UVC camera.
	 */
	private SurfaceHolder LocalHolder;
	
	/**
	 * Set when USB permission is requested for an attached UVC device, before it connects.
	 * stopCameraPreview clears it when it stops UVC preview, and most camera branches test it
	 * together with mSelectUvcCamera.
	 */
	private boolean useUVCCamera = false;
	
	/**
	 * Rotation in degrees, passed with each frame to SM_SDK_PushFrame and to
	 * Camera.setDisplayOrientation. setCameraDisplayOrientation computes it and setRotation
	 * overrides it.
	 */
	private int mCameraOrientation = 0;

	/*
	 * 发言主码率
	 */
	private int upBandwidth = 8000;

	/*
	 * 收看主码率
	 */
	private int downBandwidth = 8000;

	/**
	 * 发言重传码率系数 %
	 */
	private int upRetransBwRatio = 20;

	/**
	 * 收看重传码率系数 %
	 */
	private int downRetransBwRatio = 20;

	/**
	 * 发言视频FEC传输时候设置的数据反馈度
	 */
	private int videoUpFecDataCount = 6;

	/**
	 * 发言视频FEC传输时候设置的校验反馈度
	 */
	private int videoUpFecCheckCount = 0;

	/**
	 * 发言视频FEC传输时候设置的数据把反馈度
	 */
	private int videoUpDataSendCount = 0;

	/**
	 * 发言视频FEC传输时候设置的校验把反馈度
	 */
	private int videoUpCheckSendCount = 0;

	/**
	 * 发言视频FEC传输时候设置的数据补包把反馈度
	 */
	private int videoUpDataRetransSendCount = 0;

	/**
	 * 发言视频FEC传输时候设置的校验补包把反馈度
	 */
	private int videoUpCheckRetransSendCount = 0;

	/**
	 * 发言视频FEC最大补包次数
	 */
	private int videoUpDataResendCount = 10;

	/**
	 * 发言辅流FEC传输时候设置的数据反馈度
	 */
	private int DocVideoUpFecDataCount = 6;

	/**
	 * 发言辅流FEC传输时候设置的校验反馈度
	 */
	private int DocVideoUpFecCheckCount = 0;

	/**
	 * 发言辅流FEC传输时候设置的数据把反馈度
	 */
	private int DocVideoUpDataSendCount = 0;

	/**
	 * 发言辅流FEC传输时候设置的校验把反馈度
	 */
	private int DocVideoUpCheckSendCount = 0;

	/**
	 * 发言辅流FEC传输时候设置的数据补包把反馈度
	 */
	private int DocVideoUpDataRetransSendCount = 0;

	/**
	 * 发言辅流FEC传输时候设置的校验补包把反馈度
	 */
	private int DocVideoUpCheckRetransSendCount = 0;

	/**
	 * 发言辅流FEC最大补包次数
	 */
	private int DocVideoUpDataResendCount = 10;

	/**
	 * 发言音频FEC传输时候设置的数据反馈度
	 */
	private int audioUpFecDataCount = 4;

	/**
	 * 发言音频FEC传输时候设置的校验反馈度
	 */
	private int audioUpFecCheckCount = 6;

	/**
	 * 发言音频FEC传输时候设置的数据把反馈度
	 */
	private int audioUpDataSendCount = 1;

	/**
	 * 发言音频FEC传输时候设置的校验把反馈度
	 */
	private int audioUpCheckSendCount = 0;

	/**
	 * 发言音频FEC传输时候设置的数据补包把反馈度
	 */
	private int audioUpDataRetransSendCount = 3;

	/**
	 * 发言音频FEC传输时候设置的校验补包把反馈度
	 */
	private int audioUpCheckRetransSendCount = 0;

	/**
	 * 发言音频FEC最大补包次数
	 */
	private int audioUpDataResendCount = 10;

	/**
	 * 收看视频FEC传输时候设置的数据反馈度
	 */
	private int videoDownFecDataCount = 6;

	/**
	 * 收看视频FEC传输时候设置的校验反馈度
	 */
	private int videoDownFecCheckCount = 0;

	/**
	 * 收看视频FEC传输时候设置的数据把反馈度
	 */
	private int videoDownDataSendCount = 0;

	/**
	 * 收看视频FEC传输时候设置的校验把反馈度
	 */
	private int videoDownCheckSendCount = 0;

	/**
	 * 收看视频FEC传输时候设置的数据补包把反馈度
	 */
	private int videoDownDataRetransSendCount = 0;

	/**
	 * 收看视频FEC传输时候设置的校验补包把反馈度
	 */
	private int videoDownCheckRetransSendCount = 0;

	/**
	 * 收看视频FEC最大补包次数
	 */
	private int videoDownDataResendCount = 10;

	/**
	 * Passed as the last argument when subscribing camera video; setMediaAdaptiveParam overwrites
	 * it from downVideocfg.videoDelayTime.
	 */
	private int videoDelayTime = 300;

	/**
	 * 收看辅流FEC传输时候设置的数据反馈度
	 */
	private int DocVideoDownFecDataCount = 6;

	/**
	 * 收看辅流FEC传输时候设置的校验反馈度
	 */
	private int DocVideoDownFecCheckCount = 0;

	/**
	 * 收看辅流FEC传输时候设置的数据把反馈度
	 */
	private int DocVideoDownDataSendCount = 0;

	/**
	 * 收看辅流FEC传输时候设置的校验把反馈度
	 */
	private int DocVideoDownCheckSendCount = 0;

	/**
	 * 收看辅流FEC传输时候设置的数据补包把反馈度
	 */
	private int DocVideoDownDataRetransSendCount = 0;

	/**
	 * 收看辅流FEC传输时候设置的校验补包把反馈度
	 */
	private int DocVideoDownCheckRetransSendCount = 0;

	/**
	 * 收看辅流FEC最大补包次数
	 */
	private int DocVideoDownDataResendCount = 10;

	/**
	 * Passed as the last argument when subscribing document video; setMediaAdaptiveParam
	 * overwrites it from downDocVideoCfg.DocVideoDelayTime.
	 */
	private int DocVideoDelayTime = 300;

	/**
	 * 收看音频FEC传输时候设置的数据反馈度
	 */
	private int audioDownFecDataCount = 4;

	/**
	 * 收看音频FEC传输时候设置的校验反馈度
	 */
	private int audioDownFecCheckCount = 6;

	/**
	 * 收看音频FEC传输时候设置的数据把反馈度
	 */
	private int audioDownDataSendCount = 1;

	/**
	 * 收看音频FEC传输时候设置的校验把反馈度
	 */
	private int audioDownCheckSendCount = 0;

	/**
	 * 收看音频FEC传输时候设置的数据补包把反馈度
	 */
	private int audioDownDataRetransSendCount = 3;

	/**
	 * 收看音频FEC传输时候设置的校验补包把反馈度
	 */
	private int audioDownCheckRetransSendCount = 0;

	/**
	 * 收看音频FEC最大补包次数
	 */
	private int audioDownDataResendCount = 10;

	/**
	 * Passed as the last argument when subscribing audio; setMediaAdaptiveParam overwrites it from
	 * downAudioCfg.audioDelayTime.
	 */
	private int audioDelayTime = 300;

	/**
	 * Values passed to SM_SDK_AdjustAdapteState by setAdaptState.
	 */
	private interface ADAPT_MODE {
		public static final int ADAPTEI_MODE = 0; // 自适应模式
		public static final int CUSTOM_MODE = 1; // 指定模式
	}

	/**
	 * Receives MediaPlaySDKReturnCode values. Native events arrive through mNotifyHandler, while
	 * changeCamera and the camera watchdog call it directly on their own thread.
	 */
	public interface SMSDKListener {
		public abstract void onStatus(int status, Object data);
	}

	
	/**
	 * CPU自适应
	 */
	private Timer setCpuTimer;
	/**
	 * Both are created by setCpuInfo after a successful init and cancelled in release().
	 */
	private TimerTask setCpuTimerTask;
	
	/**
	 * SmSdk算法库内的回调接口， 上层将回调传递给给SMSDKControl, 再由SMSDKControl回调给application
	 * 所有状态会传递到这里
	 */
	private SmSdkCBInterface smSDKCbInterface = new SmSdkCBInterface() {
		@Override
		public void SMSDK_CallBack(int statusCode, String description) {
			CustomLog.d(TAG, "SMSDKControl::SMSDK_CallBack() statusCode: "
					+ statusCode + " | des: " + description);

			// Wrapping the code and text in a Message moves the handling to mNotifyHandler's
			// looper thread, whichever thread this callback runs on.
			Message msg = new Message();
			msg.what = statusCode;
			msg.obj = description;
			mNotifyHandler.sendMessage(msg);
		}
	};

	/**
	 * 视频模式设置和获取
	 */
	private HashMap<Integer, VideoParameter> mVideoParamMap;

	/**
	 * 设置video预览数据Callback
	 */
	private Camera.PreviewCallback mPreviewCallBack = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Any frame proves the camera is alive, so the restart counter and the pending
			// watchdog message are cleared first. While speaking and watching, the watchdog is
			// re-armed for another 3000 ms, so it fires only after a gap of that length.
			mDoRecoverCount = 0;
			recoverCameraHandler.removeMessages(0);
			if (isSpeaking) {// 发言状态
				if (isWatchCamera) {
					recoverCameraHandler.sendEmptyMessageDelayed(0, RECOVER_CAMERA_DELAY_TIME);
				}
				
				CustomLog.d(TAG, "SM_SDK_PushFrame,mCameraOrientation:"+String.valueOf(mCameraOrientation));
				// data is the single buffer queued in startCameraPreview, and it is pushed before
				// being handed back to the camera below for refilling.
				SmSdkJNI.SM_SDK_PushFrame(mVideoStremId, 0, data, data.length, mCameraOrientation);
			}
			// The buffer is handed back after every frame, speaking or not, so frames keep arriving
			// and pushing resumes as soon as speaking starts.
			if (mCamera != null) {
				mCamera.addCallbackBuffer(data);
			}
		}
	};
	
	/**
	 * Watchdog for frame delivery. startCameraPreview and handleOnConnect post message 0 with a
	 * 3000 ms delay, and each frame removes it, so this runs only when frames stop. With
	 * mRecoverTime 3, three timeouts in a row each restart preview and raise mDoRecoverCount to 1,
	 * 2 and 3. The fourth finds the count equal to 3 and notifies CAMERA_OPEN_FAILED instead.
	 */
	private Handler recoverCameraHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			CustomLog.d(TAG, "检测到发言状态不pushFrame,重启预览");
			String str  = "100067_ok_" + mAccountId + "_pushFrame异常";
			KeyEventWrite.write(str);
			if (mDoRecoverCount == mRecoverTime) {
				CustomLog.e(TAG, "error 摄像头打开异常！尝试重启预览"+mRecoverTime +"次，不再重启");
				recoverCameraHandler.removeMessages(0);
				// 消息通知页面，继续
				mSMSDKListener.onStatus(MediaPlaySDKReturnCode.CAMERA_OPEN_FAILED, null);
				
				return;
			} else {
				 // Stopping first also clears isWatchCamera and any queued watchdog message, and
				 // startCameraPreview re-arms both.
				 stopCameraPreview();// 有时候startCameraPreview不成功时要stopCameraPreview
				if (isSpeaking) {
					mDoRecoverCount++;
					CustomLog.d(TAG, "尝试重启预览,第 " + mDoRecoverCount + "次");
					startCameraPreview();
				} else {
					// When no longer speaking, preview stays stopped and the counter is reset, so
					// a later speaking session gets the full number of attempts.
					mDoRecoverCount = 0;
					CustomLog.d(TAG, "状态不合法，不需要恢复摄像头");
				}

			}

		}
	};

	/**
	 * 发送到UI上层使用的Handler
	 */
	private Handler mNotifyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 1 to 5 carry a JSON description that the handlers parse; codes 101 to 105 are
			// forwarded without data. Unknown codes are ignored.
			int statusCode = msg.what;
			// A null description becomes the text "null", which the JSON handlers then fail to
			// parse and only log.
			String des = String.valueOf(msg.obj);
			CustomLog.d(TAG, "SMSDKControl::handleMessage "
					+ "收到smsdk通知： " + statusCode + " |des: " + des);

			switch (statusCode) {
			case 1: // 网络信号强度更新
				handleSignalStrengthUpdate(des);
				break;
			case 2: // 音视频设备丢失
				handleDeviceLost(des);
				break;
			case 3: // cpu过载
				handleNotifyCpuOverLoad(des);
				break;
			case 4: // 网络状态
				handleNotifyNetStatus(des);
				break;
			case 5: // 自适应关闭视频
				handleNotifyVideoCloseAdapt(des);
				break;
			case 101: // 远端网络差
				handleRemoteNetworkPoor();
				break;
			case 102: // 本地网络差
				handleLocalNetworkPoor();
				break;
			case 103: // 双方网络差
				handleAllNetworkPoor();
				break;
			case 104: // 获取网络信息
				handleGetNetInfo();
				break;
			case 105: // 提醒切换到语音模式
				handleNotifyAudioMode();
				break;

			default:
				break;

			}
		}

	};

	
	/**
	 * Handles USB camera events from mOnDeviceConnectListener on this handler's looper. Attach
	 * releases the system camera and asks permission for the first device matching mFilter.get(0),
	 * and a granted permission leads to Connect, which opens the UVC camera. Detach releases only
	 * the UVC camera, and Disconnect closes it and releases the local Surface.
	 */
	private Handler cameraHandler = new Handler() {  
	    @Override  
	    public void handleMessage(Message msg) {  
	        super.handleMessage(msg);  
	        switch (msg.what) {  
	        case Message_Attach:
	        	CustomLog.d(TAG, "ON_ATTACH");
	        	CustomLog.d(TAG, "mCameraIsOpen:"+String.valueOf(mCameraIsOpen));
	        	if(mCamera!=null){
	        		CustomLog.d(TAG, "mCamera!=null");
	        	}else{
	        		CustomLog.d(TAG, "mCamera==null");
	        	}
	        	
	        	if(mCamera!=null){
	        		// closeCamera only clears the manual switch. The system camera is actually
	        		// freed by releaseCamera(cameraTypeSystemCamera), which leaves any UVC camera
	        		// untouched.
	        		closeCamera();
	        		releaseCamera(cameraTypeSystemCamera);
	        	}
	        	if (mUSBMonitor != null&&mFilter!=null) {
		        	if(mUSBMonitor.getDeviceList(mFilter.get(0))!=null&&mUSBMonitor.getDeviceList(mFilter.get(0)).size()>0){
		        		mUSBMonitor.requestPermission(mUSBMonitor.getDeviceList(mFilter.get(0)).get(0));
			        	// Set right after requesting permission, so camera branches take the UVC
			        	// path even before the device connects.
			        	useUVCCamera = true;
		        	}
	        	}
	            break;  
	        case Message_Dttach:
	        	CustomLog.d(TAG, "ON_DETTACH");
	        	CustomLog.d(TAG, "mCameraIsOpen:"+String.valueOf(mCameraIsOpen));
	        	if(mUVCCamera!=null){
	        		CustomLog.d(TAG, "mUVCCamera!=null");
	        	}else{
	        		CustomLog.d(TAG, "mUVCCamera==null");
	        	}
	        	if(mUVCCamera!=null){
	        		closeCamera();
	        		releaseCamera(cameraTypeUvcCamera);
	        	}
	            break;  
	        case Message_Connect:
	        	CustomLog.d(TAG, "ON_CONNECT");
	        	USBMonitor.UsbControlBlock ctrlBlock = (USBMonitor.UsbControlBlock)msg.obj;
	        	handleOnConnect(ctrlBlock);
	            break;  
	        case Message_Disconnect:
	        	CustomLog.d(TAG, "ON_DISCONNECT");
	        	CustomLog.d(TAG, "mCameraIsOpen:"+String.valueOf(mCameraIsOpen));
	        	if(mUVCCamera!=null){
	        		CustomLog.d(TAG, "mUVCCamera!=null");
	        	}else{
	        		CustomLog.d(TAG, "mUVCCamera==null");
	        	}
	        	handleOnDisconnect();
	            break;  
	        }  
	    }  
	};  
	/**
	 * 构造函数
	 */
	public SMSDKControl(Context context) {
		// The handlers above take the Looper of the thread that constructs this object, so
		// construction must happen on a thread that has one. mContext must also be an Activity,
		// because setCameraDisplayOrientation casts it.
		CustomLog.d(TAG, "SMSDKControl 构造");
		mContext = context;
	}
	
	/**
	 * Only stored here; the id is applied by releaseCamera and by startCameraPreview when no UVC
	 * camera exists yet.
	 */
	public void setCloseCameraBackGroundId(int closeCameraGroundId) {
		mCloseCameraGroundId = closeCameraGroundId;
	}

	/**
	 * Created and registered lazily by initCamera when a UVC camera is selected, and destroyed in
	 * release().
	 */
	private USBMonitor mUSBMonitor;
	/**
	 * 初始化函数， 初始化sdk， 在此过程中，调用smsdk进行初始化
	 * 
	 * @param meetingId
	 * @param accountId
	 * @param rcAddr
	 * @param logConfigPath
	 * @param logOutPath
	 * @param deviceType
	 * @param selectUvcCamera
	 * @param listener
	 * @return
	 */
	public int initSMSDK(int meetingId, String accountId, String rcAddr,
			String logConfigPath, String logOutPath, String deviceType,
			boolean selectUvcCamera, ButelOpenSDK butelopensdk, SMSDKListener listener) {
		// Refuses a second init while INIT and returns -1. Otherwise it stores the session
		// settings and returns the result of SM_SDK_Init, where 0 means success. The bandwidth
		// fields are read only here, for SM_SDK_JoinMeeting, so setMediaAdaptiveParam must run
		// before this call for them to apply.
		CustomLog.d(TAG, "SMSDKControl::initSMSDK() meetingId: " + meetingId
				+ " | accountId: " + accountId + " | rcAddr: " + rcAddr
				+ " | logConfigPath: " + logConfigPath + " | logOutPath: "
				+ logOutPath + "|mDeviceType=" + mDeviceType);
		int ret;
		if (mStatus == StatusCode.INIT) { // 已经初始化
			CustomLog.e(TAG, "已经初始化，不需要再进行初始话。 return -1");
			ret = -1;
		} else {
			mMeetingId = meetingId;
			mAccountId = accountId;
			mRcAddr = rcAddr;
			mLogConfigPath = logConfigPath;
			mLogOutPath = logOutPath;
			mSMSDKListener = listener;
			mDeviceType = deviceType;
			mSelectUvcCamera = selectUvcCamera;
			mButelopensdk = butelopensdk;
			// A fresh map drops capture settings from any earlier session. getVideoParam and
			// setVideoParam use it, so both require this method to have run.
			mVideoParamMap = new HashMap<Integer, VideoParameter>();

			// UVC mode uses index 2. Otherwise the first entry of the index list is used, which is
			// the front camera on a phone and -1 when no camera exists.
			mCameraIndex = selectUvcCamera ? 2 : getCameraIndexList(deviceType)
					.get(0);
			SmSdkJNI.setUserCallBack(smSDKCbInterface);
			ret = SmSdkJNI.SM_SDK_Init(mAccountId, mRcAddr, mLogConfigPath,
					mLogOutPath, adjustLibPath());
			// Only on success does the state move to INIT, the meeting get joined and CPU
			// reporting start. On failure mStatus keeps its previous value, so init can be
			// retried.
			if (0 == ret) {
				mStatus = StatusCode.INIT;
				SmSdkJNI.SM_SDK_JoinMeeting(mMeetingId + "", upBandwidth,
						downBandwidth, upRetransBwRatio);
				setCpuInfo();
			} else {
				CustomLog.e(TAG, "SmSdkJNI.SM_SDK_start error,ret: " + ret);
			}
			
		}
		
		return ret;
	}
	/**
	 * Used only to check whether this account is a speaker when the local camera surface is
	 * destroyed.
	 */
	private ButelOpenSDK mButelopensdk;
	/**
	 * 调整so文件的path
	 * @return
	 */
	private String adjustLibPath(){
		// Returns the app's lib directory under /data/data, built from the package name; the
		// package resource path is only logged.
		String path = mContext.getApplicationContext().getPackageResourcePath();
		
		String libRDCodecPath = "/data/data/" + mContext.getPackageName() + "/lib";
		CustomLog.d(TAG, "tttttttttt  libRDCodecPath = " + libRDCodecPath + "path=" + path);
		Log.e(TAG, "tttttttttt  libRDCodecPath = " + libRDCodecPath + "path=" + path);
		return libRDCodecPath;
	}
	
	/**
	 * 仅打印网络信息
	 * @param localIP
	 * @param netType
	 */
	public void setNetInfo(String localIP, int netType){
		// This overload only logs; nothing reaches the native engine.
		CustomLog.d(TAG, "SMSDKControl::setNetInfo() activeIp = "
				+ localIP + " netType = " + netType);
	}
	public int setNetInfo(String localIP, int netType, int mSpeed, int mRssi, String mBSSID) {
		// After init, forwards speed, signal and BSSID details to the engine and returns 0. Before
		// init it returns -1 and sends nothing.
		int ret;
		if (mStatus != StatusCode.INIT) {
			CustomLog.e(TAG, "SMSDKControl::setNetInfo() not init! return -1");
			ret = -1;
		} else {
			CustomLog
					.d(TAG, "SMSDKControl::setNetInfo() mSpeed = " + mSpeed + " mRssi" + mRssi);
			SmSdkJNI.SM_SDK_SetNetInfo(localIP, netType,
					mSpeed, mRssi, mBSSID);
			ret = 0;
		}
		return ret;
	}

	/**
	 * 切换摄像头
	 * @return 切换摄像头结果。 0: 切换成功。 -2：切换失败。-1: 非发言状态下不允许切换。-3: UVC摄像头不支持切换。
	 */
	public int changeCamera() {
		// Switches between the two system cameras while speaking; 1 - index flips 0 to 1 and 1 to
		// 0. After reopening and restarting preview it compares old and new capture settings. A
		// different size, fps or bitrate republishes the camera stream and reports
		// VIDEO_STREAMID_UPDATE, and a different size also reports VIDEO_PARAM_UPDATE. Returns 0,
		// -1 when not speaking, -2 on any failure, or -3 in UVC mode.
		CustomLog.d(TAG,
				"SMSDKControl::changeCamera() 切换摄像头,当前发言状态： " + isSpeaking
						+ " |当前摄像头索引: " + mCameraIndex);
		int ret = -1;
		if (!isSpeaking) {
			CustomLog.d(TAG, "error! SMSDKControl::changeCamera() "
					+ "发言状态下才支持切换摄像头,当前并为发言");
			ret = -1;
		}else if(!useUVCCamera&&!mSelectUvcCamera){
			// Set before releasing, so releaseCamera keeps the view free of the closed-camera
			// background and initCamera opens the flipped index instead of the front camera. Each
			// exit path below clears it.
			changingCamera = true;
			// Read before the index flips, so it holds the outgoing camera's settings.
			VideoParameter preVideoParam = getVideoParam();
			mCameraIndex = 1 - mCameraIndex;
			if (mCameraIndex < 0) {
				CustomLog.e(TAG, "SMSDKControl::changeCamera 失败. camera index："
						+ mCameraIndex); 
				changingCamera = false;
				ret = -2;
			} else {
				VideoParameter curVideoParam = getVideoParam();
				releaseCamera();
				int result = initCamera();
				if (result != 0) {
					CustomLog.e(TAG, "SMSDKControl::changeCamera 异常 openCamera："
							+ result);
					changingCamera = false;
					ret = -2;
				} else {
					result = startCameraPreview();
					if (result != 0) {
						CustomLog.e(TAG,
								"SMSDKControl::changeCamera 异常 startCameraPreview："
										+ result);
						changingCamera = false;
						ret = -2;
					}else {
						if (preVideoParam.getCapWidth()!=curVideoParam.getCapWidth()||
								preVideoParam.getCapHeight()!=curVideoParam.getCapHeight()||
								preVideoParam.getCapFps()!=curVideoParam.getCapFps()||
								preVideoParam.getEncBitrate()!=curVideoParam.getEncBitrate()) {
							CustomLog.d(TAG,
									"SMSDKControl::changeCamera() 切换摄像头：视频采集参数有改动，"
									+ "需要重新发布视频流,并通知上层streamId变化");
							// The republish uses the new camera's settings, because
							// publishCameraVideo reads getVideoParam with the updated
							// mCameraIndex.
							unPublish(mVideoStremId);
							mVideoStremId = publishCameraVideo(
									mVideoResourceId, mVideoSyncId);
							mSMSDKListener.onStatus(MediaPlaySDKReturnCode.VIDEO_STREAMID_UPDATE,
									mVideoStremId);
						} 
						
						if (preVideoParam.getCapWidth()!=curVideoParam.getCapWidth()||
								preVideoParam.getCapHeight()!=curVideoParam.getCapHeight()) {
							CustomLog.d(TAG,
									"SMSDKControl::changeCamera() 切换摄像头：采集分辨率有改动，"
									+ "需要通知上层");
							mSMSDKListener.onStatus(MediaPlaySDKReturnCode.VIDEO_PARAM_UPDATE, getVideoParam()); 
						}
						changingCamera = false;
						ret = 0;
					}
				}
			}
		}else{
			if (mContext != null) {
				Toast.makeText(mContext, "当前是UVC摄像头，不支持切换", Toast.LENGTH_SHORT).show();
			}
			ret = -3;
		}

		return ret;
	}
	
	/**
	 * Only clears the manual camera switch; it neither stops preview nor releases a camera.
	 */
	public void closeCamera(){
		CustomLog.d(TAG, "SMSDKControl::closeCamera() 关闭摄像头");
		setCameraOpenStatus(false);
	}
	
	/**
	 * 反初始化接口
	 */
	public void release() {
		// Releases the camera while mStatus is still INIT, because releaseCamera refuses to run
		// otherwise. mSurfaceView is cleared first, so releaseCamera skips its background and
		// visibility handling. The meeting is left only if init succeeded, but SM_SDK_Release is
		// called regardless.
		CustomLog.d(TAG, "卸载MediaPlaySDK");
		if (this.mUSBMonitor != null) {
			this.mUSBMonitor.destroy();
			this.mUSBMonitor = null;
		}
		if (setCpuTimer != null) {
			setCpuTimer.cancel();
			setCpuTimer = null;
		}
		if (setCpuTimerTask != null) {
			setCpuTimerTask.cancel();
			setCpuTimerTask = null;
		}
		CpuUsageUtil.getInstance().relase();
		mSurfaceView = null;
		// Resetting the index to -1 makes the next initCamera pick the first camera that opens.
		mCameraIndex = -1;
		releaseCamera();
		if (mStatus == StatusCode.INIT) {
			SmSdkJNI.SM_SDK_LeaveMeeting();
		}
		SmSdkJNI.SM_SDK_Release();
		mStatus = StatusCode.RELEASE;
		String str  = "100058_ok_" + mAccountId + "_卸载视频模块成功";
	    KeyEventWrite.write(str);
		return;
	}
	
	/**
	 * 发布视频 ( 对应 SmSdkJNI.SM_SDK_PublishCameraVideo())
	 * @param resources 资源ID（视频通道）  syncId 视频发布同步ID, 同步范围：同一设备。
	 *            同一视频使用同一个同步ID，同一音频使用同一个同步ID，音频与视频可以独立，不用使用不同的syncId。 例："audio1"：音频1的同步ID；"video1"：视频1的同步ID；
	 * @return 
	 */
	public int publishCameraVideo(final int resources,
			final int syncId) {
		// Publishes the local camera stream, sending the current camera's getVideoParam values as
		// both capture and encode size and fps, followed by the up-video FEC fields. The returned
		// stream id also becomes mVideoStremId, where the frame callbacks push. Returns -1 before
		// init.
		CustomLog.d(TAG, "SMSDKControl::publishCameraVideo() resources: "
				+ resources + " | syncId: " + syncId);
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog.e(TAG,
					"SMSDKControl::publishCameraVideo() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			// With no stored settings on a system camera, 640x360 at 15 fps and bitrate 300 are
			// sent as both capture and encode values.
			final int preViewWidth = getVideoParam().getCapWidth(); // 采集到编码的视频宽度
			final int preViewHeight = getVideoParam().getCapHeight(); // 采集到编码的视频高度
			final int fps = getVideoParam().getCapFps(); // 采集帧率
			final int encBitrate = getVideoParam().getEncBitrate();
			mVideoResourceId = resources;
			mVideoSyncId = syncId;
			mVideoStremId = SmSdkJNI.SM_SDK_PublishCameraVideo(0, resources,
					0, 0, null, null, 0, preViewWidth, preViewHeight,
					fps, preViewWidth, preViewHeight, fps, encBitrate,
					0, 0, 1, videoUpFecDataCount, videoUpFecCheckCount,
					videoUpDataSendCount, videoUpCheckSendCount,
					videoUpDataRetransSendCount, videoUpCheckRetransSendCount,
					videoUpDataResendCount);

			CustomLog.d(TAG,
					"SMSDKControl::publishCameraVideo() 返回streamId: "
							+ mVideoStremId + " | 0 | " + resources
							+ " | 0 | 0 | null | null | 0 | " + preViewWidth
							+ " | " + preViewHeight + " | " + fps + " | "
							+ preViewWidth + " | " + preViewHeight + " | "
							+ fps + " | " + encBitrate + "0" + " | " + 0
							+ " | " + 1);
			ret = mVideoStremId;
		}
		return ret;
	}

	/**
	 * 开始发布辅流视频
	 * @param resourceID 视频通道resourceiD。每个视频通道需要唯一的diD。视频通道与屏幕共享通道相互独立，互不影响 
	 * @param width 资源的原始宽度 
	 * @param height 资源的原始高度 
	 * @param vedioRate 视频码率（单位：kb） 
	 * @param syncId 视频发布同步ID, 同步范围：同一设备。 同一视频使用同一个同步ID，同一音频使用同一个同步ID，音频与视频可以独立，不用使用不同的syncId。 例："audio1"：音频1的同步ID；"video1"：视频1的同步ID；
	 * @param filmFormat 分辨率策略，0为4：3；1为16：9
	 * @return
	 */
	public int publishDocVideo(int resourceID, int width, int height,
			int vedioRate, int syncId, int filmFormat) {
		// Publishes a document stream with the caller's size and bitrate. The fps comes from the
		// current camera's settings rather than from an argument, and the up-doc FEC fields are
		// appended. Returns the native stream id, or -1 before init.
		CustomLog.d(TAG, "SMSDKControl::publishDocVideo() resourceID: "
				+ resourceID + " | width: " + width + " | height: " + height
				+ " | vedioRate:" + vedioRate + " | syncId: " + syncId);
		int streamId = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::publishDocVideo() 未进行初始化，error. return -1");
			streamId = -1;
		} else {
			int fps = getVideoParam().getCapFps();
			streamId = SmSdkJNI.SM_SDK_PublishRemoteWinCaptureVedio(
					0,
					resourceID, 2, 3, null, null, 0, width, height, fps, width,
					height, fps, vedioRate, 0, 0, filmFormat, DocVideoUpFecDataCount,
					DocVideoUpFecCheckCount, DocVideoUpDataSendCount,
					DocVideoUpCheckSendCount, DocVideoUpDataRetransSendCount,
					DocVideoUpCheckRetransSendCount, DocVideoUpDataResendCount);
			CustomLog.d(TAG,
					"SMSDKControl::publishDocVideo() 返回streamId: "
							+ streamId + "0" + " | " + resourceID + " | " + 2
							+ " | " + 3 + " | " + "null,null" + ",0" + " | "
							+ width + " | " + height + " | " + fps + " | "
							+ width + " | " + height + "," + fps + " | " + " "
							+ vedioRate + "0" + " | " + 0 + " | " + 0 + " | "
							+ filmFormat);
		}
		return streamId;
	}

	/**
	 * 发布音频
	 * 
	 * @param resourceID
	 *            资源ID
	 * @param syncId
	 *            ：视频发布同步ID。 "audio1"：音频1的同步ID；"video1"：视频1的同步ID；
	 * @return streamID：音频Stream的ID，用于和Promgram的Sub0id一起，描述一路发布Stream信息.
	 * 
	 */
	public int publishMicAudio(int resourceID, int syncId) {
		// Publishes microphone audio with fixed literal format arguments and the up-audio FEC
		// fields from setMediaAdaptiveParam. Returns the native stream id, or -1 before init.
		CustomLog.d(TAG, "SMSDKControl::publishMicAudio() "
				+ "syncId: " + syncId);
		int streamId = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog.e(TAG,
					"SMSDKControl::publishMicAudio() 未进行初始化，error. return -1");
			streamId = -1;
		} else {
			streamId = SmSdkJNI.SM_SDK_PublishMicAudio(2,
					resourceID, 1, 0, null, 1, 8000, 1, 16, 8000, 1, 16, 64,
					2, audioUpFecDataCount, audioUpFecCheckCount,
					audioUpDataSendCount, audioUpCheckSendCount,
					audioUpDataRetransSendCount, audioUpCheckRetransSendCount,
					audioUpDataResendCount);
			CustomLog.d(TAG, "SMSDKControl::publishMicAudio() "
					+ "返回streamId: " + streamId);
		}
		return streamId;
	}

	/**
	 * 远端推流停止编码发送, 对应sdk接口 SM_SDk_RemoteSpeakerCloseVideo(string sInfo)
	 * 
	 * @param streamId
	 *            远端StreamId
	 */
	public int remoteSpeakerCloseVideo(int streamId) {
		// After init returns 0 whatever the native call does; before init returns -1.
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::remoteSpeakerCloseVideo() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			SmSdkJNI.SM_SDK_RemoteSpeakerCloseVideo(streamId);
			ret = 0;
		}
		return ret;
	}

	/**
	 * 远端推流开始编码，对应 sdk接口 SM_SDK_RemoteSpeakerOpenVideo(string sInfo, int resourceID)
	 * 
	 * @param streamId
	 *            远端StreamId
	 */
	public int remoteSpeakerOpenVideo(int streamId) {
		// After init returns 0 whatever the native call does; before init returns -1.
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::remoteSpeakerOpenVideo() 未进行初始化，error. return -1");
			ret = -1;
		} else {
		
			SmSdkJNI.SM_SDK_RemoteSpeakerOpenVideo(streamId);
			ret = 0;
		}
		return ret;
	}

	/**
	 * 设置发言时的扬声器、听筒模式，未实现，直接返回0
	 * 
	 * @param mode
	 *            扬声器，听筒
	 */
	public int setSpeakMode(int mode) {
		return 0;
	}

	
	
	/**
	 * 渲染采集到的本地视频
	 * 
	 * @param streamId
	 * @return
	 */
	public int startRenderLocalVedio(
			final int streamId, final int mediaType, SurfaceView surfaceView) {
		// Registers a holder callback for the local view. For mediaType 1 (camera), the view
		// becomes mSurfaceView, and surface creation starts camera preview when the manual switch
		// is on. For mediaType 3, surface creation starts native local rendering. Destruction
		// stops native local rendering for both types, and for type 1 also releases the camera.
		// Returns 0, or -1 before init.
		CustomLog.d(TAG, "SMSDKControl::startRenderLocalVedio() streamId: "
				+ streamId);
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::startRenderLocalVedio() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			if(mediaType == 1){
				mSurfaceView = surfaceView;
				mVideoStremId = streamId;
			}
			
			
			
			SurfaceHolder holder = surfaceView.getHolder();
			// Overwritten on every call, including mediaType 3, so the UVC path draws into the
			// holder from the most recent call.
			LocalHolder = holder;
			final ExtendSurfaceHolderCallBack mExtendSurfaceHolderCallBack = new ExtendSurfaceHolderCallBack(
					new ExtendSurfaceHolderCallBack.SurfaceViewCallBack() {
						public void onSurfaceViewCreated(
								SurfaceHolder holder, int streamId) {
							CustomLog.d(TAG,
									"SMSDKControl::onSurfaceViewCreated() streamId: "
											+ streamId + " | mediaType: "
											+ mediaType);
							if (mediaType == 1) {
								CustomLog.d(TAG,"onSurfaceViewCreated,isCameraOpen:"+String.valueOf(isCameraOpen));
								if (isCameraOpen) {
									startCameraPreview(holder);
								} else {
									CustomLog.d(TAG, "SMSDKControl::onSurfaceViewCreated()"
											+ "摄像头关闭状态，不做打开自预览操作");
								}
								// Clearing the flag here ends the rebuild that onSurfaceDestroyed
								// marks for a speaker.
								changingCamera = false;
							} else if (mediaType == 3) {
								SmSdkJNI.SM_SDK_StartLocalVideoRender(streamId,
										holder.getSurface(), FILL_MODE_RAWRATIO_WITHBLACK, FILL_MODE_RAWRATIO_WITHBLACK);
							}
						}

						@Override
						public void onSurfaceChanged(SurfaceHolder holder,
								int format, int width, int height,
								int streamId) {
							CustomLog.d(TAG,
									"SMSDKControl::onSurfaceChanged() format: "
											+ format + " | width: " + width
											+ " | height:" + height);
						}

						@Override
						public void onSurfaceDestroyed(SurfaceHolder holder,
								int streamId) {
							CustomLog.d(TAG,
									"SMSDKControl::onSurfaceViewDestroyed() streamId: "
											+ streamId + " | mediaType: "
											+ mediaType);
							SmSdkJNI.SM_SDK_StopLocalVideoRender(streamId);
							if (mediaType == 1) {
								// When the account is still listed as a speaker, the release
								// counts as a switch, so releaseCamera leaves the view without the
								// closed-camera background.
								if(( mButelopensdk.getSpeakerInfoById(mAccountId)) != null){
									changingCamera = true;
								}
								releaseCamera(); 
							
							}

						}

					});
			mExtendSurfaceHolderCallBack.setValues(streamId); 
			holder.addCallback(mExtendSurfaceHolderCallBack);
			holder.setFormat(PixelFormat.TRANSLUCENT);
			CustomLog.d(TAG, "holder.setFormat(PixelFormat.TRANSLUCENT)");
		}
		return ret;
	}

	/**
	 * 渲染接收到的视频
	 * 
	 * @param streamId
	 */
	public int startRenderRemoteVedio(
			final int streamId, final int mediaType, SurfaceView surfaceView) {
		// mediaType 1 renders zoomed without black bars, 3 keeps the ratio with black bars, and
		// other types render nothing. If the surface is already valid, rendering starts now and
		// the native result is returned. Otherwise 0 is returned and onSurfaceViewCreated starts
		// rendering later. Destroying the surface stops the remote render.
		int ret = 0;
		CustomLog.d(TAG, "SMSDKControl::startRenderRemoteVedio() streamId: "
				+ streamId);
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::startRenderRemoteVedio() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			final SurfaceHolder holder = surfaceView.getHolder();
			final ExtendSurfaceHolderCallBack mExtendSurfaceHolderCallBack = new ExtendSurfaceHolderCallBack(
					new ExtendSurfaceHolderCallBack.SurfaceViewCallBack() {
						@Override
						public void onSurfaceViewCreated(
								SurfaceHolder holder, int streamId) {
							CustomLog
									.d(TAG,
											"startRenderRemoteVedio SMSDKControl::onSurfaceViewCreated() streamId: "
													+ streamId
													+ " surface: "
													+ holder.getSurface()
															.toString());
							if (mediaType == 1) {
								SmSdkJNI.SM_SDK_StartRemoteVideoRender(streamId,
										holder.getSurface(),
										FILL_MODE_RAWRATIO_ZOOM_NOBLACK, FILL_MODE_RAWRATIO_ZOOM_NOBLACK); 
							} else if (mediaType == 3) {
								SmSdkJNI.SM_SDK_StartRemoteVideoRender(streamId,
										holder.getSurface(),
										FILL_MODE_RAWRATIO_WITHBLACK, FILL_MODE_RAWRATIO_WITHBLACK);
							}

						}

						@Override
						public void onSurfaceChanged(SurfaceHolder holder,
								int format, int width, int height,
								int streamId) {
						}

						@Override
						public void onSurfaceDestroyed(SurfaceHolder holder,
								int streamId) {
							CustomLog
									.d(TAG,
											"SMSDKControl::onSurfaceDestroyed() streamId: "
													+ streamId);
							SmSdkJNI.SM_SDK_StopRemoteVideoRender(streamId);
						}

					});
			mExtendSurfaceHolderCallBack.setValues(streamId);
			surfaceView.getHolder().addCallback(mExtendSurfaceHolderCallBack);
			holder.setFormat(PixelFormat.TRANSLUCENT);
			CustomLog.d(TAG, "holder.setFormat(PixelFormat.TRANSLUCENT)");
			CustomLog
					.d(TAG,
							"startRenderRemoteVedio SMSDKControl::onSurfaceViewCreated() laoding.........");
			if (surfaceView.getHolder().getSurface().isValid()) { // 有效时，会在surfaceView销毁时，通过 surfaceDestroyed() 返回。
				CustomLog
						.d(TAG,
								"surfaceView.getHolder().getSurface().isValid() true: "
										+ holder.getSurface().toString());
				if (mediaType == 1) {
					ret = SmSdkJNI.SM_SDK_StartRemoteVideoRender(streamId,
							holder.getSurface(), FILL_MODE_RAWRATIO_ZOOM_NOBLACK, FILL_MODE_RAWRATIO_ZOOM_NOBLACK);
				} else if (mediaType == 3) {
					ret = SmSdkJNI.SM_SDK_StartRemoteVideoRender(streamId,
							holder.getSurface(), FILL_MODE_RAWRATIO_WITHBLACK, FILL_MODE_RAWRATIO_WITHBLACK);
				}
			}
		}
		return ret;
	}

	/**
	 * 停止渲染本地视频
	 * 
	 * @param streamId
	 */
	public int stopRenderLocalVedio(int streamId, int mediaType) {
		// For mediaType 1, mSurfaceView is cleared before releasing, so releaseCamera skips the
		// closed-camera background; preview is then stopped and both cameras released. mediaType 3
		// returns the native stop result, and any other type does nothing and returns 0.
		CustomLog.d(TAG, "SMSDKControl::stopRenderLocalVedio() streamId: "
				+ streamId);
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::stopRenderLocalVedio() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			if (mediaType == 1) { 
				mSurfaceView = null;
				stopCameraPreview();  
				releaseCamera();
			} else if (mediaType == 3) {
				return SmSdkJNI.SM_SDK_StopLocalVideoRender(streamId); // 取消本地渲染并回收底层相关对象
			}

		}
		return ret;
	}

	/**
	 * 停止渲染视频。SDK 对采集到的视频调用停止渲染接口(详细实现细节见算法库)
	 * 
	 * @param streamId
	 */
	public int stopRenderRemoteVideo(int streamId) {
		// After init returns the native result; before init returns -1.
		CustomLog.d(TAG, "SMSDKControl::stopRenderRemoteVideo() streamId: "
				+ streamId);
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::stopRenderRemoteVideo() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			ret = SmSdkJNI.SM_SDK_StopRemoteVideoRender(streamId); // 取消远端渲染并回收底层相关对像
		}
		return ret;
	}

	/**
	 * 对应 SmSdkJNI.SM_SDK_SubscribeVideo(),需要一路一路进行订阅
	 * 
	 * @param userID
	 *            sInfo： 设备账号 
	 *            meidaType ：1：接收视频；2：接收音频；3：接收辅流视频
	 * @param resourceID
	 *            ：SDK采集 资源ID（视频通道） 
	 *        syncId:视频发布同步ID。 "audio1"：音频1的同步ID；"video1"：视频1的同步ID；
	 *        
	 * @return streamID：订阅的流在对应频道上的唯一ID。 
	 */
	public int subscribe(String userID, int mediaType, int resourceID,
			int syncId) {
		// Subscribes one stream per call: 1 for camera video with the down-video FEC fields and
		// videoDelayTime, 2 for audio with the down-audio fields, 3 for document video with the
		// down-doc fields. Returns the native stream id, or -1 before init or for any other
		// mediaType.
		CustomLog.d(TAG, "SMSDKControl::subscribe() userID: " + userID
				+ " | meidaType: " + mediaType + " | resourceID: " + resourceID
				+ " | syncId: " + syncId);
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::subscribe() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			switch (mediaType) {
			case 1: // 订阅视频
				ret = SmSdkJNI.SM_SDK_SubscribeVideo(userID,
						1,
						resourceID, 0, syncId, null, 0, videoDownFecDataCount,
						videoDownFecCheckCount, videoDownDataSendCount,
						videoDownCheckSendCount, videoDownDataRetransSendCount,
						videoDownCheckRetransSendCount,
						videoDownDataResendCount, videoDelayTime);
				break;
			case 2: // 订阅语音
				ret = SmSdkJNI.SM_SDK_SubscribeAudio(userID,
						 
						3,
						resourceID, 1, syncId, 1, null, audioDownFecDataCount,
						audioDownFecCheckCount, audioDownDataSendCount,
						audioDownCheckSendCount, audioDownDataRetransSendCount,
						audioDownCheckRetransSendCount,
						audioDownDataResendCount, audioDelayTime);
				break;
			case 3: // 订阅辅流视频
				ret = SmSdkJNI.SM_SDK_SubscribeVideo(userID,
						1,
						resourceID, 2, syncId, null, 0,
						DocVideoDownFecDataCount, DocVideoDownFecCheckCount,
						DocVideoDownDataSendCount, DocVideoDownCheckSendCount,
						DocVideoDownDataRetransSendCount,
						DocVideoDownCheckRetransSendCount,
						DocVideoDownDataResendCount, DocVideoDelayTime);
				break;
			default:
				CustomLog.e(TAG, "not support mediaType format!");
				ret = -1;
				break;
			}
		}
		return ret;
	}

	/**
	 * 取消订阅
	 * 
	 * @param streamId
	 */
	public int unSucscribe(int streamId) {
		CustomLog.d(TAG, "SMSDKControl::unSucscribe() streamId: " + streamId);
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::unSucscribe() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			ret = SmSdkJNI.SM_SDK_UnSubscribe(streamId);
		}
		return ret;
	}

	/**
	 * 继续接收视频/音频. 原先调用unSubscribe的视频/音频, 可以再调用本接口让其继续接收.
	 * 
	 * @param streamId
	 */
	@SuppressWarnings("deprecation")
	public int continueSubscribe(int streamId) {
		CustomLog.d(TAG, "SMSDKControl::continueSubscribe() streamId: "
				+ streamId);
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::continueSubscribe() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			ret = SmSdkJNI.SM_SDK_ContinueRecv(streamId); // 恢复接收
		}
		return ret;
	}

	/**
	 * 暂停接收视频/音频. 在不需要显示视频时,调用此接口暂停接收,可以节省流量.再之后可以通过continueSubscribe()继续接收.
	 * 
	 * @param streamId
	 */
	@SuppressWarnings("deprecation")
	public int pauseSubscribe(int streamId) {
		CustomLog.d(TAG, "SMSDKControl::pauseSubscribe() streamId: " + streamId);
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::pauseSubscribe() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			ret = SmSdkJNI.SM_SDK_PauseRecv(streamId); // 暂停接收
		}
		return ret;
	}

	/**
	 * 取消发布，对应 SmSdkJNI.SM_SDK_UnPublish(streamID)
	 * 
	 * @param streamId
	 */
	public int unPublish(int streamId) {
		// changeCamera calls this before republishing. Returns the native result, or -1 before
		// init.
		CustomLog.d(TAG, "SMSDKControl::unPublish() streamId: " + streamId);
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::unPublish() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			ret = SmSdkJNI.SM_SDK_UnPublish(streamId);
			CustomLog.d(TAG, "SMSDKControl::unPublish () result:" + ret);
		}
		return ret;
	}

	/**
	 * 设置是否处于发言状态， 收看状态/发言状态切换，isSpeaking为false，不再控制摄像头
	 * 
	 * @param isSpeaking:
	 *            true-当前为发言状态,false-当前为收看状态
	 */
	public void setSpeakStatus(boolean isSpeaking) {
		// Entering speaking also turns the manual camera switch on, while leaving speaking leaves
		// it as it is. isSpeaking gates frame pushing, watchdog restarts and changeCamera.
		CustomLog.d(TAG, "SMSDKControl::setSpeakStatus() 设置是否发言： "
				+ isSpeaking);
		if (isSpeaking) {
			setCameraOpenStatus(true);
		}
		this.isSpeaking = isSpeaking;
	}

	/**
	 * Both audio mode calls return 0 without doing anything.
	 */
	public int audioModeOn() {
		return 0;
	}

	public int audioModeOff() {
		return 0;
	}
	
	/**
	 * 获取流的服务质量信息
	 */
	public String getStreamQosInfo() {
		// Returns the native QoS string after init, and an empty string before.
		String streamQosInfo;
		CustomLog.d(TAG, "SMSDKControl::getStreamQosInfo() ");
		if(mStatus != StatusCode.INIT) {
				CustomLog.e(TAG, "SMSDKControl::getStreamQosInfo() 未进行初始化，error. return -1");
				streamQosInfo ="";
		} else {
			streamQosInfo = SmSdkJNI.GetStreamQosInfo();
		}
		return streamQosInfo;
	}

	/**
	 * Width/height pair used to sort camera preview sizes. compareTo orders by width, then height,
	 * so 640x360 sorts before 640x480, and both before 1280x720.
	 */
	private class MySize implements Comparable {
		int x;
		int y;
		MySize(int x, int y){
			this.x = x;
			this.y = y;
		}
		@Override
		public int compareTo(Object another) {
			MySize obj = (MySize)another;
			// Camera sizes are small positive ints, so the subtraction gives the right sign
			// without overflow.
			return x != obj.x ? x - obj.x : y - obj.y;
		}
		@Override
		public String toString() {
			return x + "X" + y;
		}
		
	}
	 /**
		 * 
		 * @param streamId 流ID
		 * @return fps, 接收到的视频的帧率
		 *         width, 接收到的视频的宽
		 *         height, 接收到的视频的高
		 */
		public VideoParameter getRenderVideoInfo(int streamId) {

			// Reads the engine's render QoS JSON for a stream and copies frameRate, vedioRate,
			// vedioWidth and vedioHeight into the capture fields; optInt gives 0 for a missing
			// key. No init check is made. On a parse failure the object comes back as its
			// no-argument constructor left it.
			VideoParameter videoparam = new VideoParameter();
			try {
				String renderQos = SmSdkJNI.SM_SDK_GetRenderQosInfo(streamId);

				JSONObject resultJson = new JSONObject(renderQos);

				videoparam.setCapFps(resultJson.optInt("frameRate"));
				videoparam.setEncBitrate(resultJson.optInt("vedioRate"));
				videoparam.setCapWidth(resultJson.optInt("vedioWidth"));
				videoparam.setCapHeight(resultJson.optInt("vedioHeight"));

			} catch (JSONException e) {
				CustomLog
						.e(TAG,
								"SMSDKControl::getRenderVideoInfo() error! resultJson == null");
			}

			return videoparam;
		}

	/**
	 * 初始化摄像头。其中包括打开摄像头，设置camera。当实际进行预览时，需要为camera设置surfaceView,
	 * 该方法在设置预览前调用setPreviewDisplay
	 */
	public int initCamera() {
		// Returns -1 before init, and 0 if a camera is already open. In UVC mode it only drives
		// the USB flow and returns 0. The first call registers a USBMonitor whose callbacks open
		// the device later; later calls request permission for the first matching device or show a
		// toast. Otherwise it opens a system camera and returns 0 on success or -1 on failure.
		CustomLog.d(TAG, "SMSDKControl::initCamera()");
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog.e(TAG,
							"SMSDKControl::initCamera() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			if (mCameraIsOpen) {
				CustomLog.w(TAG,
						"SMSDKControl::initCamera() 摄像头已经初始化，不用进行初始化");
				ret = 0;
			} else {
				if(mSelectUvcCamera){
					recoverCameraHandler.removeMessages(0);
					if(mUSBMonitor == null) {
						// Once registered, the monitor reports attached devices to
						// mOnDeviceConnectListener, which routes them to cameraHandler.
						mUSBMonitor = new USBMonitor(mContext, mOnDeviceConnectListener);
						synchronized(mSync) {
							if (mUSBMonitor != null) {
								mUSBMonitor.register();
							}
						}
					} else {
						if(mCamera!=null){
			        		closeCamera();
			        		releaseCamera(cameraTypeSystemCamera);
			        	}
						if (mUSBMonitor != null&&mFilter!=null
								&&mUSBMonitor.getDeviceList(mFilter.get(0))!=null&&mUSBMonitor.getDeviceList(mFilter.get(0)).size()>0) {
			        		mUSBMonitor.requestPermission(mUSBMonitor.getDeviceList(mFilter.get(0)).get(0));
				        	useUVCCamera = true;
			        	}else{
			        		CustomLog.d(TAG, "getDeviceList.size==0");
			        		if (mContext != null) {
			    				Toast.makeText(mContext, "外接摄像头未连接", Toast.LENGTH_SHORT).show();
			    			}
			        	}
					}

				}
				if(!useUVCCamera&&!mSelectUvcCamera){
					// With no index chosen, each listed index is tried in order and the first that
					// opens wins; if all fail, mCameraIndex stays -1 and the check below returns
					// -1. On a phone with back camera 0 and front camera 1 the list is [1, 0], so
					// 1 is tried first.
					if (mCameraIndex == -1) { // 不关心指定的cameraindex
						List<Integer> indexList = getCameraIndexList(mDeviceType);
						for (int i = 0; i < indexList.size(); i++) {
							int index = indexList.get(i);
							try {
								CustomLog.d(TAG, "尝试打开摄像头，index: " + index);
								mCamera = Camera.open(index);
							} catch (RuntimeException e) {
								CustomLog.e(TAG, "开启摄像头失败! " + e.getMessage());
								continue;
							}
							mCameraIndex = index;
							break;
						}
					} else {
						// A switch in progress keeps the flipped index; otherwise the index is
						// reset to the first front camera. An open failure here returns -1 at
						// once, without the failure event written below.
						try {
							if (!changingCamera && isCameraOpen) {
								// 第一次打开摄像头或者从关闭摄像头->开启摄像头时选择前置摄像头
								mCameraIndex = getCameraIndexList(
										DeviceType.DEVICE_PHONE).get(0); 
							} 
							mCamera = Camera.open(mCameraIndex);
						} catch (RuntimeException e) {
							CustomLog.e(TAG, "开启摄像头失败! " + e.getMessage());
							return -1;
						}
					}
					if (mCameraIndex == -1) { // 未能成功获取
						CustomLog.e(TAG, "打开摄像头失败！ ");
						String str  = "100065_fail_" + mAccountId + "_开启摄像头失败";
				    	KeyEventWrite.write(str);
						ret = -1;
					} else {
						CustomLog
								.d(TAG,
										"打开摄像头成功,使用摄像头index: " + mCameraIndex);
						// Set only for the system camera; the UVC path never sets it here.
						mCameraIsOpen = true;
						String str  = "100065_ok_" + mAccountId + "_开启摄像头成功";
				    	KeyEventWrite.write(str);   
						ret = 0;
					}
					
				}
			}
		}

		return ret;
	}
	
	/**
	 * Releases both the system camera and the UVC camera.
	 */
	public int releaseCamera() {
		return releaseCamera(cameraTypeBoth);
	}

	/**
	 * 释放相机
	 */
	public int releaseCamera(int cameraType) {
		// Returns -1 before init. Otherwise it cancels the watchdog and stops preview. It then
		// destroys the UVC camera unless only the system camera is targeted, and releases the
		// system camera unless only UVC is targeted. Exceptions are logged and still return 0.
		// Unless a switch is in progress, the view then gets the closed-camera background.
		int ret = 0;
		CustomLog.d(TAG, "SMSDKControl::releaseCamera() 关闭摄像头");
		CustomLog.d(TAG, "camreaType:"+String.valueOf(cameraType));
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::releaseCamera() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			recoverCameraHandler.removeMessages(0);
			stopCameraPreview();
			try {
				if(mUVCCamera != null&&cameraType!=cameraTypeSystemCamera){
					mUVCCamera.destroy();
					mUVCCamera = null;
					mCameraIsOpen = false;
				}
				if (mCamera != null&&cameraType!=cameraTypeUvcCamera) {
					mCamera.release(); 
					mCamera = null;
					mCameraIsOpen = false;
					String str  = "100064_ok_" + mAccountId + "_关闭摄像头成功";
			    	KeyEventWrite.write(str);   
				}
			} catch (Exception e) { 
				CustomLog.e(TAG, "关闭摄像头异常：" + e.toString()); 
				String str  = "100064_fail_" + mAccountId + "_关闭摄像头失败";
		    	KeyEventWrite.write(str);   
			}
			if (mSurfaceView != null&&!changingCamera) {
				mSurfaceView.setBackgroundResource(mCloseCameraGroundId);
				// The view is hidden and shown again 100 ms later. The posted runnable checks
				// mSurfaceView again because release or stopRenderLocalVedio may have cleared it
				// in the meantime.
				lockCanvas(mSurfaceView);
				mSurfaceView.setVisibility(View.GONE);
				mSurfaceView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mSurfaceView != null) {
							mSurfaceView.setVisibility(View.VISIBLE);
						}
					}
				}, 100);
			}
		}
		return ret;
	}

	/**
	 * 开始摄像头预览, 使用surfaceView本身 为camera添加预览回调
	 */
	public int startCameraPreview() {
		// Uses the view from startRenderLocalVedio; returns -1 when none is set, as after
		// stopRenderLocalVedio or release.
		if (mSurfaceView != null) {
			return startCameraPreview(mSurfaceView.getHolder());
		}
		return -1;
	}

	/**
	 * 开始摄像头预览,其中包括为camera 设置surfaceView，设置preview callback,
	 * 为surfaceView设置holder会调用该方法
	 * 
	 * @param holder
	 *            SurfaceView对于的surfaceHolder
	 */
	public int startCameraPreview(SurfaceHolder holder) {
		// Arms the watchdog before the init check, then opens a camera if none is open and turns
		// the manual switch on. Returns 0 on success, and also once the UVC display is set.
		// Returns -1 if not init or the display can't be set, and -2 if applying parameters
		// throws, which includes the case where no system camera opened. Returns -3 if the format
		// is not NV21, and -4 if startPreview fails.
		isWatchCamera = true;
		recoverCameraHandler.removeMessages(0);
		recoverCameraHandler.sendEmptyMessageDelayed(0, RECOVER_CAMERA_DELAY_TIME);
		if(mCamera == null) {
			initCamera();
		}
		setCameraOpenStatus(true);
		CustomLog.d(TAG, "SMSDKControl::startCameraPreview() 打開摄像头");
		int ret = 0;
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::startCameraPreview() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			if (mSurfaceView != null) {
				mSurfaceView.setBackgroundDrawable(null);
			}
			// In UVC mode the display is set even without a system camera. Until a UVC camera
			// exists, the view shows the closed-camera background, and handleOnConnect later sets
			// the display.
			if (mCamera != null || (mSelectUvcCamera&&holder!=null)) {
				try {
					if(useUVCCamera||mSelectUvcCamera){
						if(mUVCCamera!=null){
							mUVCCamera.setPreviewDisplay(holder);
						}else{
							if (mSurfaceView != null) {
								CustomLog.d(TAG, "mUVCCamera==null,setBackgroundResource");
								mSurfaceView.setBackgroundResource(mCloseCameraGroundId);
							}
						}
					}else if(!mSelectUvcCamera){
						mCamera.setPreviewDisplay(holder);
					}
				} catch (IOException e) {
					CustomLog.e(TAG,
							"SMSDKControl::startCameraPreview() setPreviewDisplay 设置预览异常！ " + e.getMessage());
					String str  = "100063_fail_" + mAccountId + "_开启预览失败1";
			    	KeyEventWrite.write(str);
					return -1;
				}
			}
			Camera.Parameters parameter = null;
			int preViewWidth = getVideoParam().getCapWidth();
			int preViewHeight = getVideoParam().getCapHeight();
			try {
				// 需要为camera设置surfaceview
				if (useUVCCamera) {
					CustomLog.d(TAG, "startCameraPreview mUVCCamera");
						if(getVideoParam()!=null){
							CustomLog.d(TAG, "startCameraPreview mUVCCamera null!=getVideoParam()");
							preViewWidth = getVideoParam().getCapWidth();
							preViewHeight = getVideoParam().getCapHeight();
						}else{
							CustomLog.d(TAG, "startCameraPreview mUVCCamera null==getVideoParam()");
						}
				}else if(!mSelectUvcCamera){
					CustomLog.d(TAG, "startCameraPreview Camera");
					if(getVideoParam()!=null){
						preViewWidth = getVideoParam().getCapWidth();
						preViewHeight = getVideoParam().getCapHeight();
						if(mCamera.getParameters()!=null){
							parameter = mCamera.getParameters();
							CustomLog.d(TAG,"parameter="+parameter.toString());
							for (Camera.Size size : parameter
									.getSupportedPreviewSizes()) {
								CustomLog.d(TAG,
										"SupportedPreviewSizes: " + size.width
												+ "x" + size.height);
							}

							// setVideoParam snaps stored sizes to ones the camera supports. A
							// default size the camera lacks can make setParameters throw, which
							// returns -2.
							parameter.setPreviewSize(preViewWidth, preViewHeight);
							parameter.setPictureFormat(PixelFormat.JPEG);
							// 设置AutoFocus 
							List<String> focusModes = parameter.getSupportedFocusModes(); 
							for(int i=0;i<focusModes.size();i++){
								CustomLog.d(TAG,"focusModes:"+String.valueOf(focusModes.get(i)));
							}
							if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
								parameter.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO); 
							} 
							mCamera.setParameters(parameter);
						}else{
							CustomLog.d(TAG, "null==mCamera.getParameters()");
						}
					}else{
						CustomLog.d(TAG, "null==getVideoParam()");
					}
					
				}
			} catch (Exception e) {
				
				CustomLog.e(TAG, e.toString());
				String str  = "100063_fail_" + mAccountId + "_开启预览失败2";
		    	KeyEventWrite.write(str);
				return -2;
			}
			
			//USBUVC采取先预览后回调的方式，此处返回
			if(useUVCCamera||mSelectUvcCamera){
				return 0;
			}
			
			int imageFormat = 0;
			if(parameter!=null)
				imageFormat = parameter.getPreviewFormat();
			// parameter stays null only on paths that never read the camera parameters. A format
			// other than NV21 gives -3, because the buffer size below is computed from that
			// format's bits per pixel.
			if (ImageFormat.NV21 != imageFormat) {
				CustomLog.i(TAG, "start camera preview fail, "
						+ "it's image format not NV21");
				String str  = "100063_fail_" + mAccountId + "_开启预览失败";
		    	KeyEventWrite.write(str);
				return -3;
			}

			CustomLog.i(TAG, "preview image format:" + imageFormat);

			int bpp = ImageFormat.getBitsPerPixel(imageFormat);
			// Example: 640x360 with NV21's 12 bits per pixel gives 640*360*12/8 = 345600 bytes.
			// Only this one buffer is queued, and onPreviewFrame hands it back after each frame.
			int bufferSize = (preViewWidth * preViewHeight * bpp) / 8;

			CustomLog.i(TAG, "size heigth:" + preViewHeight + "," + "size width:"
					+ preViewWidth + ", bpp:" + bpp + ",bufferSize:" + bufferSize);

			byte[] callbackBuffer = new byte[bufferSize];
			mCamera.addCallbackBuffer(callbackBuffer);
			mCamera.setPreviewCallbackWithBuffer(mPreviewCallBack);

			// The orientation is computed before startPreview, and the same value travels with
			// every pushed frame.
			setCameraDisplayOrientation(mContext, mCameraIndex, mCamera);
			try {
				mCamera.startPreview(); 
			} catch (Exception e) {
				CustomLog.e(TAG, "startPreview failed: " + e.getMessage());
				String str  = "100063_fail_" + mAccountId + "_开启预览失败";
		    	KeyEventWrite.write(str);
				return -4;
			}
			String str  = "100063_ok_" + mAccountId + "_开启预览成功";
	    	KeyEventWrite.write(str);
			ret = 0;
		}
		return ret;
	}

	/**
	 * Combines the camera's mounting angle with the screen rotation. For a front camera,
	 * (orientation + degrees) % 360 is mirrored with (360 - x) % 360; for example, 270 at rotation
	 * 0 gives 270, mirrored to 90. For a back camera the result is (orientation - degrees + 360) %
	 * 360, so 90 at rotation 0 gives 90. context must be an Activity because of the cast.
	 */
	public void setCameraDisplayOrientation(Context context, int cameraId,
			android.hardware.Camera camera) {
		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		android.hardware.Camera.getCameraInfo(cameraId, info);
		int rotation = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			mCameraOrientation = (info.orientation + degrees) % 360;
			mCameraOrientation = (360 - mCameraOrientation) % 360; // compensate the mirror
		} else { // back-facing
			mCameraOrientation = (info.orientation - degrees + 360) % 360;
		}
		CustomLog.d(TAG,
				"SMSDKControl::setCameraDisplayOrientation() orientation: "
						+ mCameraOrientation);
		
		camera.setDisplayOrientation(mCameraOrientation);
	}

	/**
	 * 停止摄像头预览
	 */

	public int stopCameraPreview() {
		// Returns -1 before init, otherwise always clears the watchdog. A running UVC camera is
		// stopped and useUVCCamera cleared. For the system camera, preview is stopped and
		// callbacks, display and buffers are detached, so nothing more reaches mPreviewCallBack.
		// When neither applies, only the watchdog is cleared.
		int ret = 0;
		CustomLog.d(TAG, "SMSDKControl::stopCameraPreview() 停止摄像头预览");
		if (mStatus != StatusCode.INIT) {
			CustomLog
					.e(TAG,
							"SMSDKControl::stopCameraPreview() 未进行初始化，error. return -1");
			ret = -1;
		} else {
			isWatchCamera = false;
			recoverCameraHandler.removeMessages(0);
			if(useUVCCamera && mUVCCamera != null) {
				useUVCCamera = false;
				mUVCCamera.stopPreview(); 
			} else if (mCamera == null) {
				CustomLog.w(TAG,
						"SMSDKControl::stopCameraPreview() camera == null warning!不用停止");
			} else if(!mSelectUvcCamera){
				mCamera.stopPreview(); 
				mCamera.setPreviewCallback(null);
				try {
					mCamera.setPreviewDisplay(null);
				} catch (IOException e) {
					CustomLog.e(TAG, e.toString());
				}
				mCamera.addCallbackBuffer(null);
				mCamera.setPreviewCallbackWithBuffer(null);
			}
		}
		return ret;
	}

	/**
	 * 本地渲染背景图设置
	 * 
	 * @param backgroudId
	 */
	public int setLocalRenderWindowBg(int backgroudId) {
		// Both background setters return -1 when no local camera view is set.
		if (mSurfaceView == null) {
			return -1;
		} else {
			mSurfaceView.setBackgroundResource(backgroudId);
			return 0;
		}
	}

	/**
	 * 清空相机渲染本底
	 */
	public int removeLocalRenderWindowBg() {
		if (mSurfaceView == null) {
			return -1;
		} else {
			mSurfaceView.setBackgroundDrawable(null);
			return 0;
		}
	}
	
	/**
	 * Only the first filter in the list is used to look up devices.
	 */
	public void setUseUVCCamera(List<DeviceFilter> filter) {
		mFilter = filter;
	}
	private List<DeviceFilter> mFilter;
	/**
	 * Re-posts each USB event to cameraHandler so it is handled on that handler's looper;
	 * onConnect carries the control block needed to open the device. onCancel is only logged.
	 */
	private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
		@Override
		public void onAttach(final UsbDevice device) {
			CustomLog.d(TAG, "onAttach");
			cameraHandler.sendEmptyMessage(Message_Attach);
		}

		@Override
		public void onDettach(final UsbDevice device) {
			CustomLog.d(TAG, "onDettach");
			cameraHandler.sendEmptyMessage(Message_Dttach);
		}

		@Override
		public void onConnect(final UsbDevice device,
				final USBMonitor.UsbControlBlock ctrlBlock,
				final boolean createNew) {
			CustomLog.d(TAG, "onConnect");
			Message msg = new Message();
			msg.what = Message_Connect;
			msg.obj = ctrlBlock;
			cameraHandler.sendMessage(msg);
		}

		@Override
		public void onDisconnect(final UsbDevice device,
				final USBMonitor.UsbControlBlock ctrlBlock) {
			CustomLog.d(TAG, "onDisconnect");
			cameraHandler.sendEmptyMessage(Message_Disconnect);
		}

		@Override
		public void onCancel(final UsbDevice device) {
			CustomLog.d(TAG, "onCancel");
		}
	};
	/**
	 * Receives UVC frames. clear() resets position to 0 and limit to capacity, so the whole buffer
	 * is copied into a fresh array for each frame. Each frame clears the restart counter and the
	 * pending watchdog message. Unlike the system camera path, it does not re-arm the watchdog,
	 * and it pushes whether or not the user is speaking.
	 */
	private final IFrameCallback mIFrameCallback = new IFrameCallback() {
		@Override
		public void onFrame(final ByteBuffer frame) {
			CustomLog.d(TAG, "onFrame");
			frame.clear();
			mDoRecoverCount = 0;
			recoverCameraHandler.removeMessages(0);
			byte[] data = new byte[frame.capacity()];
			frame.get(data, 0, data.length);
			SmSdkJNI.SM_SDK_PushFrame(mVideoStremId, 0, data, data.length, mCameraOrientation);
		}
	};
	
	/**
	 * Message codes that mOnDeviceConnectListener posts to cameraHandler.
	 */
	private final static int Message_Attach = 1;
	private final static int Message_Dttach = 2;
	private final static int Message_Connect = 3;
	private final static int Message_Disconnect = 4;
	
	/**
	 * @return 获取可用的摄像头索引, 手机设备前置摄像头排在最前
	 */
	private List<Integer> getCameraIndexList(String deviceType) {
		// Lists indexes 0 to count-1. For DEVICE_PHONE each front camera is inserted at the head,
		// so back 0 and front 1 give [1, 0], while other types keep [0, 1]. With no camera the
		// list is [-1], so callers' get(0) never fails.
		CustomLog
				.d(TAG,
						"SMSDKControl::getCameraIndexList() 获取摄像头列表。 deviceType: "
								+ deviceType);
		List<Integer> result = new ArrayList<Integer>();
		 
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int counts = Camera.getNumberOfCameras();
		if (counts > 0) {
			for (int i = 0; i < counts; i++) {
				Camera.getCameraInfo(i, cameraInfo);

				if (DeviceType.DEVICE_PHONE.equalsIgnoreCase(deviceType)
						&& cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					result.add(0, i);
				} else {
					result.add(i);
				}
			}

			for (int i = 0; i < result.size(); i++) {
				CustomLog.d(TAG, "camera index:" + result.get(i));
			}
		} else {
			CustomLog
					.e(TAG,
							"SMSDKControl:getCameraIndexList() error! 无可用摄像头设备");
			result.add(-1);
		}

		return result;
	}

	/**
	 * Each of these network notifications is forwarded with null data, and only when a listener is
	 * set.
	 */
	private void handleRemoteNetworkPoor() {
		CustomLog.d(TAG, "SMSDKControl::handleRemoteNetworkPoor() 远端网络差！");
		if (mSMSDKListener != null) {
			mSMSDKListener
					.onStatus(
							MediaPlaySDKReturnCode.MEDIAPLAY_REMOTE_NETWORK_POOR,
							null);
		}
	}

	private void handleLocalNetworkPoor() {
		CustomLog.d(TAG, "SMSDKControl::handleLocalNetworkPoor() 本地网络差！");
		if (mSMSDKListener != null) {
			mSMSDKListener
					.onStatus(
							MediaPlaySDKReturnCode.MEDIAPLAY_LOCAL_NETWORK_POOR,
							null);
		}
	}

	private void handleAllNetworkPoor() {
		CustomLog.d(TAG, "SMSDKControl::handleAllNetworkPoor() 双方网络差！");
		if (mSMSDKListener != null) {
			mSMSDKListener.onStatus(
					MediaPlaySDKReturnCode.MEDIAPLAY_ALL_NETWORK_POOR,
					null);
		}
	}

	private void handleGetNetInfo() {
		CustomLog.d(TAG, "SMSDKControl::handleGetNetInfo() 获取网络信息！");
		if (mSMSDKListener != null) {
			mSMSDKListener
					.onStatus(
							MediaPlaySDKReturnCode.MEDIAPLAY_GET_NET_INFO,
							null);
		}
	}

	private void handleNotifyAudioMode() {
		CustomLog.d(TAG, "SMSDKControl::handleNotifyAudioMode() 提醒切换到语音模式！");
		if (mSMSDKListener != null) {
			mSMSDKListener
					.onStatus(
							MediaPlaySDKReturnCode.MEDIAPLAY_NOTIFY_AUDIO_TYPE,
							null);
		}
	}

	/*
	 * 更新网络信号强度
	 */
	private void handleSignalStrengthUpdate(final String signalMsg) {
		// Level is read with getString, which also accepts a JSON number, then converted to an
		// int. Any parse or conversion failure is logged and nothing is sent.
		CustomLog.d(TAG,
				"SMSDKControl::handleSignalStrengthUpdate() 网络信号强度更新: "
						+ signalMsg);
		int level;
		try {
			JSONObject jObj = new JSONObject(signalMsg);
			level = Integer.valueOf(jObj.getString("Level"));
			if (mSMSDKListener != null) {
				mSMSDKListener.onStatus(
						MediaPlaySDKReturnCode.SIGNAL_STRENGTH_UPDATE,
						level);
			}
		} catch (Exception e) {
			CustomLog.e(TAG, "error! handleSignalStrengthUpdate()"
					+ e.getMessage());
		}

	}

	/**
	 * 设备丢失处理
	 */
	private void handleDeviceLost(final String deviceLostMsg) {
		// streamID is read as a string and converted, so both numeric and quoted values work; on
		// failure nothing is sent.
		CustomLog.d(TAG, "SMSDKControl::handleDeviceLost() 设备丢失: "
				+ deviceLostMsg);
		
		try {
			int streamId;
			JSONObject jObj = new JSONObject(deviceLostMsg);
			streamId = Integer.valueOf(jObj.getString("streamID"));
			if (mSMSDKListener != null) {
				mSMSDKListener.onStatus(MediaPlaySDKReturnCode.DEVICES_LOST,
						streamId);
			}
		} catch (Exception e) {
			CustomLog.e(TAG, "error! handleDeviceLost()" + e.getMessage());
		}
	}
	
	/**
	 * Locks the holder's canvas and posts it straight back without drawing. lockCanvas returns
	 * null when no surface is available, and then nothing happens.
	 */
	private void lockCanvas(final SurfaceView surfaceView) {
		if (surfaceView != null) {
			Canvas canvas = surfaceView.getHolder().lockCanvas();
			if (canvas != null) {
				try {
					surfaceView.getHolder().unlockCanvasAndPost(canvas);
				} catch (Exception e) {
					CustomLog.e(TAG, e.toString());
				}
			}
		}

	}

	/**
	 * 设置视频采集模式，按相机支持的分辨率取最接近的值
	 * 
	 * @param resourceId
	 *            视频采集通道
	 * @param param
	 *            视频采集参数
	 * @return 0 成功，-1 param为null，-2 摄像头无法打开
	 */
	public int setVideoParam(int resourceId, VideoParameter param) {
		// Snaps the requested capture size to the nearest size the camera at mCameraIndex
		// supports, and stores the caller's object, changed in place, under resourceId.
		// getVideoParam looks settings up by mCameraIndex, so resourceId must equal the camera
		// index to take effect. Returns 0 even when the lookup throws, in which case nothing is
		// stored.
		CustomLog.d(TAG, "SMSDKControl::setVideoParam " + "设置视频采集模式.resourceId: "
				+ resourceId);
		int ret;
		if (param == null) {
			CustomLog.e(TAG, "SMSDKControl::setVideoParam() error! param 不能为null");
			ret = -1;
		} else {
			param.logSelf();

			// Opens the camera only to read its supported sizes, and releases it below. The camera
			// in use for preview stays in mCamera; a camera that can't be opened (in use, or the
			// UVC index 2) gives -2.
			Camera camera;
			try {
				camera = Camera.open(mCameraIndex);
			} catch (RuntimeException e) {
				CustomLog.e(TAG, "setVideoParam, Camera.open " + e.toString());
				return -2;
			}
			int preViewWidth = param.getCapWidth();
			int preViewHeight = param.getCapHeight();
			 
			
			try {
				Camera.Parameters parameter = camera.getParameters();
				CustomLog.d(TAG,"setVideoParam,parameter="+parameter.toString());
				for (Camera.Size size : parameter.getSupportedPreviewSizes()) {
					CustomLog.d(TAG,"setVideoParam,SupportedPreviewSizes: " + size.width + "x" + size.height);
				}
				
				List<MySize> mList = new ArrayList<MySize>();
				int width, height;
				if(parameter!=null){
					List<Camera.Size> list = parameter.getSupportedPreviewSizes();
					if(list!=null){
						for(int i=0; i<list.size(); i++) {
							mList.add(new MySize(list.get(i).width, list.get(i).height));
						}
						Collections.sort(mList);
						// Example: for supported sizes 320x240, 640x480 and 1280x720 and a request
						// of 640x360, the distances are 440, 120 and 1000, so 640x480 is stored.
						width = getNearResolution(mList, preViewWidth,preViewHeight).x;
						height = getNearResolution(mList, preViewWidth,preViewHeight).y;
						CustomLog.d(TAG,"setVideoParam,getNearResolution,width:"+String.valueOf(width)+" height:"+String.valueOf(height)+" resourceId:"+String.valueOf(resourceId));
						param.setCapWidth(width);
						param.setCapHeight(height);
						mVideoParamMap.put(resourceId, param);
					}
				}
			}catch (Exception e) {
				CustomLog.e(TAG, "setVideoParam," + e.toString());
			}
			
			// The probe camera is released even when the lookup failed.
			camera.release();
			
			ret = 0;
		}
		return ret;
	}

	/**根据定义的size比较找出与设置最接近的分辨率
	 * @param list
	 * @param w
	 * @param h
	 * @return
	 */
	private MySize getNearResolution(List<MySize> list, int w, int h) {
		// Picks the entry with the smallest sum of width and height differences. The comparison is
		// strict and the list is sorted ascending, so a tie keeps the smaller size. A distance of
		// 9999 or more never replaces index 0. An empty list throws from get(0), and setVideoParam
		// catches that.
		if(list!=null){
			int index = 0, dif = 9999;
			for(int i=0; i<list.size(); i++) {
				int n = (list.get(i)).x - w;
				n = Math.abs(n) + Math.abs((list.get(i)).y - h);// 宽高差值之和
				if(n<dif) {
					dif = n;
					index = i;
				}
			}
			CustomLog.d(TAG, "最接近 " + w + " X " + h + " is " + list.get(index).x + " X " + list.get(index).y);
			return list.get(index);
		}
		return null;
		
	}


	/**
	 * 媒体流自适应设置
	 * 
	 * @param param
	 * @return
	 */
	public int setMediaAdaptiveParam(String param) {
		// Reads each setting from nested objects: adaptiveSettingPara holds upParametersCfg and
		// downParametersCfg, each with bandwidth, video, audio and doc-video groups. Every key is
		// required. A missing key stops parsing at that point, leaving earlier fields updated and
		// later ones unchanged, and 0 is still returned. Only an empty or null string gives -1.
		CustomLog.d(TAG, "SMSDKControl::setMediaAdaptiveParam "
				+ "设置媒体自适应参数.param: " + param);
		int ret;
		if (TextUtils.isEmpty(param)) {
			CustomLog.e(TAG,
					"SMSDKControl::setMediaAdaptiveParam() error! param 不能为null");
			ret = -1;
		} else {
			try {
				JSONObject data = new JSONObject(param);
				JSONObject adaptiveSettingPara = data
						.getJSONObject("adaptiveSettingPara");

				JSONObject upParametersCfg = adaptiveSettingPara
						.getJSONObject("upParametersCfg");
				JSONObject downParametersCfg = adaptiveSettingPara
						.getJSONObject("downParametersCfg");

				JSONObject upBandwidthCfg = upParametersCfg
						.getJSONObject("upBandwidthCfg");
				JSONObject upVideoCfg = upParametersCfg
						.getJSONObject("upVideoCfg");
				JSONObject upAudioCfg = upParametersCfg
						.getJSONObject("upAudioCfg");
				JSONObject upDocVideoCfg = upParametersCfg
						.getJSONObject("upDocVideoCfg");

				JSONObject downBandwidthcfg = downParametersCfg
						.getJSONObject("downBandwidthcfg");
				JSONObject downVideocfg = downParametersCfg
						.getJSONObject("downVideocfg");
				JSONObject downAudioCfg = downParametersCfg
						.getJSONObject("downAudioCfg");
				JSONObject downDocVideoCfg = downParametersCfg
						.getJSONObject("downDocVideoCfg");

				// Bandwidth values are read only by initSMSDK's join call. FEC and delay values
				// are read by each later publish or subscribe, so streams already running keep the
				// values they started with.
				upBandwidth = Integer.valueOf(upBandwidthCfg
						.getString("upBandwidth"));
				upRetransBwRatio = Integer.valueOf(upBandwidthCfg
						.getString("upRetransBwRatio"));
				downBandwidth = Integer.valueOf(downBandwidthcfg
						.getString("downBandwidth"));
				downRetransBwRatio = Integer.valueOf(downBandwidthcfg
						.getString("downRetransBwRatio"));

				videoUpFecDataCount = Integer.valueOf(upVideoCfg
						.getString("videoUpFecDataCount"));
				videoUpFecCheckCount = Integer.valueOf(upVideoCfg
						.getString("videoUpFecCheckCount"));
				videoUpDataSendCount = Integer.valueOf(upVideoCfg
						.getString("videoUpDataSendCount"));
				videoUpCheckSendCount = Integer.valueOf(upVideoCfg
						.getString("videoUpCheckSendCount"));
				videoUpDataRetransSendCount = Integer.valueOf(upVideoCfg
						.getString("videoUpDataRetransSendCount"));
				videoUpCheckRetransSendCount = Integer.valueOf(upVideoCfg
						.getString("videoUpCheckRetransSendCount"));
				videoUpDataResendCount = Integer.valueOf(upVideoCfg
						.getString("videoUpDataResendCount"));

				videoDownFecDataCount = Integer.valueOf(downVideocfg
						.getString("videoDownFecDataCount"));
				videoDownFecCheckCount = Integer.valueOf(downVideocfg
						.getString("videoDownFecCheckCount"));
				videoDownDataSendCount = Integer.valueOf(downVideocfg
						.getString("videoDownDataSendCount"));
				videoDownCheckSendCount = Integer.valueOf(downVideocfg
						.getString("videoDownCheckSendCount"));
				videoDownDataRetransSendCount = Integer.valueOf(downVideocfg
						.getString("videoDownDataRetransSendCount"));
				videoDownCheckRetransSendCount = Integer.valueOf(downVideocfg
						.getString("videoDownCheckRetransSendCount"));
				videoDownDataResendCount = Integer.valueOf(downVideocfg
						.getString("videoDownDataResendCount"));
				videoDelayTime = Integer.valueOf(downVideocfg
						.getString("videoDelayTime"));

				audioUpFecDataCount = Integer.valueOf(upAudioCfg
						.getString("audioUpFecDataCount"));
				audioUpFecCheckCount = Integer.valueOf(upAudioCfg
						.getString("audioUpFecCheckCount"));
				audioUpDataSendCount = Integer.valueOf(upAudioCfg
						.getString("audioUpDataSendCount"));
				audioUpCheckSendCount = Integer.valueOf(upAudioCfg
						.getString("audioUpCheckSendCount"));
				audioUpDataRetransSendCount = Integer.valueOf(upAudioCfg
						.getString("audioUpDataRetransSendCount"));
				audioUpCheckRetransSendCount = Integer.valueOf(upAudioCfg
						.getString("audioUpCheckRetransSendCount"));
				audioUpDataResendCount = Integer.valueOf(upAudioCfg
						.getString("audioUpDataResendCount"));

				audioDownFecDataCount = Integer.valueOf(downAudioCfg
						.getString("audioDownFecDataCount"));
				audioDownFecCheckCount = Integer.valueOf(downAudioCfg
						.getString("audioDownFecCheckCount"));
				audioDownDataSendCount = Integer.valueOf(downAudioCfg
						.getString("audioDownDataSendCount"));
				audioDownCheckSendCount = Integer.valueOf(downAudioCfg
						.getString("audioDownCheckSendCount"));
				audioDownDataRetransSendCount = Integer.valueOf(downAudioCfg
						.getString("audioDownDataRetransSendCount"));
				audioDownCheckRetransSendCount = Integer.valueOf(downAudioCfg
						.getString("audioDownCheckRetransSendCount"));
				audioDownDataResendCount = Integer.valueOf(downAudioCfg
						.getString("audioDownDataResendCount"));
				audioDelayTime = Integer.valueOf(downAudioCfg
						.getString("audioDelayTime"));

				DocVideoUpFecDataCount = Integer.valueOf(upDocVideoCfg
						.getString("DocVideoUpFecDataCount"));
				DocVideoUpFecCheckCount = Integer.valueOf(upDocVideoCfg
						.getString("DocVideoUpFecCheckCount"));
				DocVideoUpDataSendCount = Integer.valueOf(upDocVideoCfg
						.getString("DocVideoUpDataSendCount"));
				DocVideoUpCheckSendCount = Integer.valueOf(upDocVideoCfg
						.getString("DocVideoUpCheckSendCount"));
				DocVideoUpDataRetransSendCount = Integer.valueOf(upDocVideoCfg
						.getString("DocVideoUpDataRetransSendCount"));
				DocVideoUpCheckRetransSendCount = Integer.valueOf(upDocVideoCfg
						.getString("DocVideoUpCheckRetransSendCount"));
				DocVideoUpDataResendCount = Integer.valueOf(upDocVideoCfg
						.getString("DocVideoUpDataResendCount"));

				DocVideoDownFecDataCount = Integer.valueOf(downDocVideoCfg
						.getString("DocVideoDownFecDataCount"));
				DocVideoDownFecCheckCount = Integer.valueOf(downDocVideoCfg
						.getString("DocVideoDownFecCheckCount"));
				DocVideoDownDataSendCount = Integer.valueOf(downDocVideoCfg
						.getString("DocVideoDownDataSendCount"));
				DocVideoDownCheckSendCount = Integer.valueOf(downDocVideoCfg
						.getString("DocVideoDownCheckSendCount"));
				DocVideoDownDataRetransSendCount = Integer.valueOf(downDocVideoCfg
						.getString("DocVideoDownDataRetransSendCount"));
				DocVideoDownCheckRetransSendCount = Integer.valueOf(downDocVideoCfg
						.getString("DocVideoDownCheckRetransSendCount"));
				DocVideoDownDataResendCount = Integer.valueOf(downDocVideoCfg
						.getString("DocVideoDownDataResendCount"));
				DocVideoDelayTime = Integer.valueOf(downDocVideoCfg
						.getString("DocVideoDelayTime"));

			} catch (JSONException e) {
				CustomLog.e(TAG, "error! SMSDKControl::setMediaAdaptiveParam "
						+ e.getMessage());
			}
			ret = 0;
		}
		return ret;
	}

	/**
	 * 获取当前摄像头通道的视频模式，未设置时使用默认值
	 * 
	 * @return 视频采集参数
	 */
	public VideoParameter getVideoParam() {
		// Returns the stored settings for mCameraIndex, or a new default: 640x480 for index 2,
		// 640x360 otherwise, each at 15 fps and bitrate 300. A default is rebuilt on each call, so
		// changes to it do not persist; setVideoParam stores settings. Requires initSMSDK, which
		// creates the map.
		int resourceId = mCameraIndex;
		CustomLog.d(TAG, "SMSDKControl::getVideoParam() resourceId: "
				+ resourceId);
		VideoParameter param = mVideoParamMap.get(mCameraIndex);
		if (param == null) {
			CustomLog.d(TAG,
					"SMSDKControl::getVideoParam resourceId " + resourceId
							+ "没有相关设置值，使用默认值 640x360,15,300");
			if (resourceId == 2) {
				param = new VideoParameter(DEFAULT_UVC_WIDTH, DEFAULT_UVC_HEIGHT,
						15, STANDARD_EncBitrate);
			}else{
				param = new VideoParameter(STANDARD_CAPTURE_RATE_WIDTH,
						STANDARD_CAPTURE_RATE_HEIGHT, 15,
						STANDARD_EncBitrate);
			}
		}
		param.logSelf();
		return param;
	}

	/**
	 * Manual camera switch read by onSurfaceViewCreated and initCamera.
	 */
	private void setCameraOpenStatus(boolean status) {
		CustomLog.d(TAG, "SMSDKControl::setCameraOpenStatus() isOpen: "
				+ status);
		isCameraOpen = status;
	}

	
	/**
	 * 接口说明:用于表示调用方调整预览界面的大小
	 * 
	 * @return 0
	 * 
	 */
	public int adjustPreviewSize(int w, int h) {
		// w and h are only logged. The view is resized from its parent's size and the capture
		// size, and 0 is returned.
		CustomLog.d(TAG, "SMSDKControl::adjustPreviewSize() previewWidth: "
				+ w + "| previewHeight:" + h);
		adjustSurfaceFullScreenLandscape(mSurfaceView);
		
		return 0;

	}
	
	/**
	 * After 20 ms, on the view's thread, resizes and centers the view to the capture aspect ratio
	 * while covering its parent. With parent 1920x1080 and capture 640x480, the parent is wider,
	 * so width stays 1920 and height becomes 1920*480/640 = 1440. With parent 1080x1920 and
	 * capture 640x360, height stays 1920 and width becomes 1920*640/360 = 3413. Equal ratios keep
	 * the parent size. The parent must be a ViewGroup and the layout params
	 * FrameLayout.LayoutParams.
	 */
	protected void adjustSurfaceFullScreenLandscape(final SurfaceView surfaceview) {
		surfaceview.postDelayed(new Runnable() {
		
					
				@Override
				public void run() {
					int surfaceViewWidth = ((ViewGroup) surfaceview.getParent())
							.getWidth();
					int surfaceViewHeight = ((ViewGroup) surfaceview.getParent())
							.getHeight();
					int capWidth = getVideoParam().getCapWidth();
					int capHeight = getVideoParam()
							.getCapHeight();

					// 调整预览比例
					int localVideoWidth = surfaceViewWidth;
					int localVideoHeight = surfaceViewHeight;
					if (surfaceViewWidth / (float) surfaceViewHeight - capWidth
							/ (float) capHeight > 0)// 宽度不变，高按比例变化
					{  
						localVideoHeight = surfaceViewWidth * getVideoParam().getCapHeight()
								/ getVideoParam().getCapWidth();
					} else if (surfaceViewWidth / (float) surfaceViewHeight
							- capWidth / (float) capHeight < 0)// 高度不变，宽按比例变化
					{
						localVideoWidth = surfaceViewHeight * getVideoParam().getCapWidth()
								/ getVideoParam().getCapHeight(); 
					} 

					CustomLog.d(TAG, "SMSDKControl::adjustSurfaceFullScreenLandscape() surfaceview width:"
									+ surfaceViewWidth
									+ " | surfaceview hight: "
									+ surfaceViewHeight
									+ " | localVideoWidth width: "
									+ localVideoWidth
									+ " | localVideoHeight height: "
									+ localVideoHeight
									+ " | parentWidth: "
									+ ((ViewGroup) surfaceview.getParent())
											.getWidth()
									+ " |parentHeight: "
									+ ((ViewGroup) surfaceview.getParent())
											.getHeight());
					if (surfaceview != null) {
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceview
								.getLayoutParams();
						params.width = localVideoWidth;
						params.height = localVideoHeight;
						params.gravity = Gravity.CENTER;
						CustomLog.d(TAG, "SMSDKControl::adjustSurfaceFullScreenLandscape() leftMargin: "
										+ params.leftMargin
										+ " | topMargin: "
										+ params.topMargin
										+ " | bottomMargin: "
										+ params.bottomMargin
										+ " | rightMargin: "
										+ params.rightMargin);
						surfaceview.setLayoutParams(params);
						surfaceview.setBackgroundColor(Color.BLUE);
					}
				}
			}, 20);
	}
	
	/**
	 * 每5秒将CPU占用率设置给SDK，由SDK内部进行自适应调整
	 */
	private void setCpuInfo() {
		// Runs on a Timer thread every 5000 ms, starting at once. A total of 85 or more, or an own
		// usage of 65 or more, is logged, and both values are sent to the engine unless either
		// reads -1.
		CustomLog.d(TAG, "SMSDKControl::setCpuInfo()");
		CpuUsageUtil.getInstance().init();
		// Create a timer to set Cpu info.
		setCpuTimer = new Timer();
		setCpuTimerTask = new TimerTask() {
			public void run() {
				int totalCpu = CpuUsageUtil.getInstance().getTotalCpuRate();
				int selfCpu = CpuUsageUtil.getInstance()
						.getCurrentProcessCpuRate();
				if (totalCpu >= 85 || selfCpu >= 65) {
					CustomLog.d(TAG,
							"totalCpu:" + String.valueOf(totalCpu) + " selfCpu:"
									+ String.valueOf(selfCpu));
				}
				if (totalCpu != -1 && selfCpu != -1) {
					//SDK内部根据CPU占用情况进行调整
					SmSdkJNI.SM_SDK_SetMeetingCpuAdaptionInfo(totalCpu,
							selfCpu);
				}
			}

		};
		setCpuTimer.schedule(setCpuTimerTask, 0, 5000);
	}
	
	/**
	 * cpu过载处理
	 */
	private void handleNotifyCpuOverLoad(final String cpuOverloadMsg) {
		// CPUStatus is read as an int and forwarded as the data of CPU_OVERLOAD; parse failures
		// are only logged.
		CustomLog.d(TAG,
				"SMSDKControl::handleNotifyCpuOverLoad() 占用cpu过载");
		int cpuStatus;
		try {
			JSONObject jObj = new JSONObject(cpuOverloadMsg);
			cpuStatus = jObj.getInt("CPUStatus");
			if (mSMSDKListener != null) {
				mSMSDKListener.onStatus(MediaPlaySDKReturnCode.CPU_OVERLOAD,
						cpuStatus);
			}
		} catch (Exception e) {
			CustomLog.e(TAG, "error! handleNotifyCpuOverLoad()"
					+ e.getMessage());
		}
	}
	
	/**
	 * 网络状态通知
	 */
	private void handleNotifyNetStatus(final String netStatusMsg) {
		// NetWorkStatus is read as an int and forwarded as the data of NET_STATUS; parse failures
		// are only logged.
		CustomLog.d(TAG, "SMSDKControl::handleNotifyNetStatus() 网络信号");
		int netStatus;
		try {
			JSONObject jObj = new JSONObject(netStatusMsg);
			netStatus = jObj.getInt("NetWorkStatus");
			if (mSMSDKListener != null) {
				mSMSDKListener.onStatus(MediaPlaySDKReturnCode.NET_STATUS,
						netStatus);
			}
		} catch (Exception e) {
			CustomLog.e(TAG,
					"error! handleNotifyNetStatus()" + e.getMessage());
		}
	}
	
	/**
	 * streamID is read as an int and forwarded as the data of VIDEO_CLOSE_ADAPT; parse failures
	 * are only logged.
	 */
	private void handleNotifyVideoCloseAdapt(final String videoCloseAdaptMsg) {
		CustomLog.d(TAG,
				"SMSDKControl::handleNotifyVideoCloseAdapt() 自适应关闭视频:"+videoCloseAdaptMsg);
		int streamId;
		try {
			JSONObject jObj = new JSONObject(videoCloseAdaptMsg);
			streamId = jObj.getInt("streamID");
			if (mSMSDKListener != null) {
				mSMSDKListener.onStatus(MediaPlaySDKReturnCode.VIDEO_CLOSE_ADAPT,
						streamId);
			}
		} catch (Exception e) {
			CustomLog.e(TAG, "error! handleNotifyVideoCloseAdapt()"
					+ e.getMessage());
		}
	}
	
	/**
	 * 切换自适应模式/指定模式
	 */
	public int setAdaptState(boolean isAdaptState) {
		// true selects ADAPTEI_MODE (0) and false selects CUSTOM_MODE (1). The native result is
		// returned, with no init check.
		int res;
		if (isAdaptState) {
			res = SmSdkJNI.SM_SDK_AdjustAdapteState(ADAPT_MODE.ADAPTEI_MODE);
		} else {
			res = SmSdkJNI.SM_SDK_AdjustAdapteState(ADAPT_MODE.CUSTOM_MODE);
		}
		return res;
	}
	/**
	 * Opens the connected UVC device on cameraHandler's thread, destroying any previous instance
	 * first. 1280x720 is requested as MJPEG and other sizes with format value 0. If that throws
	 * IllegalArgumentException, the size is retried with 0, and a second failure destroys the
	 * camera and returns. LocalHolder is read unconditionally, so startRenderLocalVedio must have
	 * run before a device connects.
	 */
	private void handleOnConnect(USBMonitor.UsbControlBlock ctrlBlock) {
		if (mUVCCamera != null) {
			mUVCCamera.destroy();
			mUVCCamera = null;
			CustomLog.d(TAG, "mUVCCamera != null");
		} else {
			CustomLog.d(TAG, "mUVCCamera == null");
		}
		mUVCCamera = new UVCCamera();
		try {
			CustomLog.d(TAG, "mUVCCamera.open");
			// An open failure is only logged, and the calls below still run on this instance.
			mUVCCamera.open(ctrlBlock);
		} catch (Exception e) {
			CustomLog.d(TAG, "mUVCCamera.open Exception:" + e.toString());
		}

		try {
			if (getVideoParam().getCapWidth() == 1280&&getVideoParam().getCapHeight() == 720) {
				mUVCCamera.setPreviewSize(getVideoParam().getCapWidth(), 
						getVideoParam().getCapHeight(), UVCCamera.FRAME_FORMAT_MJPEG);
				} else {
					mUVCCamera.setPreviewSize(getVideoParam().getCapWidth(), 
							getVideoParam().getCapHeight(), 0);
				}
			CustomLog.d(TAG, "1st try camera.setPreviewSize");
		} catch (IllegalArgumentException e1) {
			CustomLog.d(TAG, "1st catch camera.setPreviewSize:" + e1.toString());
			try {
				mUVCCamera.setPreviewSize(getVideoParam().getCapWidth(), 
						getVideoParam().getCapHeight(), 0);
			} catch (IllegalArgumentException e2) {
				CustomLog.d(TAG, "2nd catch camera.setPreviewSize:" + e1.toString());
				mUVCCamera.destroy();
				mUVCCamera = null;
				return;
			}
			CustomLog.d(TAG, "2nd try camera.setPreviewSize");
		} 
		
		
		if (LocalHolder.getSurface() != null) {
			CustomLog.d(TAG, "LocalHolder.getSurface() != null");
			setCameraOpenStatus(true);
			if (mSurfaceView != null) {
				mSurfaceView.setBackgroundDrawable(null);
   			}

   			// The watchdog armed here is cleared by each onFrame. If no frame arrives within 3000
   			// ms, recoverCameraHandler restarts preview through startCameraPreview.
   			recoverCameraHandler.sendEmptyMessageDelayed(0, RECOVER_CAMERA_DELAY_TIME);
   			mUVCCamera.setPreviewDisplay(LocalHolder.getSurface());
   			mUVCCamera.setFrameCallback(mIFrameCallback, 8);
   			mUVCCamera.startPreview(); 
		}else{
			CustomLog.d(TAG, "LocalHolder.getSurface() == null");
		}
   		
   		if (mUVCCamera != null) {
			CustomLog.d(TAG, "mUVCCamera != null");
   		} else {
			CustomLog.d(TAG, "mUVCCamera == null");
       	}
   		
	}

	/**
	 * Closes the UVC camera but keeps the instance, and releases the local Surface. The next
	 * connect destroys the old instance before opening a new one.
	 */
	private void handleOnDisconnect() {
		if(mUVCCamera!=null){
			mUVCCamera.close(); 
			if(LocalHolder.getSurface()!=null){
				LocalHolder.getSurface().release();
			}
		}
	}

	/**
	 * Overrides the rotation sent with frames until setCameraDisplayOrientation next computes it.
	 */
	public void setRotation(int rotation) {
		mCameraOrientation = rotation;
		
	}
	
	/**
	 * -1 means no camera is chosen, and 2 means the UVC camera.
	 */
	public int getCurrentCameraIndex(){
		CustomLog.d(TAG, "getCurrentCameraIndex,mCameraIndex"+String.valueOf(mCameraIndex));
		return mCameraIndex;
	}
	
	/**
	 * true is sent as 1 and false as 0; the native result is only logged.
	 */
	public void setIsAgc(boolean bAgcStatue){
		CustomLog.d(TAG, "setIsAgc,isAgc:"+String.valueOf(bAgcStatue));
		int result = SmSdkJNI.SM_SDK_SetIsAGC(bAgcStatue?1:0);
		CustomLog.d(TAG, "setIsAgc,result:"+result); 
	}
	
	/**
	 * Any nonzero native value reads as true.
	 */
	public boolean getIsAgc(){
		boolean  isAgc= false;
		CustomLog.d(TAG, "getIsAgc");
		int isMetting = SmSdkJNI.SM_SDK_GetIsAGC();
		if(isMetting==0){
			isAgc = false;
		}else{
			isAgc = true;
		}
		CustomLog.d(TAG, "getIsAgc:"+String.valueOf(isAgc));
		return isAgc;
		
	}
	/**
	 * Passes both strings through and returns the native result.
	 */
	public int setTerminalInfo(String terminalInfo,String netinfo){
		CustomLog.d(TAG, "setTerminalInfo,area:"+terminalInfo+" isp:"+netinfo);
		int result = SmSdkJNI.SM_SDK_setTerminalInfo(terminalInfo,netinfo);
		CustomLog.d(TAG, "setTerminalInfo,result:"+result);
		return result;
		
	}
}
