/*
 * Asks the contentinfo endpoint for the playback details of one piece of content and maps the
 * reply into a PlayerInfo. appGetVideoInfo sends token, contentId and contentType through the
 * inherited exec, and parseContentBody then reads url, poster and previewType from the reply's
 * data object.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.offaccscenter.data.PlayerInfo;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppGetVideoInfo extends
		MDSAbstractBusinessData<PlayerInfo> {
	
	private String tag = MDSAppGetVideoInfo.class.getName();
	
	public int appGetVideoInfo(String token,String contentId,int contentType) {
		CustomLog.d(tag,"appGetVideoInfo token="+token+"urlId = "+contentId + "contentType ="+contentType);
		// -3 comes back, without a request, only when building the JSON body fails.
		int rc = -3;
		JSONObject joReq = new JSONObject();
		try {
			joReq.put("token", token);
			joReq.put("contentId", contentId);
			joReq.put("contentType", contentType);
		} catch (Exception e) {
			return rc;
		}
		
		rc = exec(ConstConfig.getMedicalCenterUrl() + "offacc/contentinfo", joReq.toString());
	
		return rc;
	}

	@Override
	protected PlayerInfo parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		try{
		if (jo == null){
			CustomLog.e(tag, "appGetVideoInfo invalidate reponse");
			throw new InvalidateResponseException();
		}
		// A missing or non-object data field makes getJSONObject throw, which the catch turns into
		// InvalidateResponseException; absent keys inside data give "" or 0.
		JSONObject json = jo.getJSONObject("data");
		PlayerInfo info = new PlayerInfo();
		if (json != null){
			info.url = json.optString("url");
			info.poster = json.optString("poster");
			info.previewType = json.optInt("previewType");
		}
		return info;
		} catch(JSONException e){
			CustomLog.e(tag, "appGetVideoInfo invalidate reponse");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
