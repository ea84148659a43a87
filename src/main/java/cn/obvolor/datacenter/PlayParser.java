/*
 * Keeps the whole JSON reply as the body without reading a code from it. Because rc starts at 0,
 * isOk is true for any valid JSON.
 */
package cn.obvolor.datacenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayParser implements Parser{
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
        try
        {
            joContent = new JSONObject(content);
            body = joContent;
        }
        catch (JSONException e)
        {
        	// Only invalid JSON sets -1, so isOk fails.
        	rc = -1;
        	rd = "数据异常,请重试!";
        }
    }

    public boolean isOk()
    {
        return rc == 0;
    }
}
