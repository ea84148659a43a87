/*
 * Holds an rc code and rd text; copying from null leaves rd null rather than empty.
 */
package cn.obvolor.datacenter.meetingmanage.data;

public class CheckMeetingPwdInfo {
	
	public int rc;
	
	public String rd;
	
	public CheckMeetingPwdInfo(){
		rc = 0;
		rd = "";
	}
	
	public CheckMeetingPwdInfo(CheckMeetingPwdInfo trueInfo){
		if(trueInfo == null){
			return;
		}
		rc = trueInfo.rc;
		rd = trueInfo.rd;
	}
	
}
