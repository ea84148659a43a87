/*
 * Posts the same content to two servers at once and combines their answers into one result of type
 * T. exec starts both posts, and each post's callbacks record that server's status and response.
 * The callback that finishes second decides the outcome. If both servers answered, it uses the two
 * responses joined by Devide; if one answered, it uses that response alone; if both failed, it
 * reports a network failure. ProcessSuccess runs the chosen text through getParser() and
 * parseContentBody and ends in onSuccess or onFail. Statuses and stored responses persist until
 * cancel() resets them.
 */
package cn.obvolor.datacenter;

import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.PostTextHttp;

import org.json.JSONObject;

public class AbstractBusinessDataBoth<T>
{
    
    /**
     * Per-server progress: NONE until that server's callback runs, then SUCCESS with its response
     * stored, or FAILED.
     */
    private enum ServerStaus
    {
        STATUS_NONE, STATUS_SUCCESS, STATUS_FAILED
    };
    
    /**
     * Each post field is set by its exec method and cleared only by cancel(); while it is set,
     * that exec method returns -1 without posting.
     */
    private PostTextHttp FirstHttpPost;
    
    private PostTextHttp SecondHttpPost;
    
    private String FirstServerUrl;
    
    private String SecondServerUrl;
    
    private String requestUrl;
    
    private String tag = getClass().getName();
    
    /**
     * Kept so that the later callback can combine it with its own response; it is read only after
     * the matching status has become SUCCESS.
     */
    private String FirstServerResponseContent = null;
    private String SecondServerResponseContent = null;
    
    private ServerStaus FirstServerStatus = ServerStaus.STATUS_NONE;
    private ServerStaus SecondServerStatus = ServerStaus.STATUS_NONE;
    
    /**
     * Separator placed between the first and second responses when both succeed; for example, "A"
     * and "B" become "A0_|_0B".
     */
    public final static String Devide = "0_|_0";

    public int exec(String FirstUrl, String SecondUrl, String content)
    {
        FirstServerUrl = FirstUrl;
        SecondServerUrl = SecondUrl;
        
        // Only the first URL is recorded, for the failure log in onFail.
        requestUrl = FirstServerUrl;
       // Both posts start before either return value is checked, so neither waits on the other.
       int FirstServerReturn = FirstServerExec(FirstServerUrl,content);
       int SecondServerReturn = SecondServerExec(SecondServerUrl,content);
       // A post that could not start counts as failed, so the other one's callback reports.
       if (FirstServerReturn < 0) FirstServerStatus = ServerStaus.STATUS_FAILED;
       if (SecondServerReturn < 0) SecondServerStatus = ServerStaus.STATUS_FAILED;
       
       // Returns -1000 only when neither post started; one started post is enough to return 0 and
       // wait for its callback.
       if(FirstServerReturn < 0 && SecondServerReturn < 0)
       {
           return -1000;
       }
       
       return 0;
        
    }
    

    protected int FirstServerExec(String url, String content)
    {
        if (FirstHttpPost != null)
        {
            return -1;
        }
        
        FirstHttpPost = new PostTextHttp()
        {
            
            // Stores the first server's result, then acts only if the second server has already
            // settled.
            protected void onRequestFinished(int statusCode, String responseContent)
            {
                CustomLog.d(tag, "onRequestFinished1: " + responseContent);

                FirstServerStatus = ServerStaus.STATUS_SUCCESS;
                FirstServerResponseContent = responseContent;
                
                // The second server is still pending; its callback will see SUCCESS here and
                // report for both.
                if(SecondServerStatus == ServerStaus.STATUS_NONE)
                {
                    CustomLog.d(tag, "SecondServerStatus == ServerStaus.STATUS_NONE");
                    return;
                }
                else if(SecondServerStatus == ServerStaus.STATUS_SUCCESS)
                {
                    CustomLog.d(tag, "SecondServerStatus == ServerStaus.STATUS_SUCCESS");
                    // If the second server succeeded with a null body, this callback reports
                    // nothing.
                    if (null != SecondServerResponseContent)
                    {
                        CustomLog.d(tag, "null!=SecondServerResponseContent");
                        ProcessSuccess(responseContent + Devide + SecondServerResponseContent);
                    }
                    else
                    {
                        CustomLog.d(tag, "null==SecondServerResponseContent");
                    }

                }
                else if(SecondServerStatus == ServerStaus.STATUS_FAILED)
                {
                    CustomLog.d(tag, "SecondServerStatus == ServerStaus.STATUS_FAILED");
                    // The second server already failed, so the first response is reported alone,
                    // without the separator.
                    ProcessSuccess(responseContent);
                }
                       

                
            }
            
            // The outcome either waits for the second server's status or is decided by it, as on
            // the success path.
            protected void onRequestFailed(int statusCode)
            {
                FirstServerStatus = ServerStaus.STATUS_FAILED;
                if(SecondServerStatus == ServerStaus.STATUS_NONE)
                {
                    return;
                }
                else if(SecondServerStatus == ServerStaus.STATUS_SUCCESS)
                {
                    if (null != SecondServerResponseContent)
                    {
                        // The second server succeeded earlier, so its response is reported alone;
                        // a null stored response reports nothing.
                        ProcessSuccess(SecondServerResponseContent);
                    }                    
                }
                else if(SecondServerStatus == ServerStaus.STATUS_FAILED)
                {
                    // Both servers failed; the code passed on is this first server's status, since
                    // it failed last.
                    ProcessFail(statusCode);
                }                
                
            }
        };
        
        FirstHttpPost.setURL(FirstServerUrl);
        return FirstHttpPost.postUrlEncodeContent(content);
        
    }

    protected int SecondServerExec(String url, String content)
    {
        if (SecondHttpPost != null)
        {
            return -1;
        }
        
        SecondHttpPost = new PostTextHttp()
        {
            
            // Follows the same rules as the first server's callback with the roles swapped; the
            // joined text always keeps the first server's response in front.
            protected void onRequestFinished(int statusCode, String responseContent)
            {
                CustomLog.d(tag, "onRequestFinished2: " + responseContent);
                
                SecondServerStatus = ServerStaus.STATUS_SUCCESS;
                SecondServerResponseContent = responseContent;
                
                if(FirstServerStatus == ServerStaus.STATUS_NONE)
                {
                    CustomLog.d(tag, "SecondServerStatus = ServerStaus.STATUS_SUCCESS & FirstServerStatus == ServerStaus.STATUS_NONE");
                }
                else if(FirstServerStatus == ServerStaus.STATUS_SUCCESS)
                {
                    CustomLog.d(tag, " & FirstServerStatus == ServerStaus.STATUS_SUCCESS");

                    if (null != FirstServerResponseContent)
                    {
                        CustomLog.d(tag, "null!=FirstServerResponseContent");
                        // Example: the first server finished with "A" while this one was pending;
                        // now "B" arrives, and ProcessSuccess gets "A0_|_0B".
                        ProcessSuccess(FirstServerResponseContent+ Devide + responseContent);
                    }
                    else
                    {
                        CustomLog.d(tag, "null==FirstServerResponseContent");
                    }

                }
                else if(FirstServerStatus == ServerStaus.STATUS_FAILED)
                {
                    CustomLog.d(tag, "FirstServerStatus == ServerStaus.STATUS_FAILED");
                   
                    ProcessSuccess(responseContent); 
                }

                
            }
            
            protected void onRequestFailed(int statusCode)
            {
                SecondServerStatus = ServerStaus.STATUS_FAILED;
                if(FirstServerStatus == ServerStaus.STATUS_NONE)
                {
                    return;
                }
                else if(FirstServerStatus == ServerStaus.STATUS_SUCCESS)
                {
                    if (null != FirstServerResponseContent)
                    {
                        ProcessSuccess(FirstServerResponseContent);
                    }                    
                }
                else if(FirstServerStatus == ServerStaus.STATUS_FAILED)
                {
                    // Both servers failed; the status code reported is this second server's, since
                    // it failed last.
                    ProcessFail(statusCode);
                }                
                

            }
        };
        
        SecondHttpPost.setURL(SecondServerUrl);
        return SecondHttpPost.postUrlEncodeContent(content);
        
    }
    
    /**
     * 异步中,根据提供的json解析出业务数据
     * 
     * @param body 除了header的其他部分内容
     * @return 业务数据的类型
     * @throws InvalidateResponseException 异常
     **/
    protected T parseContentBody(JSONObject body)
        throws InvalidateResponseException
    {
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
    
    protected void onSuccess(T responseContent)
    {
        CustomLog.d(tag, "onSuccess");
    }
    
    protected void onFail(int statusCode, String statusInfo)
    {
        CustomLog.e(tag, "onFail, statusCode = " + statusCode
            + " statusInfo = " + statusInfo + "requestUrl = " + requestUrl);
    }
    
    protected void ProcessSuccess(String responseContent)
    {           
                // The parser gets the whole chosen text, which holds both responses joined by
                // Devide when both servers answered.
                Parser parser = getParser();

                CustomLog.e(tag, "AbstractBusinessDataBoth responseContent:" + responseContent);                 
                
                if (parser == null)
                {
                    onFail(-131073, "服务器数据异常!");
                    return;
                }
                else
                {
                    parser.parse(responseContent);
                    // If the header is not OK, the header's value and text become onFail's code
                    // and message, and the body is not parsed.
                    if (parser.isOk())
                    {
                        T ret = null;
                        try
                        {
                            // Parse errors map to their own codes: -131074 for
                            // InvalidateResponseException, -131075 for ClassCastException and
                            // -131076 for NumberFormatException.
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
                        onFail(parser.getHeaderValue(), parser.getHeaderText());
                    }
                }           
            }

            protected void ProcessFail(int statusCode)
            {
                // Reached only from a failure callback that finds the other server already FAILED.
                onFail(statusCode, "网络不给力,请稍后重试!");   
        
    }
    
    public void cancel()
    {
       if(FirstHttpPost != null)
       {
           try
           {
               FirstHttpPost.cancel();
               FirstHttpPost = null;
           }
           catch (Exception e)
           {
               CustomLog.e(tag, "first cancel:" + e.toString());
           }
           
           if(SecondHttpPost != null)
           {
               try
               {
                   SecondHttpPost.cancel();
                   SecondHttpPost = null;
               }
               catch (Exception e)
               {
                   CustomLog.e(tag, "second cancel:" + e.toString());
               }               
           }
       }     
       // Resets both statuses and both stored responses to their initial values, so the callbacks
       // of a later exec start from NONE.
       FirstServerStatus = SecondServerStatus = ServerStaus.STATUS_NONE;
       FirstServerResponseContent = SecondServerResponseContent = null;
    }
    
}
