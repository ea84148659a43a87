/*
 * Requests the cities or districts of a province by posting the token and province id to
 * user/hosp/listcitys. The response's data array becomes a list of MDSCityInfo entries holding id
 * and name. A malformed entry fails the whole response: parseContentBody turns the JSONException
 * into InvalidateResponseException, which the base class reports as onFail with -131074.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.data.MDSCityInfo;
import cn.obvolor.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据省份ID(provinceId)获取城市ID（或者行政区ID）列表
 * 
 * 
 */
public abstract class MDSAppGetCitys extends
		MDSAbstractBusinessData<List<MDSCityInfo>> {
	private String tag = MDSAppGetCitys.class.getName();

	/**
	 * Returns -3 if building the JSON body throws; otherwise it returns exec's result, which is -1
	 * when this instance already holds a POST request.
	 */
	public int appGetCitys(String token, String provinceId) {
		CustomLog.d(tag, "MDSAppGetCitys provinceID = "
				+ provinceId);
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("provinceId", provinceId);
		} catch (Exception e) {
			return -3;
		}
		return exec(ConstConfig.getMedicalCenterUrl()
				+ "user/hosp/listcitys", json.toString());
	}

	@Override
	protected List<MDSCityInfo> parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		try {
			// A null body is treated as invalid rather than as an empty list.
			if (jo == null) {
				CustomLog.e(tag, "MDSGetCitysinfo jo == null");
				throw new InvalidateResponseException();
			}
			CustomLog.d(tag, jo.toString());
			List<MDSCityInfo> cityInfoList = new ArrayList<MDSCityInfo>();
			JSONArray arr = jo.optJSONArray("data");
			// A missing data array gives an empty list.
			if (arr != null) {

				for (int i = 0; i < arr.length(); i++) {
					JSONObject tmpJson = arr.getJSONObject(i);
					MDSCityInfo info = new MDSCityInfo();
					// getString throws when id or name is absent, e.g. an entry {"id":"1"} with no
					// name fails the whole list.
					info.cityId = tmpJson.getString("id");
					info.cityName = tmpJson.getString("name");
					cityInfoList.add(info);
				}
			}
			return cityInfoList;
		} catch (JSONException e) {
			CustomLog.e(tag, " MDSGetCitysInfo invalidate reponse");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}
}
