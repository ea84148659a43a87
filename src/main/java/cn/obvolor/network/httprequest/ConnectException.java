/*
 * Unchecked exception that TextHttp.send raises, carrying the text of the IOException it wraps.
 */
package cn.obvolor.network.httprequest;

/** Thrown by the synchronous requests when the server can't be reached. */
public class ConnectException extends RuntimeException {

	public ConnectException(String message) {
		super(message);
	}
}
