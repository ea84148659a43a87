/*
 * Runs one HTTP request per call over HttpURLConnection, either on a shared daemon pool with the
 * result posted to the main looper, or blocking on the caller's thread. start and send both go
 * through open, which applies the method, timeouts, Content-Type, stored headers and body; read
 * then drains a 200 response as UTF-8. The cancelled flag and the last opened connection are
 * shared between the caller, the workers and the main thread, which is why both are volatile.
 * setURL must come before start or send.
 */
package cn.obvolor.network.httprequest;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP request over HttpURLConnection. The asynchronous form runs off the calling thread and
 * delivers onRequestFinished (status 200) or onRequestFailed (any other status, or a negative code
 * when there is no connection) on the main looper, unless cancel came first.
 */
abstract class TextHttp {

	/** No connection to the server. */
	static final int NO_CONNECTION = -1;

	/**
	 * Shared by all instances. Cached threads grow with the number of concurrent requests, and
	 * because they are daemon threads a pending request does not keep the process alive.
	 */
	private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
		Thread thread = new Thread(r, "TextHttp");
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * Writes the request body to the connection's output stream; open closes that stream after
	 * this returns.
	 */
	interface Body {
		void writeTo(OutputStream out) throws IOException;
	}

	/**
	 * Built on the main looper whatever thread constructs the object, so both callbacks always run
	 * on the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Keeps insertion order. Entries are applied after the contentType argument, so an entry named
	 * Content-Type replaces it.
	 */
	final Map<String, String> headers = new LinkedHashMap<>();
	private String url;
	/**
	 * Set by cancel and never reset, so every later asynchronous answer on this object is dropped
	 * as well.
	 */
	private volatile boolean cancelled;
	/**
	 * The most recent connection opened by start or send. It is written on the worker thread and
	 * read by cancel on another thread.
	 */
	private volatile HttpURLConnection connection;

	public void setURL(String url) {
		this.url = url;
	}

	public void cancel() {
		cancelled = true;
		// Copied to a local so that a concurrent open can't swap it between the null check and the
		// disconnect.
		HttpURLConnection open = connection;
		if (open != null) {
			open.disconnect();
		}
	}

	/**
	 * Called on the main looper only for status 200, with the body decoded as UTF-8.
	 */
	protected void onRequestFinished(int statusCode, String responseContent) {
	}

	/**
	 * Called on the main looper for any other status, or with NO_CONNECTION when an IOException
	 * occurred.
	 */
	protected void onRequestFailed(int statusCode) {
	}

	/** Starts the request; 0 when started, -1 without a URL. */
	int start(String method, String contentType, Body body) {
		// This is the only synchronous failure; everything after it is reported through the
		// callbacks.
		if (url == null || url.isEmpty()) {
			return -1;
		}
		WORKERS.execute(() -> {
			int status;
			String text = null;
			try {
				HttpURLConnection conn = open(method, contentType, body);
				status = conn.getResponseCode();
				// A non-200 body is never read, so content stays null.
				if (status == HttpURLConnection.HTTP_OK) {
					text = read(conn.getInputStream());
				}
				conn.disconnect();
			} catch (IOException e) {
				// Any IOException becomes NO_CONNECTION, including one raised because cancel
				// disconnected the connection.
				status = NO_CONNECTION;
			}
			final int code = status;
			final String content = text;
			// The cancelled check runs at delivery time on the main thread. A cancel that lands
			// after the request finished but before this post runs still suppresses both
			// callbacks.
			mainHandler.post(() -> {
				if (cancelled) {
					return;
				}
				if (code == HttpURLConnection.HTTP_OK) {
					onRequestFinished(code, content);
				} else {
					onRequestFailed(code);
				}
			});
		});
		return 0;
	}

	/** Runs the request on this thread: the body for status 200, null for any other status. */
	String send(String method, String contentType, Body body) {
		try {
			HttpURLConnection conn = open(method, contentType, body);
			String text = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? read(conn.getInputStream()) : null;
			conn.disconnect();
			return text;
		} catch (IOException e) {
			// The message is the wrapped exception's text; the IOException itself is not attached
			// as the cause.
			throw new ConnectException(e.toString());
		}
	}

	private HttpURLConnection open(String method, String contentType, Body body) throws IOException {
		// The URL is parsed on every call, so a setURL between requests takes effect on the next
		// one.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		connection = conn;
		// Connect timeout is 15 s and read timeout 30 s; either one expiring surfaces as an
		// IOException.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(method);
		if (contentType != null) {
			conn.setRequestProperty("Content-Type", contentType);
		}
		for (Map.Entry<String, String> header : headers.entrySet()) {
			conn.setRequestProperty(header.getKey(), header.getValue());
		}
		if (body != null) {
			conn.setDoOutput(true);
			// The body is written and the stream closed here, before the caller asks for the
			// response code.
			try (OutputStream out = conn.getOutputStream()) {
				body.writeTo(out);
			}
		}
		return conn;
	}

	private static String read(InputStream in) throws IOException {
		// Closes the stream even if a read fails.
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = input.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			// Always decoded as UTF-8, whatever charset the response declares.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
