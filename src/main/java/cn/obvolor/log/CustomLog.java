/*
 * Each level writes to logcat first, then hands the same line to LogcatFileManager, which drops it
 * when no file is open.
 */
package cn.obvolor.log;

import android.util.Log;

/**
 * The project's log: each line goes to android.util.Log and to the file that LogcatFileManager
 * has open.
 */
public class CustomLog {

	/**
	 * The level letters V, D, I, W and E prefix each line in the file.
	 */
	public static void v(String tag, String msg) {
		Log.v(tag, msg);
		LogcatFileManager.getInstance().write("V", tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
		LogcatFileManager.getInstance().write("D", tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
		LogcatFileManager.getInstance().write("I", tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
		LogcatFileManager.getInstance().write("W", tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
		LogcatFileManager.getInstance().write("E", tag, msg);
	}
}
