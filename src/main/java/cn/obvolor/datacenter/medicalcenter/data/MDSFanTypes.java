/*
 * One fan type, as an id and name pair.
 */
package cn.obvolor.datacenter.medicalcenter.data;

/**
 * 风机类型
 */
public class MDSFanTypes {
	public String id;
	public String name;
}
