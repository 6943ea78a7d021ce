/*
 * Defines a checked exception that carries a short device or communication error code, together
 * with a table that maps each code to a readable message. Each code is a two-character string of
 * hex digits, paired with its message in a two-element String array. TERMINAL_CMD_ERRCODE collects
 * every such pair declared here into one lookup list. The constructors that take a code or a pair
 * resolve their message by scanning that list through setErrMsg, while the two-argument
 * constructor uses the message it is given. getErrorMsg offers the same lookup without building an
 * exception, and getErrCode returns the code the exception was built with.
 */
package com.solralio.exception;

/**
 * Extends Exception rather than RuntimeException, so any method that throws it must declare or
 * catch it. getMessage returns whatever text was fixed when the exception was constructed.
 */
public class KeyException extends Exception{
	/**
	 * Fixed serialization id, so serialized instances stay compatible as long as the fields are
	 * not changed incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 00	Success		成功
	 * 01	获取SN号失败		获取SN号失败
	 * 0F	输PIN错误总次数超限		输PIN错误总次数超限
	 * 10	单位时间内密钥装载次数过多		单位时间内密钥装载次数过多
	 * 11	计算PIN次数过多		单位时间内计算PIN次数过多
	 * 12	默认授权口令,需要更新新授权口令		默认授权口令,需要更新新授权口令
	 * 13	授权口令已失效,需要重新校验授权口令		授权口令已失效,需要重新校验授权口令
	 * 14	装载明文密钥,需要重新授权		装载明文密钥,需要重新授权
	 * 15	哈希1错		哈希1错
	 * 16	哈希1错		哈希1错
	 * 17	连续错误5次,触发安全		触发安全
	 * 18	单位时间内操作次数过多		单位时间内操作次数过多
	 * 1A	证书校验失败		证书校验失败
	 * 1B	证书过期		证书过期
	 * 1C	解析证书失败		解析证书失败
	 * 1D	证书加密数据失败		证书加密数据失败
	 * 1E	会话密钥失效		会话密钥失效
	 * 1F	系统时间被往回修改		系统时间被往回修改
	 * 20	软件安全触发	软件安全触发
	 * 21	触摸PIN无效	触摸PIN无效
	 * 3E	别名错	别名错
	 * 3E	KEK模式无效	KEK模式无效
	 */
	public static final String[] COMMUNICATE_ERR_SUCCESS = { "00", "Success" };
	
	/**
	 * Each pair below holds the code at index 0 and the message at index 1, and the lookups rely
	 * on that order. A pair takes part in message lookup only through its entry in
	 * TERMINAL_CMD_ERRCODE. A new constant left out of that table would resolve to the fallback
	 * "Other error" text.
	 */
	public static final String[] COMMUNICATE_ERR_GET_SN_FAIL = { "01", "获取SN号失败" };
	
	public static final String[] COMMUNICATE_ERR_PIN_LIMT_INPUT = { "0F", "输PIN错误总次数超限" };
	
	public static final String[] COMMUNICATE_ERR_LOOAD_KEY_LIMIT = { "10", "单位时间内密钥装载次数过多" };

	public static final String[] COMMUNICATE_ERR_CALC_PIN_KEY_LIMIT = { "11", "单位时间内计算PIN次数过多"};
	
	public static final String[] COMMUNICATE_ERR_UPDATA_AUTH_PWD = { "12", "默认授权口令，需要更新新授权口令"};
	
	public static final String[] COMMUNICATE_ERR_AUTH_PWD = { "13", "授权口令已失效，需要重新校验授权口令"};
	
	public static final String[] COMMUNICATE_ERR_LOAD_PLAINTEXT_KEY_AUTH = { "14", "装载明文密钥，需要重新授权"};
	
	public static final String[] COMMUNICATE_ERR_HSAH_VALUE_1 = { "15", "哈希1错"};
	
	/**
	 * Code "16" carries the same message text as "15". The two stay distinguishable only through
	 * getErrCode, not through getMessage.
	 */
	public static final String[] COMMUNICATE_ERR_HSAH_VALUE_2 = { "16", "哈希1错"};
	
	public static final String[] COMMUNICATE_ERR_SAFTY_TRIGGER = { "17", "连续错误5次，触发安全"};
	
	public static final String[] COMMUNICATE_ERR_REPETITIVE_OPERATION = { "18", "单位时间内操作次数过多"};
	
	public static final String[] COMMUNICATE_ERR_CER_VER_FAIL = { "1A", "证书校验失败"};

	public static final String[] COMMUNICATE_ERR_CER_EXPIRATION = { "1B", "证书过期"};
	
	public static final String[] COMMUNICATE_ERR_CER_PARSE_FAIL = { "1C", "解析证书失败"};
	
	public static final String[] COMMUNICATE_ERR_CER_ENCRYPT_FAIL = { "1D", "证书加密数据失败"};
	
	public static final String[] COMMUNICATE_ERR_SESSION_KEY_FAIL = { "1E", "会话密钥失效"};

	public static final String[] COMMUNICATE_ERR_SYSTEM_TIME_MODIFIED = { "1F", "系统时间被往回修改"};

	public static final String[] COMMUNICATE_ERR_SOFTWARE_SAFETY_TRIGGER = { "20", "软件安全触发"};

	public static final String[] COMMUNICATE_ERR_TOUCH_PIN_INVALID = { "21", "触摸PIN无效"};
	
	/**
	 * Shares code "3E" with the next constant, and the lookup methods cannot tell them apart.
	 * setErrMsg's comment explains which of the two texts a "3E" lookup yields.
	 */
	public static final String[] COMMUNICATE_ERR_ALIAS_WRONG = { "3E", "别名错"};
	
	public static final String[] COMMUNICATE_ERR_KEK_MODE_INVALID = { "3E", "KEK模式无效"};
	
	/**
	 * From here on the constants use the PINPAD_CODE prefix. Several of these messages contain
	 * both Chinese and English text in one string, and that whole string becomes the exception
	 * message unchanged.
	 */
	public static final String[] PINPAD_CODE_ERR_KEYIDX_INVALID = { "41", "索引无效Invalid index" };

	public static final String[] PINPAD_CODE_ERR_KEY_LENGTH = { "42", "密钥长度有误Key length error" };

	public static final String[] PINPAD_CODE_ERR_KEY_TYPE = { "43", "密钥类型有误Key type error" };

	public static final String[] PINPAD_CODE_ERR_OPEN_FILE_FAIL = { "44", "打开文件失败Failed to open file" };

	public static final String[] PINPAD_CODE_ERR_READ_FILE_FAIL = { "45", "读文件失败Failed to read file" };

	public static final String[] PINPAD_CODE_ERR_WRITE_FILE_FAIL = { "46", "写文件失败Failed to write file" };

	public static final String[] PINPAD_CODE_ERR_EXIST_SAME_KEY = { "47", "存在相同密钥Have the same key" };

	public static final String[] PINPAD_CODE_ERR_ORIGIN_KEY_EXIST = { "48", "源密钥不存在Source key does not exist" };

	public static final String[] PINPAD_CODE_ERR_KEY_NO_INIT = { "49", "密钥未初始化Key not initialized" };

	public static final String[] PINPAD_CODE_ERR_CALCU_MODE_ERROR = { "4A", "计算模式错" };

	public static final String[] PINPAD_CODE_ERR_KEY_SYSTEM_ERROR = { "4B", "密钥体系错" };

	/**
	 * Code "4C" has the same message text as "4B", so only the code separates these two errors.
	 */
	public static final String[] PINPAD_CODE_ERR_KEY_MODE_ERROR = { "4C", "密钥体系错" };
	
	public static final String[] PINPAD_CODE_ERR_KEY_KCV_EMPTY = { "4D", "密钥KCV列表为空" };
	
	public static final String[] PINPAD_CODE_ERR_KEY_STORE_MOT_MATCH = { "4E", "密钥存储数量不匹配" };

	public static final String[] PINPAD_CODE_ERR_KEY_STORE_FULL = { "4F", "本地存储密钥空间满" };
	
	/**
	 * Like several entries in this block, this message has no separator between its two languages.
	 * Callers that split or display it should not expect a delimiter.
	 */
	public static final String[] PINPAD_CODE_ERR_DATA_LENGTH = { "50", "参与计算数据长度有误Involved in calculating the length of data is wrong" };
	
	public static final String[] PINPAD_CODE_ERR_NO_EXIST_MKEY = { "51", "主密钥不存在Master key does not exist" };
	
	public static final String[] PINPAD_CODE_ERR_NO_EXIST_TMS_MKEY = { "52", "T不存在TMS主密钥here is no TMS master key" };
	
	public static final String[] PINPAD_CODE_ERR_DES_MODE = { "53", "DES模式有误DES mode error" };
	
	public static final String[] PINPAD_CODE_ERR_PARAM_NO_INIT = { "54", "入参未初始化The input parameter is not initialized" };
	
	public static final String[] PINPAD_CODE_ERR_PARAM_ERROR = { "55", "参数有误Parameter error" };

	public static final String[] PINPAD_CODE_ERR_PAN_ERROR = { "56", "主帐号标识有误The main account identifier is incorrect" };
	
	public static final String[] PINPAD_CODE_ERR_PANHASH_ERROR = { "57", "主帐号哈希值有误主帐号哈希值有误The main account hash value is incorrect" };
	
	public static final String[] PINPAD_CODE_ERR_DATA_TOO_LENGTH = { "58", "参与计算数据过长Participate in the calculation of data is too long" };
	
	public static final String[] PINPAD_CODE_ERR_BLOCK_PARAM_ERROR = { "59", "块参数有误Block parameters are incorrect" };
	
	public static final String[] PINPAD_CODE_ERR_ALGORITHM_NOT_SUPPORT = { "5A", "算法不支持" };
	
	public static final String[] PINPAD_CODE_ERR_KCV_LEN_ERROR = { "5B", "KCV长度错" };
	
	public static final String[] PINPAD_CODE_ERR_DATA_MATCH_ERROR = { "5C", "数据比较错" };
	
	public static final String[] PINPAD_CODE_ERR_VECTOR_LEN_ERROR = { "5D", "初始向量长度错" };
	
	public static final String[] PINPAD_CODE_ERR_PIN_LEN_ERROR = { "5E", "PIN长度错" };
	
	public static final String[] PINPAD_CODE_ERR_RSA_CAL_ERROR = { "60", " RSA计算有误RSA calculation error" };
	
	public static final String[] PINPAD_CODE_ERR_MAC_CAL_MODE = { "61", "MAC计算模式有误MAC calculation model is wrong" };
	
	public static final String[] PINPAD_CODE_ERR_KCV_CAL_ERROR = { "65", "KCV校验错KCV parity error" };
	
	public static final String[] PINPAD_CODE_ERR_ROOT_KEY_NO_EXIST = { "66", "根秘钥不存在，可能触发安全" };
	
	public static final String[] PINPAD_CODE_ERR_SN_KEY_NO_EXIST = { "67", "SN密钥不存在" };

    public static final String[] PINPAD_CODE_ERR_SN_KEY_SAVE_ERROR = { "68", "SN密钥保存错误" };
	
	public static final String[] PINPAD_CODE_ERR_KEY_HASH_VALUE_ERROR = { "69", "密钥哈希值错" };
	
	public static final String[] PINPAD_CODE_ERR_KEY_DOWNLOAD_LIMIT = { "70", "密钥下载次数限制" };
	
	public static final String[] PINPAD_CODE_ERR_KEY_AREA_FULL = { "71", "密钥区已满" };
	
	public static final String[] PINPAD_CODE_ERR_KEY_AREA_EMPTY = { "72", "密钥区为空" };
	
	public static final String[] PINPAD_CODE_ERR_KEY_MAC_CAL_ERROR = { "73", "MAC校验错误" };
	
	public static final String[] PINPAD_CODE_ERR_KEY_CMAC_TIME_ERROR = { "74", "时间戳CMAC错" };
	
	public static final String[] PINPAD_CODE_ERR_KEY_TIME_ERROR = { "75", "时间戳记录不匹配" };
	
	public static final String[] PINPAD_CODE_ERR_KEY_DB_VERSION_ERROR = { "76", "数据库版本不匹配" };
	
	public static final String[] PINPAD_CODE_ERR_INIT_DDK_ERROR = { "7E", "初始化DDK密钥错" };
	
	public static final String[] PINPAD_CODE_ERR_INIT_DUKPT_KSN_ERROR = { "7F", "初始化DUKPT密钥KSN错" };
	
	public static final String[] PINPAD_CODE_ERR_INIT_DUKPY_KEY_ERROR = { "80", "初始化DUKPT密钥错误" };
	
	public static final String[] PINPAD_CODE_ERR_SET_DUKPT_KEYS_ERROR = { "81", "设置DUKPT组密钥错" };
	
	public static final String[] PINPAD_CODE_ERR_GET_DUKPT_KEYS_ERROR = { "82", "获取DUKPT组密钥错" };
	
	public static final String[] PINPAD_CODE_ERR_SET_DUKPT_CURRENT_KEY_ERROR = { "83", "设置DUKPT当前密钥错" };
	
	public static final String[] PINPAD_CODE_ERR_GET_DUKPT_CURRENT_KEY_ERROR = { "84", "获取DUKPT当前密钥错" };
	
	public static final String[] PINPAD_CODE_ERR_DUKPT_CURRENT_KEY_NO_EXIST = { "85", "DUKPT当前密钥不存在" };
	
	public static final String[] PINPAD_CODE_ERR_DUKPT_KEYS_NO_EXIST = { "86", "DUKPT组密钥不存在" };
	
	public static final String[] PINPAD_CODE_ERR_DUKPT_STORAGE_FULL = { "87", "DUKPT存储空间满" };
	
	public static final String[] PINPAD_CODE_ERR_DUKPT_DISPERSION_FAILD = { "88", "DUKPT分散失败" };
	
	

	/**
	 * Codes in this block run from A0 to AB with no A4 entry. A lookup of "A4" therefore falls
	 * through to the fallback text in setErrMsg, or to null in getErrorMsg.
	 */
	public static final String[] COMMUNICATE_ERR_TR31_VERSION_ERROR = { "A0", "TR31版本错" };

	public static final String[] COMMUNICATE_ERR_TR31_KEY_TYPE_ERROR = { "A1", "TR31密钥类型错" };

	public static final String[] COMMUNICATE_ERR_TR31_KEY_ALGORITHM_ERROR = { "A2", "TR31密钥算法错" };
	
	public static final String[] COMMUNICATE_ERR_TR31_KEY_USE_ERROR = { "A3", "TR31密钥用途错" };
	
	public static final String[] COMMUNICATE_ERR_TR31_EXTEND_ERROR = { "A5", "TR31扩展块错" };
	
	public static final String[] COMMUNICATE_ERR_TR31_CBC_CAL_ERROR = { "A6", "TR31 CBC计算错" };
	
	public static final String[] COMMUNICATE_ERR_TR31_HEAD_ERROR = { "A7", "TR31头错" };

	public static final String[] COMMUNICATE_ERR_TR31_CMAC_ERROR = { "A8", "TR31CMAC错" };
	
	public static final String[] COMMUNICATE_ERR_TR31_KEY_DISPERSION_ERROR = { "A9", "TR31分散密钥错" };
	
	public static final String[] COMMUNICATE_ERR_KCV_CMAC_ERROR = { "AA", "KCV列表CMAC错" };
	
	public static final String[] COMMUNICATE_ERR_KBPK_KEY_LEN_ERROR = { "AB", "KBPK密钥长度错" };
	
	

	/**
	 * This block runs from B0 to B8 with no B3 entry, so "B3" is treated as an unknown code by
	 * both lookups.
	 */
	public static final String[] COMMUNICATE_ERR_TLV_FORMAT_ERROR = { "B0", "解析TLV格式错" };
	
	public static final String[] COMMUNICATE_ERR_TLV_TAG_ERROR = { "B1", "获取单个TAG错" };
	
	public static final String[] COMMUNICATE_ERR_PACKAGE_TLV_ERROR = { "B2", "打包TLV格式错" };
	
	public static final String[] COMMUNICATE_ERR_STATUS_CODE_ERROR = { "B4", "状态码错误" };
	
	public static final String[] COMMUNICATE_ERR_SIGNATURE_VALUE_ERROR = { "B5", "签名值错误" };
	
	public static final String[] COMMUNICATE_ERR_LACK_KEY = { "B6", "密钥缺失" };
	
	public static final String[] COMMUNICATE_ERR_KEY_INDEX_ERROR = { "B7", "密钥索引错" };
	
	public static final String[] COMMUNICATE_ERR_DATA_LEN_ERROR = { "B8", "数据长度错" };
	
	
	
	
	/**
	 * This block covers C1 to C7, and there is no C0 entry.
	 */
	public static final String[] COMMUNICATE_ERR_HASH_VER_FAIL = { "C1", "哈希校验失败" };
	
	public static final String[] COMMUNICATE_ERR_ASN1SEQUENCE_ERROR = { "C2", "ASN1SEQUENCE错" };
	
	public static final String[] COMMUNICATE_ERR_ASN1_INT_ERROR = { "C3", "ASN1 INT错" };

	public static final String[] COMMUNICATE_ERR_ASN1_IA5_ERROR = { "C4", "ASN1 IA5错" };
	
	public static final String[] COMMUNICATE_ERR_ASN1_UTC_ERROR = { "C5", "ASN1 UTC错" };
	
	public static final String[] COMMUNICATE_ERR_ASN1_OCTET_ERROR = { "C6", "ASN1_OCTET错" };
	
	public static final String[] COMMUNICATE_ERR_TR31_KBH_LEN_ERROR = { "C7", "TR31 KBH头长度错" };
	
	
	
	
	public static final String[] COMMUNICATE_ERR_PUBLIC_KEY_CAL_ERROR = { "D1", "公钥计算失败" };
	
	//LoadLibrary
	public static final String[] COMMUNICATE_ERR_LOAD_DYNAMIC_FAIL = { "E4", "动态库下载失败" };
	
	/**
	 * This block is not contiguous: E6, E7, E9, EC, ED and EE have no entries and resolve as
	 * unknown codes.
	 */
	public static final String[] COMMUNICATE_ERR_DYNAMIC_SIGNATURE_FAIL = { "E5", "动态库下载验签失败" };
	
	public static final String[] COMMUNICATE_ERR_DYNAMIC_PARAM_ERROR = { "E8", "动态库参数错" };
	
	public static final String[] COMMUNICATE_ERR_DYNAMIC_HASH_ERROR = { "EA", "动态库哈希256错" };
	
	public static final String[] COMMUNICATE_ERR_DYNAMIC_VER_FAIL = { "EB", "动态库启动校验失败" };
	
	public static final String[] COMMUNICATE_ERR_DYNAMIC_NOT_LOAD = { "EF", "动态库未加载" };	
	
	
	/**
	 * Codes in the F range are likewise sparse: only F0 and FB through FE are defined.
	 */
	public static final String[] COMMUNICATE_ERR_TR31_HEADER_LEN_ERROR = { "F0", "TR31 Header长度错" };
	
	public static final String[] COMMUNICATE_ERR_IOCTL_ERROR = { "FB", "执行IOCTL错" };
	
	public static final String[] COMMUNICATE_ERR_MAGIC_NUM_ERROR = { "FC", "魔数错（用于安全触发未开启境况下，判断根密钥是否改变）" };
	    
	public static final String[] COMMUNICATE_ERR_SP_KEY_SERVICE_ERROR = { "FD", "SP链接密钥服务错" };
	
	public static final String[] COMMUNICATE_ERR_NOSPPORT = { "FE", "不支持该功能" };

	
	
	/**
	 * The master lookup list scanned by setErrMsg and getErrorMsg. Entry order matters only where
	 * codes repeat, because the later entry wins. The only repeated code is "3E", so moving
	 * entries around changes nothing else. Entries are not kept in strict code order; for example
	 * "72" comes after "7F".
	 */
	public static final String[][] TERMINAL_CMD_ERRCODE = {COMMUNICATE_ERR_SUCCESS,COMMUNICATE_ERR_GET_SN_FAIL,COMMUNICATE_ERR_PIN_LIMT_INPUT,COMMUNICATE_ERR_LOOAD_KEY_LIMIT,
		COMMUNICATE_ERR_CALC_PIN_KEY_LIMIT, COMMUNICATE_ERR_UPDATA_AUTH_PWD, COMMUNICATE_ERR_AUTH_PWD, COMMUNICATE_ERR_LOAD_PLAINTEXT_KEY_AUTH,
		COMMUNICATE_ERR_HSAH_VALUE_1,COMMUNICATE_ERR_HSAH_VALUE_2,COMMUNICATE_ERR_SAFTY_TRIGGER,COMMUNICATE_ERR_REPETITIVE_OPERATION,
		COMMUNICATE_ERR_CER_VER_FAIL,COMMUNICATE_ERR_CER_EXPIRATION,COMMUNICATE_ERR_CER_PARSE_FAIL,COMMUNICATE_ERR_CER_ENCRYPT_FAIL,
		COMMUNICATE_ERR_SESSION_KEY_FAIL,COMMUNICATE_ERR_SYSTEM_TIME_MODIFIED,COMMUNICATE_ERR_SOFTWARE_SAFETY_TRIGGER,
		COMMUNICATE_ERR_TOUCH_PIN_INVALID,COMMUNICATE_ERR_ALIAS_WRONG,COMMUNICATE_ERR_KEK_MODE_INVALID,PINPAD_CODE_ERR_KEYIDX_INVALID,
		PINPAD_CODE_ERR_KEY_LENGTH,PINPAD_CODE_ERR_KEY_TYPE,PINPAD_CODE_ERR_OPEN_FILE_FAIL,PINPAD_CODE_ERR_READ_FILE_FAIL,PINPAD_CODE_ERR_WRITE_FILE_FAIL,
		PINPAD_CODE_ERR_EXIST_SAME_KEY,PINPAD_CODE_ERR_ORIGIN_KEY_EXIST,PINPAD_CODE_ERR_KEY_NO_INIT,PINPAD_CODE_ERR_CALCU_MODE_ERROR,
		PINPAD_CODE_ERR_KEY_SYSTEM_ERROR,PINPAD_CODE_ERR_KEY_MODE_ERROR,PINPAD_CODE_ERR_KEY_KCV_EMPTY,PINPAD_CODE_ERR_KEY_STORE_MOT_MATCH,
		PINPAD_CODE_ERR_KEY_STORE_FULL,PINPAD_CODE_ERR_DATA_LENGTH,PINPAD_CODE_ERR_NO_EXIST_MKEY,PINPAD_CODE_ERR_NO_EXIST_TMS_MKEY,
		PINPAD_CODE_ERR_DES_MODE,PINPAD_CODE_ERR_PARAM_NO_INIT,PINPAD_CODE_ERR_PARAM_ERROR,PINPAD_CODE_ERR_PAN_ERROR,PINPAD_CODE_ERR_PANHASH_ERROR,
		PINPAD_CODE_ERR_DATA_TOO_LENGTH,PINPAD_CODE_ERR_BLOCK_PARAM_ERROR,PINPAD_CODE_ERR_ALGORITHM_NOT_SUPPORT,PINPAD_CODE_ERR_KCV_LEN_ERROR,
		PINPAD_CODE_ERR_DATA_MATCH_ERROR,PINPAD_CODE_ERR_VECTOR_LEN_ERROR,PINPAD_CODE_ERR_PIN_LEN_ERROR,PINPAD_CODE_ERR_RSA_CAL_ERROR,
		PINPAD_CODE_ERR_MAC_CAL_MODE,PINPAD_CODE_ERR_KCV_CAL_ERROR,PINPAD_CODE_ERR_ROOT_KEY_NO_EXIST,PINPAD_CODE_ERR_SN_KEY_NO_EXIST,
		PINPAD_CODE_ERR_SN_KEY_SAVE_ERROR,PINPAD_CODE_ERR_KEY_HASH_VALUE_ERROR,PINPAD_CODE_ERR_KEY_DOWNLOAD_LIMIT,PINPAD_CODE_ERR_KEY_AREA_FULL,
		PINPAD_CODE_ERR_INIT_DDK_ERROR,PINPAD_CODE_ERR_INIT_DUKPT_KSN_ERROR,PINPAD_CODE_ERR_KEY_AREA_EMPTY,PINPAD_CODE_ERR_KEY_MAC_CAL_ERROR,
		PINPAD_CODE_ERR_KEY_CMAC_TIME_ERROR,PINPAD_CODE_ERR_KEY_TIME_ERROR,PINPAD_CODE_ERR_KEY_DB_VERSION_ERROR,PINPAD_CODE_ERR_INIT_DUKPY_KEY_ERROR,
		PINPAD_CODE_ERR_SET_DUKPT_KEYS_ERROR,PINPAD_CODE_ERR_GET_DUKPT_KEYS_ERROR,PINPAD_CODE_ERR_SET_DUKPT_CURRENT_KEY_ERROR,
		PINPAD_CODE_ERR_GET_DUKPT_CURRENT_KEY_ERROR,PINPAD_CODE_ERR_DUKPT_CURRENT_KEY_NO_EXIST,PINPAD_CODE_ERR_DUKPT_KEYS_NO_EXIST,
		PINPAD_CODE_ERR_DUKPT_STORAGE_FULL,PINPAD_CODE_ERR_DUKPT_DISPERSION_FAILD,
		
		COMMUNICATE_ERR_TR31_VERSION_ERROR,COMMUNICATE_ERR_TR31_KEY_TYPE_ERROR,COMMUNICATE_ERR_TR31_KEY_ALGORITHM_ERROR,COMMUNICATE_ERR_TR31_KEY_USE_ERROR,
		COMMUNICATE_ERR_TR31_EXTEND_ERROR,COMMUNICATE_ERR_TR31_CBC_CAL_ERROR,COMMUNICATE_ERR_TR31_HEAD_ERROR,COMMUNICATE_ERR_TR31_CMAC_ERROR,COMMUNICATE_ERR_TR31_KEY_DISPERSION_ERROR,
		COMMUNICATE_ERR_KCV_CMAC_ERROR,COMMUNICATE_ERR_KBPK_KEY_LEN_ERROR,

		COMMUNICATE_ERR_TLV_FORMAT_ERROR,COMMUNICATE_ERR_TLV_TAG_ERROR,COMMUNICATE_ERR_PACKAGE_TLV_ERROR,COMMUNICATE_ERR_STATUS_CODE_ERROR,
		COMMUNICATE_ERR_SIGNATURE_VALUE_ERROR,COMMUNICATE_ERR_LACK_KEY,COMMUNICATE_ERR_KEY_INDEX_ERROR,COMMUNICATE_ERR_DATA_LEN_ERROR,

		COMMUNICATE_ERR_HASH_VER_FAIL,COMMUNICATE_ERR_ASN1SEQUENCE_ERROR,COMMUNICATE_ERR_ASN1_INT_ERROR,COMMUNICATE_ERR_ASN1_IA5_ERROR,
		COMMUNICATE_ERR_ASN1_UTC_ERROR,COMMUNICATE_ERR_ASN1_OCTET_ERROR,COMMUNICATE_ERR_TR31_KBH_LEN_ERROR,
		
		COMMUNICATE_ERR_PUBLIC_KEY_CAL_ERROR,

		COMMUNICATE_ERR_LOAD_DYNAMIC_FAIL,COMMUNICATE_ERR_DYNAMIC_SIGNATURE_FAIL,COMMUNICATE_ERR_DYNAMIC_PARAM_ERROR,COMMUNICATE_ERR_DYNAMIC_HASH_ERROR,
		COMMUNICATE_ERR_DYNAMIC_VER_FAIL,COMMUNICATE_ERR_DYNAMIC_NOT_LOAD,


		COMMUNICATE_ERR_TR31_HEADER_LEN_ERROR, COMMUNICATE_ERR_IOCTL_ERROR, COMMUNICATE_ERR_MAGIC_NUM_ERROR, COMMUNICATE_ERR_SP_KEY_SERVICE_ERROR, COMMUNICATE_ERR_NOSPPORT };


	/**
	 * Stored exactly as passed, with no case normalization and no check against the table. An
	 * exception built from "0f" reports "0f" here even though its message came from the "0F"
	 * entry.
	 */
	private String errCode;
	
	/**
	 * The message is computed by a static helper because the call to super must come first, before
	 * any instance field can be set. For example, new KeyException("1b") gets message "证书过期" and
	 * keeps errCode "1b". An unknown code such as "ZZ" gets the fallback text. A null code throws
	 * NullPointerException inside the lookup.
	 */
	public KeyException(String errCode){
		super(setErrMsg(errCode));
		this.errCode=errCode;
	}
	
	/**
	 * Only index 0 of the pair is used. The message is looked up again in the table rather than
	 * taken from index 1. Passing COMMUNICATE_ERR_ALIAS_WRONG therefore yields the KEK-mode text,
	 * because its code "3E" resolves to the later table entry. A pair whose code is not in the
	 * table gets the fallback text, whatever its index 1 says. A null array throws
	 * NullPointerException, and an empty array throws ArrayIndexOutOfBoundsException, before super
	 * runs.
	 */
	public KeyException(String[] errCode){
		super(setErrMsg(errCode[0]));
		this.errCode=errCode[0];
	}
	
	/**
	 * Bypasses the table entirely. msg becomes the exception message verbatim, and errCode is
	 * stored even if it is null or absent from the table. getErrCode and getMessage may then
	 * disagree with what getErrorMsg would return for the same code.
	 */
	public KeyException(String errCode,String msg){
		super(msg);
		this.errCode=errCode;
	}
	
	/**
	 * Looks up the message for a code in TERMINAL_CMD_ERRCODE, matching case-insensitively, so
	 * "0f" and "0F" give the same text. The loop does not stop at the first match, so where two
	 * entries share a code the later one in the table wins: "3E" yields the KEK-mode text. A code
	 * missing from the table gets the fixed "Other error" text rather than null, so the exception
	 * message is never null. A null errCode throws NullPointerException before the superclass
	 * constructor runs.
	 */
	private static String setErrMsg(String errCode){
		String errMsg="(其他错误,未在错误列表)Other error";
		for (String[] str : KeyException.TERMINAL_CMD_ERRCODE) {
			if (errCode.equalsIgnoreCase(str[0])) {
				errMsg=str[1];
			}	
		}
		return errMsg;
	}
	
	/**
	 * Performs the same case-insensitive, last-match-wins scan as setErrMsg, but returns null for
	 * an unknown code instead of the fallback text. Callers must handle a null result, for example
	 * getErrorMsg("ZZ") returns null while new KeyException("ZZ") gets the "Other error" message.
	 * A null errCode throws NullPointerException on the first comparison.
	 */
	public static String getErrorMsg(String errCode){
		// This null default is the only difference from setErrMsg. It lets callers detect that a
		// code is not in the table.
		String errMsg=null;
		for (String[] str : KeyException.TERMINAL_CMD_ERRCODE) {
			// errCode is the receiver of equalsIgnoreCase, so a null argument fails here. The
			// table side is never null, since every entry is a literal two-character code.
			if (errCode.equalsIgnoreCase(str[0])) {
				errMsg=str[1];
			}	
		}
		return errMsg;
	}
	
	
	/**
	 * Returns the code as it was given to the constructor, possibly in lower case or null when the
	 * two-argument constructor was used. Comparing it with table codes needs equalsIgnoreCase to
	 * match how the lookups treat case.
	 */
	public String getErrCode() {
		return errCode;
	}
}
