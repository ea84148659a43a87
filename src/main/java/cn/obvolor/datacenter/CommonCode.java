package cn.obvolor.datacenter;

public class CommonCode {
	
	/*
	 * 预约基本信息 字段定义
	 * */
	public static final int SEEK_STATE_NOW = 1;//预约状态 1：正在进行
	public static final int SEEK_STATE_NOT = 2;//预约状态 2：未开始
	public static final int SEEK_STATE_END = 3;//预约状态 3：已结束
	
	/**
	 * Fixed "HH:mm~HH:mm" slot labels; no slot covers 11:00 to 13:30.
	 */
	public static final String RANGE_ONE = "09:00~10:00";//时间段  9点到10点
	public static final String RANGE_TWO = "10:00~11:00";//时间段  10点到11点
	public static final String RANGE_THREE = "13:30~14:30";//时间段  13点半到14点半
	public static final String RANGE_FOUR = "14:30~15:30";//时间段  14点半到15点半
	
}
