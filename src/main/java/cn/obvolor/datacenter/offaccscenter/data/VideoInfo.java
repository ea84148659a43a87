/*
 * Article summary fields as raw values. signUpType is text, while the other type fields are ints.
 */
package cn.obvolor.datacenter.offaccscenter.data;

/**
 * 文章摘要 (offacc/articlesummaryinfo)
 */
public class VideoInfo {
	public String webViewUrl;
	public int contentType;
	public String channelId;
	public String name;
	public String accessPassword;
	public int accessType;
	public int enrollFlag;
	public String activityUrl;
	public String activityPic;
	public String signUpType;
}
