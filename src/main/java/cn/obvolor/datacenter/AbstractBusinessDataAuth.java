/*
 * Sends an authorization POST synchronously and parses the response into T. If the attempt on the
 * given URL yields no response, it falls back once to a fixed slave URL. The outer call and its
 * recursive retry share the flags bSlaveHttpStatus and isReturn, and the finally block reads them
 * to decide whether to retry and to keep the retry from repeating. Subclasses provide getParser
 * and parseContentBody; onSuccess and onFail are only hooks.
 */
package cn.obvolor.datacenter;

import android.text.TextUtils;

import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.ConnectException;
import cn.obvolor.network.httprequest.PostTextHttp;

import org.json.JSONObject;

/**
 * 
 * 鉴权专用基础类请求类
 * 
 */
public class AbstractBusinessDataAuth<T>
{
    
    private PostTextHttp httpPost;
    
    private String tag = getClass().getName();
    
    /**
     * Set true only once a non-null response has reached parsing; the finally block reads it to
     * choose between keeping the result and retrying.
     */
    private boolean isReturn = false;
    
    private boolean bSlaveHttpStatus = false;// false = masterIP /
                                             // true= slaveIP
    
    public String masterIp = ConstConfig.getAuthorizeUrlPrefix();
    
    public String slaveIp = ConstConfig.getSlaveAuthorizeUrlPrefix();
    
    /**
     * Built once from slaveIp at construction, so the retry always goes to this URL whatever URL
     * was given to execSync.
     */
    public String slaveUrl = slaveIp + "auth";
    
    /**
     * 同步接口中,根据提供的json解析出业务数据
     * 
     * @param body 除了header的其他部分内容
     * @return 业务数据的类型
     **/
    protected T parseContentBody(JSONObject body)
    {
        return null;
    }
    
    /**
     * 同步接口中,根据提供的json解析出业务数据
     * 
     * @param body 除了header的其他部分内容
     * @param header 解析出的header的值
     * @return 业务数据的类型
     * @throws InvalidateResponseException 异常
     **/
    protected T parseContentBody(int header, JSONObject body)
        throws InvalidateResponseException
    {
        return parseContentBody(body);
    }
    
    /**
     * 定义的http返回串解析类.
     * 
     * @return 传输消息的解析类
     */
    protected Parser getParser()
    {
        return null;
    }
    
    protected T execSync(String url, String cotent)
    {
        T ret = null;
        isReturn = false;
        // Stored in the field so that cancel() can reach the post in progress.
        httpPost = new PostTextHttp();
        httpPost.setURL(url);
        String ResponseContent;
        try
        {
            
            ResponseContent = httpPost.postUrlEncodeContentSync(cotent);
            CustomLog.d(tag, " ResponseContent = " + ResponseContent);
            Parser parser = getParser();
            if (parser != null)
            {
                parser.parse(ResponseContent);
            }
            else
            {
                // The finally block still runs here, and isReturn is false. A missing parser on
                // the master therefore triggers one retry on the slave before null comes back.
                return ret;
            }
            
            if (null != ResponseContent)
            {
                isReturn = true;
                ret = parseContentBody(parser.getBody());
            }
        }
        catch (ConnectException e1)
        {
            CustomLog.e(tag, "ConnectException");
            // On the master, the exception is swallowed so the finally block can retry. On the
            // slave, it is rethrown, and because bSlaveHttpStatus is true the finally block lets
            // it propagate.
            if (bSlaveHttpStatus)
            {
                throw new ConnectException(e1.getMessage());
            }
        }
        finally
        {
            // 主服务器未返回结果时,转向从服务器再请求一次
            if (!bSlaveHttpStatus && !isReturn)
            {
                // ret is always null when isReturn is false, so with no slave address the caller
                // gets null.
                if (TextUtils.isEmpty(slaveIp))
                {
                    CustomLog.d(tag, "从服务器IP为空,onFail");
                    return ret;
                }
                else
                {
                    CustomLog.d(tag, "请求从服务器: url = " + slaveUrl);
                    CustomLog.w(tag, "connect to slave server: " + cotent);
                    bSlaveHttpStatus = true;
                    httpPost = null;
                    // The retry runs with bSlaveHttpStatus already true, so it cannot start a
                    // further retry. Its result replaces the value of the try block; afterwards the
                    // next call starts on the master again.
                    try
                    {
                        return execSync(slaveUrl, cotent);
                    }
                    finally
                    {
                        bSlaveHttpStatus = false;
                    }
                }
            }
        }
        
        return ret;
    }
    
    protected void onSuccess(T responseContent)
    {
        
    }
    
    protected void onFail(int statusCode, String statusInfo)
    {
        
        // Logs every failure with its code and message; there is no URL filter here.
        CustomLog.e(tag, "onFail, statusCode = " + statusCode
            + " statusInfo = " + statusInfo);
    }
    
    public void cancel()
    {
        if (httpPost != null)
        {
            try
            {
                httpPost.cancel();
                // The field is cleared only after a successful cancel; if cancel() throws, the
                // field stays set and the error is logged.
                httpPost = null;
            }
            catch (Exception e)
            {
                CustomLog.e(tag, "cancel:" + e.toString());
            }
        }
    }
    
}
