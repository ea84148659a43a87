/*
 * Obtains a visitor token. getVisitorToken sends an empty JSON object to the visitor endpoint, and
 * parseContentBody reads token and validityTime from the response's "data" object into an
 * MDSVisitorInfo.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.data.MDSVisitorInfo;

import org.json.JSONObject;

/**
 * 获取游客Token的类。
 *
 */
public abstract class MDSAppGetVisitorToken extends MDSAbstractBusinessData<MDSVisitorInfo> {
	
	/**
	 * 获取游客Token。
	 */
	public void getVisitorToken()  {
		JSONObject jsonObject = new JSONObject();
		// The body is always "{}", and the value exec returns is dropped.
		exec(ConstConfig.getMedicalCenterUrl() + "user/app/vistor",  jsonObject.toString());
	}
	
	protected MDSVisitorInfo parseContentBody(JSONObject jo) {
		// jo must be non-null. An absent data object leaves default fields, and absent keys give
		// an empty token or a validityTime of 0.
		JSONObject json = jo.optJSONObject("data");
		MDSVisitorInfo visitorInfo = new MDSVisitorInfo();
		if (json != null) {
			visitorInfo.token = json.optString("token");
			visitorInfo.validityTime = json.optLong("validityTime");
		}
		return visitorInfo;
	}
	
	protected Parser getParser() {
		return new MedicalParser();
	}

}
