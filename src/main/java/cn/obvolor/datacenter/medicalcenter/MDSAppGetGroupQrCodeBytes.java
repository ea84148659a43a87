/*
 * Fetches a group's QR code image as raw bytes. getPersonQrCodeUrl posts the token and group id to
 * the QR stream endpoint, and parseContentBody Base64-decodes the response's "data" string into
 * the result.
 */
package cn.obvolor.datacenter.medicalcenter;

import android.util.Base64;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class MDSAppGetGroupQrCodeBytes extends MDSAbstractBusinessData<byte []>{
	public int getPersonQrCodeUrl(String token,String groupid){
		JSONObject json = new JSONObject();
		try {
			json.put("token", token);
			json.put("groupId",groupid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exec(ConstConfig.getMedicalCenterUrl()+"group/qrcodestream", json.toString());
		
	}
	/**
	 * A missing data key makes getString throw, and that is reported as
	 * InvalidateResponseException.
	 */
	@Override
	protected byte[] parseContentBody(JSONObject jo) throws InvalidateResponseException {
		String str = null;
		try {
			str = jo.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new InvalidateResponseException();
		}
		byte [] p = Base64.decode(str,Base64.DEFAULT);
		
		return p;
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}
	/**
	 * Reads two hex digits per byte after trimming. For example, "0aff" gives {10, -1} because
	 * 0xff is 255, which casts to byte -1. Returns null for null, empty or odd-length input, or
	 * when Integer.decode rejects any pair; the 0X prefix makes decode read each pair as hex.
	 */
	public static byte[] hex2byte(String str) {
		if (str == null)
			return null;
		str = str.trim();
		int len = str.length();
		if (len == 0 || len % 2 == 1) 
			return null;

		byte[] b = new byte[len / 2];
		try {
			for (int i = 0; i < str.length(); i += 2) {
				b[i / 2] = (byte) Integer.decode(
						"0X" + str.substring(i, i + 2)).intValue();
			}
			return b;
		} catch (Exception e) {
			return null;
		}
	}
}
