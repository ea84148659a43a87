/*
 * Defines integer codes for multi-party consultations: a default state of -1, four doctor role
 * types (0, 1, 2, 11), stage codes in before/during/after triples per role (request 0–2, response
 * 3–5, other department 6–8, non-associated 12–14), and start/stop flags 0 and 1. Values repeat
 * across groups, so 0 is both a role type and a start flag, and a code's meaning depends on the
 * field it is read from.
 */
package cn.obvolor.hvs.udtroom.configs;

/**
 * 多方会诊所有静态变量定义
 *
 */
public class DTConstant {
	/**
	 * 默认多方会诊状态
	 */
	public static final int DEFAULT_DT_STATE = -1;
	/**
	 * 请求会诊类型  讨论会诊  默认
	 */
	public static final int REQUEST_DOCTOR_TYPE = 0;
	/**
	 * 响应会诊类型
	 */
	public static final int RESPONSE_DOCTOR_TYPE = 1;
	/**
	 * 其他科室会诊类型
	 */
	public static final int OTHER_DOCTOR_TYPE = 2;
	/**
	 * 非关联请求会诊类型
	 */
	public static final int NOT_REQUEST_DOCTOR_TYPE = 11;
	/**
	 * 请求医生没有开始会诊
	 */
	public static final int REQUEST_DOCTOR_BEFORE_PROCESS = 0;
	/**
	 * 请求医生正在会诊
	 */
	public static final int REQUEST_DOCTOR_PROCESSING = 1;
	/**
	 * 请求医生会诊结束
	 */
	public static final int REQUEST_DOCTOR_AFTER_PROCESS = 2;
	/**
	 * 响应医生没有开始会诊
	 */
	public static final int RESPONSE_DOCTOR_BEFORE_PROCESS = 3;
	/**
	 * 响应医生正在会诊
	 */
	public static final int RESPONSE_DOCTOR_PROCESSING = 4;
	/**
	 * 响应医生会诊结束
	 */
	public static final int RESPONSE_DOCTOR_AFTER_PROCESS = 5;
	/**
	 * 其他科室没有开始会诊
	 */
	public static final int OTHER_DOCTOR_BEFORE_PROCESS = 6;
	/**
	 * 其他科室正在会诊
	 */
	public static final int OTHER_DOCTOR_PROCESSING = 7;
	/**
	 * 其他科室会诊结束
	 */
	public static final int OTHER_DOCTOR_AFTER_PROCESS = 8;
	/**
	 * 非关联请求自己没有开始会诊
	 */
	public static final int NOT_REQUEST_DOCTOR_BEFORE_PROCESS = 12;
	/**
	 * 非关联请求自己正在会诊
	 */
	public static final int NOT_REQUEST_DOCTOR_PROCESSING = 13;
	/**
	 * 非关联请求自己会诊结束
	 */
	public static final int NOT_REQUEST_DOCTOR_AFTER_PROCESS = 14;
	/**
	 * 医生端起动多方会诊
	 */
	public static final int START_DT_FLAG = 0;
	/**
	 * 医生端终止多方会诊
	 */
	public static final int STOP_DT_FLAG = 1;
	/**
	 * Role-free stage codes, where processing is 1, before is 2 and after is 3, so numeric order
	 * does not follow stage order.
	 */
	public static final int AFTER_PROCESS = 3;
	public static final int PROCESSING = 1;
	public static final int BEFORE_PROCESS = 2;


}
