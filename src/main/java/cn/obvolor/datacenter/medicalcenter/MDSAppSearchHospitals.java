/*
 * Searches hospitals by text using two request forms that share one endpoint and one parser.
 * appSearchHospitals sends only the token and content, while appSearch adds a parent id and a
 * numeric content id. Either way, parseContentBody maps each "data" entry to an MDSHospitalInfo
 * with id and name.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.data.MDSHospitalInfo;
import cn.obvolor.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppSearchHospitals extends MDSAbstractBusinessData<List<MDSHospitalInfo>>{
	private String tag = MDSAppSearchHospitals.class.getName();
	/**
	 * Returns -3 if building the body throws; otherwise returns exec's result.
	 */
	public int appSearchHospitals(String token,String content) {
		CustomLog.d(tag, "MDSAppsearchHospitals content ="+content);
		JSONObject json = new JSONObject();
        try {
        	json.put("token", token);
        	json.put("content", content);
        } catch (Exception e) {
            return -3;
        }
        return exec(ConstConfig.getMedicalCenterUrl() + "user/hosp/search", json.toString());
	}
	
	/**
	 * Uses the same endpoint and return convention as appSearchHospitals. contentId is stored as a
	 * JSON number, and a null parentId leaves that key out, as org.json put does with null values.
	 */
	public int appSearch(String token, String content, String parentId, int contentId) {
		CustomLog.d(tag, "MDSAppsearchHospitals content ="+content);
		JSONObject json = new JSONObject();
        try {
        	json.put("token", token);
        	json.put("content", content);
        	json.put("parentId", parentId);
        	json.put("contentId", contentId);
        } catch (Exception e) {
            return -3;
        }
        return exec(ConstConfig.getMedicalCenterUrl() + "user/hosp/search", json.toString());
	}
	
	/**
	 * A null jo throws InvalidateResponseException, while an absent data array returns an empty
	 * list.
	 */
	protected List<MDSHospitalInfo> parseContentBody(JSONObject jo) throws InvalidateResponseException {
		try {
            if (jo == null) {
            	CustomLog.e(tag,  "MDSearchHospitals jo == null");
                throw new InvalidateResponseException();
            }
            CustomLog.d(tag, jo.toString());
            List<MDSHospitalInfo> hospitalInfoList = new ArrayList<MDSHospitalInfo>();
            JSONArray arr = jo.optJSONArray("data");
            if(arr != null)
            {
	            for(int i = 0;i<arr.length();i++)
	            {
	            	// Every element must be an object with id and name; one failing entry aborts
	            	// the whole list.
	            	JSONObject tmpJson = arr.getJSONObject(i);
	    	    	MDSHospitalInfo info = new MDSHospitalInfo();
	    	    	info.hospitalId = tmpJson.getString("id");
	    	    	info.hospitalName = tmpJson.getString("name");
	            	hospitalInfoList.add(info);
	            }
            }
            return hospitalInfoList;

        } catch (JSONException e) {
        	// JSON errors are logged and rethrown as InvalidateResponseException, matching the
        	// null-body case.
        	CustomLog.e(tag,  " MDSSearchHospitals invalidate reponse");
            throw new InvalidateResponseException();
        }
	}

	protected Parser getParser() {
		return new MedicalParser();
	}

}
