/*
 * Stand-in for the Alipay security SDK's task queue (the SDK can't be had here): the tasks that
 * its runner c takes in order from the list c, and the busy flag that access$12900 clears when the
 * runner is done.
 */
package com.alipay.apmobilesecuritysdk.g;

import java.util.ArrayList;
import java.util.List;

public class b {

    final List<Runnable> c = new ArrayList<>();
    boolean busy;

    static void access$12900(b queue) {
        queue.busy = false;
    }
}
