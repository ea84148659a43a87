/*
 * Parses a download-contacts reply the same way: "status" becomes the return code, "message" the
 * text, and the parsed object the body. Success is judged only by rc equal to 1, so the -1 set for
 * a malformed reply, or any other status, makes isOk false.
 */
package cn.obvolor.datacenter.cantacts;

import cn.obvolor.datacenter.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class DownlaodContactsParser implements Parser {

	/**
	 * 头域上的返回码
	 */
	protected int rc;

	/**
	 * 头域上的返回码对应的文本信息
	 */
	protected String rd;

	/**
	 * 正文
	 */
	protected JSONObject body;
	@Override
	public int getHeaderValue() {
		return rc;
	}

	@Override
	public String getHeaderText() {
		return rd;
	}

	@Override
	public JSONObject getBody() {
		return body;
	}

	@Override
	public void parse(String content) {
		try {
			JSONObject joContent = new JSONObject(content);
			rc = joContent.getInt("status");
			rd = joContent.getString("message");

			body = joContent;
		} catch (JSONException e) {

			rc = -1;
			rd = "数据异常,请重试!";
		}
	}

	@Override
	public boolean isOk() {
		boolean ret=false;
		if(rc == 1)
		{
			ret = true;
		}

		return ret;
	}
}
