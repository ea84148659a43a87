package cn.obvolor.datacenter.config;

import cn.obvolor.log.CustomLog;

/**
 * Nothing here is per-instance; every field and method is static, so a value set anywhere is seen
 * by every later caller in the process.
 */
public class ConstConfig {

    /**
     * These key names are plain strings. Several share a value with a PARAM_ constant further
     * down, for example NUBENUMBER and PARAM_NUBENUMBER are both nubeNumber, so either constant
     * reads or writes the same field.
     */
    public static final String RESPONSE = "response";

    public static final String RESULT = "result";

    public static final String RD = "rd";

    public static final String RC = "rc";

    public static final String ACCESS_TOKEN = "accessToken";

    /**
     * The constant name and its value differ: the key actually used is effectiveHour, whereas
     * PARAM_EFFECTIVETIME below holds effectiveTime, so the two are not interchangeable.
     */
    public static final String EFFECTIVE_TIME = "effectiveHour";

    public static final String MAXNUM = "maxNum";

    public static final String ACCOUNT = "account";

    public static final String TOKEN = "token";

    public static final String HEADURL = "headUrl";

    public static final String CONTACTS = "contacts";

    public static final String NAME = "name";

    public static final String NICK_NAME = "nickname";

    public static final String MOBILE = "mobile";

    public static final String ACTIVATECODE = "activateCode";

    public static final String PASSWORD = "password";

    public static final String NUBENUMBER = "nubeNumber";

    public static final String NUBE = "nube";

    public static final String PRODUCTID = "productId";

    public static final String USERTYPE = "userType";

    public static final String SERVICETYPE = "serviceType";

    public static final String NEWPASSWORD = "newPassword";

    public static final String ACCOUNTS = "accounts";

    public static final String PHONE_ID = "phoneId";

    public static final String MEETING_ID = "meetingId";

    public static final String HASDELETE = "hasDelete";

    public static final String USE_ENDTIME = "useEndTime";

    public static final String USESTARTTIME = "useStartTime";
    
    public static final String ADMIN_PHONE_ID = "adminPhoneId";
    
    public static final String APPTYPE = "appType";
    
    /**
     * The value is the plural uids even though the constant is named UID; match the string, not
     * the name, when reading a payload.
     */
    public static final String UID = "uids";

    public static final String STARTLINENO = "startLineNo";

    public static final String TIMESTAMP = "timestamp";

    /**
     * The literal key is urlFlg, without the a, so lookups must use exactly that spelling.
     */
    public static final String URLFLAG = "urlFlg";

    public static final int ERROR_CODE_INVALIDATE_PARAM = -1;

    /**
     * The candidate values to compare against APP_TYPE after setAPP_TYPE has stored one. They are
     * Strings, so compare with equals rather than ==.
     */
    public static final String APP_TYPE_HVS = "HVS";
    public static final String APP_TYPE_JIHY = "JIHY";
    public static final String APP_TYPE_ZG = "ZGHY";
    /**
     * Unlike the other service strings, this one ends in accessToken=, so the raw token string is
     * appended straight after it instead of a params payload.
     */
    public static final String PARAM_VERIFYTOKEN = "service=verifyToken&accessToken=";

    /**
     * Each of these ends in &params=, so a payload can be appended directly. For example,
     * PARAM_LOGIN + p yields service=Login&params=p. The address the query goes to comes
     * separately from one of the URL getters below.
     */
    public static final String PARAM_AUTHORIZE = "service=authorize&params=";

    public static final String PARAM_LOGIN = "service=Login&params=";

    public static final String PARAM_SENDSMS = "service=SendSMS&params=";

    public static final String PARAM_BINDTOKEN = "service=BindToken&params=";

    public static final String PARAM_GETTIMENOW = "service=GetTimeNow&params=";

    public static final String PARAM_BINDONACCOUNT = "service=BindOnAccount&params=";

    public static final String PARAM_GETACCOUNTINFO = "service=GetAccountInfo&params=";

    public static final String PARAM_ENTMEMBERLOGIN = "service=entMemberLogin&params=";

    public static final String PARAM_GETMEETINGS = "service=GetMeetings&params=";

    public static final String PARAM_GETFORWARDURL = "service=GetForwardURL&params=";

    public static final String PARAM_GETNOWMEETINGS = "service=GetNowMeetings&params=";

    public static final String PARAM_EXTENDTOKEN = "service=ExtendToken&params=";

    public static final String PARAM_SEARCHACCOUNT = "service=searchAccount&params=";

    public static final String PARAM_SEARCHACCOUNTBYMOBILE = "service=searchAccountByMobile&params=";

    public static final String PARAM_EDITMEETING = "service=EditMeeting&params=";

    public static final String PARAM_CREATEMEETING = "service=CreateMeeting&params=";

    /**
     * Has no "&params=" part, unlike the other service strings.
     */
    public static final String PARAM_SUGGESTION = "service=Suggestion";

    // 用户中心接口
    public static final String PARAM_USERCNTER_GETNUBENUMBERLIST = "service=getNubeNumberList&params=";

    /**
     * Same service=Name&params= shape as above. The constant names carry the USERCNTER spelling,
     * so search for that spelling when looking for uses.
     */
    public static final String PARAM_USERCNTER_ACTIVATEACCOUNT = "service=activateAccount&params=";

    public static final String PARAM_USERCNTER_CHANGEPASSWORD = "service=changePassword&params=";

    public static final String PARAM_USERCNTER_DOWNLOADCONTACTDATA = "service=downloadContactsData&params=";

    public static final String PARAM_USERCNTER_REGISTERACCOUNT = "service=registerAccount&params=";

    public static final String PARAM_USERCNTER_RESENDACTVIATECODE = "service=reSendActivateCode&params=";

    public static final String PARAM_USERCNTER_RESETPASSWORD = "service=resetPassword&params=";

    public static final String PARAM_USERCNTER_SENDCODEFORRESETPWD = "service=sendCodeForResetPwd&params=";

    public static final String PARAM_USERCNTER_UPLOADCONTACTDATA = "service=uploadContactsData&params=";

    public static final String PARAM_LOGIN4MOBILE = "service=Login4Mobile&params=";

    public static final String PARAM_MODIFYACCOUNTINFO = "service=ModifyAccountInfo&params=";

    public static final String PARAM_MODIFYMEETINGINVITERS = "service=ModifyMeetingInviters&params=";

    public static final String PARAM_CLIENTREPORT = "service=ClientReportInfo&params=";
    
    /**
     * The constant name speaks of the attend-meeting name, but the service it names is
     * setAccountAttr.
     */
    public static final String PARAM_MODIFYATTENDMEETINGNAME = "service=setAccountAttr&params=";
    
    /**
     * The service value is spelled GetTerminalInf, without a trailing o, and the constant name
     * ends with an underscore. Both spellings must be kept as they are.
     */
    public static final String PARAM_GET_TERMINAL_INFO_ = "service=GetTerminalInf&params=";
    
    public static final String PARAM_MEETINGMANAGE_STOREFEEDBACKTEXT = "service=StoreFeedbackText&params=";
    
    public static final String PARAM_CHECK_HAS_MEETING_PWD = "service=CheckHasMeetingPwd&params=";
    
    public static final String PARAM_RESET_MEETING_PWD = "service=ResetMeetingPwd&params=";
    
    public static final String PARAM_GET_MEETING_PWD = "service=GetMeetingPwd&params=";
    
    public static final String PARAM_CHECK_APP_VERSION = "service=CheckVersion&params=";
    
    public static final String PARAM_CHECKMEETINGPWD = "service=CheckMeetingPwd&params=";
    
    public static final String PARAM_VERFYMEETINGNO = "service=VerifyMeetingNo&params=";
    
    public static final String PARAM_GETMEETINGINFO = "service=GetMeetingInfo&params=";
    
    public static final String PARAM_GETMEETINGINVITATIONSMS = "service=GetMeetingInvitationSMS&params=";
    
    /**
     * The constant name ends in CONTENT, but the service string it carries is
     * GetMeetingZBInvitationSMS.
     */
    public static final String PARAM_GETMEETINGZBINVITATIONCONTENT = "service=GetMeetingZBInvitationSMS&params=";
    
    /**
     * From here on the values are bare key names, with no service= prefix and no &params= tail.
     */
    public static final String PARAM_DATETIME = "datetime";

    public static final String PARAM_NUBENUMBER = "nubeNumber";

    public static final String PARAM_CREATETIME = "createTime";

    /**
     * The key is spelled invotedUsers, and the phones key below is spelled invotedPhones. Matching
     * must use these exact spellings.
     */
    public static final String PARAM_INVOTEDUSERS = "invotedUsers";

    public static final String PARAM_INVOTEDPHONES = "invotedPhones";

    /**
     * The constant is named SYSTYPE, but the key it holds is smsType.
     */
    public static final String PARAM_SYSTYPE = "smsType";

    public static final String PARAM_NAME = "name";

    public static final String PARAM_SERIALNUMBER = "serialNumber";

    public static final String PARAM_NUM = "num";

    public static final String PARAM_IMEI = "imei";

    public static final String PARAM_UTCTIME = "utctime";

    public static final String PARAM_MEETINGTYPE = "meetingType";

    public static final String PARAM_SERVICE = "service";

    public static final String PARAM_PARAMS = "params";

    public static final String PARAM_INVITERNAME = "inviterName";

    public static final String PARAM_INVITERPHONEID = "inviterPhoneId";

    public static final String PARAM_CREATORNAME = "creatorName";

    /**
     * The constant is named MEETINGTIME, but the key it holds is beginDateTime.
     */
    public static final String PARAM_MEETINGTIME = "beginDateTime";

    public static final String PARAM_MEETINGPWD = "meetingPwd";

    public static final String PARAM_EXPECTSTARTTIME = "expectStarttime";

    public static final String PARAM_TERMINALTYPE = "terminalType";

    public static final String PARAM_PROJECT = "project";

    public static final String PARAM_MESSAGE = "message";

    public static final String PARAM_EFFECTIVETIME = "effectiveTime";

    public static final String PARAM_APP = "app";

    public static final String PARAM_APPKEY = "appKey";

    public static final String PARAM_FILEDATA = "fileData";

    public static final String PARAM_REQUESTPARAM = "requestParam";

    public static final String PARAM_USERCONTACT = "userContact";

    public static final String PARAM_COUNT = "count";

    public static final String PARAM_CONTACTINFO = "contactInfo";

    public static final String PARAM_DATA = "data";

    public static final String PARAM_VERSION = "version";

    public static final String PARAM_PHONENUMBER = "phoneNumber";

    public static final String PARAM_TOKEN = "token";

    public static final String PARAM_PRODUCTYPE = "productType";

    public static final String PARAM_TERMINAL = "terminal";

    public static final String PARAM_PRODUCT = "product";

    public static final String PARAM_MEETINGID = "meetingId";

    public static final String PARAM_PHONEID = "phoneId";

    public static final String PARAM_ADMINPHONEID = "adminPhoneId";

    public static final String PARAM_DEVICETYPE = "deviceType";

    public static final String PARAM_DYNAMICURL = "dynamicUrl";

    public static final String PARAM_DEVMODEL = "devModel";

    public static final String VERIFICATIONCODE = "verificationCode";

    // client端CP类访问主服务器路径前缀
    public static String masterBmsWebDomain = "";

    /**
     * Starts as null, so getPlayUrl returns null until this field is assigned, because
     * getMeetingPlayUrl checks for a null prefix before appending playSuffix.
     */
    public static String PlayDomain = null;

    /**
     * This suffix is appended to the normalized master or slave meeting-management base. The field
     * is public and not final, so reassigning it changes every meeting-manage URL at once, both
     * master and slave.
     */
    public static String bmsWebDomainSuffix = "MeetingManage/callService";

    /**
     * The suffix ends in ?, so a query string can follow directly without adding another
     * separator.
     */
    public static String playSuffix = "pageshare/PlayRefresher?";
    // client端CP类访问从服务器路径前缀
    public static String slaveBmsWebDomain = "203.0.113.82:10001";

    // CP用户服务器前缀
    public static String enterPriseUserCenterWebDomain = null;

    /**
     * Read and normalized by exactly three getters: getVerifyTokenUrlPrefix, getAuthorizeUrlPrefix
     * and getUserUserCenterHttpUrlPrefix. All three apply the same steps, so whichever runs first
     * leaves the field in its final form for the others.
     */
    public static String personalUserCenterWebDomain = null;

    /**
     * Its only getter adds a scheme but no trailing slash and appends no path. Whatever path this
     * field holds is therefore used unchanged as both the contacts upload URL and the contacts
     * download URL.
     */
    public static String personalContactWebDomain = "";

    // 应用升级服务器前缀
    public static String masterAppUpdateServerWebDomain = null;

    /**
     * Read by both getSlaveAppUpdateUrlPrefix and getSlaveAppUpdateUrl, which normalize it the
     * same way.
     */
    public static String slaveAppUpdateServerWebDomain = null;

    /**
     * Appended only by getAppUpdateUrl and getSlaveAppUpdateUrl. The two prefix getters return the
     * base without it.
     */
    public static String upgradeServiceSuffix = "UpgradeService/callService";

    public static String bmsWebDomain = null;

    public static String userCenterWebDomain = "usercenter.example:81/";
    
    // 组管理服务器前缀
    public static String groupManagerWebDomain = null;
    
    // 备CP用户管理服务器前缀
    public static String slavePersonalUserCenterWebDomain = "";

    // 备CP用户服务器前缀
    public static String slaveEnterPriseUserCenterWebDomain = "";

    public static String npsWebDomain = "";
    
    /**
     * Stays false until setAppkey runs, which turns it on as a side effect.
     */
    private static boolean  isNeedtoaddAppkey = false;

    /**
     * Starts empty and is replaced only through setAppkey.
     */
    private static String appkey = "";
    
    public static String getGroupManagerWebDomain() {
		return groupManagerWebDomain;
	}

	/**
	 * Stores the value raw. The next call to getGroupManagerUrl adds the scheme and slash if they
	 * are missing and writes the result back.
	 */
	public static void setGroupManagerWebDomain(String groupManagerWebDomain) {
		ConstConfig.groupManagerWebDomain = groupManagerWebDomain;
	}

	/**
	 * Returns the raw field. It reflects normalization only if getMeetingManagementHttpUrlPrefix,
	 * or any meeting-manage URL getter, ran after the last setter call.
	 */
	public static String getMasterBmsWebDomain() {
        return masterBmsWebDomain;
    }

    /**
     * Returns the raw field, which still holds the default host and port without a scheme until a
     * slave meeting getter has run.
     */
    public static String getSlaveBmsWebDomain() {
        return slaveBmsWebDomain;
    }

    /**
     * Stores the value raw. getEnterpriseUserCenterHttpUrlPrefix normalizes it on its next call.
     * Until this setter is called, the field is null and the enterprise prefix getter returns
     * null.
     */
    public static void setEnterPriseUserCenterWebDomain(
            String enterPriseUserCenterWebDomain) {
        ConstConfig.enterPriseUserCenterWebDomain = enterPriseUserCenterWebDomain;
    }

    /**
     * Replaces any normalized value with the raw one passed in. The next personal user-center
     * getter normalizes it again.
     */
    public static void setPersonalUserCenterWebDomain(
            String personalUserCenterWebDomain) {
        ConstConfig.personalUserCenterWebDomain = personalUserCenterWebDomain;
    }

    public static void setMasterAppUpdateServerWebDomain(
            String masterAppUpdateServerWebDomain) {
        ConstConfig.masterAppUpdateServerWebDomain = masterAppUpdateServerWebDomain;
    }

    public static void setMasterBmsWebDomain(String masterBmsWebDomain) {
        ConstConfig.masterBmsWebDomain = masterBmsWebDomain;
    }

    public static void setSlaveAppUpdateServerWebDomain(
            String slaveAppUpdateServerWebDomain) {
        ConstConfig.slaveAppUpdateServerWebDomain = slaveAppUpdateServerWebDomain;
    }

    /**
     * Overrides the built-in default. Slave meeting getters then normalize this value instead.
     */
    public static void setSlaveBmsWebDomain(String slaveBmsWebDomain) {
        ConstConfig.slaveBmsWebDomain = slaveBmsWebDomain;
    }

    public static void setSlavePersonalUserCenterWebDomain(
            String slavePersonalUserCenterWebDomain) {
        ConstConfig.slavePersonalUserCenterWebDomain = slavePersonalUserCenterWebDomain;
    }

    public static void setSlaveEnterPriseUserCenterWebDomain(
            String slaveEnterPriseUserCenterWebDomain) {
        ConstConfig.slaveEnterPriseUserCenterWebDomain = slaveEnterPriseUserCenterWebDomain;
    }

    /**
     * Feeds getNpsUrl only. NPS_URL, set through setNpsUrl, is a separate field with no
     * normalization.
     */
    public static void setNpsWebDomain(String npsWebDomain) {
        ConstConfig.npsWebDomain = npsWebDomain;
    }

    /**
     * The default already carries a scheme and ends with /, so getSlaveNpsUrl returns it unchanged
     * until setSlaveNpsWebDomain replaces it.
     */
    public static String slaveNpsWebDomain = "http://203.0.113.82:8018/nps_x1/";

    public static void setSlaveNpsWebDomain(String slaveNpsWebDomain) {
        ConstConfig.slaveNpsWebDomain = slaveNpsWebDomain;
    }

    /**
     * Only getROMVersionCheckUrl reads it. That getter adds a scheme but no trailing slash.
     */
    public static String romUpdateServerWebDomain = null;

    /**
     * Both schema constants are lowercase and are compared against the lowercased field, so
     * detection ignores case. However, the scheme that gets prepended is always HTTP_SCHEMA, never
     * https.
     */
    private static final String HTTPS_SCHEMA = "https://";

    private static final String HTTP_SCHEMA = "http://";

    /**
     * A relative path with no leading slash, in the same style as the MDS and HPU paths.
     */
    public static final String LOG_MONITOR_GET_UUID = "device/getuuid";
    
    public static final String LOG_MONITOR_SUBMIT_LOG = "log/submitlog";

    /**
     * Starts empty and is meant to hold one of the APP_TYPE_ values through setAPP_TYPE.
     */
    public static String APP_TYPE = "";
    
    public static String getAPP_TYPE() {
		return APP_TYPE;
	}

	public static void setAPP_TYPE(String aPP_TYPE) {
		APP_TYPE = aPP_TYPE;
	}

	/**
	 * Assigns Friend_Url raw. getFriendMangerUrl normalizes it later and writes the result back.
	 */
	public static void setFriend_Url(String friend_Url) {
    	Friend_Url = friend_Url;
    }

    public static String getFriend_Url() {
		return Friend_Url;
	}
	
	/**
	 * Returns the flag as last set. setAppkey forces it to true, and only
	 * setNeedtoaddAppkey(false) clears it again.
	 */
	public static boolean getNeedtoaddAppkey(){
		return isNeedtoaddAppkey;
	}
	
	public static void setNeedtoaddAppkey(boolean bo){
		isNeedtoaddAppkey = bo;
	}
	
	public static String getAppkey(){
		return appkey;
	}
	
	/**
	 * Stores the key and also raises the flag. Even setAppkey with an empty string turns the flag
	 * on. To keep a key but disable it, call setNeedtoaddAppkey(false) after this method, not
	 * before.
	 */
	public static void setAppkey(String app){
		appkey = app;
		setNeedtoaddAppkey(true);
	}
	
    
    /**============================= mds =============================*/
    public static String MDS_SERVICE_VERSIONNO = "2.0";
    
    /**============================== nps ============================**/
    public static String NPS_URL = "";
    
    /**
     * A separate field from slaveNpsWebDomain. getSLAVE_NPS_URL returns it raw, while
     * getSlaveNpsUrl normalizes the other field.
     */
    public static String SLAVE_NPS_URL = "";
    
    /**============================ server=========================**/
    public static String Master_ServerUrl = "";
    /**
     * Stored and returned verbatim by setSlaveServerurl and getSlaveServerurl. No normalization
     * touches it.
     */
    public static String Slave_ServerUrl = "";
    
    /**============================ mds url =========================**/
    public static String MDS_URL = "http://mds-host.example/mds/externalservice/";
    /**
     * getSlaveMdsUrl returns this value exactly as stored, without adding a scheme or slash.
     */
    public static String Slave_MDS_URL = "";
    
    /**============================ Meeting=========================**/
    public static String Meeting_Url = "";
    /**
     * Kept verbatim, with the same handling as Meeting_Url above.
     */
    public static String Slave_Meeting_Url = "";
    
    /**============================收藏=========================**/
    public static String Favorite_URL = "";
    
    /**============================cdn=========================**/
    public static String CDN_Url = "";
    
    /**============================friend=========================**/
    public static String Friend_Url = "";
    
    
    /**
     * Has no setter in this class. Because it is public, it is assigned directly, and
     * getCdnVideoImageUrl normalizes it and stores the result back on each call.
     */
    public static String CDN_VIDEO_URL = "";
    
    /**
     * Stores the value verbatim. Neither this field nor the slave one is ever normalized.
     */
    public static void setMasterServerurl(String m){
    	Master_ServerUrl = m;
    }
    public static void setSlaveServerurl(String s){
    	Slave_ServerUrl = s;
    }
    public static void setNpsUrl(String nps){
    	NPS_URL = nps;
    }
    public static void setSlaveNpsUrl(String snps){
    	SLAVE_NPS_URL = snps;
    }
    /**
     * Replaces the built-in base. getMedicalCenterUrl normalizes the new value on its next call,
     * while getMdsUrl returns whatever is stored.
     */
    public static void setMdsUrl(String mds){
    	MDS_URL = mds;
    }
    public static void setSlaveMdsUrl(String smds){
    	Slave_MDS_URL = smds;
    }
    /**
     * Stored as given. No getter adds a scheme or slash to Meeting_Url.
     */
    public static void setMeetingUrl(String me){
    	Meeting_Url = me;
    }
    public static void setSlaveMeetingUrl(String sme){
    	Slave_Meeting_Url = sme;
    }
    /**
     * Stored raw. getFavoriteItemUrl adds a scheme and trailing slash on its next call.
     */
    public static void setFavoriteUrl(String f){
    	Favorite_URL = f;
    }
    /**
     * Stored raw. The next call to getCdnTokenUrl or getCdnConfigUrl normalizes it once, and the
     * stored field then keeps that form.
     */
    public static void setCdnUrl(String cdn){
    	CDN_Url = cdn;
    }
    
    /**
     * This getter and the ones after it return fields verbatim. For CDN_Url, Favorite_URL and
     * MDS_URL, the value shows the normalized form only if the matching normalizing getter ran
     * after the last setter call.
     */
    public static String getMasterServerurl(){
    	return Master_ServerUrl;
    }
    public static String getSlaveServerurl(){
    	return Slave_ServerUrl;
    }
    public static String getNPS_URL(){
    	return NPS_URL;
    }
    public static String getSLAVE_NPS_URL(){
    	return SLAVE_NPS_URL;
    }
    /**
     * Returns MDS_URL as stored. Use getMedicalCenterUrl when a guaranteed scheme and trailing
     * slash are needed.
     */
    public static String getMdsUrl(){
    	return MDS_URL;
    }
    public static String getSlaveMdsUrl(){
    	return Slave_MDS_URL;
    }
    public static String getMeetingUrl(){
    	return Meeting_Url;
    }
    public static String getSlaveMeetingUrl(){
    	return Slave_Meeting_Url;
    }
    public static String getFavoriteUrl(){
    	return Favorite_URL;
    }
    public static String getCdnUrl(){
    	return CDN_Url;
    }
    
    /**
     * Returns only the normalized base. MedicalCenterSuffix and the MDS_ path constants are not
     * appended here.
     */
    public static String getMedicalCenterUrl(){
    	return getMedicalCenterUrlPrefix();
    }
    
    /**
     * Returns the normalized group-manager base and also stores it back into
     * groupManagerWebDomain.
     */
    public static String getGroupManagerUrl(){
    	return getGroupManagerPrefix();
    }
    public static String getFriendMangerUrl(){
    	return getFriendManagerPrefix();
    }
    /**
     * Not appended by any getter in this class. It is the path part that MDS_BASIC_URL also ends
     * with.
     */
    public static final String MedicalCenterSuffix = "MedicalDataService/externalservice/";

    /**
     * A final full base that already includes the scheme and ends in /. It is independent of
     * MDS_URL, so setMdsUrl does not change it.
     */
    public static final String MDS_BASIC_URL = "http://203.0.113.35:10080/MedicalDataService/externalservice/";
    /** ---------------------------------------mds的请求后缀 name为mds中的数据name,--------------------------------------- ****/
    // 首页
    public static final String MDS_HOME_lIST = "appGetHomeList";

    // 首页详情url
    public static final String MDS_SHARE_LINK_URL = "appGetHomeList";
    public static final String MDS_GET_VIDEO_INFO = "offacc/contentinfo";

    // 关注公众号
    public static final String MDS_FOCUS_OFFACC = "offacc/focus";

    // 获得详情公众号
    public static final String MDS_GET_OFFACC_DETAIL = "offacc/info";

    // 获取关注的公众号
    public static final String MDS_GET_FO_OFFACC = "offacc/listfocusarticles";

    // 获取推荐的公众号
    public static final String MDS_GET_RE_OFFACC = "offacc/listrecoms";
    
    //往期文章
    public static final String MDS_GET_SUB_OFFACC="offacc/listsuboffaccs";

    // 获取公众号文章列表
    public static final String MDS_GET_ART_OFFACC = "offacc/listoffaccarticles";

    // 获取公众号文章简介信息
    public static final String MDS_GET_ART_INFO = "offacc/articlesummaryinfo";

    // 获取群公告信息
    public static final String MDS_GET_GROUP_NOTICE = "group/noticeinfo";

    // 获取群会话信息
    public static final String MDS_GET_GROUPCSL = "group/cslinfo";

    // 关联会话
    public static final String MDS_BIND_GROUPCSL = "group/bindcsl";

    // 取消关联会话
    public static final String MDS_UNBIND_GROUPCSL = "group/unbindcsl";
    // 点赞 praise

    public static final String MDS_PRAISE_OFFACC = "offacc/praise";
    
    //得到二维码url
    public static final String MDS_GET_PQRCODE="user/app/qrcodeurl";
    

    /**
     * MDS_UPDATE_QR_CODE and MDS_GET_QR_CODE both hold group/updateqrcode, so the two constants
     * reach the same path.
     */
    public static final String MDS_UPDATE_QR_CODE = "group/updateqrcode";

    /**
     * MDS_UPDATE_QR_CODESTEARM and MDS_GET_QR_CODESTEARM both hold group/qrcodestream, so they too
     * resolve to one path.
     */
    public static final String MDS_UPDATE_QR_CODESTEARM = "group/qrcodestream";

    public static final String MDS_GET_QR_CODESTEARM = "group/qrcodestream";

    public static final String MDS_GET_QR_CODE = "group/updateqrcode";
    
    // 添加专科医生 and 增加认证（换绑手机号等）
    public static final String MDS_SUBMIT_INFO = "user/app/submit";

    // 获取详情文章
    public static final String MDS_GET_DETAIL_ARTICLE = "getArticleInfo";
    
    /**
     * -------------- start 登录---------------
     */
    // 登录
    public static final String MDS_APP_LOGIN = "user/app/login";

    //用户信息
    public static final String MDS_GET_USERINFO = "user/userinfo";
    // 游客登录
    public static final String MDS_VISITOR_TOKEN="user/app/vistor";
    
    // 注销
    public static final String MDS_APP_LOGOUT = "user/app/logout";

   //获取城市列表
    public static final String MDS_GET_CITYS = "user/hosp/listcitys";
    //获取所有省
    public static final String MDS_GET_PROVINCES = "user/hosp/listprovs";
    // 更改头像
    public static final String MDS_UPDATE_PHOTO = "user/app/updatephoto";
    //添加专科医生搜索
    public static final String MDS_SEARCH_USERS = "user/app/search";
    /**
     * -------------- end
     * 登录---------------
     */

    /**
     * -------------- start 创建组---------------
     */
    // 获取所有医院列表
    public static final String MDS_GET_HOSPITALS = "user/hosp/list";

    //获取所有科室列表
    public static final String MDS_GET_DEPARTMENTS = "user/hosp/listdepts";
    //获取所有职称列表
    public static final String MDS_GET_FANTYPE = "user/hosp/listfantypes";
    //搜索医院
    public static final String MDS_SEARCH_HOSPITALS = "user/hosp/search";
    //搜索科室
    public static final String MDS_SEARCH_DEPARTMENTS = "user/hosp/searchdepts";
    /**
     * -------------- end 创建组---------------
     */

    // CDN及收藏服务器后缀
    public static final String CdngetTokenSuffix = "account/authorize";

    /**
     * These suffixes are joined to getCdnUrlPrefix, which guarantees the trailing slash they rely
     * on.
     */
    public static final String CdngetConfigSuffix = "config/getfileconfig";

    /**
     * Appended to the CDN_VIDEO_URL base, not to CDN_Url, so the video frame endpoint can sit on a
     * different host.
     */
    public static final String CdngetVideoSuffix = "multimedia/vodvframe";

    /**
     * getFavoriteItemUrl returns the normalized favorite base without this suffix.
     */
    public static final String FavoriteAddItemSuffix = "messageV2/favoriteapi";

    // 好友接口

    public static final String FRIEND_SYNC = "friend/synchronous";

    /**
     * Relative to the normalized Friend_Url base returned by getFriendMangerUrl.
     */
    public static final String FRIEND_ADD = "friend/add";

    public static final String FRIEND_DELETE = "friend/delete";
    
    // 精互联 登录
    public static final String JHY_LOGIN = "user/app/login";

    // 更新jihy账号信息更新
    public static final String JHY_UPDATE = "user/app/update";

    // jihy 搜索同事号
    public static final String JHY_SEARCH_URSER = "user/app/search";

    // jihy 获取mcu地址
    public static final String JHY_MCURL = "appJIGetMCUrl";

    // 获取我的会诊
    public static final String HPU_GET_MYREQUEST_CSL = "hpu/seek/listselfseeks";

    // 获取我的会诊 subinfo
    public static final String HPU_GET_CSLINFO = "hpu/csl/info";

    // 取消会诊
    public static final String HPU_CANEL_CSL = "hpu/seek/cancel";

    // 停止会诊
    public static final String HPU_STOP_CSL = "hpu/csl/stop";

    // 获取我的所有科室
    public static final String HPU_GET_ORGLIST = "hpu/org/list";

    // 创建常规会诊
    public static final String HPU_CREATE_DT = "hpu/seek/create";

    // 创建专科会诊 badge卡
    public static final String HPU_GET_CERCARD = "hpu/seek/listcards";

    // 修改病人信息
    public static final String HPU_UPDATE_PATIENT = "hpu/seek/updatepatient";

    // 获取会诊所有专家
    public static final String HPU_GET_LISTDEPTS = "hpu/schedul/listdepts";

    // 获取某专家某周会诊排班信息

    public static final String HPU_GET_SCHED_BYWEEK = "hpu/seek/listchedulsbyweek";

    // 获取某专家某天会诊排班
    public static final String HPU_GET_SCHED_BYDATE = "hpu/seek/listschedulsbydate";

    // 获取首页列表
    public static final String HPU_GET_HOMELIST = "hpu/main/allmainpageinfo";

    // 获取我所有的会诊

    public static final String HPU_GET_ALL_DT = "hpu/seek/listallselfbydate";

    // 获取我回复过的会诊

    public static final String HPU_GET_RESPONSEDT_BYWEEK = "hpu/csl/listcslsbydate";

    // 我回复过的会诊 列表

    public static final String HPU_GET_SELFCSLS = "hpu/csl/listselfcsls";

    // 根据关键字查找名片

    public static final String HPU_SEARCH_DTCONTACT_INFO = "hpu/share/contactinfo";

    // 获取所有会诊

    public static final String HPU_GET_ALLDTCONTACT = "hpu/share/list";

    // 获取共享会诊

    public static final String HPU_GET_LISTDTS = "hpu/share/listdts";

    // 升级转诊

    // 转诊列表
    public static final String HPU_TF_GETMINE = "hpu/transfer/list";

    // 转诊申请创建
    public static final String HPU_TF_CREATE = "hpu/transfer/create";

    // 转诊排班
    public static final String HPU_TF_GETSCHEDS = "hpu/transfer/listschedulsbydate";

    // 转诊申请创建 预约
    public static final String HPU_TF_CREATE_SUBSCRIBE = "hpu/transfer/appointment";

    // 转诊重新申请
    public static final String HPU_TF_RECREATE_SUBSCRIBE = "hpu/transfer/reappointment";

    // 转诊申请创建 科室列表
    public static final String HPU_TF_GETDEPS = "hpu/transfer/listdepts";

    // 转诊申请 接受
    public static final String HPU_ACCEPT_CSL = "hpu/csl/accept";

    // 转诊申请 review
    public static final String HPU_CSL_REVIEW = "hpu/csl/review";

    // 转诊 Info
    public static final String HPU_TF_GETDETAIL = "hpu/transfer/info";

    // 提交意见
    public static final String HPU_SUBMIT_DTOP = "hpu/csl/submitadvice";

    // 会诊申请 review
    public static final String HPU_SEEK_REVIEW = "hpu/seek/review";

    /********************************* HPU_End ******************************************************/

    public static final String PARAM_SN = "sn";

    /**
     * Plain key names with no query prefix, in the same style as the PARAM_ keys above.
     */
    public static final String PARAM_TOPIC = "topic";

    public static final String PLAY_ID = "id";

    public static final String PLAY_OPT = "opt";

    /** ----- API ----- **/
    public static String getCdnTokenUrl() {
        return getCdnUrlPrefix() + CdngetTokenSuffix;
    }

    public static String getCdnConfigUrl() {
        // Uses the same normalized CDN_Url as getCdnTokenUrl, so the token and config URLs always
        // share one host.
        return getCdnUrlPrefix() + CdngetConfigSuffix;
    }

    public static String getCdnVideoUrl() {
        // Builds on CDN_VIDEO_URL via getCdnVideoImageUrl, not on CDN_Url, so it can differ from
        // the token and config hosts.
        return getCdnVideoImageUrl() + CdngetVideoSuffix;
    }

    public static String getFavoriteItemUrl() {
        // Returns the normalized favorite base on its own. No path is appended.
        return getFavoriteCenterUrlPrefix();
    }
    
    
    private static String getCdnVideoImageUrl() {
        if (CDN_VIDEO_URL != null
                && !CDN_VIDEO_URL.toLowerCase().contains(HTTP_SCHEMA)
                && !CDN_VIDEO_URL.toLowerCase().contains(HTTPS_SCHEMA)) {
            // Writes the fixed value back into the field, which makes later calls no-ops: the
            // scheme is now present and, after the next step, the slash is too.
            CDN_VIDEO_URL = HTTP_SCHEMA + CDN_VIDEO_URL;
        }
        if (CDN_VIDEO_URL != null && !CDN_VIDEO_URL.endsWith("/")) {
            CDN_VIDEO_URL = CDN_VIDEO_URL + "/";
        }
        return CDN_VIDEO_URL;
    }

    /**
     * The default MDS_URL already has a scheme and ends in /, so this returns it unchanged until
     * setMdsUrl stores a different value.
     */
    private static String getMedicalCenterUrlPrefix() {
        if (MDS_URL != null
                && !MDS_URL.toLowerCase().contains(HTTP_SCHEMA)
                && !MDS_URL.toLowerCase().contains(HTTPS_SCHEMA)) {
            MDS_URL = HTTP_SCHEMA + MDS_URL;
        }
        if (MDS_URL != null && !MDS_URL.endsWith("/")) {
            MDS_URL = MDS_URL + "/";
        }
        return MDS_URL;
    }
    
    /**
     * Same two-step normalization as the CDN prefix, applied to Favorite_URL and stored back.
     */
    private static String getFavoriteCenterUrlPrefix() {
        if (Favorite_URL != null
                && !Favorite_URL.toLowerCase().contains(HTTP_SCHEMA)
                && !Favorite_URL.toLowerCase().contains(HTTPS_SCHEMA)) {
        	Favorite_URL = HTTP_SCHEMA + Favorite_URL;
        }
        if (Favorite_URL != null && !Favorite_URL.endsWith("/")) {
        	Favorite_URL = Favorite_URL + "/";
        }
        return Favorite_URL;
    }
    
    /**
     * Normalizes groupManagerWebDomain in place. After this runs, getGroupManagerWebDomain also
     * returns the normalized form.
     */
    private static String getGroupManagerPrefix() {
        if (groupManagerWebDomain != null
                && !groupManagerWebDomain.toLowerCase().contains(HTTP_SCHEMA)
                && !groupManagerWebDomain.toLowerCase().contains(HTTPS_SCHEMA)) {
        	groupManagerWebDomain = HTTP_SCHEMA + groupManagerWebDomain;
        }
        if (groupManagerWebDomain != null && !groupManagerWebDomain.endsWith("/")) {
        	groupManagerWebDomain = groupManagerWebDomain + "/";
        }
        return groupManagerWebDomain;
    }
    /**
     * Normalizes Friend_Url in place. A null value is returned as null.
     */
    private static String getFriendManagerPrefix() {
        if (Friend_Url != null
                && !Friend_Url.toLowerCase().contains(HTTP_SCHEMA)
                && !Friend_Url.toLowerCase().contains(HTTPS_SCHEMA)) {
        	Friend_Url = HTTP_SCHEMA + Friend_Url;
        }
        if (Friend_Url != null && !Friend_Url.endsWith("/")) {
        	Friend_Url = Friend_Url + "/";
        }
        return Friend_Url;
    }

    /**
     * Shared by the token and config getters. Whichever runs first stores the normalized CDN_Url.
     */
    private static String getCdnUrlPrefix() {
        if (CDN_Url != null
                && !CDN_Url.toLowerCase().contains(HTTP_SCHEMA)
                && !CDN_Url.toLowerCase().contains(HTTPS_SCHEMA)) {
        	CDN_Url = HTTP_SCHEMA + CDN_Url;
        }
        if (CDN_Url != null && !CDN_Url.endsWith("/")) {
        	CDN_Url = CDN_Url + "/";
        }
        return CDN_Url;
    }

    // ucc的
    public static final String USER_INFO = "userInfo";

    /**
     * Resolves to the enterprise user-center base + EnterpriseUserCenter/eucService, the same URL
     * as getSearchAccountByMobile, getSetAccountAttr, getAttendMeetingName, getAcquireAccountInfo
     * and getLogin4Mobile.
     */
    public static String getSearchAccount() {
        return getSearchAccountUrl();
    }

    /**
     * Upload and download resolve to the identical URL, because both private helpers return
     * getContactsDataHttpUrlPrefix with nothing appended.
     */
    public static String getUploadContactsData() {
        return getUploadContactsDataUrl();
    }

    private static String getUploadContactsDataUrl() {
        return getContactsDataHttpUrlPrefix();
    }

    public static String getDownloadContactsData() {
        return getDownloadContactsDataUrl();
    }

    private static String getDownloadContactsDataUrl() {
        return getContactsDataHttpUrlPrefix();
    }

    /**
     * Joins the two values with a vertical bar. For example, 123 and 456 give 123|456. A null
     * argument is written as the text null by Java string concatenation.
     */
    public static String getAccount(String phone_id, String imei) {

        return phone_id + "|" + imei;
    }

    /**
     * All passportService getters resolve to the personal user-center base + passportService, so
     * the URL alone does not tell reset, send-code, change-password, activate, register,
     * resend-code or nube-list requests apart.
     */
    public static String getResetPassword() {
        return getResetPasswordUrl();
    }

    private static String getResetPasswordUrl() {
        return getUserUserCenterHttpUrlPrefix() + "passportService";
    }

    public static String getSendCodeForResetPwd() {
        return getSendCodeForResetPwdUrl();
    }

    private static String getSendCodeForResetPwdUrl() {
        return getUserUserCenterHttpUrlPrefix() + "passportService";
    }

    public static String getChangePassword() {
        return getChangePasswordUrl();
    }

    private static String getChangePasswordUrl() {
        return getUserUserCenterHttpUrlPrefix() + "passportService";
    }

    /**
     * Goes to the enterprise user-center base, not the personal one used by the password getters.
     */
    public static String getSearchAccountByMobile() {
        return getSearchAccountByMobileUrl();
    }

    private static String getSearchAccountByMobileUrl() {
        return getEnterpriseUserCenterHttpUrlPrefix()
                + "EnterpriseUserCenter/eucService";
    }

    /**
     * Same operation name as getUserCenterSetAccountAttr but a different backend: this one targets
     * the enterprise eucService, the other the personal passportService.
     */
    public static String getSetAccountAttr() {
        return getSetAccountAttrUrl();
    }
    
    /**
     * Builds on getUserUserCenterHttpUrlPrefix directly instead of going through a private helper.
     * The resulting URL matches getActivateAccount's.
     */
    public static String getUserCenterSetAccountAttr() {
        return getUserUserCenterHttpUrlPrefix() + "passportService";
    }
    
    private static String getSetAccountAttrUrl() {
        return getEnterpriseUserCenterHttpUrlPrefix()
                + "EnterpriseUserCenter/eucService";
    }

    public static String getReSendActivateCode() {
        return getReSendActivateCodeUrl();
    }

    private static String getReSendActivateCodeUrl() {
        return getUserUserCenterHttpUrlPrefix() + "passportService";
    }

    /**
     * Routed to eucService on the enterprise base, like getLogin4Mobile below.
     */
    public static String getAcquireAccountInfo() {
        return getAcquireAccountInfoUrl();
    }

    public static String getLogin4Mobile() {
        return getLogin4MobileUrl();
    }

    /**
     * Resolves to passportService on the personal user-center base.
     */
    public static String getActivateAccount() {
        return getActivateAccountUrl();
    }

    public static String getRegisterAccount() {
        return getRegisterAccountUrl();
    }

    public static String getGetNubeNumberList() {
        return getGetNubeNumberListUrl();
    }

    public static String getAttendMeetingName() {
        return getAttendMeetingNameUrl();
    }

    public static String getVerifyMeetingNoUrl() {
        return getMeetingManageUrl();
    }

    public static String getMeetingInfomationUrl() {
        return getMeetingManageUrl();
    }

    public static String getAuthUrl() {
        return getMeetingManageUrl();
    }

    public static final String getBindTokenUrl() {
        return getMeetingManageUrl();
    }

    public static final String getGetTerminalInfoUrl() {
        return getMeetingManageUrl();
    }

    public static String getmodifyAccountInfoUrl() {
        return getMeetingManageUrl();
    }

    public static String getmodifyMeetingInvitersUrl() {
        return getMeetingManageUrl();
    }

    public static String getQueryMeetingListNowUrl() {
        return getMeetingManageUrl();
    }

    public static String getRefillTokenUrl() {
        return getMeetingManageUrl();
    }

    public static final String getBindOnAccountUrl() {
        return getMeetingManageUrl();
    }

    public static final String getGetAccountInfoUrl() {
        return getMeetingManageUrl();
    }

    public static final String getCreateMeetingUrl() {
        return getMeetingManageUrl();
    }

    /**
     * Returns PlayDomain normalized + pageshare/PlayRefresher?, or null while PlayDomain is still
     * null.
     */
    public static String getPlayUrl() {
        return getMeetingPlayUrl();
    }

    public static final String getEditMeetingUrl() {
        return getMeetingManageUrl();
    }

    public static final String getGetMeetingsUrl() {
        return getMeetingManageUrl();
    }

    /**
     * Same path as getGetMeetingsUrl, but built on slaveBmsWebDomain, so only the host part
     * differs.
     */
    public static final String getSlaveGetMeetingsUrl() {
        return getSlaveMeetingManageUrl();
    }

    public static final String getGetTimeNowUrl() {
        return getMeetingManageUrl();
    }

    public static final String getSuggestionUrl() {
        return getMeetingManageUrl();
    }

    public static final String getClientReportInfo() {
        return getMeetingManageUrl();
    }

    /**
     * get CP user security token verify service
     * 
     * @return service url
     */
    public static String getVerifyTokenUrl() {
        // Reaches the personal base through getAuthorizeUrlPrefix, so each call logs the base. It
        // gives the same result as getVerifyTokenUrlPrefix + passportService.
        return getAuthorizeUrlPrefix() + "passportService";
    }

    /**
     * Performs the same steps on the same field as getAuthorizeUrlPrefix, but without logging.
     * Calling either one normalizes the field for both.
     */
    public static String getVerifyTokenUrlPrefix() {
        if (personalUserCenterWebDomain != null
                && !personalUserCenterWebDomain.toLowerCase().contains(
                        HTTP_SCHEMA)
                && !personalUserCenterWebDomain.toLowerCase().contains(
                        HTTPS_SCHEMA)) {
            personalUserCenterWebDomain = HTTP_SCHEMA
                    + personalUserCenterWebDomain;
        }

        if (personalUserCenterWebDomain != null
                && !personalUserCenterWebDomain.endsWith("/")) {
            personalUserCenterWebDomain = personalUserCenterWebDomain + "/";
        }

        return personalUserCenterWebDomain;
    }

    /**
     * get CP user security token service
     * 
     * @return service url
     */

    public static String getAuthorizeUrl() {
        return getAuthorizeUrlPrefix() + "auth";
    }

    public static String getAuthorizeUrlPrefix() {
        if (personalUserCenterWebDomain != null
                && !personalUserCenterWebDomain.toLowerCase().contains(
                        HTTP_SCHEMA)
                && !personalUserCenterWebDomain.toLowerCase().contains(
                        HTTPS_SCHEMA)) {
            personalUserCenterWebDomain = HTTP_SCHEMA
                    + personalUserCenterWebDomain;
        }
        // The log runs after the scheme step and before the slash step. On a first call, the
        // logged value may therefore lack the trailing slash that the returned value has. A null
        // field logs as the text null.
        CustomLog.d(ConstConfig.class.getName(), "personanlUserCenterWebDomain = " + personalUserCenterWebDomain);
        if (personalUserCenterWebDomain != null
                && !personalUserCenterWebDomain.endsWith("/")) {
            personalUserCenterWebDomain = personalUserCenterWebDomain + "/";
        }
        return personalUserCenterWebDomain;
    }

    /**
     * Applies the same steps as getAuthorizeUrlPrefix, but to slavePersonalUserCenterWebDomain,
     * logging between the scheme and slash steps.
     */
    public static String getSlaveAuthorizeUrlPrefix() {
        if (slavePersonalUserCenterWebDomain != null
                && !slavePersonalUserCenterWebDomain.toLowerCase().contains(
                        HTTP_SCHEMA)
                && !slavePersonalUserCenterWebDomain.toLowerCase().contains(
                        HTTPS_SCHEMA)) {
            slavePersonalUserCenterWebDomain = HTTP_SCHEMA
                    + slavePersonalUserCenterWebDomain;
        }
        CustomLog.d(ConstConfig.class.getName(), "slavePersonalUserCenterWebDomain  = " + slavePersonalUserCenterWebDomain);
        if (slavePersonalUserCenterWebDomain != null
                && !slavePersonalUserCenterWebDomain.endsWith("/")) {
            slavePersonalUserCenterWebDomain = slavePersonalUserCenterWebDomain
                    + "/";
        }

        return slavePersonalUserCenterWebDomain;
    }

    /**
     * Normalizes npsWebDomain, which setNpsWebDomain fills. NPS_URL and getNPS_URL are not
     * involved.
     */
    public static final String getNpsUrl() {
        if (npsWebDomain != null
                && !npsWebDomain.toLowerCase().contains(HTTP_SCHEMA)
                && !npsWebDomain.toLowerCase().contains(HTTPS_SCHEMA)) {
            npsWebDomain = HTTP_SCHEMA + npsWebDomain;
        }

        if (npsWebDomain != null && !npsWebDomain.endsWith("/")) {
            npsWebDomain = npsWebDomain + "/";
        }

        return npsWebDomain;
    }

    /**
     * The default slave value already has a scheme and a slash, so the first call returns it
     * unchanged.
     */
    public static final String getSlaveNpsUrl() {
        if (slaveNpsWebDomain != null
                && !slaveNpsWebDomain.toLowerCase().contains(HTTP_SCHEMA)
                && !slaveNpsWebDomain.toLowerCase().contains(HTTPS_SCHEMA)) {
            slaveNpsWebDomain = HTTP_SCHEMA + slaveNpsWebDomain;
        }

        if (slaveNpsWebDomain != null && !slaveNpsWebDomain.endsWith("/")) {
            slaveNpsWebDomain = slaveNpsWebDomain + "/";
        }

        return slaveNpsWebDomain;
    }

    /**
     * Adds a scheme only. No trailing slash or path is appended, so the field's own path is the
     * full version-check URL.
     */
    public static final String getROMVersionCheckUrl() {
        if (romUpdateServerWebDomain != null
                && !romUpdateServerWebDomain.toLowerCase().contains(HTTP_SCHEMA)
                && !romUpdateServerWebDomain.toLowerCase().contains(
                        HTTPS_SCHEMA)) {
            romUpdateServerWebDomain = HTTP_SCHEMA + romUpdateServerWebDomain;
        }
        return romUpdateServerWebDomain;
    }

    /**
     * Returns the normalized base without upgradeServiceSuffix. getAppUpdateUrl repeats the same
     * steps and then appends the suffix.
     */
    public static final String getAppUpdateUrlPrefix() {
        if (masterAppUpdateServerWebDomain != null
                && !masterAppUpdateServerWebDomain.toLowerCase().contains(
                        HTTP_SCHEMA)
                && !masterAppUpdateServerWebDomain.toLowerCase().contains(
                        HTTPS_SCHEMA)) {
            masterAppUpdateServerWebDomain = HTTP_SCHEMA
                    + masterAppUpdateServerWebDomain;
        }

        if (masterAppUpdateServerWebDomain != null
                && !masterAppUpdateServerWebDomain.endsWith("/")) {
            masterAppUpdateServerWebDomain = masterAppUpdateServerWebDomain
                    + "/";
        }

        return masterAppUpdateServerWebDomain;
    }

    /**
     * Slave counterpart of getAppUpdateUrlPrefix, normalizing slaveAppUpdateServerWebDomain in
     * place.
     */
    public static final String getSlaveAppUpdateUrlPrefix() {
        if (slaveAppUpdateServerWebDomain != null
                && !slaveAppUpdateServerWebDomain.toLowerCase().contains(
                        HTTP_SCHEMA)
                && !slaveAppUpdateServerWebDomain.toLowerCase().contains(
                        HTTPS_SCHEMA)) {
            slaveAppUpdateServerWebDomain = HTTP_SCHEMA
                    + slaveAppUpdateServerWebDomain;
        }

        if (slaveAppUpdateServerWebDomain != null
                && !slaveAppUpdateServerWebDomain.endsWith("/")) {
            slaveAppUpdateServerWebDomain = slaveAppUpdateServerWebDomain + "/";
        }
        return slaveAppUpdateServerWebDomain;
    }

    public static final String getAppUpdateUrl() {
        if (masterAppUpdateServerWebDomain != null
                && !masterAppUpdateServerWebDomain.toLowerCase().contains(
                        HTTP_SCHEMA)
                && !masterAppUpdateServerWebDomain.toLowerCase().contains(
                        HTTPS_SCHEMA)) {
            masterAppUpdateServerWebDomain = HTTP_SCHEMA
                    + masterAppUpdateServerWebDomain;
        }

        if (masterAppUpdateServerWebDomain != null
                && !masterAppUpdateServerWebDomain.endsWith("/")) {
            masterAppUpdateServerWebDomain = masterAppUpdateServerWebDomain
                    + "/";
        }

        return masterAppUpdateServerWebDomain + upgradeServiceSuffix;
    }

    /**
     * Same as getAppUpdateUrl but for the slave field. Both share upgradeServiceSuffix.
     */
    public static final String getSlaveAppUpdateUrl() {
        if (slaveAppUpdateServerWebDomain != null
                && !slaveAppUpdateServerWebDomain.toLowerCase().contains(
                        HTTP_SCHEMA)
                && !slaveAppUpdateServerWebDomain.toLowerCase().contains(
                        HTTPS_SCHEMA)) {
            slaveAppUpdateServerWebDomain = HTTP_SCHEMA
                    + slaveAppUpdateServerWebDomain;
        }

        if (slaveAppUpdateServerWebDomain != null
                && !slaveAppUpdateServerWebDomain.endsWith("/")) {
            slaveAppUpdateServerWebDomain = slaveAppUpdateServerWebDomain + "/";
        }

        return slaveAppUpdateServerWebDomain + upgradeServiceSuffix;
    }

    /**
     * Returns null instead of joining when no master base is set. Otherwise it returns the base,
     * always ending in /, plus bmsWebDomainSuffix.
     */
    private static String getMeetingManageUrl() {
        String prefix = getMeetingManagementHttpUrlPrefix();
        return prefix == null ? null : prefix + bmsWebDomainSuffix;
    }

    /**
     * Joins the normalized slave prefix with bmsWebDomainSuffix, matching getMeetingManageUrl's
     * path on a different host.
     */
    private static String getSlaveMeetingManageUrl() {
        return getSlaveMeetingManagementHttpUrlPrefix() + bmsWebDomainSuffix;
    }

    /**
     * The null check lets getPlayUrl return null while PlayDomain is unset, instead of building a
     * URL around it.
     */
    private static String getMeetingPlayUrl() {
        String prefix = getMeetingPlayPrefix();
        return prefix == null ? null : prefix + playSuffix;
    }

    /**
     * Null until setEnterPriseUserCenterWebDomain is called. All eucService URLs are built from
     * the value returned here.
     */
    private static String getEnterpriseUserCenterHttpUrlPrefix() {
        if (enterPriseUserCenterWebDomain != null
                && !enterPriseUserCenterWebDomain.toLowerCase().contains(
                        HTTP_SCHEMA)
                && !enterPriseUserCenterWebDomain.toLowerCase().contains(
                        HTTPS_SCHEMA)) {
            enterPriseUserCenterWebDomain = HTTP_SCHEMA
                    + enterPriseUserCenterWebDomain;
        }

        if (enterPriseUserCenterWebDomain != null
                && !enterPriseUserCenterWebDomain.endsWith("/")) {
            enterPriseUserCenterWebDomain = enterPriseUserCenterWebDomain + "/";
        }

        return enterPriseUserCenterWebDomain;
    }

    /**
     * Unlike the other prefix getters, it appends no trailing slash, because the caller uses the
     * value as a complete URL.
     */
    private static String getContactsDataHttpUrlPrefix() {
        if (personalContactWebDomain != null
                && !personalContactWebDomain.toLowerCase().contains(
                        HTTP_SCHEMA)
                && !personalContactWebDomain.toLowerCase().contains(
                        HTTPS_SCHEMA)) {
            personalContactWebDomain = HTTP_SCHEMA + personalContactWebDomain;
        }

        return personalContactWebDomain;
    }

    /**
     * Normalizes the same field as getAuthorizeUrlPrefix and getVerifyTokenUrlPrefix, so all
     * passportService and auth URLs share one host.
     */
    private static String getUserUserCenterHttpUrlPrefix() {
        if (personalUserCenterWebDomain != null
                && !personalUserCenterWebDomain.toLowerCase().contains(
                        HTTP_SCHEMA)
                && !personalUserCenterWebDomain.toLowerCase().contains(
                        HTTPS_SCHEMA)) {
            personalUserCenterWebDomain = HTTP_SCHEMA
                    + personalUserCenterWebDomain;
        }

        if (personalUserCenterWebDomain != null
                && !personalUserCenterWebDomain.endsWith("/")) {
            personalUserCenterWebDomain = personalUserCenterWebDomain + "/";
        }

        return personalUserCenterWebDomain;
    }

    /**
     * Resolves to the same eucService URL as getSearchAccountByMobileUrl. Only the request
     * contents can differ.
     */
    private static String getSearchAccountUrl() {

        return getEnterpriseUserCenterHttpUrlPrefix()
                + "EnterpriseUserCenter/eucService";
    }

    private static String getAttendMeetingNameUrl() {
        return getEnterpriseUserCenterHttpUrlPrefix()
                + "EnterpriseUserCenter/eucService";

    }

    private static String getAcquireAccountInfoUrl() {
        return getEnterpriseUserCenterHttpUrlPrefix()
                + "EnterpriseUserCenter/eucService";
    }

    /**
     * Same passportService URL as register, resend-code and the password getters.
     */
    private static String getActivateAccountUrl() {
        return getUserUserCenterHttpUrlPrefix() + "passportService";
    }

    private static String getLogin4MobileUrl() {
        return getEnterpriseUserCenterHttpUrlPrefix()
                + "EnterpriseUserCenter/eucService";
    }

    private static String getRegisterAccountUrl() {
        return getUserUserCenterHttpUrlPrefix() + "passportService";
    }

    private static String getGetNubeNumberListUrl() {
        return getUserUserCenterHttpUrlPrefix() + "passportService";
    }

    /**
     * Public, so callers can get just the normalized master base, ending in /, without the
     * MeetingManage suffix.
     */
    public static String getMeetingManagementHttpUrlPrefix() {
        if (masterBmsWebDomain != null
                && !masterBmsWebDomain.toLowerCase().contains(HTTP_SCHEMA)
                && !masterBmsWebDomain.toLowerCase().contains(HTTPS_SCHEMA)) {
            masterBmsWebDomain = HTTP_SCHEMA + masterBmsWebDomain;
        }

        if (masterBmsWebDomain != null && !masterBmsWebDomain.endsWith("/")) {
            masterBmsWebDomain = masterBmsWebDomain + "/";
        }

        return masterBmsWebDomain;
    }

    /**
     * Normalizes PlayDomain in place and returns null while it is unset, which getMeetingPlayUrl
     * relies on.
     */
    public static String getMeetingPlayPrefix() {
        if (PlayDomain != null
                && !PlayDomain.toLowerCase().contains(HTTP_SCHEMA)
                && !PlayDomain.toLowerCase().contains(HTTPS_SCHEMA)) {
            PlayDomain = HTTP_SCHEMA + PlayDomain;
        }

        if (PlayDomain != null && !PlayDomain.endsWith("/")) {
            PlayDomain = PlayDomain + "/";
        }

        return PlayDomain;
    }

    public static String getSlaveMeetingManagementHttpUrlPrefix() {
        if (slaveBmsWebDomain != null
                && !slaveBmsWebDomain.toLowerCase().contains(HTTP_SCHEMA)
                && !slaveBmsWebDomain.toLowerCase().contains(HTTPS_SCHEMA)) {
            slaveBmsWebDomain = HTTP_SCHEMA + slaveBmsWebDomain;
        }

        if (slaveBmsWebDomain != null && !slaveBmsWebDomain.endsWith("/")) {
            slaveBmsWebDomain = slaveBmsWebDomain + "/";
        }
        return slaveBmsWebDomain;
    }

    /**
     * Each meeting-password getter has a Slave twin. Both end in bmsWebDomainSuffix, so the master
     * and slave URLs differ only in the host taken from masterBmsWebDomain or slaveBmsWebDomain.
     */
    public static final String getCheckHasMeetingPwdUrl() {
        return getMeetingManageUrl();
    }

    public static final String getSlaveCheckHasMeetingPwdUrl() {
        return getSlaveMeetingManageUrl();
    }

    /**
     * Master endpoint. getSlaveResetMeetingPwdUrl is the same path on the slave base.
     */
    public static final String getResetMeetingPwdUrl() {
        return getMeetingManageUrl();
    }

    public static final String getSlaveResetMeetingPwdUrl() {
        return getSlaveMeetingManageUrl();
    }

    /**
     * Master endpoint. getSlaveGetMeetingPwdUrl below returns the slave equivalent.
     */
    public static final String getGetMeetingPwdUrl() {
        return getMeetingManageUrl();
    }

    public static final String getSlaveGetMeetingPwdUrl() {
        return getSlaveMeetingManageUrl();
    }

}
