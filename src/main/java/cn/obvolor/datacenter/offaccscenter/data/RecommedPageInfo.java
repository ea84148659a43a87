/*
 * One page of recommended accounts; totalSize is stored separately from the length of the list.
 */
package cn.obvolor.datacenter.offaccscenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页推荐的官方账号
 */
public class RecommedPageInfo {
	public int totalSize;
	public List<MDSRecommedOffaccInfo> recommedList = new ArrayList<MDSRecommedOffaccInfo>();
}
