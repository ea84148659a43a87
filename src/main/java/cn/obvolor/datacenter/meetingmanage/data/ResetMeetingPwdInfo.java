/*
 * Holds an rc code and rd text; copying from null leaves rd null rather than empty.
 */
package cn.obvolor.datacenter.meetingmanage.data;

public class ResetMeetingPwdInfo {
	
	public int rc;
	
	public String rd;
	
	public ResetMeetingPwdInfo(){
		rc = 0;
		rd = "";
	}
	
	public ResetMeetingPwdInfo(ResetMeetingPwdInfo trueInfo){
		if(trueInfo == null){
			return;
		}
		rc = trueInfo.rc;
		rd = trueInfo.rd;
	}
	
}
