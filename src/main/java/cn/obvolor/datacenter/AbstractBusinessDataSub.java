/*
 * Posts URL-encoded content through one PostTextHttp per instance and turns the reply into a typed
 * result for subclass hooks. On a network failure exec retries once against the slave address. On
 * a reply it parses with getParser, converts the body with parseContentBody and calls onSuccess or
 * onFail. A successful reply from the slave makes switchSlaveUrl swap the master and slave
 * addresses in ConstConfig for later requests. The default hooks return null or only log.
 */
package cn.obvolor.datacenter;

import android.text.TextUtils;

import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.PostTextHttp;

import org.json.JSONObject;

public class AbstractBusinessDataSub<T>
{

    /**
     * Non-null while a request is owned. Only cancel or the slave retry clears it, so after a
     * finished request exec returns -1 until cancel is called.
     */
    private PostTextHttp httpPost;
    private String requestUrl;

    // 主、从服务器地址
    private String masterIp = ConstConfig.getMeetingManagementHttpUrlPrefix();
    /**
     * Both prefixes are read once when the object is built, so a later swap in ConstConfig does
     * not change them here.
     */
    private String slaveIp = ConstConfig.getSlaveMeetingManagementHttpUrlPrefix();
    /**
     * The retry goes to the slave prefix plus this fixed suffix, not to the path of the original
     * url.
     */
    private String slaveUrl = slaveIp + ConstConfig.bmsWebDomainSuffix;

    private String tag = this.getClass().getName();
    
    // 请求从服务器标志
    private boolean bSlaveHttpStatus = false;

    /**
     * Returns -1 while a request is in flight, otherwise the result of postUrlEncodeContent; the
     * outcome arrives later through onSuccess or onFail.
     */
    protected int exec(String url, String content)
    {
    	int result = -1;
        if (httpPost != null)
        {
        	result = -1;
        }
        else
        {
        	requestUrl = url;
            httpPost = new PostTextHttp()
            {

                @Override
                protected void onRequestFailed(int statusCode)
                {
                    if (!bSlaveHttpStatus)
                    {
                        if (TextUtils.isEmpty(slaveIp))
                        {
                            CustomLog.e(tag, "从服务器IP为空,onFail");
                            onFail(statusCode, DataErrorInfo.NETWORK_FAILED);
                            
                        }
                        else
                        {
                            CustomLog.e(tag, "请求从服务器: url = " + slaveUrl);
                            CustomLog.w(tag, "connect to slave server: " + content);
                            // The flag is set and httpPost cleared before the recursive exec.
                            // Otherwise exec would see a busy request and return -1, and a second
                            // failure would retry again.
                            bSlaveHttpStatus = true;
                            httpPost = null;
                            exec(slaveUrl, content);
                        }
                    }
                    else
                    {
                        onFail(statusCode, DataErrorInfo.NETWORK_FAILED);
                    }
                }

                @Override
                protected void onRequestFinished(int statusCode, String responseContent)
                {
                    CustomLog.d(tag, "onRequestFinished: " + responseContent);
                    Parser parser = getParser();
                    if (parser == null)
                    {
                        onFail(DataErrorCode.DATA_INVALIDATE_PARSER, DataErrorInfo.SERVICE_FAILED);
                    }
                    else
                    {
                        parser.parse(responseContent);
                        if (parser.isOk())
                        {
                            T contentBody;
                            try
                            {
                                contentBody = parseContentBody(parser.getHeaderValue(), parser.getBody());
                            }
                            catch (InvalidateResponseException e)
                            {
                                onFail(DataErrorCode.DATA_INVALIDATE_RESPONSE_FORMAT, DataErrorInfo.SERVICE_FAILED);
                                return;
                            }
                            catch (ClassCastException e)
                            {
                                onFail(DataErrorCode.CLASS_CAST_EXCEPTION, DataErrorInfo.SERVICE_FAILED);
                                return;
                            }
                            catch (NumberFormatException e)
                            {
                                onFail(DataErrorCode.NUMBER_FORMAT_EXCEPTION, DataErrorInfo.SERVICE_FAILED);
                                return;
                            }
                            if (bSlaveHttpStatus)
                            {
                                CustomLog.d(tag, "从服务器请求成功，交换ConstConfig内的主从服务器");
                                switchSlaveUrl();
                            }
                            onSuccess(contentBody);
                        }
                        else
                        {
                            // Here onFail gets the reply's own code and message instead of a
                            // DataErrorCode value.
                            onFail(parser.getHeaderValue(), parser.getHeaderText());
                        }
                    }
                }
            };
            this.httpPost.setURL(url);
            result = httpPost.postUrlEncodeContent(content);
            
        }
        
        return result;
    }

    /**
     * 切换主从服务器地址
     */
    protected void switchSlaveUrl()
    {
        CustomLog.d(tag, "尝试交换主、从服务器地址");
        if (TextUtils.isEmpty(slaveIp))
        {
            // 没有从服务器地址
            CustomLog.d(tag, "从服务器IP地址为空，不交换");
        }
        else
        {
            String oldSlave = ConstConfig.getSlaveMeetingManagementHttpUrlPrefix();
            String oldMaster = ConstConfig.getMeetingManagementHttpUrlPrefix();
            CustomLog.d(tag, "oldSlave: " + oldSlave + " | curSlave: " + slaveIp);
            CustomLog.d(tag, "oldMaster: " + oldMaster + " | curMaster: " + masterIp);
            
            // Example: the captured master is A and the slave is B. If ConstConfig still lists B
            // as slave, master becomes B and slave becomes A. If another instance already swapped,
            // the slave reads A, equal to masterIp, and nothing is written.
            if (!oldSlave.equals(this.masterIp))
            {
                // 之前的从服务器不等于现在的主服务器，说明主、从服务器地址未被其他数据交换对象改变过
                // 可以进行数据交换
                CustomLog.d(tag, "主、从服务器地址未被其他模块交换，正式交换地址。");
                ConstConfig.setMasterBmsWebDomain(this.slaveIp);
                ConstConfig.setSlaveBmsWebDomain(this.masterIp);
            }
            
            CustomLog.i(
                tag,
                "交换后，ConstConfig.getSlaveBmsWebDomain()=" + ConstConfig.getSlaveBmsWebDomain() + ",  ConstConfig.getMasterBmsWebDomain()="
                    + ConstConfig.getMasterBmsWebDomain());
        }
    }


    /**
     * Clearing httpPost lets exec run again; if cancel throws, the field stays set.
     */
    public void cancel()
    {
        if (this.httpPost != null)
        {
            try
            {
                this.httpPost.cancel();
                this.httpPost = null;
            }
            catch (Exception e)
            {
                CustomLog.e(tag, "cancel:" + e.toString());
            }
        }
    }
    
    /**
     * 解析body属性的数据
     */
    protected T parseContentBody(JSONObject jo) throws InvalidateResponseException
    {
        return null;
    }

    /**
     * Override this form to use the reply's code. The default drops it and calls the one-argument
     * form, whose default returns null.
     */
    protected T parseContentBody(int headerValue, JSONObject jo) throws InvalidateResponseException
    {
        return parseContentBody(jo);
    }

    /**
     * 获取数据的解析器
     */
    protected Parser getParser()
    {
        // With this default null, every reply ends in onFail with DATA_INVALIDATE_PARSER.
        return null;
    }

    protected void onSuccess(T responseContent)
    {
    }

    protected void onFail(int statusCode, String statusInfo)
    {
        CustomLog.e(tag, "onFail, statusCode = "+ statusCode +" statusInfo = "+ statusInfo+"requestUrl ="+requestUrl);
    }
}
