/*
 * URL-encodes the notice text and posts it with the token and group id to "group/uploadnotice";
 * MDSUserGetGrougNotice URL-decodes the content when reading it back.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import java.net.URLEncoder;

import org.json.JSONObject;

public abstract class MDSAppUploadGroupNotice extends MDSAbstractBusinessData<JSONObject> {
	
	private String tag = MDSAppUploadGroupNotice.class.getName();
	/**
	 * 
	 * @param token  用户的token
	 * @param groupId 讨论组的id
	 * @param noticeContent 群公告内容
	 */
	public int  appUploadGroupNotice(String token,String groupId,String noticeContent) {
		
		CustomLog.d(tag, "appUploadGroupNotice +token =" + token + "groupId =" +groupId +"noticeContent ="+ noticeContent) ;
		JSONObject json = new JSONObject();
		// The one-argument URLEncoder.encode uses the platform default charset and turns spaces
		// into '+', so "a b" is sent as "a+b"; a null noticeContent throws here, before the try.
		String decodConent = URLEncoder.encode(noticeContent);	
		try
		{
		json.put("token", token);
		json.put("groupId", groupId);
		json.put("noticeContent",decodConent);
		} catch (Exception e)
		{
		}
		return exec(ConstConfig.getMedicalCenterUrl() + "group/uploadnotice", json.toString());
		
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
