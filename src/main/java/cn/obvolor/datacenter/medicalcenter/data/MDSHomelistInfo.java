/*
 * One home-page entry with its names, its picture and two type codes.
 */
package cn.obvolor.datacenter.medicalcenter.data;

/**
 * 首页列表的一项
 */
public class MDSHomelistInfo {
	public String id;
	public String name;
	public String showName;
	public String showPic;
	public int articleType;
	public int showPicType;
}
