/*
 * Sends a token and group id to the group QR code update endpoint and passes the response object
 * through unchanged.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import org.json.JSONObject;

public abstract class MDSAppGetGroupQrCode extends MDSAbstractBusinessData<JSONObject>{
	private String tag = MDSAppGetGroupQrCode.class.getName();
	/**
	 * Returns -3 without sending anything if building the body throws; otherwise returns what exec
	 * returns.
	 */
	public int appGetGroupQrCode(String token,String groupId) {
		CustomLog.d(tag, "appGetGroupQrCode groupId = "+groupId);
		JSONObject json = new JSONObject();
        try {
        	json.put("token", token);
        	json.put("groupId", groupId);
        } catch (Exception e) {
            return -3;
        }
        return exec(ConstConfig.getMedicalCenterUrl() + "group/updateqrcode", json.toString());
	}
	
	/**
	 * A null jo is only logged, so callers may receive null.
	 */
	protected JSONObject parseContentBody(JSONObject jo) {
		if(jo == null){
			CustomLog.e(tag, "appGetGroupQrCode jo == null");	
		}
		return jo;
	}

	protected Parser getParser() {
		return new MedicalParser();
	}

}
