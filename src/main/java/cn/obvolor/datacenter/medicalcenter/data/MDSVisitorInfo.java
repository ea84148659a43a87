/*
 * A visitor token plus its validity time, stored as a raw long.
 */
package cn.obvolor.datacenter.medicalcenter.data;

/**
 * 访客 token 及其有效期 (user/app/vistor)
 */
public class MDSVisitorInfo {
	public String token;
	public long validityTime;
}
