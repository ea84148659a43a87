/*
 * Requests an article summary by posting token, articleId and versionNo as JSON to
 * offacc/articlesummaryinfo under the medical-center URL, then turns the reply's data object into
 * a VideoInfo. A null reply object is rejected with InvalidateResponseException. A missing data
 * object yields a VideoInfo with only its constructor defaults.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.offaccscenter.data.VideoInfo;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询频道基本信息接口
 * 
 */
public abstract class MDSAppGetArticleInfo extends
		MDSAbstractBusinessData<VideoInfo> {
	private String tag = MDSAppGetArticleInfo.class.getName();

	/**
	 * 查询频道基本信息接口
	 * 
	 * @param token
	 *            token
	 * @param id
	 *            频道id
	 * @param versionNo
	 *            版本号
	 */
	public int appGetArticleInfo(String token, String id, String versionNo) {
		CustomLog.d(tag, "appGetArticleInfo id = " + id);
		JSONObject json = new JSONObject();
		// Stays -3 only when the JSON cannot be built; exec's value is returned otherwise.
		int result = -3;
		try {
			json.put("token", token);
			json.put("articleId", id);
			json.put("versionNo", versionNo);
		} catch (JSONException e) {
			return result;
		}

		result = exec(ConstConfig.getMedicalCenterUrl()
				+ "offacc/articlesummaryinfo", json.toString());

		return result;
	}

	@Override
	protected VideoInfo parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		if (jo == null) {
			CustomLog.e(tag, "appGetArticleInfo jo == null");
			throw new InvalidateResponseException();
		}
		VideoInfo videoinfo = new VideoInfo();
		// Every field is read with opt getters, so missing keys become "" or 0 instead of
		// throwing.
		JSONObject res = jo.optJSONObject("data");
		if (res != null) {
			videoinfo.webViewUrl = res.optString("webViewUrl");
			videoinfo.contentType = res.optInt("contentType");
			// Several keys are renamed on the way in: contentId fills channelId and activityPicUrl
			// fills activityPic.
			videoinfo.channelId = res.optString("contentId");
			videoinfo.name = res.optString("name");
			videoinfo.accessPassword = res.optString("accessPassword");
			videoinfo.accessType = res.optInt("accessType");
			videoinfo.enrollFlag = res.optInt("enrollFlag");
			videoinfo.activityUrl = res.optString("activityUrl");
			videoinfo.activityPic = res.optString("activityPicUrl");
			videoinfo.signUpType = res.optString("signUpType");
		}

		return videoinfo;
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
