/*
 * Stand-in for the Aliyun push SDK's app-info helper (the SDK can't be had here).
 */
package com.alibaba.sdk.android.push.common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    /** The name of the process with that pid, from ActivityManager; "" when it isn't running. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }
}
