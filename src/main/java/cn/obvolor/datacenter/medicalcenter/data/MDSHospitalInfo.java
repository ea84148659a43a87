/*
 * One hospital, as an id and name pair.
 */
package cn.obvolor.datacenter.medicalcenter.data;

/**
 * 医院
 */
public class MDSHospitalInfo {
	public String hospitalId;
	public String hospitalName;
}
