/*
 * One page of articles; totalSize is stored separately from the length of focusList.
 */
package cn.obvolor.datacenter.offaccscenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页文章
 */
public class MDSFocusPageInfo {
	public int totalSize;
	public List<MDSfocusOffAccArtcleInfo> focusList = new ArrayList<MDSfocusOffAccArtcleInfo>();
}
