/*
 * Holds two mutable static String keys, both null until assigned.
 */
package cn.obvolor.hvs.udtroom.configs;

/**
 * U多方会诊所有静态变量定义
 * 
 * 
 */
public class UDTDataConstant {

	/**
	 * 多方会诊ID声明
	 */
	public static String UDT_ROOM_DT_ID_FLAG;
	
	public static String UDT_FRAGMENT_DATA_FLAG;
}
