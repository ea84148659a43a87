/*
 * Requests the play URL from ConstConfig with an item id and operation code, parses the reply with
 * PlayParser and builds a PlayInfo from its "opt" and "src" values.
 */
package cn.obvolor.datacenter;

import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.PlayInfo;
import cn.obvolor.log.CustomLog;

import org.json.JSONObject;

public abstract class PlayRefresher extends AbstractBusinessDataForPlayRefresher<PlayInfo>{
	private String tag = PlayRefresher.class.getName();
	
	public int playrefresher(int id,int opt,String userAgent) {
		int result = -1;
    	// Returns -4 without sending anything when the play URL is null or empty.
    	if(ConstConfig.getPlayUrl() == null || ConstConfig.getPlayUrl().equals("")){
    		CustomLog.e(tag, "请求服务器地址为空");
    		return -4;
    	}
    	result = exec(ConstConfig.getPlayUrl()+"id="+id+"&opt="+opt,"",userAgent);
    	return result;
    }

	@Override
    protected PlayInfo parseContentBody(JSONObject jo) throws InvalidateResponseException
    {
        if (jo == null)
        {
            CustomLog.e(tag, "PlayRefresher JSONObject == null");
            throw new InvalidateResponseException();
        }
        PlayInfo info = new PlayInfo();
        	// optInt and optString give 0 and "" for absent keys, so only a null object is
        	// rejected.
        	info.opt = jo.optInt("opt");
        	info.src = jo.optString("src");
        	
        return info;
    }

    @Override
    protected Parser getParser()
    {
        return new PlayParser();
    }
}
