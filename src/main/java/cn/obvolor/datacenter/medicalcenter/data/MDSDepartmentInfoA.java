/*
 * A first-level department holding its second-level departments. infoBlist starts as an empty
 * list.
 */
package cn.obvolor.datacenter.medicalcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级科室及其二级科室
 */
public class MDSDepartmentInfoA {
	public String class_a_departmentId;
	public String class_a_departmentName;
	public List<MDSDepartmentInfoB> infoBlist = new ArrayList<MDSDepartmentInfoB>();
}
