/*
 * Lists the hospitals of one city. appGetHospitals posts the token and city id to the hospital
 * list endpoint, and parseContentBody turns each "data" entry into an MDSHospitalInfo with its id
 * and name. A null body or a malformed entry raises InvalidateResponseException, while an absent
 * data array gives an empty list.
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

public abstract class MDSAppGetHospitals extends MDSAbstractBusinessData<List<MDSHospitalInfo>>{
	private String tag = MDSAppGetHospitals.class.getName();
	/**
	 * Returns -3 if the body cannot be built, with no request sent; otherwise returns the result
	 * of exec.
	 */
	public int appGetHospitals(String token,String cityId) {
		CustomLog.d(tag, "MDSAppGetHospitals cityId = "+cityId);
		JSONObject json = new JSONObject();
        try {
        	json.put("token", token);
        	json.put("cityId", cityId);
        } catch (Exception e) {
            return -3;
        }
        return exec(ConstConfig.getMedicalCenterUrl() + "user/hosp/list", json.toString());
	}
	
	protected List<MDSHospitalInfo> parseContentBody(JSONObject jo) throws InvalidateResponseException {
		try {
            if (jo == null) {
            	
            	CustomLog.e(tag,  "MDSGetHospitalinfo jo == null");
                throw new InvalidateResponseException();
            }
            
            CustomLog.d(tag, jo.toString());
            List<MDSHospitalInfo> hospitalInfoList = new ArrayList<MDSHospitalInfo>();
            JSONArray arr = jo.optJSONArray("data");
            
            if(arr != null)
            {
	            for(int i = 0;i<arr.length();i++)
	            {
	            	// getJSONObject and getString throw for a non-object element or a missing id
	            	// or name. This fails the whole response instead of skipping the entry.
	            	JSONObject tmpJson = arr.getJSONObject(i);
	            	MDSHospitalInfo info = new MDSHospitalInfo();
	    	    	info.hospitalId = tmpJson.getString("id");
	    	    	info.hospitalName = tmpJson.getString("name");
	            	hospitalInfoList.add(info);
	            }
            }
            
            return hospitalInfoList;

        } catch (JSONException e) {
        	// Any such JSON error is logged and rethrown, so callers handle one exception type for
        	// both a null body and a malformed one.
        	CustomLog.e(tag,  " MDSGetHospitalinfo invalidate reponse");
            throw new InvalidateResponseException();
        }
	}

	protected Parser getParser() {
		return new MedicalParser();
	}

}
