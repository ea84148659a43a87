/*
 * A custom column with its display mode and articles. articleList starts empty.
 */
package cn.obvolor.datacenter.medicalcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页自定义栏目
 */
public class MDSHomeCustomInfo {
	public String customName;
	public int showMode;
	public List<MDSHomelistInfo> articleList = new ArrayList<MDSHomelistInfo>();
}
