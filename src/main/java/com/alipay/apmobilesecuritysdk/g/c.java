package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

/**
 * 依次取出并执行队列中的任务，结束后通知队列
 */
final class c implements Runnable {

	final b a;

	c(b queue) {
		a = queue;
	}

	@Override
	public final void run() {
        // Runs queued tasks from the head of a.c and skips nulls. A throwing task ends the run,
        // and b.access$12900 still runs in finally.
        try{
			Process.setThreadPriority(0);
            while (!a.c.isEmpty()) {
                Runnable runnable = (Runnable) a.c.get(0);
                a.c.remove(0);
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
        catch(Exception e){

        }finally{
            b.access$12900(a);
        }
	}
}
