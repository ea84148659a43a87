/*
 * A group notice's text with its creation time as a long.
 */
package cn.obvolor.datacenter.medicalcenter.data;

/**
 * 群公告
 */
public class NoticeInfo {
	public String noticeContent;
	public long createTime;
}
