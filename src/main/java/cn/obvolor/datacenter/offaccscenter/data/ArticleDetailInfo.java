/*
 * Article detail with text fields and three child lists: schedules, custom contents and videos.
 * Each list starts empty rather than null, unless it is reassigned.
 */
package cn.obvolor.datacenter.offaccscenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情 (getArticleInfo)
 */
public class ArticleDetailInfo {
	public String name;
	public String introduction;
	public String label;
	public String previewUrl;
	public String accessPassword;
	public String commentType;
	public String description;
	public String creator;
	public List<ArticleDetailInfoSds> schedules = new ArrayList<ArticleDetailInfoSds>();
	public List<ArticleDetailInfoCts> customizedContents = new ArrayList<ArticleDetailInfoCts>();
	public List<ArticleDetailInfoVideos> videos = new ArrayList<ArticleDetailInfoVideos>();
}
