/*
 * Builds a JSON parameter object from the caller's credentials and device details, URL-encodes it
 * after the authorize parameter prefix, and sends it synchronously through execSync to the
 * authorize URL. The overridden getParser and parseContentBody are the hooks that turn the answer
 * into a Users result.
 */
package cn.obvolor.datacenter.usercenter;

import cn.obvolor.datacenter.AbstractBusinessDataAuth;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.UserCenterParse;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.enterprisecenter.data.Users;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心鉴权：以账号和密码换取账号信息及 accessToken。主用户中心不可达时改请求从用户中心。
 */
public class Authorize extends AbstractBusinessDataAuth<Users> {

	/**
	 * 同步鉴权。status 为 0 表示成功，否则 message 说明原因；参数无法组装或应答无法解析时返回 null。
	 */
	public Users authorizeSync(String account, String password, String imei, String productId,
			String deviceType, String appKey, String appType) {
		// A null argument is left out of the object, because JSONObject.put with a null value
		// removes the key instead of storing it.
		JSONObject params = new JSONObject();
		try {
			params.put("account", account);
			params.put("password", password);
			params.put("imei", imei);
			params.put("productId", productId);
			params.put("deviceType", deviceType);
			params.put("appKey", appKey);
			params.put("appType", appType);
		} catch (JSONException e) {
			return null;
		}
		return execSync(ConstConfig.getAuthorizeUrl(),
				ConstConfig.PARAM_AUTHORIZE + URLEncoder.encode(params.toString()));
	}

	@Override
	protected Users parseContentBody(JSONObject body) {
		if (body == null) {
			return null;
		}
		Users u = new Users();
		// Defaults to -1 when the body has no status, so a missing field never reads as the
		// success value 0.
		u.status = body.optInt("status", -1);
		// optString returns an empty string for any absent field, so callers see empty text here
		// rather than null.
		u.message = body.optString("message");
		u.accessToken = body.optString("accessToken");
		u.uid = body.optString("uid");
		u.nubeNumber = body.optString("nubeNumber");
		u.nickName = body.optString("nickName");
		u.name = body.optString("name");
		u.mobile = body.optString("mobile");
		u.mail = body.optString("mail");
		u.headUrl = body.optString("headUrl");
		u.appType = body.optString("appType");
		u.productId = body.optString("productId");
		u.imei = body.optString("imei");
		u.deviceType = body.optString("deviceType");
		u.allowedRecommend = body.optString("allowedRecommend");
		u.blockStrangeCall = body.optString("blockStrangeCall");
		u.prod002 = body.optString("prod002");
		// The remaining int fields default to 0 when they are absent.
		u.serviceType = body.optInt("serviceType");
		u.isEnableMeeting = body.optInt("isEnableMeeting");
		u.isEnableQueue = body.optInt("isEnableQueue");
		u.isEnableCharMessage = body.optInt("isEnableCharMessage");
		u.isEnableShortVideo = body.optInt("isEnableShortVideo");
		u.isEnablePicture = body.optInt("isEnablePicture");
		u.isEnableCard = body.optInt("isEnableCard");
		return u;
	}

	@Override
	protected Parser getParser() {
		return new UserCenterParse();
	}
}
