/*
 * Callback for an asynchronous account operation, reporting a status code and its text.
 */
package cn.obvolor.authentication.agent;

/**
 * 设置账号属性等异步操作的结果回调
 */
public interface OperationListener {

	void operationCallBack(int status, String message);
}
