/*
 * Asks the log-monitor service for a device uuid with a GET request whose query carries the app
 * key, the device text and the OS. The target is either a fixed host or a caller-given base URL
 * joined directly with device/getuuid, so that URL needs its trailing slash. The response's data
 * field, as a string, is the result handed to onSuccess.
 */
package cn.obvolor.datacenter.logMonitor;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;

import java.net.URLEncoder;

import org.json.JSONObject;

public abstract class GetUuid extends MDSAbstractBusinessData<String>  {
private String tag = GetUuid.class.getName();
	
	public int getUUid(String appkey, String device, String os) {
		// Only device is URL-encoded, by the one-argument URLEncoder.encode with the platform
		// default charset; appkey and os go into the query as given.
		String tmpStr = "appkey="+appkey+"&device="+URLEncoder.encode(device)+"&os="+os;
		return exeg("http://203.0.113.10:8189/MedicalLogMonitor/external/device/getuuid?" + tmpStr, "");
		
	}
	
	public int getUUid(String appkey, String device, String os, String url) {
		String tmpStr = "appkey="+appkey+"&device="+URLEncoder.encode(device)+"&os="+os;
		return exeg(url + "device/getuuid?" + tmpStr, "");
		
	}

	@Override
	protected String parseContentBody(JSONObject jo) {
		// optString returns an empty string when data is absent.
		String data = jo.optString("data");
		return data;
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	};

}
