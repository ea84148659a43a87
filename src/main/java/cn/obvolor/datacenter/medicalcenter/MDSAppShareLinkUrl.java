/*
 * Posts a JSON object holding only an id to the "appGetHomeList" path and reads the reply's
 * "data.linkUrl" string as its result, with MedicalParser reading the reply.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppShareLinkUrl extends MDSAbstractBusinessData<String> {

	public void shareLinkUrl(String id) {
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", id);
		} catch (JSONException e)
		{
		}
		// The int from exec is not returned, so callers of shareLinkUrl get no start status.
		exec(ConstConfig.getMedicalCenterUrl() + "appGetHomeList", json.toString());
	}

	@Override
	protected String parseContentBody(JSONObject jo){
		JSONObject body = jo.optJSONObject("data");
		String url = body.optString("linkUrl");		
		return url;
	}

	@Override
	protected Parser getParser() {

		return new MedicalParser();
	}

}
