/*
 * Turns a JSON response text into a return code read from "status", a message read from "message",
 * and the whole parsed object as the body, which the three getters then expose. parse must run
 * before the getters return meaningful values.
 */
package cn.obvolor.datacenter.cantacts;

import cn.obvolor.datacenter.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsParser implements Parser {
    /**
     * 头域上的返回码
     */
    protected int rc;

    /**
     * 头域上的返回码对应的文本信息
     */
    protected String rd;

    /**
     * 正文
     */
    protected JSONObject body;
    @Override
    public int getHeaderValue() {
        return rc;
    }

    @Override
    public String getHeaderText() {
        return rd;
    }

    @Override
    public JSONObject getBody() {
        return body;
    }

    @Override
    public void parse(String content) {
        try {
            JSONObject joContent = new JSONObject(content);
            rc = joContent.getInt("status");
            rd = joContent.getString("message");

            body = joContent;
        } catch (JSONException e) {

            // Any parse failure, or a missing or unreadable "status" or "message", lands here with
            // rc -1. body is not assigned on this path, so it keeps whatever it held before.
            rc = -1;
            rd = "数据异常,请重试!";
        }
    }

    @Override
    public boolean isOk() {
        return true;
    }
}
