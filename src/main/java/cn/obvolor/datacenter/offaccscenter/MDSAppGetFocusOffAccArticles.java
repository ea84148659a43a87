/*
 * Requests one page of articles from followed official accounts and turns the reply into an
 * MDSFocusPageInfo. A caller runs appGetFocusOffAccArticles, which packs token, page number and
 * page size into a JSON body and passes it to the inherited exec with the listfocusarticles
 * endpoint. The reply body then reaches parseContentBody, which is read with the parser that
 * getParser supplies.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.offaccscenter.data.MDSFocusPageInfo;
import cn.obvolor.datacenter.offaccscenter.data.MDSfocusOffAccArtcleInfo;
import cn.obvolor.log.CustomLog;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppGetFocusOffAccArticles extends
		MDSAbstractBusinessData<MDSFocusPageInfo> {

	private String tag = MDSAppGetFocusOffAccArticles.class.getName();
	
	public int appGetFocusOffAccArticles(String token,int pageNo,int pageSize){
		CustomLog.d(tag,"AppGetFocusOffAccArticles token ="+token+"pageNo ="+pageNo+"pageSize ="+pageSize);
		// -3 is returned without any request when the JSON body cannot be built; otherwise the
		// caller gets whatever exec returns.
		int rc = -3;
		JSONObject joReq = new JSONObject();
		try {
			joReq.put("token", token);
			joReq.put("pageNo", pageNo);
			joReq.put("pageSize", pageSize);
		} catch (JSONException e) {
			return rc;
		}
		
		rc = exec(ConstConfig.getMedicalCenterUrl() + "offacc/listfocusarticles",joReq.toString());
	
		return rc;
	}
	
	@Override
	protected MDSFocusPageInfo parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		try{
		if (jo == null){
			CustomLog.e(tag, "AppGetFocusOffAccArticles jo == null");
			throw new InvalidateResponseException();
		}
		CustomLog.d(tag, jo.toString());
		MDSFocusPageInfo focusArticlePageinfo = new MDSFocusPageInfo();
		JSONObject json = jo.optJSONObject("data");
		// A reply with no data object, or data without an articles array, yields an empty page
		// whose totalSize keeps its default, since totalSize is read only when the array exists.
		if (json != null){
			JSONArray arr = json.optJSONArray("articles");
			if (arr != null){
				focusArticlePageinfo.totalSize =json.optInt("totalSize");
				for (int i = 0; i < arr.length(); i++){
					// getJSONObject throws when an element is not an object, and the catch below
					// turns that into InvalidateResponseException, so one bad entry fails the
					// whole page.
					JSONObject tmp = arr.getJSONObject(i);
					MDSfocusOffAccArtcleInfo tmpinfo = new MDSfocusOffAccArtcleInfo();
					tmpinfo.offaccId = tmp.optString("id");
					tmpinfo.offaccLoginUrl = tmp.optString("logoUrl");
					tmpinfo.offaccName = tmp.optString("officialAccountName");
					tmpinfo.articleId = tmp.optString("articleId");
					tmpinfo.articleTitle = tmp.optString("name");
					tmpinfo.showImgUrl = tmp.optString("previewUrl");
					// Missing strings become "" and missing numbers 0 through optString and
					// optInt. Only the description is URL-decoded, with the platform default
					// charset, so "a+b%21" becomes "a b!".
					tmpinfo.instroduction = URLDecoder.decode(tmp.optString("description"));
					tmpinfo.praiseNumber = tmp.optInt("praiseNumber");
					tmpinfo.publishTime = tmp.optString("publishTime");
					tmpinfo.isEncipher = tmp.optInt("accessType");
					tmpinfo.encipherPwd = tmp.optString("accessPassword");
					tmpinfo.playCount = tmp.optInt("playCount");
					tmpinfo.articleType = tmp.optInt("articleType");
					focusArticlePageinfo.focusList.add(tmpinfo);
				}
			}
		}
		return focusArticlePageinfo;
		} catch (JSONException e){
			CustomLog.e(tag, " AppGetFocusOffAccArticles invalidate reponse");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
