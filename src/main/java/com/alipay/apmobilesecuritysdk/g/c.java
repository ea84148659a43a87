package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

/**
 * 依次取出并执行队列中的任务，结束后通知队列
 */
final class c implements Runnable {

	final b queue;

	c(b queue) {
		this.queue = queue;
	}

	@Override
	public final void run() {
        // Runs queued tasks from the head of queue.c and skips nulls. A throwing task ends the run,
        // and b.access$12900 still runs in finally.
        try{
			Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            while (!queue.c.isEmpty()) {
                Runnable runnable = queue.c.get(0);
                queue.c.remove(0);
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
        catch(Exception e){

        }finally{
            b.access$12900(queue);
        }
	}
}
