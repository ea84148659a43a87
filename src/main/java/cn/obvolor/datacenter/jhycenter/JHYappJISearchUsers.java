/*
 * Sends a user search to the medical center's user/app/search endpoint as a JSON POST body. The
 * body holds the token, the search type and the search terms as an array. The search runs either
 * asynchronously through exec or blocking through execSync. Both paths hand the response to
 * MedicalParser and then to parseContentBody, which turns each object in the response's data array
 * into an MDSDetailInfo. The asynchronous call delivers its list only through onSuccess or onFail,
 * which are empty or log-only in the base class, so a caller needs a subclass to receive it.
 */
package cn.obvolor.datacenter.jhycenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.medicalcenter.data.MDSDetailInfo;
import cn.obvolor.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * app用户搜索用户接口
 *
 */
public class JHYappJISearchUsers extends MDSAbstractBusinessData<List<MDSDetailInfo>> {


	
	/**
	 * The int from exec is dropped, so the caller does not see the -1 that exec gives when this
	 * instance already holds a POST request. Terms keep their order, e.g. {"a","b"} becomes
	 * "content":["a","b"].
	 */
	public void appJISearchUsers(String token, int searchType,String[] content){
		JSONObject json = new JSONObject();      
	    JSONArray setting = new JSONArray();
	    if(content.length > 0) {
	    	for(int i = 0; i < content.length; i++)
	    		setting.put(content[i]);
	    }
	    try {
			json.put("token", token);
			json.put("searchType", searchType);
			json.put("content", setting);
		} catch (JSONException e) {
		}
	    exec(ConstConfig.getMedicalCenterUrl()+ "user/app/search",  json.toString());
	}
	
	/**
	 * Blocks the calling thread and returns the parsed list directly. A ConnectException raised by
	 * the request reaches the caller.
	 */
	public List<MDSDetailInfo> appSearchUsersSync(String token,int searchType,String[] content) {
		CustomLog.d("JHYappJISearchUsers:", "MDSJHYsearchusers "+
				"searchType = "+searchType+"content ="+content);
		JSONArray jArray = new JSONArray();
		for (int i = 0; i < content.length; i++) {
			jArray.put(content[i]);
		}
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("searchType", searchType);
			json.put("content", jArray);
		} catch (JSONException e) {
		}
		return execSync(ConstConfig.getMedicalCenterUrl()+ "user/app/search",
				json.toString());
	}
	
	
	/**
	 * {@code "data":[
	          {"id":"","nickName":"","userType":"","nube":"","mail":"","mobile":"","expiryDate":"","headUrl":""}
	          ]}
	 */
	@Override
	protected List<MDSDetailInfo> parseContentBody(JSONObject jo) {
		// The result is never null: a null body, a missing data array or an empty array each give
		// an empty list.
		List<MDSDetailInfo> detailList = new ArrayList<MDSDetailInfo>();
		if(jo != null){
			JSONArray userArr = jo.optJSONArray("data");
			if(userArr != null){
				for(int i = 0; i < userArr.length(); i++){
					JSONObject userInfo;
					try {
						if(userArr.length() > 0){
							// An element that is not a JSON object throws here and is only
							// printed, so that entry is skipped and the remaining entries still
							// parse.
							userInfo = userArr.getJSONObject(i);
							MDSDetailInfo info = new MDSDetailInfo();
							// Missing keys do not fail: optString gives an empty string, and
							// optInt gives 0 for userType.
							info.uid = userInfo.optString("id");
							info.nickName =  userInfo.optString("nickName");
							info.userType = userInfo.optInt("userType");
							info.nubeNumber = userInfo.optString("nube");
							info.mail = userInfo.optString("mail");
							info.mobile = userInfo.optString("mobile");
							info.expiryDate = userInfo.optString("expiryDate");
							info.headUrl = userInfo.optString("headUrl");
							detailList.add(info);
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return detailList;
	};
	
	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
