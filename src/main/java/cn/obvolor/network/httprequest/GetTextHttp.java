/*
 * Issues a bodyless GET with no Content-Type; the result arrives through the TextHttp callbacks on
 * the main looper.
 */
package cn.obvolor.network.httprequest;

/** An HTTP GET whose answer comes back through onRequestFinished / onRequestFailed. */
public class GetTextHttp extends TextHttp {

	/** Starts the GET; 0 when started, -1 without a URL. */
	public int get() {
		return start("GET", null, null);
	}
}
