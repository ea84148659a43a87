/*
 * A searched user's profile, held as public fields with no logic. Strings stay null until set, and
 * userType is the only numeric field.
 */
package cn.obvolor.datacenter.medicalcenter.data;

/**
 * 搜索到的用户 (user/app/search)
 */
public class MDSDetailInfo {
	public String uid;
	public String headThumUrl;
	public String headPreviewUrl;
	public String nickName;
	public String account;
	public String accountType;
	public String nubeNumber;
	public String qrCodeUrl;
	public String workUnit;
	public String workUnitType;
	public String department;
	public String professional;
	public String officTel;
	public String mail;
	public String mobile;
	public String remarks;
	public String model;
	public String remarks2;
	public String remarks3;
	/**
	 * The expiry date is kept as text and is not parsed.
	 */
	public String expiryDate;
	public String headUrl;
	public int userType;
}
