/*
 * Receives Huawei push callbacks and reports the delivered token to the callback held by
 * ImPushManager under the Huawei platform code. The status is 0 when a token arrives and -1 when
 * it is null. Pass-through messages are only decoded and logged. Event and push-state callbacks do
 * nothing.
 */
package cn.obvolor.push.receiver;

import android.content.Context;
import android.os.Bundle;

import cn.obvolor.log.CustomLog;
import cn.obvolor.push.ImPushManager;
import cn.obvolor.push.PushPlatformCode;

import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushRevicer extends PushReceiver {
    private final static String TAG = HuaweiPushRevicer.class.getSimpleName();

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        extras.getString("belongId");
        String pushToken = token;
        CustomLog.i(TAG, "onToken,消息内容为 pushToken:" + pushToken);

        // With no callback registered, the token is only logged.
        if(ImPushManager.getInstance().getCallBack()!=null){
            if(pushToken!=null){
                ImPushManager.getInstance().getCallBack().onInit(PushPlatformCode.HUA_WEI_PLATFORM,token,0,"pushToken");
            }else{
                ImPushManager.getInstance().getCallBack().onInit(PushPlatformCode.HUA_WEI_PLATFORM,token,-1,"pushToken");
            }
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // A decoding exception is caught and printed, so the method still returns false.
        try {
            //CP可以自己解析消息内容，然后做相应的处理
            String content = new String(msg, "UTF-8");
            CustomLog.i(TAG, "收到PUSH透传消息,消息内容为:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {

    }

    public void onPushState(Context context, boolean pushState) {

    }
}
