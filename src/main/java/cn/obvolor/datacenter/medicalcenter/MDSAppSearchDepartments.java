/*
 * Searches departments within one hospital by text. appSearchDepartment sends the token, hospital
 * id and search content to the department search endpoint, and parseContentBody rebuilds the
 * returned two-level tree. Top-level departments become MDSDepartmentInfoA objects, each carrying
 * its sub-departments as MDSDepartmentInfoB items.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.data.MDSDepartmentInfoA;
import cn.obvolor.datacenter.medicalcenter.data.MDSDepartmentInfoB;
import cn.obvolor.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据医院ID搜索科室数据中心的类。
 *
 */
public abstract class MDSAppSearchDepartments extends MDSAbstractBusinessData<List<MDSDepartmentInfoA>>{
	private String tag = MDSAppGetDepartments.class.getName();
	
	/**
	 * 根据医院ID搜索科室 。
	 * @param token 用户TOKEN
	 * @param hospitalId 医院ID
	 * @param content 输入框内容
	 */
	public int appSearchDepartment(String token,String hospitalId,String content) {
		CustomLog.d(tag, "MDSAppSearchDepartments hospitalId = "+hospitalId+ "content ="+content);
		JSONObject json = new JSONObject();
        try {
        	json.put("token", token);
        	json.put("hospitalId", hospitalId);
        	json.put("content", content);
        } catch (Exception e) {
            // -3 signals a failure while building the request body, so no search is sent; other
            // values come from exec.
            return -3;
        }
        return exec(ConstConfig.getMedicalCenterUrl() + "user/hosp/searchdepts", json.toString());
	}
	
	/**
	 * A null jo counts as an invalid response, while an absent data array returns an empty list.
	 */
	protected List<MDSDepartmentInfoA> parseContentBody(JSONObject jo) throws InvalidateResponseException {
		try {
            if (jo == null) {
            	CustomLog.e(tag,  "MDSSearchDepartments jo == null");
                throw new InvalidateResponseException();
            }
            CustomLog.d(tag, jo.toString());
            List<MDSDepartmentInfoA> departmentInfoList = new ArrayList<MDSDepartmentInfoA>();
            JSONArray arr = jo.optJSONArray("data");
            if(arr != null)
            {
	            for(int i = 0;i<arr.length();i++)
	            {
	            	JSONObject tmpJson = arr.getJSONObject(i);
	            	MDSDepartmentInfoA info = new MDSDepartmentInfoA();
	    	    	// A top-level entry must have id and name; a missing one throws and fails the
	    	    	// whole response.
	    	    	info.class_a_departmentId = tmpJson.getString("id");
	    	    	info.class_a_departmentName = tmpJson.getString("name");
	    	    	
	    	    	// child is optional. When it is absent or empty, no sub-departments are added,
	    	    	// but the department is still returned.
	    	    	JSONArray arr_b = tmpJson.optJSONArray("child");
	    	    	if(arr_b != null && arr_b.length()>0)
	    	    	{
	    	    		for(int j = 0;j<arr_b.length();j++)
	    	    		{
	    	    			// Children use the same strict getters, so a child without "id", for
	    	    			// example, makes the whole search fail.
	    	    			JSONObject tmpjson_b = arr_b.getJSONObject(j);
	    	    			MDSDepartmentInfoB info_b = new MDSDepartmentInfoB();
	    	    			info_b.departmentId = tmpjson_b.getString("id");
	    	    			info_b.departmentName = tmpjson_b.getString("name");
	    	    			info.infoBlist.add(info_b);
	    	    		}
	    	    	}
	            	
	    	    	departmentInfoList.add(info);
	            }
            }
            return departmentInfoList;

        } catch (JSONException e) {
        	// A null body and any JSON error both surface as InvalidateResponseException.
        	CustomLog.e(tag,  " MDSSearchDepartments invalidate reponse");
            throw new InvalidateResponseException();
        }
	}

	protected Parser getParser() {
		return new MedicalParser();
	}

}
