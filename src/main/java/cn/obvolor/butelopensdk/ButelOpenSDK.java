/*
 * Tracks speakers in a map keyed by account id. Adding the same id again replaces the entry, and
 * both methods synchronize on the instance so that threads can call them concurrently.
 */
package cn.obvolor.butelopensdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 会议的发言者：媒体控制据此判断本端是否仍在发言。
 */
public class ButelOpenSDK {

	/** 一位发言者 */
	public static class SpeakerInfo {
		public final String accountId;

		SpeakerInfo(String accountId) {
			this.accountId = accountId;
		}
	}

	private final Map<String, SpeakerInfo> mSpeakers = new HashMap<String, SpeakerInfo>();

	/** 记录一位发言者 */
	public synchronized void addSpeaker(String accountId) {
		mSpeakers.put(accountId, new SpeakerInfo(accountId));
	}

	/** 该账号的发言者，不在发言时为 null */
	public synchronized SpeakerInfo getSpeakerInfoById(String accountId) {
		return mSpeakers.get(accountId);
	}
}
