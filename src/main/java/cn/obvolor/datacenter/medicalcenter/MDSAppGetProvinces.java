/*
 * Fetches the province list using only the user token. appGetProvinces posts to the province list
 * endpoint, and parseContentBody maps each "data" entry to an MDSProviceInfo with id and name. A
 * null body or bad entry raises InvalidateResponseException, and a missing data array gives an
 * empty list.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.data.MDSProviceInfo;
import cn.obvolor.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppGetProvinces extends MDSAbstractBusinessData<List<MDSProviceInfo>> {
	private String tag = MDSAppGetProvinces.class.getName();
	/**
	 * -3 means the JSON body could not be built and no request was made; any other value comes
	 * from exec.
	 */
	public int appGetProvinces(String token) {
		CustomLog.d(tag, "MDSAppGetProvinces");
		JSONObject json = new JSONObject();
        try {
        	json.put("token", token);
        } catch (Exception e) {
            return -3;
        }
        return exec(ConstConfig.getMedicalCenterUrl() + "user/hosp/listprovs", json.toString());
	}
	
	protected List<MDSProviceInfo> parseContentBody(JSONObject jo) throws InvalidateResponseException {
		try {
            if (jo == null) {
            	CustomLog.e(tag,  "MDSGetProvinceInfo jo == null");
                throw new InvalidateResponseException();
            }
            CustomLog.d(tag, jo.toString());
            List<MDSProviceInfo> proviceInfoList = new ArrayList<MDSProviceInfo>();
            JSONArray arr = jo.optJSONArray("data");
            if(arr != null)
            {
	            for(int i = 0;i<arr.length();i++)
	            {
	            	// The strict getters make one bad entry, such as an element lacking "name",
	            	// abort the whole list rather than return a partial one.
	            	JSONObject tmpJson = arr.getJSONObject(i);
	    	    	MDSProviceInfo info = new MDSProviceInfo();
	    	    	info.proviceId = tmpJson.getString("id");
	    	    	info.proviceName = tmpJson.getString("name");
	            	proviceInfoList.add(info);
	            }
            }
            return proviceInfoList;

        } catch (JSONException e) {
        	// A JSONException from those getters is converted, so callers only need to handle
        	// InvalidateResponseException.
        	CustomLog.e(tag,  " MDSGetProvinceInfo invalidate reponse");
            throw new InvalidateResponseException();
        }
	}

	protected Parser getParser() {
		return new MedicalParser();
	}

}
