/*
 * Runs a bound Android service that authenticates a user against a remote user center and keeps
 * the result in SharedPreferences. A client binds and receives an AuthManagerChild, then asks it
 * for a RealAuthManagerChild built around the client's reply Messenger. Calls on that binder write
 * user parameters to the "userinfo" preferences and post AUTH messages to a worker HandlerThread.
 * The worker compares "userinfo" with the cached "authinfo" and either replies with the cache or
 * calls Authorize.authorizeSync; it then saves and broadcasts a success, or sends a failure
 * through the Messenger. onCreate must start the worker before authenticate can queue anything,
 * and onDestroy stops it.
 */
package cn.obvolor.authentication.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.obvolor.authentication.agent.AuthenticationAgent;
import cn.obvolor.crash.Crash;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.enterprisecenter.data.Users;
import cn.obvolor.datacenter.usercenter.Authorize;
import cn.obvolor.datacenter.usercenter.SetAccountAttr;
import cn.obvolor.datacenter.usercenter.data.BasicInfo;
import cn.obvolor.log.CustomLog;
import cn.obvolor.log.LogcatFileManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Almost all state lives in the "userinfo" and "authinfo" preference files, so cached credentials
 * and tokens survive restarts. The fields hold only the worker thread, its handler and URL
 * defaults.
 */
public class AuthenticationService extends Service{
	
	private final String TAG = "AuthenticationService";//服务类tag
	
	/**
	 * 通过Messenger回传给客户端的消息类型
	 */
	private class MsgWhat {
		/**
		 * Reply codes for auth results: the client finds an AuthenticateInfo parcelable under the
		 * "authinfo" key of the message data.
		 */
		public static final int AUTH_SUC = 0;
		public static final int AUTH_FAILED = 1;
		/**
		 * Used by the setAccountAttr callbacks, which put an int "status" and a String "message"
		 * into the message data instead of an AuthenticateInfo.
		 */
		public static final int SET_ACCOUNT_ARRT_SUC = 4;
		public static final int SET_ACCOUNT_ARRT_FAILED = 5;
	}
	
	/**
	 * 返回码
	 */
	private class ReturnCode {
		/**
		 * SUCCESS is returned from binder calls and also marks a good status. FAILED is written
		 * into AuthenticateInfo.status on errors. Some calls also return the literal -3 as a
		 * failure code.
		 */
		public static final int SUCCESS = 0;
		public static final int FAILED = -1;
	}
	
	/**
	 * The thread is its own Handler.Callback: initWorkHandlerThread binds a Handler to this
	 * thread's looper with this callback, so queued work runs one message at a time here and not
	 * on binder threads.
	 */
	private class WorkHandlerThread  extends HandlerThread implements Handler.Callback{
		
		/**
		 * 定义所有的消息类型(指Message的what参数)
		 */
		public static final int AUTH = 0;
		/**
		 * AUTH expects the client Messenger in msg.obj; SET_USER_INFO expects a UserInfo. In this
		 * file only AUTH is ever posted.
		 */
		public static final int SET_USER_INFO = 1;
		
		public WorkHandlerThread(String name) {
			super(name);
		}

		@Override
		public boolean handleMessage(Message msg) {
			
			// Any other what value is silently ignored.
			switch(msg.what){
			case AUTH:
				handleAuth(msg);
				break;
				
			case SET_USER_INFO:
				handleSetUserInfo(msg);
				break;
				
			}
			
			// Returning false lets the Handler fall back to its own handleMessage, which does
			// nothing for a plain Handler.
			return false;
		}
		
		private void handleSetAttr(Message msg){
			CustomLog.d(TAG, "WorkHandlerThread handleSetAttr");
			
		}
		
		private void handleAuth (Message msg){
			CustomLog.d(TAG, "WorkHandlerThread handleAuth");
		
			// obj must be a Messenger; any other object makes the cast throw on the worker thread.
			AuthenticationService.this.auth((Messenger)msg.obj);
			

		}
		
		private void handleSetUserInfo(Message msg){
			CustomLog.d(TAG, "WorkHandlerThread handleSetUserInfo");
			// Every field is copied into the service's setUserInfo, which rewrites all "userinfo"
			// keys, including tmpToken.
			UserInfo userInfo = (UserInfo)msg.obj;
			String userCenterUrl = userInfo.getUserCenterUrl();
			String imei = userInfo.getImei();
			String appKey = userInfo.getAppKey();
			String account = userInfo.getAccount();
			String password = userInfo.getPassword();
			String productId = userInfo.getProductId();
			String appType = userInfo.getAppType();
			String tmpToken = userInfo.getTmpToken();
			String deviceType = userInfo.getDeviceType();
			AuthenticationService.this.setUserInfo(tmpToken, userCenterUrl, imei, appKey, account, password, productId, appType,deviceType);
		}
	}
	
	/**
	 * notifyWorkHandler为真正处理消息的handler
	 */
	private Handler notifyWorkHandler;
	/**
	 * 真正处理Message工作的handlerthread
	 */
	private WorkHandlerThread mWorkHandlerThread;
	/**
	 * 用于提供鉴权服务的鉴权器
	 */
	private AuthenticationAgent agent;
	/**
	 *认证的广播接口
	 */
	private final String AUTH_INFO_CHANGED = "cn.obvolor.authentication.authinfochange";
	
	private String userUrl = "203.0.113.10/";
	private String slaveUserUrl = "";
	/**
	 * 认证方法，根据持久化的UserInfo和AuthenticateInfo判断是否需要重新鉴权，
	 * 不需要时直接通过Messenger返回缓存的AuthenticateInfo
	 *
	 */
	private void auth(Messenger mClientMessenger){

		CustomLog.d(TAG, "AuthenticationService auth threadid = "+Thread.currentThread().getId());
		
		try{
			// Both reads always return an object, even if the preferences are empty or reading
			// fails; missing strings come back null and missing ints come back 0.
			UserInfo mUserInfo = getUserInfoFromSR();
			AuthenticateInfo mAuthInfo = getAuthInfoFromSR();
			boolean bAuth = false;
			//1.userToken is null
			if(checkIsNull(mUserInfo.getTmpToken())){
				//如果缓存中token 为null或者为空，重新鉴权
				if(checkIsNull(mAuthInfo.getAccessToken())){
					bAuth = true;
					CustomLog.d(TAG, "用户传入的token为空，且缓存中无token，需要鉴权");
				//如果缓存中的token存在，但是其中的密码和账户的值 与userInfo中不相等 重新鉴权,否则返回缓存中的数据
				}else{
					//密码账户不同
					if(isPwdAccountDif(mUserInfo, mAuthInfo)){
						bAuth = true;
						CustomLog.d(TAG, "用户传入的token为空，且缓存中无token，需要鉴权");
					}else{
						CustomLog.d(TAG, "用户传入的token为空，但缓存中有token，直接返回缓存中的token");
						bAuth = false;
					}
				}
				
			}
			//2.用户传入的token 不为空
			else if(!checkIsNull(mUserInfo.getTmpToken())){
				//传入token 与缓存一致，或者密码账户不同，重新鉴权；否则返回缓存中的数据
				if(mUserInfo.getTmpToken().equals(mAuthInfo.getAccessToken())||
						isPwdAccountDif(mUserInfo, mAuthInfo)){
					bAuth = true;
					CustomLog.d(TAG, "其他情况，鉴权");
				}else{
					bAuth = false;
					CustomLog.d(TAG, "用户传入的token不为空，且与缓存token不一致，直接返回缓存token");
				}
				
			}
			// On success, authByAccountOrImei delivers the result only through the broadcast. On
			// failure it answers through the Messenger itself.
			if(bAuth){
				CustomLog.d(TAG, "token无效，重新鉴权");
				synchronized(mUserInfo){//protect the two situation
					authByAccountOrImei(mUserInfo, mAuthInfo, mClientMessenger);
				}
			}
			else{

				CustomLog.d(TAG, "token有效，通过Messenger通知客户端");
				// The cached AuthenticateInfo is sent as is, with the status that was stored by
				// the last successful authentication.
				Message msg = Message.obtain();
		        msg.what = MsgWhat.AUTH_SUC;
		        Bundle mapBundle = new Bundle();
		        mapBundle.putParcelable("authinfo", mAuthInfo);
		        msg.setData(mapBundle);
		        mClientMessenger.send(msg);
			}

		}catch(Exception e){

			// Any exception, including a RemoteException from send, turns into an AUTH_FAILED
			// reply carrying the exception text. If that reply fails too, it is only logged.
			CustomLog.d(TAG, "认证失败，通过Messenger通知客户端"+e);
			Message msg = Message.obtain();
			msg.what = MsgWhat.AUTH_FAILED;
			try {
				Bundle mapBundle = new Bundle();
				AuthenticateInfo authinfo = new AuthenticateInfo();
				authinfo.setStatus(ReturnCode.FAILED);
				authinfo.setMessage(e.toString());
				mapBundle.putParcelable("authinfo", authinfo);
				msg.setData(mapBundle);
				mClientMessenger.send(msg);
			} catch (Exception e1) {
				CustomLog.d(TAG, "认证失败，通过Messenger通知客户端"+e);
			}

		}
	}
	
	/**
	 * Runs synchronously on the worker thread, so the network call blocks the other queued
	 * messages until it returns. Each failure path replies AUTH_FAILED through the Messenger and
	 * returns early.
	 */
	private void authByAccountOrImei(UserInfo mUserInfo, AuthenticateInfo mAuthInfo, Messenger mClientMessenger) {
		CustomLog.d(TAG, " authByAccountOrImei ");
		try{
			Authorize authorize = new Authorize(){
			};
			
			CustomLog.d(TAG, "account = "+mUserInfo.getAccount()+
					"; imei = "+mUserInfo.getImei());
			
			//status: -1 failed; 0 success
			Users u = null;
			// Only a null imei is rejected here; an empty string still goes to authorizeSync.
			if(mUserInfo.getImei() == null){
				CustomLog.e(TAG, "帐号信息异常，请重新设置参数！");
				Message msg = Message.obtain();
				msg.what = MsgWhat.AUTH_FAILED;
				Bundle mapBundle = new Bundle();
				AuthenticateInfo authinfo = new AuthenticateInfo();
				authinfo.setStatus(ReturnCode.FAILED);
				authinfo.setMessage("帐号信息异常，请重新设置参数");
				mapBundle.putParcelable("authinfo", authinfo);
				msg.setData(mapBundle);
				mClientMessenger.send(msg);
				return;
			}else{
				try {
					// Exceptions thrown by the request are answered with the exception text as the
					// message and FAILED as the status.
					u = authorize.authorizeSync(mUserInfo.getAccount(),
							mUserInfo.getPassword(), mUserInfo.getImei(), mUserInfo.getProductId(),mUserInfo.getDeviceType(),mUserInfo.getAppKey(),mUserInfo.getAppType());
				} catch (Exception e) {
					CustomLog.d(TAG, "authByAccountOrImei 认证失败"+e);
					Message msg = Message.obtain();
					msg.what = MsgWhat.AUTH_FAILED;
					Bundle mapBundle = new Bundle();
					AuthenticateInfo authinfo = new AuthenticateInfo();
					authinfo.setStatus(ReturnCode.FAILED);
					authinfo.setMessage(e.toString());
					mapBundle.putParcelable("authinfo", authinfo);
					msg.setData(mapBundle);
					mClientMessenger.send(msg);
					return;
				}

				AuthenticateInfo authinfo = new AuthenticateInfo();
				if(u != null) {
					authinfo.setAccessToken(u.accessToken);
					authinfo.setAppType(u.appType);
					authinfo.setHeadUrl(u.headUrl);
					authinfo.setImei(u.imei);
					authinfo.setMobile(u.mobile);
					authinfo.setName(u.name);
					authinfo.setNickname(u.nickName);
					authinfo.setNubeNumber(u.nubeNumber);
					authinfo.setServiceType(u.serviceType);
					authinfo.setUid(u.uid);
					authinfo.setAllowedRecommend(u.allowedRecommend);
					authinfo.setBlockStrangeCall(u.blockStrangeCall);
					authinfo.setMessage(u.message);
					authinfo.setProd002(u.prod002);
					authinfo.setProductId(u.productId);
					authinfo.setStatus(u.status);
					authinfo.setMessage(u.message);
					// The password comes from mUserInfo, so a later isPwdAccountDif can compare
					// the cached password with the one a client supplies next.
					authinfo.setPassword(mUserInfo.getPassword());
					authinfo.setIsEnableCard(u.isEnableCard);
					authinfo.setIsEnableCharMessage(u.isEnableCharMessage);
					authinfo.setIsEnableMeeting(u.isEnableMeeting);
					authinfo.setIsEnablePicture(u.isEnablePicture);
					authinfo.setIsEnableQueue(u.isEnableQueue);
					authinfo.setIsEnableShortVideo(u.isEnableShortVideo);
					authinfo.setDeviceType(u.deviceType);
					authinfo.setMail(u.mail);
					// Status 0 means success. The info is persisted and then read back, so the
					// broadcast payload is exactly what was stored.
					if (u.status == 0) {
						CustomLog.d(TAG, "鉴权成功后，更新mAuthinfo，发广播通知");
						saveAuthInfoToSR(authinfo);
						sendBroadcastReceiver(AuthenticationService.ReturnCode.SUCCESS,getAuthInfoFromSR());
					} else {
						CustomLog.e(TAG, "鉴权失败，请重试！");
						// A non-zero server status is forwarded unchanged, together with the
						// server's message and all copied fields.
						Message msg = Message.obtain();
						msg.what = MsgWhat.AUTH_FAILED;
						Bundle mapBundle = new Bundle();
						mapBundle.putParcelable("authinfo", authinfo);
						msg.setData(mapBundle);
						mClientMessenger.send(msg);
						CustomLog.e(TAG, "鉴权失败，请重试end！");
					}
				}else{
					// A null Users object yields FAILED with a fixed message, using the
					// still-empty AuthenticateInfo.
					CustomLog.e(TAG, "鉴权失败，请重试！");
					Message msg = Message.obtain();
					msg.what = MsgWhat.AUTH_FAILED;
					Bundle mapBundle = new Bundle();
					authinfo.setStatus(ReturnCode.FAILED);
					authinfo.setMessage("鉴权之后，返回User为null");
					mapBundle.putParcelable("authinfo", authinfo);
					msg.setData(mapBundle);
					mClientMessenger.send(msg);
					CustomLog.e(TAG, "鉴权失败，请重试end！");
				}
			}

			
		}catch(Exception e){
			// Only logs: if a reply send throws here, the client receives nothing.
			CustomLog.d(TAG, "authByAccountOrImei 认证失败"+e);
		}
	}

	/**
	 * Returns true when the cached auth info no longer matches the stored user parameters. Checks
	 * run in order: imei, then password, then account; the first mismatch wins.
	 */
	private boolean isPwdAccountDif(UserInfo mUserInfo,AuthenticateInfo mAuthInfo){
		boolean bResult =false;
		CustomLog.d(TAG, " isPwdAccountDif ");
		// An empty user imei skips the imei check entirely; a non-empty one must equal the cached
		// imei.
		if((!checkIsNull(mUserInfo.getImei())) && 
				(checkIsNull(mAuthInfo.getImei()) || !mUserInfo.getImei().equals(mAuthInfo.getImei()))){
			CustomLog.d(TAG, "mAuthInfo Imei为空或者与mUserInfo不同");
			bResult = true;
		}else if(!formateStr(mAuthInfo.getPassword()).equals(formateStr(mUserInfo.getPassword()))){
			CustomLog.d(TAG, "mAuthInfo中密码与mUserInfo不同");
			bResult = true;
			
		}else if((!checkIsNull(mUserInfo.getAccount()))){
			//8位账号
			if(mUserInfo.getAccount().length()==8){
			if(checkIsNull(mAuthInfo.getNubeNumber()) || 
					!mAuthInfo.getNubeNumber().equals(mUserInfo.getAccount())){
				CustomLog.d(TAG, "mAuthInfo nube为空，或者mAuthInfo中nube与mUserInfo不同");
				bResult = true;
			}
			//手机号
			}else{
				if(checkIsNull(mAuthInfo.getMobile()) || 
						!mAuthInfo.getMobile().equals(mUserInfo.getAccount())){
					CustomLog.d(TAG, "mAuthInfo mobile为空，或者mAuthInfo中mobile与mUserInfo不同");
					bResult = true;
				}
					
			}
		}
		return bResult;
	}
	
	private boolean checkIsNull(String str){
		
		// Treats null and "" alike; whitespace-only strings count as non-empty.
		if(str == null || str.equals("")){
			return true;
		}
		return false;
	}
	
	private String formateStr(String str){
		String sResult = "";
		// Mapping null to "" lets callers use equals without a null check.
		if(str == null){
			return sResult;
		}else{
			return str;
		}
	}
	
	/**
	 * Receivers must hold AuthenticationAgent.AUTH_INFO_PERMISSION to get this broadcast. The
	 * extras carry an int "result" and the "authinfo" parcelable.
	 */
	private void sendBroadcastReceiver(int status, AuthenticateInfo authinfo){
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		intent.setAction(AUTH_INFO_CHANGED);
		bundle.putInt("result", status);
		bundle.putParcelable("authinfo", authinfo);
		intent.putExtras(bundle);
		sendBroadcast(intent, AuthenticationAgent.AUTH_INFO_PERMISSION);
	}
	
	/**
	 * setUserInfo接口，供RealAuthManagerChild和WorkHandlerThread调用
	 * 将参数设置到UserInfo实例中并持久化保存
	 * @return 0成功，-3失败
	 */
	private int setUserInfo(String token, String userCenterUrl, String imei,String
			 appKey, String account, String password,String productId,String appType,String deviceType){
		CustomLog.d(TAG, "setUserInfo");
		
		// A fresh UserInfo is built, so every key is rewritten; a null argument clears the stored
		// value, for example a null token removes tmpToken.
		UserInfo userInfo = new UserInfo();
		userInfo.setUserCenterUrl(userCenterUrl);
		userInfo.setAccount(account);
		userInfo.setImei(imei);
		userInfo.setAppKey(appKey);
		userInfo.setPassword(password);
		userInfo.setProductId(productId);
		userInfo.setAppType(appType);
		userInfo.setTmpToken(token);
		userInfo.setDeviceType(deviceType);
		// Returns 0 when the commit block ran and -3 when it threw.
		return saveUserInfoToSR(userInfo);
	}
	
	/**
	 * Touches only tmpToken and keeps the stored account and password. The method is synchronized
	 * on the service like every other preference method, so these writes never interleave with the
	 * worker's reads.
	 */
	private synchronized void setToken(String token){
		CustomLog.d(TAG, "setToken");
		try{
			SharedPreferences settings = getSharedPreferences("userinfo", MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			editor.putString("tmpToken", token);
			// commit writes synchronously, so the AUTH message posted afterwards sees the new
			// value.
			editor.commit();
			CustomLog.d(TAG, "AuthenticationService setToken");
		}catch(Exception e){
			CustomLog.e(TAG, "setToken Exception "+e);
		}
	}

	/**
	 * Same pattern as setToken, limited to deviceType.
	 */
	private synchronized void setDeviceType(String deviceType){
		CustomLog.d(TAG, "setDeviceType");
		try{
			SharedPreferences settings = getSharedPreferences("userinfo", MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			editor.putString("deviceType", deviceType);
			editor.commit();
			CustomLog.d(TAG, "AuthenticationService setDeviceType "+deviceType);
		}catch(Exception e){
			CustomLog.e(TAG, "setDeviceType Exception "+e);
		}
	}
	
	/**
	 * Same pattern as setToken, limited to imei.
	 */
	private synchronized void setImei(String imei){
		CustomLog.d(TAG, "setImei");
		try{
			SharedPreferences settings = getSharedPreferences("userinfo", MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			editor.putString("imei", imei);
			editor.commit();
			CustomLog.d(TAG, "AuthenticationService setImei "+imei);
		}catch(Exception e){
			CustomLog.e(TAG, "setDeviceType Exception "+e);
		}
	}
	
	@Override
	public void onCreate() {
		
        String logDir = "";
        // The log folder comes from the "auLogDir" key of the "log" preferences, with a fixed
        // default; both logcat capture and crash output go under its "/auth" subfolder.
        SharedPreferences settings = getSharedPreferences("log", MODE_PRIVATE);
        logDir = settings.getString("auLogDir", "");
        if(TextUtils.isEmpty(logDir)){
        	logDir = "cn.obvolor.hvs";
        }
        LogcatFileManager.getInstance().setLogDir(logDir+"/auth");
        LogcatFileManager.getInstance().start("cn.obvolor.authenticationservice");
		CustomLog.d(TAG, "onCreate");
		Crash c = new Crash();
		c.setDir(logDir+"/auth");
		c.init(this, "cn.obvolor.authentication");
		CustomLog.d(TAG, "返回日志路径:"+logDir);
		
		// The thread must exist before initWorkHandlerThread, which starts it and creates
		// notifyWorkHandler.
		mWorkHandlerThread = new WorkHandlerThread("AuthenticationServiceHandlerThreaed");
		initWorkHandlerThread();
		
		super.onCreate();
	}

	/**
	 * 实现onBind方法，返回AuthManagerChild
	 */
	@Override
	public IBinder onBind(Intent intent) {
		
		CustomLog.d(TAG, "AuthenticationService onBind from threadid = "
				+Thread.currentThread().getId());
		
		// Each bind gets a new stub, so no state is shared between clients at this level.
		return new AuthManagerChild();
	}
	
	/**
	 * AuthManagerChild继承自AuthManager.Stub，是AuthManager定义的binder具体实现，
	 * 表示AIDL的Server端
	 *
	 */
	private class AuthManagerChild extends AuthManager.Stub{
		
		public AuthManagerChild() {
			CustomLog.d(TAG, "AuthManagerChild无参构造");
		}

		@Override
		public RealAuthManagerChild getInstance(Bundle bundle)
				throws RemoteException {
			// Each call builds a separate RealAuthManagerChild tied to the Messenger found in the
			// given bundle.
			return new RealAuthManagerChild(bundle);
		}
		
	}

	/**
	 * RealAuthManagerChild继承自RealAuthManager.Stub，是RealAuthManager定义的binder具体实现，
	 * 表示AIDL的Server端
	 *
	 */
	private class RealAuthManagerChild extends RealAuthManager.Stub{
		
		//Messenger，从client传过来的消息处理类
		private Messenger mClientMessenger;
		
		private SetAccountAttr setaccountatt;
		
		public RealAuthManagerChild(Bundle bundle) {
			
			CustomLog.d(TAG, "AuthManagerChild构造");
			
			//获取client的messenger，用与在auth成功后作消息通知
			mClientMessenger = bundle.getParcelable("messenger");
		}

		@Override
		public int setUserInfo(String userCenterUrl, String imei, String appKey,
				String account, String password, String productId,
				String appType, String deviceType) throws RemoteException {
			CustomLog.d(TAG, "AuthManagerChild setUserInfo");
			// URL handling: everything from the auth path marker onward is dropped, so a URL of
			// host plus marker becomes just the host part. A null or empty URL leaves both global
			// domains unchanged.
			if (userCenterUrl != null && !userCenterUrl.equals("")) {
				int index = userCenterUrl.indexOf("BaikuUserCenterV2/auth");
				if (index != -1) {
					userCenterUrl = userCenterUrl.substring(0, index);
				}
				if (!TextUtils.isEmpty(userCenterUrl)) {
					// If the marker sits at index 0 the trimmed string is empty and the previous
					// domain is kept, but the empty value is still saved to userinfo.
					ConstConfig.personalUserCenterWebDomain = userCenterUrl;
				}
				//从用户中心地址取自持久化配置
				String slaveUserCenterUrl = AuthenticationService.this.getSharedPreferences("slaveUser", MODE_PRIVATE)
						.getString("slaveUrl", "");
				CustomLog.d(TAG, "从用户中心地址::" + slaveUserCenterUrl);
				ConstConfig.slavePersonalUserCenterWebDomain = slaveUserCenterUrl;
			}
			// The token argument is null, so this call also clears any stored tmpToken.
			return AuthenticationService.this.setUserInfo(null, userCenterUrl, imei, appKey, account, password,
					productId, appType, deviceType);
		}

		@Override
		@SuppressLint("NewApi")
		public int authenticate(String token, String userCenterUrl, String imei,
				String appKey, String account, String password,
				String productId,String appType,String deviceType,String appInfo) throws RemoteException {
			CustomLog.d(TAG, "AuthManagerChild auth 交给工作线程处理 Threadid ==="+
					Thread.currentThread().getId()+
					"appInfo===" + appInfo);

			// appInfo is only logged and plays no part in authentication.
			if (appInfo != null && !appInfo.equals("")) {
				CustomLog.d(TAG, appInfo);
			}else{
				CustomLog.i(TAG, "版本信息为空");
			}
			if (userCenterUrl != null && !userCenterUrl.equals("")) {
				int index = userCenterUrl.indexOf("BaikuUserCenterV2/auth");
				if (index != -1) {
					userCenterUrl = userCenterUrl.substring(0, index);
				}
				
				
				// Unlike setUserInfo, an empty trimmed result is assigned too, and the slave
				// domain is not touched.
				ConstConfig.personalUserCenterWebDomain = userCenterUrl;
				
			}
			
			CustomLog.d(TAG, "用户传入的token为空==="+checkIsNull(token));
			
			// A non-empty account replaces all stored user parameters. An empty account keeps the
			// stored account and password and refreshes only the token, plus deviceType and imei
			// when they are non-empty.
			if(!checkIsNull(account)){
			CustomLog.d(TAG, "AuthManagerChild auth 更新UserInfo");	
			//保存用户信息
			AuthenticationService.this.setUserInfo(token, userCenterUrl, imei, appKey, account, password, productId,appType,deviceType);
			}
			else{
				CustomLog.d(TAG, "AuthManagerChild auth 只更新token");	
				if(!checkIsNull(deviceType)){
					setDeviceType(deviceType);
				}
				if(!checkIsNull(imei)){
					setImei(imei);
				}
				// Runs even for a null token; writing null removes the tmpToken key, so the next
				// auth treats the token as absent.
				setToken(token);
			}
			
			//鉴权交给工作线程异步处理
			if( notifyWorkHandler == null){
				CustomLog.d(TAG, "notifyWorkHandler == null");
				 return -3;
			}
			else{
					CustomLog.d(TAG, "AuthManagerChild auth 交给工作线程处理");	
					Message msg = Message.obtain();
					msg.what = WorkHandlerThread.AUTH;
					msg.obj = mClientMessenger;
					notifyWorkHandler.sendMessage(msg);
					return ReturnCode.SUCCESS;
			}
			
		}
		
		

		@Override
		public AuthenticateInfo getAuthenticateInfo() throws RemoteException {
			CustomLog.d(TAG, "AuthManagerChild 同步返回内存中的AuthInfo");
			// Reads the preferences on every call, so it returns the last persisted result even
			// when no authentication has run in this process.
			return getAuthInfoFromSR();
		}

		/**
		 * 空实现
		 */
		@Override
		public void release() throws RemoteException {
		}

		
		/**
		 * 外部调用的设置账号昵称和头像的方法
		 */
		@Override
		public int setAccountAttr(String token, String name, String headUrl)
				throws RemoteException {
			
			CustomLog.d(TAG, "setAccountAttr name:"+name+",headUrl:"+headUrl);
			// Only null is rejected with -3; an empty token is passed on to the request.
			if (token == null){
				return -3;	
			}else {
				
				try {
				// The object is kept in a field so cancelSetAccountAttr can reach it. A new call
				// replaces the reference without cancelling the earlier request.
				setaccountatt = new SetAccountAttr() {
					
					@Override
					protected void onSuccess(BasicInfo responseContent) {
						Message msg = Message.obtain();
						msg.what = MsgWhat.SET_ACCOUNT_ARRT_SUC;
						
						Bundle mapBundle = new Bundle();
						// A null response is reported under the success code but with status -1
						// and an explanatory message.
						if(responseContent == null ){
							mapBundle.putInt("status", -1);
							mapBundle.putString("message", "返回值异常为null");
							msg.setData(mapBundle);
						}else{
						mapBundle.putInt("status", responseContent.getStatus());
						mapBundle.putString("message", responseContent.getMessage());
						msg.setData(mapBundle);}
						
						try{
							mClientMessenger.send(msg);
						}catch(RemoteException e){
							CustomLog.d(TAG, "AuthManagerChild setAccountAttr 异常 "+e);
						}
					}

					@Override
					protected void onFail(int statusCode,
							String statusInfo) {
						Message msg = Message.obtain();
						msg.what = MsgWhat.SET_ACCOUNT_ARRT_FAILED;
						
						Bundle mapBundle = new Bundle();
						mapBundle.putInt("status", statusCode);
						mapBundle.putString("message", statusInfo);
						msg.setData(mapBundle);
						try{
							mClientMessenger.send(msg);
						}catch(RemoteException e){
							CustomLog.d(TAG, "AuthManagerChild setAccountAttr 异常 "+e);
						}
					}
					
				};
				}catch(Exception e){
					Message msg = Message.obtain();
					msg.what = MsgWhat.SET_ACCOUNT_ARRT_FAILED;
					
					Bundle mapBundle = new Bundle();
					mapBundle.putInt("status", -1);
					mapBundle.putString("message", e.toString());
					msg.setData(mapBundle);
					try{
						mClientMessenger.send(msg);
					}catch(Exception er){
						CustomLog.d(TAG, "AuthManagerChild setAccountAttr 异常 "+er);
					}
				}
				// The return value of SetAccountAttr.setAccountAttr is passed straight back to the
				// caller.
				return setaccountatt.setAccountAttr(token, name, headUrl);
			
			}
		
		}
		
		/**
		 * 外部取消设置账号属性
		 */
		@Override
		public int cancelSetAccountAttr() throws RemoteException {
			
			CustomLog.d(TAG, " cancelSetAccountAttr ");
			// Returns -3 when nothing is pending. The field is cleared after cancel, so a second
			// cancel also returns -3.
			if (setaccountatt == null) {
				return -3;
			} else {
				setaccountatt.cancel();
				setaccountatt = null;
				return ReturnCode.SUCCESS;
			}
		}

	}

	@Override
	public void onDestroy() {
		CustomLog.d(TAG, "onDestroy");

		// quit runs only once the looper exists. Nulling notifyWorkHandler afterwards makes any
		// later authenticate call return -3 instead of posting to a dead queue.
		if(mWorkHandlerThread != null && mWorkHandlerThread.getLooper()!= null){
			mWorkHandlerThread.quit();
		}
		
		notifyWorkHandler = null;
		try{
		mWorkHandlerThread.interrupt();
		}catch(Exception e){
			CustomLog.d(TAG, ""+e.toString());
			e.printStackTrace();
		}
		mWorkHandlerThread = null;
		// Stops the logcat capture that onCreate started.
		LogcatFileManager.getInstance().stop();
		super.onDestroy();
	}
	
	/**
	 * 初始化Handler
	 */
	private void initWorkHandlerThread(){
		CustomLog.d(TAG, "AuthenticationService initWorkHandlerThread");
		if(mWorkHandlerThread != null){
			// start must come before getLooper. HandlerThread.getLooper waits until the looper is
			// ready, so the handler is always bound to a live queue.
			mWorkHandlerThread.start();
			notifyWorkHandler = new Handler(mWorkHandlerThread.getLooper(),mWorkHandlerThread);
		}
	}
	
	/**
	 * Folder under external storage whose config/config.txt supplies the user-center address when
	 * none is persisted.
	 */
	private static final String LogRootDir = "com.channelsoft.netphoneip/jmeetingsdk";
	
	/**
	 * Key names must match those read in getAuthInfoFromSR. Null strings remove their keys, and
	 * failures are only logged, so callers cannot tell whether the save worked.
	 */
	private synchronized void saveAuthInfoToSR(AuthenticateInfo authinfo){
		CustomLog.d(TAG, "saveAuthInfoToSR ");
		try{
			SharedPreferences settings = getSharedPreferences("authinfo", MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			editor.putInt("status", authinfo.getStatus());
			editor.putString("message", authinfo.getMessage());
			editor.putString("uid", authinfo.getUid());
			editor.putString("appType", authinfo.getAppType());
			editor.putString("nubeNumber", authinfo.getNubeNumber());
			editor.putString("mobile", authinfo.getMobile());
			editor.putString("mail", authinfo.getMail());
			editor.putString("phone", authinfo.getPhone());
			editor.putString("headUrl", authinfo.getHeadUrl());
			editor.putString("nickname", authinfo.getNickname());
			editor.putString("accessToken", authinfo.getAccessToken());
			editor.putString("productId", authinfo.getProductId());
			editor.putString("imei", authinfo.getImei());
			editor.putString("imeiPreBind", authinfo.getImeiPreBind());
			editor.putString("securityNumber", authinfo.getSecurityNumber());
			editor.putString("allowedRecommend", authinfo.getAllowedRecommend());
			editor.putString("blockStrangeCall", authinfo.getBlockStrangeCall());
			editor.putString("prod002", authinfo.getProd002());
			editor.putString("password", authinfo.getPassword());
			editor.putInt("isEnableMeeting", authinfo.getIsEnableMeeting());
			editor.putInt("isEnableQueue", authinfo.getIsEnableQueue());
			editor.putInt("isEnableCharMessage", authinfo.getIsEnableCharMessage());
			editor.putInt("isEnableShortVideo", authinfo.getIsEnableShortVideo());
			editor.putInt("isEnablePicture", authinfo.getIsEnablePicture());
			editor.putInt("isEnableCard", authinfo.getIsEnableCard());
			editor.putString("deviceType", authinfo.getDeviceType());
			editor.commit();
		}catch(Exception e){
			CustomLog.d(TAG, "saveAuthInfoToSR Exception ："+e);
		}
	}
	
	private synchronized AuthenticateInfo getAuthInfoFromSR(){
		CustomLog.d(TAG, "getAuthInfoFromSR ");
		AuthenticateInfo authinfo = new AuthenticateInfo();
		try{
			SharedPreferences settings = getSharedPreferences("authinfo", MODE_PRIVATE);
			// Missing keys default to status 0 and a null accessToken. auth still treats such an
			// empty cache as needing authentication, because it checks the token.
			int status = settings.getInt("status", 0);
			String message = settings.getString("message", null);
			String uid = settings.getString("uid", null);
			String appType = settings.getString("appType", null);
			String nubeNumber = settings.getString("nubeNumber", null);
			String mobile = settings.getString("mobile", null);
			String mail = settings.getString("mail", null);
			String phone = settings.getString("phone", null);
			String headUrl = settings.getString("headUrl", null);
			String nickname = settings.getString("nickname", null);
			String accessToken = settings.getString("accessToken", null);
			String productId = settings.getString("productId", null);
			String imei = settings.getString("imei", null);
			String imeiPreBind = settings.getString("imeiPreBind", null);
			String securityNumber = settings.getString("securityNumber", null);
			String allowedRecommend = settings.getString("allowedRecommend", null);
			String blockStrangeCall = settings.getString("blockStrangeCall", null);
			String prod002 = settings.getString("prod002", null);
			String password = settings.getString("password", null);
			int isEnableMeeting = settings.getInt("isEnableMeeting", 0);
			int isEnableQueue = settings.getInt("isEnableQueue", 0);
			int isEnableCharMessage = settings.getInt("isEnableCharMessage", 0);
			int isEnableShortVideo = settings.getInt("isEnableShortVideo", 0);
			int isEnablePicture = settings.getInt("isEnablePicture", 0);
			int isEnableCard = settings.getInt("isEnableCard", 0);
			String deviceType = settings.getString("deviceType", null);
			authinfo.setStatus(status);
			authinfo.setMessage(message);
			authinfo.setUid(uid);
			authinfo.setAppType(appType);
			authinfo.setNubeNumber(nubeNumber);
			authinfo.setMobile(mobile);
			authinfo.setMail(mail);
			authinfo.setPhone(phone);
			authinfo.setHeadUrl(headUrl);
			authinfo.setNickname(nickname);
			authinfo.setAccessToken(accessToken);
			authinfo.setProductId(productId);
			authinfo.setImei(imei);
			authinfo.setImeiPreBind(imeiPreBind);
			authinfo.setSecurityNumber(securityNumber);
			authinfo.setAllowedRecommend(allowedRecommend);
			authinfo.setBlockStrangeCall(blockStrangeCall);
			authinfo.setProd002(prod002);
			authinfo.setPassword(password);
			authinfo.setIsEnableCard(isEnableCard);
			authinfo.setIsEnableCharMessage(isEnableCharMessage);
			authinfo.setIsEnableMeeting(isEnableMeeting);
			authinfo.setIsEnablePicture(isEnablePicture);
			authinfo.setIsEnableQueue(isEnableQueue);
			authinfo.setIsEnableShortVideo(isEnableShortVideo);
			authinfo.setDeviceType(deviceType);
		}catch(Exception e){
			CustomLog.d(TAG, "getAuthInfoFromSR Exception ："+e);
		}
		return authinfo;
	}
	
	private synchronized int saveUserInfoToSR(UserInfo userinfo){
		CustomLog.d(TAG, "saveUserInfoToSR ");
		// Starts at -3, so any exception before the commit returns -3; otherwise the result is 0.
		int result = -3;
		try{
			SharedPreferences settings = getSharedPreferences("userinfo", MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			editor.putString("userCenterUrl", userinfo.getUserCenterUrl());
			editor.putString("imei", userinfo.getImei());
			editor.putString("appKey", userinfo.getAppKey());
			editor.putString("account", userinfo.getAccount());
			editor.putString("password", userinfo.getPassword());
			editor.putString("productId", userinfo.getProductId());
			editor.putString("appType", userinfo.getAppType());
			editor.putString("tmpToken", userinfo.getTmpToken());
			editor.putString("deviceType", userinfo.getDeviceType());
			editor.commit();
			result = ReturnCode.SUCCESS;
		}catch(Exception e){
			CustomLog.d(TAG, "saveUserInfoToSR Exception ："+e);
		}
		return result;
	}

	/**
	 * 读取用户中心地址信息
	 *  userType 用户类型 :0主用户地址 1:从用户地址
	 * @return 对应类型的用户中心地址
	 */
	private String readUserCenterUrlFromLocal(int userType) {
		// Creates the config folder if it is missing, then reads only the first line of
		// config.txt. A missing, empty or unreadable file falls back to the current userUrl value;
		// userType 0 returns userUrl and any other value returns slaveUserUrl.
		CustomLog.d(TAG, " readUserCenterUrlFromLocal ");
		String configDir = Environment.getExternalStorageDirectory().getPath()
				+ "/" + LogRootDir + "/config";
		File file = new File(configDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		File m_File = new File(Environment.getExternalStorageDirectory()
				.getPath()
				+ "/"
				+ LogRootDir
				+ "/config" + "/" + "config.txt");
		if (!m_File.exists()) {
			CustomLog.i(TAG, ";" + m_File.getAbsolutePath()
					+ "]]]不存在!使用默认的地址--->" + userUrl);
			if (userType == 0) { //主用户
				return userUrl;
			} else {
				return slaveUserUrl;
			}
		}

		// 读取文件内容
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(m_File)));
			String line = br.readLine();
			if (!TextUtils.isEmpty(line)) {
				line = line.trim();
				if (!TextUtils.isEmpty(line)) {
					// The trimmed line is kept in the field, so later calls fall back to the last
					// value read even if the file disappears.
					userUrl = line;
				} else {
					CustomLog.i(TAG, "读取文件[[[" + m_File.getAbsolutePath()
							+ "]]]内容为空!使用默认的config地址--->" + userUrl);
				}
			} else {
				CustomLog.i(TAG, "读取文件[[[" + m_File.getAbsolutePath()
						+ "]]]内容为空!使用默认的config地址--->" + userUrl);
			}

		} catch (Exception e) {
			CustomLog.e(TAG, "文件 [[[" + m_File.getAbsolutePath()
					+ "]]] 读取失败!使用默认的config地址--->" + userUrl);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e1) {
					CustomLog.e(TAG, "关闭文件流失败!!!");
				}
			}
		}
		CustomLog.i(TAG, "userUrl: " + userUrl);
		if (userType == 0) { //主用户
			return userUrl;
		} else {
			return slaveUserUrl;
		}
	}
	
	private synchronized UserInfo getUserInfoFromSR(){
		CustomLog.d(TAG, "getUserInfoFromSR ");
		UserInfo userinfo = new UserInfo();
		try{
			SharedPreferences settings = getSharedPreferences("userinfo", MODE_PRIVATE);
			String userCenterUrl = settings.getString("userCenterUrl", null);
			String imei = settings.getString("imei", null);
			String appKey = settings.getString("appKey", null);
			String account = settings.getString("account", null);
			String password = settings.getString("password", null);
			String productId = settings.getString("productId", null);
			String appType = settings.getString("appType", null);
			String tmpToken = settings.getString("tmpToken", null);
			String deviceType = settings.getString("deviceType", null);

			// Runs only when no userCenterUrl has been persisted. Nothing here writes one back, so
			// the config file is read again on every call until setUserInfo stores a URL.
			if (userCenterUrl == null) {
				try {
					CustomLog.d(TAG, "发现持久化数据中UserCenterUrl为空，读取config中的配置地址");
					userCenterUrl = readUserCenterUrlFromLocal(0);
					CustomLog.d(TAG, "读取到的结果为：" + userCenterUrl);

					//配置格式为 主地址-从地址
					String values[] = userCenterUrl.split("-");
					userCenterUrl = values[0];
					CustomLog.d(TAG, "主用户个人中心地址::" + userCenterUrl);
					String slaveUrl = values.length > 1 ? values[1] : "";
					CustomLog.d(TAG, "从用户个人中心地址::" + slaveUrl);
					// Both global domains change only when the main part is non-empty, and the
					// main part goes through the same marker trimming as the binder calls.
					if (userCenterUrl != null && !userCenterUrl.equals("")) {
						int index = userCenterUrl.indexOf("BaikuUserCenterV2/auth");
						if (index != -1) {
							userCenterUrl = userCenterUrl.substring(0, index);
						}
						ConstConfig.personalUserCenterWebDomain = userCenterUrl;
						ConstConfig.slavePersonalUserCenterWebDomain = slaveUrl;
					}
				} catch (Exception e) {
					CustomLog.d(TAG, "getUserInfoFromSR Exception ："
							+ e);
				}

			}				
			// The derived URL is returned in the UserInfo but not persisted.
			userinfo.setUserCenterUrl(userCenterUrl);
			userinfo.setImei(imei);
			userinfo.setAppKey(appKey);
			userinfo.setAccount(account);
			userinfo.setPassword(password);
			userinfo.setAppType(appType);
			userinfo.setProductId(productId);
			userinfo.setTmpToken(tmpToken);
			userinfo.setDeviceType(deviceType);
		}catch(Exception e){
			CustomLog.d(TAG, "getUserInfoFromSR Exception ："+e);
		}
		return userinfo;
	}
	
}
