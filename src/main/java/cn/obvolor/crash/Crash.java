/*
 * Installs itself as the default uncaught-exception handler and keeps the handler it replaces. On
 * a crash it writes the thread name and stack trace to a new file, then passes the same exception
 * to the saved handler so that handler still runs.
 */
package cn.obvolor.crash;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to a file in its folder under external storage,
 * then hands the exception on to the handler that was there before.
 */
public class Crash implements Thread.UncaughtExceptionHandler {

	private String mDir = "";
	private String mName;
	private Thread.UncaughtExceptionHandler mPrevious;

	public void setDir(String dir) {
		mDir = dir;
	}

	/**
	 * Call setDir before any crash can happen. The name given here prefixes each file, for example
	 * app_crash_<millis>.txt.
	 */
	public void init(Context context, String name) {
		mName = name;
		mPrevious = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		File dir = new File(Environment.getExternalStorageDirectory(), mDir);
		dir.mkdirs();
		File file = new File(dir, mName + "_crash_" + System.currentTimeMillis() + ".txt");
		try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
			out.println("thread: " + thread.getName());
			ex.printStackTrace(out);
		} catch (IOException e) {
			// nothing more can be saved
		}
		if (mPrevious != null) {
			mPrevious.uncaughtException(thread, ex);
		}
	}
}
