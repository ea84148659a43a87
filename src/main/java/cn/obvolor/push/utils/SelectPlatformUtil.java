/*
 * Chooses whether the current process starts the cloud push channel, and keeps the chosen platform
 * type and a push-initialized flag in the "platformInfo" preferences, opened with
 * MODE_MULTI_PROCESS so that several processes use the same file. getPlatform first lets the main
 * process (the one named exactly like the package) store ImPushManager's platform. Then, in any
 * process other than the two named service processes, it reads the stored type back. If that type
 * is 8, it clears the flag and calls initCloudChannel.
 */
package cn.obvolor.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.obvolor.log.CustomLog;
import cn.obvolor.push.ImPushManager;

import com.alibaba.sdk.android.push.common.util.AppInfoUtil;

public class SelectPlatformUtil {
    private static final String TAG = SelectPlatformUtil.class.getSimpleName();
    static public void getPlatform(Context context, String packgeApplicationName){
        // The process name is compared with the package name given by the caller, so a wrong name
        // means the platform is never stored.
        if(AppInfoUtil.getProcessName(context.getApplicationContext(), android.os.Process.myPid()).equals(packgeApplicationName)){
            CustomLog.d(TAG, packgeApplicationName);
            SelectPlatformUtil.setPlatInfo(context, ImPushManager.getInstance().getPlatform());
        }
        // Process ":JMeetingService" and ":AuthenticationService" only log; any other process, for
        // example the main one, falls through to the type check.
        if(AppInfoUtil.getProcessName(context.getApplicationContext(), android.os.Process.myPid()).equals(packgeApplicationName+":JMeetingService")){
            CustomLog.d(TAG, "cn.obvolor.hvs:JMeetingService ");
        }else if(AppInfoUtil.getProcessName(context.getApplicationContext(), android.os.Process.myPid()).equals(packgeApplicationName+":AuthenticationService")){
            CustomLog.d(TAG, "cn.obvolor.hvs: "+"cn.obvolor.hvs:AuthenticationService ");
        }else{
            // In the main process this reads the value just stored; with nothing stored, the
            // default 8 applies.
            if (SelectPlatformUtil.getPlatInfo(context) == 8) {//选择自动时候走阿里初始化
                CustomLog.d(TAG, "初始化阿里了。。。 ");
                SelectPlatformUtil.setPushInit(context,false);
                ImPushManager.getInstance().initCloudChannel(context);
            }
        }

    }

    public static void setPushInit(Context context, boolean pushinit) {
        CustomLog.i(TAG, "setPushInit  "+pushinit);

        SharedPreferences.Editor editor;
        SharedPreferences setting = context.getSharedPreferences("platformInfo",Context.MODE_MULTI_PROCESS);
        editor = setting.edit();
        editor.putBoolean("pushInit", pushinit);
        // commit writes synchronously, so a read right after in this process sees the new value.
        editor.commit();
    }

    public static boolean getPushInit(Context context) {
        boolean bPushinit;
        SharedPreferences setting = context.getSharedPreferences("platformInfo",Context.MODE_MULTI_PROCESS);
        // Defaults to false when the flag was never written.
        bPushinit = setting.getBoolean("pushInit",false);
        return  bPushinit;
    }


    public static void setPlatInfo(Context context,int type) {

        CustomLog.d(TAG, "setPlatInfo "+type);

        SharedPreferences.Editor editor;
        SharedPreferences setting = context.getSharedPreferences("platformInfo",Context.MODE_MULTI_PROCESS);
        editor = setting.edit();
        editor.putInt("type", type);
        editor.commit();
    }

    public static  int getPlatInfo(Context context){
        int nPlatInfo;

        CustomLog.d(TAG, "getPlatInfo ");

        SharedPreferences setting = context.getSharedPreferences("platformInfo",Context.MODE_MULTI_PROCESS);
        // With no stored type, 8 is returned, so a fresh install follows the cloud-channel branch
        // in getPlatform.
        nPlatInfo = setting.getInt("type",8);
        return  nPlatInfo;
    }

}
