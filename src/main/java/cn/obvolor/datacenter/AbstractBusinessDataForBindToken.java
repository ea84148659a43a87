/*
 * Posts the same content to two servers at once and merges both outcomes into one report. Each
 * post's callbacks record that post's status in a shared field and act only once the partner's
 * status is known, so whichever callback completes the pair decides. Both succeeding leads to
 * ProcessSuccess with that response; any failure in the pair leads to ProcessFail. The
 * BothSuccess, OneFail and BothFail latches stop an outcome from being reported twice.
 * ProcessSuccess parses with the subclass Parser and ends in onSuccess or onFail. cancel drops the
 * posts and resets all state so exec can be called again.
 */
package cn.obvolor.datacenter;

import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.PostTextHttp;

import org.json.JSONObject;

public class AbstractBusinessDataForBindToken<T> {
    private String tag = this.getClass().getName();
    private PostTextHttp FirstHttpPost;
    private PostTextHttp SecondHttpPost;
    private String requestUrl;
    private String FirstServerUrl;
    private String SecondServerUrl;
    /**
     * Each status starts at STATUS_NONE and is set by its post's callback, or by exec when that
     * post fails to start.
     */
    private ServerStaus FirstServerStatus = ServerStaus.STATUS_NONE;
    private ServerStaus SecondServerStatus = ServerStaus.STATUS_NONE;
    /**
     * Latches, one per outcome: BothSuccess guards ProcessSuccess, OneFail guards a mixed success
     * and failure, and BothFail guards a double failure.
     */
    private boolean BothSuccess = false;
    private boolean OneFail= false;
    private boolean BothFail= false;

    private enum ServerStaus {
        STATUS_NONE,
        STATUS_SUCCESS,
        STATUS_FAILED
    }


    /**
     * Starts both posts with the same content. Results arrive later through ProcessSuccess or
     * ProcessFail, never through the return value.
     */
    public int exec(String post_url1, String post_url2, final String fileUrl) {
        FirstServerUrl = post_url1;
        SecondServerUrl = post_url2;
        requestUrl = post_url1;
        int first = FirstServerExec(FirstServerUrl, fileUrl);
        int second = SecondServerExec(SecondServerUrl, fileUrl);
        // A post that could not start counts as failed, so the other one's callback reports.
        if (first < 0) FirstServerStatus = ServerStaus.STATUS_FAILED;
        if (second < 0) SecondServerStatus = ServerStaus.STATUS_FAILED;

        // Example: first = 0 and second = -1 marks the second post FAILED and returns 0. When the
        // first post later finishes, it sees FAILED and calls ProcessFail once. Only -1 from both
        // posts gives -1000.
        return (first < 0 && second < 0) ? -1000 : 0;
    }

    protected int FirstServerExec(String post_url, final String fileUrl) {
        // FirstHttpPost and the status flags are cleared only by cancel, so reusing an instance
        // without cancel makes both posts return -1 and exec return -1000.
        if (FirstHttpPost != null) {
            return -1;
        }
        FirstHttpPost = new PostTextHttp() {

            @Override
            protected void onRequestFailed(int statusCode) {
                FirstServerStatus = ServerStaus.STATUS_FAILED;
                // While the partner is still at STATUS_NONE, this failure is only recorded and the
                // partner's later callback reports. Otherwise this callback reports with its own
                // status code.
                if (SecondServerStatus != ServerStaus.STATUS_NONE) {
                    if (SecondServerStatus == ServerStaus.STATUS_SUCCESS) {
                        CustomLog.e(tag,"first fail OneFail:" + String.valueOf(OneFail));
                        if (!OneFail)
                            ProcessFail(statusCode);
                        OneFail = true;
                    }
                    else if (SecondServerStatus == ServerStaus.STATUS_FAILED) {
                        CustomLog.e(tag,"first fail BothFail:" + String.valueOf(BothFail));
                        if (!BothFail)
                            ProcessFail(statusCode);
                        BothFail = true;
                    }
                }
            }
            @Override
            protected void onRequestFinished(int statusCode,
                                             String responseContent) {
                CustomLog.d(tag, "onRequestFinished1: " + responseContent);
                FirstServerStatus = ServerStaus.STATUS_SUCCESS;
                // A success with the partner still pending is only logged; the partner's callback
                // makes the report.
                if (SecondServerStatus == ServerStaus.STATUS_NONE)
                    CustomLog.d(tag, "FirstServerStatus == ServerStaus.STATUS_SUCCESS  & "
                            + "SecondServerStatus == ServerStaus.STATUS_NONE");
                else if(SecondServerStatus == ServerStaus.STATUS_SUCCESS) {
                    CustomLog.d(tag, "FirstServerStatus == ServerStaus.STATUS_SUCCESS  & "
                            + "SecondServerStatus == ServerStaus.STATUS_SUCCESS");
                    CustomLog.d(tag,"first finish BothSuccess:" + String.valueOf(BothSuccess));
                    // When both succeed, the response passed on is the one from the post that
                    // finished last, here the first.
                    if (!BothSuccess) {
                        ProcessSuccess(responseContent);
                    }
                    BothSuccess = true;
                }
                else if(SecondServerStatus == ServerStaus.STATUS_FAILED) {
                    CustomLog.d(tag, "FirstServerStatus == ServerStaus.STATUS_SUCCESS  & "
                            + "SecondServerStatus == ServerStaus.STATUS_FAILED");
                    CustomLog.e(tag,"first finish BothFail:" + String.valueOf(OneFail));
                    // A success after the partner failed is reported as a failure carrying this
                    // callback's statusCode, not the failed post's code.
                    if (!OneFail)
                        ProcessFail(statusCode);
                    OneFail = true;
                }
            }
        };
        FirstHttpPost.setURL(FirstServerUrl);
        return FirstHttpPost.postUrlEncodeContent(fileUrl);
    }

    /**
     * Mirrors FirstServerExec for the second URL, with the first post's status as the partner.
     */
    protected int SecondServerExec(String post_url, final String fileUrl) {
        if (SecondHttpPost != null) {
            return -1;
        }
        SecondHttpPost = new PostTextHttp() {

            @Override
            protected void onRequestFailed(int statusCode) {
                SecondServerStatus = ServerStaus.STATUS_FAILED;
                if (FirstServerStatus != ServerStaus.STATUS_NONE) {
                    if (FirstServerStatus == ServerStaus.STATUS_SUCCESS) {
                        CustomLog.e(tag, "second fail OneFail:" + String.valueOf(OneFail));
                        if (!OneFail)
                            ProcessFail(statusCode);
                        OneFail = true;
                    }
                    else if (FirstServerStatus == ServerStaus.STATUS_FAILED) {
                        CustomLog.e(tag, "second fail BothFail:" + String.valueOf(BothFail));
                        if (!BothFail)
                            ProcessFail(statusCode);
                        BothFail = true;
                    }
                }
            }

            @Override
            protected void onRequestFinished(int statusCode,
                                             String responseContent) {

                CustomLog.d(tag, "onRequestFinished2: " + responseContent);
                SecondServerStatus = ServerStaus.STATUS_SUCCESS;
                if (FirstServerStatus == ServerStaus.STATUS_NONE)
                    CustomLog.d(tag, "SecondServerStatus == ServerStaus.STATUS_SUCCESS & "
                            + "FirstServerStatus == ServerStaus.STATUS_NONE");
                else if (FirstServerStatus == ServerStaus.STATUS_SUCCESS) {
                    CustomLog.d(tag, "SecondServerStatus == ServerStaus.STATUS_SUCCESS & "
                            + "FirstServerStatus == ServerStaus.STATUS_SUCCESS");
                    CustomLog.d(tag, "second finish BothSuccess:" + String.valueOf(BothSuccess));
                    if (!BothSuccess) {
                        ProcessSuccess(responseContent);
                    }
                    BothSuccess = true;
                }
                else if (FirstServerStatus == ServerStaus.STATUS_FAILED) {
                    CustomLog.d(tag, "SecondServerStatus == ServerStaus.STATUS_SUCCESS & "
                            + "FirstServerStatus == ServerStaus.STATUS_FAILED");
                    CustomLog.e(tag, "second finish BothFail:" + String.valueOf(OneFail));
                    if (!OneFail)
                        ProcessFail(statusCode);
                    OneFail = true;
                }
            }
        };
        SecondHttpPost.setURL(SecondServerUrl);
        return SecondHttpPost.postUrlEncodeContent(fileUrl);
    }

    /**
     * Cancels the pending posts and drops them so the null guards in both exec helpers pass again.
     */
    public void cancel() {
        if (FirstHttpPost != null) {
            try{
                FirstHttpPost.cancel();
                FirstHttpPost = null;
            }catch(Exception e){
                CustomLog.e(tag, "first cancel:" + e.toString());
            }
            if (SecondHttpPost != null) {
                try{
                    SecondHttpPost.cancel();
                    SecondHttpPost = null;
                }catch(Exception e){
                    CustomLog.e(tag, "second cancel:" + e.toString());
                }
            }
        }
        // The reset runs even when no post existed, so the next exec starts with no status and no
        // report made.
        FirstServerStatus = SecondServerStatus = ServerStaus.STATUS_NONE;
        BothSuccess = OneFail = BothFail = false;
    }

    protected T parseContentBody(JSONObject body)
            throws InvalidateResponseException {
        return null;
    }
    /**
     * The form ProcessSuccess calls. By default it ignores headerValue and delegates to the
     * one-argument form, so a subclass may override either.
     */
    protected T parseContentBody(int headerValue, JSONObject body)
            throws InvalidateResponseException {
        return parseContentBody(body);
    }

    protected Parser getParser() {
        return null;
    }

    protected void onSuccess(T content) {
        CustomLog.d(tag, "onSuccess");
        return ;
    }

    protected void onFail(int newStatusCode, String newStatusInfo) {
        CustomLog.e(
                tag,
                "onFail, statusCode = " + newStatusCode
                        + " statusInfo = " + newStatusInfo
                        + "requestUrl =" + requestUrl);
    }

    /**
     * Runs only once the pair is complete and both succeeded. A missing parser and each of the
     * three parse exceptions map to their own status code. A header that is not ok goes to onFail
     * with the parser's header value and text.
     */
    protected void ProcessSuccess(String responseContent)
    {
        Parser parser = getParser();
        if (parser == null) {
            onFail(-131073, "服务器数据异常!");
        } else {
            parser.parse(responseContent);
            if (parser.isOk()) {
                T content;
                try {
                    // Each catch below returns, so onSuccess runs only when parsing completed.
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
    /**
     * Every failure combination arrives here with the reporting callback's status code and a fixed
     * network-failure message.
     */
    protected void ProcessFail(int statusCode)
    {
        onFail(statusCode, "网络不给力,请稍后重试!");
    }
}
