/*
 * Logs a user into the medical center by posting the token and nube number to "user/app/login". It
 * reads the "data" object of the reply into an MDSAccountInfo, including a review state code
 * mapped to a Chinese description. A null body or a missing or non-object "data" ends in
 * InvalidateResponseException.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.data.MDSAccountInfo;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSappLogin extends MDSAbstractBusinessData<MDSAccountInfo> {

	private String tag = MDSappLogin.class.getName();

	public int applogin(String token, String nubeNumber) {
		CustomLog.d(tag, "MDSappLogin token=" + token + "nube =" + nubeNumber);

		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("nube", nubeNumber);

		} catch (JSONException e) {
			/* put失败后不会start协程 */
			return -3;
		}
		return exec(ConstConfig.getMedicalCenterUrl() + "user/app/login", json.toString());
	}

	@Override
	protected MDSAccountInfo parseContentBody(JSONObject jo) throws InvalidateResponseException
	{
		try
		{
			if(jo == null) {
				CustomLog.e(tag, "MDS APPlogin invalidate reponse");
				throw new InvalidateResponseException();
			}
			// getJSONObject throws JSONException when "data" is absent or not an object; the catch
			// below turns that into InvalidateResponseException.
			JSONObject userInfo = jo.getJSONObject("data");
			MDSAccountInfo info = new MDSAccountInfo();
			// optString yields "" for absent keys; note the renames "id" to uid, "createTime" to
			// creatTime and the certificate URL keys to certificateThum and certificatePreview.
			info.uid = userInfo.optString("id");
			info.headThumUrl = userInfo.optString("headThumUrl");
			info.headPreviewUrl = userInfo.optString("headPreviewUrl");
			info.nickName = userInfo.optString("nickName");
			info.mobile = userInfo.optString("mobile");
			info.mail = userInfo.optString("mail");
			info.accountType = userInfo.optString("accountType");
			info.nube = userInfo.optString("nube");
			info.qrCodeUrl = userInfo.optString("qrCodeUrl");
			info.workUnit = userInfo.optString("workUnit");
			info.workUnitType = userInfo.optString("workUnitType");
			info.department = userInfo.optString("department");
			info.professional = userInfo.optString("professional");
			info.creatTime = userInfo.optString("createTime");
			info.officTel = userInfo.optString("officeTel");
			info.certificateThum = userInfo.optString("certificateThumUrl");
			info.certificatePreview = userInfo.optString("certificatePreviewUrl");
			// optInt gives 0 when state is missing or not numeric.
			info.state = userInfo.optInt("state");
			info.reason = userInfo.optString("reason");
			info.remarks = userInfo.optString("remarks");
			info.model = userInfo.optString("model");
			info.remarks2 = userInfo.optString("remarks2");
			info.remarks3 = userInfo.optString("remarks3");
			// The stored token is the one in the reply, not the token argument sent with the
			// request.
			info.token =userInfo.optString("token");
			// State 1 maps to pending review, 2 to approved and 3 to rejected; any other value,
			// including the default 0, leaves stateDes unset.
			if(info.state == 1){
			info.stateDes = "待审核";
			}
			if(info.state == 2){
			info.stateDes = "审核通过";
			}
			if(info.state == 3){
			info.stateDes = "未通过";
			}
			
			return info;

		} catch (JSONException e)
		{
			CustomLog.e(tag, "enterprise login invalidate reponse");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser()
	{
		return new MedicalParser();
	}

}
