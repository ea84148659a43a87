/*
 * One province, as an id and name pair.
 */
package cn.obvolor.datacenter.medicalcenter.data;

/**
 * 省份
 */
public class MDSProviceInfo {
	public String proviceId;
	public String proviceName;
}
