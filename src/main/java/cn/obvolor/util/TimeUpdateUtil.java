/*
 * Keeps one process-wide helper that tells registered listeners when the shown time may have
 * changed, and formats pieces of the current time. Adding the first listener registers a receiver
 * for minute ticks, clock, time zone and locale changes. Removing the last listener unregisters
 * it. Each broadcast and each add call notifies every listener. Each getter first resets the
 * shared calendar to the current time.
 */
package cn.obvolor.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.obvolor.jmeetingsdk1.R;
import cn.obvolor.log.CustomLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class TimeUpdateUtil {
	private final String TAG = "TimeUpdateUtil";
	/**
	 * Built from the first caller's context; contexts passed to later calls are ignored.
	 */
	private static TimeUpdateUtil mInstance;
	private Context mContext;
	private Calendar mCalendar;
	private List<TimeUpdateListener> mTimeUpdateListenerList;

	private TimeUpdateUtil(Context context) {
		mContext = context;
		mCalendar = Calendar.getInstance();
		mTimeUpdateListenerList = new ArrayList<>();
	}

	public static synchronized TimeUpdateUtil getInstance(Context context) {

		if (mInstance==null) {
			mInstance = new TimeUpdateUtil(context);
		}
		return mInstance;
	}

	public Calendar getCurrentCalendar() {
		return mCalendar;
	}

	// 添加监听
	public void addListener(final TimeUpdateListener listener){
		// A listener that is already registered is not added again.
		if (!mTimeUpdateListenerList.contains(listener)) {
			mTimeUpdateListenerList.add(listener);
			// The first listener registers the clock receiver; removing the last one unregisters it.
			if (mTimeUpdateListenerList.size() == 1) {
				registerReceivers();
			}
		}
		// Notifies every registered listener at once, even when the add was a duplicate.
		autoUpdateTime();
	}
	// 移除监听
	public void removeListener(final TimeUpdateListener listener){
		if (mTimeUpdateListenerList.contains(listener)) {
			mTimeUpdateListenerList.remove(listener);
		}
		int size = mTimeUpdateListenerList.size();
		// Also runs when the list was already empty; the unregister failure that follows is only
		// logged.
		if (size == 0) {
			unregisterReceivers();
		}
	}

	// 判断当前是白天还是晚上：true表示白天；false表示晚上
	public boolean getDayOrNight() {
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		int HH = mCalendar.get(Calendar.HOUR_OF_DAY);
		// Day covers 06:00 to 17:59, so hour 6 is day, while 18 and 5 are night.
		return !(HH >= 18 || HH < 6);
	}
	// 获取当前星期
	public String getCurrentWeekText() {
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("E");
		String output = dateFormat.format(mCalendar.getTime());
		// Replaces the first occurrence of the week string in the short weekday name with the
		// xingqi string; the text is unchanged if it is absent.
		return output.replaceFirst(mContext.getString(R.string.week), mContext.getString(R.string.xingqi));
	}
	//获取当前 日
	public String getCurrentDayText() {
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
		return dateFormat.format(mCalendar.getTime());

	}
	// 获取当前时间，精确到分钟
	public String getCurrentTimeText() {
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		// 24-hour clock, for example "09:05".
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		return dateFormat.format(mCalendar.getTime());
	}
	// 获取当前日期
	public String getCurrentDateText() {
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		// Month and day, for example "03/07".
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
		return dateFormat.format(mCalendar.getTime());
	}

	// 回调方法，时间变化时通知所有监听
	private void autoUpdateTime() {
		// Listeners run on the calling thread: the adder's thread, or the receiver's thread for
		// broadcasts.
		for (TimeUpdateListener listener : mTimeUpdateListenerList) {
			listener.onTimeUpdated();
		}
	}
	/** 注册时钟变化广播 */
	private void registerReceivers() {
		// 再加上时区改变
		IntentFilter clockFilter = new IntentFilter();
		// Locale changes are included so that weekday text can be refreshed.
		clockFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
		clockFilter.addAction(Intent.ACTION_TIME_TICK);
		clockFilter.addAction(Intent.ACTION_TIME_CHANGED);
		clockFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

		try {
			// A failed registration is only logged, so listeners then get no broadcast updates.
			mContext.registerReceiver(mClockChangeReceiver, clockFilter);
		} catch (Exception e) {
			CustomLog.e(TAG, TAG + " 注册广播 error!"+e.toString());
		}
	}
	/** 注销时钟变化广播 */
	private void unregisterReceivers() {
		try {
			mContext.unregisterReceiver(mClockChangeReceiver);
		} catch (Exception e) {
			CustomLog.e(TAG, TAG + " 取消注册广播 error!"+e.toString());
		}
	}

	/** 时间变化监听 */
	public interface TimeUpdateListener {
		void onTimeUpdated();
	}

	private final BroadcastReceiver mClockChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
				String tz = intent.getStringExtra(Intent.EXTRA_TIMEZONE);
				// Rebuilds the calendar in the new zone so that getDayOrNight reads hours there.
				mCalendar = Calendar.getInstance(TimeZone.getTimeZone(tz));
			}
			autoUpdateTime();
		}
	};
}
