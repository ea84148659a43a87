/*
 * Contract for reporting a push platform's registration result and token.
 */
package cn.obvolor.push.callback;

public interface IPushCallBack {

	void onInit(int platform, String token, int status ,String msg);//返回状态0成功，-1失败
	

}
