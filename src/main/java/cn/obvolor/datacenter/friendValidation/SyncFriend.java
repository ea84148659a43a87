/*
 * Fetches the friend list changed since a given synchronization time by sending form-style token,
 * nube and synchronousTime to friend/synchronous through execSync, then maps the reply into a
 * friends object.
 */
package cn.obvolor.datacenter.friendValidation;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.friendValidation.data.friendInfo;
import cn.obvolor.datacenter.friendValidation.data.friends;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SyncFriend extends AbstractBusinessData<friends> {
	public friends syscfriend(String token,String nube,String synchronousTime){
		// Unlike AddFriend and DeleteFriend, there is no leading question mark and no URL
		// encoding; the string is passed as the second argument to execSync.
		String tmpStr = "token=" + token + "&nube=" + nube + "&synchronousTime=" + synchronousTime;
		return execSync(ConstConfig.getFriendMangerUrl()+"friend/synchronous",tmpStr);
	}
	@Override
	protected friends parseContentBody(JSONObject jo) {
		// A friends object is returned even for a null reply; missing code, msg or synchronousTime
		// become empty strings via optString.
		friends tmpFriends= new friends();
		if(jo != null) {
			tmpFriends.code = jo.optString("code");
			tmpFriends.msg = jo.optString("msg");
		}
		JSONObject json = jo == null ? null : jo.optJSONObject("data");
		if(json != null) {
			tmpFriends.synchronousTime = json.optString("synchronousTime");
			JSONArray array = json.optJSONArray("friendSet");
			if(array != null && array.length() > 0) {
				for(int i = 0; i < array.length(); i++) {
					JSONObject tmpjson = array.optJSONObject(i);
					friendInfo info = new friendInfo();
					info.nube = tmpjson.optString("nube");
					info.nickName = tmpjson.optString("nickName");
					// optInt gives 0 when status is missing.
					info.status = tmpjson.optInt("status");
					tmpFriends.friendList.add(info);
				}
			}
		}
		return tmpFriends;
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
