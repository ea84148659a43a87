/*
 * Callback that postMultipartContent calls from the request's worker thread while the body is
 * being written.
 */
package cn.obvolor.network.httprequest;

/** Upload progress of a multipart post, 0 to 100. */
public interface PostContentProgress {

	void onPostProgress(int progress);
}
