/*
 * Looks up the video conference bound to a group by posting the token and group id to
 * group/cslinfo. parseContentBody copies the room number, subject and password from the response's
 * data object into an MDSGroupCslInfo, which a subclass receives through onSuccess.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.data.MDSGroupCslInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询组的视讯会议
 */
public abstract class MDSAPPGetGroupCsl extends MDSAbstractBusinessData<MDSGroupCslInfo>  {
	public void getGroupCsl(String token, String groupId) {
		JSONObject json = new JSONObject();    
		try {
			json.put("token", token);
			json.put("groupId", groupId);
		} catch (JSONException e) {
		}
		exec(ConstConfig.getMedicalCenterUrl()+ "group/cslinfo",  json.toString());
	}

	/** 
	 * 查询组的视讯会议信息
	 *  {"cslRoomNo":"","cslSubject":"","cslPassword":""}
	 */
	@Override
	protected MDSGroupCslInfo parseContentBody(JSONObject jo) {
	    // The info object is always returned, even when the body or data is missing; its fields
	    // then stay as the constructor left them. A data object that lacks a key gives an empty
	    // string for that field.
	    MDSGroupCslInfo info = new MDSGroupCslInfo();	    
	    if(jo!=null){
		JSONObject json = jo.optJSONObject("data");
		if(json != null){
		    info.cslRoomNo = json.optString("cslRoomNo");
		    info.cslSubject = json.optString("cslSubject"); 
		    info.cslPassword = json.optString("cslPassword");
		}
	    }
	    return info;
	}
	
	@Override
	protected Parser getParser() {
		return new MedicalParser();
	};
	
}
