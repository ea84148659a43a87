/*
 * One schedule entry: a show type, the date as text, and the content.
 */
package cn.obvolor.datacenter.offaccscenter.data;

/**
 * 文章的日程
 */
public class ArticleDetailInfoSds {
	public String showType;
	public String schedueDate;
	public String content;
}
