/*
 * Details of a logged-in account, held as public fields with no logic. Strings stay null until
 * set, and state is the only numeric field.
 */
package cn.obvolor.datacenter.medicalcenter.data;

/**
 * 一个医疗数据服务账号 (user/app/login)
 */
public class MDSAccountInfo {
	public String uid;
	public String headThumUrl;
	public String headPreviewUrl;
	public String nickName;
	public String mobile;
	public String mail;
	public String accountType;
	public String nube;
	public String qrCodeUrl;
	public String workUnit;
	public String workUnitType;
	public String department;
	public String professional;
	public String creatTime;
	public String officTel;
	public String certificateThum;
	public String certificatePreview;
	public String reason;
	public String remarks;
	public String model;
	public String remarks2;
	public String remarks3;
	/**
	 * The token returned with the account; this class only stores it.
	 */
	public String token;
	public String stateDes;
	public int state;
}
