/*
 * A sync response with code, message and time. friendList starts empty rather than null, unless it
 * is reassigned.
 */
package cn.obvolor.datacenter.friendValidation.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友同步结果 (friend/synchronous)
 */
public class friends {
	public String code;
	public String msg;
	public String synchronousTime;
	public List<friendInfo> friendList = new ArrayList<friendInfo>();
}
