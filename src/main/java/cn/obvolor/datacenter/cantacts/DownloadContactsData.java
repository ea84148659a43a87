/*
 * Asks the server for a page of contacts and turns the reply into a list of ContanctsInfo. Both
 * request methods build the same params JSON from the four paging values, URL-encode it and send
 * it with the access token as an &-joined form string to the address from ConstConfig. One passes
 * it to the asynchronous exec and returns its flag; the other passes it to execSync and returns
 * the list directly. getParser supplies the parser that reads the reply's status and message.
 * parseContentBody walks the body's "contacts" array and fills one ContanctsInfo per entry, using
 * fixed defaults for any field that is absent.
 */
package cn.obvolor.datacenter.cantacts;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.cantacts.data.ContanctsInfo;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RGC/custom下载联系人的业务数据接口
 */
public abstract class DownloadContactsData extends AbstractBusinessData<List<ContanctsInfo>>{

    /**
     * Used as the log tag for this class's error and trace messages.
     */
    private String tag=DownloadContactsData.class.getName();
    
    /**
     * RGC/custom下载联系人通知
     * @param timestamp
     *            时间戳
     * @param startLineNo
     *            起始行号
     * @param maxNum
     *            最大数量
     * @param hasDelete
     *            是否包含已删除联系人
     * @param accesstoken
     *            登录成功后服务端下发的凭证
     * @return 业务管理标识
     */
    public int downloadContactsData(long timestamp,
    										int startLineNo, int maxNum,
                                            int hasDelete ,
                                            String accesstoken) {


        CustomLog.i(tag, "downloadContactsData");
        // Only the four paging values go inside params. The access token is sent as its own form
        // field next to it.
        JSONObject params = new JSONObject();
        try {
            params.put("timestamp",timestamp);
            params.put("startLineNo",startLineNo);
            params.put("maxNum",maxNum);
            params.put("hasDelete",hasDelete);

        } catch (JSONException e) {
            // If params cannot be built, -3 is returned in place of a flag from exec.
            return -3;
        }
        // Encoding the JSON text keeps its braces, quotes, colons and commas from breaking the
        // &-separated fields. For example, '{' becomes %7B, '"' becomes %22 and ':' becomes %3A.
        // The one-argument encode uses the platform's default charset.
        String paramsStr = URLEncoder.encode(params.toString());
        // The returned value is the business-management identifier given by exec, per the method's
        // own doc.
        int flag = exec(ConstConfig.getDownloadContactsData(), "service=downloadContactsData&params=" + paramsStr
                + "&accessToken=" + accesstoken);
        return flag;
    }

    /**
     * 功能描述：RGC/custom下载联系人(阻塞接口)
     *
     * @param : [timestamp, startLineNo, maxNum, hasDelete, accesstoken]
     * @return : 联系人列表
     *
     */
    public List<ContanctsInfo> downloadContactsDataSync(long timestamp,
                                                        int startLineNo, int maxNum,
                                                        int hasDelete ,
                                                        String accesstoken)
    {
        CustomLog.i(tag, "downloadContactsData");
        // Same params as the asynchronous variant. Here a failure to build them returns null, so
        // callers must handle a null list.
        JSONObject params = new JSONObject();
        try {
            params.put("timestamp",timestamp);
            params.put("startLineNo",startLineNo);
            params.put("maxNum",maxNum);
            params.put("hasDelete",hasDelete);

        } catch (JSONException e) {
            return null;
        }
        String paramsStr = URLEncoder.encode(params.toString());
        // The blocking call hands back the parsed list itself rather than a flag.
        List<ContanctsInfo> contactinfo = execSync(ConstConfig.getDownloadContactsData(), "service=downloadContactsData&params=" + paramsStr
                + "&accessToken=" + accesstoken);
        return contactinfo;
    }

    /**
     * Every JSONException raised while mapping is turned into InvalidateResponseException. This
     * includes a missing "contacts", a missing required field in any contact, or an empty
     * nubeInfos, phones, emails or urls array. So one malformed contact discards the whole page.
     * The exception is the per-property read of index 0 inside extendProperties, which is caught
     * locally and falls back to a default.
     */
    @Override
    protected List<ContanctsInfo> parseContentBody(JSONObject jo) throws InvalidateResponseException {
        try {
            if (jo == null) {
                CustomLog.e(tag, "downloadContactsData invalidate reponse");
                throw new InvalidateResponseException();
            }
            List<ContanctsInfo> mylist = new ArrayList<ContanctsInfo>();
            CustomLog.d("DownLoadCantactsInfo：", jo.toString());
            // "contacts" is required and must be a JSON array. An empty array skips the loop, so
            // the result is an empty list, not null.
            JSONArray jary = (JSONArray)jo.get("contacts");
            //遍历整个列表的信息，取出各联系人字段
            if(jary.length()>0){
                CustomLog.d("有这么多联系人",  "有"+jary.length()+"个联系人");
                for(int j=0;j<jary.length();j++)
                {
                    CustomLog.d("第", j+"个联系人");
                    JSONObject contactObj = jary.getJSONObject(j);
                    CustomLog.d("内容为：",contactObj.toString());
                    ContanctsInfo coninfo = new ContanctsInfo();
                    // contactId, clientLineNumber and timestamp are read without a has() check, so
                    // they are required. isDeleted, name and nickName fall back to 0 or "".
                    coninfo.contactId = contactObj.getString("contactId");
                    if(contactObj.has("isDeleted"))
                    {
                        coninfo.isDeleted = contactObj.getInt("isDeleted");
                    }
                    else
                    {
                        coninfo.isDeleted = 0;
                        CustomLog.d("没有isDeleted字段", "没有isDeleted字段");
                    }
                    if(contactObj.has("name"))
                    {
                        coninfo.name = contactObj.getString("name");
                    }
                    else
                    {
                        coninfo.name = "";
                        CustomLog.d("没有name字段", "没有name字段");
                    }
                    if(contactObj.has("nickName"))
                    {
                        coninfo.nickName = contactObj.getString("nickName");
                    }
                    else
                    {
                        coninfo.nickName = "";
                        CustomLog.d("没有nickName字段", "没有nickName字段");
                    }
                    coninfo.clientLineNumber = contactObj.getString("clientLineNumber");
                    coninfo.timestamp = contactObj.getLong("timestamp");
                    // extendProperties is read as text and parsed again as an array. Each element
                    // is an object whose key names one property and whose value is an array
                    // holding that property's value at index 0. For example,
                    // [{"UserFrom":[1]},{"AppType":["a"]}] sets UserFrom 1 and AppType "a", and
                    // every other extended field then takes its default below.
                    if(contactObj.has("extendProperties")){

                        //遍历所有跟扩展属性字段
                        boolean hasUserFrom=false;
                        // Each has-flag ends true only if its entry was found and read without
                        // error. The defaults after the loop then fill only what was absent or
                        // unreadable.
                        boolean hasServiceType=false;
                        boolean hasAppType=false;

                        boolean hasAccountType=false;
                        boolean hasworkUnitType=false;
                        boolean hasworkUnit=false;
                        boolean hasdepartment=false;
                        boolean hasprofessional=false;
                        boolean hasofficeTel=false;
                        boolean hassaveToContactsTime=false;
                        boolean hasuserType=false;
                        boolean hasmodel=false;
                        JSONArray extendJarry=new JSONArray(contactObj.getString("extendProperties"));
                        for(int tmp=0;tmp<extendJarry.length();tmp++)
                        {
                            // Only the first key of each element is examined, so every element is
                            // expected to carry a single key. An element whose key matches none of
                            // the names below is skipped.
                            CustomLog.d("有属性", ((JSONObject) extendJarry.get(tmp)).keys().next().toString()+" 属性");
                            if(((JSONObject) extendJarry.get(tmp)).keys().next().toString().equals("UserFrom"))
                            {
                                // If a key appears twice, the later entry wins. If the later one
                                // cannot be read, its flag drops back to false and the default
                                // replaces the earlier good value. For example,
                                // [{"UserFrom":[2]},{"UserFrom":[]}] ends with UserFrom 0.
                                hasUserFrom = true;
                                // getJSONArray sits outside the inner try. A non-array value such
                                // as {"UserFrom":5} therefore throws JSONException and fails the
                                // whole parse. Only reading index 0 is guarded: {"UserFrom":[]} is
                                // caught and leads to the default.
                                JSONArray stJary = ((JSONObject) extendJarry.get(tmp)).getJSONArray("UserFrom");
                                try {
                                    coninfo.UserFrom=  stJary.getInt(0);
                                } catch (Exception ex) {

                                    CustomLog.d(tag, "coninfo.UserFrom error: "
                                            + ex.getMessage());
                                    hasUserFrom = false;
                                }
                            }
                            else if(((JSONObject) extendJarry.get(tmp)).keys().next().toString().equals("ServiceType"))
                            {
                                hasServiceType = true;
                                JSONArray stJary = ((JSONObject) extendJarry.get(tmp)).getJSONArray("ServiceType");
                                try {
                                    coninfo.ServiceType=  stJary.getInt(0);
                                } catch (Exception ex) {

                                    CustomLog.d(tag, "coninfo.ServiceType error: "
                                            + ex.getMessage());
                                    hasServiceType = false;
                                }
                            }
                            else if(((JSONObject) extendJarry.get(tmp)).keys().next().toString().equals("AppType"))
                            {
                                hasAppType = true;
                                JSONArray stJary = ((JSONObject) extendJarry.get(tmp)).getJSONArray("AppType");
                                try {
                                    coninfo.AppType=  stJary.getString(0);
                                } catch (Exception ex) {

                                    CustomLog.d(tag, "coninfo.AppType error: "
                                            + ex.getMessage());
                                    hasAppType = false;
                                }
                            }
                            else if(((JSONObject) extendJarry.get(tmp)).keys().next().toString().equals("accountType"))
                            {
                                hasAccountType = true;
                                JSONArray stJary = ((JSONObject) extendJarry.get(tmp)).getJSONArray("accountType");
                                try {
                                    coninfo.accountType=  stJary.getInt(0);
                                } catch (Exception ex) {

                                    CustomLog.e(tag, "coninfo.accountType error: "
                                            + ex.getMessage());
                                    hasAccountType = false;
                                }
                            }
                            else if(((JSONObject) extendJarry.get(tmp)).keys().next().toString().equals("workUnitType"))
                            {
                                hasworkUnitType = true;
                                JSONArray stJary = ((JSONObject) extendJarry.get(tmp)).getJSONArray("workUnitType");
                                try {
                                    coninfo.workUnitType=  stJary.getInt(0);
                                } catch (Exception ex) {

                                    CustomLog.e(tag, "coninfo.workUnitType error: "
                                            + ex.getMessage());
                                    hasworkUnitType = false;
                                }
                            }
                            else if(((JSONObject) extendJarry.get(tmp)).keys().next().toString().equals("workUnit"))
                            {
                                hasworkUnit = true;
                                JSONArray stJary = ((JSONObject) extendJarry.get(tmp)).getJSONArray("workUnit");
                                try {
                                    coninfo.workUnit=  stJary.getString(0);
                                } catch (Exception ex) {

                                    CustomLog.e(tag, "coninfo.workUnit  error: "
                                            + ex.getMessage());
                                    hasworkUnit = false;
                                }
                            }
                            else if(((JSONObject) extendJarry.get(tmp)).keys().next().toString().equals("department"))
                            {
                                hasdepartment = true;
                                JSONArray stJary = ((JSONObject) extendJarry.get(tmp)).getJSONArray("department");
                                try {
                                    coninfo.department=  stJary.getString(0);
                                } catch (Exception ex) {

                                    CustomLog.e(tag, "coninfo.department error: "
                                            + ex.getMessage());
                                    hasdepartment = false;
                                }
                            }
                            else if(((JSONObject) extendJarry.get(tmp)).keys().next().toString().equals("professional"))
                            {
                                hasprofessional = true;
                                JSONArray stJary = ((JSONObject) extendJarry.get(tmp)).getJSONArray("professional");
                                try {
                                    coninfo.professional=  stJary.getString(0);
                                } catch (Exception ex) {

                                    CustomLog.e(tag, "coninfo.professional error: "
                                            + ex.getMessage());
                                    hasprofessional = false;
                                }
                            }
                            else if(((JSONObject) extendJarry.get(tmp)).keys().next().toString().equals("officeTel"))
                            {
                                hasofficeTel = true;
                                JSONArray stJary = ((JSONObject) extendJarry.get(tmp)).getJSONArray("officeTel");
                                try {
                                    coninfo.officeTel=  stJary.getString(0);
                                } catch (Exception ex) {

                                    CustomLog.e(tag, "coninfo.officeTel error: "
                                            + ex.getMessage());
                                    hasofficeTel = false;
                                }
                            }
                            else if(((JSONObject) extendJarry.get(tmp)).keys().next().toString().equals("saveToContactsTime"))
                            {
                                hassaveToContactsTime = true;
                                JSONArray stJary = ((JSONObject) extendJarry.get(tmp)).getJSONArray("saveToContactsTime");
                                try {
                                    coninfo.saveToContactsTime=  stJary.getString(0);
                                } catch (Exception ex) {

                                    CustomLog.e(tag, "coninfo.saveToContactsTime error: "
                                            + ex.getMessage());
                                    hassaveToContactsTime = false;
                                }
                            }
                            else if(((JSONObject) extendJarry.get(tmp)).keys().next().toString().equals("userType"))
                            {
                                hasuserType = true;
                                JSONArray stJary = ((JSONObject) extendJarry.get(tmp)).getJSONArray("userType");
                                try {
                                    coninfo.userType=  stJary.getInt(0);
                                } catch (Exception ex) {

                                    CustomLog.e(tag, "coninfo.userType error: "
                                            + ex.getMessage());
                                    hasuserType = false;
                                }
                            }
                            else if(((JSONObject) extendJarry.get(tmp)).keys().next().toString().equals("model"))
                            {
                                hasmodel = true;
                                JSONArray stJary = ((JSONObject) extendJarry.get(tmp)).getJSONArray("model");
                                try {
                                    coninfo.model=  stJary.getString(0);
                                } catch (Exception ex) {

                                    CustomLog.e(tag, "coninfo.model error: "
                                            + ex.getMessage());
                                    hasmodel = false;
                                }
                            }
                        }
                        //有些属性没有，默认赋值,有些属性有默认值，不处理
                        if(!hasUserFrom)
                        {
                            // Unlike the other defaults of 0 or "", ServiceType defaults to 1.
                            coninfo.UserFrom = 0;
                        }
                        if(!hasServiceType)
                        {
                            coninfo.ServiceType = 1;
                        }
                        if(!hasAppType)
                        {
                            coninfo.AppType = "";
                        }
                        if(!hasAccountType)
                        {
                            coninfo.accountType = 0;
                        }
                        if(!hasworkUnitType)
                        {
                            coninfo.workUnitType = 0;
                        }
                        if(!hasworkUnit)
                        {
                            coninfo.workUnit = "";
                        }
                        if(!hasdepartment)
                        {
                            coninfo.department = "";
                        }
                        if(!hasprofessional)
                        {
                            coninfo.professional = "";
                        }
                        if(!hasofficeTel)
                        {
                            coninfo.officeTel = "";
                        }
                        if(!hassaveToContactsTime)
                        {
                            coninfo.saveToContactsTime = "";
                        }
                        if(!hasuserType)
                        {
                            coninfo.userType = 0;
                        }
                        if(!hasmodel)
                        {
                            coninfo.model = "";
                        }
                    }
                    else
                    {
                        // With no extendProperties at all, only ServiceType, AppType and UserFrom
                        // get defaults here. The other extended fields are not assigned, so they
                        // keep the values a new ContanctsInfo starts with.
                        CustomLog.d("没有extendProperties字段", "没有extendProperties字段");
                        coninfo.ServiceType = 1;
                        coninfo.AppType = "";
                        coninfo.UserFrom = 0;
                    }

                    if(contactObj.has("nubeInfos")){

                        // Only the first element of nubeInfos is read. It is re-parsed from its
                        // own text into an object.
                        JSONArray  nubeJarry =new JSONArray(contactObj.getString("nubeInfos"));
                        JSONObject  nubeinfoobj = new JSONObject(nubeJarry.get(0).toString());
                        if(nubeinfoobj.has("contactUserId"))
                        {
                            // The phones and emails blocks below replace it only with an id they
                            // carry themselves.
                            coninfo.contactUserId =nubeinfoobj.getString("contactUserId");
                        }
                        else
                        {
                            CustomLog.d("没有contactUserId字段", "没有contactUserId字段");
                            coninfo.contactUserId="";
                        }

                        if(nubeinfoobj.has("nubeNumber"))
                        {
                            coninfo.nubeNumber =nubeinfoobj.getString("nubeNumber");
                        }
                        else
                        {
                            coninfo.nubeNumber="";
                        }


                    }
                    else
                    {
                        CustomLog.d("没有nubeInfos字段", "没有nubeInfos字段");
                        coninfo.contactUserId="";
                        coninfo.nubeNumber="";
                    }


                    // Phones are read from the first element's "移动电话" list, and only its first
                    // entry is used. For example, [{"移动电话":[{"number":"n","trueNumber":"t"}]}]
                    // sets number "n" and trueNumber "t" and leaves contactUserId unchanged.
                    if(contactObj.has("phones")){

                        JSONArray  phoneJarry =new JSONArray(contactObj.getString("phones"));
                        if(phoneJarry.getJSONObject(0).has("移动电话")){

                            JSONArray  yddhJsrray =new JSONArray(phoneJarry.getJSONObject(0).getString("移动电话"));
                            JSONObject   tmpobj = new JSONObject(yddhJsrray.getString(0));

                            // Phones run before emails, so when both carry an id the email's id is
                            // the one kept. When neither does, the nubeInfos value stays.
                            if(tmpobj.has("contactUserId"))
                            {
                                coninfo.contactUserId =tmpobj.getString("contactUserId");
                            }

                            if(tmpobj.has("number"))
                            {
                                coninfo.number =tmpobj.getString("number");
                            }
                            else
                            {
                                coninfo.number="";
                            }

                            if(tmpobj.has("trueNumber"))
                            {
                                coninfo.trueNumber =tmpobj.getString("trueNumber");
                            }
                            else
                            {
                                coninfo.trueNumber="";
                            }


                        }
                        else
                        {
                            CustomLog.d("没有移动电话", "没有移动电话字段");
                            coninfo.number="";
                            coninfo.trueNumber="";
                        }

                    }
                    else
                    {
                        CustomLog.d("没有phones", "没有phones字段");
                        coninfo.number="";
                        coninfo.trueNumber="";
                    }


                    if(contactObj.has("emails")){

                        JSONArray  emailJarry =new JSONArray(contactObj.getString("emails"));
                        // Emails come from the first element's "工作" list, and only its first entry
                        // is used, in the same shape as phones.
                        if(emailJarry.getJSONObject(0).has("工作")){

                            JSONArray  yddhJsrray =new JSONArray(emailJarry.getJSONObject(0).getString("工作"));
                            JSONObject   tmpobj = new JSONObject(yddhJsrray.getString(0));
                            if(tmpobj.has("contactUserId"))
                            {
                                coninfo.contactUserId =tmpobj.getString("contactUserId");
                            }

                            if(tmpobj.has("email"))
                            {
                                coninfo.email =tmpobj.getString("email");
                            }
                            else
                            {
                                coninfo.email="";
                            }

                        }
                        else
                        {
                            CustomLog.d("没有工作", "没有工作字段");
                            coninfo.email="";
                        }

                    }
                    else
                    {
                        CustomLog.d("没有emails", "没有emails字段");
                        coninfo.email="";
                    }


                    // urls takes the first element's "headUrl" array and keeps only its first item
                    // as text. Any other key in that element is ignored.
                    if(contactObj.has("urls")){

                        JSONArray  urlJarry =new JSONArray(contactObj.getString("urls"));
                        JSONObject urlobj = new JSONObject(urlJarry.getString(0));
                        if(urlobj.has("headUrl"))
                        {
                            JSONArray  headarray =new JSONArray(urlobj.getString("headUrl"));
                            coninfo.urls = headarray.get(0).toString();
                        }
                        else
                        {
                            CustomLog.d("没有headUrl字段", "没有headUrl字段");
                            coninfo.urls = "";
                        }



                    }
                    else
                    {
                        CustomLog.d("没有urls字段", "没有urls字段");
                        coninfo.urls = "";
                    }

                    // A contact is added only after every part above has been read. A failure
                    // part-way aborts the whole list, so no partly filled contact is added.
                    mylist.add(coninfo);

                }

            }

            return mylist;
        } catch (JSONException e) {
            // Only JSONException is converted here. Failures of other kinds, such as a non-array
            // "contacts" or an element object with no keys, leave this method unchanged.
            CustomLog.e(tag, "DownLoadContacts  invalidate reponse"+e);
            throw new InvalidateResponseException();
        }
    }

    /**
     * A new DownlaodContactsParser is returned on each call, and its isOk accepts only status 1.
     */
    @Override
    protected Parser getParser() {
        return new DownlaodContactsParser();
    }

    /**
     * Gives the same answer as contactObj.has(Key); it is package-private.
     */
    boolean objExist(String Key,JSONObject contactObj)
    {

        return contactObj.has(Key);

    }
}
