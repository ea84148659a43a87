/*
 * Carries one authentication result as a Parcelable so that it can be passed between processes.
 * writeToParcel flattens every field into a Parcel, and CREATOR rebuilds an instance through the
 * private Parcel constructor. Both sides handle the fields by position, so the order of the calls
 * is the only thing that ties a value to its field. Getters and setters read and write the fields
 * directly with no checks, and every field starts as null or zero until it is set.
 */
package cn.obvolor.authentication.server;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 鉴权结果：用户中心返回的账号信息，服务把它存在 SharedPreferences 中并传给 Agent。
 */
public class AuthenticateInfo implements Parcelable {

	private int status;
	private String message;
	private String uid;
	private String appType;
	private String nubeNumber;
	private String mobile;
	private String mail;
	private String phone;
	private String headUrl;
	private String nickname;
	private String accessToken;
	private String productId;
	private String imei;
	private String imeiPreBind;
	private String securityNumber;
	private String allowedRecommend;
	private String blockStrangeCall;
	private String prod002;
	private String password;
	/**
	 * The feature switches are kept as ints and copied through from the parcel or the setters
	 * without being interpreted.
	 */
	private int isEnableMeeting;
	private int isEnableQueue;
	private int isEnableCharMessage;
	private int isEnableShortVideo;
	private int isEnablePicture;
	private int isEnableCard;
	private String deviceType;
	private String name;
	private int serviceType;

	/**
	 * Builds an empty instance to be filled through the setters: all strings are null and all ints
	 * are zero.
	 */
	public AuthenticateInfo() {
	}

	/**
	 * Rebuilds an instance from a Parcel written by writeToParcel by reading the same 28 values in
	 * exactly the same order. Adding, removing or reordering a read here without the matching
	 * write shifts every later value into the wrong field, or breaks the read.
	 */
	private AuthenticateInfo(Parcel in) {
		status = in.readInt();
		message = in.readString();
		uid = in.readString();
		appType = in.readString();
		nubeNumber = in.readString();
		mobile = in.readString();
		mail = in.readString();
		phone = in.readString();
		headUrl = in.readString();
		nickname = in.readString();
		accessToken = in.readString();
		productId = in.readString();
		imei = in.readString();
		imeiPreBind = in.readString();
		securityNumber = in.readString();
		allowedRecommend = in.readString();
		blockStrangeCall = in.readString();
		prod002 = in.readString();
		password = in.readString();
		isEnableMeeting = in.readInt();
		isEnableQueue = in.readInt();
		isEnableCharMessage = in.readInt();
		isEnableShortVideo = in.readInt();
		isEnablePicture = in.readInt();
		isEnableCard = in.readInt();
		deviceType = in.readString();
		name = in.readString();
		serviceType = in.readInt();
	}

	/**
	 * Writes one int, then eighteen strings, six feature ints, and finally deviceType, name and
	 * serviceType. This sequence is the format the Parcel constructor reads back, so a new field
	 * must be added at the same position in both places.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(status);
		dest.writeString(message);
		dest.writeString(uid);
		dest.writeString(appType);
		dest.writeString(nubeNumber);
		dest.writeString(mobile);
		dest.writeString(mail);
		dest.writeString(phone);
		dest.writeString(headUrl);
		dest.writeString(nickname);
		dest.writeString(accessToken);
		dest.writeString(productId);
		dest.writeString(imei);
		dest.writeString(imeiPreBind);
		dest.writeString(securityNumber);
		dest.writeString(allowedRecommend);
		dest.writeString(blockStrangeCall);
		dest.writeString(prod002);
		dest.writeString(password);
		// From here on, ints and strings are interleaved exactly as the constructor reads them.
		// Reading a String where an int was written misreads every value that follows.
		dest.writeInt(isEnableMeeting);
		dest.writeInt(isEnableQueue);
		dest.writeInt(isEnableCharMessage);
		dest.writeInt(isEnableShortVideo);
		dest.writeInt(isEnablePicture);
		dest.writeInt(isEnableCard);
		dest.writeString(deviceType);
		dest.writeString(name);
		dest.writeInt(serviceType);
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Parcel framework looks up this factory to rebuild instances. newArray only allocates an
	 * array of the requested size, filled with nulls.
	 */
	public static final Creator<AuthenticateInfo> CREATOR = new Creator<AuthenticateInfo>() {
		@Override
		public AuthenticateInfo createFromParcel(Parcel in) {
			return new AuthenticateInfo(in);
		}

		@Override
		public AuthenticateInfo[] newArray(int size) {
			return new AuthenticateInfo[size];
		}
	};

	/**
	 * The accessors below only read and write fields, with no validation. A null string set here
	 * is written to the Parcel and comes back as null.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getNubeNumber() {
		return nubeNumber;
	}

	public void setNubeNumber(String nubeNumber) {
		this.nubeNumber = nubeNumber;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImeiPreBind() {
		return imeiPreBind;
	}

	public void setImeiPreBind(String imeiPreBind) {
		this.imeiPreBind = imeiPreBind;
	}

	public String getSecurityNumber() {
		return securityNumber;
	}

	public void setSecurityNumber(String securityNumber) {
		this.securityNumber = securityNumber;
	}

	public String getAllowedRecommend() {
		return allowedRecommend;
	}

	public void setAllowedRecommend(String allowedRecommend) {
		this.allowedRecommend = allowedRecommend;
	}

	public String getBlockStrangeCall() {
		return blockStrangeCall;
	}

	public void setBlockStrangeCall(String blockStrangeCall) {
		this.blockStrangeCall = blockStrangeCall;
	}

	public String getProd002() {
		return prod002;
	}

	public void setProd002(String prod002) {
		this.prod002 = prod002;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getIsEnableMeeting() {
		return isEnableMeeting;
	}

	public void setIsEnableMeeting(int isEnableMeeting) {
		this.isEnableMeeting = isEnableMeeting;
	}

	public int getIsEnableQueue() {
		return isEnableQueue;
	}

	public void setIsEnableQueue(int isEnableQueue) {
		this.isEnableQueue = isEnableQueue;
	}

	public int getIsEnableCharMessage() {
		return isEnableCharMessage;
	}

	public void setIsEnableCharMessage(int isEnableCharMessage) {
		this.isEnableCharMessage = isEnableCharMessage;
	}

	public int getIsEnableShortVideo() {
		return isEnableShortVideo;
	}

	public void setIsEnableShortVideo(int isEnableShortVideo) {
		this.isEnableShortVideo = isEnableShortVideo;
	}

	public int getIsEnablePicture() {
		return isEnablePicture;
	}

	public void setIsEnablePicture(int isEnablePicture) {
		this.isEnablePicture = isEnablePicture;
	}

	public int getIsEnableCard() {
		return isEnableCard;
	}

	public void setIsEnableCard(int isEnableCard) {
		this.isEnableCard = isEnableCard;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
}
