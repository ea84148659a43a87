/*
 * Requests the fan types of one wind farm and turns the response's "data" array into MDSFanTypes
 * objects. appgetfantypes puts the token and farm id into a JSON body and hands it, with the fan
 * type list URL, to the inherited exec; parseContentBody and getParser are the hooks this type
 * overrides.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.data.MDSFanTypes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDSAppGetFanTypes extends
		MDSAbstractBusinessData<List<MDSFanTypes>> {

	public void appgetfantypes(String token ,String windFarmId) {

		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("windFarmId",windFarmId);
		} catch (JSONException e) {
			
		}
		exec(ConstConfig.getMedicalCenterUrl() + "user/hosp/listfantypes",
				json.toString());
		
	}

	/**
	 * Always returns a list and never null: a null jo or a missing or empty data array gives an
	 * empty list. Each element yields one MDSFanTypes, and optString fills an empty string when id
	 * or name is absent.
	 */
	@Override
	protected List<MDSFanTypes> parseContentBody(JSONObject jo) {
		List<MDSFanTypes> fantypesList = new ArrayList<MDSFanTypes>();
		if (jo != null) {
			JSONArray arr = jo.optJSONArray("data");
			if (arr != null && arr.length() > 0) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject tmpJson = arr.optJSONObject(i);
					MDSFanTypes info = new MDSFanTypes();

					info.id = tmpJson.optString("id");

					info.name = tmpJson.optString("name");

					fantypesList.add(info);
					
				}
			}
		}
		return fantypesList;
	}

	protected Parser getParser() {
		return new MedicalParser();
	}

}
