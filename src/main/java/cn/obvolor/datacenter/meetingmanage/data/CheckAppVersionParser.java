/*
 * Parses a version-check reply: rc and rd come from the nested result object, the whole reply
 * becomes body, and isOk accepts rc 0 or 1.
 */
package cn.obvolor.datacenter.meetingmanage.data;

import cn.obvolor.datacenter.MeetingManageParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAppVersionParser extends MeetingManageParser {

	@Override
	public void parse(String content) {
		try {
			JSONObject joContent = new JSONObject(content);
			JSONObject jo = joContent.getJSONObject("result");
			this.rc = jo.getInt("rc");
			this.rd = jo.getString("rd");
			this.body = joContent;

		} catch (JSONException e) {
			// On malformed JSON, rc -1 makes isOk false; body keeps its prior value.
			rc = -1;
			rd = "数据异常,请重试!";
		}

	}

	@Override
	public boolean isOk() {
		if (rc == 1 || rc == 0) {
			return true;
		} else {
			return false;
		}
	}

}
