/*
 * String constants naming the two terminal kinds this code distinguishes.
 */
package cn.obvolor.butelopensdk.constconfig;

/**
 * 终端类型：决定摄像头的选用顺序（手机优先前置摄像头）。
 */
public class DeviceType {

	public static final String DEVICE_M1S = "M1S";

	public static final String DEVICE_PHONE = "PHONE";
}
