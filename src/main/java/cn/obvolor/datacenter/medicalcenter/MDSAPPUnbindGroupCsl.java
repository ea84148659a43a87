/*
 * Removes the video conference binding from a group by posting the token and group id to
 * group/unbindcsl. The parsed response body is passed through unchanged as the result.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解除绑定组的视讯会议
 */
public abstract class MDSAPPUnbindGroupCsl extends MDSAbstractBusinessData<JSONObject> {
	
	/**
	 * 解除绑定组的视讯会议接口
	 */
	public void unbindGroupCsl(String token, String groupId) {
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("groupId", groupId);
		} catch (JSONException e) {
		}
		// exec's return value is not passed on to the caller.
		exec(ConstConfig.getMedicalCenterUrl() + "group/unbindcsl",
				json.toString());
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
