/*
 * One custom content block: a title and its text.
 */
package cn.obvolor.datacenter.offaccscenter.data;

/**
 * 文章的自定义内容
 */
public class ArticleDetailInfoCts {
	public String title;
	public String content;
}
