/*
 * Reads a flat reply: the top-level "status" and "message" become the code and text, the whole
 * object is kept as the body, and isOk needs status 0.
 */
package cn.obvolor.datacenter;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseCenterParser extends MeetingManageParser
{

    @Override
    public void parse(String content)
    {
    	JSONObject joContent;
        try
        {
        	joContent = new JSONObject(content);
        	rc = joContent.getInt("status");
        	rd = joContent.getString("message");
			body = joContent;
        }
        catch (JSONException e)
        {
        	rc = -1;
        	rd = "数据异常,请重试!";
        }
    }


}
