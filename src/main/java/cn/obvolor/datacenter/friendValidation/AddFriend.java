/*
 * Sends a friend-add request by appending query parameters to the friend/add path of the
 * configured friend-manager address and passing it to the inherited exeg with an empty second
 * argument; parseContentBody extracts the reply's data object.
 */
package cn.obvolor.datacenter.friendValidation;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;

import java.net.URLEncoder;

import org.json.JSONObject;

public abstract class AddFriend extends MDSAbstractBusinessData<JSONObject> {
	public int addfriend(String token,String nube,String nickName,String friendNube,String friendNickName){
		// Only the two nicknames are URL-encoded; token, nube and friendNube are inserted as
		// given.
		String tmpStr = "?token=" + token + "&nube=" + nube + "&nickName=" + URLEncoder.encode(nickName) + "&friendNube=" + friendNube + "&friendNickName=" + URLEncoder.encode(friendNickName);
		return exeg(ConstConfig.getFriendMangerUrl()+"friend/add"+tmpStr,"");
	}
	@Override
	protected JSONObject parseContentBody(JSONObject jo) {
		JSONObject reuslt = jo == null ? null : jo.optJSONObject("data");
		return reuslt;
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
