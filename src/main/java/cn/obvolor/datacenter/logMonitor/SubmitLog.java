/*
 * Sends a log message to the log-monitor service, either at a fixed address or at a caller-given
 * base URL joined directly with log/submitlog. The body is a form-style key=value string rather
 * than JSON, and it goes through exec of AbstractBusinessData, a different base class from the
 * medical-center requests. The response's data object is the result.
 */
package cn.obvolor.datacenter.logMonitor;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;

import java.net.URLEncoder;

import org.json.JSONObject;

public abstract class SubmitLog extends AbstractBusinessData<JSONObject> {
	private String TAG = SubmitLog.class.getName();
	/**
	 * 提交日志
	 */
	public int submitLog(String appKey, String uuid, String account, String message) {
		
		// Only message is URL-encoded; appKey, uuid and account are inserted as given, so an & or
		// = inside them would split the fields.
		String tmpStr = "appkey="+appKey+"&uuid="+uuid+"&account="+account+"&message="+URLEncoder.encode(message);
		
		return exec("http://203.0.113.10:8189/MedicalLogMonitor/external/log/submitlog", tmpStr);
	}
	public int submitLog(String appKey, String uuid, String account, String message, String url) {
		
		String tmpStr = "appkey="+appKey+"&uuid="+uuid+"&account="+account+"&message="+URLEncoder.encode(message);
		
		return exec(url + "log/submitlog", tmpStr);
	}

	@Override
	protected JSONObject parseContentBody(JSONObject jo) {
		JSONObject result = null;

		// Yields null both for a null body and for a body without a data object.
		if (jo != null) {
			result = jo.optJSONObject("data");
		}

		return result;
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}
}
