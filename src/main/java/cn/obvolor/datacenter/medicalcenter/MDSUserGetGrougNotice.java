/*
 * Fetches a group's notice by posting the token and group id to "group/noticeinfo". It then builds
 * a NoticeInfo from the reply's "data" object, URL-decoding the content that
 * MDSAppUploadGroupNotice encoded.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.data.NoticeInfo;
import cn.obvolor.log.CustomLog;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSUserGetGrougNotice extends
		MDSAbstractBusinessData<NoticeInfo> {

	private String tag = MDSUserGetGrougNotice.class.getName();
	/**
	 * 
	 * @param token 用户的token
	 * @param groupId 讨论组id
	 */
	public int appGetGroupNotice(String token, String groupId) {
		CustomLog.d(tag, "appGetGroupQrCode token=" + token + "groupId = "
				+ groupId);
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("groupId", groupId);

		} catch (Exception e) {
			/* put失败后不会start协程 */
			return -3;
		}
		return exec(ConstConfig.getMedicalCenterUrl()
				+ "group/noticeinfo", json.toString());
	}

	@Override
	protected NoticeInfo parseContentBody(JSONObject jo) {

		NoticeInfo info = new NoticeInfo();
		// Without a "data" object the NoticeInfo is returned with default fields, so an absent
		// notice is not reported as an error.
		if (jo.optJSONObject("data") == null)
		{
			//无数据

		} else
		{
			try
			{
				JSONObject json = jo.getJSONObject("data");
				// The one-argument URLDecoder.decode turns '+' back into a space, so "a+b" reads
				// as "a b"; a missing key gives "" and decodes to "".
				info.noticeContent = URLDecoder.decode(json
						.optString("noticeContent"));
				// optLong gives 0 when createTime is missing or not numeric.
				info.createTime = json.optLong("createTime");
			} catch (JSONException e)
			{
				// The exception is only printed; info is returned with whatever fields were
				// already set.
				e.printStackTrace();
			}
		}

		return info;

	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
