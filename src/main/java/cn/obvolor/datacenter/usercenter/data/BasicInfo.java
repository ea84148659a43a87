/*
 * An immutable pair of status code and message, set once in the constructor, with no setters.
 */
package cn.obvolor.datacenter.usercenter.data;

/**
 * 用户中心应答的状态和说明
 */
public class BasicInfo {
	private int status;
	private String message;

	public BasicInfo(int status, String message) {
		this.status = status;
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
