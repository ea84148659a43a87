/*
 * Parses a raw reply into a code, message and the whole JSON object, falling back to code -1 and a
 * retry message when the text is not JSON or lacks "code" or "msg".
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.MeetingManageParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicalParser extends MeetingManageParser
{

	@Override
	public void parse(String content)
	{
		JSONObject joContent;
		try
		{
			joContent = new JSONObject(content);
			rc = joContent.getInt("code");
			rd = joContent.getString("msg");
			body = joContent;
		} catch (JSONException e)
		{
			/* 异常时，可能是服务器返回的格式非标准json格式 */
			rc = -1;
			rd ="数据异常,请重试!";
		}
	}
}
