/*
 * Fetches the user's subscribed official accounts, converts each name to pinyin and, unless the
 * app type is "jhy", sorts the list by that pinyin. appGetSubscribeOffAccs sends the token to the
 * listsuboffaccs endpoint through the inherited exec. parseContentBody maps each element of the
 * reply's data array into an OffAccdetailInfo, fills nameInitial and nameSpell through getPingYin,
 * then orders the list with a comparator built on getAscii.
 */
package cn.obvolor.datacenter.offaccscenter;

import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.medicalcenter.MDSAbstractBusinessData;
import cn.obvolor.datacenter.medicalcenter.MedicalParser;
import cn.obvolor.datacenter.offaccscenter.data.OffAccdetailInfo;
import cn.obvolor.log.CustomLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppGetSubscribeOffAccs extends
		MDSAbstractBusinessData<List<OffAccdetailInfo>> {

	private String tag = MDSAppGetSubscribeOffAccs.class.getName();

	public int appGetSubscribeOffAccs(String token) {
		CustomLog.d(tag, "appGetSubscribeOffAccs token=" + token);
		// -3 is returned, with no request made, only when building the JSON body fails.
		int rc = -3;
		JSONObject joReq = new JSONObject();
		try {
			joReq.put("token", token);
		} catch (Exception e) {
			return rc;
		}

		rc = exec(ConstConfig.getMedicalCenterUrl() + "offacc/listsuboffaccs",
				joReq.toString());

		return rc;
	}

	@Override
	protected List<OffAccdetailInfo> parseContentBody(JSONObject jo)
			throws InvalidateResponseException {

		List<OffAccdetailInfo> offList = new ArrayList<OffAccdetailInfo>();
		try {
			if (jo == null) {
				CustomLog.e(tag, "appGetSubscribeOffAccs jo = null");
				throw new InvalidateResponseException();
			}

			// Here data is an array, not an object. If it is missing, an empty list comes back,
			// and a non-object element makes getJSONObject throw into the catch below.
			JSONArray json = jo.optJSONArray("data");
			if (json != null) {
				for (int i = 0; i < json.length(); i++) {
					JSONObject tmpjson = json.getJSONObject(i);
					OffAccdetailInfo info = new OffAccdetailInfo();
					info.id = tmpjson.optString("id");
					info.name = tmpjson.optString("name");
					info.logoUrl = tmpjson.optString("logoUrl");
					info.functionIntroduction = URLDecoder
							.decode(tmpjson.optString("introduction"));
					info.serviceTel = tmpjson.optString("customerPhone");
					info.businessScope = URLDecoder.decode(tmpjson
							.optString("scope"));
					info.enterpriseIntroduction = URLDecoder.decode(tmpjson
							.optString("entIntroduction"));
					info.themeBackgroundUrl = tmpjson
							.optString("themeBackgroundUrl");
					info.introduction = URLDecoder.decode(tmpjson
							.optString("homeIntroduction"));
					info.subscribeNumber = tmpjson.optString("subscribeNumber");
					info.entName = tmpjson.optString("entName");
					info.articleIntro = URLDecoder.decode(tmpjson
							.optString("articleIntro"));
					info.articlePreviewUrl = tmpjson
							.optString("articlePreviewUrl");
					// nameInitial holds the whole name as lowercase pinyin, and nameSpell is its
					// first letter upper-cased. For example, "Ab" gives "ab" and "A"; an empty name
					// gives "" for both.
					info.nameInitial = getPingYin(info.name);
					info.nameSpell = info.nameInitial.isEmpty() ? "" : info.nameInitial.substring(0,1).toUpperCase();
					offList.add(info);
				}
			}
		} catch (JSONException e) {
			CustomLog.e(tag, "appGetSubscribeOffAccs invalidate reponse");
			throw new InvalidateResponseException();
		}
		
		// Sorting runs only after every element has parsed, and is skipped when
		// ConstConfig.APP_TYPE is "jhy", which keeps server order.
		if(!ConstConfig.APP_TYPE.equals("jhy")) {
			Collections.sort(offList, new Comparator<OffAccdetailInfo>() {
				@Override
				public int compare(OffAccdetailInfo oa, OffAccdetailInfo ob) {
					int first = 1;
					int second = -1;
					// An empty pinyin sorts before any non-empty one: comparing "" with "ab"
					// returns 0 - 2 = -2, and two empty names compare equal.
					if (oa.nameInitial.isEmpty() || ob.nameInitial.isEmpty()) {
						return oa.nameInitial.length() - ob.nameInitial.length();
					}
					char a = oa.nameInitial.charAt(0);
					char b = ob.nameInitial.charAt(0);
					// For plain ASCII letters getAscii yields the letter code, so "b" (98) against
					// "a" (97) returns 1.
					int acsiiA = getAscii(a);
					int acsiiB = getAscii(b);
					if (acsiiA > acsiiB) {
						return first;
					} else {
						if (acsiiA == acsiiB) {
							// 如果起始字符相同，则进行下一个字符串排序
							int minValue = oa.nameInitial.length() >= ob.nameInitial
									.length() ? ob.nameInitial.length()
									: oa.nameInitial.length();
							// The loop restarts at index 0, re-checking the equal first letter,
							// then returns ±1 at the first differing character; "abc" against
							// "abd" stops at index 2.
							for (int i = 0; i < minValue; ++i) {
								char charA = oa.nameInitial.charAt(i);
								char charB = ob.nameInitial.charAt(i);
								int charAcsiiA = getAscii(charA);
								int charAcsiiB = getAscii(charB);
								if (charAcsiiA != charAcsiiB) {
									return charAcsiiA > charAcsiiB ? 1 : -1;
								}
							}
						} else {
							return second;
						}
					}
					// 前面字符都相同时，短的在前
					return oa.nameInitial.length() - ob.nameInitial.length();
				}
			});
		}
		
		return offList;
	}

	@Override
	protected Parser getParser() {
		return new MedicalParser();
	}

	/**
	 * Replaces each character in the range 4E00–9FA5 with its first toneless, lowercase pinyin4j
	 * reading, with ü written as v. Characters outside that range, or with no reading, are kept,
	 * and the whole result is lowercased, so "X中" becomes "xzhong".
	 */
	public static String getPingYin(String src) {
		char[] chars = src.toCharArray();
		String[] readings = new String[chars.length];
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		String pinyin = "";
		try {
			for (int i = 0; i < chars.length; i++) {
				// 判断是否为汉字字符
				if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
					readings = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
					pinyin += readings == null ? Character.toString(chars[i]) : readings[0];
				} else
					pinyin += Character.toString(chars[i]);
			}
			return pinyin.toLowerCase();
		} catch (BadHanyuPinyinOutputFormatCombination e1) {
			e1.printStackTrace();
		}
		return pinyin.toLowerCase();
	}

	/**
	 * Encodes the char with the platform default charset. A one-byte result returns that byte as a
	 * signed value, and a two-byte result joins the bytes as unsigned and subtracts 65536: bytes
	 * -80 and -95 give 256*176 + 161 - 65536 = -20319. Any other length returns 0.
	 */
	public static int getAscii(char cn) {
		String cnStr = String.valueOf(cn);
		byte[] bGBK = cnStr.getBytes();// 根据默认编码获取字节数组
		int ascii = 0;
		if (bGBK.length == 1) {
			ascii = bGBK[0];
		} else if (bGBK.length == 2) {
			int hightByte = 256 + bGBK[0];
			int lowByte = 256 + bGBK[1];
			ascii = (256 * hightByte + lowByte) - 256 * 256;
			
		}
		return ascii;
	}

}
