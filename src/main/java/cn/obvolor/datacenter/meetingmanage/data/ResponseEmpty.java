package cn.obvolor.datacenter.meetingmanage.data;

/**
 * 没有内容的应答
 */
public class ResponseEmpty {
}
