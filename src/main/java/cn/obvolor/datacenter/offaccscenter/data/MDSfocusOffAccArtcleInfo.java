/*
 * One official-account article with its counts and encryption fields, all public and unvalidated.
 * The numbers stay zero when unset.
 */
package cn.obvolor.datacenter.offaccscenter.data;

/**
 * 官方账号的一篇文章
 */
public class MDSfocusOffAccArtcleInfo {
	public String offaccId;
	public String offaccLoginUrl;
	public String offaccName;
	public String articleId;
	public String articleTitle;
	public String showImgUrl;
	public int commentNumber;
	public String instroduction;
	public int praiseNumber;
	public String publishTime;
	public int isEncipher;
	public String encipherPwd;
	public int playCount;
	public int articleType;
}
