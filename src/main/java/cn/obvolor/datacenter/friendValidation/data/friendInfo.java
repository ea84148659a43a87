/*
 * One friend: a nube number, a nickname and a status code.
 */
package cn.obvolor.datacenter.friendValidation.data;

/**
 * 一个好友及其状态
 */
public class friendInfo {
	public String nube;
	public String nickName;
	public int status;
}
