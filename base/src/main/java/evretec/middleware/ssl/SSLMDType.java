/*
 * Integer codes for message digest algorithms, running from 0 for none to 10 for SM3.
 * X509RSACsrParam declares the same numbers under its own X509CSR_ names.
 */
package evretec.middleware.ssl;

/**
 * 签名算法类型
 */
public class SSLMDType {
	public static final int SSL_MD_NONE = 0;
	public static final int SSL_MD_MD2 = 1;
	public static final int SSL_MD_MD4 = 2;
	public static final int SSL_MD_MD5 = 3;
	public static final int SSL_MD_SHA1 = 4;
	public static final int SSL_MD_SHA224 = 5;
	public static final int SSL_MD_SHA256 = 6;
	public static final int SSL_MD_SHA384 = 7;
	public static final int SSL_MD_SHA512 = 8;
	public static final int SSL_MD_RIPEMD160 = 9;
	public static final int SSL_MD_SM3 = 10;
}
