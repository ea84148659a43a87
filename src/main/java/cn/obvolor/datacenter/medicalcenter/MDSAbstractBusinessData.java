/*
 * Shared base for the medical-center HTTP requests: subclasses send through exec (JSON POST), exeg
 * (GET) or exeu (multipart POST). Each finished response goes to getParser's parser, then to
 * parseContentBody, and ends in onSuccess or in onFail with a status code and message. An instance
 * keeps one PostTextHttp and one GetTextHttp; while one is set, further calls of that kind return
 * -1 without sending, and only cancel clears the POST one. execSync instead makes a fresh request
 * object, blocks, and returns the parsed result directly. Subclasses supply getParser and
 * parseContentBody and override the callbacks to receive results.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.ConnectException;
import cn.obvolor.network.httprequest.GetTextHttp;
import cn.obvolor.network.httprequest.PostContentProgress;
import cn.obvolor.network.httprequest.PostTextHttp;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.mime.content.ContentBody;
import org.json.JSONObject;

/**
 * MedicalCenterHttp Callback抽象类
 */
public class MDSAbstractBusinessData<T> {

	/**
	 * Set by the first exeg and kept afterwards; while it is non-null, exeg refuses new requests.
	 */
	private GetTextHttp httpGet;

	/**
	 * Shared by exec and exeu: set by whichever runs first and cleared only by cancel, so an
	 * instance sends one POST at a time.
	 */
	private PostTextHttp httpPost;

	private String tag = getClass().getName();
	
	/**
	 * The last URL passed to any send method, shown in onFail's log line; execSync also overwrites
	 * it.
	 */
	private String requestUrl;

	
	/**
	 * Uses a request of its own, so a later exec on this instance is not blocked by it.
	 * parser.isOk() is not checked here, and the one-argument
	 * parseContentBody is called directly. A failed encoding leaves responseContent null, and null
	 * still goes to the parser.
	 */
	protected T execSync(String url, String content) {
		PostTextHttp httpPost = new PostTextHttp();
		httpPost.setURL(url);
		this.requestUrl = url;
		T requestObj = null;
		try {
			String responseContent = null;
			httpPost.setHttpHeader("Content-Type", "application/json");
			try {
				responseContent = httpPost.postCotentSync(content, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			CustomLog.d(tag, " ResponseContent = " + responseContent);
			Parser parser = getParser();
			if (parser != null) {
				parser.parse(responseContent);
				try {
					// An InvalidateResponseException is only logged and null is returned. A null
					// result therefore means either no parser or a body that could not be parsed.
					requestObj = parseContentBody(parser.getBody());
				} catch (InvalidateResponseException e) {
					CustomLog.e(tag, "同步接口parseContentBody异常: " + e.toString());
				}
			}
			return requestObj;
		} catch (ConnectException e) {
			CustomLog.e(tag, "ConnectException");
			// Rethrown as a new ConnectException with the same message; it must be unchecked,
			// since execSync declares no throws clause.
			throw new ConnectException(e.getMessage());
		}
	}
	/**
	 * 以JSON格式发送POST请求
	 * 
	 * @return
	 */
	protected int exec(String url, String content) {
		// Sends only when no POST is held by this instance; otherwise it returns -1 at once and no
		// callback fires.
		if (httpPost == null) {
			this.requestUrl = url;
			httpPost = new PostTextHttp() {
				@Override
				protected void onRequestFailed(int statusCode) {
					MDSAbstractBusinessData.this.onFail(statusCode,
							"网络不给力,请稍后重试!");
				}
				
				@Override
				protected void onRequestFinished(int statusCode,
						String responseContent) {
					CustomLog.d(tag, "onRequestFinished: " + responseContent);
					Parser parser = getParser();// 面向对象（多态）如果子类重写了此方法,则调用子类中的此方法
					if (parser == null) {
						// -131073 marks a missing parser. The codes below tell apart which
						// exception parseContentBody raised: -131074 for
						// InvalidateResponseException, -131075 for ClassCastException, -131076 for
						// NumberFormatException.
						MDSAbstractBusinessData.this.onFail(
								-131073, "服务器数据异常!");
					} else {
						parser.parse(responseContent);
						// When the parser reports a non-OK header, the server's own header value
						// and text become onFail's code and message.
						if (parser.isOk()) {
							T requestObj;
							// Any of the three caught exceptions returns from the callback before
							// onSuccess, so each response ends in exactly one of onSuccess or
							// onFail.
							try {
			//这里调用具体某一条协议的解析方法 由子类重写的来处理要请求的数据复杂度不同这里只是去掉公共代码。
								requestObj = parseContentBody(
										parser.getHeaderValue(),
										parser.getBody());
							} catch (InvalidateResponseException e) {
								MDSAbstractBusinessData.this
										.onFail(
												-131074,
												"服务器数据异常!");
								return;
							} catch (ClassCastException e) {
								MDSAbstractBusinessData.this
										.onFail(
												-131075,
												"服务器数据异常!");
								return;
							} catch (NumberFormatException e) {
								MDSAbstractBusinessData.this
										.onFail(
												-131076,
												"服务器数据异常!");
								return;
							}
							onSuccess(requestObj);
						} else {
							MDSAbstractBusinessData.this.onFail(
									parser.getHeaderValue(),
									parser.getHeaderText());
						}
					}
				}
			};
			httpPost.setURL(url);
			try {
				// The int from postJsonContent goes back to the caller, and the outcome comes
				// through the callbacks above. If encoding fails, httpPost stays set, so later
				// exec calls return -1 until cancel.
				return httpPost.postJsonContent(content);
			} catch (UnsupportedEncodingException e) {
				onFail(-131077,
						"服务器数据异常!");
				return -1;
			}
		} else {
			return -1;
		}
	}
	
	protected int exeg(String url, String content) {
		// Uses the same callbacks and error codes as exec, but for a GET; any query must already
		// be part of url.
		if (httpGet != null) {
			return -1;
		} else {
			this.requestUrl = url;
			httpGet = new GetTextHttp() {
				@Override
				protected void onRequestFailed(int statusCode) {
					MDSAbstractBusinessData.this.onFail(statusCode,
							"网络不给力,请稍后重试!");
				}
				
				@Override
				protected void onRequestFinished(int statusCode,
						String responseContent) {// 回调中做数据格式解析
					CustomLog.d(tag, "onRequestFinished: " + responseContent);
					Parser parser = getParser();// 面向对象（多态）如果子类重写了此方法,则调用子类中的此方法
					if (parser == null) {
						MDSAbstractBusinessData.this.onFail(
								-131073, "服务器数据异常!");
					} else {
						parser.parse(responseContent);
						if (parser.isOk()) {
							T requestObj;
							try {
			//这里调用具体某一条协议的解析方法 由子类重写的来处理要请求的数据复杂度不同这里只是去掉公共代码。
								requestObj = parseContentBody(
										parser.getHeaderValue(),
										parser.getBody());// parseContentBody这个函数被子类重写了就调用子类中的实现啦。
							} catch (InvalidateResponseException e) {
								MDSAbstractBusinessData.this
										.onFail(
												-131074,
												"服务器数据异常!");
								return;
							} catch (ClassCastException e) {
								MDSAbstractBusinessData.this
										.onFail(
												-131075,
												"服务器数据异常!");
								return;
							} catch (NumberFormatException e) {
								MDSAbstractBusinessData.this
										.onFail(
												-131076,
												"服务器数据异常!");
								return;
							}
							onSuccess(requestObj);
						} else {

							MDSAbstractBusinessData.this.onFail(
									parser.getHeaderValue(),
									parser.getHeaderText());
						}
					}
				}
			};
			httpGet.setURL(url);// 设置链接
			return httpGet.get();
		}
	}

	protected int exeu(String url, Map<String, ContentBody> bodys) {
		// Sends the named parts as one multipart POST. It shares httpPost with exec, and upload
		// progress is forwarded to onUploadProgress.
		if (httpPost != null) {
			return -1;
		} else {
			this.requestUrl = url;
			httpPost = new PostTextHttp() {
				@Override
				protected void onRequestFailed(int statusCode) {
					MDSAbstractBusinessData.this.onFail(statusCode,
							"网络不给力,请稍后重试!");
				}

				@Override
				protected void onRequestFinished(int statusCode,
						String responseContent) {
					CustomLog.d(tag, "onRequestFinished: " + responseContent);
					Parser parser = getParser();
					if (parser == null) {
						MDSAbstractBusinessData.this.onFail(
								-131073, "服务器数据异常!");
					} else {
						parser.parse(responseContent);
						if (parser.isOk()) {
							T requestObj;
							try {
								requestObj = parseContentBody(
										parser.getHeaderValue(),
										parser.getBody());
							} catch (InvalidateResponseException e) {
								MDSAbstractBusinessData.this
										.onFail(
												-131074,
												"服务器数据异常!");
								return;
							} catch (ClassCastException e) {
								MDSAbstractBusinessData.this
										.onFail(
												-131075,
												"服务器数据异常!");
								return;
							} catch (NumberFormatException e) {
								MDSAbstractBusinessData.this
										.onFail(
												-131076,
												"服务器数据异常!");
								return;
							}
							onSuccess(requestObj);
						} else {
							MDSAbstractBusinessData.this.onFail(
									parser.getHeaderValue(),
									parser.getHeaderText());
						}
					}
				}
			};
			httpPost.setURL(url);
			return httpPost.postMultipartContent(bodys,
					new PostContentProgress() {
						@Override
						public void onPostProgress(int progress) {
							MDSAbstractBusinessData.this
									.onUploadProgress(progress);
						}
					});
		}
	}

	/**
	 * 取消
	 */
	public void cancel() {
		// Only the POST request is cancelled. The field is cleared only after cancel returns
		// normally, so another exec or exeu can run afterwards; if cancel throws, the error is
		// logged and httpPost stays set.
		if (httpPost != null) {
			try {
				httpPost.cancel();
				httpPost = null;
			} catch (Exception e) {
				CustomLog.e(tag, "cancel:" + e.toString());
			}
		}
	}

	/**
	 * 格式化响应信息
	 * 
	 * @param jo
	 * @return
	 * @throws InvalidateResponseException
	 */
	protected T parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		// The default yields null, so a subclass that overrides neither form gets onSuccess(null).
		return null;
	}

	/**
	 * 格式化相应信息2
	 * 
	 * @param headerValue
	 * @param jo
	 * @return
	 * @throws InvalidateResponseException
	 */
	protected T parseContentBody(int headerValue, JSONObject jo)
			throws InvalidateResponseException {
		// The exec paths call this form; by default it drops headerValue, so a subclass may
		// override either form.
		return parseContentBody(jo);
	}

	/**
	 * 从子类中获取parser（解析器）
	 */
	protected Parser getParser() {
		// The default null makes every exec-path response end in onFail with -131073, and makes
		// execSync return null.
		return null;
	}

	/**
	 * 结果成功监听
	 * 
	 * @param responseContent
	 */
	protected void onSuccess(T responseContent) {
		
		
	}

	/**
	 * post进度
	 * 
	 * @param progress
	 */
	protected void onUploadProgress(int progress) {
		
		
	}

	/**
	 * 失败监听
	 * 
	 * @param statusCode
	 * @param statusInfo
	 */
	protected void onFail(int statusCode, String statusInfo) {
		// The default only logs; a subclass overrides it to react to a failure.
		CustomLog.e(
				tag,
				"onFail, statusCode = " + statusCode + " statusInfo = "
						+ statusInfo + "requestUrl =" + requestUrl);
	}
}
