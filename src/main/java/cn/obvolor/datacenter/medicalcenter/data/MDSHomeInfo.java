/*
 * Three home-page lists, each starting empty rather than null. Readers can iterate them without a
 * null check unless a list is reassigned.
 */
package cn.obvolor.datacenter.medicalcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表 (appGetHomeList)
 */
public class MDSHomeInfo {
	public List<MDSHomelistInfo> homeRecommendList = new ArrayList<MDSHomelistInfo>();
	public List<MDSHomelistInfo> homeOfficialAccountList = new ArrayList<MDSHomelistInfo>();
	public List<MDSHomeCustomInfo> homeCustomList = new ArrayList<MDSHomeCustomInfo>();
}
