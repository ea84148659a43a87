/*
 * Stand-in for the Aliyun cloud push SDK's result callback (the SDK can't be had here).
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
