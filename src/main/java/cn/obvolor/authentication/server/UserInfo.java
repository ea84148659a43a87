/*
 * Groups the inputs that an authentication request needs, from the user-center address to the
 * account credentials and device details, as plain mutable fields. Each getter returns exactly
 * what its setter last stored, with no validation, defaulting, trimming or copying. Every value
 * therefore stays null until it is set, and callers must check for missing values themselves.
 */
package cn.obvolor.authentication.server;

/**
 * 鉴权所需的用户参数，服务把它存在 SharedPreferences 中。
 */
public class UserInfo {

	private String userCenterUrl;
	private String imei;
	private String appKey;
	private String account;
	private String password;
	private String productId;
	private String appType;
	/**
	 * A temporary token kept alongside the credentials; this class only stores it.
	 */
	private String tmpToken;
	private String deviceType;

	public String getUserCenterUrl() {
		return userCenterUrl;
	}

	public void setUserCenterUrl(String userCenterUrl) {
		this.userCenterUrl = userCenterUrl;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getTmpToken() {
		return tmpToken;
	}

	public void setTmpToken(String tmpToken) {
		this.tmpToken = tmpToken;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
}
