/*
 * Submits a user's profile for review to the "user/app/submit" path of the medical-center URL.
 * Three variants build the same JSON body from separate arguments, add the service version number,
 * and post it. newappSubmitUserInfo adds remarks, and zgappSubmitUserInfo adds model, remarks,
 * remarks2 and remarks3. Each returns -3 without sending if a put fails, otherwise the int from
 * exec. The class overrides getParser but not parseContentBody.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息审核
 * 
 */
public abstract class MDSAppSubmitUserInf extends MDSAbstractBusinessData<JSONObject> {

	/**
	 * Used only by the logging in appSubmitUserInfo; the other two variants log nothing.
	 */
	private String tag = MDSAppSubmitUserInf.class.getName();
	
	/**
	 * 手机
	 */
	public static final int ACCOUNT_TYPE_MOBILE = 1;

	/**
	 * 邮箱
	 */
	public static final int ACCOUNT_TYPE_MAIL = 2;

	/**
	 * 医院
	 */
	public static final int WORKUNIT_TYPE_HOSPITAL = 1;

	/**
	 * 公司
	 */
	public static final int WORKUNIT_TYPE_COMMPANY = 2;
	 /**
	  * The class constants give 1 and 2 for accountType and workUnitType, but nothing here checks
	  * the values; any int is sent as given. The cerThumUrl and cerPreviewUrl arguments are sent
	  * under the keys "certificateThumUrl" and "certificatePreviewUrl".
	  */
	 public int  appSubmitUserInfo(String token,String headThumUrl,String headPreviewUrl,
	    		String nickName,String mobile,String mail,int accountType,String nube,String workUnit,int workUnitType,
                String department,String professional,String officeTel,
                String  cerThumUrl,String  cerPreviewUrl) {
	    	
		 CustomLog.d(tag, "appSubmitUserInfo token=" + token + "headThuml =" + headThumUrl+ "headPreviewUrl ="
				  + headPreviewUrl+ "nickName =" +nickName+ "mobile =" + mobile+"mail ="+mail+"accountType ="+accountType
				  + "nube ="+nube+"workUnit ="+workUnit+"workUnitType ="+workUnitType+"department="+department
				  +"professional="+professional+"officetel ="+officeTel + "cerThumUrl=" +cerThumUrl+"cerPreview="+cerPreviewUrl);
		
		    JSONObject json = new JSONObject();
	        try
	        {
	            // With org.json, putting a null value removes the key, so a null string argument
	            // is left out of the body rather than sent as null.
	            json.put("token", token);
	            json.put("headThumUrl", headThumUrl);
	            
	            json.put("headPreviewUrl", headPreviewUrl);
	            json.put("nickName", nickName);
	            json.put("mobile", mobile);
	            json.put("mail",mail);
	            // accountType and workUnitType go out as JSON numbers, not strings.
	            json.put("accountType",accountType);
	            json.put("nube",nube);
	            json.put("workUnit",workUnit);
	            json.put("workUnitType",workUnitType);
	            json.put("department",department);
	            json.put("professional",professional);
	            json.put("officeTel",officeTel);
	            json.put("certificateThumUrl",cerThumUrl);
	            json.put("certificatePreviewUrl",cerPreviewUrl);
	            json.put("versionNo", ConstConfig.MDS_SERVICE_VERSIONNO);
	        }
	        catch (JSONException e)
	        {
	            /* put失败后不会start协程 */
	            return -3;
	        }
	        return exec(ConstConfig.getMedicalCenterUrl() + "user/app/submit", json.toString());
	    }
	 /**
	  * Same fields and order of arguments as appSubmitUserInfo, plus a trailing remarks argument;
	  * the key order in the body has no effect on the JSON object.
	  */
	 public int  newappSubmitUserInfo(String token,String headThumUrl,String headPreviewUrl,
	    		String nickName,String mobile,String mail,int accountType,String nube,String workUnit,int workUnitType,
              String department,String professional,String officeTel,
              String  cerThumUrl,String  cerPreviewUrl,String remarks) {
	    	
		    JSONObject json = new JSONObject();
	        try
	        {
	            json.put("token", token);
	            json.put("headThumUrl", headThumUrl);
	            
	            json.put("headPreviewUrl", headPreviewUrl);
	            json.put("nickName", nickName);
	            json.put("mobile", mobile);
	            json.put("mail",mail);
	            json.put("accountType",accountType);
	            json.put("nube",nube);
	            json.put("workUnit",workUnit);
	            json.put("workUnitType",workUnitType);
	            json.put("department",department);
	            json.put("professional",professional);
	            json.put("officeTel",officeTel);
	            json.put("certificateThumUrl",cerThumUrl);
	            json.put("certificatePreviewUrl",cerPreviewUrl);
	            json.put("versionNo", ConstConfig.MDS_SERVICE_VERSIONNO);
	            json.put("remarks",remarks);
	        }
	        catch (JSONException e)
	        {
	            /* put失败后不会start协程 */
	            return -3;
	        }
	        return exec(ConstConfig.getMedicalCenterUrl() + "user/app/submit", json.toString());
	    }
	/**
	 * Here model sits between professional and officeTel in the argument list, unlike the other
	 * two variants, so positional callers must follow this order; remarks2 and remarks3 come last.
	 */
	public int  zgappSubmitUserInfo(String token,String headThumUrl,String headPreviewUrl,
    		String nickName,String mobile,String mail,int accountType,String nube,String workUnit,int workUnitType,
          String department,String professional,String model,String officeTel,
          String  cerThumUrl,String  cerPreviewUrl,String remarks,String remarks2,String remarks3) {
    	
	    JSONObject json = new JSONObject();
        try
        {
            json.put("token", token);
            json.put("headThumUrl", headThumUrl);
            
            json.put("headPreviewUrl", headPreviewUrl);
            json.put("nickName", nickName);
            json.put("mobile", mobile);
            json.put("mail",mail);
            json.put("accountType",accountType);
            json.put("nube",nube);
            json.put("workUnit",workUnit);
            json.put("workUnitType",workUnitType);
            json.put("department",department);
            json.put("professional",professional);
            json.put("model",model);
            json.put("officeTel",officeTel);
            json.put("certificateThumUrl",cerThumUrl);
            json.put("certificatePreviewUrl",cerPreviewUrl);
            json.put("versionNo", ConstConfig.MDS_SERVICE_VERSIONNO);
            json.put("remarks",remarks);
            json.put("remarks2",remarks2);
            json.put("remarks3",remarks3);
        }
        catch (JSONException e)
        {
            /* put失败后不会start协程 */
            return -3;
        }
        return exec(ConstConfig.getMedicalCenterUrl() + "user/app/submit", json.toString());
    }

	@Override
	protected Parser getParser() {

		return new MedicalParser();
	}

}
