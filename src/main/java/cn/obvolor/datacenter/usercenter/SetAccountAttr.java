/*
 * Packs the token, name and head URL into JSON, URL-encodes it after a parameter prefix, and
 * submits it through the inherited exec. The answer body becomes a BasicInfo holding the status
 * and message.
 */
package cn.obvolor.datacenter.usercenter;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.UserCenterParse;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.usercenter.data.BasicInfo;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在用户中心设置账号的昵称和头像，结果经 onSuccess(BasicInfo) 或 onFail 返回。
 */
public class SetAccountAttr extends AbstractBusinessData<BasicInfo> {

	/**
	 * @return 0 请求已发出；-3 参数无法组装；其他为 exec 的返回值
	 */
	public int setAccountAttr(String token, String name, String headUrl) {
		JSONObject params = new JSONObject();
		try {
			params.put(ConstConfig.ACCESS_TOKEN, token);
			params.put(ConstConfig.NAME, name);
			params.put(ConstConfig.HEADURL, headUrl);
		} catch (JSONException e) {
			// -3 marks a local failure to build the parameters, before any request is made.
			return -3;
		}
		return exec(ConstConfig.getUserCenterSetAccountAttr(),
				ConstConfig.PARAM_MODIFYATTENDMEETINGNAME + URLEncoder.encode(params.toString()));
	}

	@Override
	protected BasicInfo parseContentBody(JSONObject body) {
		// Unlike Authorize, an absent status here reads as 0.
		return new BasicInfo(body.optInt("status"), body.optString("message"));
	}

	@Override
	protected Parser getParser() {
		return new UserCenterParse();
	}
}
