/*
 * Builds a user-search request for the medical-center service and turns the reply into a list of
 * user detail records. Both entry points copy the content array into a JSON array and wrap it with
 * the token and search type. They post the body to the "user/app/search" path under the configured
 * medical-center URL. The asynchronous one also adds the service version number and returns the
 * int from exec, while the synchronous one returns execSync's list directly. Replies are read by
 * MedicalParser, and parseContentBody maps each element of the reply's "data" array to one
 * MDSDetailInfo.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.data.MDSDetailInfo;
import cn.obvolor.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppSearchUsers extends MDSAbstractBusinessData<List<MDSDetailInfo>> {
	private String tag = MDSAppSearchUsers.class.getName();
	/**
	 * 
	 * @param token  用户的token
	 */
	public int appSearchUsers(String token,int searchType,String[] content) {
		CustomLog.d(tag, "MDSAppSearchUsers token = " + token + "searchType = " + searchType + "content =" 
	+ content);
		JSONArray jArray = new JSONArray();
		// content must be non-null, since a null array throws NullPointerException at
		// content.length; element order is kept, and an empty array sends an empty JSON array.
		for (int i = 0; i < content.length; i++) {
			jArray.put(content[i]);
			
		}
		
		JSONObject json = new JSONObject();
		try
		{
			json.put("token", token);
			json.put("searchType", searchType);
			json.put("content", jArray);
			json.put("versionNo", ConstConfig.MDS_SERVICE_VERSIONNO);
		} catch (JSONException e)
		{
			/* put失败后不会start协程 */
			return -3;
		}
		return exec(ConstConfig.getMedicalCenterUrl() + "user/app/search", json.toString());
		}
		
	
	/**
	 * Builds the same body as appSearchUsers but without versionNo; a JSONException during the
	 * puts is ignored and the request is still sent with whatever fields were added.
	 */
	public List<MDSDetailInfo> appSearchUsersSync(String token,int searchType,String[] content) {
		CustomLog.d(tag, "MDSAppSearchUsers token = " + token + "searchType = " + searchType + "content =" 
				+ content);
		JSONArray jArray = new JSONArray();
		for (int i = 0; i < content.length; i++) {
			jArray.put(content[i]);
			
		}
		JSONObject json = new JSONObject();
		try
		{
			json.put("token", token);
			json.put("searchType", searchType);
			json.put("content", jArray);
			
		} catch (JSONException e)
		{
			
		}
		return execSync(ConstConfig.getMedicalCenterUrl() + "user/app/search", json.toString());
	}

	@Override
	protected List<MDSDetailInfo> parseContentBody(JSONObject jo) throws InvalidateResponseException {
		try {
			
			// A null body is rejected before any field is read, so callers see the same
			// InvalidateResponseException as for a malformed reply.
			if(jo == null) {
				CustomLog.e(tag, " appSearchUsers jo = null");
				throw new InvalidateResponseException();
			}
			List<MDSDetailInfo> detailList = new ArrayList<MDSDetailInfo>();
			// optJSONArray gives null when "data" is absent or not an array; that case returns an
			// empty list rather than an error.
			JSONArray userArr = jo.optJSONArray("data");
			if(userArr != null) {
				
				for(int i = 0 ; i < userArr.length(); i++) {
					// getJSONObject throws when an element is not an object; the catch below turns
					// that into InvalidateResponseException and the partly filled list is dropped.
					JSONObject userInfo = userArr.getJSONObject(i);
					MDSDetailInfo info = new MDSDetailInfo();
					// optString yields an empty string for absent keys; note the reply keys "id",
					// "nube" and "officeTel" land in uid, nubeNumber and officTel.
					info.uid = userInfo.optString("id");
					info.headThumUrl =  userInfo.optString("headThumUrl");
					info.headPreviewUrl =  userInfo.optString("headPreviewUrl");
					info.nickName = userInfo.optString("nickName");
					info.account = userInfo.optString("account");
					info.accountType = userInfo.optString("accountType");
					info.nubeNumber = userInfo.optString("nube");
					info.qrCodeUrl =  userInfo.optString("qrCodeUrl");
					info.workUnit = userInfo.optString("workUnit");
					info.workUnitType = userInfo.optString("workUnitType");
					info.department =  userInfo.optString("department");
					info.professional = userInfo.optString("professional");
					info.officTel =  userInfo.optString("officeTel");
					info.mail = userInfo.optString("mail");
					info.mobile = userInfo.optString("mobile");
					info.remarks = userInfo.optString("remarks");
					info.model = userInfo.optString("model");
					info.remarks2 = userInfo.optString("remarks2");
					info.remarks3 = userInfo.optString("remarks3");
					detailList.add(info);
				}
			}
			return detailList;

		} catch (JSONException e) {
			CustomLog.e(tag, "appSearchUsers invalidate reponse");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

}
