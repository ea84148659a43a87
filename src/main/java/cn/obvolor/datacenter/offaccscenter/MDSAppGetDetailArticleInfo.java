/*
 * Requests an article's full detail by posting token and id to getArticleInfo under the
 * medical-center URL. It parses the reply into an ArticleDetailInfo with scalar fields plus lists
 * of schedules, customized contents and videos. Unlike its siblings, parsing reads the reply
 * object directly rather than a nested data object, catches JSON errors itself, and the response
 * goes through OffAccParser.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.offaccscenter.data.ArticleDetailInfo;
import cn.obvolor.datacenter.offaccscenter.data.ArticleDetailInfoCts;
import cn.obvolor.datacenter.offaccscenter.data.ArticleDetailInfoSds;
import cn.obvolor.datacenter.offaccscenter.data.ArticleDetailInfoVideos;
import cn.obvolor.log.CustomLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家视界-查询图文、视频详细内容
 * 
 */
public abstract class MDSAppGetDetailArticleInfo extends
		MDSAbstractBusinessData<ArticleDetailInfo> {
	private String tag = MDSAppGetDetailArticleInfo.class.getName();

	/**
	 * 专家视界-查询图文、视频详细内容
	 * 
	 * @param id
	 *            id
	 * @param token
	 *            token
	 */
	public int getDetailArticleInfo(String id, String token) {
		CustomLog.d(tag, "MDSAppGetDetailArticleInfo id="
				+ id);
		JSONObject json = new JSONObject();
		// If a put fails, the stack trace is printed and the request is still sent with whatever
		// fields were added.
		try {
			json.put("token", token);
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exec(ConstConfig.getMedicalCenterUrl() + "getArticleInfo",
				json.toString());
	}

	@Override
	protected ArticleDetailInfo parseContentBody(JSONObject jo) {
		// Created before parsing so that a partly read reply can still be returned.
		ArticleDetailInfo detailinfo = new ArticleDetailInfo();

		try {

			detailinfo.name = jo.optString("name");
			detailinfo.introduction = jo.optString("introduction");
			detailinfo.label = jo.optString("label");
			detailinfo.previewUrl = jo.optString("previewUrl");
			detailinfo.accessPassword = jo.optString("accessPassword");
			detailinfo.commentType = jo.optString("commentType");
			detailinfo.description = jo.optString("description");
			detailinfo.creator = jo.optString("creator");

			// Each array is optional; an absent one skips its loop and leaves that list as
			// ArticleDetailInfo initialised it.
			JSONArray sdsarr = jo.optJSONArray("schedules");
			JSONArray ctsarr = jo.optJSONArray("customizedContents");
			JSONArray videos = jo.optJSONArray("videos");

			if (sdsarr != null) {
				for (int i = 0; i < sdsarr.length(); i++) {
					// getJSONObject throws on a non-object entry, jumping to the catch: fields and
					// items read so far are kept and later arrays are skipped. For example, two
					// good schedules plus a bad first customizedContents entry return two
					// schedules, no contents and no videos.
					JSONObject scsjson = sdsarr.getJSONObject(i);
					ArticleDetailInfoSds sdsinfo = new ArticleDetailInfoSds();
					sdsinfo.showType = scsjson.optString("showType");
					sdsinfo.schedueDate = scsjson.optString("schedueDate");
					sdsinfo.content = scsjson.optString("content");

					detailinfo.schedules.add(sdsinfo);
				}
			}
			if (ctsarr != null) {
				for (int i = 0; i < ctsarr.length(); i++) {
					JSONObject ctsjson = ctsarr.getJSONObject(i);
					ArticleDetailInfoCts ctsinfo = new ArticleDetailInfoCts();
					ctsinfo.title = ctsjson.optString("title");
					ctsinfo.content = ctsjson.optString("content");

					detailinfo.customizedContents.add(ctsinfo);
				}
			}

			if (videos != null) {
				for (int i = 0; i < videos.length(); i++) {
					JSONObject videojson = videos.getJSONObject(i);
					ArticleDetailInfoVideos videoinfo = new ArticleDetailInfoVideos();
					videoinfo.fileName = videojson.optString("fileName");
					videoinfo.updated = videojson.optString("updated");
					videoinfo.creator = videojson.optString("creator");
					videoinfo.cotentType = videojson.optString("cotentType");
					videoinfo.sort = videojson.optString("sort");
					videoinfo.introduction = videojson
							.optString("introduction");
					detailinfo.videos.add(videoinfo);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return detailinfo;
	}

	@Override
	protected Parser getParser() {
		return new OffAccParser();
	}
}
