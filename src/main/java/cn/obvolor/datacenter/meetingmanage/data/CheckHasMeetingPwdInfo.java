/*
 * Holds a meeting host and a password flag; copying from null skips assignment, leaving null and 0
 * instead of the empty-string default.
 */
package cn.obvolor.datacenter.meetingmanage.data;

public class CheckHasMeetingPwdInfo {
	
	public String meetingHost;
	
	public int hasMeetingPwd;
	
	public CheckHasMeetingPwdInfo(){
		meetingHost = "";
		hasMeetingPwd = 0;
	}
	
	public CheckHasMeetingPwdInfo(CheckHasMeetingPwdInfo trueInfo){
		if(trueInfo == null){
			return;
		}
		meetingHost = trueInfo.meetingHost;
		hasMeetingPwd = trueInfo.hasMeetingPwd;
	}
	
}
