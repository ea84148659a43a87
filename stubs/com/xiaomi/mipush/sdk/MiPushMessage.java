/*
 * Stand-in for Xiaomi's push message (the SDK can't be had here): its content, and whether it is
 * passed through to the app (1) or shown as a notification (0).
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Lacks the SDK message's getContent; content appears only in toString.
 */
public class MiPushMessage implements Serializable {

    private final String content;
    private final int passThrough;

    public MiPushMessage(String content, int passThrough) {
        this.content = content;
        this.passThrough = passThrough;
    }

    public int getPassThrough() {
        return passThrough;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", passThrough=" + passThrough + "}";
    }
}
