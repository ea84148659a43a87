/*
 * Reads replies with a "result" object holding "rc" and "rd" and a "response" object kept as the
 * body; isOk is true only when rc is 0. Subclasses reuse these fields and getters and override
 * parse for other layouts.
 */
package cn.obvolor.datacenter;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingManageParser implements Parser
{
    protected int rc;
    protected String rd;
    protected JSONObject body;

    public int getHeaderValue()
    {
        return rc;
    }

    public String getHeaderText()
    {
        return rd;
    }

    public JSONObject getBody()
    {
        return body;
    }
    
    public void parse(String content)
    {
    	JSONObject joContent;
    	JSONObject resultObject;
        try
        {
            joContent = new JSONObject(content);
            resultObject = joContent.getJSONObject("result");
            rc = resultObject.getInt("rc");
            rd = resultObject.getString("rd");
            body = joContent.getJSONObject("response");
        }
        catch (JSONException e)
        {
        	// A missing key or invalid JSON gives code -1, so isOk is false.
        	rc = -1;
        	rd = "数据异常,请重试!";
        }
    }

    public boolean isOk()
    {
        return rc == 0;
    }
}
