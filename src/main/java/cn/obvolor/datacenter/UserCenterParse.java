/*
 * Takes the top-level "status" and "message" of a JSON reply as code and text and keeps the whole
 * object as the body, so only status 0 passes isOk.
 */
package cn.obvolor.datacenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterParse extends MeetingManageParser{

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
