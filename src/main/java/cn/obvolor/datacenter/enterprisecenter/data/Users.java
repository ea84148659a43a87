/*
 * Plain holder for one account record as filled in by the account search, with public fields read
 * and written directly by callers; the isEnable fields use 0 for no and 1 for yes.
 */
package cn.obvolor.datacenter.enterprisecenter.data;

public class Users {
	public String nubeNumber;// 视迅号
	public String nickName;// 昵称
	public String headUrl;//头像url地址
	public String appType;// 应用类型
	public String uid;//用户标识
	public String mobile;//手机号
	public String mail;//邮箱
	/**
	 * SearchAccount stores 0 here only when the reply's value is "0", and 1 otherwise.
	 */
	public int serviceType;//业务类型
	public String name;//姓名
	/**
	 * Left empty rather than null when the search reply has no imei key.
	 */
	public String imei;
	public String accessToken;
	public String allowedRecommend;
	public String productId;
	public String blockStrangeCall;
	public String prod002;
	public String message;
	public String useStartTime;
	public String useEndTime;
	public int status;//帐号状态
	public String deviceType;
	public String tradeIds;
	public String paidType;
	public int isEnableMeeting;/*是否开通多方视频会议权限,0:否,1:是*/
	public int isEnableQueue;/*是否开通排队权限,0:否,1:是*/
	public int isEnableCharMessage;/*是否开通消息功能,0:否,1:是*/
	public int isEnableShortVideo;/*是否开通视频留言功能,0:否,1:是*/
	public int isEnablePicture;/*是否开通图片传输功能,0:否,1:是*/
	public int isEnableCard;/*是否开通名片传输功能,0:否,1:是*/
	/**
	 * Initializes every string field to an empty string and every int to 0, so a fresh record has
	 * no null fields.
	 */
	public Users(){
		nubeNumber = "";
		nickName = "";
		headUrl = "";
		appType = "";
		uid = "";
		mobile = "";
		mail = "";
		serviceType = 0;
		name = "";
		imei = "";
		accessToken = "";
		allowedRecommend = "";
		productId = "";
		blockStrangeCall = "";
		prod002 = "";
		message = "";
		useStartTime = "";
		useEndTime = "";
		deviceType = "";
		tradeIds = "";
		paidType = "";
		isEnableMeeting = 0;
		isEnableQueue = 0;
		isEnableCharMessage = 0;
		isEnableShortVideo = 0;
		isEnablePicture = 0;
		isEnableCard = 0;
	}
	/**
	 * Copies only some fields: accessToken, allowedRecommend, productId, blockStrangeCall, prod002
	 * and message stay null and status stays 0 in the copy; a null info throws
	 * NullPointerException.
	 */
	public Users(Users info){
		this.nubeNumber = info.nubeNumber;
		this.nickName = info.nickName;
		this.headUrl = info.headUrl;
		this.appType = info.appType;
		this.uid = info.uid;
		this.mobile = info.mobile;
		this.serviceType = info.serviceType;
		this.name = info.name;
		this.imei = info.imei;
		this.useStartTime = info.useStartTime;
		this.useEndTime = info.useEndTime;
		this.mail = info.mail;
		this.deviceType = info.deviceType;
		this.tradeIds = info.tradeIds;
		this.paidType = info.paidType;
		this.isEnableMeeting = info.isEnableMeeting;
		this.isEnableQueue = info.isEnableQueue;
		this.isEnableCharMessage = info.isEnableCharMessage;
		this.isEnableShortVideo = info.isEnableShortVideo;
		this.isEnablePicture = info.isEnablePicture;
		this.isEnableCard = info.isEnableCard;
	}
}
