/*
 * Fetches a hospital's class A departments by posting the token and hospital id to
 * user/hosp/listdepts. Each entry in the response's data array becomes an MDSDepartmentInfoA with
 * its id and name. The entry's child array is parsed into MDSDepartmentInfoB entries, which are
 * added to that entry's infoBlist. A JSON error at either level becomes
 * InvalidateResponseException, so the base class reports onFail with -131074 instead of a partial
 * list.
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
 * 根据医院id查询A类科室列表
 * 
 * 
 */
public abstract class MDSAppGetDepartments extends
		MDSAbstractBusinessData<List<MDSDepartmentInfoA>> {
	private String tag = MDSAppGetDepartments.class.getName();

	/**
	 * Returns -3 when building the request body throws; otherwise it returns exec's result.
	 */
	public int appGetDepartment(String token, String hospitalId) {
		CustomLog.d(tag, "MDSAppGetDepartments hospitalId = "
				+ hospitalId);
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("hospitalId", hospitalId);
		} catch (Exception e) {
			return -3;
		}
		return exec(ConstConfig.getMedicalCenterUrl()
				+ "user/hosp/listdepts", json.toString());
	}

	@Override
	protected List<MDSDepartmentInfoA> parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		try {
			// A null body counts as invalid, not as empty.
			if (jo == null) {
				CustomLog.e(tag, "MDSGetDepartmentInfo jo == null");
				throw new InvalidateResponseException();
			}
			CustomLog.d(tag, jo.toString());
			List<MDSDepartmentInfoA> departmentInfoList = new ArrayList<MDSDepartmentInfoA>();
			JSONArray arr = jo.optJSONArray("data");
			// Without a data array the result is an empty list.
			if (arr != null) {

				for (int i = 0; i < arr.length(); i++) {
					JSONObject tmpJson = arr.getJSONObject(i);
					MDSDepartmentInfoA info = new MDSDepartmentInfoA();
					info.class_a_departmentId = tmpJson.getString("id");
					// Each entry also needs a child value that is read as text and parsed as a
					// JSON array. An entry without child throws and fails the whole response.
					info.class_a_departmentName = tmpJson.getString("name");
					
					// 解析科室信息
					JSONArray arr_b = new JSONArray(tmpJson.getString("child"));
					if (arr_b != null) {
						// Each child also needs id and name, and the children keep the server's
						// order in infoBlist.
						for (int j = 0; j < arr_b.length(); j++) {
							JSONObject tmpjson_b = arr_b.getJSONObject(j);
							MDSDepartmentInfoB info_b = new MDSDepartmentInfoB();
							info_b.departmentId = tmpjson_b.getString("id");
							info_b.departmentName = tmpjson_b.getString("name");
							info.infoBlist.add(info_b);
							// Prints the running child count to standard output once per child.
							System.out.println(info.infoBlist.size());
						}
					}
					departmentInfoList.add(info);
				}
			}
			return departmentInfoList;
		} catch (JSONException e) {
			CustomLog.e(tag, " MDSGetDepartmentInfo invalidate reponse");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}
}
