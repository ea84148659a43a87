/*
 * Reads rc, rd and body from a reply's code, message and node keys.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.MeetingManageParser;

import org.json.JSONException;
import org.json.JSONObject;

public class OffAccParser extends MeetingManageParser {

	@Override
	public void parse(String content) {
		try {
			JSONObject joContent = new JSONObject(content);
			rc = joContent.getInt("code");
			rd = joContent.getString("message");
			body = joContent.getJSONObject("node");
		} catch (JSONException e) {
			// Any JSON failure sets rc to -1 with a fixed retry message, and body stays as before.
			rc = -1;
			rd = "数据异常,请重试!";
		}
	}
}
