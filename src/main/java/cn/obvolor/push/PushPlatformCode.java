/*
 * Plain int constants naming push vendor platforms, reported alongside registration results.
 */
package cn.obvolor.push;

/**
 * 推送平台编号，随注册结果经 IPushCallBack.onInit 返回。8 留作“自动选择”（走阿里云通道）。
 */
public class PushPlatformCode {

	public static final int HUA_WEI_PLATFORM = 1;

	public static final int JI_GUANG_PLATFORM = 2;

	public static final int XIAO_MI_PLATFORM = 3;
}
