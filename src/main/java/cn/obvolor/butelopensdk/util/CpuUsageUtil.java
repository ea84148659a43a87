/*
 * Reports CPU use as the change between two /proc snapshots. init takes the baseline, and each
 * rate call reads a fresh snapshot, computes the rate against the stored one, then keeps the new
 * snapshot as the next baseline. A single shared instance holds that state, and every method is
 * synchronized so that callers don't mix snapshots.
 */
package cn.obvolor.butelopensdk.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * CPU 使用率：整机和本进程自上次读数以来的百分比，读自 /proc；读不到时为 -1。
 */
public class CpuUsageUtil {

	private static final CpuUsageUtil INSTANCE = new CpuUsageUtil();

	/** {total, idle} jiffies at the last total reading; total jiffies and own jiffies at the last process reading. */
	private long[] mLastTotal;
	private long[] mLastProcess;

	public static CpuUsageUtil getInstance() {
		return INSTANCE;
	}

	/** Takes the first readings, which the rates are measured from. */
	public synchronized void init() {
		mLastTotal = readTotal();
		mLastProcess = readProcess();
	}

	/** Whole-machine CPU use, in percent, since the last reading; -1 when it can't be read. */
	public synchronized int getTotalCpuRate() {
		long[] now = readTotal();
		if (now == null || mLastTotal == null) {
			mLastTotal = now;
			return -1;
		}
		long total = now[0] - mLastTotal[0];
		long busy = total - (now[1] - mLastTotal[1]);
		mLastTotal = now;
		// Example: if total jiffies grew by 200 and idle jiffies by 150, busy is 50 and the rate
		// is 25. A zero interval returns 0 instead of dividing by zero.
		return total <= 0 ? 0 : (int) (busy * 100 / total);
	}

	/** This process's share of the machine's CPU, in percent, since the last reading; -1 when it can't be read. */
	public synchronized int getCurrentProcessCpuRate() {
		long[] now = readProcess();
		// A failed read, or a call made without init, still stores the new snapshot, so the next
		// call has a baseline to measure from.
		if (now == null || mLastProcess == null) {
			mLastProcess = now;
			return -1;
		}
		long elapsed = now[0] - mLastProcess[0];
		long used = now[1] - mLastProcess[1];
		mLastProcess = now;
		// Capped at 100 because the process jiffies and the machine total come from two separate
		// reads.
		return elapsed <= 0 ? 0 : (int) Math.min(100, used * 100 / elapsed);
	}

	public synchronized void relase() {
		mLastTotal = null;
		mLastProcess = null;
	}

	/** The "cpu" line of /proc/stat: {all jiffies, idle + iowait jiffies}. */
	private static long[] readTotal() {
		try {
			String line = Files.readAllLines(Paths.get("/proc/stat"), StandardCharsets.US_ASCII).get(0);
			String[] fields = line.trim().split("\\s+");
			long total = 0;
			for (int i = 1; i < fields.length; i++) {
				total += Long.parseLong(fields[i]);
			}
			// fields[0] is the cpu label, so idle is at index 4 and iowait at index 5 when that
			// field is present.
			long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
			return new long[] {total, idle};
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/** {all jiffies, this process's jiffies}, or null when either can't be read. */
	private static long[] readProcess() {
		long[] total = readTotal();
		long self = readSelf();
		return total == null || self < 0 ? null : new long[] {total[0], self};
	}

	/** utime + stime of this process from /proc/self/stat, or -1. */
	private static long readSelf() {
		try {
			String stat = new String(Files.readAllBytes(Paths.get("/proc/self/stat")), StandardCharsets.US_ASCII);
			// Splitting after the last ')' copes with a command name that contains spaces or
			// parentheses. The fields then start at the state, so indexes 11 and 12 are utime and
			// stime.
			String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split("\\s+");
			return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
		} catch (IOException | RuntimeException e) {
			return -1;
		}
	}
}
