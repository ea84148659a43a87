/*
 * Builds and sends a request that replaces a meeting's invitee lists. It has three overloads: the
 * first always writes JIHY as the app value, the second takes the app from the caller, and the
 * third also takes an smsType. Each overload validates its arguments and checks that the
 * configured modify-inviters URL is non-empty. It then logs the JSON with the token masked,
 * URL-encodes it into a service=ModifyMeetingInviters&params= form body and returns the inherited
 * exec's result. Invalid arguments give -5, an empty URL gives -4 and any exception gives -3.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessDataSub;
import cn.obvolor.datacenter.MeetingManageParser;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty;
import cn.obvolor.log.CustomLog;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改参会人员
 * 
 */
public abstract class ModifyMeetingInviters extends AbstractBusinessDataSub<ResponseEmpty> {

	private String tag = ModifyMeetingInviters.class.getName();
	/**
	 * Value the first overload always writes as the app field; the other two overloads send
	 * whatever app the caller passes.
	 */
	public static final String MEETING_APP_JIHY = "JIHY";
	public static final String MEETING_APP_KESHI_JIHY = "KESHI_JIHY";

	/**
	 * 修改参会人员
	 * 
	 * @param token
	 *            用户令牌
	 * @param meetingId
	 *            会议id
	 * @param invotedUsers
	 *            参会人员
	 * @param invotedPhones
	 *            参会人员号码
	 * @return 错误码
	 */
	public int modifymeetingInviter(String token, int meetingId,
			List<String> invotedUsers, List<String> invotedPhones) {
		CustomLog.i(tag, "call modifymeetingInviter");
		JSONObject json = new JSONObject();
		JSONArray ja = new JSONArray();
		JSONArray ja2 = new JSONArray();
		int result = 0;

		// Both lists must be non-null and the token non-empty, otherwise -5 is returned before the
		// URL is looked at; empty lists pass and produce empty arrays.
		if (invotedUsers == null || invotedPhones == null || token == null
				|| token.equals("")) {
			CustomLog.e(tag, "参数不合法");
			return -5;
		}

		// The URL is read from ConstConfig for each check and again for exec; a null or empty
		// value yields -4 only after the arguments were accepted.
		if (ConstConfig.getmodifyMeetingInvitersUrl() != null
				&& !ConstConfig.getmodifyMeetingInvitersUrl().equals("")) {

			try {

				// Each invited user becomes an object with a single phoneId key, so users [u1, u2]
				// become [{"phoneId":"u1"},{"phoneId":"u2"}], while phones go in as bare strings
				// in the next loop.
				for (int i = 0; i < invotedUsers.size(); i++) {
					JSONObject users = new JSONObject();
					users.put("phoneId", invotedUsers.get(i));
					ja.put(users);
				}
				for (int i = 0; i < invotedPhones.size(); i++) {
					ja2.put(invotedPhones.get(i));
				}

				json.put("app", MEETING_APP_JIHY);
				json.put("token", token);
				json.put("meetingId", meetingId);
				json.put("invotedUsers", ja);
				json.put("invotedPhones", ja2);
				// 日志中隐藏令牌
				CustomLog
						.d(tag,
								"modifymeetingInviter successservice=ModifyMeetingInviters&params="
										+ json.toString().replace(JSONObject.quote(token), "\"***\""));
				// The debug line above masks by textual replacement of the quoted token, so with
				// token abc every "abc" in the JSON text, including any other value equal to it,
				// shows as "***"; the unmasked JSON is what gets URL-encoded here for the params
				// field.
				String jsonString = URLEncoder.encode(json.toString());
				return exec(ConstConfig.getmodifyMeetingInvitersUrl(),
					"service=ModifyMeetingInviters&params=" + jsonString);
			} catch (Exception e) {
				CustomLog.e(tag, e.getMessage());
				result = -3;
				return result;
			}
		} else {
			CustomLog.e(tag, "请求服务器地址为空");
			return -4;
		}
	}
	
	/**
	 * 修改参会人员
	 * 
	 * @param app
	 *            应用标识
	 * @param token
	 *            用户令牌
	 * @param meetingId
	 *            会议id
	 * @param invotedUsers
	 *            参会人员
	 * @param invotedPhones
	 *            参会人员号码
	 * @return 错误码
	 */
	public int modifymeetingInviter(String app, String token, int meetingId,
			List<String> invotedUsers, List<String> invotedPhones) {
		CustomLog.i(tag, "call modifymeetingInviter");
		JSONObject json = new JSONObject();
		JSONArray ja = new JSONArray();
		JSONArray ja2 = new JSONArray();
		int result = 0;

		if (invotedUsers == null || invotedPhones == null || token == null
				|| token.equals("")) {
			CustomLog.e(tag, "参数不合法");
			return -5;
		}

		if (ConstConfig.getmodifyMeetingInvitersUrl() != null
				&& !ConstConfig.getmodifyMeetingInvitersUrl().equals("")) {

			try {

				for (int i = 0; i < invotedUsers.size(); i++) {
					JSONObject users = new JSONObject();
					users.put("phoneId", invotedUsers.get(i));
					ja.put(users);
				}
				for (int i = 0; i < invotedPhones.size(); i++) {
					ja2.put(invotedPhones.get(i));
				}

				// Same flow as the first overload except the caller's app is written; under
				// org.json a null app removes the key, so the request then has no app field.
				json.put("app", app);
				json.put("token", token);
				json.put("meetingId", meetingId);
				json.put("invotedUsers", ja);
				json.put("invotedPhones", ja2);
				// 日志中隐藏令牌
				CustomLog
						.d(tag,
								"modifymeetingInviter successservice=ModifyMeetingInviters&params="
										+ json.toString().replace(JSONObject.quote(token), "\"***\""));
				String jsonString = URLEncoder.encode(json.toString());
				return exec(ConstConfig.getmodifyMeetingInvitersUrl(),
					"service=ModifyMeetingInviters&params=" + jsonString);
			} catch (Exception e) {
				CustomLog.e(tag, e.getMessage());
				result = -3;
				return result;
			}
		} else {
			CustomLog.e(tag, "请求服务器地址为空");
			return -4;
		}
	}
	
	/**
	 * 修改参会人员
	 * 
	 * @param smsType
	 *            短信类型，取值1或2
	 * @param app
	 *            应用标识
	 * @param token
	 *            用户令牌
	 * @param meetingId
	 *            会议id
	 * @param invotedUsers
	 *            参会人员
	 * @param invotedPhones
	 *            参会人员号码
	 * @return 错误码
	 */
	public int modifymeetingInviter(int smsType, String app, String token, int meetingId,
			List<String> invotedUsers, List<String> invotedPhones) {
		CustomLog.i(tag, "call modifymeetingInviter");
		JSONObject json = new JSONObject();
		JSONArray ja = new JSONArray();
		JSONArray ja2 = new JSONArray();
		int result = 0;

		// smsType is limited to 1 or 2; for example smsType 3 returns -5 even when the URL is
		// configured, since this check runs first.
		if (invotedUsers == null || invotedPhones == null || token == null
				|| token.equals("") || (smsType != 1 && smsType != 2)) {
			CustomLog.e(tag, "参数不合法");
			return -5;
		}

		if (ConstConfig.getmodifyMeetingInvitersUrl() != null
				&& !ConstConfig.getmodifyMeetingInvitersUrl().equals("")) {

			try {

				for (int i = 0; i < invotedUsers.size(); i++) {
					JSONObject users = new JSONObject();
					users.put("phoneId", invotedUsers.get(i));
					ja.put(users);
				}
				for (int i = 0; i < invotedPhones.size(); i++) {
					ja2.put(invotedPhones.get(i));
				}
				
				// smsType is the only field this overload adds to the payload built by the other
				// two.
				json.put("smsType", smsType);
				json.put("app", app);
				json.put("token", token);
				json.put("meetingId", meetingId);
				json.put("invotedUsers", ja);
				json.put("invotedPhones", ja2);
				// 日志中隐藏令牌
				CustomLog
						.d(tag,
								"modifymeetingInviter successservice=ModifyMeetingInviters&params="
										+ json.toString().replace(JSONObject.quote(token), "\"***\""));
				String jsonString = URLEncoder.encode(json.toString());
				return exec(ConstConfig.getmodifyMeetingInvitersUrl(),
					"service=ModifyMeetingInviters&params=" + jsonString);
			} catch (Exception e) {
				CustomLog.e(tag, e.getMessage());
				result = -3;
				return result;
			}
		} else {
			CustomLog.e(tag, "请求服务器地址为空");
			return -4;
		}
	}

	@Override
	protected Parser getParser() {
		// Returns a new MeetingManageParser each time rather than a shared one.
		return new MeetingManageParser();
	}

}
