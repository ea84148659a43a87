/*
 * Sends a friend-delete request as a query string on the friend/delete path through the inherited
 * exeg, and reduces the reply to its data object using MedicalParser.
 */
package cn.obvolor.datacenter.friendValidation;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;

import org.json.JSONObject;

public abstract class DeleteFriend extends MDSAbstractBusinessData<JSONObject> {
	public int deletefriend(String token,String nube,String friendNube){
		String tmpStr = "?token=" + token + "&nube=" + nube + "&friendNube=" + friendNube;
		return exeg(ConstConfig.getFriendMangerUrl()+"friend/delete"+tmpStr,"");
	}
	@Override
	protected JSONObject parseContentBody(JSONObject jo) {
		// Returns null when the reply is null or has no object under data.
		JSONObject reuslt = jo == null ? null : jo.optJSONObject("data");
		return reuslt;
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
