package cn.obvolor.datacenter.enterprisecenter.data;

/**
 * 查询账号时的产品范围
 */
public class ProductId {
	/** 所有产品 */
	public static final String ALL = "ALL";
}
