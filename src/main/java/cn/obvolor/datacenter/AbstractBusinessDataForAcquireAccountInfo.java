/*
 * Sends one url-encoded post to a server, either blocking (execSync) or asynchronously (exec),
 * then turns the response into T. A subclass supplies the Parser through getParser and the
 * conversion through parseContentBody; with the base defaults, both paths yield nothing. Both
 * paths retry once against getSlaveUrl when the primary connection fails, and only if that URL is
 * non-empty. Asynchronous results reach the subclass through onSuccess, onFail or
 * onFailForAcquireAccountInfo. The httpPost field allows only one asynchronous request at a time.
 */
package cn.obvolor.datacenter;

import android.annotation.SuppressLint;

import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.ConnectException;
import cn.obvolor.network.httprequest.PostTextHttp;

import org.json.JSONObject;

public class AbstractBusinessDataForAcquireAccountInfo<T> {
    private String tag = AbstractBusinessDataForAcquireAccountInfo.class.getName();
    private PostTextHttp httpPost;
    private String requestUrl;
    /**
     * Set when the asynchronous path switches to the slave URL and never cleared here, so an
     * instance falls back at most once in its lifetime.
     */
    private boolean bSlaveHttpStatus = false;

    /**
     * Blocks until the response arrives. A ConnectException from the slave retry is not caught and
     * reaches the caller. The method returns null when there is no parser or when parseContentBody
     * throws InvalidateResponseException.
     */
    @SuppressLint("NewApi")
    protected T execSync(String postUrl, String jsonString){
        PostTextHttp httpPost = new PostTextHttp();
        httpPost.setURL(postUrl);
        requestUrl = postUrl;

        String resString;
        try {
            resString = httpPost.postUrlEncodeContentSync(jsonString);
            CustomLog.d(tag," ResponseContent1 = " + resString);
        }
        catch(ConnectException e){
            String slaveUrl = getSlaveUrl();
            // An empty slave URL, which is the base default, means there is nowhere to retry, so
            // the original failure is rethrown as a new ConnectException with the same message.
            if (slaveUrl.isEmpty())
            {
                CustomLog.e(tag," slaveUrl.isEmpty()");
                throw new ConnectException(e.getMessage());
            }
            CustomLog.w(tag, "connect to slave server");
            httpPost.setURL(slaveUrl);
            resString = httpPost.postUrlEncodeContentSync(jsonString);
            CustomLog.d(tag," ResponseContent2 = " + resString);
        }
        Parser parser = getParser();
        if (parser != null){
            parser.parse(resString);
            try {
                return parseContentBody(parser.getBody());
            } catch (InvalidateResponseException e) {
                // an unparsable body yields null
            }
        }
        return null;
    }

    /**
     * Returns the result of postUrlEncodeContent, or -1 while a request object exists. Only cancel
     * or the slave retry clears that object, so after a finished request the next exec returns -1
     * until cancel is called.
     */
    protected int exec(String post_url, final String fileUrl) {
        if (httpPost != null) {
            return -1;
        }
        requestUrl = post_url;
        httpPost = new PostTextHttp() {

            @Override
            @SuppressLint("NewApi")
            protected void onRequestFailed(int statusCode) {
                CustomLog.e(tag, "onRequestFailed. statusCode =" + statusCode);
                // Only negative codes take this branch. For example, a first -1 with a slave URL
                // set retries there; a later negative code, or an empty slave URL, goes to
                // onFailForAcquireAccountInfo with null info.
                if (statusCode < 0) {
                    if (!bSlaveHttpStatus && !getSlaveUrl().isEmpty()) {
                        CustomLog.w(tag, "connect to slave server" + fileUrl);
                        bSlaveHttpStatus= true;
                        // Cleared first so the recursive exec passes its guard and installs a new
                        // post for the slave URL.
                        httpPost = null;
                        exec(getSlaveUrl(), fileUrl);
                    } else {
                        onFailForAcquireAccountInfo(statusCode, null);
                    }
                } else {
                    onFail(statusCode, "网络不给力,请稍后重试!");
                }
            }

            @Override
            protected void onRequestFinished(int statusCode,
                                             String responseContent) {

                CustomLog.d("onRequestFinished:", responseContent);

                Parser parser = getParser();
                if (parser == null) {
                    onFail(-131073, "服务器数据异常!");
                } else {
                    parser.parse(responseContent);
                    if (parser.isOk()) {
                        try {
                            onSuccess(parseContentBody(parser.getBody()));

                        } catch (InvalidateResponseException e) {
                            onFail(-131074, "服务器数据异常!");

                        } catch (ClassCastException e) {
                            onFail(-131075, "服务器数据异常!");
                        } catch (NumberFormatException e) {
                            onFail(-131076, "服务器数据异常!");
                        }

                    } else {
                        // A header that is not ok sends the header value and the body text to the
                        // account-specific hook, not to onFail.
                        onFailForAcquireAccountInfo(parser.getHeaderValue(), parser.getBody().toString());
                    }
                }
            }
        };
        httpPost.setURL(post_url);
        return httpPost.postUrlEncodeContent(fileUrl);
    }

    protected String getSlaveUrl() {
        return "";
    }

    public void cancel() {
        if (httpPost != null) {
            try{
                httpPost.cancel();
                httpPost = null;
            }catch(Exception e){
                CustomLog.e(tag, "cancel:" + e.toString());
            }
        }
    }

    protected T parseContentBody(JSONObject body)
            throws InvalidateResponseException {
        return null;
    }

    protected Parser getParser() {
        return null;
    }

    protected void onSuccess(T content) {
        return ;
    }

    protected void onFail(int newStatusCode, String newStatusInfo) {
        CustomLog.e(
                tag,
                "onFail, statusCode = " + newStatusCode
                        + " statusInfo = " + newStatusInfo
                        + "requestUrl =" + requestUrl);
    }

    protected void onFailForAcquireAccountInfo(int newStatusCode, String newStatusInfo) {
        return ;
    }
}
