package cn.obvolor.push.constant;

/**
 * 魅族推送相关信息
 */

public class MeiZuInfo {

    /**
     * Static final String literals are inlined into callers, so changing them needs those callers
     * recompiled.
     */
    public static final String APP_ID = "YOUR_MEIZU_APP_ID"; //魅族 申请的APP_ID
    public static final String APP_KEY = "YOUR_MEIZU_APP_KEY"; //魅族 申请的APP_KEY

}
