/*
 * Handles JPush broadcasts by comparing the intent action against the JPush action strings. Only
 * the registration action has an effect beyond logging. It reads the registration ID from the
 * extras and passes it to ImPushManager's callback under the JPush platform code, with status 0 if
 * the ID is present and -1 if it is null. Every other action is only logged. The whole body sits
 * in one try block, so any exception, such as one from reading a null extras bundle, is logged
 * instead of escaping the receiver.
 */
package cn.obvolor.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.obvolor.log.CustomLog;
import cn.obvolor.push.ImPushManager;
import cn.obvolor.push.PushPlatformCode;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = JPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The extras may be null; branches that read this bundle then throw, and the catch
            // below logs the exception.
            Bundle bundle = intent.getExtras();
            CustomLog.d(TAG, "[MyReceiver] onReceive - " + intent.getAction());
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                CustomLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                // The result is reported only when a callback is registered; otherwise the ID is
                // only logged.
                if(ImPushManager.getInstance().getCallBack()!=null){
                    if(regId!=null){
                        ImPushManager.getInstance().getCallBack().onInit(PushPlatformCode.JI_GUANG_PLATFORM,regId,0,"onSuccess");
                    }else{
                        ImPushManager.getInstance().getCallBack().onInit(PushPlatformCode.JI_GUANG_PLATFORM,regId,-1,"onfail");
                    }
                }

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                CustomLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                CustomLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt yields 0 when the notification ID key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                CustomLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                CustomLog.d(TAG, "[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                CustomLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The extra defaults to false when absent, so a missing flag is logged as
                // disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                CustomLog.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                CustomLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            CustomLog.e(TAG, "[MyReceiver] Exception - " + e);

        }
    }

}
