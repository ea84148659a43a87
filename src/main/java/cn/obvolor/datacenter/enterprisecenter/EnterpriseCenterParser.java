/*
 * Converts a JSON reply: status to rc, message to rd, whole object to body.
 */
package cn.obvolor.datacenter.enterprisecenter;

import cn.obvolor.datacenter.MeetingManageParser;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseCenterParser extends MeetingManageParser {
	@Override
	 public void parse(String content) {
			try{
				 JSONObject joContent=new JSONObject(content);
			     rc= joContent.getInt("status");
				 rd=joContent.getString("message");
				 body=joContent;	
			}catch (JSONException e) {
				// Malformed JSON or a missing status or message key yields -1.
				rc=-1;
				rd="数据异常,请重试!";
			}
	}
}
