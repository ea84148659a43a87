/*
 * A recommended official account with its articles. artcleList starts empty, and subscribe is an
 * int code.
 */
package cn.obvolor.datacenter.offaccscenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐的官方账号及其文章
 */
public class MDSRecommedOffaccInfo {
	public String offaccid;
	public String logoUrl;
	public String name;
	public String introduction;
	public int subscribe;
	public List<ArtcleInfo> artcleList = new ArrayList<ArtcleInfo>();
}
