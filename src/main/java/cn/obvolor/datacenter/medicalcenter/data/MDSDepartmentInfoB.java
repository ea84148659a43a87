/*
 * One second-level department, as an id and name.
 */
package cn.obvolor.datacenter.medicalcenter.data;

/**
 * 二级科室
 */
public class MDSDepartmentInfoB {
	public String departmentId;
	public String departmentName;
}
