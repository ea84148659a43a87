/*
 * The room number, subject and password of a group's consultation room.
 */
package cn.obvolor.datacenter.medicalcenter.data;

/**
 * 群绑定的会诊室
 */
public class MDSGroupCslInfo {
	public String cslRoomNo;
	public String cslSubject;
	public String cslPassword;
}
