/*
 * Sends a text POST to a URL and turns the response into a value of type T, either synchronously
 * through execSync or asynchronously through exec, whose callbacks end in onSuccess or onFail.
 * Both paths take a parser from getParser(), let it parse the raw response, then hand its body to
 * parseContentBody. Subclasses supply these hooks; with the defaults, every result is null or a
 * failure. The async post is held in a field that only cancel() clears, so each instance runs one
 * async request at a time.
 */
package cn.obvolor.datacenter;

import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.ConnectException;
import cn.obvolor.network.httprequest.PostTextHttp;

import org.json.JSONObject;

/**
 * 发送一个http请求的实体类,异步和同步均可.
 * 
 * @param <T> 解析之后body部内容的类型.
 */
public class AbstractBusinessData<T>
{
    
    /**
     * Set by exec and cleared only by cancel(); while it is non-null, exec refuses to start
     * another request and returns -1.
     */
    private PostTextHttp httpPost;
    
    /**
     * Last URL passed to exec or execSync; onFail reads it to decide whether to log.
     */
    private String requestUrl;
    
    private String tag = getClass().getName();
    
    /**
     * 同步接口中,根据提供的json解析出业务数据
     * 
     * @param body 除了header的其他部分内容
     * @return 业务数据的类型
     * @throws InvalidateResponseException 异常
     **/
    protected T parseContentBody(JSONObject body)
        throws InvalidateResponseException
    {
        // The default hook returns null, so subclasses override this form or the two-argument form
        // to produce data.
        return null;
    }
    
    /**
     * 异步中,根据提供的json解析出业务数据
     * 
     * @param body 除了header的其他部分内容
     * @param header 解析出的header的值
     * @return 业务数据的类型
     * @throws InvalidateResponseException 异常
     **/
    protected T parseContentBody(int header, JSONObject body)
        throws InvalidateResponseException
    {
        // The async path also passes the parsed header value; by default that value is dropped and
        // only the body is parsed.
        return parseContentBody(body);
    }
    
    /**
     * 定义的http返回串解析类.
     * 
     * @return 传输消息的解析类
     */
    protected Parser getParser()
    {
        // With no parser, both paths stop early: execSync returns null and exec reports code
        // -131073.
        return null;
    }
    
    protected T execSync(String url, String cotent)
    {
        T ret = null;
        // This is a local post, not the field, so cancel() does not reach a synchronous call.
        PostTextHttp httpPost = new PostTextHttp();
        httpPost.setURL(url);
        requestUrl = url;
        String ResponseContent;
        try
        {
            
            // Blocks until the response arrives; a ConnectException jumps straight to the catch
            // below.
            ResponseContent = httpPost.postUrlEncodeContentSync(cotent);
            CustomLog.d(tag, " ResponseContent = " + ResponseContent);
            Parser parser = getParser();
            if (parser != null)
            {
                parser.parse(ResponseContent);
                
            }
            else
            {
                return null;
            }
            
            // Unlike exec, this path does not check parser.isOk(), so the body is parsed whatever
            // the header says.
            try
            {
                ret = parseContentBody(parser.getBody());
            }
            catch (InvalidateResponseException e)
            {
                CustomLog.e(tag, "同步接口parseContentBody异常: " + e.toString());
                // ret is still null here, so a parse failure yields null rather than an exception.
                return ret;
            }
        }
        catch (ConnectException e)
        {
            CustomLog.e(tag, "ConnectException");
            // It is rethrown without a throws clause, so ConnectException is unchecked and reaches
            // the caller of execSync.
            throw new ConnectException(e.getMessage());
        }
        
        return ret;
    }
    
    protected int exec(String url, String content)
    {
        if (httpPost != null)
        {
            return -1;
        }
        requestUrl = url;
        httpPost = new PostTextHttp()
        {
            
            // Runs when the HTTP exchange completes; each branch below ends in one call to
            // onSuccess or onFail.
            protected void onRequestFinished(int statusCode, String responseContent)
            {
                CustomLog.d(tag, "onRequestFinished: " + responseContent);
                Parser parser = getParser();
                if (parser == null)
                {
                    onFail(-131073, "服务器数据异常!");
                    return;
                }
                else
                {
                    parser.parse(responseContent);
                    if (parser.isOk())
                    {
                        T ret = null;
                        try
                        {
                            // Each caught parse failure maps to its own code: -131074 for
                            // InvalidateResponseException, -131075 for ClassCastException and
                            // -131076 for NumberFormatException. Other exceptions are not caught
                            // here.
                            ret = parseContentBody(parser.getHeaderValue(), parser
                                .getBody());
                        }
                        catch (InvalidateResponseException e)
                        {
                            onFail(-131074, "服务器数据异常!");
                            return;
                        }
                        catch (ClassCastException e)
                        {
                            onFail(-131075, "服务器数据异常!");
                            return;
                        }
                        catch (NumberFormatException e)
                        {
                            onFail(-131076,
                                "服务器数据异常!");
                            return;
                        }
                        
                        onSuccess(ret);
                    }
                    else
                    {
                        // When the header is not OK, the header's own value and text become the
                        // failure code and message.
                        onFail(parser.getHeaderValue(), parser.getHeaderText());
                    }
                }
            }
            
            protected void onRequestFailed(int statusCode)
            {
                // A network failure passes the HTTP status code through unchanged, with a generic
                // retry message.
                onFail(statusCode, "网络不给力,请稍后重试!");
            }
        };
        
        httpPost.setURL(url);
        // Returns the post's start result; exec itself returns -1 only when a request is already
        // held.
        return httpPost.postUrlEncodeContent(content);
        
    }
    
    protected void onSuccess(T responseContent)
    {
    }
    
    protected void onFail(int statusCode, String statusInfo)
    {
        // Failures for URLs containing "submitlog" are not logged.
        if (!requestUrl.contains("submitlog"))
        {
            CustomLog.e(tag, "onFail, statusCode = " + statusCode
                + " statusInfo = " + statusInfo + "requestUrl :" + requestUrl);
        }
    }
    
    public void cancel()
    {
        if (httpPost != null)
        {
            try
            {
                httpPost.cancel();
                // Clearing the field lets exec start a new request; if cancel() throws, the field
                // stays set and the error is only logged.
                httpPost = null;
            }
            catch (Exception e)
            {
                CustomLog.e(tag, "cancel:" + e.toString());
            }
        }
    }
    
}
