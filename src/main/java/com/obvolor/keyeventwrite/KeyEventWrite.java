/*
 * Appends one timestamped line per call to a file in a fixed folder on external storage, creating
 * the folder when needed.
 */
package com.obvolor.keyeventwrite;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Appends key-event lines, each with its time, to the key-event file under external storage. */
public class KeyEventWrite {

	/**
	 * Static and synchronized, so lines from concurrent callers in this process never interleave.
	 */
	public static synchronized void write(String str) {
		File dir = new File(Environment.getExternalStorageDirectory(), "cn.obvolor.hvs");
		dir.mkdirs();
		// Millisecond local time; Locale.US keeps the digits ASCII.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
		// The true argument opens the file in append mode, and try-with-resources closes it after
		// each line.
		try (FileWriter out = new FileWriter(new File(dir, "keyevent.txt"), true)) {
			out.write(time + " " + str + "\n");
		} catch (IOException e) {
			// a key event that can't be written is dropped
		}
	}
}
