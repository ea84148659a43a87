/*
 * Sends a follow or unfollow request for the given account id as plain JSON text to the
 * medical-center base URL plus offacc/focus, and hands the response object back unparsed.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业通关注或取消关注接口
 *
 */
public abstract class MDSAppFocusoffacc extends MDSAbstractBusinessData<JSONObject>{
	private String tag = MDSAppFocusoffacc.class.getName();
	
	/**
	 * 企业通关注或取消关注接口
	 * @param token token
	 * @param id 企业通id
	 * @param subscribe 0：取消关注1：关注
	 */
	public int appFocusoffacc(String token, String id, int subscribe) {
		CustomLog.d(tag, "appFocusoffacc id ="+id + "subscribe ="+subscribe );
		JSONObject json = new JSONObject();
		// -3 is returned only if building the JSON fails; otherwise exec's result replaces it.
		int result = -3;
		try {
			json.put("token", token);
			json.put("offAccId", id);
			// subscribe is sent as optType without a range check, so values other than 0 or 1
			// reach the server as given.
			json.put("optType", subscribe);
		} catch (JSONException e) {
			return result;
		}

		result = exec(ConstConfig.getMedicalCenterUrl() + "offacc/focus",
				json.toString());
		
		return result;
	}

	@Override
	protected JSONObject parseContentBody(JSONObject jo) {
		return jo;
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}
}
