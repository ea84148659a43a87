/*
 * Fetches one page of articles for an account by posting token, officialAccountId, pageNo and
 * pageSize to offacc/listoffaccarticles. It then builds an MDSFocusPageInfo holding totalSize and
 * one MDSfocusOffAccArtcleInfo per article. Parsing is all-or-nothing: a null reply or an article
 * entry that is not an object raises InvalidateResponseException instead of returning a partial
 * page.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.offaccscenter.data.MDSFocusPageInfo;
import cn.obvolor.datacenter.offaccscenter.data.MDSfocusOffAccArtcleInfo;
import cn.obvolor.log.CustomLog;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取关注的企业通页面信息
 * 
 */
public abstract class MDSAppGetArticlesByOffAcc extends
		MDSAbstractBusinessData<MDSFocusPageInfo> {
	private String tag = MDSAppGetFocusOffAccArticles.class.getName();

	/**
	 * 获取关注的企业通页面信息
	 * 
	 * @param token
	 *            token
	 * @param id
	 *            id
	 * @param pageNo
	 *            第一页pageNo=1
	 * @param pageSize
	 *            每页显示多少条记录
	 */
	public int appGetArticlesByOffAcc(String token, String id, int pageNo,
			int pageSize) {
		CustomLog.d(tag, "AppGetArticlesByOffAcc pageNo ="
				+ pageNo + "pageSize =" + pageSize);
		JSONObject json = new JSONObject();
		// Returned as -3 only if the request JSON cannot be built.
		int result = -3;
		try {
			json.put("token", token);
			json.put("officialAccountId", id);
			json.put("pageNo", pageNo);
			json.put("pageSize", pageSize);
		} catch (JSONException e) {
			return result;
		}

		result = exec(ConstConfig.getMedicalCenterUrl()
				+ "offacc/listoffaccarticles", json.toString());

		return result;
	}

	@Override
	protected MDSFocusPageInfo parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		try {
			if (jo == null) {
				CustomLog.e(tag, "AppGetArticlesByOffAcc jo == null");
				throw new InvalidateResponseException();
			}
			CustomLog.d(tag, jo.toString());
			MDSFocusPageInfo mDSFocusPageInfo = new MDSFocusPageInfo();
			JSONObject res = jo.optJSONObject("data");
			if (res != null) {
				JSONArray flt = res.optJSONArray("articles");
				// totalSize is taken only when an articles array exists; with data but no
				// articles, the page keeps MDSFocusPageInfo's own default totalSize and its list
				// untouched.
				if (flt != null) {
					mDSFocusPageInfo.totalSize = res.optInt("totalSize");
					for (int i = 0; i < flt.length(); i++) {
						// getJSONObject throws for a non-object entry, which the catch below turns
						// into InvalidateResponseException, discarding items already collected.
						JSONObject tmpJs = flt.getJSONObject(i);
						MDSfocusOffAccArtcleInfo info = new MDSfocusOffAccArtcleInfo();
						// Server keys map to differently named fields: id to offaccId, logoUrl to
						// offaccLoginUrl, name to articleTitle, previewUrl to showImgUrl and
						// accessType to isEncipher.
						info.offaccId = tmpJs.optString("id");
						info.offaccLoginUrl = tmpJs.optString("logoUrl");
						info.offaccName = tmpJs
								.optString("officialAccountName");
						info.articleId = tmpJs.optString("articleId");
						info.articleTitle = tmpJs.optString("name");
						info.showImgUrl = tmpJs.optString("previewUrl");
						info.commentNumber = tmpJs.optInt("commentNumber");
						// description is URL-decoded, so "a%20b+c" becomes "a b c".
						info.instroduction = URLDecoder.decode(tmpJs
								.optString("description"));
						info.praiseNumber = tmpJs.optInt("praiseNumber");
						info.publishTime = tmpJs.optString("publishTime");
						info.isEncipher = tmpJs.optInt("accessType");
						info.encipherPwd = tmpJs.optString("accessPassword");
						info.playCount = tmpJs.optInt("playCount");
						info.articleType = tmpJs.optInt("articleType");

						mDSFocusPageInfo.focusList.add(info);
					}
				}
			}
			return mDSFocusPageInfo;
		} catch (JSONException e) {
			CustomLog.e(tag, " AppGetArticlesByOffAcc invalidate reponse");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}
}
