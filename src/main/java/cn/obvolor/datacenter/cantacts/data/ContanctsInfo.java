/*
 * One downloaded contact, held as public fields with no logic. Unset strings stay null and numbers
 * stay zero, so readers must handle both.
 */
package cn.obvolor.datacenter.cantacts.data;

/**
 * 下载的一个联系人
 */
public class ContanctsInfo {
	public String contactId;
	public int isDeleted;
	public String name;
	public String nickName;
	public String clientLineNumber;
	/**
	 * The raw numeric timestamp as received; this class assigns it no unit.
	 */
	public long timestamp;
	public int UserFrom;
	public int ServiceType;
	public String AppType;
	public int accountType;
	public int workUnitType;
	public String workUnit;
	public String department;
	public String professional;
	public String officeTel;
	public String saveToContactsTime;
	public int userType;
	public String model;
	public String contactUserId;
	public String nubeNumber;
	public String number;
	public String trueNumber;
	public String email;
	public String urls;
}
