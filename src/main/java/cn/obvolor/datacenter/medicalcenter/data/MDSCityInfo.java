/*
 * One city, as an id and name pair.
 */
package cn.obvolor.datacenter.medicalcenter.data;

/**
 * 城市
 */
public class MDSCityInfo {
	public String cityId;
	public String cityName;
}
