package cn.obvolor.push.constant;

/**
 * 小米推送相关信息
 */

public class MiInfo {

    /**
     * Static final literals get inlined at compile time; edits take effect only after callers
     * rebuild.
     */
    public static final String APP_ID = "YOUR_MI_APP_ID"; //小米 申请的APP_ID
    public static final String APP_KEY = "YOUR_MI_APP_KEY"; //小米 申请的APP_KEY

}
