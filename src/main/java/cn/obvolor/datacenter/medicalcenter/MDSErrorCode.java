/*
 * Holds the negative result codes of the medical-center service as named int constants, with each
 * meaning given in its doc comment. The values run from -901 to -935 in steps of one, then -941,
 * then -999 for a system error. -936 to -940 have no constant. Nothing here maps a code to text or
 * checks a value; callers compare plain ints against these constants. They are distinct from the
 * local -3 returned by request builders when a put fails and the -1 MedicalParser sets for
 * unreadable replies.
 */
package cn.obvolor.datacenter.medicalcenter;

/**
 * Only static constants, with no instance state or methods, so the class never needs to be
 * instantiated.
 */
public class MDSErrorCode {
	/**
	 * DM服务器没有收到服务
	 */
	public static final int MDS_SERVICE_IS_EMPTY = -901;
	/**
	 * 字段缺失和格式错误
	 */
	public static final int MDS_JSON_DATA_FALSE = -902;
	/**
	 * 字段值缺失
	 */
	public static final int MDS_PARAM_IS_EMPTY = -903;
	/**
	 * 业务分类不存在
	 */
	public static final int MDS_SERVICE_NOT_EXIST = -904;
	/**
	 * 跳转错误的路径导致解析异常
	 */
	public static final int MDS_GOTO_WRONG_PATH = -905;
	/**
	 * 管理人员密码错误
	 */
	public static final int MDS_ADMIN_PASSWORD_FALSE = -906;
	/**
	 * token失效
	 */
	public static final int MDS_TOKEN_DISABLE = -907;
	/**
	 * 账号已经存在
	 */
	public static final int MDS_ACCOUNT_IS_EXISTED = -908;
	/**
	 * 昵么号不存在
	 */
	public static final int MDS_NUBE_NOT_EXIST = -909;
	/**
	 * 公告为空
	 */
	public static final int MDS_GROUP_NOTICE_EMPTY = -910;
	/**
	 * 公告不存在
	 */
	public static final int MDS_ENTINFO_NOT_EXIST = -911;
	/**
	 * 官方账号不存在
	 */
	public static final int MDS_OFFACC_NOT_EXIST = -912;
	/**
	 * 生成企业二维码失败
	 */
	public static final int MDS_FAILED_CREATE_GQRCODE = -913;
	/**
	 * 官方账号用户名或密码错误
	 */
	public static final int MDS_OFFACCUSER_ERROR_PASSWORD = -914;
	/**
	 * 模糊搜索类型错误
	 */
	public static final int MDS_SEARCHTYPE_OUT_RANGE = -915;
	/**
	 * 官方账号ID错误
	 */
	public static final int MDS_OFFACCID_IS_FALSE = -916;
	/**
	 * 账号类型超范围
	 */
	public static final int MDS_ACCTYPE_OUT_RANGE = -917;
	/**
	 * 昵么号已存在
	 */
	public static final int MDS_NUBE_IS_EXISTED = -918;
	/**
	 * 搜索缓存获取失败
	 */
	public static final int MDS_GET_CACHEDATA_FAILED = -919;
	/**
	 * Http层返回回来的数据为空
	 */
	public static final int MDS_HTTP_RETURN_EMPTY = -920;
	/**
	 * 账号不存在
	 */
	public static final int MDS_ACCOUNT_NOT_EXIST = -921;
	/**
	 * 文章已经被收藏
	 */
	public static final int MDS_ARTICLE_HAS_COLLECTED = -922;
	/**
	 * 未定义申请操作
	 */
	public static final int MDS_TYPE_NOT_DEFINED = -923;
	/**
	 * 无次数登录
	 */
	public static final int MDS_NO_CHANCE_LOGIN = -924;
	/**
	 * 禁止登录分钟数
	 */
	public static final int MDS_FORBID_LOGIN_MINUTE = -925;
	/**
	 * 重复关注官方账号
	 */
	public static final int MDS_REPEAT_FOUCS_OFFACC = -926;
	/**
	 * 取消关注失败
	 */
	public static final int MDS_UNFOLLOW_FAILED = -927;
	/**
	 * 企业号未申请
	 */
	public static final int MDS_NOT_SUBSCRIBE_YET = -928;
	/**
	 * 公司名称不存在
	 */
	public static final int MDS_COMPANYNAME_NOT_EXISTED = -929;
	/**
	 * 官方账号名称已存在
	 */
	public static final int MDS_OFFACCNAME_EXIST_YET = -930;
	/**
	 * 发送短信失败
	 */
	public static final int MDS_SEND_MESSAGE_FAILED = -931;
	/**
	 * 数据库内容异常
	 */
	public static final int MDS_CONTENT_DATABASE_FAILED = -932;
	/**
	 * 已关注账号不存在
	 */
	public static final int MDS_FOUCSOFFACC_NOT_EXISTED = -933;
	/**
	 * 账号尚未审核
	 */
	public static final int MDS_ACCOUNT_HAS_AUDITED = -934;
	/**
	 * 外部请求不符合规则
	 */
	public static final int MDS_EXTERNAL_REWUEDT_UNUAUAL = -935;
	/**
	 * 未加入群成员
	 */
	public static final int MDS_NOTEXIT_GRPOUPCSL = -941;	
	/**
	 * 系统错误
	 */
	public static final int MDS_SYSTEM_IS_ERROR = -999;

	
}
