/*
 * Logs the user out by posting the token to the logout endpoint. It overrides only the parser
 * factory and defines no parseContentBody of its own.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import org.json.JSONObject;

public abstract class MDSAppLogout extends MDSAbstractBusinessData<JSONObject>{
	private String tag = MDSAppLogout.class.getName();
	/**
	 * Returns -3 if putting the token throws; otherwise returns exec's result.
	 */
	public int appLogout(String token) {
		CustomLog.d(tag, "appLogout");
		JSONObject json = new JSONObject();
        try {
        	json.put("token", token);
        } catch (Exception e) {
            return -3;
        }
        return exec(ConstConfig.getMedicalCenterUrl() + "user/app/logout", json.toString());
	}

	protected Parser getParser() {
		return new MedicalParser();
	}

}
