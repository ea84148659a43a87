/*
 * Holds one meeting password string; copying from null leaves it null, not empty.
 */
package cn.obvolor.datacenter.meetingmanage.data;

public class GetMeetingPwdInfo {
	
	public String meetingPwd;
	
	public GetMeetingPwdInfo(){
		meetingPwd = "";
	}
	
	public GetMeetingPwdInfo(GetMeetingPwdInfo trueInfo){
		if(trueInfo == null){
			return;
		}
		meetingPwd = trueInfo.meetingPwd;
	}
	
}
