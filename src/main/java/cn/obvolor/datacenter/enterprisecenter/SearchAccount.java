/*
 * Looks up account records on the enterprise center by building a JSON body
 * {"accounts":[...],"productId":...}, URL-encoding it and sending it as the params value of
 * service=searchAccount to the ConstConfig.getSearchAccount() address. The int-returning
 * searchAccount overloads hand the request to the inherited exec and return its code. The
 * searchAccountSync overloads call execSync and return the user list it yields. parseContentBody
 * turns the reply's users array into Users objects, and getParser supplies EnterpriseCenterParser
 * for the reply envelope.
 */
package cn.obvolor.datacenter.enterprisecenter;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.enterprisecenter.data.ProductId;
import cn.obvolor.datacenter.enterprisecenter.data.Users;
import cn.obvolor.log.CustomLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAccount extends AbstractBusinessData<List<Users> >{
	/**
	 * Log tag; holds the fully qualified class name.
	 */
	private String tag = SearchAccount.class.getName();
	public SearchAccount() {
		super();
	}
	
	/**
	 * 异步查询账号信息
	 * @param accounts
	 */
	public int searchAccount(String[] accounts){
		CustomLog.i(tag, "SearchAccount");
		int rc = 0;
		if(null == accounts){
			CustomLog.e(tag,"accounts为空");
			return -4;
		}
		try {
			JSONObject json = new JSONObject();
			JSONArray ja = new JSONArray();
			for(int i = 0 ; i < accounts.length; i++){
				// Only this overload can prefix accounts with the app key, and only while
				// ConstConfig.getNeedtoaddAppkey() is true; the other three send accounts
				// unchanged.
				if (ConstConfig.getNeedtoaddAppkey()) {
					ja.put(ConstConfig.getAccount(accounts[i], ConstConfig.getAppkey()));
				}else{
					ja.put(accounts[i]);
				}
			}
			json.put("accounts", ja);
			json.put("productId",ProductId.ALL);
			String tmp = json.toString();
			// Encoding is needed because the JSON sits inside a form-style string: for example
			// {"accounts":["a"]} becomes %7B%22accounts%22%3A%5B%22a%22%5D%7D, so its quotes and
			// braces cannot break the parameter.
			tmp =URLEncoder.encode(tmp);
			rc = exec(ConstConfig.getSearchAccount(),"service=searchAccount"+"&params="+tmp);
		} catch (Exception e) {
			CustomLog.e(tag,e.getMessage());
			rc = -3;
		}
		return rc;
	}
	
	/**
	 * Blocking form of the all-products search; returns null for a null array or when the JSON
	 * cannot be built, otherwise whatever execSync returns.
	 */
	public List<Users>  searchAccountSync(String[] accounts){
		List<Users>  rc = null;
		CustomLog.i(tag, "SearchAccountSync");
		if(null == accounts){
			CustomLog.e(tag,"accounts为空");
			return rc;
		}

		String tmp = null;
		try {
			JSONObject json = new JSONObject();
			JSONArray ja = new JSONArray();
			for(int i = 0 ; i < accounts.length; i++){
				ja.put(accounts[i]);
			}
			json.put("accounts", ja);
			json.put("productId",ProductId.ALL);
			tmp = json.toString();
		} catch (Exception e) {
			CustomLog.e(tag,e.getMessage());
			return rc;
		}
	 
		tmp =URLEncoder.encode(tmp);
		rc = execSync(ConstConfig.getSearchAccount(),"service=searchAccount"+"&params="+tmp);
		return rc;
	}
	/**
	 * Same flow as the first overload but with the caller's productId and no app-key prefix; same
	 * -4 and -3 error codes.
	 */
	public int searchAccount(String[] accounts,String productId){
		CustomLog.i(tag, "SearchAccount,productId = "+productId);
		int rc = 0;
		if(null == accounts){
			CustomLog.e(tag,"accounts为空");
			return -4;
		}
		try {
			JSONObject json = new JSONObject();
			JSONArray ja = new JSONArray();
			for(int i = 0 ; i < accounts.length; i++){
				ja.put(accounts[i]);
			}
			json.put("accounts", ja);
			json.put("productId",productId);
			String tmp = json.toString();
			tmp =URLEncoder.encode(tmp);
			rc = exec(ConstConfig.getSearchAccount(),"service=searchAccount"+"&params="+tmp);
		} catch (Exception e) {
			CustomLog.e(tag,e.getMessage());
			rc = -3;
		}
		return rc;
	}
	
	/**
	 * Blocking search for a chosen product; null accounts or a JSON build error give null.
	 */
	public List<Users>  searchAccountSync(String[] accounts,String productId){
		List<Users>  rc = null;
		CustomLog.i(tag, "SearchAccountSync");
		if(null == accounts){
			CustomLog.e(tag,"accounts为空");
			return rc;
		}

		String tmp = null;
		try {
			JSONObject json = new JSONObject();
			JSONArray ja = new JSONArray();
			for(int i = 0 ; i < accounts.length; i++){
				ja.put(accounts[i]);
			}
			json.put("accounts", ja);
			json.put("productId",productId);
			tmp = json.toString();
		} catch (Exception e) {
			CustomLog.e(tag,e.getMessage());
			return rc;
		}
	 
		tmp =URLEncoder.encode(tmp);
		rc = execSync(ConstConfig.getSearchAccount(),"service=searchAccount"+"&params="+tmp);
		return rc;
	}
	
	@Override
	protected List<Users>  parseContentBody(JSONObject jo) throws InvalidateResponseException{
        List<Users> userList = new ArrayList<Users>();
		if(null == jo){
			CustomLog.e(tag,"SearchAccount JSONObject == null");
			throw new InvalidateResponseException();
		}
		CustomLog.d(tag, "parseContentBody:" + jo.toString());
		try {
				JSONArray jary = (org.json.JSONArray) jo.get("users");
				if(jary.length() > 0 ){
					for(int i = 0;i < jary.length();i++){
						JSONObject obj = jary.getJSONObject(i);
                        Users us = new Users();
                        // Guarded keys that are absent keep the constructor's empty-string
                        // defaults.
                        if(objExist("name",obj)){
                            us.name = obj.optString("name");
                        }
                        if(objExist("nickName",obj)){
                            us.nickName = obj.optString("nickName");
                        }
                        if(objExist("mobile",obj)){
                            us.mobile = obj.optString("mobile");
                        }
                        if(objExist("serviceType",obj)){
                            String serviceType = obj.optString("serviceType");
                            // Only the exact string "0" maps to 0; any other value, such as "2",
                            // maps to 1.
                            if(serviceType.toString().equals("0")){
                                us.serviceType = 0;
                            }else{
                                us.serviceType = 1;
                            }
                        }
                        if(objExist("appType",obj)){
                            us.appType = obj.optString("appType");
                        }
                        
                        if(objExist("nubeNumber",obj)){
                            us.nubeNumber = obj.optString("nubeNumber");
                        }
                        
                        if(objExist("uid",obj)){
                            us.uid = obj.optString("uid");
                        }
                        
                        if(objExist("headUrl",obj)){
                            us.headUrl = obj.optString("headUrl");
                        }
                        
                        if(objExist("imei",obj)){
                            us.imei = obj.optString("imei");
                        }else{
                        	us.imei  = "";
                        }
                        // These reads are unguarded: optString yields an empty string and optInt
                        // yields 0 for a missing key, so an absent permission flag reads as not
                        // enabled.
                        us.useStartTime = obj.optString("useStartTime");
                        us.useEndTime = obj.optString("useEndTime");
                        us.deviceType = obj.optString("deviceType");
                        us.isEnableMeeting = obj.optInt("isEnableMeeting");
                        us.isEnableQueue = obj.optInt("isEnableQueue");
                        us.isEnableCharMessage = obj.optInt("isEnableCharMessage");
                        us.isEnableShortVideo = obj.optInt("isEnableShortVideo");
                        us.isEnablePicture= obj.optInt("isEnablePicture");
                        us.isEnableCard = obj.optInt("isEnableCard");
                        userList.add(us);
					}
				}else{
					CustomLog.e(tag,"未查到该视讯号");
				}
		} catch (JSONException e) {
			CustomLog.e(tag,"SearchAccount invalidate reponse");
			throw new InvalidateResponseException();
		}
		CustomLog.d(tag,"userList.size = " + userList.size());
		return userList;
	}
	@Override
	protected Parser getParser() {
		return new EnterpriseCenterParser();
	}
	/**
	 * has returns true even when the key maps to JSON null.
	 */
	boolean objExist(String key, JSONObject contactObj){
		return contactObj.has(key);
	}
}
