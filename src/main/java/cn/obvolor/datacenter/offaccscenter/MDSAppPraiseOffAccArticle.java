/*
 * Sends a praise value for one article to the praise endpoint and hands back the reply body
 * unchanged. appPraiseOffAccArticle posts token, articleId and praise through the inherited exec.
 * parseContentBody does no checks and returns whatever JSONObject it receives, null included.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppPraiseOffAccArticle extends
		MDSAbstractBusinessData<JSONObject> {

	private String tag = MDSAppPraiseOffAccArticle.class.getName();
	
	public int appPraiseOffAccArticle(String token,String id,int praise){
		CustomLog.d(tag,"appPraiseOffAccArticle token="+token+"id =" +id+"praise ="+praise);
		// -3 is returned without a request only when the JSON body cannot be built.
		int rc = -3;
		JSONObject joReq = new JSONObject();
		try {
			joReq.put("token", token);
			joReq.put("articleId", id);
			joReq.put("praise", praise);
		} catch (JSONException e) {
			return rc;
		}
		
		rc = exec(ConstConfig.getMedicalCenterUrl()+"offacc/praise",joReq.toString());
		
		return rc;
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
