/*
 * Stand-in for the Aliyun cloud push channel (the SDK and its servers can't be had here): register
 * gives this app on this device a device id, the same one each time, derived from the device's
 * ANDROID_ID and the package name.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class CloudPushService {

    private String deviceId;

    /**
     * In this stub, register answers at once on the caller's thread with no server, unlike the
     * Aliyun SDK, which registers with its servers and answers later.
     */
    public void register(Context context, CommonCallback callback) {
        if (context == null) {
            callback.onFailed("-1", "no context");
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + "/" + context.getPackageName();
        deviceId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        callback.onSuccess("register ok");
    }

    public String getDeviceId() {
        return deviceId;
    }
}
