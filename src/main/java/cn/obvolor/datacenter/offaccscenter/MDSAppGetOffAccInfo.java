/*
 * Fetches the detail record of one official account by id and maps it into an OffAccdetailInfo.
 * appGetOffAccInfo sends token and officialAccountId to the info endpoint through the inherited
 * exec, and parseContentBody later receives the reply body and copies each field by key.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.offaccscenter.data.OffAccdetailInfo;
import cn.obvolor.log.CustomLog;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppGetOffAccInfo extends
		MDSAbstractBusinessData<OffAccdetailInfo> {

	private String tag = MDSAppGetOffAccInfo.class.getName();
	
	public int appGetOffAccInfo(String token,String offaccid){
		CustomLog.d(tag,"MDSAppGetOffAccInfo token="+token+"offaccid = "+offaccid);
		// Stays -3 only when building the request JSON fails, in which case exec is never called.
		int rc = -3;
		JSONObject joReq = new JSONObject();
		try {
			joReq.put("token", token);
			joReq.put("officialAccountId", offaccid);
		} catch (Exception e) {
			return rc;
		}
		
		rc = exec(ConstConfig.getMedicalCenterUrl() + "offacc/info", joReq.toString());
	
		return rc;
	}

	@Override
	protected OffAccdetailInfo parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		try{
		if (jo == null){
			CustomLog.e(tag, "MDSAppGetOffAccInfo invalidate reponse");
			throw new InvalidateResponseException();
		}
		// getJSONObject throws when data is missing or not an object, so such a reply ends in
		// InvalidateResponseException from the catch rather than an empty record.
		JSONObject json = jo.getJSONObject("data");
		OffAccdetailInfo info = new OffAccdetailInfo();
		if (json != null){
			info.id = json.optString("id");
			info.name = json.optString("name");
			info.logoUrl = json.optString("logoUrl");
			// The five free-text fields (introduction, scope, entIntroduction, homeIntroduction,
			// articleIntro) are URL-decoded with the platform default charset. subscribeNumber
			// stays a string, while isSubscribe is read as an int that defaults to 0.
			info.functionIntroduction = URLDecoder.decode(json.optString("introduction"));
			info.serviceTel = json.optString("customerPhone");
			info.businessScope = URLDecoder.decode(json.optString("scope"));
			info.enterpriseIntroduction = URLDecoder.decode(json.optString("entIntroduction"));
			info.themeBackgroundUrl = json.optString("themeBackgroundUrl");
			info.introduction = URLDecoder.decode(json.optString("homeIntroduction"));
			info.subscribeNumber = json.optString("subscribeNumber");
			info.isSubscribe = json.optInt("isSubscribe");
			info.entName = json.optString("entName");
			info.articleIntro = URLDecoder.decode(json.optString("articleIntro"));
			info.articlePreviewUrl = json.optString("articlePreviewUrl");
			info.qrcodeUrl = json.optString("qrCodeUrl");
		}
		return info;
		} catch (JSONException e) {
			CustomLog.e(tag, "MDSAppGetOffAccInfo invalidate reponse");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
