/*
 * Posts url-encoded content to one server, either blocking (execSync) or asynchronously (exec with
 * a user agent), with no fallback server. The response goes through the subclass Parser from
 * getParser. The two-argument parseContentBody turns the body into T, and the base version
 * delegates to the one-argument form. Asynchronous outcomes reach onSuccess or onFail. The
 * httpPost field allows one asynchronous request until cancel clears it.
 */
package cn.obvolor.datacenter;

import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.ConnectException;
import cn.obvolor.network.httprequest.PostTextHttp;

import org.json.JSONObject;

public class AbstractBusinessDataForPlayRefresher<T> {
    private String tag = this.getClass().getName();
    private PostTextHttp httpPost;
    private String requestUrl;

    /**
     * Blocks for the response. A ConnectException is logged and rethrown with the same message. A
     * missing parser, or an InvalidateResponseException, which is logged, yields null.
     */
    protected T execSync(String postUrl, String jsonString){
        PostTextHttp httpPost = new PostTextHttp();
        httpPost.setURL(postUrl);
        try {
            String resString = httpPost.postUrlEncodeContentSync(jsonString);
            CustomLog.d(tag," ResponseContent = " + resString);
            Parser parser = getParser();
            if (parser != null){
                parser.parse(resString);
                try {
                    return parseContentBody(parser.getBody());
                } catch (InvalidateResponseException e) {
                    CustomLog.e(tag,"同步接口parseContentBody异常: " + e.toString());
                }
            }
        }
        catch(ConnectException e){
            CustomLog.e(tag,"ConnectException");
            throw new ConnectException(e.getMessage());
        }
        return null;
    }


    /**
     * Returns -1 while a request object exists, and only cancel clears it; otherwise returns the
     * result of postUrlEncodeContent. The user agent is set before the URL and the post.
     */
    protected int exec(String post_url, final String fileUrl, String userAgent) {
        if (httpPost != null) {
            return -1;
        }
        requestUrl = post_url;
        httpPost = new PostTextHttp() {

            @Override
            protected void onRequestFailed(int statusCode) {
                // Every transport failure, whatever its code, goes straight to onFail.
                onFail(statusCode, "网络不给力,请稍后重试!");
            }

            @Override
            protected void onRequestFinished(int statusCode,
                                             String responseContent) {

                CustomLog.d(tag, "onRequestFinished: " + responseContent);

                Parser parser = getParser();
                if (parser == null) {
                    onFail(-131073, "服务器数据异常!");
                } else {
                    parser.parse(responseContent);
                    // A missing parser, InvalidateResponseException, ClassCastException and
                    // NumberFormatException each produce their own status code with the same
                    // server-data message. Each catch returns, so onSuccess runs only after a
                    // complete parse.
                    if (parser.isOk()) {
                        T content;
                        try {
                            content = parseContentBody(parser.getHeaderValue(), parser.getBody());

                        } catch (InvalidateResponseException e) {
                            onFail(-131074, "服务器数据异常!");
                            return;

                        } catch (ClassCastException e) {
                            onFail(-131075, "服务器数据异常!");
                            return;
                        } catch (NumberFormatException e) {
                            onFail(-131076, "服务器数据异常!");
                            return;
                        }
                        onSuccess(content);

                    } else {
                        onFail(parser.getHeaderValue(),
                                parser.getHeaderText());
                    }
                }
            }
        };
        httpPost.setUserAgent(userAgent);
        httpPost.setURL(post_url);
        return httpPost.postUrlEncodeContent(fileUrl);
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
    /**
     * exec calls this form. The default drops headerValue and delegates to the one-argument form.
     */
    protected T parseContentBody(int headerValue, JSONObject body)
            throws InvalidateResponseException {
        return parseContentBody(body);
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
}
