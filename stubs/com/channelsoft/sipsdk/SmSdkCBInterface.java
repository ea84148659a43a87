/*
 * Stand-in for the native media engine's callback interface (the engine's library can't be had
 * here): the engine reports status codes with a JSON description through it.
 */
package com.channelsoft.sipsdk;

public interface SmSdkCBInterface {

    void SMSDK_CallBack(int statusCode, String description);
}
