/*
 * Binds a video conference room, subject and password to a group by posting them with the token to
 * group/bindcsl as JSON. The parsed body is passed on unchanged as the result, so a subclass's
 * onSuccess sees the whole response body.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定组的视讯会议
 */
public abstract class MDSAPPBindGroupCsl extends MDSAbstractBusinessData<JSONObject>  {
	private String TAG = MDSAPPBindGroupCsl.class.getName();
	public void bindGroupCsl(String token, String groupId, String cslRoomNo, String cslSubject, String cslPassword) {
		JSONObject json = new JSONObject();    
		try {
			json.put("token", token);
			json.put("groupId", groupId);
			json.put("cslRoomNo", cslRoomNo);
			json.put("cslSubject", cslSubject);
			json.put("cslPassword", cslPassword);
		} catch (JSONException e) {
		}
		// The int returned by exec is not passed to the caller, including the -1 for an instance
		// that already holds a POST request.
		exec(ConstConfig.getMedicalCenterUrl()+ "group/bindcsl",  json.toString());
	}

	@Override
	protected JSONObject parseContentBody(JSONObject jo) {
	    return jo;
	}
	
	@Override
	protected Parser getParser() {
		return new MedicalParser();
	};
}
