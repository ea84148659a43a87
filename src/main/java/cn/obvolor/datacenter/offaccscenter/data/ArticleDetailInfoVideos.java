/*
 * One video's name, creator and metadata. All are kept as strings, including sort.
 */
package cn.obvolor.datacenter.offaccscenter.data;

/**
 * 文章的视频
 */
public class ArticleDetailInfoVideos {
	public String fileName;
	public String updated;
	public String creator;
	public String cotentType;
	public String sort;
	public String introduction;
}
