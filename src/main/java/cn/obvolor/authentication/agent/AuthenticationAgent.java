/*
 * Connects a client app to a bound authentication service and relays that service's results back
 * as callbacks. init records the context, registers a receiver for token-change broadcasts, builds
 * a Handler on the calling thread and binds the service. When the service connects, it receives
 * this agent's Messenger and returns a RealAuthManager. Requests such as authenticate, setUserInfo
 * and setAccountAttr check two shared fields first: mStatus tracks the lifecycle and mOperation
 * allows one pending asynchronous request at a time. Service replies and broadcasts are turned
 * into MsgWhat messages for the Handler, which clears mOperation and calls onInit, onAuthenticate
 * or the OperationListener. After a disconnect the agent rebinds, and an authenticate call made
 * during the rebind is cached and replayed.
 */
package cn.obvolor.authentication.agent;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import cn.obvolor.authentication.server.AuthManager;
import cn.obvolor.authentication.server.AuthenticateInfo;
import cn.obvolor.authentication.server.RealAuthManager;
import cn.obvolor.log.CustomLog;
import cn.obvolor.log.LogcatFileManager;

import java.util.List;

/**
 * Subclasses supply onInit and onAuthenticate. Public calls return a SyncReturnCode at once, and
 * the real outcome arrives later on the thread that owns mClientHandler.
 */
public abstract class AuthenticationAgent {

	private final String TAG = "AuthenticationAgent";
	private final String authenticationAgentVersionCode = "1.0.0.32";
	
	
	/**
	 * Set by init and read by later calls, including setSlaveUserCenterUrl, the authenticate
	 * overloads and rebinds, so init must run before them.
	 */
	private Context mContext;
	
	/**
	 * Built in initHandler and bound to the looper of the thread that called init. Every reply
	 * from the service and every accepted broadcast passes through it.
	 */
	private Handler mClientHandler;
	/**
	 * Wraps mClientHandler and is passed to the service in the bundle under "messenger", so the
	 * service can post MsgWhat replies back here.
	 */
	private Messenger mClientMessenger;
	
	/**
	 * Null until the service connects, and reset to null on disconnect or release. Every caller
	 * checks for null before using it.
	 */
	private RealAuthManager mRealAuthManager;
	
	/**
	 * Stored by setAccountAttr and used only by the SET_ACCOUNT_ARRT_* branches of the handler.
	 */
	private OperationListener mOperationListener;
	
	/**
	 * Passed unchanged to every authenticate request. It stays null unless setUserCenterUrl was
	 * called.
	 */
	private String mUserCenterUrl;
	private String mSlaveUserCenterUrl; //备用用户中心域名
	private String logDir;
	
	private final String AUTH_INFO_CHANGED = "cn.obvolor.authentication.authinfochange";
	//鉴权广播只在持有此签名级权限的应用之间收发
	public static final String AUTH_INFO_PERMISSION = "cn.obvolor.authentication.permission.AUTH_INFO";
	/**
	 * Maps the broadcast "result" extra to a handler message. For example, 0 always gives
	 * AUTH_SUC; -1 gives AUTH_SUC only while an AUTH is pending; any other value gives AUTH_FAILED
	 * only while an AUTH is pending. When no AUTH is pending, all non-zero results are dropped.
	 */
	private BroadcastReceiver mAuthInfoChangedBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(AUTH_INFO_CHANGED)) {
				CustomLog.d(TAG, "收到鉴权token更新广播 from threadid = "+Thread.currentThread().getId());
				Bundle extraBundle = intent.getExtras();
				// If the extras are missing, the result is -2. That reaches the handler only
				// during AUTH, as AUTH_FAILED carrying an empty bundle.
				int which = extraBundle == null ? -2 : extraBundle.getInt("result", -2);
				if (which != 0 && mOperation != OperationCode.AUTH) {
					return;
				}
				Message newMsg = Message.obtain();

				if (which == 0)
				{
					CustomLog.d(TAG, "收到鉴权token更新广播:更新token");
				    newMsg.what = MsgWhat.AUTH_SUC;
				}
				else if (which == -1)
				{
					CustomLog.d(TAG, "收到鉴权token更新广播:token有效");
					if(mOperation == OperationCode.AUTH){
						newMsg.what = MsgWhat.AUTH_SUC;
					}
				}
				else
				{
					CustomLog.d(TAG, "收到鉴权token更新广播：获取token失败");
					if(mOperation == OperationCode.AUTH){
						newMsg.what = MsgWhat.AUTH_FAILED;
					}
				}
				// A null bundle is allowed here. The handler then finds no "authinfo" parcelable
				// and reports a generic status -1 failure.
				newMsg.setData(extraBundle);
				mClientHandler.sendMessage(newMsg);
			}
		}
	};
	
	/**
	 * Codes returned synchronously by the public methods. Codes returned by RealAuthManager calls
	 * are passed through as they are.
	 */
	private class SyncReturnCode {
		public static final int SUCCESS = 0;
		public static final int STATUS_FAILED = -1;
		public static final int OPETATION_FAILED = -2;
		public static final int OTHER_FAILED = -3;
		public static final int PARAMETER_FAILED = -4;
	}
	
	/**
	 * Used as the callback result when the service sends no usable payload.
	 */
	private class AsyncReturnCode {
		public static final int SUCCESS = 0;
		public static final int FAILED = -1;
	}
	
	/**
	 * The asynchronous request in flight. Starting calls refuse while it is not NULL, and each
	 * handler branch resets it to NULL.
	 */
	private class OperationCode {
		public static final int NULL = 0;
		public static final int INIT = 1;
		public static final int AUTH = 2;
		public static final int SET_ARRT = 3;
	}
	
	/**
	 * A single set of message codes shared by the broadcast receiver, the ServiceConnection and
	 * the service's own replies.
	 */
	private class MsgWhat {
		public static final int AUTH_SUC = 0;
		public static final int AUTH_FAILED = 1;
		public static final int INIT_SUC = 2;
		public static final int INIT_FALIED = 3;
		public static final int SET_ACCOUNT_ARRT_SUC = 4;
		public static final int SET_ACCOUNT_ARRT_FAILED = 5;
	}
	
	/**
	 * Lifecycle: NULL, then INITED once the manager is obtained, then RELEASE after release.
	 * Calling init again after release resets it to NULL.
	 */
	private class StatusCode {
		public static final int NULL = 0;
		public static final int INITED = 1;
		public static final int RELEASE = 2;
	}
	
	private int mStatus = StatusCode.NULL;
	
	private int mOperation = OperationCode.NULL;
	
	/**
	 * True from a disconnect until the next connection attempt finishes. It decides whether a new
	 * connection reports INIT_SUC or replays a cached authenticate.
	 */
	private boolean mIsConnecting = false;//是否正在重连Service
	
	/**
	 * Holds one authenticate request made while the service is being rebound. A second call in
	 * that window overwrites it.
	 */
	private class CacheAuthParams {
		public boolean isCached = false;
		public String token = null;
		public String imei = null;
		public String appKey = null;
		public String account = null;
		public String password = null;
		public String productId = null;
		public String appType = null;
		public String deviceType = null;
	}
	
	private CacheAuthParams mCacheAuthParams = new CacheAuthParams();


    public abstract void onInit(int result);
    
    
    //鉴权结果回调
    public abstract void onAuthenticate(int result, AuthenticateInfo info);
    
	
	public String getLogDir()
	{
		return logDir;
	}
	
	public void setLogDir(String logDir)
	{
		this.logDir = logDir;
	}
	
	/**
	 * Returns SUCCESS once binding has started; the bind result comes later through onInit. For
	 * example, calling init again before INIT_SUC returns OPETATION_FAILED (-2), and calling it
	 * after a successful connect returns STATUS_FAILED (-1).
	 */
	public int init(Context context) {
		// Logging starts before the state checks, so it starts even when this init is rejected.
		LogcatFileManager.getInstance().setLogDir(getLogDir() + "/auth");
		LogcatFileManager.getInstance().start("cn.obvolor.jmeetingsdkagent");
		
		SharedPreferences logSp = context.getSharedPreferences("log", Context.MODE_PRIVATE);

		SharedPreferences.Editor er = logSp.edit();
		// When the log directory is empty, a fixed default name is stored under "auLogDir"
		// instead.
		er.putString("auLogDir", TextUtils.isEmpty(getLogDir()) ? "cn.obvolor.hvs" : getLogDir());
		er.commit();
		
		CustomLog.d(TAG,"bindService from threadid = "+Thread.currentThread().getId());
		mContext = context;
		getAppInfo(mContext);
		int returnCode = SyncReturnCode.SUCCESS;
		
		if (mOperation!=OperationCode.NULL)
		{
			returnCode = SyncReturnCode.OPETATION_FAILED;
			CustomLog.d(TAG,"初始化时，状态不合法 mOperation = "+mOperation);
		}
		else if (mStatus == StatusCode.INITED) {
			returnCode = SyncReturnCode.STATUS_FAILED;
			CustomLog.d(TAG,"初始化时，状态不合法 mStatus = "+mStatus);
		} else {
			CustomLog.d(TAG,"初始化时，状态合法，开始初始化 from threadid = "+Thread.currentThread().getId() +" mOperation = "+mOperation +"; mStatus = "+mStatus);
			CustomLog.d(TAG,"统一认证Agent版本号==1.0.0.32");
			mOperation = OperationCode.INIT;
			mStatus = StatusCode.NULL;//release之后再次init，连接成功时不再被当作已释放
			// The receiver is registered before the handler and the bind, because broadcasts can
			// arrive as soon as the service starts working.
			registerBroadcastReceiver(mContext);
			initHandler();
		}
		return returnCode;
	}
	
	/**
	 * Creates the reply handler on the current thread, then binds the service.
	 */
	private void initHandler()
	{

		CustomLog.d(TAG,"initHandler from threadid = "+Thread.currentThread().getId());
		boolean isMainThread = false;
		if(Looper.myLooper() == Looper.getMainLooper())
		{
			isMainThread = true;
		}
		else
		{
			isMainThread = false;
		}
		
		//已有消息循环的线程（如release后再次init）不能再prepare，沿用其循环
		boolean isNewLooper = !isMainThread && Looper.myLooper() == null;
		if(isNewLooper)
		{
		
			CustomLog.d(TAG,"初始化子线程handler from threadid = "+Thread.currentThread().getId());
			//如果是子线程必须先调用这个方法
			Looper.prepare(); 
			CustomLog.d(TAG,"初始化子线程handler end from threadid = "+Thread.currentThread().getId());
		}
		else
		{
			CustomLog.d(TAG,"初始化主线程handler from threadid = "+Thread.currentThread().getId());
		}
		
		// The no-argument Handler constructor attaches to the current thread's looper, which is
		// why Looper.prepare must run first on a new worker thread.
		mClientHandler = new Handler() {
			@Override
			public void handleMessage(Message msgFromServer) {
				CustomLog.d(TAG, "收到服务器的消息 from threadid = "+Thread.currentThread().getId());
				switch (msgFromServer.what) {
				case MsgWhat.AUTH_SUC:
					CustomLog.d(TAG, "收到服务器的消息 AUTH_SUC mOperation:" + mOperation + ",mStatus:" + mStatus);
					// Every reply ends the pending operation, even when the callback is
					// suppressed, so new requests are accepted again.
					mOperation = OperationCode.NULL;
					// Callbacks fire only while INITED, so replies that arrive after release are
					// swallowed.
					if (mStatus == StatusCode.INITED) {
						Bundle data = msgFromServer.getData();
						data.setClassLoader(AuthenticateInfo.class.getClassLoader());
						AuthenticateInfo info = data.getParcelable("authinfo");
						// A missing "authinfo" parcelable is reported as AsyncReturnCode.FAILED
						// with a status -1 info object, instead of a null.
						if(info == null){
							AuthenticateInfo elseinfo = new AuthenticateInfo();
							elseinfo.setStatus(-1);
							elseinfo.setMessage("其他异常");
							onAuthenticate(AsyncReturnCode.FAILED, elseinfo);
							break;
						}
						CustomLog.d(TAG,"得到服务器认证信息 token = "+(info.getAccessToken() == null ? null : "***"));
						onAuthenticate(info.getStatus(), info);
					}
					break;
				case MsgWhat.AUTH_FAILED:
					CustomLog.d(TAG, "收到服务器的消息 AUTH_FAILED mOperation:" + mOperation + ",mStatus:" + mStatus);
					mOperation = OperationCode.NULL;
					if (mStatus == StatusCode.INITED) {
						Bundle data = msgFromServer.getData();
						data.setClassLoader(AuthenticateInfo.class.getClassLoader());
						AuthenticateInfo info = data.getParcelable("authinfo");
						if(info == null){
							AuthenticateInfo elseinfo = new AuthenticateInfo();
							elseinfo.setStatus(-1);
							elseinfo.setMessage("其他异常");
							onAuthenticate(AsyncReturnCode.FAILED, elseinfo);
						}else{
							onAuthenticate(info.getStatus(), info);
						}
					}
					break;
				case MsgWhat.INIT_SUC:
					CustomLog.d(TAG, "收到服务器的消息 INIT_SUC mOperation:" + mOperation + ",mStatus:" + mStatus);
					mOperation = OperationCode.NULL;
					if (mStatus == StatusCode.INITED) {
						onInit(AsyncReturnCode.SUCCESS);
					}
					break;
				case MsgWhat.INIT_FALIED:
					CustomLog.d(TAG, "收到服务器的消息 INIT_FALIED mOperation:" + mOperation + ",mStatus:" + mStatus);
					mOperation = OperationCode.NULL;
					// Init failures can arrive before the status ever becomes INITED, so this
					// branch only excludes RELEASE.
					if (mStatus != StatusCode.RELEASE) {
						onInit(AsyncReturnCode.FAILED);
					}
					break;
				case MsgWhat.SET_ACCOUNT_ARRT_SUC:
					CustomLog.d(TAG, "收到服务器的消息 SET_ACCOUNT_ARRT_SUC mOperation:" + mOperation + ",mStatus:" + mStatus);
					mOperation = OperationCode.NULL;
					// Without a stored listener, or after release, the result is dropped.
					// mOperation has already been cleared above either way.
					if (mOperationListener != null&&mStatus == StatusCode.INITED) {
						Bundle data = msgFromServer.getData();
						if(data == null){
							mOperationListener.operationCallBack(AsyncReturnCode.FAILED, "其他异常");
						}else{
							mOperationListener.operationCallBack(data.getInt("status"), data.getString("message"));
						}
					}
					break;
				case MsgWhat.SET_ACCOUNT_ARRT_FAILED:
					CustomLog.d(TAG, "收到服务器的消息 SET_ACCOUNT_ARRT_FAILED mOperation:" + mOperation + ",mStatus:" + mStatus);
					mOperation = OperationCode.NULL;
					if (mOperationListener != null&&mStatus == StatusCode.INITED) {
						Bundle data = msgFromServer.getData();
						if(data == null){
							mOperationListener.operationCallBack(AsyncReturnCode.FAILED, "其他异常");
						}else{
							mOperationListener.operationCallBack(data.getInt("status"), data.getString("message"));
						}
					}
					break;
				default:
					break;
				}
				super.handleMessage(msgFromServer);
			}
		};
		// The messenger must exist before bindService, because onServiceConnected puts it into the
		// bundle it sends to the service.
		mClientMessenger = new Messenger(mClientHandler);
		bindService(mContext);
		
		if(isNewLooper)
		{
			CustomLog.d(TAG,"initHandler end from threadid = "+Thread.currentThread().getId());
			// Looper.loop runs this thread's message loop until it is quit. A worker-thread init
			// therefore does not return while the agent is in use, and callbacks run on that
			// thread.
			Looper.loop();//子线程中启动消息循环
		}
		else
		{
			
			CustomLog.d(TAG,"initHandler end from threadid = "+Thread.currentThread().getId());
		}
	}

	//增加用户中心参数
	public int setUserInfo(String userCenterUrl, String imei, String appKey,
			String account, String password, String productId, String appType, String deviceType) {
		// Forwards the user details straight to the manager and returns its code. It checks status
		// before operation, and it never sets mOperation, so no callback follows.
		CustomLog.d(TAG,"setUserInfo，userCenterUrl "+userCenterUrl
				+ " appKey " + appKey + " imei "
				+ imei + " deviceType " + deviceType + " "
				+ "account " + account + " password " + (password == null ? null : "***")
				+ " productId " + productId + " appType " + appType);
		int returnCode = 0;
		
		try
		{
			if (mStatus != StatusCode.INITED) {
				returnCode = SyncReturnCode.STATUS_FAILED;
				CustomLog.d(TAG,"setUserInfo，状态不合法 mStatus:"+mStatus);
			} else if (mOperation != OperationCode.NULL) {
				returnCode = SyncReturnCode.OPETATION_FAILED;
				CustomLog.d(TAG,"setUserInfo，状态不合法 mOperation:"+mOperation);
			} else {
				if (mRealAuthManager == null)
				{
					returnCode = SyncReturnCode.OTHER_FAILED;
					CustomLog.d(TAG,"setUserInfo，mRealAuthManager == null ");
				}
				else
				{
					CustomLog.d(TAG,"从用户中心地址:"+mSlaveUserCenterUrl);
					returnCode = mRealAuthManager.setUserInfo(userCenterUrl ,imei, appKey, account, password, productId, appType, deviceType);
				}
			}
		}
		catch(Exception e)
		{
			returnCode = SyncReturnCode.OTHER_FAILED;
			CustomLog.d(TAG,"setUserInfo，Exception  "+e);
		}
		
		return returnCode;
	}
	
	
	public int setUserInfo(String imei, String appKey, String account,
			String password, String productId, String appType, String deviceType) {
		CustomLog.d(TAG,"setUserInfo，"
				+ " appKey " + appKey + " imei "
				+ imei + " deviceType " + deviceType + " "
				+ "account " + account + " password " + (password == null ? null : "***")
				+ " productId " + productId + " appType " + appType);
		// Delegates with a null user-center URL.
		return setUserInfo(null, imei, appKey, account, password, productId, appType, deviceType);
	}
	
	/**
	 * Clears the pending operation first, releases the manager, then unregisters the receiver and
	 * unbinds. Exceptions are logged and not rethrown.
	 */
	public void release() {
		CustomLog.d(TAG,"release");
		try
		{
			mOperation = OperationCode.NULL;
			if (mRealAuthManager != null) {
				mRealAuthManager.release();
				mRealAuthManager = null;
			}
			if(mContext != null)
			{
				unRegisterBroadcastReceiver(mContext);
				unBindService(mContext);
			}
			// Once RELEASE is set, later ServiceConnection callbacks and handler results are
			// ignored.
			mStatus = StatusCode.RELEASE;
			mIsConnecting = false;
		}
		catch(Exception e)
		{
			CustomLog.d(TAG,"release Exception "+e);
		}

	}
	
	/**
	 * Returns null when not INITED, when a request is pending, when the service is disconnected,
	 * or when the manager call throws.
	 */
	public AuthenticateInfo getAuthenticateInfo() {
		
		CustomLog.d(TAG,"getAuthenticateInfo");
		AuthenticateInfo authenticateInfo = null;
		try {
			if (mStatus != StatusCode.INITED) {
				CustomLog.d(TAG,"getAuthenticateInfo，状态不合法 mStatus:"+mStatus);
			} else if (mOperation != OperationCode.NULL) {
				CustomLog.d(TAG,"getAuthenticateInfo1，状态不合法 mOperation:"+mOperation);
			} else {
				if (mRealAuthManager != null){
					authenticateInfo = mRealAuthManager.getAuthenticateInfo();
				}
			}

		}catch (Exception e) {  
			CustomLog.d(TAG,"getAuthenticateInfo，Exception异常  " + e);
			authenticateInfo = null;
		}
		return authenticateInfo;

	}

	//设置用户中心地址，可以不调用，使用默认的
	public void setUserCenterUrl(String userCenterUrl)
	{
		CustomLog.d(TAG,"setUserCenterUrl，userCenterUrl:"+userCenterUrl);
		mUserCenterUrl = userCenterUrl;
	}

	//设置备用用户中心地址
	public void setSlaveUserCenterUrl(String slaveUserCenterUrl)
	{
		CustomLog.d(TAG, "setSlaveUserCenterUrl slaveUserCenterUrl:"+slaveUserCenterUrl);
		// Reads mContext, so init must have run first. The URL is saved under "slaveUrl" in
		// "slaveUser" preferences, and commit writes it synchronously.
		SharedPreferences hvsConfig = mContext.getSharedPreferences("slaveUser", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = hvsConfig.edit();
		editor.putString("slaveUrl", slaveUserCenterUrl);
		editor.commit();
		mSlaveUserCenterUrl = slaveUserCenterUrl;
	}
	
	public int setAccountAttr(final String token, String name, String headUrl,
			OperationListener operationListener) {
		CustomLog.d(TAG,"setAccountAttr，token  "+(token == null ? null : "***")+" name "+name+" headUrl "+headUrl+" listener "+operationListener);
		int returnCode = SyncReturnCode.SUCCESS;
		// Checks parameters before state. For example, a null listener gives PARAMETER_FAILED (-4)
		// even while another request is pending.
		if (token== null || operationListener == null)
		{
			returnCode = SyncReturnCode.PARAMETER_FAILED;
			CustomLog.e(TAG,"setAccountAttr，状态不合法 token = "+(token == null ? null : "***")+"; listener = "+operationListener);
		}
		else if (mOperation != OperationCode.NULL)
		{
			returnCode = SyncReturnCode.OPETATION_FAILED;
			CustomLog.e(TAG,"setAccountAttr时，状态不合法 mOperation = "+mOperation +"; mStatus = "+mStatus);
		}
		else if (mStatus != StatusCode.INITED) {
			returnCode = SyncReturnCode.STATUS_FAILED;
			CustomLog.e(TAG,"setAccountAttr时，状态不合法 mOperation = "+mOperation +"; mStatus = "+mStatus);
		} else {
			CustomLog.d(TAG,"setAccountAttr，状态合法，开始setAccountAttr from threadid = "+Thread.currentThread().getId());
			// The listener is replaced before the manager null check, so a call that ends in
			// OTHER_FAILED still overwrites the listener from the previous call.
			mOperationListener = operationListener;
			try
			{
				if (mRealAuthManager == null)
				{
					returnCode = SyncReturnCode.OTHER_FAILED;
				}
				else
				{
					// Set before the call, so the service's SET_ACCOUNT_ARRT_* reply is handled as
					// the end of this operation.
					mOperation = OperationCode.SET_ARRT;
					returnCode = mRealAuthManager.setAccountAttr(token, name, headUrl);
					CustomLog.d(TAG,"setAccountAttr时，server返回值为 " + returnCode);
				}
			}
			catch(Exception e)
			{
				returnCode = SyncReturnCode.OTHER_FAILED;
				CustomLog.d(TAG,"setAccountAttr，Exception异常  " + e);
			}
		}
		return returnCode;
	}
	
	/**
	 * Valid only while a setAccountAttr is pending. The pending state is cleared only when the
	 * manager reports SUCCESS, so a failed cancel leaves the request pending.
	 */
	public int cancelSetAccountAttr(){
		CustomLog.d(TAG, " cancelSetAccountAttr ");
		int returnCode = SyncReturnCode.SUCCESS;
		
		if (mOperation != OperationCode.SET_ARRT)
		{
			returnCode = SyncReturnCode.OPETATION_FAILED;
			CustomLog.e(TAG,"setAccountAttr时，状态不合法 mOperation = "+mOperation +"; mStatus = "+mStatus);
		}
		else if (mStatus != StatusCode.INITED) {
			returnCode = SyncReturnCode.STATUS_FAILED;
			CustomLog.e(TAG,"setAccountAttr时，状态不合法 mOperation = "+mOperation +"; mStatus = "+mStatus);
		} else {
			try {
				if (mRealAuthManager == null){
					returnCode = SyncReturnCode.OTHER_FAILED;
				} else {
					returnCode = mRealAuthManager.cancelSetAccountAttr();
					if(returnCode == SyncReturnCode.SUCCESS){
						mOperation = OperationCode.NULL;
					}
				}
			}catch (Exception e) {  
				returnCode = SyncReturnCode.OTHER_FAILED;
	            CustomLog.d(TAG,"setAccountAttr，Exception异常  " + e);  
	        }
		}
		return returnCode;
	}

	/**
	 * Token-only form: every other field is passed as null.
	 */
	public int authenticate(String token) {
		CustomLog.d(TAG,"authenticate，token==="+(token == null ? null : "***"));
		getAppInfo(mContext);
		return authenticate(token, null, null, null, null, null, null, null);
	}
	
	/**
	 * This overload takes appKey before imei, but it passes them to the eight-argument form in
	 * that form's order, imei first. For example, ("t","k","i","d") sends imei "i" and appKey "k".
	 */
	public int authenticate(String token, String appKey, String imei, String deviceType) {
		CustomLog.d(TAG,"authenticate，token  "+(token == null ? null : "***")+" appKey "+appKey+" imei "+imei+" deviceType ==="+deviceType);
		getAppInfo(mContext);
		return authenticate(token, imei, appKey, null, null, null, null, deviceType);
	}
	
	/**
	 * Full authentication request. It checks operation before status, then either calls the
	 * manager or, while a rebind is in progress, caches the arguments.
	 */
	public int authenticate(String token, String imei, String appKey,
			String account, String password, String productId, String appType, String deviceType) {
		CustomLog.d(TAG,"authenticate，token  "+(token == null ? null : "***")
				+" appKey "+appKey+" imei "+imei+" deviceType "+deviceType+" "
				+"account "+account+" password "+(password == null ? null : "***")+" productId "+productId+" appType=== "+appType);
		int returnCode = SyncReturnCode.SUCCESS;
		
		getAppInfo(mContext);
		if (mOperation != OperationCode.NULL)
		{
			returnCode = SyncReturnCode.OPETATION_FAILED;
			CustomLog.e(TAG,"鉴权时，状态不合法 mOperation = "+mOperation +"; mStatus = "+mStatus);
		}
		else if (mStatus != StatusCode.INITED) {
			returnCode = SyncReturnCode.STATUS_FAILED;
			CustomLog.e(TAG,"鉴权时，状态不合法 mOperation = "+mOperation +"; mStatus = "+mStatus);
		} else {
			CustomLog.d(TAG,"鉴权时，状态合法，开始鉴权 from threadid = "+Thread.currentThread().getId());
			try
			{
				// Stays OTHER_FAILED unless one of the branches below replaces it.
				returnCode = SyncReturnCode.OTHER_FAILED;
				if (mRealAuthManager == null)
				{
					// During a rebind this returns SUCCESS without contacting the service. The
					// request is replayed from the cache when the connection returns, and its
					// result arrives through onAuthenticate.
					if(mIsConnecting){
						CustomLog.e(TAG,"缓存cacheAuthParams");
						cacheAuthParams(token, imei, appKey, account, password, productId, appType, deviceType);
						returnCode = SyncReturnCode.SUCCESS;
					}else{
						returnCode = SyncReturnCode.OTHER_FAILED;
					}
				}
				else
				{
					// Set before the call, so a broadcast result of -1 (token still valid) is
					// taken as success for this request.
					mOperation = OperationCode.AUTH;
					
					 // The manager also receives the configured user-center URL and the
					 // package/version string built by getAppInfo.
					 returnCode = mRealAuthManager.authenticate(token, mUserCenterUrl,  imei, appKey, account, password, productId, appType, deviceType, getAppInfo(mContext));

					CustomLog.d(TAG,"authenticate时，server返回值为 " + returnCode);
					// Any cached request is cleared once a real attempt has been made, including
					// the attempt made by doCachedAuth itself.
					clearCachedAuthParams();
				}
				
			}
			catch(Exception e)
			{
				returnCode = SyncReturnCode.OTHER_FAILED;
				CustomLog.d(TAG,"鉴权时，Exception异常  " + e);
			}
		}

		return returnCode;
	}
	
	/**
	 * Called from onServiceConnected after a rebind. By then the status is INITED and the manager
	 * is set, so authenticate takes the direct path.
	 */
	private void doCachedAuth(){
		CustomLog.d(TAG, " doCachedAuth ");
		if(mCacheAuthParams.isCached){
			authenticate(mCacheAuthParams.token, mCacheAuthParams.imei, mCacheAuthParams.appKey, mCacheAuthParams.account, mCacheAuthParams.password, mCacheAuthParams.productId, mCacheAuthParams.appType, mCacheAuthParams.deviceType);
		}
	}
	
	private void cacheAuthParams (String token, String imei,
			String appKey,
			String account, String password, String productId, String appType, String deviceType){
		CustomLog.d(TAG, " cacheAuthParams ");
		 mCacheAuthParams.isCached = true;
		 mCacheAuthParams.token = token;
		 mCacheAuthParams.imei = imei;
		 mCacheAuthParams.appKey = appKey;
		 mCacheAuthParams.account = account;
		 mCacheAuthParams.password = password;
		 mCacheAuthParams.productId = productId;
		 mCacheAuthParams.appType = appType;
		 mCacheAuthParams.deviceType = deviceType;
	}

	private void clearCachedAuthParams(){
		CustomLog.d(TAG, " clearCachedAuthParams ");
		 mCacheAuthParams.isCached = false;
		 mCacheAuthParams.token = null;
		 mCacheAuthParams.imei = null;
		 mCacheAuthParams.appKey = null;
		 mCacheAuthParams.account = null;
		 mCacheAuthParams.password = null;
		 mCacheAuthParams.productId = null;
		 mCacheAuthParams.appType = null;
		 mCacheAuthParams.deviceType = null;
	}
	
	/**
	 * Makes a copy of the implicit service intent with a concrete component, when a suitable
	 * service is found.
	 */
	public static Intent getExplicitIntent(Context context,
			Intent implicitIntent) {
		CustomLog.d("AuthenticationAgent", " getExplicitIntent "+implicitIntent);
		// Retrieve all services that can match the given intent
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent,
				0);
		// A null result makes bindService wrap a null intent; the exception that causes is caught
		// there, so the bind counts as failed.
		if (resolveInfo == null) {
			return null;
		} else {
			// Get component info and create ComponentName
			Intent explicitIntent = new Intent(implicitIntent);
			String pName = context.getPackageName();

			// A single match is pinned only if it is in this package or has a matching signature;
			// otherwise the copy is returned with no component set.
			if (resolveInfo.size() == 1) {
				ResolveInfo serviceInfo = resolveInfo.get(0);
				String packageName = serviceInfo.serviceInfo.packageName;
				String className = serviceInfo.serviceInfo.name;
				// 只绑定本应用或与本应用同签名应用的服务
				if (packageName.equals(pName) || pm.checkSignatures(pName, packageName) == PackageManager.SIGNATURE_MATCH) {
					ComponentName component = new ComponentName(packageName,
							className);
					explicitIntent.setComponent(component);
				}
				CustomLog.d("AuthenticationAgent", " resolveInfo.size() =1 ,service包名 "+packageName+",应用包名 "+pName);
			} else {
				// 多个匹配时，选用与本应用包名相同的服务
				for (int i = 0; i < resolveInfo.size(); i++) {

					ResolveInfo serviceInfo = resolveInfo.get(i);
					String sName = serviceInfo.serviceInfo.packageName;
					CustomLog.d("AuthenticationAgent", " resolveInfo 循环 "+i+",service包名 "+sName+",应用包名 "+pName);
					if (pName != null && sName != null && sName.equals(pName)) {
						String packageName = serviceInfo.serviceInfo.packageName;
						String className = serviceInfo.serviceInfo.name;
						ComponentName component = new ComponentName(
								packageName, className);

						explicitIntent.setComponent(component);
						break;
					}

				}

			}
			return explicitIntent;
		}

	}

	/**
	 * Shared by the first bind and every rebind. It uses mIsConnecting and mOperation to decide
	 * which result to report.
	 */
	private ServiceConnection connUseAIDL = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			CustomLog.d("ServiceConnection","onServiceConnected() from threadid = "+Thread.currentThread().getId());
			if (mStatus == StatusCode.RELEASE) {
				CustomLog.e(TAG, "ServiceConnection mStatus: " + mStatus);
				return;
			}

			// A null binder reports an init failure on the first bind, or on a rebind that happens
			// during INIT.
			if (service == null) {
				if(!mIsConnecting){
					Message newMsg = Message.obtain();
					newMsg.what = MsgWhat.INIT_FALIED;
					mClientHandler.sendMessage(newMsg);
				}else if (mOperation == OperationCode.INIT) {
					Message newMsg = Message.obtain();
					newMsg.what = MsgWhat.INIT_FALIED;
					mClientHandler.sendMessage(newMsg);
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putParcelable("messenger", mClientMessenger);
				try {
					// The bundle passes this agent's messenger, so replies can be posted back to
					// mClientHandler.
					mRealAuthManager = AuthManager.Stub.asInterface(service)
							.getInstance(bundle);
				} catch (Exception e) {
					CustomLog.e(TAG, "ServiceConnection Exception: " + e);
					if (!mIsConnecting || mOperation == OperationCode.INIT) {
						mClientHandler.sendEmptyMessage(MsgWhat.INIT_FALIED);
					}
					mIsConnecting = false;
					return;
				}

				// Must be set before doCachedAuth, because authenticate rejects calls when the
				// status is not INITED.
				mStatus = StatusCode.INITED;
				// Only the first connection triggers onInit; a reconnection replays the cached
				// authentication instead.
				if(!mIsConnecting){
					Message newMsg = Message.obtain();
					newMsg.what = MsgWhat.INIT_SUC;
					mClientHandler.sendMessage(newMsg);
				}else{
					
					doCachedAuth();
				}
			}
			mIsConnecting = false;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			CustomLog.d("ServiceConnection","onServiceDisconnected() from threadid = "+Thread.currentThread().getId());
			if (mStatus == StatusCode.RELEASE) {
				CustomLog.e(TAG, "onServiceDisconnected StatusCode: "
						+ mStatus);
				return;
			} 
			
			if(mOperation == OperationCode.INIT){
				Message newMsg = Message.obtain();
				newMsg.what = MsgWhat.INIT_FALIED;
				mClientHandler.sendMessage(newMsg);
			}else if(mOperation == OperationCode.AUTH){
				Message newMsg = Message.obtain();
				newMsg.what = MsgWhat.AUTH_FAILED;
				mClientHandler.sendMessage(newMsg);
			}
			mIsConnecting = true;
			mRealAuthManager = null;
			bindService(mContext);
		}
	};

	/**
	 * Binds through the explicit intent. Any exception is treated as a failed bind.
	 */
	private void bindService(Context context) {
		boolean result = false;
		try
		{
			// 绑定服务
			Intent intent = new Intent(
					"android.intent.action.AuthenticationService");
			Intent eintent = new Intent(getExplicitIntent(mContext, intent));
			result = context.bindService(eintent, connUseAIDL,
					Context.BIND_AUTO_CREATE);
		}
		catch(Exception e)
		{
			CustomLog.d(TAG,"bindService end Exception"+e);
		}
		// A failed bind is reported only during INIT; a failed rebind produces no callback.
		if(!result && mOperation == OperationCode.INIT){
			CustomLog.e(TAG, "bindService failed");
			Message newMsg = Message.obtain();
			newMsg.what = MsgWhat.INIT_FALIED;
			mClientHandler.sendMessage(newMsg);
		}
		
		CustomLog.d(TAG,"bindService end from threadid = "+Thread.currentThread().getId());
	}

	private void unBindService(Context context) {
		CustomLog.d(TAG,"unBindService from threadid = "+Thread.currentThread().getId());
		try
		{
			// unbindService throws if this connection is not bound; that exception is logged and
			// ignored.
			context.unbindService(connUseAIDL);
		}
		catch(Exception e)
		{
			CustomLog.d(TAG,"unBindService Exception"+e);
		}
	}
	
	private void registerBroadcastReceiver(Context context) {
		CustomLog.d(TAG,"registerBroadcastReceiver from threadid = "+Thread.currentThread().getId());
		try
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction(AUTH_INFO_CHANGED);
			// The broadcast permission limits delivery to senders that hold AUTH_INFO_PERMISSION.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				//Android 13起须注明是否导出，否则注册失败；服务可在同签名的其他应用中
				context.registerReceiver(mAuthInfoChangedBroadcastReceiver,
						filter, AUTH_INFO_PERMISSION, null, Context.RECEIVER_EXPORTED);
			} else {
				context.registerReceiver(mAuthInfoChangedBroadcastReceiver,
						filter, AUTH_INFO_PERMISSION, null);
			}
		}
		catch(Exception e)
		{
			CustomLog.d(TAG,"registerBroadcastReceiver exception"+e);
		}
		CustomLog.d(TAG,"registerBroadcastReceiver end from threadid = "+Thread.currentThread().getId());
	}
	
	

	private void unRegisterBroadcastReceiver(Context context) {
		CustomLog.d(TAG,"registerBroadcastReceiver from threadid = "+Thread.currentThread().getId());
		try
		{
			// Unregistering a receiver that was never registered throws; that exception is logged
			// and ignored.
			context.unregisterReceiver(mAuthInfoChangedBroadcastReceiver);
		}
		catch(Exception e)
		{
			CustomLog.d(TAG,"unRegisterBroadcastReceiver Exception"+e);
		}
	}
	
	/**
	 * Builds a "pkName / versionName / versionCode" string for logging and for the authenticate
	 * request. It returns an empty string if the package lookup fails.
	 */
	private String getAppInfo(Context mContext){
		String appInfo = "";
		
		try {
			String pkName =mContext.getPackageName();
			String versionName =mContext.getPackageManager().getPackageInfo(pkName, 0).versionName;
			int versionCode =mContext.getPackageManager().getPackageInfo(pkName, 0).versionCode;
			appInfo = "  pkName ==" + pkName 
					+ "  versionName == " + versionName 
					+ "  versionCode == " + versionCode;
			  CustomLog.d(TAG,"appInfo == " +  appInfo);
		} catch (Exception e) {
			CustomLog.d(TAG,"获取包名异常"+e.toString());
		}
		return appInfo;
	}

}
