/*
 * Holds the capture size, frame rate and encoder bitrate as plain ints with no range checks. The
 * no-argument constructor leaves all of them at zero.
 */
package cn.obvolor.butelopensdk.vo;

import cn.obvolor.log.CustomLog;

/**
 * 视频采集和编码参数：采集宽高、帧率，编码码率。
 */
public class VideoParameter {

	private int capWidth;
	private int capHeight;
	private int capFps;
	private int encBitrate;

	public VideoParameter() {
	}

	/**
	 * Arguments are stored exactly as given, in the order width, height, fps, bitrate.
	 */
	public VideoParameter(int capWidth, int capHeight, int capFps, int encBitrate) {
		this.capWidth = capWidth;
		this.capHeight = capHeight;
		this.capFps = capFps;
		this.encBitrate = encBitrate;
	}

	public int getCapWidth() {
		return capWidth;
	}

	public void setCapWidth(int capWidth) {
		this.capWidth = capWidth;
	}

	public int getCapHeight() {
		return capHeight;
	}

	public void setCapHeight(int capHeight) {
		this.capHeight = capHeight;
	}

	public int getCapFps() {
		return capFps;
	}

	public void setCapFps(int capFps) {
		this.capFps = capFps;
	}

	public int getEncBitrate() {
		return encBitrate;
	}

	public void setEncBitrate(int encBitrate) {
		this.encBitrate = encBitrate;
	}

	/**
	 * Logs all four values on one line through CustomLog, so they also reach the log file while
	 * one is open.
	 */
	public void logSelf() {
		CustomLog.d("VideoParameter", "capWidth: " + capWidth + " | capHeight: " + capHeight
				+ " | capFps: " + capFps + " | encBitrate: " + encBitrate);
	}
}
