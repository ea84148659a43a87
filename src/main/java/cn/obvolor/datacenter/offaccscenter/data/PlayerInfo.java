/*
 * A playback URL, a poster and a numeric preview type.
 */
package cn.obvolor.datacenter.offaccscenter.data;

/**
 * 内容的播放信息 (offacc/contentinfo)
 */
public class PlayerInfo {
	public String url;
	public String poster;
	public int previewType;
}
