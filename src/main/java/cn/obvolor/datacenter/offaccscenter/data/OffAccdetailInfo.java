/*
 * An official account's profile held as public fields. Every value except isSubscribe is a string,
 * including subscribeNumber, so counts arrive as text.
 */
package cn.obvolor.datacenter.offaccscenter.data;

/**
 * 官方账号详情
 */
public class OffAccdetailInfo {
	public String id;
	public String name;
	public String logoUrl;
	public String functionIntroduction;
	public String serviceTel;
	public String businessScope;
	public String enterpriseIntroduction;
	public String themeBackgroundUrl;
	public String introduction;
	public String subscribeNumber;
	public int isSubscribe;
	public String entName;
	public String articleIntro;
	public String articlePreviewUrl;
	public String qrcodeUrl;
	public String nameInitial;
	public String nameSpell;
}
