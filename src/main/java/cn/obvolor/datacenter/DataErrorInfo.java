/*
 * User-facing messages passed to onFail for network and server-data failures.
 */
package cn.obvolor.datacenter;

public class DataErrorInfo
{
    public static final String NETWORK_FAILED = "网络不给力,请稍后重试!";

    public static final String SERVICE_FAILED = "服务器数据异常!";

}
