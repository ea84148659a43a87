/*
 * Keeps one process-wide push manager that holds the app's IPushCallBack and a platform number,
 * and registers the device with CloudPushService. initCloudChannel initializes the factory,
 * registers, and reports the SDK's answer through whatever callback is held at that moment. On
 * success it first records the init in SelectPlatformUtil, then passes the device id with status
 * 0; on failure it passes a null id with -1. If no callback is set by the time the answer arrives,
 * the result is only logged.
 */
package cn.obvolor.push;

import android.content.Context;

import cn.obvolor.log.CustomLog;
import cn.obvolor.push.callback.IPushCallBack;
import cn.obvolor.push.utils.SelectPlatformUtil;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

/**
 * 推送管理：保存应用的回调和所选平台，自动选择时初始化阿里云推送通道。
 */
public class ImPushManager {

	private static final String TAG = ImPushManager.class.getSimpleName();

	/** 自动选择平台时的编号，注册走阿里云通道 */
	private static final int AUTO_PLATFORM = 8;

	/**
	 * Created lazily inside the synchronized getInstance, so threads racing on first use get the
	 * same object.
	 */
	private static ImPushManager mInstance;

	private IPushCallBack mCallBack;

	/**
	 * Starts at AUTO_PLATFORM. initCloudChannel never reads it and always reports AUTO_PLATFORM.
	 */
	private int mPlatform = AUTO_PLATFORM;

	public static synchronized ImPushManager getInstance() {
		if (mInstance == null) {
			mInstance = new ImPushManager();
		}
		return mInstance;
	}

	public IPushCallBack getCallBack() {
		return mCallBack;
	}

	public void setCallBack(IPushCallBack callBack) {
		mCallBack = callBack;
	}

	public int getPlatform() {
		return mPlatform;
	}

	public void setPlatform(int platform) {
		mPlatform = platform;
	}

	/**
	 * 向阿里云推送通道注册：成功时经回调返回设备 id（状态 0）并记下已初始化，失败时返回 -1。
	 */
	public void initCloudChannel(final Context context) {
		// The factory is initialized with the context before the service is fetched from it.
		PushServiceFactory.init(context);
		final CloudPushService pushService = PushServiceFactory.getCloudPushService();
		pushService.register(context, new CommonCallback() {
			@Override
			public void onSuccess(String response) {
				String deviceId = pushService.getDeviceId();
				CustomLog.d(TAG, "init cloudchannel success, deviceId: " + deviceId);
				// Only success records the push channel as initialized; failure leaves the stored
				// flag as it was.
				SelectPlatformUtil.setPushInit(context, true);
				if (mCallBack != null) {
					mCallBack.onInit(AUTO_PLATFORM, deviceId, 0, "onSuccess");
				}
			}

			@Override
			public void onFailed(String errorCode, String errorMessage) {
				CustomLog.e(TAG, "init cloudchannel failed, errorCode: " + errorCode + " errorMessage: " + errorMessage);
				if (mCallBack != null) {
					// The SDK error code travels inside the message, not as the status, which is
					// always -1 here.
					mCallBack.onInit(AUTO_PLATFORM, null, -1, "onFail " + errorCode);
				}
			}
		});
	}
}
