/*
 * Loads home page content and fills three lists on an MDSHomeInfo: recommended items, official
 * accounts, and custom sections that each hold their own article list. getHomeList sends only the
 * user token to the home list endpoint through the inherited exec. parseContentBody walks the
 * nested "data" object, and getParser supplies the MedicalParser for responses.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.data.MDSHomeCustomInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSHomeInfo;
import cn.obvolor.datacenter.medicalcenter.data.MDSHomelistInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页内容获取数据中心的类。
 *
 */
public abstract class MDSAppGetHomeList extends MDSAbstractBusinessData<MDSHomeInfo> {
	
	/**
	 * 获取首页内容。
	 * @param token 用户TOKEN
	 */
	public void getHomeList(String token) {
		JSONObject json = new JSONObject();
        try {
        	json.put("token", token);
        } catch (Exception e) {}

        // The request is sent even if putting the token failed, and the int exec returns is
        // dropped.
        exec(ConstConfig.getMedicalCenterUrl() + "appGetHomeList", json.toString());
	}
	
	protected MDSHomeInfo parseContentBody(JSONObject jo) {
		// jo is dereferenced directly, so it must be non-null. A missing or non-object data field
		// returns an MDSHomeInfo with nothing added to its lists.
		JSONObject json = jo.optJSONObject("data");
		MDSHomeInfo homeInfo = new MDSHomeInfo();
		if (json != null) {
			JSONArray recommendArr = json.optJSONArray("homeRecommendList");
        	if (recommendArr != null && recommendArr.length() > 0) {
        		for (int i = 0; i < recommendArr.length(); ++i) {
        			JSONObject recommendTmp = recommendArr.optJSONObject(i);
        			MDSHomelistInfo info = new MDSHomelistInfo();
        			// A null element still adds an MDSHomelistInfo with default fields, so list
        			// positions match the array positions.
        			if (recommendTmp != null) {
        				info.id = recommendTmp.optString("id");
            			info.name = recommendTmp.optString("name");
            			// Only recommended items and custom-section articles read articleType;
            			// official account entries keep its default.
            			info.articleType = recommendTmp.optInt("articleType");
            			info.showName = recommendTmp.optString("showName");
            			info.showPic = recommendTmp.optString("showPic");
        			}
        			homeInfo.homeRecommendList.add(info);
        		}
        	}
		
        	// Official accounts map id, name, showName and showPic the same way, with optString
        	// giving empty strings for absent keys.
        	JSONArray officalArr = json.optJSONArray("homeOfficialAccountList");
        	if (officalArr != null && officalArr.length() > 0) {
        		for (int i = 0; i < officalArr.length(); ++i) {
        			JSONObject officalTmp = officalArr.optJSONObject(i);
        			MDSHomelistInfo info = new MDSHomelistInfo();
        			if (officalTmp != null) {
        				info.id = officalTmp.optString("id");
            			info.name = officalTmp.optString("name");
            			info.showName = officalTmp.optString("showName");
            			info.showPic = officalTmp.optString("showPic");
        			}
        			homeInfo.homeOfficialAccountList.add(info);
        		}
        	}
		
        	JSONArray customArr = json.optJSONArray("homeCustomList");
        	if (customArr != null && customArr.length() > 0) {
        		for (int i = 0; i < customArr.length(); ++i) {
        			JSONObject customJson = customArr.optJSONObject(i);
        			MDSHomeCustomInfo info = new MDSHomeCustomInfo();
        			// Each section keeps its customName and an int showMode, where optInt gives 0
        			// when the key is absent. A null section is still added, empty.
        			if (customJson != null) {
        				info.customName = customJson.optString("customName");
            			info.showMode = customJson.optInt("showMode");

            			// Nested articles also read showPicType, which the two top-level lists do
            			// not. An absent or empty articleList leaves the section with no articles.
            			JSONArray articleArr = customJson.optJSONArray("articleList");
                    	if (articleArr != null && articleArr.length() > 0) {
                    		for (int j = 0; j < articleArr.length(); ++j) {
                    			JSONObject articleJson = articleArr.optJSONObject(j);
                    			MDSHomelistInfo tmpInfo = new MDSHomelistInfo();
                    			if (articleJson != null) {
                    				tmpInfo.id = articleJson.optString("id");
                        			tmpInfo.name = articleJson.optString("name");
                        			tmpInfo.articleType = articleJson.optInt("articleType");
                        			tmpInfo.showName = articleJson.optString("showName");
                        			tmpInfo.showPic = articleJson.optString("showPic");
                        			tmpInfo.showPicType = articleJson.optInt("showPicType");
                    			}
                    			// Null nested entries are added as blank items too.
                    			info.articleList.add(tmpInfo);
                    		}
                    	}
        			}
        			homeInfo.homeCustomList.add(info);
        		}
        	}
		}
		
		return homeInfo;
	}
	
	protected Parser getParser() {
		return new MedicalParser();
	}
}
