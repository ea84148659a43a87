/*
 * One article summary. isEncipher and encipherPwd travel together as plain values.
 */
package cn.obvolor.datacenter.offaccscenter.data;

/**
 * 推荐官方账号下的一篇文章
 */
public class ArtcleInfo {
	public String articleId;
	public String title;
	public String publishTime;
	public int playCount;
	public int isEncipher;
	public String encipherPwd;
	public int articleType;
	public String previewUrl;
}
