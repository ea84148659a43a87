/*
 * A single shared instance owns the writer. Every method is synchronized so that lines from
 * different threads don't interleave.
 */
package cn.obvolor.log;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the log file that CustomLog writes to: between start(name) and stop(), lines go to
 * name.log in the log folder under external storage.
 */
public class LogcatFileManager {

	private static final LogcatFileManager INSTANCE = new LogcatFileManager();

	private String mLogDir = "";
	private Writer mWriter;

	public static LogcatFileManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Takes effect at the next start; a file that is already open keeps its folder.
	 */
	public synchronized void setLogDir(String dir) {
		mLogDir = dir;
	}

	/**
	 * Closes any open file first, then opens name.log in append mode so earlier lines are kept. If
	 * opening fails, later writes do nothing.
	 */
	public synchronized void start(String name) {
		stop();
		File dir = new File(Environment.getExternalStorageDirectory(), mLogDir);
		dir.mkdirs();
		try {
			mWriter = new FileWriter(new File(dir, name + ".log"), true);
		} catch (IOException e) {
			mWriter = null;
		}
	}

	public synchronized void stop() {
		if (mWriter != null) {
			try {
				mWriter.close();
			} catch (IOException e) {
				// the file is given up either way
			}
			mWriter = null;
		}
	}

	synchronized void write(String level, String tag, String msg) {
		if (mWriter == null) {
			return;
		}
		try {
			String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			mWriter.write(time + " " + level + "/" + tag + ": " + msg + "\n");
			// Flushing each line keeps the file current if the process dies. A write error closes
			// the file and stops further logging until the next start.
			mWriter.flush();
		} catch (IOException e) {
			stop();
		}
	}
}
