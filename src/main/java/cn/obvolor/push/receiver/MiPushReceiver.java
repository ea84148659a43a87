/*
 * Xiaomi push receiver in which the message, click, arrival and command callbacks only log the
 * message. The registration result drives reporting to ImPushManager's callback. For the
 * "register" command with result code 0, the first command argument becomes the registration ID
 * and is reported with status 0. A nonzero code, or a zero code with no argument, is reported as
 * status -1 with a null token and the result code in the message text.
 */
package cn.obvolor.push.receiver;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.obvolor.log.CustomLog;
import cn.obvolor.push.ImPushManager;
import cn.obvolor.push.PushPlatformCode;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {
    private static final String TAG = MiPushReceiver.class.getSimpleName();

    /**
     * Last registration ID received with a success code on this receiver instance.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        CustomLog.v(TAG, "onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        CustomLog.v(TAG, "onNotificationMessageClicked is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        CustomLog.v(TAG, "onNotificationMessageArrived is called. " + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        CustomLog.v(TAG, "onCommandResult is called. " + message.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        CustomLog.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first argument, or null when the list is null or empty, so a success code with no
        // arguments leads to the failure report below.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Results for any command other than "register" are ignored here.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                if(ImPushManager.getInstance().getCallBack()!=null){
                    if(mRegId!=null){
                        ImPushManager.getInstance().getCallBack().onInit(PushPlatformCode.XIAO_MI_PLATFORM,mRegId,0,"onSuccess");
                    }else{
                        // Here the code is 0, so the message reads "onFail 0".
                        ImPushManager.getInstance().getCallBack().onInit(PushPlatformCode.XIAO_MI_PLATFORM,null,-1,"onFail "+String.valueOf(message.getResultCode()));
                    }
                }
            } else if(ImPushManager.getInstance().getCallBack()!=null){
                ImPushManager.getInstance().getCallBack().onInit(PushPlatformCode.XIAO_MI_PLATFORM,null,-1,"onFail "+String.valueOf(message.getResultCode()));
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        // A new formatter is built on each call and formats the current time as month-day
        // hour:minute:second.
        return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
    }
}
