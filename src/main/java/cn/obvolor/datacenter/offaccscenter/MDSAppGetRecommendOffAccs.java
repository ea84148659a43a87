/*
 * Loads a page of recommended official accounts, each carrying its own articles, into a
 * RecommedPageInfo. appGetRecommedOffAccs posts token, page number and page size to the listrecoms
 * endpoint via the inherited exec. parseContentBody then walks the reply's data.officialAccounts
 * array and, inside each account, its articles array, building one MDSRecommedOffaccInfo per
 * account and one ArtcleInfo per article.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.offaccscenter.data.ArtcleInfo;
import cn.obvolor.datacenter.offaccscenter.data.MDSRecommedOffaccInfo;
import cn.obvolor.datacenter.offaccscenter.data.RecommedPageInfo;
import cn.obvolor.log.CustomLog;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppGetRecommendOffAccs extends
		MDSAbstractBusinessData<RecommedPageInfo> {

	private String tag = MDSAppGetRecommendOffAccs.class.getName();
	
	public int appGetRecommedOffAccs(String token,int pageNo,int pageSize){
		CustomLog.d(tag,"appGetRecommedOffAccs token ="+token+"pageNo ="+pageNo+"pageSize ="+pageSize);
		// -3 is the result only if the request JSON cannot be assembled; exec is then skipped.
		int rc = -3;
		JSONObject joReq = new JSONObject();
		try {
			joReq.put("token", token);
			joReq.put("pageNo", pageNo);
			joReq.put("pageSize", pageSize);
		} catch (JSONException e) {
			return rc;
		}
		
		rc = exec(ConstConfig.getMedicalCenterUrl() + "offacc/listrecoms",joReq.toString());

		return rc;
	}
	
	@Override
	protected RecommedPageInfo parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		try{
			if(jo == null){
				CustomLog.e(tag, "appGetRecommedOffAccs jo == null");
				throw new InvalidateResponseException();
			}
			CustomLog.d(tag, jo.toString());
			RecommedPageInfo recomInfo = new RecommedPageInfo();
			JSONObject json = jo.optJSONObject("data");
			// Without data or officialAccounts the page comes back empty, with totalSize left at
			// its default, because totalSize is read only when the array exists.
			if(json !=null){
				JSONArray arr = json.optJSONArray("officialAccounts");
				if ( arr != null){
					recomInfo.totalSize =json.optInt("totalSize"); 
					for (int i=0; i< arr.length();i++){
						JSONObject tmpJson = arr.getJSONObject(i);
						MDSRecommedOffaccInfo info = new MDSRecommedOffaccInfo();
						info.offaccid = tmpJson.optString("offAccId");
						info.logoUrl = tmpJson.optString("logoUrl");
						info.name = tmpJson.optString("name");
						// Only the account introduction is URL-decoded here; missing strings read
						// as "" and missing ints as 0.
						info.introduction = URLDecoder.decode(tmpJson.optString("introduction"));
						info.subscribe = tmpJson.optInt("subscribe");
						JSONArray arr_b = tmpJson.optJSONArray("articles");
						// An account with no articles array is still added to the page, just with
						// no articles appended to its list.
						if (arr_b != null){
							for (int j = 0; j < arr_b.length(); j++){
								JSONObject tmpjson_b = arr_b.optJSONObject(j);
								ArtcleInfo info_b = new ArtcleInfo();
								info_b.articleId = tmpjson_b.optString("articleId");
								info_b.title = tmpjson_b.optString("name");
								info_b.publishTime = tmpjson_b.optString("publishTime");
								info_b.playCount = tmpjson_b.optInt("playCount");
								// Article fields use the same keys as the followed-articles reply,
								// but here name lands in title and no article field is
								// URL-decoded.
								info_b.isEncipher = tmpjson_b.optInt("accessType");
								info_b.encipherPwd = tmpjson_b.optString("accessPassword");
								info_b.articleType = tmpjson_b.optInt("articleType");
								info_b.previewUrl = tmpjson_b.optString("previewUrl");
								info.artcleList.add(info_b);
							}
						}
						recomInfo.recommedList.add(info);
					}
				}
			}
			return recomInfo;
		} catch(JSONException e){
			CustomLog.e(tag, " appGetRecommedOffAccs invalidate reponse");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
