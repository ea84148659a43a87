/*
 * Builds POST bodies for TextHttp and hands each one to start (asynchronous) or send (blocking).
 * Every method first turns its content into bytes or a multipart entity, then passes a Body lambda
 * that writes them once the connection opens. Headers set here go into the inherited headers map
 * and are sent on every later request from the same object. Null string content becomes an empty
 * body.
 */
package cn.obvolor.network.httprequest;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;

/**
 * An HTTP POST: form, JSON or multipart content, sent asynchronously (the answer comes back
 * through onRequestFinished / onRequestFailed) or synchronously (the answer is returned).
 */
public class PostTextHttp extends TextHttp {

	/**
	 * Sent as the Content-Type by both URL-encoded methods.
	 */
	private static final String FORM = "application/x-www-form-urlencoded; charset=utf-8";

	public void setUserAgent(String userAgent) {
		setHttpHeader("User-Agent", userAgent);
	}

	/**
	 * A second call with the same name replaces the earlier value. Headers are applied after the
	 * contentType argument, so a Content-Type set here wins over it.
	 */
	public void setHttpHeader(String name, String value) {
		headers.put(name, value);
	}

	public int postUrlEncodeContent(String content) {
		// Encoding happens on the calling thread, so the lambda captures finished bytes for the
		// worker to write.
		byte[] bytes = utf8(content);
		return start("POST", FORM, out -> out.write(bytes));
	}

	public String postUrlEncodeContentSync(String content) {
		byte[] bytes = utf8(content);
		// Blocks the caller. Returns the body on status 200 and null for any other status, and
		// throws ConnectException when an IOException occurs.
		return send("POST", FORM, out -> out.write(bytes));
	}

	/** Posts the content in the given encoding with the headers set; the Content-Type is one of them. */
	public String postCotentSync(String content, String encoding) throws UnsupportedEncodingException {
		// An unknown encoding name throws before any connection is opened.
		byte[] bytes = content == null ? new byte[0] : content.getBytes(encoding);
		// The content type is null, so only a Content-Type header set through setHttpHeader labels
		// this body.
		return send("POST", null, out -> out.write(bytes));
	}

	public int postJsonContent(String content) throws UnsupportedEncodingException {
		byte[] bytes = utf8(content);
		return start("POST", "application/json; charset=utf-8", out -> out.write(bytes));
	}

	public int postMultipartContent(Map<String, ContentBody> bodys, PostContentProgress progress) {
		// The entity is built once, before the request starts, so its total length and its
		// boundary-bearing Content-Type are known in advance.
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		for (Map.Entry<String, ContentBody> part : bodys.entrySet()) {
			builder.addPart(part.getKey(), part.getValue());
		}
		HttpEntity entity = builder.build();
		// Zero or negative when the length can't be known; progress then goes straight from 0 to
		// 100.
		long total = entity.getContentLength();
		return start("POST", entity.getContentType().getValue(), out -> {
			progress.onPostProgress(0);
			// FilterOutputStream's own array write goes a byte at a time through write(int).
			// Overriding it passes whole chunks to the connection and counts them.
			entity.writeTo(new FilterOutputStream(out) {
				long sent;

				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					out.write(b, off, len);
					sent += len;
					if (total > 0) {
						// Capped at 99 so that 100 is reported only after writeTo returns. With
						// total 2000, 500 bytes sent gives 25, and the final chunk gives 99 rather
						// than 100.
						progress.onPostProgress((int) Math.min(99, sent * 100 / total));
					}
				}
			});
			progress.onPostProgress(100);
		});
	}

	/**
	 * Null becomes an empty body rather than an exception.
	 */
	private static byte[] utf8(String content) {
		return content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
	}
}
