/*
 * Plain meeting record with public fields, created either with non-null defaults or as a
 * field-by-field copy of another instance.
 */
package cn.obvolor.datacenter.meetingmanage.data;

/**
 * 会议基本信息
 * 
 */
public class MeetingInfomation {
	/**
	 * 会议id
	 */
	public int meetingId;
	/**
	 * 企业id
	 */
	public String enterpriseId;
	/**
	 * 创建者id
	 */
	public String terminalAccount;
	/**
	 * 创建者name
	 */
	public String terminalAccountName;
	/**
	 * 会议开始时间
	 */
	public String expectStarttime;
	/**
	 * 会议结束时间
	 */
	public String expectEndtime;
	/**
	 * 实际开始时间
	 */
	public String realStarttime;
	/**
	 * 实际结束时间
	 */
	public String realEndtime;
	/**
	 * 会议广场数
	 */
	public int numberOfsquares;
	/**
	 * 会议名称
	 */
	public String meetingName;
	/**
	 * 会议状态
	 */
	public int meetingStatus;
	/**
	 * 会议类型
	 */
	public int meetingType;
	/**
	 * 会议主题
	 */
	public String topic;
	/**
	 * 预约开始时间
	 */
	public String yyBeginTime;
	
	/**
	 * Defaults to 1 in the no-argument constructor, unlike CheckHasMeetingPwdInfo, whose flag
	 * starts at 0.
	 */
	public int hasMeetingPwd;
	
	public String meetingHost;
	
	/**
	 * Every String starts as "" and every int as 0 except hasMeetingPwd, so a freshly built
	 * instance has no null fields.
	 */
	public MeetingInfomation(){
		meetingId = 0;
		enterpriseId = "";
		terminalAccount = "";
		terminalAccountName = "";
		expectStarttime = "";
		expectEndtime = "";
		realStarttime = "";
		realEndtime = "";
		numberOfsquares = 0;
		meetingName = "";
		meetingStatus = 0;
		meetingType = 0;
		topic = "";
		yyBeginTime = "";
		hasMeetingPwd = 1;
		meetingHost = "";
	}
	
	/**
	 * Copies each field by assignment. A null bean returns early, leaving Strings null and
	 * hasMeetingPwd 0, which differs from the no-argument defaults.
	 */
	public MeetingInfomation(MeetingInfomation bean){
		if(bean == null){
			return;
		}
		meetingId = bean.meetingId;
		enterpriseId = bean.enterpriseId;
		terminalAccount = bean.terminalAccount;
		terminalAccountName = bean.terminalAccountName;
		expectStarttime = bean.expectStarttime;
		expectEndtime = bean.expectEndtime;
		realStarttime = bean.realStarttime;
		realEndtime = bean.realEndtime;
		numberOfsquares = bean.numberOfsquares;
		meetingName = bean.meetingName;
		meetingStatus = bean.meetingStatus;
		meetingType = bean.meetingType;
		topic = bean.topic;
		yyBeginTime = bean.yyBeginTime;
		hasMeetingPwd = bean.hasMeetingPwd;
		meetingHost = bean.meetingHost;
	}
}
