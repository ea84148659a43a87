/*
 * Sends the token, group id and QR code type to "group/updateqrcode" and returns the reply's JSON
 * object unchanged as the parsed result, using MedicalParser for the reply.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import org.json.JSONObject;

public abstract class MDSAppUpdateGroupQrCode extends MDSAbstractBusinessData<JSONObject> {
	
	private String tag = MDSAppUpdateGroupQrCode.class.getName();
	/**
	 * @param token 用户的token
	 * @param groupId 讨论组id
	 */
	public int appUpdateGroupQrCode(String token, String groupId,int qrCodeType) {
		CustomLog.d(tag, "appUpdateGroupQrCode token=" + token + "groupId = " + groupId + "qrCodeType =" + qrCodeType);
		JSONObject json = new JSONObject();
		// Any exception while filling the body is swallowed and the request is still sent, unlike
		// the -3 early return used by sibling requests.
		try {
			json.put("token", token);
			json.put("groupId", groupId);
			json.put("qrCodeType", qrCodeType);
			
		} catch (Exception e) {

		}
		return exec(ConstConfig.getMedicalCenterUrl() + "group/updateqrcode", json.toString());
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
